package com.jalnenor.ecim.foundation.business.sbeans.tas.ianus;

import com.jalnenor.ianus.webservices.common.FormContent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Provides some default implementations to process IANUS form content.
 */
public abstract class AbstractFormContentProcessor implements FormContentProcessor {

    /**
     * {@inheritDoc}.
     */
    public void process(FormContent[] formContent)
      throws FormContentProcessingException {

        // Errors are gathered for all items so one failing item does not stop the others.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        // iterate over all form contents returned
        for (int i=0; i<formContent.length; i++) {
            // A null element throws a NullPointerException here, outside the try, and ends the
            // whole run.
            ILog.logDbg2(this, "process: Processing download #" + i + " (" + formContent[i].getAttributes() + ").");

            // Only FormContentProcessingException is collected; any other exception aborts the
            // loop and skips the remaining items.
            try {
                // process the current file
                process(formContent[i]);
            }
            catch (FormContentProcessingException e) {
                // add the error message of the current file to the error log
                pw.println("Error while processing form content #" + i + ": " + formContent[i].getAttributes() + "\n\n");
                e.printStackTrace(pw);
            }
        }

        pw.close();
        String errorLog = sw.toString();

        // if there was at least one file processed that failed,
        // throw an exception
        if (errorLog.length() > 0) {
            // Thrown only after every item was attempted; items that succeeded are already
            // processed.
            throw new FormContentProcessingException(
              "Failed to process the received form content correctly. See the log below for details:\n\n" + errorLog);
        }
    }

    /**
     * Processes one form content.
     * @param formContent
     *            The form content to process.
     * @throws FormContentProcessingException
     *             Should be thrown in case the content cannot be processed
     *             correctly.
     */
    public abstract void process(FormContent formContent)
      throws FormContentProcessingException;
}
