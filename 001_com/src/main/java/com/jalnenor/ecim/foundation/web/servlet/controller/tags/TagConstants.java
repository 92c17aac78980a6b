package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

public interface TagConstants {

    public static final String TEC_TAGS_SEGMENT = "TagManagement";
    
    /**
     * Default attribute value for path where images are located
     */
    public static final String DEFAULT_PATH_IMAGE_POSTFIX  = "resources/icons";
    /**
     * Three levels up from the page, then into the postfix directory; resolved relative to the
     * request path.
     */
    public static final String DEFAULT_PATH_IMAGE_ROOT     = "../../../" + DEFAULT_PATH_IMAGE_POSTFIX;

    /**
     * Default attribute value for path where css files are located for style definition
     */
    public static final String DEFAULT_PATH_CSS_POSTFIX  = "resources/css";
    public static final String DEFAULT_PATH_CSS_ROOT     = "../../../" + DEFAULT_PATH_CSS_POSTFIX;
    
    /**
     * Default attribute value for path where the script files are located
     */
    public static final String DEFAULT_PATH_SCRIPT_POSTFIX = "resources/script";
    public static final String DEFAULT_PATH_SCRIPT_ROOT    = "../../../" + DEFAULT_PATH_SCRIPT_POSTFIX;
    
    
    
    /**
     * Default attribute value for path where template for velocity are located
     */
    public static final String DEFAULT_PATH_VELOCITY_ROOT  = "/resources/velocity";
    
    /**
     * String flag for the NewTagLayout property; compare it as text, not as a boolean.
     */
    public static final String DEFAULT_USES_NEW_LAYOUT_ID  = "false";

    public static final String TEC_TAGS_IMAGE_ROOT_PATH_PROPERTY = "ImageRootPath";
    public static final String TEC_TAGS_CSS_ROOT_PATH_PROPERTY = "CSSRootPath";
    public static final String TEC_TAGS_SCRIPT_ROOT_PATH_PROPERTY = "ScriptRootPath";
    /**
     * Default is "true", defined as DEFAULT_USES_VELOCITY_CACHE below.
     */
    public static final String TEC_TAGS_USE_VELOCITY_CACHE_PROPERTY = "VelocityCache";
    public static final String TEC_TAGS_VELOCITY_ROOT_PATH_PROPERTY = "VelocityTemplateRootPath";

    public static final String TEC_TAGS_USED_NEW_LAYOUT    = "NewTagLayout";
	public static final String TEC_PAGE_TAG_GENERATES_FRAME     = "PageTagGeneratesFrame";
	public static final String TEC_PAGE_TAG_GENERATES_FOOTER     = "PageTagGeneratesFooter";
	public static final String DEFAULT_USES_VELOCITY_CACHE = "true";
}
