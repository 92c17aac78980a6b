/*
 * Servlet filter that lets a request through only when the client's host name or IP address
 * appears in configured allow lists. The "pl"/"accessfilter" config is fetched on every request,
 * so the activate switch, the lists and the header-dump option are all read per request, and init
 * does no setup. Denied requests get a plain "Access denied" body and never reach the rest of the
 * chain.
 */
package com.jalnenor.ecim.foundation.web.servlet.filter;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AccessFilter implements Filter
{
	//-------------------------------------------------------------------------+
	//
	//	Attributes
	// -------------------------------------------------------------------------+
	protected static final int dbg0 = Dbg.get().getChannelByName("PLB_DBG0","PLB_DBG0","pl.pl.dbg0");
	protected static final int dbg1 = Dbg.get().getChannelByName("PLB_DBG1","PLB_DBG1","pl.pl.dbg1");
	protected static final int dbg2 = Dbg.get().getChannelByName("PLB_DBG2","PLB_DBG2","pl.pl.dbg2");


  //-----------------------------------------------------------------------+
  //
  //   Public methods
  //
  //-----------------------------------------------------------------------+

  public void destroy(  )
  {
  }


  /**
   * Logs the request URL, each header and each parameter on channel dbg2; several values are
   * joined with " | " after each one, so two Accept values a and b log as "a | b | ".
   */
  public static void dumpHeaders(ServletRequest req) {
    HttpServletRequest sreq = (HttpServletRequest) req;
    
    Dbg.get().println(dbg2,AccessFilter.class, null, "AccessFilter: New Request to: "+sreq.getRequestURL());
    Enumeration mHeaderNames = sreq.getHeaderNames();
    while (mHeaderNames.hasMoreElements()) {
        String element = (String) mHeaderNames.nextElement();
        
        Enumeration values = sreq.getHeaders(element);
        StringBuffer value = new StringBuffer();
        
        while (values.hasMoreElements()) { 
        	value.append((String) values.nextElement()); value.append(" | ");
        }
        
        Dbg.get().println(dbg2,AccessFilter.class, null, "AccessFilter: Header: "+element+": "+value.toString());
    }
    Enumeration mParameterNames = sreq.getParameterNames();
    if (!mParameterNames.hasMoreElements())
    	Dbg.get().println(dbg2,AccessFilter.class, null, "AccessFilter: No parameters.");
 
    while (mParameterNames.hasMoreElements()) {
        String element = (String) mParameterNames.nextElement();
        
        String[] values = sreq.getParameterValues(element);
        StringBuffer value = new StringBuffer();
        
        for (int i=0; i< values.length; i++) { 
        	value.append(values[i]); value.append(" | ");
        }

        Dbg.get().println(dbg2,AccessFilter.class, null, "AccessFilter: Parameter: "+element+": "+value.toString());
    }
  }


  /**
  * Perform filtering
  *
  * @param req - the servlet request object to be handled
  * @param resp - the servlet response object to be returned
  * @param chain - the filter chain object
  */
  public void doFilter( ServletRequest req, ServletResponse resp, FilterChain chain )
     throws ServletException, IOException
  {	
	  try {
	      //  rename the calling thread
	      ThreadTool.renameThread("FI","FI");

	      // Fetched on each call rather than kept in a field.
	      Map cConfig = ConfigMap.get().getSubConfig("pl", "accessfilter");
	      String bFilterOn = (String)cConfig.get("activate");
	   	  String bDumpHeaders = (String)cConfig.get("dumpHeaders");

	   	  // if set to true, request headers and parameters are dumped to the debug log
       if (bDumpHeaders.equalsIgnoreCase("true"))
       	dumpHeaders(req);

       // filter is turned on/off by configuration
	   if (bFilterOn.equalsIgnoreCase("false")) {
	   		// filter is OFF, pass all requests
		   chain.doFilter(req, resp);
       } else {

           // Both lists and the client values are lower-cased, so matching ignores case.
           String bAllowedHosts = ((String)cConfig.get("allowedHosts")).toLowerCase();
           String bAllowedIPs = ((String)cConfig.get("allowedIPs")).toLowerCase();
           String bHost = req.getRemoteHost().toLowerCase();
           String bFullHost = bHost;
           int bIdx = bHost.indexOf('.');
           // nullToEmpty makes a missing local name skip the suffix test, since indexOf then
           // returns -1.
           String bLocal = StringTool.nullToEmpty(req.getLocalName()).toLowerCase();
           int bLocalIdx = bLocal.indexOf('.');
           // When the remote host and the local name share the same suffix from their first dot,
           // the short host name is checked as well; for example, remote "ws7.lan.test" with local
           // "srv.lan.test" gives bHost "ws7", so either "ws7" or the full name in allowedHosts
           // admits it.
           if (bIdx > -1 && bLocalIdx > -1 && bHost.substring(bIdx).equals(bLocal.substring(bLocalIdx))) {
              bHost = bHost.substring(0, bIdx);
           }

           String bAddr = req.getRemoteAddr();
           // The request passes on the full host name, the shortened host name, or the IP address
           // in allowedIPs; a null address only skips the IP test.
           if (isListed(bAllowedHosts, bFullHost) || isListed(bAllowedHosts, bHost)
               || (bAddr != null && isListed(bAllowedIPs, bAddr.toLowerCase()))) {
              chain.doFilter(req, resp);
           } else {
              // deny access
              HttpServletResponse myResp = (HttpServletResponse)resp;
              // The chain is not called, so the target never runs; no status code is set here.
              myResp.getWriter().println("Access denied");
              myResp.getWriter().close();
           }
       }
       ThreadTool.renameThread("FE","*");
    } catch (InitException e) {
       // An InitException from the config or thread rename calls becomes a ServletException.
       throw new ServletException("Exception of AccessFilter failed");
    } finally {
        ThreadTool.renameThread("FE","*");
    }

  }


  /**
  * Implementing Filter method: only renames the calling thread,
  * the configuration is read on each request.
  *
  * @param config - this includes a reference to the filter name and config parameters
  */
  public void init(FilterConfig config)  throws ServletException
  {
	  //  rename the calling thread
	  ThreadTool.renameThread("FI","FI");
    }

  /**
  * Checks whether the given value is one of the entries of the configured list.
  */
  private static boolean isListed(String pList, String pValue) {
    // A null or empty value never matches, which also keeps it from matching the empty entry that
    // split yields for a list starting with a separator.
    if (pValue == null || pValue.length() == 0) {
      return false;
    }
    String[] mEntries = pList.split("[^a-z0-9._:\\-]+");
    for (int i = 0; i < mEntries.length; i++) {
      if (mEntries[i].equals(pValue)) {
        return true;
      }
    }
    return false;
  }
}
