package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

/**
 * Class providing a mapping of request types to a distinct class name.
 * <p>
 * This class maps a request type such as <i>login</i> into a valid
 * fully qualified class name
 * <pre>{prefix}.{request type}</pre>
 * The <code>{prefix}</code> is determined using a property such as this:
 * <table cellspacing = "2" cellpadding = "5">
 *   <tr>
 *     <th align="left" valign = "top">Section</th>
 *     <th align="left" valign = "top">Property</th>
 *     <th align="left" valign = "top">Value</th>
 *   </tr>
 *   <tr>
 *     <td>Business</td>
 *     <td>NameQualifier.UniquePackageName</td>
 *     <td>{worker class package}</td>
 *   </tr>
 * </table>
 * The initialization parameter <code>{worker class package}</code>
 * overrides the property method.
 * </p>
 *
 */
public class SinglePackageNameQualifier implements NameQualifier {

    /**
     * Stays null until initialize runs, and then the qualified names start with "null.".
     */
    private String packageName = null;  // name of the package that contains the worker classes
    
    /**
     * Return the qualified version of the request type.
     * <p>
     * The prefix to use for all classes is retrieved from the
     * initialization parameter or the appropriate property. The request
     * type is added to form the fully qualified name.
     */
    public String getQualifiedName(String requestType) throws BusinessException {
        // prepend package prefix to requestType
        return packageName+"."+requestType;
    }
    
        /**
     * Initialize the <i>single package</i> name qualifier.
     * <p>
     * If this class is instantiated by the controller, either the
     * value for the package is passed in the parameters.
     * Another option is to define the
     * property <code>NameQualifier.UniquePackageName</code>
     * in the controller's properties.
     * </p>
     *
     * @throws ControllerException if more than one parameter is passed.
     */
    public void initialize(ControllerContext controllerContext, String[] parameters) throws ControllerException {
        
        // Only zero or one parameter is accepted; a given parameter overrides the configuration
        // property.
        if (parameters.length > 1) {
            throw new ControllerException("Zero or one parameter expected instead of " + parameters.length);
        }
        if (parameters.length == 1) {
            packageName = parameters[0];
        } else {
            // A missing property leaves the package as whatever the context returns, and that
            // value is used unchecked when building class names.
            packageName = controllerContext.getConfigurationSetting("Business", "NameQualifier.UniquePackageName");        
        }
    }
}
