/*
 * Wraps a response's buffered HTML page in a navigation layout drawn by a Velocity template, and
 * passes binary content through unchanged. The first handled request runs initialize, which reads
 * the component list, mandant, version, title and template settings from ConfigMap and builds the
 * Velocity engine; both handlers call it until the volatile flag is set. handleHTMLContent reads
 * navigation headers from the wrapped response and splits the page into head, body attributes and
 * body. It then builds one navigation tree per configured component, puts these and the page parts
 * into a VelocityContext, and writes the merged template to the real response. Subclasses can
 * change the context and the head filtering through two hooks.
 */
package com.jalnenor.ecim.foundation.web.servlet.filter;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.SimpleProfiler;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BANavigation;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;
import com.jalnenor.ecim.foundation.business.sbeans.nav.ExpandableNavigationTree;
import com.jalnenor.ecim.foundation.business.sbeans.nav.NavItemContext;
import com.jalnenor.ecim.foundation.business.sbeans.nav.NavItemExpansionParameter;
import com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationTree;
import com.jalnenor.ecim.foundation.business.sbeans.nav.SimpleNavigationTree;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogSystem;

public class DefaultNavigationFilter extends AbstractNavigationFilter implements Filter {

	/**
	 * Component names split on commas from the "components" entry of the nav/init config; each one
	 * yields a context entry named name + "Nav".
	 */
	String[] cComponents;
	String   cMandant;
	protected String cTemplateFile;
	private String cVersion = null;
	private String cTitle = null;
	
	/**
	 * initialize overwrites this from the "lazyExpansion" entry. When true, the expansion
	 * parameters go into the item context and the tree returned by BANavigation is used as is;
	 * when false, the returned tree is expanded at once with those parameters.
	 */
	boolean cLazyExpansion = true;	
	/**
	 * Volatile so the unlocked check in both handlers sees the value written at the end of the
	 * synchronized initialize, together with the fields set before it.
	 */
	volatile boolean cIsInitialized = false;

	/**
	 * Implementation of the handling of binary content. 
	 * 
	 */	
	protected void handleBinaryContent(HttpServletRequest pRequest, PLResponseWrapper pWrapped, HttpServletResponse pResponse) throws NavigationFilterException{
		try{
			// Unlocked fast check; initialize checks the flag again under its lock, so concurrent
			// first requests configure the filter only once.
			if (!cIsInitialized) initialize(pRequest);

			/* Here: just write till now: */
            pWrapped.getOutputStream().flush();

			// The flush above pushes pending bytes into the wrapper, so the buffer holds
			// everything the chain wrote.
			byte[]  mContent = pWrapped.getBuffer();			

			// Nothing is written when the buffer is null or the response is already committed; the
			// content length is set only when a content type is also known.
			if ((mContent != null) && (!pResponse.isCommitted())) {
			    /* Set Header for pass through binary content */
			    if (pWrapped.getContentType() != null){
			        pResponse.setHeader("Content-Type", pWrapped.getContentType());
			        pResponse.setContentLength(mContent.length);
			    }
				pResponse.getOutputStream().write(mContent);				
				pResponse.getOutputStream().close();
			}
        }catch(SocketException se){
            // A client that went away is logged at level 3 only; it is recognised by exact message
            // text, in English or in German.
            if("Connection reset".equals(se.getMessage()) || "Daten\u00fcbergabe unterbrochen (broken pipe)".equals(se.getMessage())) {
                Dbg.get().println(3, this, null, "" + se.getClass().getName() + ": Connection reset! (Client not reachable anymore...)");
            } else {
                // The class name is matched by suffix, so a ClosedConnectionException from any
                // package counts as a closed client connection.
                if (se.getClass().getName().endsWith(".ClosedConnectionException")){
                    Dbg.get().println(3, this, null, "" + se.getClass().getName() + ": Connection/Pipe Closed! (Client not reachable anymore...)");
                } else {
                    new NavigationFilterException("Error handling binary content!", se);
                }
            }
		}catch(IOException e){
			new NavigationFilterException("Error handling binary content!", e);
		}catch(java.lang.IllegalStateException stateEx){
			new NavigationFilterException("Tried to write to already committed output stream...! ", stateEx);
		}catch(ServletException ex){
			// A failed initialize is passed on to the caller as a NavigationFilterException.
			throw new NavigationFilterException("Error initializing", ex);
		}
	}
	
	/**
	 * Implementation of the handling of HTML content. 
	 * 
	 */
	protected void handleHTMLContent(HttpServletRequest pRequest, PLResponseWrapper pWrapped, HttpServletResponse pResponse) throws NavigationFilterException{
		try{
			if (!cIsInitialized) initialize(pRequest);
			SimpleProfiler sp = SimpleProfiler.create("navHTML");
			if (sp.isActive())sp.startWatch("handleContent");			
			if (sp.isActive())sp.checkWatch("handleContent", "start");

			/* Here: write everything till now: */
			pWrapped.getWriter().flush();
			// The writer is flushed and closed before the buffer is read, so all characters reach
			// the byte buffer.
			pWrapped.getWriter().close();
			
			byte[]  bContent = pWrapped.getBuffer();			
			// Bytes are decoded with the wrapped response's encoding; an unknown encoding raises
			// UnsupportedEncodingException, which is reported as an unsupported HTML encoding.
			String  mContent = new String(bContent,pWrapped.getCharacterEncoding());
			// The lowercased copy is used only to find tag positions regardless of case; the
			// substrings are cut from mContent, so the page keeps its own case.
			String  mContentLower = mContent.toLowerCase();			
						
			/* Get navigation related headers: */
    		String  mServerID          = pRequest.getHeader("iv_server_name");
    		// The server name is cut to at most 14 characters, e.g. a 20-character value keeps
    		// characters 0 to 13.
    		if (mServerID!=null && mServerID.length()>=14) mServerID = mServerID.substring(0,14);
    		String  mNavContext        = pWrapped.getSingleHeader(cNavContextHeader);		     // navigation context
    		String  mNavFlag           = pWrapped.getSingleHeader(cNavFlagHeader);		         // Flag for navigation available
			String  mNavSegment        = pWrapped.getSingleHeader(cNavSegmentHeader);		     // Segment to be used for navigation
			String  mNavProfile        = pWrapped.getSingleHeader(cNavProfileHeader);		     // Profile of current user
			String  mNavUser           = pWrapped.getSingleHeader(cNavUserHeader);			     // current user
			String  mNavExecUser       = pWrapped.getSingleHeader(cNavExecUserHeader);			 // executing user
		    String  mNavLanguage       = pWrapped.getSingleHeader(cNavLanguageHeader);		     // preferred language of current user
			String  mNavCountry        = pWrapped.getSingleHeader(cNavCountryHeader);			 // preferred country of current user            
			String  mNavLeftHandContent= pWrapped.getSingleHeader(cNavLeftHandContentHeader);    // explicitly requested left hand folder
			
			// Without a navigation flag, or with "false" in any case, the page is sent unchanged
			// and no template is used.
			if ((mNavFlag==null)||(mNavFlag.equalsIgnoreCase("false"))) {
				// delivers content as is!
				pResponse.getWriter().print(mContent);
				pResponse.getWriter().close();
				return;
			}
			Dbg.get().println(dbg2, this, null, "PL: Navigation info Context: "+ mNavContext + " Flag: "+ mNavFlag +" Segment: "+ mNavSegment +" Profile: "+ mNavProfile +" User: "+mNavUser+" Language: "+mNavLanguage+" Country: "+mNavCountry);

			try {
				// A missing or empty profile or user is replaced by the anonymous_profile or
				// anonymous_user entry of the pl/requestwrapper config.
				if ((mNavProfile == null) || (mNavProfile.equals("")))
				{
					Dbg.get().println(dbg2, this, mNavUser, "Presentation Layer received no profile");					
					mNavProfile = (String)ConfigMap.get().getSubConfig("pl","requestwrapper").get("anonymous_profile");
				}
				if ((mNavUser == null) || (mNavUser.equals("")))
				{
					Dbg.get().println(dbg2, this, mNavUser, "Presentation Layer received no user");					
					mNavUser = (String)ConfigMap.get().getSubConfig("pl","requestwrapper").get("anonymous_user");
				}
			}catch(InitException initEx) {
				throw new NavigationFilterException("Cannot access ConfigMap",initEx);
			}
		
			
			/* do we have language and country? */			
			if (mNavLanguage==null){				
				// Without a language header the locale falls back to UK ("en", "GB"), and this
				// also replaces any country header.
				Locale mDefaultLocale = Locale.UK;
				mNavLanguage = mDefaultLocale.getLanguage();		            
				mNavCountry  = mDefaultLocale.getCountry();
			}
			Locale mNavLocale = null;
			// With a language but no country header, mNavLocale stays null and is handed that way
			// to the expansion parameters.
			if (mNavLanguage!=null && mNavCountry!=null){
				mNavLocale = new Locale(mNavLanguage, mNavCountry );						
			}
			
            //Compute expected positions:
            int mIdxHeadTagStart = mContentLower.indexOf("<head>");
            int mIdxHeadTagEnd = mContentLower.indexOf("</head>");
            int mIdxBodyTagStart = mContentLower.indexOf("<body");
            // Searches from the body tag; when "<body" is missing the start of -1 searches from 0,
            // but the check below rejects that page anyway.
            int mIdxBodyTagStartClose = mContentLower.indexOf(">", mIdxBodyTagStart);
            int mIdxBodyTagEnd = mContentLower.indexOf("</body>");
			
			String mHeadContent;
			String mBodyAttributes;
			String mBodyContent;			
			
            // The page must have "<head>", a "</head>" at or after its end, "<body", that tag's
            // ">" and "</body>". Otherwise the exception carries the positions and the whole page.
            if (mIdxHeadTagStart<0 || mIdxHeadTagEnd<(mIdxHeadTagStart+"<head>".length()) 
                     || mIdxBodyTagStart<0 || mIdxBodyTagStartClose<0 || mIdxBodyTagEnd<0) {
                throw new NavigationFilterException("Malformed HTML received. <head>:"+mIdxHeadTagStart+", </head>:"+mIdxHeadTagEnd
                        +", <body>:"+mIdxBodyTagStart+", </body>:"+mIdxBodyTagEnd+"\n\nContent:\n\n"+mContent);
            }
            
            // Extract content according to the expected positions:
            if(mIdxHeadTagEnd > mIdxHeadTagStart+"<head>".length() ) {
                // 6 is the length of "<head>". For "<html><head><title>T</title></head>" the head
                // starts at 6, its content at 12, and the filter then leaves an empty string.
                mHeadContent = mContent.substring( mIdxHeadTagStart+6, mIdxHeadTagEnd);
                mHeadContent=filterHeadContent(mHeadContent);
            } else {
                mHeadContent = "";
            }
            if(mIdxBodyTagStartClose > mIdxBodyTagStart+"<body".length() ) {
                // For "<body class=x>" starting at s, ">" is at s+13, so the attributes are "
                // class=x", leading space included; a bare "<body>" gives "".
                mBodyAttributes = mContent.substring(mIdxBodyTagStart+"<body".length(),mIdxBodyTagStartClose);
            } else {
                mBodyAttributes = "";
            }
            //Take the rest in between body start and body end
            if(mIdxBodyTagEnd > mIdxBodyTagStartClose ) {
                // The body is the text after the body tag's ">" up to "</body>"; if "</body>"
                // comes first, the body is empty.
                mBodyContent = mContent.substring( mIdxBodyTagStartClose+1,  mIdxBodyTagEnd);
            } else {
                mBodyContent = "";
            }
            
            // fill vm context:            
			try {
				
				// The user's profile is the only group passed to the navigation lookup.
				String[] groups = {mNavProfile};
				VelocityContext context = new VelocityContext();

			    // Tags are fetched once per request, shared by every component's parameters and
			    // exposed to the template as "tg".
			    Tags mTags = NavHelper.getNavigationTags(pRequest,cMandant,mNavLanguage,mNavCountry);
                if (sp.isActive()) sp.checkWatch("handleContent", "expansionStart");
                for (int i = 0; i < cComponents.length; i++) {
                    // Each component gets fresh expansion parameters and a fresh item context.
                    NavItemExpansionParameter mParams = new NavItemExpansionParameter(pRequest,pResponse,mNavUser,mNavExecUser,mNavProfile,mNavLocale,mTags);
                    NavItemContext mNavItemContext = new NavItemContext();
                    mNavItemContext.setLazyExpansion(cLazyExpansion);                
                    SimpleNavigationTree mSimpleNavTree;

                    sp.startWatch("expansion");
                    if(cLazyExpansion==true) {
                        mNavItemContext.setExpansionParameter(mParams);
                        mSimpleNavTree = BANavigation.getNavigation(cComponents[i], groups, mNavItemContext);        
                    } else {
                        //*** EXPANDING ...	
                        ExpandableNavigationTree mExpNavTree = BANavigation.getNavigation(cComponents[i], groups, mNavItemContext);        
                        mSimpleNavTree = mExpNavTree.expand(mParams);                
                        //*** ...EXPANDING
                    }   
                    Dbg.get().println(dbg2, this, mNavUser, mSimpleNavTree);                
                    sp.checkWatch("expansion", "afterExpansion (" + cComponents[i] + ")");
                    sp.stopWatch("expansion");

                    sp.startWatch("contextPrep");
                    // process ALL sub-navigations defined by cComponents...
                    NavigationTree mNavTree = new NavigationTree(mSimpleNavTree, mNavContext);
                    sp.checkWatch("contextPrep", "afterTreeBuild");
                    // For example, a component "main" is exposed to the template as "mainNav".
                    context.put(cComponents[i] + "Nav", mNavTree);
                    sp.checkWatch("contextPrep", "afterTagBuild");
                    sp.stopWatch("contextPrep");
                }
                if (sp.isActive()) sp.checkWatch("handleContent", "expansionEnd");
                context.put("tg",mTags);

		        context.put("HeaderContent",mHeadContent);
				context.put("HTMLContent",mBodyContent);					
				context.put("LeftHandContent",  mNavLeftHandContent);				
				// True only when the left-hand header equals "*EMPTY*", ignoring case; a missing
				// header gives false.
				context.put("HideLeftHandNav",  new Boolean((mNavLeftHandContent != null) && (mNavLeftHandContent.equalsIgnoreCase("*EMPTY*"))));
				context.put("ResourceRoot",cNavResourceRoot);
				context.put("TAMResourceRoot",cTAMResourceRoot);
				context.put("BodyAttributes",mBodyAttributes);
				context.put("Version",cVersion);
				context.put("Title",cTitle);
				context.put("ConfigMap",ConfigMap.get());
				context.put("UserProfile",mNavProfile);
				context.put("User",mNavUser);
				context.put("NavLanguage", mNavLanguage);
				context.put("NavCountry", mNavCountry);
				context.put("NavigationContext",mNavContext);			
				context.put("ServerID",mServerID);
				// Called after the built-in entries, so a helper with the same name as one of them
				// replaces it in the context.
				addVelocityContextParams(context);
				
				StringWriter writer = new StringWriter();
				
				if(sp.isActive()) sp.checkWatch("handleContent", "startVM");
		    	// The template is looked up on each request; whether a changed file is reloaded
		    	// depends on the cache and modification-check properties set in initialize.
		    	cNavigationTemplate = cVelocityEngine.getTemplate(cTemplateFile);
		    	cNavigationTemplate.merge(context,writer);
				writer.close();
				if(sp.isActive()) sp.checkWatch("handleContent", "endVM");

				if(sp.isActive()) sp.checkWatch("handleContent", "startWrite");
				
				pResponse.getWriter().print(writer.toString());	
				pResponse.getWriter().close();
				
				if(sp.isActive()) sp.checkWatch("handleContent", "endWrite");
				if(sp.isActive()) sp.stopWatch("handleContent");
				return;
			}catch(Exception e){
				// Any failure while expanding the navigation or rendering is wrapped; the outer
				// catch leaves this exception unchanged.
				throw new NavigationFilterException("Exception in expanding velocity template in NavigationFilter", e);
			}		
		}catch(UnsupportedEncodingException e){
			throw new NavigationFilterException("Encoding of HTML content not supported",e);
		}catch(Exception e){
			throw new NavigationFilterException("Error handling HTML content",e);			
		}
	}

    /** Hook: Add params which are needed in the layout to the VelocityContext.
     * @param context the initial context
     */
    protected void addVelocityContextParams( VelocityContext context ) {
        // Each helper in cHelper is exposed to the template under its own name.
        for(int i = 0; i < cHelper.length; i ++) {
            context.put(cHelper[i].getName(), cHelper[i]);
        }        
    }
	
	/** Hook: filters the head content.<br>
     * default: Cut out the title tag.
     * @param pHeadContent
     * @return filtered content
     */
    protected String filterHeadContent(String pHeadContent) {
        // By default the first title element of the head is removed, with the tag matched
        // regardless of case.
        return cutOut(pHeadContent,"<title","</title>");
    }


    /** 
     * Find a portion of a string delimeted by pPrefix and 
     * pPostfix and cut that part out. 
     *  
     * @param pSource - the source string
     * @param pPrefix - prefix of the delimeted string
     * @param pPostfix - postfix of the delimeted string
     * @return the source string w/o the deleted part
     */
    private String cutOut(String  pSource,
                          String  pPrefix,
                          String  pPostfix)
    {
        // Matching runs on a lowercased copy, so pPrefix and pPostfix must be lowercase. For
        // example, "a<TITLE>x</title>b" becomes "ab".
        int mIdxStart = pSource.toLowerCase().indexOf(pPrefix);
        // With no prefix the start is -1, and indexOf then searches from 0; the check below still
        // returns the source unchanged.
        int mIdxEnd   = pSource.toLowerCase().indexOf(pPostfix,mIdxStart);
        // Only the first prefix and the first postfix after it are removed; later occurrences
        // stay.
        if ((mIdxStart!=-1)&&(mIdxEnd!=-1)&&(mIdxStart<mIdxEnd)){
            return pSource.substring(0,mIdxStart)+pSource.substring(mIdxEnd + pPostfix.length(),pSource.length());
        }else{
            return pSource;
        }
    }

    public DefaultNavigationFilter() {
        super();
    }

    public void init(FilterConfig config) throws ServletException {
        super.init(config);
    }

    /**
     * Initialize the filter. This method is called on the first handling of content
     * and implements the basic configuration of this filter. Subclasses may override this method for
     * advanced configuration, e.g. of specialized velocity helper hooks.
     * @param pRequest
     * @throws ServletException
     */
    protected synchronized void initialize(HttpServletRequest pRequest) throws ServletException {  
        // Checked again under the lock, because several requests may have passed the unlocked
        // check before the first one finished.
        if (cIsInitialized) return;
        try {
	        // Determine components of the navigation requested
	        Map mNavigationConfig = ConfigMap.get().getSubConfig("nav", "init");
	        // StringTool splits the components entry on commas; a null result is rejected after
	        // the try block.
	        cComponents	= StringTool.splitString((String)mNavigationConfig.get("components"), ',');
	        cMandant = (String)mNavigationConfig.get("mandant"); 
	        cVersion    = (String)ConfigMap.get().getSubConfig("nav").get("version");
	        cTitle      = (String)ConfigMap.get().getSubConfig("nav").get("title");
	        
			Properties  bVelocityProps = new Properties();
	    	// cNavConfig is inherited; every entry read from it is optional, and empty values
	    	// leave the Velocity default in place.
	    	String      mTemplatePath  = (String)cNavConfig.get("navTemplatePath");
	    	String      mIsTemplateCached = (String)cNavConfig.get("navCacheTemplate");
			String      mModificationCheckInterval = (String)cNavConfig.get("navModificationCheckInterval");

			if((mTemplatePath!=null)&&(mTemplatePath.length()>0)){
		    	// The template path is resolved to a file-system path through the request's
		    	// context, so the file loader can read it.
		    	bVelocityProps.setProperty("file.resource.loader.path",pRequest.getRealPath(mTemplatePath));
	    	}			
			if (mIsTemplateCached!=null && mIsTemplateCached.length()>0){
		    	bVelocityProps.setProperty("file.resource.loader.cache",mIsTemplateCached);
			}
			if (mModificationCheckInterval!=null&&mModificationCheckInterval.length()>0) {
				bVelocityProps.setProperty("file.resource.loader.modificationCheckInterval",mModificationCheckInterval);		
			}		
			cVelocityEngine = new VelocityEngine();
			// Velocity log output is routed through the named class instead of Velocity's own
			// logging.
			bVelocityProps.setProperty("runtime.log.logsystem.class", "com.jalnenor.ecim.foundation.basic.DebugVelocityToDebug");
			cVelocityEngine.init(bVelocityProps);
	        
	    	cTemplateFile = (String)cNavConfig.get("navTemplateFile");
	        
	    	try {
	            // Boolean(String) is true only for "true" in any case; a missing entry gives false
	            // and not the default true. Only a non-string value reaches the catch.
	            cLazyExpansion = (new Boolean((String)cNavConfig.get("lazyExpansion"))).booleanValue();
	        } catch(Exception booleanEx) {
	            cLazyExpansion = true;
	        }
        } catch (Exception e) {
            // Any configuration failure leaves cIsInitialized false, so the next request tries
            // again.
            throw new ServletException("Initialization of DefaultNavigationFilter failed",e);
        }
        
        if (cComponents==null) throw new ServletException("No navigation components defined");
        // Set last, so a thread that sees true through the volatile read also sees every field
        // assigned above.
        cIsInitialized = true;
    }
    
	/**
	 * A Velocity log system that accepts every message and discards it.
	 */
	public static class DevNullLogSystem implements LogSystem {
		public void init(RuntimeServices arg0) throws Exception {};
		public void logVelocityMessage(int arg0, String arg1) {};		
	}


}
