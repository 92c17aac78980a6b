package com.jalnenor.ecim.foundation.business.sbeans.tas.ianus;

import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbeans.tas.GenericTask;
import com.jalnenor.ianus.webservices.common.FormContent;

import java.util.Map;

/**
 * Task to download and process any data that has been sent from IANUS.
 * <p>
 * All participating objects are configured with a single parameter hash. For the
 * task itself, the following parameters can be specified:
 * </p>
 * <ul>
 * <li>
 * <b>mandant</b>: The IANUS mandant ID to download the received data from.
 * </li>
 * <li>
 * <b>operation</b>: The IANUS operation ID to download the received data from.
 * </li>
 * <li>
 * <b>authorization</b>: The authorization ID to use for the download.
 * </li>
 * <li>
 * <b>maxResultSize</b>: The maximum number of forms to receive in a single batch
 * (a positive integer).
 * </li>
 * <li>
 * endpoint: The URI of the IANUS web service to download the data from. This is
 * only important when using the web service based downloader.
 * </li>
 * <li>
 * <b>formContent</b>: The namespace to use when downloading through IANUS' web
 * service. Only important in case the web service based downloader is used.
 * </li>
 * <li>
 * <b>directory</b>: The path of the directory containing the SFC data files to
 * be analyzed. Relevant for the rsync-based downloader.
 * </li>
 * <li>
 * <b>downloader</b> (optional): The class name of the downloader instance to use
 * for acquiring the received form content. If this parameter is not used, an
 * instance of {@link WebServiceBasedFormContentDownloader} will be used to load
 * the data.
 * </li>
 * <li>
 * <b>processor</b>: The class name of the processor instance to use for
 * processing the previously acquired data.
 * </li>
 * </ul>
 * 
 * @see AbstractFormContentProcessor
 * @see FormContentDownloader
 * @see FormContentDownloadException
 * @see FormContentProcessor
 * @see FormContentProcessingException
 * @see WebServiceBasedFormContentDownloader
 */
public class IANUSTask
extends  GenericTask
{
	private String authorization                = null; // The authorization to use for the download
	private String mandant                      = null; // The mandant from IANUS
	private String operation                    = null; // The operation from IANUS
	/**
	 * -1 until initialize runs; initialize rejects any value below 1.
	 */
	private int    maxResultSize                = -1;   // The maximum number of records to receive in one batch
	/**
	 * Created and initialized before the downloader, so a failing processor leaves the downloader
	 * unset.
	 */
	private FormContentProcessor processor      = null; // The instance in charge of processing the data after downloading them
	private FormContentDownloader downloader    = null; // The downloader to use for the form content (web service or rsync)
	
	public IANUSTask()
	{
		super();
	}

	/**
	 * Checks authorization, mandant, operation, maxResultSize and processor in that order. The
	 * first missing or invalid value throws IllegalArgumentException, and fields assigned before
	 * it keep their new values.
	 */
	public void initialize(Map pParameters) throws Exception
	{
	    // Values are trimmed, so a parameter holding only blanks fails the length checks below
	    // like a missing one.
	    String mandant       = StringTool.nullToEmpty(pParameters.get("mandant")).trim();
	    String operation     = StringTool.nullToEmpty(pParameters.get("operation")).trim();
	    String maxResultSize = StringTool.nullToEmpty(pParameters.get("maxResultSize")).trim();
	    String processor     = StringTool.nullToEmpty(pParameters.get("processor")).trim();
	    String downloader    = StringTool.nullToEmpty(pParameters.get("downloader")).trim();
	    
	    // The authorization is always required
	    
        this.authorization = StringTool.nullToEmpty(pParameters.get("authorization")).trim();
        
        if (this.authorization.length() == 0)
		{
		    throw new IllegalArgumentException("The parameter 'authorization' must be defined for the form content download task!");
		}

        // Make sure we find a mandant name
		
		if (mandant.length() == 0)
		{
		    throw new IllegalArgumentException("The parameter 'mandant' must be defined for the form content download task!");
		}
		else 
	    {
	        this.mandant = mandant;
	    }
		
		if (operation.length() == 0)
		{
		    throw new IllegalArgumentException("The parameter 'operation' must be defined for the form content download task!");
		}
		else 
	    {
	        this.operation = operation;
	    }
		
		try
		{
		    // For example, "50" gives 50. An empty or non-numeric value fails here with a message
		    // quoting the value.
		    this.maxResultSize = Integer.parseInt(maxResultSize);
		}
		catch (NumberFormatException nfe)
		{
            throw new IllegalArgumentException("The value '" + 
            		                           maxResultSize + 
                                               "' does not seem to be a valid numerical value for the parameter 'maxResultSize'. Use positive integer values!");
		}
		
		// Zero and negative numbers parse but are rejected here.
		if (this.maxResultSize < 1)
        {
            throw new IllegalArgumentException("The value for the parameter 'maxResultSize' must be a positive integer value (instead of '" +
                                               this.maxResultSize +
                                               "')!");
        }
		
        if (processor.length() == 0)
        {
            throw new IllegalArgumentException("The parameter 'processor' must be defined for the "+
                "form content download task!");
        }
        else
        {
            // The class needs a public no-argument constructor and must implement
            // FormContentProcessor, or the cast throws.
            this.processor = (FormContentProcessor) ReflectTool.classForName(processor).newInstance();
            // The processor gets the full map, including keys meant for the task and the
            // downloader.
            this.processor.initialize(pParameters);
        }
		
		// Use the default settings if no other downloader class has been found
		
		if (downloader.length() == 0)
		{
			// The web service downloader is the default when no class name is given.
			this.downloader = new WebServiceBasedFormContentDownloader();
		}
		else
		{
			this.downloader = (FormContentDownloader) ReflectTool.classForName(downloader).newInstance();
		}
		
		// Default and configured downloaders both receive the full parameter map.
		this.downloader.initialize(pParameters);

		// The authorization value is deliberately left out of this log.
		ILog.logDbg2(this, new StringBuilder().append("Initialized IANUS form content download task. Parameters:\n")
				                              .append("-------------------------------------------------------------------------------------------------------------------\n")
                                              .append("| Mandant            : '")             .append(mandant)         .append("'\n")
                                              .append("| Operation          : '")             .append(operation)       .append("'\n")
                                              .append("| Maximum result size: '")             .append(this.maxResultSize)   .append("'\n")
                                              .append("| Downloader         : '")             .append(this.downloader.getClass().getName())  .append("'\n")
                                              .append("| Processor          : '")             .append(this.processor.getClass().getName())   .append("'\n")
                                              .append("-------------------------------------------------------------------------------------------------------------------")
                                              .toString());
	}

    /**
     * Any exception from download or processing, including runtime exceptions, is wrapped in
     * FormContentDownloadException with the original as cause.
     */
    @Override
    public void execute () throws FormContentDownloadException
    {
        try
        {
            ILog.logDbg1(this,"execute: Starting download.");
            
            FormContent[] download = this.downloader.getContent(this.authorization, 
                                                                this.mandant,
                                                                this.operation,
                                                                this.maxResultSize);
    
            // A null download is treated as empty, so the code below never sees null.
            if (download == null)
            {
                download = new FormContent[0];
            }
            
            ILog.logDbg2(this, "execute: Download finished. " + download.length + " item" + (download.length != 1 ? "s" : "") + " retrieved.");
    
            for (int i=0; i<download.length; i++)
            {
                // One line per item, written through SBTasSingleton instead of ILog.
                SBTasSingleton.logDbg2(this,"execute: Download #" + i + " contains the following data: '" + download[i] + "'.");
            }
    
            // The processor is not called when nothing was downloaded.
            if (download.length > 0)
            {
                ILog.logDbg1(this, "execute: Processing download.");
                
                this.processor.process(download);
                
                ILog.logDbg1(this,"execute: Processing finished.");
            }
        }
        catch (Exception e)
        {
            throw new FormContentDownloadException("Failed to execute a form content download.", e);
        }
    }
}
