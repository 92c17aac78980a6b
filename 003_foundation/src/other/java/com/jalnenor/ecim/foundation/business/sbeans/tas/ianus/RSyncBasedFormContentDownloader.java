package com.jalnenor.ecim.foundation.business.sbeans.tas.ianus;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ianus.webservices.common.FormContent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * Implementation of {@link FormContentDownloader} that reads serialized form
 * content files (*.sfc) from a local directory, e.g. one filled by rsyncing the
 * received data from IANUS.
 * <p>
 * As soon as data has been analyzed, the appropriate files are deleted.
 * </p>
 * <p>
 * The following parameters are expected:
 * </p>
 * <ul>
 * <li>
 * <b>directory</b>: The path of the directory containing the SFC data files to
 * be analyzed.
 * </li>
 * </ul>
 * 
 * @see AbstractFormContentProcessor
 * @see FormContentDownloader
 * @see WebServiceBasedFormContentDownloader
 */
public class RSyncBasedFormContentDownloader
implements FormContentDownloader
{
    private static final String     PARAMETER_DIRECTORY        = "directory";

    private static final String     FORM_CONTENT_PACKAGE       = FormContent.class.getName().substring(0, FormContent.class.getName().lastIndexOf('.') + 1);

    private              File       downloadDirectory          = null;

    public FormContent[] getContent (String pAuthorization,
                                     String pMandant,
                                     String pOperation,
                                     int    pMaxResultSize)
        throws FormContentDownloadException
    {
        ILog.logDbg2(this, "getContent: Analyzing '" + this.downloadDirectory.getAbsolutePath() + "'.");
        
        if (this.downloadDirectory.exists() &&
            this.downloadDirectory.isDirectory())
        {
            // This version does not yet make use of pMaxResultSize.
        	
            Collection content = FileUtils.listFiles(this.downloadDirectory,
                                                     new String[]
                                                     {
                                                        "sfc"
                                                     },
                                                     false);

            ILog.logDbg2(this, "getContent: Located " + content.size() + " files at '" + this.downloadDirectory.getAbsolutePath() + "'.");

            List result = new ArrayList();

            for (Iterator files=content.iterator(); files.hasNext();)
            {
                File file = (File) files.next();
                
                ILog.logDbg2(this, "getContent: Reading '" + file.getAbsolutePath() + "'.");

                try
                {
                    ObjectInputStream ois = openContentStream(file);
                    FormContent formContent = (FormContent) ois.readObject ();
                    ois.close();
                    
                    result.add(formContent);
                }
                catch (Exception e)
                {
                    Dbg.get().println(2, this, null, "Failed to read '" + file.getAbsolutePath() + "'.");
                    Dbg.get().printThrowable (this, null, e);
                }
            }

            // Note: In case any exception occurred, the file will be removed
            // from the disk. We accept the loss of data.

            for (Iterator files=content.iterator(); files.hasNext();)
            {
                File file = (File) files.next();
                
                file.delete();
            }
            
            return (FormContent[]) ((FormContent[]) result.toArray(new FormContent[0]));
        }
        
        return new FormContent[0];
    }

    /**
     * Opens a stream on the given file that only resolves JDK classes and
     * classes of the form content package.
     */
    private static ObjectInputStream openContentStream (File pFile)
        throws IOException
    {
        return new ObjectInputStream(new BufferedInputStream(new FileInputStream(pFile)))
        {
            protected Class resolveClass (ObjectStreamClass pDesc)
                throws IOException, ClassNotFoundException
            {
                String name = pDesc.getName();
                while (name.startsWith("["))
                {
                    name = name.substring(1);
                }
                if (name.startsWith("L") && name.endsWith(";"))
                {
                    name = name.substring(1, name.length() - 1);
                }
                else if (name.length() == 1)
                {
                    return super.resolveClass(pDesc);
                }
                if (!name.startsWith("java.") && !name.startsWith(FORM_CONTENT_PACKAGE))
                {
                    throw new InvalidClassException(pDesc.getName(), "Class not permitted in form content.");
                }
                return super.resolveClass(pDesc);
            }
        };
    }

    public void initialize (Map pParameters)
    throws Exception
    {
    	String directory = (String) pParameters.get(PARAMETER_DIRECTORY);
    	
    	this.downloadDirectory = new File(directory);
    }
}
