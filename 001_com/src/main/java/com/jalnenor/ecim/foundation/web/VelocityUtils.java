package com.jalnenor.ecim.foundation.web;

import java.io.StringWriter;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

/**
 * Provides some utilities for the Velocity-stuff.
 */
public class VelocityUtils
{
    // we need this because of the Velocity static-init-potential-deadlock problem...
    private static boolean velocityInitialized = false;

    private static final String VELOCITY_ENGINE_ATTRIBUTE = "__fcf.requestContext.attributes.velocityEngine";

    /**
     * Renders the Template with the VelocityContext and returns the result.
     * 
     * @param vc
     * @param pLogical
     * @param pTemplate
     * @return
     * @throws RenderException
     */
    public static String renderTemplate (final VelocityContext vc, final String pLogical, final String pTemplate) throws RenderException
    {
        try
        {
            // Double-checked flag so only the first caller pays for the lock; the inner check
            // stops a second thread that waited on the lock from calling Velocity.init() again.
            if (!VelocityUtils.velocityInitialized)
            {
                // CHECKSTYLE:OFF
                // allow synch here on class - avoid parallel static init...
                synchronized (Velocity.class)
                // CHECKSTYLE:ON
                {
                    if (!VelocityUtils.velocityInitialized)
                    {
                        Velocity.init();
                        // Set only after init() returns, so a failed init leaves the flag false
                        // and the next call retries.
                        VelocityUtils.velocityInitialized = true;
                    }
                }
            }

            final StringWriter result = new StringWriter();

            // The class simple name is passed as the log tag; the logical name only appears in the
            // error message.
            Velocity.evaluate(vc, result, VelocityUtils.class.getSimpleName(), pTemplate);

            result.close();

            return result.toString();
        }
        catch (final Exception e)
        {
            // Every failure, including init failures, is wrapped so callers handle one checked
            // type naming the logical template.
            throw new RenderException("Failed to render the template '" + pLogical + "'.", e);
        }
    }
}
