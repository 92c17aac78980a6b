package com.jalnenor.ecim.foundation.web.pagerenderer;

/**
 * The class Constants of the FoundationPageRendererPackage
 *
 */
public class FdtPageRendererConstants {

	
	//========================================================================================
	/**
	 * Keys for optional parameters to set values in the FdtRequest as Hash Properties
	 */
	
	/**
	 * Flag to show success message
	 * 
	 * important: 
	 * for proper translation, the appMessage value that is created on server side [see FdtPageRendererBean.processAppMessage()] 
	 * has to be defined in the constants xml file webapps/ECIM/WEB-INF/classes/resources/dia_constants.xml configurationKey="infomsg.Tags" 
	 * e.g. 
	 * 		<constant value="DB-write-access completed successfully. (credit-request in process: see rfc-log)"/>   		
	 */
	public static final String RENDER_PARAMETER_SUCCESS = "RenderParameter_Success";
	
	/**
	 * Flag to show error message
	 *
	 * important: 
	 * for proper translation, the appMessage value that is created on server side [see FdtPageRendererBean.processAppMessage()] 
	 * has to be defined in the constants xml file webapps/ECIM/WEB-INF/classes/resources/dia_constants.xml configurationKey="errormsg.Tags" 
	 * e.g. 
	 * 		<constant value="Unexpected program error!"/>   		
	 */
	public static final String RENDER_PARAMETER_ERROR = "RenderParameter_Error";
	
	/** 
	 * Flag to show warning message
	 */
	public static final String RENDER_ATTRIBUTE_WARNING = "RenderAttribute_Warning";
	/**
	 * Key for the info message, the companion of the warning attribute above.
	 */
	public static final String RENDER_ATTRIBUTE_INFO = "RenderAttribute_Info";
	

	/**
	 * Flag to close a popup
	 */
	public static final String RENDER_PARAMETER_CLOSEPOPUP = "RenderParameter_ClosePopup";
	
	/**
	 * set Space ID for selection form of available spaces 
	 */
	public static final String RENDER_PARAMETER_SPACE_ID = "fdtRP_SpaceId";

	/**
	 * for save processing in a session bean attribute (=permanent)
	 */
	public static final String SESSION_PARAMETER_SELECTED_SPACE_ID = "fdtSP_SelectedSpaceId";
	//========================================================================================

	/**
	 * Keys for optional [InfoMsg.xml]-Export in the RenderSummary
	 */
	public static final String TRANSLATION_KEY_PREFIX = "[Tags:";
	/**
	 * Prefix and suffix enclose a translation key, e.g. "[Tags:" + key + "]" gives "[Tags:key]".
	 */
	public static final String TRANSLATION_KEY_SUFFIX = "]";

	//========================================================================================
	/**
	 * Fixed keys for errormsg.xml
	 */
	/**
	 * <i>Unexpected program error</i>
	 */
	public static final String ERROR_UNEXPECTED_PROGRAM_ERROR ="errormsg.UnexpectedProgramError";
	/**
	 * <i>Portlet currently unavailable</i>
	 */
	public static final String ERROR_PORTLET_UNAVAILABLE ="errormsg.PortletCurrentlyUnavailable";
	/**
	 * <i>DB-connection failure!</i>
	 */
	public static final String ERROR_DB_CONNECTION_FAILURE ="errormsg.DBConnectionFailure";
	/**
	 * <i>DB-read failure!</i>
	 */
	public static final String ERROR_DB_READ_FAILURE ="errormsg.DBReadFailure";
	/**
	 * <i>DB-write failure!</i>
	 */
	public static final String ERROR_DB_WRITE_FAILURE ="errormsg.DBWriteFailure";
	/**
	 * <i>DB-delete failure!</i>
	 */
	public static final String ERROR_DB_DELETE_FAILURE ="errormsg.DBDeleteFailure";
	/**
	 * <i>No results found</i>
	 */
	public static final String ERROR_NO_RESULTS_FOUND ="errormsg.NoResultsFound";
	/**
	 * <i>Not all are displayed...</i>
	 */
	public static final String ERROR_NOT_ALL_ARE_DISPLAYED ="errormsg.NotAllAreDisplayed";
	/**
	 * <i>No session available!</i>
	 */
	public static final String ERROR_NO_SESSION_AVAILABLE ="errormsg.NoSessionAvailable";
	/**
	 * <i>No data available for access!</i>
	 */
	public static final String ERROR_NO_DATA_AVAILABLE ="errormsg.NoDataAvailable";
	/**
	 * <i>CWID not available!</i>
	 */
	public static final String ERROR_CWID_NOT_AVAILABLE ="errormsg.CwidNotAvailable";
	/**
	 * <i>No helpPage available</i>
	 */
	public static final String ERROR_NO_HELP_PAGE_AVAILABLE ="errormsg.NoHelpPageAvailable";
	/**
	 * <i>Invalid request</i>
	 */
	public static final String ERROR_INVALID_REQUEST = "errormsg.InvalidRequest";
	/**
	 * No bill-to available; same errormsg key family as the entries above.
	 */
	public static final String ERROR_NO_BILLTO_AVAILABLE = "errormsg.NoBillToAvailable";

	/**
	 * Fixed keys for infomsg.xml
	 */
	/**
	 * <i>Please make a selection...</i>
	 */
	public static final String INFO_NO_SELECTION ="infomsg.NoSelection";
	/**
	 * <i>Data are missing</i>
	 */
	public static final String INFO_NO_DATA_FOUND ="infomsg.NoDataFound";
	/**
	 * <i>Please complete your input...</i>
	 */
	public static final String INFO_NOT_ENOUGH_PARAMETERS ="infomsg.NotEnoughParameters";
	/**
	 * <i>DB-write access completed successfully.</i>
	 */
	public static final String INFO_DB_WRITE_SUCCESS ="infomsg.DBWriteSuccess";	
	
	
	
	//========================================================================================
	
	/*
	 * Keys for portletConfig.xml configuration
	 */
	
    /**
     * <i>Key</i> for the class name of the style to be searched.
     */
    public static final String PORTLET_STYLE = "pBody.style";

    /**
     * <i>Key</i> for the small portlet height.
     */
    public static final String PORTLET_HEIGHT_SMALL = "pBody.height_small";

    /**
     * <i>Key</i> for the large portlet height.
     */
    public static final String PORTLET_HEIGHT_LARGE = "pBody.height_large";

    /**
     * <i>Key</i> for rendering the portlet without buttons.
     */
    public static final String PORTLET_NO_BUTTONS = "pBody.no_buttons";

	
	
	

}
