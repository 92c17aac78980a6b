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
 * Implementation class of {@link FormContentDownloader} for files synchronized
 * via RSync. It is intended to be used in conjunction with IANUS. This class
 * reads and deserializes the contents of the locally available exported files
 * and deletes them afterwards.
 */
public class RSyncBasedFormContentDownloader implements FormContentDownloader {

    /**
     * Identifies the parameter with the directory to download the data from.
     */
    private static final String PARAMETER_DIRECTORY = "directory";

    /**
     * The package of the form content classes that may be read from the files.
     */
    private static final String FORM_CONTENT_PACKAGE =
        FormContent.class.getName().substring(0, FormContent.class.getName().lastIndexOf('.') + 1);

    /**
     * The download directory to use.
     */
    private File downloadDirectory = null;
    
    /**
     * {@inheritDoc}.
     */
    public FormContent[] getContent(String authorization, String mandant,
      String operation, int maxResultSize)
      throws FormContentDownloadException {
    	
    	// downloadDirectory stays null until initialize has run, so calling getContent first
    	// throws a NullPointerException here.
    	ILog.logDbg2(this, "getContent: Analyzing '" + downloadDirectory.getAbsolutePath() + "'.");

        // A missing path or a plain file yields an empty array rather than an exception.
        if (downloadDirectory.exists() && downloadDirectory.isDirectory()) {
        	// Only files ending in "sfc" directly inside the directory are listed; subdirectories
        	// are not searched.
        	Collection content = FileUtils.listFiles(
        			downloadDirectory, new String[] { "sfc" }, false);
        	
        	ILog.logDbg2(this, "getContent: Located " + content.size() + " files at '" + downloadDirectory.getAbsolutePath() + "'.");
        	        	
        	List result = new ArrayList();
        	Iterator files = content.iterator();
        	File file = null;
       
        	while (files.hasNext()) {
        		file = (File)files.next();

        		ILog.logDbg2(this, "getContent: Reading '" + file.getAbsolutePath() + "'.");

        		// A file that cannot be read is logged and skipped; the remaining files are still
        		// returned.
        		try {
        			ObjectInputStream ois = openContentStream(file);
            	
        			FormContent formContent = (FormContent)ois.readObject();
        			ois.close();

        			result.add(formContent);
        		} catch (Exception e) {
        			Dbg.get().println(2, this, null, "Failed to read '" + file.getAbsolutePath() + "'.");
        			Dbg.get().printThrowable(this, null, e);
        		}
        	}
        	
        	// Deletion runs only after every read and covers all listed files, including ones that
        	// failed to deserialize, so unreadable files are dropped rather than retried.
        	files = content.iterator();
        	while (files.hasNext()) {
        		file = (File)files.next();        		
        		file.delete();
        	}

        	return (FormContent[])((FormContent[])result.toArray(new FormContent[0]));
        }

        return new FormContent[0];
    }

    /**
     * Opens a stream on the given file that only resolves JDK classes and
     * classes of the form content package.
     */
    private static ObjectInputStream openContentStream(File file) throws IOException {
        return new ObjectInputStream(new BufferedInputStream(new FileInputStream(file))) {
            protected Class resolveClass(ObjectStreamClass desc)
              throws IOException, ClassNotFoundException {
                String name = desc.getName();
                // Array class names carry one "[" per dimension, e.g. "[[Ljava.lang.String;"
                // becomes "Ljava.lang.String;" and then "java.lang.String" below.
                while (name.startsWith("[")) {
                    name = name.substring(1);
                }
                if (name.startsWith("L") && name.endsWith(";")) {
                    name = name.substring(1, name.length() - 1);
                } else if (name.length() == 1) {
                    return super.resolveClass(desc);
                }
                // The prefix keeps its trailing dot, so only the FormContent package and its
                // subpackages pass, not a sibling like "...commonx". A rejected class raises
                // InvalidClassException, which getContent logs as a failed file.
                if (!name.startsWith("java.") && !name.startsWith(FORM_CONTENT_PACKAGE)) {
                    throw new InvalidClassException(desc.getName(), "Class not permitted in form content.");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * {@inheritDoc}.
     */
    public void initialize(Map parameters) throws Exception {
        String directory = (String)parameters.get(PARAMETER_DIRECTORY);
        
        // With no "directory" parameter, new File(null) throws a NullPointerException and
        // initialize fails.
        downloadDirectory = new File(directory);
    }
}
