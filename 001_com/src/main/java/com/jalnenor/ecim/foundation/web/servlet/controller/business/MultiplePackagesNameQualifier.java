package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;

import java.util.HashMap;

/**
 * Class providing a mapping of request types to a distinct class name.
 * <p>
 * The mapping is established by interpreting the parts of a request
 * type:
 * <pre>{prefix}:{page} </pre>
 * The prefix mapped against a real package name in the business layer.
 * </p>
 * <p>
 * Mappings are retrieved from properties and cached for later use, as follows:
 * <table cellspacing = "2" cellpadding = "5">
 *   <tr>
 *     <th align="left" valign = "top">Section</th>
 *     <th align="left" valign = "top">Property</th>
 *     <th align="left" valign = "top">Value</th>
 *        <th align="left" valign = "top">Comment</th>
 *   </tr>
 *   <tr>
 *     <td>Business</td>
 *     <td>NameQualifier.MultiplePackages.Mapping.{prefix}</td>
 *     <td>{package of worker classes}</td>
 *     <td>Used for all request types starting with <code>{prefix}:</code></td>
 *   </tr>
 *   <tr>
 *     <td>Business</td>
 *     <td>NameQualifier.MultiplePackages.Replacement.{request type}</td>
 *     <td>{fully qualified name of worker class}</td>
 *     <td>Needed to deviate from the package mechanism</td>
 *   </tr>
 * </table>
 * </p>
 *
 */
public class MultiplePackagesNameQualifier extends SinglePackageNameQualifier {

    /**
     * Both caches are only read and written inside synchronized methods, so they are shared safely
     * between requests; entries are never removed.
     */
    private HashMap prefixMapping = new HashMap();      // used to cache prefix/package mapping
    private HashMap replacementMapping = new HashMap(); // used to cache exact mapping of names
    /**
     * Set by initialize; until then any property lookup fails and is reported as a
     * BusinessException.
     */
    private ControllerContext controllerContext = null;
    
    /**
     * Determine the name of a suitable class for the given request type.
     * <p>
     * If a complete replacement for the request type exists, the appropriate
     * code is carried out to fulfill the request.
     * Otherwise, the class tries to interpret the name for a prefix.
     * If a prefix is found, a package is determined and the class in this
     * package is used to handle the request type.
     * Without any entry, this class simply refers to its parent class
     * to determine an appropriate replacement.
     * </p>
     * @throws BusinessException
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.business.NameQualifier#getQualifiedName(java.lang.String)
     */
    public String getQualifiedName(String key) throws BusinessException {
        
        // An exact replacement wins over the prefix mapping, and keys without a colon fall back to
        // the single package rule of the parent class.
        try {
            // replace ':' with '_' to accommodate XML legal characters in a complete property string
            String replacement = getReplacement(key.replace(':', '_'));
            // The replacement is looked up under the key with ':' turned into '_', e.g.
            // "adm:login" becomes property "NameQualifier.MultiplePackages.Replacement.adm_login".
            if (replacement != null) {
                return replacement;
            }
            
            // no exact replacement, so try package approach next
            int idx = key.indexOf(':');
            
            String qualifiedName = null;
            // Only the first colon splits the key, so "adm:sub:page" gives prefix "adm" and class
            // name "sub:page".
            if (idx == -1) {
                // default BM class name without prefix
                qualifiedName = super.getQualifiedName(key);
                
            } else {
                // extract prefix to get to package name
                String prefix = key.substring(0, idx);
                // Throws if the prefix has no package property, so an unknown prefix never falls
                // back to the parent's package.
                String packageName = getPackageName(prefix);
                
                // assemble fully qualified class name
                qualifiedName = packageName + "." + key.substring(idx+1);
            }
            
            return qualifiedName;
            
        } catch (Exception e) {
            // Every failure, including a null key or a missing prefix mapping, is reduced to this
            // one message; the original cause is not attached.
            throw new BusinessException("Failed to find an appropriate prefix/package match for '"
                    + key + "'.");
        }
        
    }
    
    /**
     * Retrieve a replacement for the given name.
     * 
     * @param key the name which has a replacement
     * @return the replacement, if found, <code>null</code> otherwise
     * @throws BusinessException if an error occurs
     */
    protected synchronized String getReplacement(String key) throws BusinessException {
        
        if (LC.isDbg2Active()) LC.dbg2(this, "getReplacement: looking for '" + key + "' replacement.");
        
        // retrieve from cache
        String replacement = (String) replacementMapping.get(key);
        
        // Only found replacements are cached, so a key without a replacement reads the property
        // again on every call.
        if (replacement == null) {
            // not in cache, retrieve and store
            
            // set up replacement property
            String propertyName = "NameQualifier.MultiplePackages.Replacement." + key;
            try {
                if (LC.isDbg2Active()) LC.dbg2(this, "getReplacement: looking for property 'Business." + propertyName + "'.");
                // If the setting comes back null, trim() throws here and the lookup fails instead
                // of giving "no replacement".
                replacement = controllerContext.getConfigurationSetting("Business", propertyName).trim();
            } catch (Exception e) {
                throw new BusinessException("Unable to retrieve property '" + propertyName
                        + "' to provide a replacement for name '" + key + "'.");
            }
            
            // successfully found replacement? 
            if (replacement == null || replacement.length() == 0) {
                // An empty or blank value counts as no replacement, so the package mapping is
                // tried next.
                return null;
            } else {
                // add to cache
                replacementMapping.put(key, replacement);
            }
        }
        
        // found replacement in cache or using property
        return replacement;
        
    }
    
    /**
     * Determine the name of a suitable package matching the given prefix.
     * If the prefix is found in the cache, the stored entry is returned.
     * Otherwise, a mapping is attempted using the appropriate property.
     * The result is stored in the cache for further up-calls.
     * 
     * @param prefix the prefix used to determine the package
     * @return the package for the prefix, if found
     * @throws BusinessException if an error occurs or no package found
     */
    protected synchronized String getPackageName(String prefix) throws BusinessException {
        // determine possible replacement value
        String packageName = (String) prefixMapping.get(prefix);
        
        // Prefixes are cached once resolved; a prefix without a package is never cached and fails
        // again on each call.
        if (packageName == null) {
            // not in cache, retrieve and store
            
            // set up property
            String propertyName = "NameQualifier.MultiplePackages.Mapping." + prefix;
            try {
                packageName = controllerContext.getConfigurationSetting("Business", propertyName).trim();
            } catch (Exception e) {
                throw new BusinessException("Unable to retrieve property '" + propertyName
                        + "' to provide a prefix to package mapping for prefix '" + prefix + "'.");
            }
            
            // successfully found replacement? 
            if (packageName == null || packageName.length() == 0) {
                // Unlike a missing replacement, a missing package for a prefix is an error.
                throw new BusinessException("Property '" + propertyName + "' for the prefix '"
                        + prefix + "' is not defined. No mapping possible.");
            } else {
                // add to cache
                prefixMapping.put(prefix, packageName);
            }
        }
        
        // found replacement in cache
        return packageName;
        
    }
    
        /**
     * Initialize the <i>multiple packages</i> name qualifier.
     * <p>
     * This method just initializes the mapping information and passes
     * the remaining parameters to its ancestor.
     * </p>
     */
    public void initialize(ControllerContext controllerContext, String[] parameters) throws ControllerException {
        
        // The parent is initialized first; if it rejects the parameters, the context is never
        // stored here.
        super.initialize(controllerContext, parameters);
        this.controllerContext = controllerContext;
        
    }
}
