package com.jalnenor.ecim.foundation.web.servlet.filter;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.InitException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/** HTTP/S header filter. */
public class HeaderFilter implements Filter {

  /** Header user DN name.*/
  private String cHeadUserDN = null;
  
  /** Header session ID name.*/
  private String cHeadSessionID = null;
  
  /** Header group DN name. */
  private String cHeadGroupDN = null;
  
  /** Header user ID name.*/
  private String cHeadUserID = null;
  
  /**
   * Stored in init but not read anywhere in this class.
   */
  private FilterConfig filterConfig = null;

    /**
     * Constructor. Checks if mail libraries exists. Sets headers.
     * @throws InitException  
     */
    public HeaderFilter() throws InitException {
        //Set headers
        Map navConfig = ConfigMap.get().getSubConfig("pl", "requestwrapper");
        // These are the names of the security headers, read from the pl/requestwrapper
        // configuration; a null entry matches no header.
        cHeadUserDN = (String)navConfig.get("iv-user");
        cHeadSessionID = (String)navConfig.get("pd-user-session-id");
        cHeadGroupDN = (String)navConfig.get("pd-profiles");
        cHeadUserID = (String)navConfig.get("pd-uid");
        
        //Check for mail libraries
        try {
            // The result of this check is discarded; a missing class is ignored silently.
            Class.forName("javax.mail.internet.MimeMessage");
        } catch (ClassNotFoundException e) {}//end of try catch
    }
  
    /**
     * {@inheritDoc}
     */
    public void init(FilterConfig config) throws ServletException {
        filterConfig = config;
    }

    /**
     * {@inheritDoc}
     */
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {
        if (request instanceof HttpServletRequest) {
            // Only HTTP requests are wrapped; other requests pass through unchanged.
            chain.doFilter(new WrappedHeaderRequest((HttpServletRequest) request), response);
        } else {
            chain.doFilter(request, response);
        }//end of if else
    }

    /**
     * {@inheritDoc}
     */
    public void destroy() {

    }

    /**
     * Wrapper class for the HTTP/S request that only exposes the location
     * header and the configured security headers.
     */
	private class WrappedHeaderRequest extends HttpServletRequestWrapper {

    /** Set of allowed header strings */
    private Set headers = null;
    
    /**
     * Constructor.
     * 
     * @param request invoked request.
     */
    public WrappedHeaderRequest(HttpServletRequest request) {
        super(request);
        // Names are compared ignoring letter case, like standard header access.
        headers = new TreeSet(String.CASE_INSENSITIVE_ORDER);
        Enumeration names = request.getHeaderNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            // Only "location" and the four configured security headers are kept; every other
            // header is skipped.
            if (!name.equalsIgnoreCase("location") 
                    && !name.equalsIgnoreCase(cHeadGroupDN)
                    && !name.equalsIgnoreCase(cHeadSessionID)
                    && !name.equalsIgnoreCase(cHeadUserDN)
                    && !name.equalsIgnoreCase(cHeadUserID)) {
                continue;
            }//end of if
            headers.add(name);
        }//end of while

    }//end of WrappedHeaderRequest(HttpServletRequest)

    /**
     * {@inheritDoc}
     */
    public long getDateHeader(String name) {
        return headers.contains(name) ? super.getDateHeader(name) : -1;
    }//end of getDateHeader(String)

    /**
     * {@inheritDoc}
     */
    public String getHeader(String name) {
        return headers.contains(name) ? super.getHeader(name) : null;
    }//end of getHeader(String)

    /**
     * {@inheritDoc}
     */
    public Enumeration getHeaderNames() {
        // The enumeration iterates over the set that was fixed when the wrapper was built.
        final Iterator iterator = headers.iterator();
        return new Enumeration() {
            public boolean hasMoreElements() {
                return iterator.hasNext();
            }//end of hasMoreElements()

            public Object nextElement() {
                return iterator.next();
            }//end of nextElement()
        };
    }//end of getHeaderNames()

    /**
     * {@inheritDoc}
     */
    public Enumeration getHeaders(String name) {
        return headers.contains(name) 
            ? super.getHeaders(name) 
            : new Vector().elements();
    }//end of getHeaders(String)

    /**
     * {@inheritDoc}
     */
    public int getIntHeader(String name) {
        return headers.contains(name) ? super.getIntHeader(name) : -1;
    }//end of getIntHeader(String)
}

}
