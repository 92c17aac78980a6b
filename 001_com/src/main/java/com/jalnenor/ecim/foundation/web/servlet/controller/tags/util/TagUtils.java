package com.jalnenor.ecim.foundation.web.servlet.controller.tags.util;

import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.web.VelocityUtils;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * This class provides utility methods for tags: reading configured tag
 * properties and loading (optionally cached) Velocity templates.
 */
public class TagUtils extends VelocityUtils {

    // VM cache
    private static final HashMap velocityCache = new HashMap();

    /**
     * This function queries the named JSP tag property from the tag options.
     * If the property is not set, the supplied default is returned.
     */
    public static String getConfiguredProperty( RequestContext rc
                                              ,String tagName
                                              ,String propertyName
                                              ,String defaultValue) throws ControllerException {
        String value = rc.getControllerContext().getConfigurationSetting("TagManagement", tagName + "." + propertyName);
        // The setting is assumed non-null; an empty string means unset and yields the default.
        return (value.length() == 0)?defaultValue:value;
    }

    /**
     * This method returns the requested template. If the template cannot be
     * determined, an exception is thrown.
     *
     * @param rc the request context to decide if template caching should be used.
     * @param templateName the name of the requested template.
     * @return the template or an exception is thrown.
     * @throws ControllerException thrown if the template cannot be retrieved.
     */
    public static String getTemplate(RequestContext rc, String templateName)
      throws ControllerException {
        LC.dbg2(TagUtils.class,"getTemplate: Looking for '" + templateName + "'.");
        // load variant
        String template = loadTemplate(rc,templateName);
        // if variant not found
        if (template == null) {
            // check if there is a variant no. separator
            int firstPos = templateName.indexOf('_');
            // Variant names look like "base_variant.ext"; the fallback drops from the first '_' up
            // to the next '.', e.g. "box_red.vm" becomes "box.vm".
            if (firstPos != -1) {
                // If no '.' follows the '_', secondPos is -1 and substring throws.
                int secondPos = templateName.indexOf('.', firstPos);
                // construct non-variant name
                String nonVariantName = templateName.substring(0, firstPos) + templateName.substring(secondPos);
                LC.dbg2(TagUtils.class, "getTemplate: Looking for non-variant '" + nonVariantName + "'.");
                // load non-variant
                template = loadTemplate(rc, nonVariantName);
                // return the result (non-variant)
                if (template != null) {
                    return template;
                }
            }
            throw new ControllerException("No template found for '" + templateName + "' (neither "
                + "variant nor non-variant).");
        }
        // return the template (variant)
        return template;
    }

    /**
     * This method returns the requested template. If the template cannot be
     * determined, null is returned.
     *
     * @param rc the request context to decide if template caching should be used.
     * @param templateName the name of the requested template.
     * @return the template or null.
     * @throws ControllerException thrown if the template cannot be retrieved.
     */
    private static String loadTemplate(RequestContext rc, String templateName) throws ControllerException {
        ControllerContext cc = rc.getControllerContext();
        // considering caching strategy configured
        if (cc.getUsesVelocityCache()) {
            // try to query cached object
            String template = null;
            synchronized (velocityCache) {
                // Cached templates are keyed by name only, so a changed file is not reloaded while
                // caching is on.
                template = (String)velocityCache.get(templateName);
            }
            // template found in cache
            if (template != null) {
                LC.dbg2(TagUtils.class,"Using template '" + templateName + "' from cache.");
                return template;
            }
        }
        // template not in cache or not to be used
        String templatePath = cc.getServletContext().getRealPath(cc.getVelocityRootPath());
        File templateLocation = new File(templatePath,templateName);
        String resourceLocation = templateLocation.getAbsolutePath();
        // try to find template in config root
        String template = null;
        try {
            BufferedReader reader = null;
            LC.dbg2(TagUtils.class,"Searching template '" + resourceLocation + "'.");
            // use configured template
            if (templateLocation.exists()) {
                LC.dbg2(TagUtils.class,"Template '" + resourceLocation + "' found.");
                reader = new BufferedReader(new FileReader(templateLocation));
            }
            // use framework template
            else {
                String resourceName = "com/jalnenor/ecim/foundation/web/servlet/controller/tags/vm/" + templateName;
                resourceLocation = "ressource:" + resourceName;
                LC.dbg2(TagUtils.class,"Template not found. Using alternate template '" + resourceLocation + "'.");
                InputStream is = IOTools.openResourceInputStream(resourceName);
                if (is == null) {
                    LC.dbg2(TagUtils.class,"Base template '" + resourceLocation + "' not found!");
                    // A missing template yields null, not an exception, so getTemplate can try the
                    // non-variant name.
                    return null;
                }
                // The platform default charset is used for both the file and the resource.
                reader = new BufferedReader(new InputStreamReader(is));
            }
            // load and construct contents
            StringBuffer buffer = new StringBuffer();
            String line = null;
            do {
                line = reader.readLine();
                if (line != null) {
                    buffer.append(line);
                    // Every line, including the last, ends with '\n' whatever the original line
                    // endings were.
                    buffer.append('\n');
                }
            } while (line != null);
            // The reader is closed only on success; if a read fails, the exception skips this
            // close.
            reader.close();
            // set template contents
            template = buffer.toString();
        }
        catch (Exception e) {
            throw new ControllerException("Failed to load VM template from '" + resourceLocation + "'.", e);
        }
        // template loaded, use caching mechanism if configured
        if (cc.getUsesVelocityCache()) {
            synchronized (velocityCache) {
                // Only successful loads are cached; a missing template is looked up again on every
                // call.
                velocityCache.put(templateName,template);
            }
        }
        // return the loaded template
        return template;
    }
}
