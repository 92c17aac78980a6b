package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerRuntimeException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingCreator;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.velocity.VelocityContext;

/** Generates the frame around a paged HTML list grid, i.e. the head, the tail and the paging bar. The list
 *  itself is passed in as the body of the tag. With the old layout the paging creator of the controller
 *  context writes the HTML, with the new layout the <code>paging.vm</code> template is used. */
public class PagingTag extends AbstractVelocityTemplateBasedTag {

  private String headline = "";
  private String quickSearch = "";
  private String indexBar = "";
  private String pagingBar = "";
  private String linesPerPage = "";
  private String searchButtonLabel = "";
  private String searchButtonToolTip = "";
  private String quickSearchToolTip = "";
  private int quickSearchWidth = 30;
  private String firstPageToolTip = "";
  private String previousToolTip = "";
  private String nextToolTip = "";
  private String lastPageToolTip = "";
  
  /** Defines the level to be used. A value of <code>-1</code> means "current", any other value is used to
  *   access a context from the paging context stack. */
  private int level = -1;

  /** Defines whether there shall be a persistent paging context used. If this context is defined, it is stored
    *   in the session context, hence it is persistent across page calls. */
  private String persistentContextName = null;

  /**
   * Parsed with Integer.parseInt, so a non-numeric attribute throws NumberFormatException. Any
   * value other than -1 selects a stacked context and cannot be combined with a persistent context
   * (see checkParameters).
   */
  public void setLevel(String theLevel) {
	level = Integer.parseInt(theLevel);
  }

  public void setHeadline(String headline) {
    this.headline = headline;
  }
  public String getHeadline() {
    return headline;
  }

  public void setQuickSearch(String quickSearch) {
    // Lower-cased so that "TRUE" or "True" pass checkBooleanType and match the equals("true")
    // tests later. A null argument throws NullPointerException here.
    this.quickSearch = quickSearch.toLowerCase();
  }
  public String getQuickSearch() {
    return quickSearch;
  }

  public void setIndexBar(String indexBar) {
    this.indexBar = indexBar.toLowerCase();
  }
  public String getIndexBar() {
    return indexBar;
  }

  public void setPagingBar(String pagingBar) {
    this.pagingBar = pagingBar.toLowerCase();
  }
  public String getPagingBar() {
    return pagingBar;
  }

  /**
   * Unlike the other text attributes, the label is translated here, at set time, so
   * fillVelocityContext puts it into the template unchanged.
   */
  public void setSearchButtonLabel(String label) throws ControllerException {
	if (!getRequestContext().getControllerContext().usesNewLayout())
		throw new ControllerException("Search button labels can only be defined when using the new layout.");
    this.searchButtonLabel = getRequestContext().getTags().getTag(label);
  }

  public void setLinesPerPage(String linesPerPage) {
    this.linesPerPage = linesPerPage.toLowerCase();
  }
  public String getLinesPerPage() {
    return linesPerPage;
  }

  /**
   * In the new layout the superclass handles the end of the tag. In the old layout the HTML was
   * already written in doAfterBody, so only the attributes are reset.
   */
  public int doEndTag() throws JspException {
	  boolean noProblem = true;
	  // Captured before the try, because setDefaultParameterValues clears persistentContextName
	  // before the finally block runs.
	  String contextName = persistentContextName;
	  LC.dbg2(this, "doEndTag: Starting. noProblem=" + noProblem + ", contextName='" + contextName + "'");
	  try {
	    // both the old and the new layout approach are supported; with the old one the tag
	    // has already been written in doAfterBody ...
	   	if (getRequestContext().getControllerContext().usesNewLayout())
	   		return super.doEndTag();
		setDefaultParameterValues();
		return EVAL_PAGE;
	  }
	  catch (Exception e) {
        noProblem = false;
		new ControllerException("Failed to end the paging tag.", e);
	    throw new JspException("Failed to end the paging tag.");
	  }
	  finally {
        // The finally block also runs after the successful returns. The paging context is
        // persisted only if no exception occurred and a persistent name was set.
        LC.dbg2(this, "doEndTag: noProblem=" + noProblem + ", contextName='" + contextName + "'");
		if (noProblem && contextName != null) {
		  SessionContext sc = getRequestContext().getSessionContext();
		  try { 
		    LC.dbg2(this, "doEndTag: Persisting paging context 'fcf.sessionContext.persistentPagingContext:" + contextName + "'.");
	        // The key is the fixed prefix plus the context name, e.g.
	        // "fcf.sessionContext.persistentPagingContext:orders" for the context name "orders".
	        // Anything that reads the persisted context must use the same prefix.
	        sc.set("fcf.sessionContext.persistentPagingContext:" + contextName, getRequestContext().getPagingContext(contextName)); 
		  }
		  catch (Exception e) { 
			new ControllerException("Failed to persist the paging context.", e);
			// Throwing from the finally block replaces the value the try block already returned.
			throw new ControllerTagException("Failed to persist the paging context.", e); 
		  }
		}
	  }
  }

  /** Sets the flag for being a persistent paging context. If you set this attribute to <code>true</code>, the
    *   page name is used as the context name, any other value except <code>false</code> is used as the context
    *   name itself. The paging context is then stored in the session context with a special prefix. */
  public void setPersistentContext(String context) throws ControllerException {
    // "true" uses the current page name as the context name. This means two tags on one page that
    // both use "true" share one session entry.
    if (context.equalsIgnoreCase("true"))
      persistentContextName = getRequestContext().getJSPContext().getPageName();
    else {
    	// "false" is rejected rather than ignored, since it would otherwise become a context
    	// literally named "false".
    	if (context.equalsIgnoreCase("false"))
    		throw new ControllerException("Persistent paging context parameters must not be 'false'." +
    				                      " Simply remove the attribute."); 
    	persistentContextName = context; 
    }

    LC.dbg2(this, "setPersistentContext: persistentContext='" + persistentContextName + "'");
  }

  public int doAfterBody() throws JspException {
	try {
	  // both the old and the new layout approach are supported ...
	  if (getRequestContext().getControllerContext().usesNewLayout()) {
		LC.dbg2(this, "doAfterBody: invoking new layout handler.");
		int result = super.doAfterBody();
		LC.dbg2(this, "doAfterBody: result from new layout handler: " + result + ".");
		return result;
	  }
	  LC.dbg2(this, "doAfterBody: invoking old layout handler.");
	  try {
		// Old layout path: the buffered body is taken out and wrapped by the paging creator's
		// HTML.
		BodyContent bc = getBodyContent();
		// Now read the body of the tag and reset its content. Then the complete paging HTML including
		// the body is written to the enclosing writer.
		String body = bc.getString();
		// Clearing the body keeps the list from being written a second time when the body content
		// is flushed.
		bc.clearBody();
		// Written to the enclosing writer, not the body content, so the output reaches the page.
		javax.servlet.jsp.JspWriter writer = getPreviousOut();
		RequestContext requestContext = RequestContext.getContext(pageContext);
		// Now we create the actual string. To do so, we use the paging creator from the controller context ...
		PagingCreator pagingCreator = requestContext.getControllerContext().getPagingCreator();
		// Each flag is true only for the exact lower-cased value "true". An empty or omitted
		// attribute counts as false.
		pagingCreator.writeCompletePagingHTML(requestContext, writer, getHeadline(), body, getQuickSearch().equals("true"),
					                       	  getIndexBar().equals("true"), getPagingBar().equals("true"), 
					                       	  getLinesPerPage().equals("true"));
		// SKIP_BODY ends the body after one pass, so the body is never evaluated again.
		return SKIP_BODY;
	  }
	  catch (Exception e) {
		throw new ControllerRuntimeException("Failed to generate the body content.", e);
	  }
	}	
	catch (Exception e) {
		new ControllerException("Failed to process the body in the paging tag.", e);
		// Only the message reaches the JspException; the cause is not attached to it.
		throw new JspException("Failed to process the body in the paging tag.");
	}	
  }
  
  // Implementation
  
  protected void setDefaultParameterValues() throws Exception {
	this.headline = "";
	this.quickSearch = "";
	this.indexBar = "";
	this.pagingBar = "";
	this.linesPerPage = "";
	this.searchButtonLabel = getRequestContext().getTags().getTag("Search");
	this.searchButtonToolTip = "";
	this.quickSearchToolTip = "";
	this.quickSearchWidth = 30;
	this.firstPageToolTip = "First";
	this.previousToolTip = "Previous";
	this.nextToolTip = "Next";
	this.lastPageToolTip = "Last";
	this.level = -1;
	this.persistentContextName = null;
  }
  
  protected void checkParameters() throws Exception {
	this.checkBooleanType(this.quickSearch, "quickSearch");
	this.checkBooleanType(this.indexBar, "indexBar");
	this.checkBooleanType(this.pagingBar, "pagingBar");
	this.checkBooleanType(this.linesPerPage, "linesPerPage");
	// level and persistentContextName are mutually exclusive, because getPagingContext reads the
	// persistent name only when level is -1.
	if (this.level != -1 && this.persistentContextName != null)
		throw new ControllerException("You must not define both 'level' and 'persistentContext'." +
				                       " Persistent contexts are not (yet) implemented for stacked paging contexts.");
  }
  
  private void checkBooleanType(String value, String name) throws ControllerException {
	// The empty string is allowed and means the attribute was not given. Values are already
	// lower-cased by their setters.
	if (value.length() > 0 && !value.equals("true") && !value.equals("false"))
		throw new ControllerException("Invalid value '" + value + "' for parameter '" + name + "'.");
  }
  
  protected String getTemplateName() throws Exception {
	return "paging.vm";
  }

  protected void fillVelocityContext(VelocityContext context) throws Exception {
	Tags tags = getRequestContext().getTags();
	// headline and the tool tips are tag keys and are translated here. searchButtonLabel is not,
	// because it was translated when it was set.
	context.put("headline", tags.getTag(headline));
	context.put("quickSearch", quickSearch);
	context.put("indexBar", indexBar);
	context.put("pagingBar", pagingBar);
	context.put("linesPerPage", linesPerPage);
	// explicitly defined search button labels are already translated
	context.put("searchButtonLabel", searchButtonLabel);
	context.put("searchButtonToolTip", tags.getTag(searchButtonToolTip));
	context.put("quickSearchToolTip", tags.getTag(quickSearchToolTip));
	context.put("quickSearchWidth", String.valueOf(this.quickSearchWidth));
	context.put("firstPageToolTip", tags.getTag(firstPageToolTip));
	context.put("previousToolTip", tags.getTag(previousToolTip));
	context.put("nextToolTip", tags.getTag(nextToolTip));
	context.put("lastPageToolTip", tags.getTag(lastPageToolTip));
	context.put("pc", getPagingContext());
	context.put("pagingContext", getPagingContext());
	context.put("fields", getRequestContext().getFormDC());
	context.put("formDC", getRequestContext().getFormDC());
	context.put("rc", getRequestContext());
	context.put("requestContext", getRequestContext());
	context.put("tags", getRequestContext().getTags());
	context.put ("tg", getRequestContext().getTags());
	
	// #####################################
	// Paging constants for the templates

    context.put("PAGING_DEFAULT_LINES_PER_PAGE", String.valueOf(20));

	context.put("PAGING_START_LINE_PARAMETER", "pgStartingLine");
    context.put("PAGING_END_LINE_PARAMETER", "pgEndLine");
    context.put("PAGING_TOTAL_LINES_PARAMETER", "pgTotalLines");
    context.put("PAGING_LINES_PER_PAGE_PARAMETER", "pgLinesPerPage");
    context.put("PAGING_CURRENT_INDEX_PARAMETER", "pgCurrentIndex");
    context.put("PAGING_QUICK_SEARCH_PARAMETER", "pgQuicksearch");
    context.put("PAGING_LEFT_TRUNCATED_PARAMETER", "pgLefttruncated");

    context.put("PAGING_INDEX_BUTTON", "index");
    context.put("PAGING_COMMAND_RESET_PAGING", "RESET");
    context.put("PAGING_COMMAND_RESET_PAGING_PARAMETER", "pgResetPaging");

    // -1 and -2 are put in as strings, so templates compare them as text. PAGING_NO_MOVE and
    // PAGING_INDEX_NO_MOVE have the same value.
    context.put("PAGING_INDEX_ALL", String.valueOf(-1));
    context.put("PAGING_NO_MOVE", String.valueOf(-2));
    context.put("PAGING_THE_INDEX", "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    context.put("PAGING_INDEX_OTHER", String.valueOf(999));
    context.put("PAGING_DB_ASTERIX", "%");
    
    context.put("PAGING_EVENT_LINES_PER_PAGE", "pg_linesPerPage");
    context.put("PAGING_EVENT_NEXT_PAGE", "pg_NextPage");
    context.put("PAGING_EVENT_PREVIOUS_PAGE", "pg_PrevPage");
    context.put("PAGING_EVENT_PAGE_PREFIX", "pg_Page_");
    context.put("PAGING_EVENT_CHAR_PREFIX", "pg_Char_");
    context.put("PAGING_EVENT_NEXT_CHAR", "pg_Char_next");
    context.put("PAGING_EVENT_PREVIOUS_CHAR", "pg_Char_prev");
    context.put("PAGING_EVENT_ALL_CHARS", "pg_Char_all");
    context.put("PAGING_EVENT_OTHER_CHARS", "pg_Char_other");
    context.put("PAGING_EVENT_QUICK_SEARCH", "pg_Quicksearch");
    context.put("PAGING_SHOW_TOTAL_LINES", "ShowValuesForTotalLines");
    
    context.put("PAGING_INDEX_NO_MOVE", String.valueOf(-2));

    // Background colors
    
    context.put("PG_BGCOLOR", "#CCCCCC");
    context.put("PG_BGROWDARK", "#D6D6D6");
    context.put("PG_BGROWBRIGHT", "#E5E5E5");
    context.put("PG_DEFAULT_LINESPERPAGE", String.valueOf(20));
    
    // #####################################
    
	// the paging bar template needs a valid list of lines per page arguments ...
	
    context.put("linesPerPageList", getLinesPerPageList());
	
    // and last but not least, let's add a list of characters as we also need them for the taglibs ...
    
    ArrayList pagingIndexList = new ArrayList();
    // Builds a list of single-letter strings, "A" through "Z", in the same order as
    // PAGING_THE_INDEX.
    for (int i = 0; i < "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(); i++)
    pagingIndexList.add(String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i)));
    context.put("pagingIndexList", pagingIndexList);
    
    context.put("PAGING_EVENT_PARAMETER_NAME", getRequestContext().getControllerContext().getRequestingPageEventParameterName());
    context.put("out", System.out); // for debugging
  }

  // determines the list of available page sizes as defined by the configuration cache ...
  private List getLinesPerPageList() throws ControllerException {
    // A comma-separated setting such as "10, 25, 50". Each entry is trimmed before it is parsed,
    // so a non-numeric or empty entry (e.g. from a trailing comma, as in "10,,20") throws
    // NumberFormatException.
    String sizes = getRequestContext().getControllerContext().getConfigurationSetting("Paging", "AvailablePagingSizes");
    // If the setting is missing or empty, the built-in list is used.
    if (sizes == null || sizes.length() == 0)
      sizes = "10, 20, 30, 50, 100";
    StringTokenizer parser = new StringTokenizer(sizes, ",");
    ArrayList list = new ArrayList();
    while (parser.hasMoreTokens())
      list.add(new Integer(Integer.parseInt(parser.nextToken().trim())));
    return list;
  }
  
  /** Sets the tool tip for the first page search button. */
  public void setFirstPageToolTip(String toolTip) throws ControllerException {
	if (!getRequestContext().getControllerContext().usesNewLayout())
		throw new ControllerException("Tool tips can only be defined when using the new layout.");
	firstPageToolTip = toolTip;
  }
  
  /** Sets the tool tip for the last page search button. */
  public void setLastPageToolTip(String toolTip) throws ControllerException {
	if (!getRequestContext().getControllerContext().usesNewLayout())
		throw new ControllerException("Tool tips can only be defined when using the new layout.");
	lastPageToolTip = toolTip;
  }
  
  /** Sets the tool tip for the previous page search button. */
  public void setPreviousToolTip(String toolTip) throws ControllerException {
	if (!getRequestContext().getControllerContext().usesNewLayout())
		throw new ControllerException("Tool tips can only be defined when using the new layout.");
	previousToolTip = toolTip;
  }
  
  /** Sets the tool tip for the next page search button. */
  public void setNextToolTip(String toolTip) throws ControllerException {
	if (!getRequestContext().getControllerContext().usesNewLayout())
		throw new ControllerException("Tool tips can only be defined when using the new layout.");
	nextToolTip = toolTip;
  }

  /** Sets the tool tip for the quick search edit field. */
  public void setQuickSearchToolTip(String toolTip) throws ControllerException {
	if (!getRequestContext().getControllerContext().usesNewLayout())
		throw new ControllerException("Tool tips can only be defined when using the new layout.");
	quickSearchToolTip = toolTip;
  }
  
  public void setQuickSearchWidth(String width) throws ControllerException {
	if (!getRequestContext().getControllerContext().usesNewLayout())
		throw new ControllerException("The quick search width can only be defined when using the new layout.");
	// Only numbers are accepted, and the value is not range-checked. A non-numeric string throws
	// NumberFormatException.
	this.quickSearchWidth = Integer.parseInt(width);
  }

  public void setSearchButtonToolTip(String toolTip) throws ControllerException {
	if (!getRequestContext().getControllerContext().usesNewLayout())
		throw new ControllerException("Tool tips can only be defined when using the new layout.");
	this.searchButtonToolTip = toolTip;
  }

  /** Helper method to determine the paging context to be referred to. Note that this might be either
    *   a context from the context stack or a persistent one - which one to get precisely is something we
    *   have to know here. */
  private PagingContext getPagingContext() throws ControllerException {
    PagingContext pc = null;
    // For level -1 the context is looked up by persistentContextName, which may be null, meaning
    // the current context. Other levels index the paging context stack.
    if (level == -1)
      pc = getRequestContext().getPagingContext(persistentContextName);
    else
      pc = getRequestContext().getPagingContextFromStack(level);
    return pc;
  } 
}
