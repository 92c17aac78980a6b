/*
 * Stand-in for the IANUS form-content web service (the maker's IANUS server, not available here).
 * The forms submitted on a portal (mandant) for an operation are files in the folder
 * <directory>/<portal>/<operation>, each a serialized FormContent (*.sfc, as IANUS exports them for
 * the rsync downloader). Callers presenting the configured authorization get them in name order;
 * handed-out files are removed. Hosted over SOAP by FormContentServer.
 */
package com.jalnenor.ianus.webservices.server;

import com.jalnenor.ianus.webservices.common.FormContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FormContentService
{
    private static String cAuthorization = null;

    private static File cDirectory = null;

    /** Sets the authorization a caller has to present and the folder of the submitted forms. */
    public static void setUp(String pAuthorization, File pDirectory)
    {
        cAuthorization = pAuthorization;
        cDirectory = pDirectory;
    }

    /** The SOAP operation: at most pSize forms of the portal and operation. */
    public FormContent[] getFormContent(String pAuthorization, String pPortalID, String pOperation, int pSize)
        throws RemoteException
    {
        if (cAuthorization == null || !cAuthorization.equals(pAuthorization))
        {
            throw new RemoteException("Authorization refused for portal " + pPortalID);
        }
        // no lambda in this class: Axis reads its bytecode for the parameter names
        File folder = new File(new File(cDirectory, pPortalID), pOperation);
        String[] names = folder.list();
        List<File> files = new ArrayList<File>();
        List<FormContent> result = new ArrayList<FormContent>();
        if (names != null)
        {
            Arrays.sort(names);
            for (int i = 0; i < names.length && result.size() < pSize; i++)
            {
                if (names[i].endsWith(".sfc"))
                {
                    files.add(new File(folder, names[i]));
                    result.add(read(new File(folder, names[i])));
                }
            }
        }
        for (File file : files)
        {
            file.delete();
        }
        return result.toArray(new FormContent[result.size()]);
    }

    /** Reads a form file. */
    private static FormContent read(File pFile) throws RemoteException
    {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(pFile)))
        {
            return (FormContent) in.readObject();
        }
        catch (Exception e)
        {
            throw new RemoteException("Cannot read the form " + pFile, e);
        }
    }
}
