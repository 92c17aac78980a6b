package com.jalnenor.ecim.foundation.business.sbeans.tas.ianus;

import com.jalnenor.ianus.webservices.common.FormContent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Abstract partial implementation of a processor. Use this if you only want to
 * care about a single form content at a time; errors of the single items are
 * collected and reported together.
 */
public abstract class AbstractFormContentProcessor implements FormContentProcessor
{
    /**
     * Processes every item even when earlier ones fail. Each failure adds a header and stack trace
     * to one shared log, and a single exception carrying the whole log is thrown after the loop.
     */
    public void process(FormContent[] pFormContent)
        throws FormContentProcessingException
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        for (int i=0; i<pFormContent.length; i++)
        {
            ILog.logDbg2(this, "process: Processing download #" + i + " (" + pFormContent[i].getAttributes() + ").");

            try
            {
                // Only FormContentProcessingException is collected. Any other exception from an
                // item leaves the loop at once and skips the remaining items.
                process(pFormContent[i]);
            }
            catch (FormContentProcessingException fcpe)
            {
                pw.println("Error while processing form content #" + i + ": " + pFormContent[i].getAttributes() + "\n\n");

                fcpe.printStackTrace(pw);
            }
        }

        pw.close();

        String errorLog = sw.toString();

        // An empty log means no item failed, so the method returns normally.
        if (errorLog.length() > 0)
        {
            throw new FormContentProcessingException("Failed to process the received form content correctly. See the log below for details:\n\n"
                                                     + errorLog);
        }
    }

    public abstract void process(FormContent pFormContent)
        throws FormContentProcessingException;
}
