/*
 * Stand-in for the IANUS form-content web service (the maker's IANUS server, not available here).
 * Keeps the forms submitted for a portal (mandant) and operation in memory and hands them out,
 * oldest first, to callers presenting the configured authorization; handed-out forms are removed.
 * Hosted over SOAP by FormContentServer.
 */
package com.jalnenor.ianus.webservices.server;

import com.jalnenor.ianus.webservices.common.FormContent;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FormContentService
{
    private static final Map<String, LinkedList<FormContent>> cQueues = new HashMap<String, LinkedList<FormContent>>();

    private static String cAuthorization = null;

    /** Sets the authorization a caller has to present. */
    public static void setAuthorization(String pAuthorization)
    {
        cAuthorization = pAuthorization;
    }

    /** Queues a submitted form for the given portal and operation. */
    public static void submit(String pPortalID, String pOperation, FormContent pForm)
    {
        synchronized (cQueues)
        {
            LinkedList<FormContent> queue = cQueues.get(pPortalID + "/" + pOperation);
            if (queue == null)
            {
                queue = new LinkedList<FormContent>();
                cQueues.put(pPortalID + "/" + pOperation, queue);
            }
            queue.add(pForm);
        }
    }

    /** The SOAP operation: at most pSize forms of the portal and operation. */
    public FormContent[] getFormContent(String pAuthorization, String pPortalID, String pOperation, int pSize)
        throws RemoteException
    {
        if (cAuthorization == null || !cAuthorization.equals(pAuthorization))
        {
            throw new RemoteException("Authorization refused for portal " + pPortalID);
        }
        List<FormContent> result = new ArrayList<FormContent>();
        synchronized (cQueues)
        {
            LinkedList<FormContent> queue = cQueues.get(pPortalID + "/" + pOperation);
            while (queue != null && !queue.isEmpty() && result.size() < pSize)
            {
                result.add(queue.removeFirst());
            }
        }
        return result.toArray(new FormContent[result.size()]);
    }
}
