/*
 * Resolves web component settings and resource paths from the "webcomponent" section of ConfigMap,
 * where the "common" sub-configuration holds shared values and each component has a
 * sub-configuration of its own. Property lookups can fall back from a component's value to the
 * common one. The path builders put the common rootPath in front of a fixed
 * components/<name>/<folder>/ layout. Image lookups read properties named with the "image." prefix
 * and join their values to an image directory.
 */
package com.jalnenor.ecim.foundation.web.components;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.InitException;

import java.util.Map;

public class  WebCompConfig {
    // XML value
    private static final String PROP_NAME_COMPONENT = "webcomponent";
    private static final String PROP_NAME_COMMON = "common";
    private static final String PROP_NAME_ROOTPATH = "rootPath";
    private static final String PROP_NAME_IMAGEPATH = "imagePath";
    private static final String PROP_NAME_CONTROLLERURI = "controllerURI";
    /**
     * Image properties are looked up under this prefix, so an image named "logo" is read from the
     * property "image.logo".
     */
    private static final String PROP_IMAGE_PREFIX = "image.";
    private static final String SEPERATOR = "/";
    // pre-defined directories for components
    private static final String COMP_FOLDER = "components";
    private static final String COMP_IMAGE_FOLDER = "images";
    private static final String COMP_CSS_FOLDER = "css";
    private static final String COMP_JAVASCRIPT_FOLDEr = "javascript";
    
    /**
     * Being static, these methods are bound at compile time, so the lookups inside this class use
     * these names even if a subclass declares its own.
     */
    protected static String getConfigComponentName() {
        return PROP_NAME_COMPONENT;
    }
    
    protected static String getConfigSubComponentName() {
        return PROP_NAME_COMMON;
    } 
    
    public static Map getCommonConfig() throws InitException {
        return ConfigMap.get().getSubConfig(getConfigComponentName(),getConfigSubComponentName());
    }
    
    public static Map getComponentConfig(String pComponent) throws InitException {
        return ConfigMap.get().getSubConfig(getConfigComponentName(), pComponent);
    }

    public static String getProperty(String pPropertyName) throws InitException {
        return (String) getCommonConfig().get(pPropertyName);
    }

    public static String getComponentProperty(String pComponent, String pPropertyName) throws InitException {
        return (String) getComponentConfig(pComponent).get(pPropertyName);
    }

    /**
     * The component's own value wins; only a null there falls back to common. For example, with no
     * "controllerURI" under "nav", the common "controllerURI" is returned, and null if neither has
     * it.
     */
    public static String getProperty(String pComponent, String pPropertyName) throws InitException {
        String prop = getComponentProperty(pComponent, pPropertyName);
        if (prop == null){
            prop = getProperty(pPropertyName);
        } 
        return prop;
    }

    public static String getRootPath() throws InitException {
        return getProperty(PROP_NAME_ROOTPATH);
    }
    
    public static String getControllerURI(String pComponent) throws InitException {
        // The two values are joined with no separator, so rootPath "/app/" and controllerURI
        // "ctrl" give "/app/ctrl".
        return getRootPath() + getProperty(pComponent, PROP_NAME_CONTROLLERURI);
    }
    
    public static String getImagePath(String pComponent) throws InitException {
        // rootPath is used as is and no separator is added after it, so rootPath "/res/" and
        // component "nav" give "/res/components/nav/images/".
        StringBuilder mImagePath = new StringBuilder().append(getRootPath());
        mImagePath.append(COMP_FOLDER).append(SEPERATOR).append(pComponent).append(SEPERATOR).append(COMP_IMAGE_FOLDER).append(SEPERATOR);
        return mImagePath.toString();
    }
    
    public static String getCommonImagePath() throws InitException {
        return (String)getCommonConfig().get(PROP_NAME_IMAGEPATH);
    }
    
    public static String getImage(String pImageName) throws InitException {
        // A missing image property yields an empty string rather than a path. Otherwise the result
        // is the common imagePath followed by the property value.
        String mImagePropertyValue=getProperty((PROP_IMAGE_PREFIX + pImageName));
        if (mImagePropertyValue==null){
            return "";
        } else{
            return getCommonImagePath() + getProperty((PROP_IMAGE_PREFIX + pImageName));
        }    
    }
    
    /**
     * search image in component first, if specified value is null, it reads value from common, continue fetch and return
     */
    public static String getImage(String pComponent, String pImageName) throws InitException {
        // The file name may come from common through the fallback in getProperty, but the
        // directory is always this component's images folder.
        return getImagePath(pComponent) +  getProperty(pComponent, (PROP_IMAGE_PREFIX + pImageName));
    }
 
    public static String getCSSPath(String pComponent) throws InitException {
        // Uses the same layout as getImagePath with the css folder, for example
        // "/res/components/nav/css/".
        StringBuilder mImagePath = new StringBuilder().append(getRootPath());
        mImagePath.append(COMP_FOLDER).append(SEPERATOR).append(pComponent).append(SEPERATOR).append(COMP_CSS_FOLDER).append(SEPERATOR);
        return mImagePath.toString();
    }

    public static String getCSS(String pComponent, String pCSSName) throws InitException {
        // The name is appended without any lookup, so "main.css" gives
        // "/res/components/nav/css/main.css".
        return getCSSPath(pComponent) + pCSSName;
    }

    public static String getCommonIncludes(String type) {
        // not implemented, there are no common includes
        return null;
        
    }
}
