/*
 * Shared string keys for the page renderer. They name the render parameters and attributes that
 * carry success, error, warning, info and popup-closing signals, and the space id keys for render
 * and session scope. They also give the message keys for error and info texts and the keys for
 * portlet body style and height settings.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

public class FdtPageRendererConstants {
  /**
   * Success, error and close-popup entries are render parameters, while warning and info are
   * render attributes, as their values show.
   */
  public static final String RENDER_PARAMETER_SUCCESS                   = "RenderParameter_Success";
  public static final String RENDER_PARAMETER_ERROR                     = "RenderParameter_Error";
  public static final String RENDER_ATTRIBUTE_WARNING                   = "RenderAttribute_Warning";
  public static final String RENDER_ATTRIBUTE_INFO                      = "RenderAttribute_Info";
  public static final String RENDER_PARAMETER_CLOSEPOPUP                = "RenderParameter_ClosePopup";

  /**
   * The space id has one key as a render parameter and another for the selected space held in the
   * session.
   */
  public static final String RENDER_PARAMETER_SPACE_ID                  = "fdtRP_SpaceId";
  public static final String SESSION_PARAMETER_SELECTED_SPACE_ID        = "fdtSP_SelectedSpaceId";

  /**
   * Opening and closing delimiters of a pair; wrapping a key with both gives, for example,
   * [Tags:errormsg.InvalidRequest].
   */
  public static final String TRANSLATION_KEY_PREFIX                     = "[Tags:";
  public static final String TRANSLATION_KEY_SUFFIX                     = "]";

  /**
   * Message keys use an errormsg. prefix for errors and infomsg. for the informational texts that
   * follow.
   */
  public static final String ERROR_UNEXPECTED_PROGRAM_ERROR             = "errormsg.UnexpectedProgramError";
  public static final String ERROR_PORTLET_UNAVAILABLE                  = "errormsg.PortletCurrentlyUnavailable";
  public static final String ERROR_DB_CONNECTION_FAILURE                = "errormsg.DBConnectionFailure";
  public static final String ERROR_DB_READ_FAILURE                      = "errormsg.DBReadFailure";
  public static final String ERROR_DB_WRITE_FAILURE                     = "errormsg.DBWriteFailure";
  public static final String ERROR_DB_DELETE_FAILURE                    = "errormsg.DBDeleteFailure";
  public static final String ERROR_NO_RESULTS_FOUND                     = "errormsg.NoResultsFound";
  public static final String ERROR_NOT_ALL_ARE_DISPLAYED                = "errormsg.NotAllAreDisplayed";
  public static final String ERROR_NO_SESSION_AVAILABLE                 = "errormsg.NoSessionAvailable";
  public static final String ERROR_NO_DATA_AVAILABLE                    = "errormsg.NoDataAvailable";
  public static final String ERROR_CWID_NOT_AVAILABLE                   = "errormsg.CwidNotAvailable";
  public static final String ERROR_NO_HELP_PAGE_AVAILABLE               = "errormsg.NoHelpPageAvailable";
  public static final String ERROR_INVALID_REQUEST                      = "errormsg.InvalidRequest";
  public static final String INFO_NO_SELECTION                          = "infomsg.NoSelection";
  public static final String INFO_NO_DATA_FOUND                         = "infomsg.NoDataFound";
  public static final String INFO_NOT_ENOUGH_PARAMETERS                 = "infomsg.NotEnoughParameters";
  public static final String INFO_DB_WRITE_SUCCESS                      = "infomsg.DBWriteSuccess";

  /**
   * All four portlet body keys share the pBody. prefix.
   */
  public static final String PORTLET_STYLE                              = "pBody.style";
  public static final String PORTLET_HEIGHT_SMALL                       = "pBody.height_small";
  public static final String PORTLET_HEIGHT_LARGE                       = "pBody.height_large";
  public static final String PORTLET_NO_BUTTONS                         = "pBody.no_buttons";

  /**
   * Marked deprecated; the value remains available to existing references.
   */
  @Deprecated
  public static final String ERROR_NO_BILLTO_AVAILABLE                  = "errormsg.NoBillToAvailable";

}
