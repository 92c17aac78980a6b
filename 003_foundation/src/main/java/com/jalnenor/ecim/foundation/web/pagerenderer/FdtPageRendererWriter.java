/*
 * Writer-based counterpart of the renderer output stream contract: init with the session and
 * request beans, then render a template into a Writer, expand templates with tags, and read the
 * tags and locale. It also declares shared names for request keys, display modes and page events.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.io.Writer;
import java.util.Locale;

/**
 * Interface for a Writer that controls which template is to be used with an adaption of the respective client environment
 * (portlet or servlet) and the  l i v e  cycle phase of a page with an adaption to the render context 
 */
public interface FdtPageRendererWriter {

  /**
   * Key names for the application event channel, the object type and the GUI template.
   */
  public static final String APP_EVENT_CHANNEL                   = "AppEventChannel";
  public static final String OBJECT_TYPE                         = "ObjectType";     
  public static final String GUI_TEMPLATE                        = "GUITemplate";     
  
  /**
   * Display mode values; DISPLAYMODE_EDIT and EVENT_EDIT share the value "edit", so the two sets
   * cannot be told apart by value alone.
   */
  public static final String DISPLAYMODE_INITIAL                 = "initial";
  public static final String DISPLAYMODE_ACTIVE                  = "active";
  public static final String DISPLAYMODE_INACTIVE                = "inactive";
  public static final String DISPLAYMODE_HIDDEN                  = "hidden";
  public static final String DISPLAYMODE_READ                    = "read";
  public static final String DISPLAYMODE_EDIT                    = "edit";
  public static final String DISPLAYMODE_PERSONALIZE             = "personalize";

  /**
   * Event names; loading from the database is "load_from_db", which is distinct from loading a
   * tag.
   */
  public static final String EVENT_LOAD                          = "load_from_db";
  public static final String EVENT_LOAD_TAG                      = "load_tag";
  public static final String EVENT_NEW                           = "new";
  public static final String EVENT_EDIT                          = "edit";
  public static final String EVENT_SAVE                          = "save";
  public static final String EVENT_SAVE_CLOSE                    = "saveAndClose";
  public static final String EVENT_DELETE                        = "delete";
  public static final String EVENT_CANCEL                        = "cancel";
  public static final String EVENT_CANCEL_CLOSE                  = "cancelAndClose";
  public static final String EVENT_CLOSE                         = "close";

  
  
  public void init(FdtSessionBean pSessionBean, FdtRequestBean pRequestBean);
  
  /**
   * Unlike the output stream contract, this renders into a Writer for character output, and there
   * is no response header data accessor.
   */
  public void renderPage(String pTemplate, String pTitle, Long pSpaceId,
                         String pObjectType, String pSubObjectType,
                         Writer pWriter)
  throws FdtPageRendererException;
  public String expandTemplateWithTags(String pTemplate, Object[] pParamValues, String[] pParamNames) throws FdtPageRendererException;
  
  public Tags getTags();
  public Locale getLocale();
}
