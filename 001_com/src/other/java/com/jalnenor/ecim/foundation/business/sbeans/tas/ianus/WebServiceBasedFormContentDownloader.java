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
 * Implementation class of {@link FormContentDownloader} for downloading files
 * via a {@link javax.xml.rpc.Service web service}. It is intended to be used
 * in conjunction with IANUS but may be used for other purposes too. The Service
 * to connect to can be configured using the following parameters (all mandatory):
 * <ul>
 * <li><code>endpoint</code>: The endpoint (URL) of the service to connect to</li>
 * <li><code>formContent</code>: The namespace to use to find the service methods</li>
 * </ul>
 */
public class WebServiceBasedFormContentDownloader implements FormContentDownloader {

    /**
     * The map with the calls to the web services defined.
     */
    private Map calls = null;

    
    /**
     * Identifies the parameter with the endpoint to the service to use.
     */
    private static final String PARAMETER_ENDPOINT = "endpoint";
    
    /**
     * Identifies the parameter with the namespace to use.
     */
    private static final String PARAMETER_FORM_CONTENT = "formContent";
    
    /**
     * {@inheritDoc}.
     */
    public FormContent[] getContent(String authorization, String mandant,
      String operation, int maxResultSize)
      throws FormContentDownloadException {

        // calls is null until initialize has run, so calling getContent first throws a
        // NullPointerException.
        Call call = (Call)calls.get("getFormContent");
        FormContent[] ret = null;

        // Without a registered call this returns null, not an empty array, so callers must handle
        // null.
        if (call != null) {
            try {
                // Argument order must match the addParameter order in initialize: authorization,
                // portalID, aID, size.
                ret = (FormContent[])call.invoke(
                  new Object[] {authorization, mandant, operation,
                    new Integer(maxResultSize)});
            }
            catch (RemoteException e) {
                throw new FormContentDownloadException(
                    "Failed to invoke the web service.", e);
            }
        }

        return ret;
    }

    /**
     * {@inheritDoc}.
     */
    public void initialize(Map parameters) throws Exception {
        try {
        	// Each initialize replaces any previously registered calls.
        	calls = new HashMap();
        	
        	// A missing endpoint makes new URL(null) throw a MalformedURLException out of
        	// initialize.
        	String endpoint = (String)parameters.get(PARAMETER_ENDPOINT);
        	String formContent = (String)parameters.get(PARAMETER_FORM_CONTENT);
        	
        	Service webService = new Service();        
        	// The same namespace names the bean type, the array type and the operation, so it must
        	// match the service's namespace.
        	QName formContentQName = new QName(formContent, "FormContent");
        	QName formContentArrayQName = new QName(formContent, "ArrayOfFormContent");
        	// Standard Apache SOAP map type, needed to (de)serialize the attributes Map of each
        	// FormContent.
        	QName mapQName = new QName("http://xml.apache.org/xml-soap", "Map");
        	QName formContentMethodQName = new QName(formContent, "getFormContent");
        	Call call1 = (Call)webService.createCall();
        	call1.setTargetEndpointAddress(new URL(endpoint));
        	call1.setOperationName(formContentMethodQName);
        	// Parameters are positional, so the addParameter order below defines how invoke maps
        	// its Object array.
        	call1.removeAllParameters();
        	call1.addParameter("authorization",
			Constants.XSD_STRING, ParameterMode.IN);
        	call1.addParameter("portalID",
			Constants.XSD_STRING, ParameterMode.IN);
        	call1.addParameter("aID",
			Constants.XSD_STRING, ParameterMode.IN);
        	call1.addParameter("size",
			Constants.XSD_INTEGER, ParameterMode.IN);
        	call1.registerTypeMapping(FormContent.class, 
        			formContentQName, new BeanSerializerFactory(
						FormContent.class, formContentQName),
						new BeanDeserializerFactory(FormContent.class,
								formContentQName));
        	call1.registerTypeMapping(Map.class,
        			mapQName, new MapSerializerFactory(
        					Map.class, mapQName),
        					new MapDeserializerFactory(
        							Map.class, mapQName));
        	call1.registerTypeMapping(
				FormContent[].class, formContentArrayQName,
				new ArraySerializerFactory(FormContent[].class,
						formContentArrayQName),
						new ArrayDeserializerFactory(
								formContentArrayQName));
        	// The declared array return type lets the result come back as FormContent[] for the
        	// cast in getContent.
        	call1.setReturnType(formContentArrayQName);
        	// The key must match the lookup in getContent or no call is found and null is
        	// returned.
        	calls.put("getFormContent", call1);
        }
        catch (Exception e) {
            throw e;
        }
    }
}
