/*
 * Renders the support console start page: a password form when access is refused, or hidden fields
 * plus a configured table of support page links when it is granted. Access is granted when the
 * tecadm/common config disables security for the request's portlet API, or when the client sends a
 * token that matches one built from the current date, the configured password hash and the session
 * id. renderPage accepts either a password typed in the form or the SPH token carried from an
 * earlier page, while getSupportConsolePasswordCheck accepts only the SPH token and throws on
 * failure. The generated inputs and links call submitSupportConsoleForm with a page name.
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
import java.util.Properties;

//
// Renders the SupportConsole
//
// @see com.jalnenor.ecim.foundation.web.supportconsole.FdtSupportConsoleRequestBean
//
public class FdtSupportConsoleStartPageRendererHTML extends FdtPageRendererWriterImpl {
	private static final long serialVersionUID = 1L;

 	/**
 	 * Builds a back link whose click submits the console form with an empty page name; the
 	 * application ident is placed in the title without escaping.
 	 */
 	public static String getSupportConsoleReturnToMenuLink() { return "<A HREF=\"#\" TITLE=\""+ConfigMap.get().getApplicationIdent()+"\" onclick=\"submitSupportConsoleForm('')\">&lt;=</A>"; }

	/**
	 * Replaces the five HTML-significant characters so a value can sit inside a double- or
	 * single-quoted attribute, for example a"b becomes a&quot;b; a null input returns null, which
	 * string concatenation then renders as "null".
	 */
	private static String escapeHtmlAttribute(String pValue) {
		if (pValue == null) return null;
		StringBuilder b = new StringBuilder(pValue.length() + 16);
		for (int i = 0; i < pValue.length(); i++) {
			char c = pValue.charAt(i);
			switch (c) {
				case '&': b.append("&amp;"); break;
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				case '"': b.append("&quot;"); break;
				case '\'': b.append("&#39;"); break;
				default: b.append(c);
			}
		}
		return b.toString();
	}


	/**
	* Create the JavaScript Function "submitSupportform()" .
	* If additional check for cross-site-scripting is configured then this function
	* replaces "&"-Characters in FormFields before submitting the form.
	* @param bFormFields FormFields that should be checked against XSS
	* @param isXSiteScrProtectionActive True if additional check for cross-site-scripting is configured
	* @return A JavaScript Function for replacing "&" in the specified FormFields
	*/
	public static String createSubmitSupportformJSFunction(String[] bFormFields, boolean isXSiteScrProtectionActive){
		StringBuffer result = new StringBuffer(512);

		result.append("function submitSupportform(){\r\n");
		// When protection is inactive, the generated function does nothing but submit the form.
		if(isXSiteScrProtectionActive){
			for(int i=0; i<bFormFields.length; i++){
				String bField = bFormFields[i];
				// JavaScript's replace with a string pattern changes only the first match, so a
				// field value "a&b&c" is submitted as "a&amp;b&c".
				result.append("\tif(document.forms[\"supportform\"]."+bField+"!=undefined)document.forms[\"supportform\"]."+bField+".value=document.forms[\"supportform\"]."+bField+".value.replace(\"&\",\"&amp;\");\r\n");
			}
		}

		result.append("\tdocument.supportform.submit();\r\n");
		result.append("}\r\n");
		return result.toString();
	}


	public static String getSupportConsolePasswordCheck( Object pRequest ) throws NestingException {
		// The API value is appended to the config key, so API "X" reads
		// Support.disableSecurityForEnvX, and a null API reads the key ending in "null".
		String bClientVariantId = (String)FdtRequestUtils.getAttribute(pRequest,"PSContextBean.ClientVariantID",false);

		String bAPI = (String)FdtRequestUtils.getAttribute(pRequest,"PSContextBean.PortletAPI",false);

		// java.sql.Date prints as yyyy-mm-dd, so the expected token changes at midnight and a
		// token issued the previous day stops matching.
		String mDate = (new Date(System.currentTimeMillis())).toString();

		Properties mCfg = ConfigMap.get().getSubCfg("tecadm","common");
		String mSecurityDisableStr = PropertyTool.getFilteredProperty(mCfg,"Support.disableSecurityForEnv"+bAPI,bClientVariantId);
		boolean mSecurityDisabled = BooleanTool.getBoolean(mSecurityDisableStr,false);

		Dbg.get().println(5,"FDT_Security",null,"ClientVariantId="+bClientVariantId+", API="+bAPI+", SecurityDisabled="+mSecurityDisabled);

		String mSupportPasswordHash = StringTool.nullToEmpty(PropertyTool.getFilteredProperty(mCfg,"Support.passwordhash",bClientVariantId));
		// The expected token is the encrypt of date, configured hash and session id, so a token
		// taken from another session or day does not match.
		String mSupportPasswordHash2 = StringTool.encrypt(mDate + mSupportPasswordHash + FdtRequestUtils.getSessionId(pRequest,false));
		String mUserSupportPasswordHash2 = FdtRequestUtils.getParameter(pRequest,"SPH",false);

		// An empty configured hash refuses access unless security is disabled, so an unconfigured
		// variant cannot be opened by sending any token.
		boolean isSupportAllowed = mSecurityDisabled || (mSupportPasswordHash.length()>0 && mSupportPasswordHash2.equals(mUserSupportPasswordHash2));

		if(!isSupportAllowed){
			String bMsg = "Access to "+(bClientVariantId==null?"":bClientVariantId+" ")+"SupportPages not allowed...  Redirecting to SupportMenu!";
			Dbg.get().println(3,"FDT_Security",null,bMsg);
			throw new NestingException(bMsg,null,null,null,null,true,true);
		}

		Dbg.get().println(5,"FDT_Security",null,"SupportConsole PasswordCheck OK...");
		// Echoes the accepted token back as a hidden field so the next submission passes this
		// check again.
		return "<INPUT name=\"PSContextBean.ClientVariantID\" type=\"hidden\" value=\""+escapeHtmlAttribute(StringTool.nullToEmpty(bClientVariantId))+"\">"
			+"<INPUT name=\"SPH\" type=\"hidden\" value=\""+escapeHtmlAttribute(mUserSupportPasswordHash2)+"\" >";
	}


	@Override
	public void renderPage(
		String pFormNamespace,
		String pClientVariantId,
		Long pReportId,
		String pBaseUrlAjax,
		String pBaseUrlImg,
		Writer out
	)
	throws FdtPageRendererException
	{
		// Passed to every println below, so no output is escaped for JavaScript.
		boolean escJS = false;
		try{
			FdtRequestBean bRequestBean = cRequestBean;
			Object bRequest = bRequestBean.getExternalRequest();
			String bAPI = (String)FdtRequestUtils.getAttribute(bRequest,"PSContextBean.PortletAPI",false);
	
	        Dbg.get().println(cDbg0,this,cExecUser,"Start... Namespace="+pFormNamespace+", ClientVariantId="+pClientVariantId+", API="+bAPI);
	
			String mDate = (new Date(System.currentTimeMillis())).toString(); // format -> yyyy-mm-dd
	
			Properties mCfg = ConfigMap.get().getSubCfg("tecadm","common");
			String mSecurityDisableStr = PropertyTool.getFilteredProperty(mCfg,"Support.disableSecurityForEnv"+bAPI,pClientVariantId);
			boolean mSecurityDisabled = BooleanTool.getBoolean(mSecurityDisableStr,false);
	
			Dbg.get().println(5,this,cExecUser,"ClientVariantId="+pClientVariantId+", API="+bAPI+", SecurityDisabled="+mSecurityDisabled);
	
			String mSupportPasswordHash = StringTool.nullToEmpty(PropertyTool.getFilteredProperty(mCfg,"Support.passwordhash",pClientVariantId));
			String mSupportPasswordHash2 = StringTool.encrypt(mDate + mSupportPasswordHash + FdtRequestUtils.getSessionId(bRequest,false));
	
			// The typed password is encrypted once and then combined with date and session exactly
			// as the configured hash is, so login succeeds when encrypt(password) equals
			// Support.passwordhash.
			String mUserSupportPassword = (String)((FdtSupportConsoleRequestBean)bRequestBean).getAttribute("SupportPassword");
			String mUserSupportPasswordHash = StringTool.encrypt(mUserSupportPassword);
			String mUserSupportPasswordHash1 = StringTool.encrypt(mDate + mUserSupportPasswordHash + FdtRequestUtils.getSessionId(bRequest,false));
	
			// SPH is the token issued by an earlier accepted page, which lets later pages pass
			// without the password.
			String mUserSupportPasswordHash2 = (String)((FdtSupportConsoleRequestBean)bRequestBean).getAttribute("SPH");
	
			// Either the fresh password route or the carried token route grants access; both
			// require a non-empty configured hash.
			boolean isSupportAllowed = mSecurityDisabled || (
				((mSupportPasswordHash.length()>0) && mSupportPasswordHash2.equals(mUserSupportPasswordHash1))
				|| ((mSupportPasswordHash.length()>0) && mSupportPasswordHash2.equals(mUserSupportPasswordHash2))
			);

	        Dbg.get().dbgLogMessageOnce(cDbg0,0,this,null,null,"","isSupportAllowed("+bAPI+")="+ isSupportAllowed,"");
	
			if( !isSupportAllowed ){
				// Logs only when a password field was actually submitted, so the first visit,
				// which carries no password, is not reported as a bad attempt.
				if( mUserSupportPassword!=null ) 
					Dbg.get().println(3,this,cExecUser,"Bad password entered for accessing the raw support pages! ClientVariant="+pClientVariantId);
				println( out,"<INPUT name=\"PSContextBean.ClientVariantID\" type=\"hidden\" value=\""+escapeHtmlAttribute(StringTool.nullToEmpty(pClientVariantId))+"\">",escJS);
				println( out,"Password: <INPUT name=\"SupportPassword\" type=\"password\" value=\"\" >",escJS );
				println( out,"<INPUT name=\"Support-Login\" type=\"button\" value=\"Support-Login\" onclick=\"submitSupportConsoleForm('')\">",escJS );
			}
			else{
				// After a password login the request has no valid SPH, so the freshly computed
				// token is issued instead; the next page then passes through the token route.
				if( ! mSupportPasswordHash2.equals(mUserSupportPasswordHash2) ) mUserSupportPasswordHash2 = mUserSupportPasswordHash1;
				println( out,"<INPUT name=\"PSContextBean.ClientVariantID\" type=\"hidden\" value=\""+escapeHtmlAttribute(StringTool.nullToEmpty(pClientVariantId))+"\">",escJS);
				println( out,"<INPUT name=\"SPH\" type=\"hidden\" value=\""+escapeHtmlAttribute(mUserSupportPasswordHash2)+"\">",escJS);

				// Print information
				String bExecUser = bRequestBean.getExecUserID();
				boolean bFromLocalConfig = false;
				// With no executing user on the bean, the CWID request attribute is used and
				// stored on the bean, and the display marks it as "(LocalConfig)".
				if( bExecUser==null ){
					bExecUser = (String)FdtRequestUtils.getAttribute(bRequest,"CWID",false);
					bRequestBean.setExecUserID(bExecUser);
					bFromLocalConfig = true;
				}
				println( out,", ExecUserCwid: <b>"+bRequestBean.getExecUserID()+(bFromLocalConfig?" (LocalConfig)":"")+"</b><br>"
						+"ApplicationIdent: <b>"+ConfigMap.get().getApplicationIdent()+"</b>",escJS);
				String bAppVersion = (String)mCfg.get("version");
				if( bAppVersion!=null ) println( out,", ApplicationVersion: <b>"+bAppVersion+"</b>",escJS);

				println( out,"<br>"
						+"<table style=\"display:inline\"><tr valign=\"top\">",escJS);

				// Build Table
				Properties conf = ConfigMap.get().getSubCfg("tecadm","common");
				String bColumnsStr = PropertyTool.getFilteredProperty(conf, "SupportConsole.Columns", bRequestBean.getClientVariantID() );
				bColumnsStr = StringTool.emptyToNull(bColumnsStr);
				// SupportConsole.Columns is a comma-separated list of column keys, for example
				// "A,B" reads SupportConsole.A.Name and SupportConsole.A.Page.0 onward, then the
				// same for B.
				if( bColumnsStr!=null ){
					String[] bColumns = StringTool.split(bColumnsStr,',');
					for( int i=0; i<bColumns.length; i++){
						String bColumnKey = bColumns[i];
						String bColumnName = PropertyTool.getFilteredProperty(conf, "SupportConsole."+bColumnKey+".Name", bRequestBean.getClientVariantID() );
						println( out,"<td>&nbsp;<table class=\"visible\"><thead><tr><th>"+bColumnName+"</th></tr></thead><tbody>",escJS);
						int bCounter = 0;
						// Page indices 0 to 99 are scanned and empty entries are skipped, so
						// numbering may have gaps; indices from 100 upward are never read.
						for( int j=0; j<100; j++){
	                        String bPageInfoStr1= PropertyTool.getFilteredProperty(conf, "SupportConsole."+bColumnKey+".Page."+j ,bRequestBean.getClientVariantID());
	
	                         String   bPageInfoStr= StringTool.emptyToNull(bPageInfoStr1);

							if( bPageInfoStr!=null ){
								// A page entry is "target,label": for "URL:/x,Docs" the link goes
								// to /x, while for "logs,Logs" the link stays at # and submits the
								// form with page name logs.
								String[] bPageInfo = StringTool.split(bPageInfoStr,',');
								String bHREF = "#";
								String bClick = "";
								if( bPageInfo[0].startsWith("URL:") ) bHREF = bPageInfo[0].substring("URL:".length());
								else bClick = " onclick=\"submitSupportConsoleForm('"+bPageInfo[0]+"')\"";
	
								// The counter advances only for written rows, so striping
								// alternates evenly even when page indices have gaps.
								println(out,"<tr"+(bCounter%2==0?"":" class=\"alternate\"")+"><td><A href=\""+bHREF+"\""+bClick+">"+bPageInfo[1]+"</A></td></tr>",escJS);
								bCounter++;
							}
						}
						println(out,"</tbody></table>&nbsp;",escJS);
						println( out,"</td>",escJS);
					}
				}
				println( out,"</tr></table>",escJS);
			}

			// Flushes so the whole page reaches the writer before the method returns; any failure
			// here is wrapped like the others.
			out.flush();

		}
		catch(Exception e){ throw new FdtPageRendererException("Problems while rendering page...",e,cExecUser); }
		// Reached only after successful rendering, because every exception above is rethrown as
		// FdtPageRendererException.
		if(cIsDbg2Active) Dbg.get().println(cDbg2,this,cExecUser,"End...");
	}
}
