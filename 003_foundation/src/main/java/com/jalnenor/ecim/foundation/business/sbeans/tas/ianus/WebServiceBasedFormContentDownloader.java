/*
 * Downloads form content by calling the getFormContent SOAP operation through Apache Axis.
 * initialize builds a single Call from the endpoint and formContent namespace parameters,
 * registers the type mappings that turn the reply into FormContent objects, and keeps the Call in
 * the calls map. getContent looks the Call up there and invokes it. initialize must run first,
 * because calls is null until then.
 */
package com.jalnenor.ecim.foundation.business.sbeans.tas.ianus;

import com.jalnenor.ianus.webservices.common.FormContent;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.MapDeserializerFactory;
import org.apache.axis.encoding.ser.MapSerializerFactory;

/**
 * Implementation of {@link FormContentDownloader} that is based on the IANUS
 * web service.
 * <p>
 * The following parameters are expected:
 * </p>
 * <ul>
 * <li>
 * <b>endpoint</b>: The end point (aka URI) of the web service to access.
 * </li>
 * <li>
 * <b>formContent</b>: The namespace of the web service to access.
 * </li>
 * </ul>
 * 
 * @see AbstractFormContentProcessor
 * @see FormContentDownloader
 * @see RSyncBasedFormContentDownloader
 */
public class WebServiceBasedFormContentDownloader
implements FormContentDownloader
{
    /**
     * Maps an operation name to its prepared Call; only the getFormContent entry is ever stored.
     */
    private Map               calls               = null;

    private static final String PARAMETER_ENDPOINT        = "endpoint";
    private static final String PARAMETER_FORM_CONTENT    = "formContent";

    public FormContent[] getContent (String pAuthorization,
                                     String pMandant,
                                     String pOperation,
                                     int    pMaxResultSize)
        throws FormContentDownloadException
    {
        Call  call = (Call) this.calls.get("getFormContent");
        FormContent[] ret  = null;

        // If no call is registered, as after a failed initialize, null is returned, and IANUSTask
        // turns that into an empty batch.
        if (call != null)
        {
            try
            {
                // Arguments follow the order declared in initialize: the mandant travels as
                // portalID and the operation as aID, and the size is boxed to match XSD_INTEGER.
                // The cast relies on the return type set there.
                ret  = (FormContent[]) call.invoke(new Object[]{pAuthorization,
                                                                pMandant,
                                                                pOperation,
                                                                new Integer(pMaxResultSize)});
            }
            catch (RemoteException re)
            {
                // Only RemoteException is wrapped; other runtime failures pass up unchanged.
                throw new FormContentDownloadException("Failed to invoke the web service.",
                                                       re);
            }
        }

        return ret;
    }

    public void initialize (Map pParameters)
        throws Exception
    {
        try
        {
            // Created before anything can fail, so a failing initialize leaves an empty map rather
            // than null. Each initialize call replaces the earlier map.
            this.calls = new HashMap ();

            String endpoint    = (String) pParameters.get(PARAMETER_ENDPOINT);
            String formContent = (String) pParameters.get(PARAMETER_FORM_CONTENT);

            Service   webService           = new Service();
            QName     formContentQName     = new QName (formContent, "FormContent");
            QName     formContentArrayQName= new QName (formContent, "ArrayOfFormContent");
            QName     mapQName             = new QName ("http://xml.apache.org/xml-soap", "Map");
            QName     formContentMethodQName= new QName (formContent, "getFormContent");
            Call      call                 = (Call) webService.createCall();

            call.setTargetEndpointAddress(new URL(endpoint));
            call.setOperationName(formContentMethodQName);
            // Clears any existing parameters so the call carries exactly the four declared below.
            call.removeAllParameters();
            call.addParameter("authorization", Constants.XSD_STRING,  ParameterMode.IN);
            call.addParameter("portalID",      Constants.XSD_STRING,  ParameterMode.IN);
            call.addParameter("aID",           Constants.XSD_STRING,  ParameterMode.IN);
            call.addParameter("size",          Constants.XSD_INTEGER, ParameterMode.IN);
            // The bean mapping lets Axis build each FormContent from its XML element property by
            // property.
            call.registerTypeMapping(FormContent.class,
                                     formContentQName,
                                     new BeanSerializerFactory(FormContent.class,
                                                               formContentQName),
                                     new BeanDeserializerFactory(FormContent.class,
                                                                 formContentQName));
            // Lets Axis decode Map values in the reply through its SOAP map encoding namespace.
            call.registerTypeMapping(Map.class,
                                     mapQName,
                                     new MapSerializerFactory(Map.class,
                                                              mapQName),
                                     new MapDeserializerFactory(Map.class,
                                                                mapQName));
            // This array mapping, together with setReturnType below, makes invoke return a
            // FormContent[].
            call.registerTypeMapping(FormContent[].class,
                                     formContentArrayQName,
                                     new ArraySerializerFactory(FormContent[].class,
                                                                formContentArrayQName),
                                     new ArrayDeserializerFactory(formContentArrayQName));
            call.setReturnType(formContentArrayQName);

            this.calls.put("getFormContent", call);
        }
        catch (Exception e)
        {
            // Rethrows the original exception unchanged to IANUSTask's initialize.
            throw e;
        }
    }
}
