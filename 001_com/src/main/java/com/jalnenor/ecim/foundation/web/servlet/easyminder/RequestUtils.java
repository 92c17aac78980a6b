/*
 * Forwards an incoming servlet request to another URL and relays the answer back to the client.
 * The target comes from a RoutingTable lookup on the old URL. The request's parameters are rebuilt
 * into one URL-encoded string, which becomes the query string for GET and the request body
 * otherwise. SiteMinder header values can be passed along on the outgoing HttpURLConnection. A 302
 * reply becomes a client redirect; any other reply is streamed back to the servlet response.
 */
package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RequestUtils
{


    /**
     * Uses the request URI as the URL to route.
     */
    public static void routeRequest(RoutingTable routingTable, HttpServletRequest request, HttpServletResponse response, SiteminderHeader smHeader)  
    throws Exception
    {
        String oldURL = request.getRequestURI();
        routeRequest(routingTable, request, response, oldURL, smHeader);
    }
    
    
    /** Route the incoming request to the URL the routing table maps oldURL to.
     * 
     * @param routingTable
     * @param request
     * @param response
     * @param oldURL
     * @param smHeader
     * @throws Exception
     */
    public static void routeRequest(RoutingTable routingTable, HttpServletRequest request, HttpServletResponse response, String oldURL, SiteminderHeader smHeader)  
    throws Exception
    {
    	EC.dbg2(RequestUtils.class, "routeRequest: routing URL '"+oldURL+"'.");
        // Gets the result of the first rule that matches; null means no rule matched, and the
        // request is rejected.
        String newURL = routingTable.getReroutedTarget(oldURL);
        
        if (newURL==null)
            throw new EasyMinderException("Failed to route the URL '"+oldURL+"'.");
        else
            EC.dbg2(RequestUtils.class, "routeRequest: routing to URL '"+newURL+"'.");
        
        // Every value of every parameter becomes name=value, joined by '&'. Only values are
        // encoded, and null values become empty: a=1 and b={"x y","z"} give "a=1&b=x+y&b=z".
        StringBuffer parameterBuffer = new StringBuffer();
        Enumeration en = request.getParameterNames();
        while (en.hasMoreElements()) {
            String parameterName = en.nextElement().toString();
            String[] values = request.getParameterValues(parameterName);
            for (int i = 0; i < values.length; i++) {
            	if (parameterBuffer.length()>0)
            		parameterBuffer.append('&');
            	parameterBuffer.append(parameterName + "=" + URLEncoder.encode(StringTool.nullToEmpty(values[i])));
            }
        }

        String parameterString = parameterBuffer.toString();
        EC.dbg2(RequestUtils.class, "routeRequest: parameterString='"+parameterString+"'.");
        
        // Create a URL for the desired page
        boolean isGET = request.getMethod().equalsIgnoreCase("GET");
        URL url = new URL(newURL+(isGET&&parameterString.length()>0?"?"+parameterString:"")); 
        
        HttpURLConnection uc = (HttpURLConnection)url.openConnection();
        uc.setDoInput(true);
        uc.setUseCaches(false);
        // The outgoing call uses the same HTTP method as the incoming request.
        uc.setRequestMethod(request.getMethod());
        
        // Pass the SiteMinder headers on
        if (smHeader!=null) {
        	// Only four of the header's values are forwarded; the exec user id and exec profile
        	// are not.
        	String smUser = smHeader.getSmUser();
        	String smProfiles = smHeader.getSmProfiles();
        	String smServersessionid = smHeader.getSmServersessionid();
        	String smUserDN = smHeader.getSmUserDN();
        	uc.setRequestProperty("sm_user", smUser);
        	uc.setRequestProperty("sm_profiles", smProfiles);
        	uc.setRequestProperty("sm_serversessionid", smServersessionid);
        	uc.setRequestProperty("sm_userdn", smUserDN);
        	
            EC.dbg2(RequestUtils.class, "routeRequest: smHeader='"+smHeader.toString()+"'.");
        }
        
        // Support multipart requests (file uploads)
        byte[] bData = null;
        // For multipart uploads, the original content type is kept and the whole raw body is read
        // into memory. That body is later sent in place of the parameter string.
        if (request.getContentType() != null &&
        		request.getContentType().startsWith("multipart/form-data")) {
        	uc.setRequestProperty("content-type", request.getContentType());
        	bData = IOTools.readData(request.getInputStream());
        }
        
        // setDoOutput has to be set before getOutputStream is called, or the connection will not
        // accept a request body.
        if(isGET)
            uc.setDoOutput(false);
        else
        {
            uc.setDoOutput(true);
            uc.setRequestProperty("content-length", String.valueOf(parameterString.length()));
        }
        
        if (!isGET) {
            uc.setRequestProperty("content-length", String.valueOf(parameterString.length()));
    	    // Send data
            DataOutputStream printout = new DataOutputStream(uc.getOutputStream());
            // Multipart bytes go out unchanged; otherwise writeBytes sends the low byte of each
            // char, which is enough for the URL-encoded parameter string.
            if (request.getContentType() != null &&
            		request.getContentType().startsWith("multipart/form-data"))
            	printout.write(bData);
            else
            	printout.writeBytes(parameterString);
    	    printout.flush();
            printout.close();
        }

        // Get response data
        InputStream is = new BufferedInputStream(uc.getInputStream());
        // On a 302 the target's body is dropped and the client is redirected to its location
        // header.
        if( uc.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP ) {
        	String redirectLocation = uc.getHeaderField("location");
   	    	is.close();
   	    	uc.disconnect();
            response.sendRedirect(redirectLocation);
        } else {
        	// Content type and length are copied from the target so the client sees them
        	// unchanged.
        	response.setContentType(uc.getContentType());
        	response.setContentLength(uc.getContentLength());
	        BufferedOutputStream os = new BufferedOutputStream(response.getOutputStream());
	        byte[] buffer = new byte[4096];
	        int readbytes = 0;
	        // Copies in 4096-byte chunks until read returns no more data.
	        while((readbytes=is.read(buffer)) > 0) {
	            os.write(buffer, 0, readbytes);
	        }
		    // A SocketException on close is ignored so that the input stream and connection are
		    // still closed afterwards.
		    try {
		    	os.close();
		    } catch (SocketException s) {
		    }
	   	    is.close();
	   	    uc.disconnect();
        }
    }

}
