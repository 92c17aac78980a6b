/*
 * Renders a support-console page that tests the portal user management (PUMA) API for a user
 * entered in a form. The request bean supplies "cwid" and "group" inputs; these are echoed back
 * into input fields and, when a cwid is given, used for the lookups. If a group is also given, the
 * profile is first loaded through PSUserProfileUtils. Then PumaHome is fetched via JNDI to list
 * users matching the uid, their group memberships with the entered group in bold, their attribute
 * values, and all defined attribute names. Errors within a section are written as stack traces
 * into the page; any other exception is wrapped in FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.portalserver.portlet.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;
import com.jalnenor.ecim.foundation.web.portalserver.PSUserProfileDC;
import com.jalnenor.ecim.foundation.web.portalserver.PSUserProfileUtils;
import com.jalnenor.ecim.foundation.web.portalserver.PortletUtils;
import com.jalnenor.ecim.foundation.web.supportconsole.FdtSupportConsoleRequestBean;
import com.jalnenor.ecim.foundation.web.supportconsole.FdtSupportConsoleStartPageRendererHTML;
import com.ibm.portal.portlet.service.PortletServiceHome;
import com.ibm.portal.um.Group;
import com.ibm.portal.um.PumaHome;
import com.ibm.portal.um.PumaLocator;
import com.ibm.portal.um.PumaProfile;
import com.ibm.portal.um.User;

import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.portlet.RenderRequest;
import javax.servlet.ServletRequest;

public class PSSupportConsoleIBMPUMATestPageRendererHTML extends FdtPageRendererWriterImpl {

    private static final long serialVersionUID = 1L;

    public PSSupportConsoleIBMPUMATestPageRendererHTML() {
        super();
    }
    
    /** Escapes request input before it is written into the HTML page. */
    private static String escapeHtml(String pText) {
        if (pText == null) {
            return null;
        }
        StringBuilder bResult = new StringBuilder(pText.length());
        for (int i = 0; i < pText.length(); i++) {
            char c = pText.charAt(i);
            switch (c) {
                case '<':  bResult.append("&lt;"); break;
                case '>':  bResult.append("&gt;"); break;
                case '&':  bResult.append("&amp;"); break;
                case '"':  bResult.append("&quot;"); break;
                case '\'': bResult.append("&#39;"); break;
                default:   bResult.append(c);
            }
        }
        return bResult.toString();
    }
    
    /**
     * Suppresses the warnings from casting the raw List and Map values the PUMA API returns.
     */
    @SuppressWarnings( "unchecked" )
    @Override
    public void renderPage(String pFormNamespace,        
                           String pClientVariantId,
                           Long   pReportId,
                           String pBaseUrlAjax,
                           String pBaseUrlImg,
                           Writer out) 
                    throws FdtPageRendererException {
        final String METHOD = "renderPage(..): ";
        // The same flag goes to every println call, so all output is written as plain HTML.
        boolean escJS = false;
        
        try {
            // cRequestBean is inherited. A bean of another type fails this cast, and the failure
            // is wrapped by the outer catch.
            FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) cRequestBean;            
            // ---------------------------------------------------------
            // ----------------------- Code Start ----------------------
            // ---------------------------------------------------------
            //
            if (cIsDbg2Active) {
                Dbg.get().println(5,
                                  this, cExecUser,
                                  METHOD+"Start... FormNamespace="+pFormNamespace+", ClientVariantId="+pClientVariantId);
            }
            
            println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" IBM Portal PUMA API Test:</H2>", escJS);
            
            // get RenderRequest
            RenderRequest bRenderRequest = null;
            try {
                // The page works only when the bean's external request is a portlet RenderRequest.
                // If the cast fails, rendering stops after the heading and this message.
                bRenderRequest = (RenderRequest) bRequestBean.getExternalRequest();
            }
            catch (Exception e) {
                println(out, "This page only works as a IBM WebSphere PortalServerPage.", escJS);
                return;
            }
            
            // get locales
            Locale bRenderRequestLocale = bRenderRequest.getLocale();
            // Shows three locale sources side by side so they can be compared.
            Locale bRequestBeanLocale   = cRequestBean.getLocale();
            Locale bBrowserLocale = PortletUtils.getCompleteLocaleFromRequest(bRenderRequest);
            
            println(out, "<table>", escJS);
            println(out, "<tr><td>RenderRequestLocale</td><td>"+bRenderRequestLocale+"</td></tr>", escJS);
            println(out, "<tr><td>RequestBeanLocale</td><td>"+bRequestBeanLocale+"</td></tr>", escJS);
            println(out, "<tr><td>BrowserLocale</td><td>"+bBrowserLocale+"</td></tr>", escJS);
            println(out, "</table><br>", escJS);
            
            // just input data
            String bCwid = StringTool.emptyToNull((String) bRequestBean.getAttribute("cwid"));
            String bGroup = StringTool.emptyToNull((String) bRequestBean.getAttribute("group"));
            
            println(out, "<table>", escJS);
            println(out, "<colgroup><col width=\"25%\"><col width=\"25%\"><col width=\"*\"></colgroup>", escJS);
            println(out, "<tr><td valign=\"middle\">CWID</td>", escJS);
            // nullToEmpty keeps the text "null" out of the field, and escaping stops a quote in
            // the input from ending the value attribute.
            println(out, "<td><input id=\"cwid\" name=\"cwid\" value=\""+escapeHtml(StringTool.nullToEmpty(bCwid))+"\"></td>", escJS);
            println(out, "<td></td></tr>", escJS);
            println(out, "<tr><td valign=\"middle\">Group</td>", escJS);
            println(out, "<td><input id=\"group\" name=\"group\" value=\""+escapeHtml(StringTool.nullToEmpty(bGroup))+"\"></td>", escJS);
            println(out, "<td><input id=\"btnLoadUserProfile\" type=\"submit\" value=\"Load UserProfile\" ></td>", escJS);
            println(out, "</tr></table>", escJS);
            
            // This result table gets one column per section. Each section opens its own cell, and
            // the row and table are closed after the PUMA sections.
            println(out, "<table><colgroup><col width=\"33%\"><col width=\"33%\"><col width=\"*%\"></colgroup>", escJS);
            println(out, "<tr valign=\"top\">", escJS);

            
            // check cwid direct
            if (bCwid != null) {
                
                // check group membership
                ArrayList<String> bGroupList = new ArrayList<String>();
                // This section runs only when both a cwid and a group were entered.
                if (bGroup != null) {
                    
                    println(out, "<td><hr><b>PSUserProfileUtils.getUserProfileByGroupNames</b><hr>", escJS);
                    
                    try {
                        PSUserProfileDC person = null;
                        if (bCwid != null) {
                            if (bGroup != null) {
                                // The list holds at most the one entered group. It is reused when
                                // listing memberships to bold the matching group, and it stays
                                // empty when no group was entered, so nothing is bolded.
                                bGroupList.add(bGroup);
                            }
                            // The render request is passed along so the utility can work against
                            // the current portal request.
                            person = PSUserProfileUtils.getUserProfileByGroupNames(bCwid, bGroupList, bRenderRequest);
                        }
                        if (person != null) {
                            println(out, "<br><PRE style=\"FONT-FAMILY:Courier\">" + person + "</PRE>", escJS);
                        }
                        else {
                            println(out, "<br>cwid was <b>"+escapeHtml(bCwid)+"</b>, group was <b>"+escapeHtml(bGroup)+"</b>" + 
                                         "<br><br>nothing found...<br><br>", escJS);
                        }
                    } catch (Exception e) {
                        println(out, "<br><br><STRONG>Error while connecting through PSUserProfileUtils:</STRONG><br>" +
                                     "<PRE style=\"FONT-FAMILY:Courier\">", escJS);
                        // The stack trace goes straight into the page inside the PRE block opened
                        // above.
                        e.printStackTrace(new PrintWriter(out));
                        println(out, "</PRE>", escJS);
                    }
                    println(out, "</td>", escJS);
                    
                }
                
                // check cwid direct via PUMA
                println(out, "<td><hr><b>Load User Profile via PortletServiceHome</b><hr>", escJS);
                try {
                    Context ctx = new InitialContext();
                    // JNDI lookup of the portlet service home that provides PumaHome.
                    PortletServiceHome psh = (PortletServiceHome)ctx.lookup("portletservice/com.ibm.portal.um.portletservice.PumaHome");
                    if (psh != null) {
                        PumaHome bPumaService = (PumaHome) psh.getPortletService(PumaHome.class);
                        
                        Method mLocatorMethod = null;
                        Method mProfileMethod = null;
                        Object[] mLocatorMethodP = new Object[0];
                        Object[] mProfileMethodP = new Object[0];
                        ServletRequest mSrvReq = null;
                        
                        // Reflection chooses between two getLocator signatures. If the no-argument
                        // form is absent, the ServletRequest form is used with the HTTP request
                        // extracted from the render request.
                        try {
                            // API variant without request parameter
                            mLocatorMethod = PumaHome.class.getMethod("getLocator");
                        }
                        catch (NoSuchMethodException mNSMEx) {
                            // API variant expecting the ServletRequest
                            mLocatorMethod = PumaHome.class.getMethod("getLocator", new Class[] { ServletRequest.class } );
                            mSrvReq = PortletUtils.extractHttpServletRequest(bRenderRequest);
                            mLocatorMethodP = new Object[] { mSrvReq };
                        }
                        
                        try {
                            // API variant without request parameter
                            mProfileMethod = PumaHome.class.getMethod("getProfile");
                        }
                        catch (NoSuchMethodException mNSMEx) {
                            // API variant expecting the ServletRequest
                            mProfileMethod = PumaHome.class.getMethod("getProfile", new Class[] { ServletRequest.class } );
                            // The servlet request is extracted at most once and shared by both
                            // calls.
                            if (mSrvReq == null) {
                                mSrvReq = PortletUtils.extractHttpServletRequest(bRenderRequest);
                            }
                            mProfileMethodP = new Object[] { mSrvReq }; 
                        }

                        // Each method is invoked with its matching argument array: empty for the
                        // no-argument form, or one element holding the servlet request.
                        PumaLocator bLocatorService = (PumaLocator) mLocatorMethod.invoke(bPumaService, mLocatorMethodP);
                        PumaProfile bProfileService = (PumaProfile) mProfileMethod.invoke(bPumaService, mProfileMethodP);
                        
                        Map bUserAttribs = null;
                        User tmpUser = null;
                        
                        // Only the common name "cn" is requested for each group.
                        List attribs = new ArrayList();
                        attribs.add("cn");
                        
                        // All attribute names the profile service defines. Later these are used
                        // both to load each user's values and for the third column.
                        List bAllAttrList = (List) bProfileService.getDefinedUserAttributeNames();
                        List bAllAttribs = new ArrayList();
                        for (Iterator iterator = bAllAttrList.listIterator(); iterator.hasNext();) {
                            String element = (String) iterator.next();
                            bAllAttribs.add(element);
                        }
                        // Users are searched by the "uid" attribute equal to the entered cwid. A
                        // size of 1 prints "userObject"; 0 or 2 prints "userObjects".
                        List bUserList = bLocatorService.findUsersByAttribute("uid", bCwid);
                        println(out, "found "+bUserList.size()+" userObject"+(bUserList.size()==1?"":"s")+"... (using uid)<br><br>", escJS);
                        if (bUserList.size() > 0) {
                            for (int i=0; i<bUserList.size(); i++) {
                                tmpUser = (User) bUserList.get(i); // Process one user at a time

                                /* Get groups and their common name */
                                
                                try {
                                    println(out, "<br><b>Group Memberships:</b><br>", escJS);
                                    
                                    List bUserGroupsList = (List<Group>)bLocatorService.findGroupsByPrincipal(tmpUser, false); // Get all of the users groups
                                    
                                    println(out, "found "+bUserGroupsList.size()+" groups...<br>", escJS);
                                    
                                    Iterator group_itr = bUserGroupsList.iterator();
                                    while(group_itr.hasNext()) { // Process one group of the current user at a time
                                        Group group = (Group)group_itr.next();
                                        Map group_attribs = bProfileService.getAttributes(group, attribs);
                                        String group_cn = (String)group_attribs.get("cn");
                                        
                                        // Bolds the group whose common name equals the entered
                                        // group.
                                        if (bGroupList.contains(group_cn)) {
                                            println(out, "<NOBR><b>... is member of group "+group_cn+"</b></NOBR><br>", escJS);
                                        }
                                        else {
                                            println(out, "<NOBR>... is member of group "+group_cn+"</NOBR><br>", escJS);
                                        }
                                    }
                                }
                                catch (Exception e){
                                    println(out, "<br><br><b>Error while loading group information:</b><br>" +
                                                 "<PRE style=\"FONT-FAMILY:Courier\">", escJS);
                                    e.printStackTrace(new PrintWriter(out));
                                    println(out, "</PRE>", escJS);
                                }
                                
                                /* get user profile data */
                                
                                try {
                                    // Requests values for every defined attribute name. Each key
                                    // and value is escaped when printed.
                                    bUserAttribs = bProfileService.getAttributes(tmpUser, bAllAttrList); // Get the values of all specified properties.
                                    
                                    println(out, "<br><b>UserProfile:</b><br>", escJS);
                                    
                                    Iterator<?> attr_iter = bUserAttribs.keySet().iterator();
                                    while (attr_iter.hasNext()) { // Process Parameters one at a time                            
                                        Object element = (Object) attr_iter.next();
                                        println(out, escapeHtml(String.valueOf(element)) + "=" + escapeHtml(String.valueOf(bUserAttribs.get(element))) + "<br>", escJS);
                                    }
                                }
                                catch (Exception e){
                                    println(out, "<br><br><b>Error while loading user attributes:</b><br>" +
                                    "<PRE style=\"FONT-FAMILY:Courier\">", escJS);
                                    e.printStackTrace(new PrintWriter(out));
                                    println(out, "</PRE>", escJS);
                                }                                
                            }
                        }
                        else {
                            println(out, "<br><b>User '"+escapeHtml(bCwid)+"' could not be found...</b><br>", escJS);
                        }
                        // Closes the PUMA column and opens the third column, which lists every
                        // defined attribute name.
                        println(out, "</td><td><hr><b>All available User Attribute Names:</b><hr><br>", escJS);
                        for (Iterator iterator = bAllAttrList.listIterator(); iterator.hasNext();) {
                            String element = (String) iterator.next();
                            println(out, element + "<br>", escJS);
                        }
                    }
                }
                catch (Exception e) {
                    // A failure in the JNDI lookup, the reflection or the search ends the PUMA
                    // section with a return link and the stack trace. The table closing below
                    // still runs.
                    println(out, FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" back to main menue...<br>", escJS);
                    println(out, "<PRE>", escJS);
                    e.printStackTrace(new PrintWriter(out));
                    println(out, "</PRE>", escJS);
                }
                
                println(out, "</td></tr></table>", escJS);
            }
            // Flushes so that all written HTML reaches the writer before the method returns.
            out.flush();
            
        } catch (Exception e) {
            // Wraps any rendering failure, including the executing user.
            throw new FdtPageRendererException(
                    METHOD + "Problems while rendering page...", e, cExecUser);
        }
        // The end message is logged only when rendering finished without an exception.
        if (cIsDbg2Active) {
            Dbg.get().println(5, this, cExecUser, METHOD+"End...");
        }
    }

}
