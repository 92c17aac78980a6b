/*
 * Renders the support console's start page as HTML and supplies static helpers that other support
 * pages use for login checks, form submission and the return link. renderPage grants access when
 * security is disabled for the current portlet API and client variant, or when a typed password or
 * a carried token ("SPH") matches a token built from the configured password hash, the current day
 * and the session id. Without access it writes a password form. With access it writes hidden
 * fields that carry the token forward, then user and application details, then a menu table built
 * from "SupportConsole.*" properties. getSupportConsolePasswordCheck repeats the token check on
 * follow-up pages, accepts only SPH, and throws so the caller can redirect when the check fails.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestBean;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import java.io.Writer;
import java.sql.Date;
import java.util.Map;

/**
 * Implements a <code>FdtPageRenderer</code> for showing the SupportConsole main-menu 
 * 
 */
public class FdtSupportConsoleStartPageRendererHTML extends FdtPageRendererWriterImpl
{
  private static final long serialVersionUID = 1L;

  
  /***************************************************************************
   * Get official link for going back to the SupportConsole menu
   * @return (String) HTML-Code for Link to same page as being rendered like
   *         "<A HREF=\"#\" TITLE=\"...\" onclick=\"submitSupportConsoleForm('')\">&lt;=</A>"
   */
  public static String getSupportConsoleReturnToMenuLink() { return("<A HREF=\"#\" TITLE=\"" +ConfigMap.get().getApplicationIdent() +"\" onclick=\"submitSupportConsoleForm('')\">&lt;=</A>"); }
  // EoF getSupportConsoleReturnToMenuLink()

  
  /***************************************************************************
   * Constructs a Javascript-function for XSite-protection
   * @param pFormFields (String[]) List of field-names on web-form-pages to XSite-protect
   * @param pProtectActive (boolean) If true, the function escapes "&amp;" in the fields
   *        before submitting, otherwise it only submits the form.
   * @return (String) Javascript-function like <code>
function submitSupportform(){
	if(document.forms["supportform"].field1!=undefined)document.forms["supportform"].field1.value=document.forms["supportform"].field1.value.replace("&","&amp;");
	...
	document.supportform.submit();
}
  </code>
   */
  public static String createSubmitSupportformJSFunction(String[] pFormFields, boolean pProtectActive) {
    // 512 is only the starting capacity; the buffer grows when many fields are listed.
    StringBuffer result= new StringBuffer(512);
    String mForm= "supportform";
    
    // The function name and the form name "supportform" are fixed whatever fields are passed, so
    // pages must use exactly that form name.
    result.append("function submitSupportform" +"(){" +"\r\n");
    if (pProtectActive) {
      // The field list is read only when protection is active, so it must be non-null in that
      // case; an empty array yields a function that only submits.
      for(int i=0; i<pFormFields.length; i++) {
        String bField= pFormFields[i];
        // The "!=undefined" guard lets one shared field list name fields a given page lacks
        // without causing a script error there.
        result.append("\tif(document.forms[\"" +mForm +"\"]." +bField +"!=undefined)document.forms[\"" +mForm +"\"]." +bField +".value=document.forms[\"" +mForm +"\"]." +bField +".value.replace(\"&\",\"&amp;\");\r\n");
      }
    }// EoIf
    result.append("\tdocument.supportform.submit();\r\n");
    result.append("}" +"\r\n");
    return(result.toString());
  }
  // EoF createSubmitSupportformJSFunction(..)
  

  /***************************************************
   * Check if SupportConsole is visible.<br>
   * If the password is wrong, a NestingException is thrown for
   * redirection, otherwise an HTML form-fragment is 
   * returned.
   *  
   * @param pRequest (Object) internal request on current process to read config
   * @return (String) HTML form fragment...
   */
  public static String getSupportConsolePasswordCheck(Object pRequest)
  throws NestingException {
    final String METHOD ="getSupportConsolePasswordCheck(..): ";
    
    // get and check for password... 
    String bClientVariantId = (String)FdtRequestUtils.getAttribute(pRequest, "PSContextBean.ClientVariantID", false);
    String bAPI             = (String)FdtRequestUtils.getAttribute(pRequest, "PSContextBean.PortletAPI", false);
    // java.sql.Date.toString gives the yyyy-mm-dd day, so the expected token changes when the day
    // changes and a token from the previous day no longer matches.
    String mDate = new Date(System.currentTimeMillis()).toString();
    Map mCfg = ConfigMap.get().getSubConfig("tecadm", "common");

    // 5.1.2. Retrieve SecurityDisabledForEnv... flag
    String mSecurityDisableStr = PropertyTool.getFilteredProperty(mCfg,
                                          "Support.disableSecurityForEnv" + bAPI,
                                           bClientVariantId);
    // The false argument is the default used for the security-disabled flag.
    boolean mSecurityDisabled = BooleanTool.getBoolean(mSecurityDisableStr,false);
    Dbg.get().println(5,"FDT_Security",null,
        METHOD + "ClientVariantId=" + bClientVariantId + ", API=" + bAPI + ", SecurityDisabled=" + mSecurityDisabled);

    // Turning null into "" lets the length test below treat a missing configured hash as "no
    // password set", which refuses access unless security is disabled.
    String mSupportPasswordHash = StringTool.nullToEmpty(PropertyTool.getFilteredProperty(mCfg,"Support.passwordhash",bClientVariantId));
    // Built with the same formula as in renderPage, so a token issued there on the same day and in
    // the same session matches here.
    String mSupportPasswordHash2= StringTool.encrypt(mDate+mSupportPasswordHash+FdtRequestUtils.getSessionId(pRequest, false));
    // Only the carried token from the request parameter is accepted here; a plain password is not
    // checked on these pages.
    String mUserSupportPasswordHash2= FdtRequestUtils.getParameter(pRequest, "SPH", false);
    
    // The length test stops an empty configured hash from letting an empty or absent token
    // through.
    boolean isSupportAllowed = mSecurityDisabled
        || ((mSupportPasswordHash.length() > 0)&&mSupportPasswordHash2.equals(mUserSupportPasswordHash2));

  	// 5.2.2. If access not allowed go back to SupportMenu
  	if (!isSupportAllowed) {
      String bMsg = "Access to " +((bClientVariantId==null) ?"" :(bClientVariantId+" ")) +"SupportPages not allowed...  Redirecting to SupportMenu!";
  		Dbg.get().println(3,"FDT_Security",null, bMsg);
      // Thrown rather than returned so the caller can redirect back to the support menu instead of
      // rendering the page.
      throw(new NestingException(bMsg, null, null, null, null, true, true));
  	}
    // EoIf NOT isSupportAllowed
    Dbg.get().println(5,"FDT_Security",null, "SupportConsole PasswordCheck OK...");
    
    // Write out checked password-hash as hidden form fields
    return(  "<INPUT name=\"PSContextBean.ClientVariantID\" type=\"hidden\" value=\"" +StringTool.nullToEmpty(bClientVariantId) +"\">"
            +"<INPUT name=\"SPH\" type=\"hidden\" value=\"" +mUserSupportPasswordHash2 +"\" >");
    
  }  // EoF getSupportConsolePasswordCheck
  
  
 /*************************************************************************************************
  * @param pFormNamespace
  * @param pClientVariantId
  * @param pReportId
  * @param pBaseUrlAjax
  * @param pBaseUrlImg
  * @param out
  * @throws FdtPageRendererException
  * @see FdtPageRenderer#renderPage(String, String, Long, String, String, Writer)
  */
  @Override
  public void renderPage(String pFormNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax,
                         String pBaseUrlImg, Writer out)
      throws FdtPageRendererException   {
    final String METHOD ="renderPage(..): ";
    final boolean escJS= false;  // Do not let this flag be constant...

    try {
      // The bean is cast to FdtSupportConsoleRequestBean further down; any other type fails there
      // and ends up wrapped by the catch below.
      FdtRequestBean bRequestBean= cRequestBean;
      Object bRequest= bRequestBean.getExternalRequest(); 
      // The API value is appended to the property key, so each portlet API can have its own
      // security-disabled flag; a null value makes the key end in "null".
      String bAPI= (String)FdtRequestUtils.getAttribute(bRequest, "PSContextBean.PortletAPI", false);
      Dbg.get().println(cDbg0, this, cExecUser, METHOD+ "Start... Namespace=" +pFormNamespace +", ClientVariantId=" +pClientVariantId +", API=" +bAPI);

      String mDate = new Date(System.currentTimeMillis()).toString();
      Map mCfg = ConfigMap.get().getSubConfig("tecadm", "common");
      
      // 5.1.2. Retrieve SecurityDisabledForEnv... flag
      String mSecurityDisableStr = PropertyTool.getFilteredProperty(mCfg,
                                            "Support.disableSecurityForEnv" + bAPI,
                                             pClientVariantId);
      boolean mSecurityDisabled = BooleanTool.getBoolean(mSecurityDisableStr,false);
      Dbg.get().println(5,this,cExecUser,METHOD +"ClientVariantId=" +pClientVariantId +", API=" +bAPI +", SecurityDisabled=" +mSecurityDisabled);

      String mSupportPasswordHash = StringTool.nullToEmpty(PropertyTool.getFilteredProperty(mCfg,"Support.passwordhash",pClientVariantId));
      String mSupportPasswordHash2= StringTool.encrypt(mDate+mSupportPasswordHash+FdtRequestUtils.getSessionId(bRequest, false));
      // The typed password from the login form is folded into a token in the same way as the
      // configured hash, so it matches when StringTool.encrypt of the password equals the
      // configured hash.
      String mUserSupportPassword= (String)((FdtSupportConsoleRequestBean)bRequestBean).getAttribute("SupportPassword");
      String mUserSupportPasswordHash= StringTool.encrypt(mUserSupportPassword);
      String mUserSupportPasswordHash1= StringTool.encrypt(mDate+mUserSupportPasswordHash+FdtRequestUtils.getSessionId(bRequest, false));
      // The token carried from an earlier page, if any, is the third way to pass the check.
      String mUserSupportPasswordHash2= (String)((FdtSupportConsoleRequestBean)bRequestBean).getAttribute("SPH");
      
      boolean isSupportAllowed = mSecurityDisabled
          || ((mSupportPasswordHash.length() > 0)&&mSupportPasswordHash2.equals(mUserSupportPasswordHash1))
          || ((mSupportPasswordHash.length() > 0)&&mSupportPasswordHash2.equals(mUserSupportPasswordHash2));
      Dbg.get().dbgLogMessageOnce(cDbg0, 0, this, null, null, "", METHOD +"isSupportAllowed(" +bAPI +")=" +isSupportAllowed, "");
      
    	// 3. If access not allowed request password
    	if (!isSupportAllowed) {
    		// Warns only when a password was actually submitted, so a first visit, which shows the
    		// empty form, is not logged as a failure.
    		if (mUserSupportPassword != null) Dbg.get().println(3,this,cExecUser,
            "Bad password entered for accessing the raw support pages! ClientVariant=" +pClientVariantId);


        // The client variant is kept as a hidden field so the next submission resolves the same
        // filtered configuration.
        println(out, "<INPUT name=\"PSContextBean.ClientVariantID\" type=\"hidden\" value=\"" +StringTool.nullToEmpty(pClientVariantId) +"\">", escJS);
        println(out, "Password: <INPUT name=\"SupportPassword\" type=\"password\" value=\"\" >", escJS);
        println(out, "<INPUT name=\"Support-Login\" type=\"button\" value=\"Support-Login\" onclick=\"submitSupportConsoleForm('')\">", escJS);
    	}
    	else {
    		// After a login by password the carried token is missing or out of date, so it is
    		// replaced by the freshly built one; the next page can then pass on SPH alone.
    		if (!mSupportPasswordHash2.equals(mUserSupportPasswordHash2)) {
    			mUserSupportPasswordHash2=mUserSupportPasswordHash1;
    		}
  
        println(out, "<INPUT name=\"PSContextBean.ClientVariantID\" type=\"hidden\" value=\"" +StringTool.nullToEmpty(pClientVariantId) +"\">", escJS);
        println(out, "<INPUT name=\"SPH\" type=\"hidden\" value=\"" +mUserSupportPasswordHash2 +"\">", escJS);

        String bExecUser= bRequestBean.getExecUserID();
        boolean bFromLocalConfig= false;
        // With no user on the bean, the "CWID" request attribute is used and stored back, and the
        // output marks it as coming from local configuration.
        if (bExecUser==null) { 
          bExecUser= (String)FdtRequestUtils.getAttribute(bRequest, "CWID", false);
          bRequestBean.setExecUserID(bExecUser);
          bFromLocalConfig= true;  
        }
        println(out, ", ExecUserCwid: <b>" +bRequestBean.getExecUserID() +(bFromLocalConfig ?" (LocalConfig)" :"") +"</b><br>ApplicationIdent: <b>" +ConfigMap.get().getApplicationIdent() +"</b>", escJS);
        // The version line is written only when the configuration defines "version".
        String bAppVersion= (String)mCfg.get("version");
        if (bAppVersion!=null) { println(out, ", ApplicationVersion: <b>" +bAppVersion +"</b>", escJS); }
        
    		println(out, "<br><table style=\"display:inline\"><tr valign=\"top\">", escJS);

    		String bHREF,bClick;
    		
        Map conf           = ConfigMap.get().getSubConfig("tecadm","common");

        // Columns come from a comma list filtered by the bean's client variant, not by the
        // pClientVariantId parameter.
        String bColumnsStr= PropertyTool.getFilteredProperty(conf, "SupportConsole.Columns", bRequestBean.getClientVariantID());
            // An empty property becomes null, so no column tables are written and only the outer
            // table is opened and closed.
            bColumnsStr= StringTool.emptyToNull(bColumnsStr);

        if (bColumnsStr!=null) {
        	// For example "Tools,Logs" gives two columns, each an inner table in its own cell,
        	// headed by that column's ".Name" property.
        	String[] bColumns= StringTool.split(bColumnsStr,',');

    			for (int i=0;i<bColumns.length;i++) {
    				String bColumnKey = bColumns[i];
    				String bColumnName= PropertyTool.getFilteredProperty(conf, "SupportConsole." +bColumnKey +".Name", bRequestBean.getClientVariantID());
        		// *** Build main table with foundation menu
        		println(out, "<td>&nbsp;<table class=\"visible\"><thead><tr><th>" +bColumnName +"</th></tr></thead><tbody>", escJS);
        		int bCounter = 0;
        		// Page indexes 0 to 99 are scanned, so gaps in the numbering are allowed and
        		// indexes from 100 upward are never shown.
        		for (int j=0; j<100; j++) {
        			String bPageInfoStr= StringTool.emptyToNull(
                      PropertyTool.getFilteredProperty(conf, "SupportConsole." +bColumnKey +".Page." +j, bRequestBean.getClientVariantID())
                    );
        			if (bPageInfoStr!=null) {
        				// Each entry needs at least two comma-separated parts: the target first,
        				// then the link text.
        				String[] bPageInfo= StringTool.split(bPageInfoStr,',');
                
        				bHREF  = "#";
        				bClick = "";
        				// "URL:/docs,Docs" gives href "/docs" with no onclick, while "cache,Cache"
        				// gives href "#" and onclick submitSupportConsoleForm('cache').
        				if (bPageInfo[0].startsWith("URL:")) {
                  bHREF  = bPageInfo[0].substring(4); 
        				}
        				else {
                  bClick = " onclick=\"submitSupportConsoleForm('" +bPageInfo[0] +"')\"";
        				}
                // bCounter counts only rows that were written, so the row striping alternates
                // evenly even when page indexes have gaps.
                println(out, "<tr" +(((bCounter % 2)==0) ?"" :" class=\"alternate\"") +"><td><A href=\"" +bHREF +"\"" +bClick +">" +bPageInfo[1] +"</A></td></tr>", escJS);
        				bCounter++;
        			}  // EoIf bPageInfoStr
        		}  // EoFor j (Pages)
  				  println(out, "</tbody></table>&nbsp;", escJS);
        	println(out, "</td>", escJS);
    			}  // EoFor i
    		}
    		// *** Close menu table
	  		println(out, "</tr></table>", escJS);
        	
    	}  /* EoElse NOT isSupportAllowed */
   		
      out.flush();
    }
    catch(Exception e) {
      // Every failure, including a bean of the wrong type or a malformed page entry, reaches the
      // caller as one FdtPageRendererException.
      throw(new FdtPageRendererException(METHOD +"Problems while rendering page...", e, cExecUser));
    }
    if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD +"End...");

  }  /* renderPage */


}  /* END of class FdtSupportConsoleStartPageRendererHTML */
