package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.io.Writer;
import java.util.Locale;

/**
 * Renders pages from GUI templates; constants are the display mode tag values and event names a
 * rendering works with.
 */
public interface FdtPageRendererWriter {

  
	/** An AppEventChannel Name*/
	public static final String APP_EVENT_CHANNEL = "AppEventChannel";

	/** An ObjectType Name*/
	public static final String OBJECT_TYPE = "ObjectType";

	/** A GUI Template Name*/
	public static final String GUI_TEMPLATE = "GUITemplate";
	
	/** The tag value for initial mode*/
	public static final String DISPLAYMODE_INITIAL = "initial";

	/** The tag value for active mode*/
	public static final String DISPLAYMODE_ACTIVE = "active";
    
	/** The tag value for inactive mode */
	public static final String DISPLAYMODE_INACTIVE = "inactive";
    
	/** The tag value for hidden mode */
	public static final String DISPLAYMODE_HIDDEN = "hidden";
        
	/** The tag value for read mode */
	public static final String DISPLAYMODE_READ = "read";
        
	/** The tag value for edit mode */
	public static final String DISPLAYMODE_EDIT = "edit";
		
	/** The tag value for personalize mode */
	public static final String DISPLAYMODE_PERSONALIZE = "personalize";
    
	/** The event name for load data from database*/
	public static final String EVENT_LOAD = "load_from_db";
    
	/** The event name for tag load*/
	public static final String EVENT_LOAD_TAG = "load_tag";

	/** The event name for new data*/
	public static final String EVENT_NEW = "new";
    
	/** The event name for edit mode*/
	public static final String EVENT_EDIT = "edit";
        
	/** The event name for save data*/
	public static final String EVENT_SAVE = "save";
        
	/** The event name for save data and close*/
	public static final String EVENT_SAVE_CLOSE = "saveAndClose";
        
	/** The event name for delete*/
	public static final String EVENT_DELETE = "delete";
	
	/** The event name for cancel*/
	public static final String EVENT_CANCEL = "cancel";
	
	/** The event name for cancel and close*/
	public static final String EVENT_CANCEL_CLOSE = "cancelAndClose";
	
	/** The event name for pressing a close button */
	public static final String EVENT_CLOSE = "close";
	
	/**
	 * Init Fdt Page Rendering
	 * @param pSessionBean 
	 * @param pPortletRequestBean 
	 */ 
	public void init(FdtSessionBean pSessionBean, FdtRequestBean pPortletRequestBean);

	/**
	 * Render a page to the given writer.
	 * @param pAppEventChannel 
	 * @param pObjectType 
	 * @param pObjectId 
	 * @param pGUITemplate 
	 * @param pDisplayMode defines the way the template will be handled
	 * @param pWriter 
	 * @throws FdtPageRendererException 
	 */
	public void renderPage(String pAppEventChannel, String pObjectType, Long pObjectId, String pGUITemplate, String pDisplayMode, Writer pWriter) throws FdtPageRendererException;

	/**
	 * @param pTemplate 
	 * @param pTagValue 
	 * @param pUnprocessedTags tags not in value will be collected here
	 * @return the template expanded with the values and tags.
	 * @throws FdtPageRendererException 
	 */
    public String expandTemplateWithTags(String pTemplate, Object[] pTagValue, String[] pUnprocessedTags) throws FdtPageRendererException;
    
	/**
	 * @return the tag provider for the current page rendering
	 */
	public Tags getTags();
    
	/**
	 * @return currently active locale
	 */
	public Locale getLocale();

	/**
	 * Adds a profiling timestamp with the given name.
	 * @param pName 
	 */
	public void addProfilingTimestamp(String pName);
}
