package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Node of a navigation tree. Links to parent, siblings and children are plain references kept by
 * the caller; no setter updates the other side of a link.
 */
public class NavigationItem {

  String cComponent = null;
  String cContext = null;
  Long cPosition = null;
  String cTag = null;
  String cLink = null;
  String cTargetWindow = null;
  String cInformation = null;
  Hashtable cPostParameters = null;
  String cGroupPermission = null;
  String cUserPermission = null;
  String cAccessChecker = null;
  String cLinkBuilder = null;
  String cNavigationBuilder = null;
  boolean cToBeTranslated = true;
  String cStyle = null;
  
  NavigationItem cParent = null;
  NavigationItem cPrevSibling = null;
  NavigationItem cNextSibling = null;
  ArrayList cChildren = null;

  NavItemContext cParams = null;

  public NavigationItem() {
    super();
  }

  /**
   * Copies only the item's own attributes, not its tree links. Post parameters and context are
   * shared by reference, and cStyle is not copied.
   */
  private NavigationItem(NavigationItem pItem)
  {
    super();

    cComponent = pItem.cComponent;
    cContext = pItem.cContext;
    cPosition = pItem.cPosition;
    cTag = pItem.cTag;
    cLink = pItem.cLink;
    cTargetWindow = pItem.cTargetWindow;
    cInformation = pItem.cInformation;
    cPostParameters = pItem.cPostParameters;
    cGroupPermission = pItem.cGroupPermission;
    cUserPermission = pItem.cUserPermission;
    cAccessChecker = pItem.cAccessChecker;
    cLinkBuilder = pItem.cLinkBuilder;
    cNavigationBuilder = pItem.cNavigationBuilder;
    cToBeTranslated = pItem.cToBeTranslated;
    cParams = pItem.cParams;
  }

  public NavigationItem(NavigationItem pItem, boolean pCopyConnections)
  {
    // With pCopyConnections the links come from the getters, so under lazy expansion they may be
    // expanded items or a fresh list rather than the stored ones.
    this(pItem);

    if(pCopyConnections)
    {
      cChildren = pItem.getChildren();
      cParent = pItem.getParent();
      cPrevSibling = pItem.getPrevSibling();
      cNextSibling = pItem.getNextSibling();
    }
  }

  public boolean isRoot()
  {
    return cParent==null;
  }

  public boolean isLeaf()
  {
    return cChildren==null || cChildren.size()==0;
  }

  /**
   * An item without a link is treated as a separator, even if it has a tag or children.
   */
  public boolean isSeparator()
  {
    return cLink==null;
  }

  public NavigationItem getFirstChild()
  {
    if(cChildren!=null && cChildren.size()>0)
    {
      return (NavigationItem)cChildren.get(0);
    }
    else return null;
  }

  public String getComponent() {
    return cComponent;
  }
  
  public String getContext() {
    return cContext;
  }
  
  public String getGroupPermission() {
    return cGroupPermission;
  }
  
  public String getInformation() {
    return cInformation;
  }
  
  /**
   * Relative links are returned as they are; links starting with '/' get the navigation context
   * appended as a query parameter. For example "/a?x=1" becomes "/a?x=1&<header>=<encoded
   * context>".
   */
  public String getLink() throws InitException {
    if (cLink == null || cLink.equals("")) return null;
    
    if (cLink.charAt(0) != '/') {
      return cLink;
    }

    // Needs a non-null context here; a null context fails with a NullPointerException.
    StringBuffer tmpLink = new StringBuffer(cLink.length()+15+getContext().length());

    tmpLink.append(cLink);
    
    if (cLink.indexOf('?') != -1) {
      tmpLink.append('&');
    }
    else {
      tmpLink.append('?');            
    }

    tmpLink.append(ConfigMap.get().getSubConfig("pl").get("navfilter.navContextHeader"));
    tmpLink.append('=');
    tmpLink.append(StringTool.encodeURLWithDefaultFileEnc(getContext()));

    return tmpLink.toString();    
  }

  public String getBasicLink() {
    return cLink;
  }
  
  public NavigationItem getParent() {
    return cParent;
  }
  
  public Long getPosition() {
    return cPosition;
  }
  
  public Hashtable getPostParameters() {
    return cPostParameters;
  }
  
  public String getTag() {
    return cTag;
  }
  
  public String getTargetWindow() {
    return cTargetWindow;
  }
  
  public String getUserPermission() {
    return cUserPermission;
  }

  public void setChildren(ArrayList list) {
    cChildren = list;
  }

  public void addChild(NavigationItem pItem) {
    if(cChildren==null)
    {
      cChildren = new ArrayList();
    }
    
    cChildren.add(pItem);
  }

  public void addChild(int pPos, NavigationItem pItem) {
    if(cChildren==null)
    {
      cChildren = new ArrayList();
    }

   // A position outside 0..size appends the child at the end instead of throwing.
   if (pPos > cChildren.size() || pPos < 0 )
      cChildren.add(pItem);
    else
      cChildren.add(pPos, pItem);
  }

  public void removeChild(NavigationItem pItem) {
    if(cChildren==null)
    {
      return;
    }
    
    cChildren.remove(pItem);
  }
  
  public int indexOfChild(NavigationItem pItem) {
    if(cChildren==null)
    {
      return -1;
    }
    
    return cChildren.indexOf(pItem);
  }

  public void setComponent(String string) {
    cComponent = string;
  }
  public void setContext(String string) {
    cContext = string;
  }
  public void setGroupPermission(String string) {
    cGroupPermission = string;
  }
  public void setInformation(String string) {
    cInformation = string;
  }
  public void setLink(String string) {
    cLink = string;
  }
  public void setNextSibling(NavigationItem item) {
    cNextSibling = item;
  }
  public void setParent(NavigationItem item) {
    cParent = item;
  }
  public void setPosition(Long i) {
    cPosition = i;
  }
  public void setPostParameters(Hashtable hashtable) {
    cPostParameters = hashtable;
  }
  public void setPrevSibling(NavigationItem item) {
    cPrevSibling = item;
  }
  public void setTag(String string) {
    cTag = string;
  }
  public void setTargetWindow(String string) {
    cTargetWindow = string;
  }
  protected void setUserPermission(String string) {
    cUserPermission = string;
  }
  
  /**
   * Each child line is prefixed by four spaces per nesting level; children are read from the
   * stored list without lazy expansion.
   */
  protected StringBuffer toString(int indent)
  {
  	StringBuffer s = new StringBuffer();
    s.append(cComponent+" "+cContext+" "+cTag+" "+cPosition+" "+cGroupPermission+" "+cNavigationBuilder+" "+cToBeTranslated+"\n");
    if(cChildren!=null){
	    for(int i=0; i<cChildren.size(); i++){
	      for(int j=0; j<indent+1; j++){
					s.append("    ");
	      }
	      s.append(((NavigationItem)cChildren.get(i)).toString(indent+1));
	    }
    }
    return s;
  }
  
  public String toString() {
  	return toString(0)+"\n";
  }

  public String getAccessChecker() {
    return cAccessChecker;
  }
  public String getLinkBuilder() {
    return cLinkBuilder;
  }
  public String getNavigationBuilder() {
    return cNavigationBuilder;
  }
  public void setAccessChecker(String string) {
    cAccessChecker = string;
  }
  public void setLinkBuilder(String string) {
    cLinkBuilder = string;
  }
  public void setNavigationBuilder(String string) {
    cNavigationBuilder = string;
  }

  public boolean hasToBeTranslated()
  {
    return cToBeTranslated;
  }

  public void setToBeTranslated(boolean b)
  {
    cToBeTranslated = b;
  }
  /**
   * Returns the children even if they are lazy.
   * @return ArrayList List of expanded children 
   */
  public ArrayList getChildren()
  {
    // In lazy mode expandable children are replaced in place by their expansion on a copy, so the
    // stored list is left unchanged. An empty list is returned as null in either mode.
    if(cParams!=null && cParams.isLazyExpanded())
    {
      if(cChildren == null || cChildren.size() == 0)
        return null;
      
      ArrayList mChildren = new ArrayList(cChildren);
    
      // expand the children
      NavigationItem mChild;
      for(int i=0; i < mChildren.size(); i++)
      {
        mChild = (NavigationItem)mChildren.get(i);
        if (mChild.isExpandable())
        {
          // expand() clears the builder fields it ran, so a second call on the same child no
          // longer counts as expandable.
          ArrayList mExpandedChild = (ArrayList)mChild.expand();
          // Items spliced in at i are visited next; an inserted item that is still expandable is
          // expanded again in the same pass.
          mChildren.remove(i);
          mChildren.addAll(i, mExpandedChild);
        }
      }
    
      return mChildren.size() == 0 ? null : mChildren;
    }
    else
      return (cChildren == null || cChildren.size() == 0) ? null : cChildren;
  }

  /**
   * Returns the next sibling even if it is lazy.
   * @return NavigationItem next sibling
   */
  public NavigationItem getNextSibling()
  {
    if(cParams!=null && cParams.isLazyExpanded())
    {
      if(cNextSibling == null)
        return null;
      NavigationItem mNavItem = cNextSibling;
  
      // This tests whether the sibling is expandable.
      if(!mNavItem.isExpandable())
        return mNavItem;
      // If the sibling expands to nothing, the lookup moves on to that sibling's own next sibling.
      ArrayList mExpandedNavItems = mNavItem.expand();
      if(mExpandedNavItems != null && mExpandedNavItems.size() > 0)
        return (NavigationItem)mExpandedNavItems.get(0);
      else
        return mNavItem.getNextSibling();
    }
    else
      return cNextSibling;

  }

  /**
   * Returns the prev sibling even if it is lazy.
   * @return NavigationItem previous sibling
   */
  public NavigationItem getPrevSibling()
  {
    if(cParams!=null && cParams.isLazyExpanded())
    {
      if (cPrevSibling==null){
        return null;
      }
      NavigationItem mNavItem = cPrevSibling;
  
      if (!mNavItem.isExpandable()) {
        return mNavItem;
      }
      ArrayList mExpandedNavItems = mNavItem.expand();
      if (mExpandedNavItems != null && mExpandedNavItems.size()>0)
        return
          (NavigationItem)mExpandedNavItems.get(mExpandedNavItems.size()-1);
      else
        return mNavItem.getPrevSibling();
    }
    else
      return cPrevSibling;

  }

  /**
   * Determines whether a <code>NavigationItem</code> is expandable using 
   * expansion methods
   * @return boolean
   */
  public boolean isExpandable()
  {
    if(    getAccessChecker()       == null
        && getLinkBuilder()         == null
        && getNavigationBuilder()   == null)
      return false;
    else
      return true;
  }

  /**
   * Expands the NavigationItem 
   * @return ArrayList the expanded items, empty if expansion failed or access was denied
   */
  protected ArrayList expand()
  {
    ArrayList result = null;
    // Without a context there is nothing to expand with, so the item stands for itself.
    if (cParams==null) {
      result = new ArrayList();
      result.add(this);
      return result;
    }
    try 
    {
      if(getAccessChecker()!=null)
      {
        result = NavTool.expandNavItem(this, getAccessChecker(),cParams.getExpansionParameter());
        // The checker is cleared after one run, so the access check is done only once per item.
        setAccessChecker(null);
        if(result==null || result.size()==0)
        {
          // Access denied or an empty result hides the item entirely.
          return new ArrayList();
        }
      }
      
      if (getLinkBuilder()!=null)
      {
        if(result==null || result.size()==0)
        {
          result = NavTool.expandNavItem(this, getLinkBuilder(),cParams.getExpansionParameter());
          setLinkBuilder(null);
        }
        else
        {      
          // After an access check, the link builder works on the first checked item and not on
          // this one.
          NavigationItem mExpandedNavItem = (NavigationItem)result.get(0);
          result = NavTool.expandNavItem(mExpandedNavItem, getLinkBuilder(),cParams.getExpansionParameter());        
          mExpandedNavItem.setLinkBuilder(null);
        }
      }

      if (getNavigationBuilder()!=null)
      {
        // An empty result is treated like no result, so the builder works on this item.
        if (result==null || result.size()==0)
        {
          result = NavTool.expandNavItem(this, getNavigationBuilder(),cParams.getExpansionParameter());
          setNavigationBuilder(null);
        }
        else
        {
          NavigationItem mExpandedNavItem = (NavigationItem) result.get(0);
          result = NavTool.expandNavItem(mExpandedNavItem, getNavigationBuilder(),cParams.getExpansionParameter());
          mExpandedNavItem.setNavigationBuilder(null);
        }
      }
    } 
    catch (SBNavigationException e)
    {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      e.printStackTrace(pw);
      pw.close();
      // Failure is logged at level 2 and yields an empty list, so the item disappears instead of
      // the error propagating.
      Dbg.get().println(2, this, null, "Expansion of navigation item failed. Caused by: " + sw.toString());
      return new ArrayList();
    } 
    return result == null ? new ArrayList() : result;
  }

  /**
   * @return NavItemContext some parameters to the navItem. Normaly the 
   * paramter are needed to expand lazy expanded navItems.
   */
  public NavItemContext getNavItemContext()
  {
    return this.cParams;
  }
  
  public void setNavItemContext(NavItemContext parameter)
  {
    cParams = parameter;
  }

  /**
   * Returns the HTML escaped label of the nav-item, cut to the given
   * average pixel length and ended with ... if it was cut.
   * @param pLength The maximum length of the return-String.
   * @param pFontSize The font size used to compute the average pixel length.
   * @return the return-String
   */
  public String getCutLabel(int pLength, int pFontSize) {
    
    return StringTool.escapeHTML(
        cutLength(getLabelNoEsc(),pLength, pFontSize));
  }
  
  /**
   * Returns the not escaped label of the nav-item, cut to the given
   * average pixel length and ended with ... if it was cut.
   * @param pLength The maximum length of the return-String.
   * @param pFontSize The font size used to compute the average pixel length.
   * @return the return-String
   */
  public String getCutLabelNoEsc(int pLength, int pFontSize) {
    
    return cutLength(getLabelNoEsc(),pLength, pFontSize);
  }

  /**
   * Returns <code>true</code> if the label of the node is longer than the
   * given pLength. Otherwise <code>false</code> is returned.
   * @param pLength Is the maximum length of the label of the node.
   * If the pLength is less than 1 this method returns <code>false</code>.
   * @param pFontSize The font size used to compute the average pixel length.
   * @return if the label is too long for the given length
   */
  public boolean isLabelTooLong(int pLength, int pFontSize) {
    
    return isStringTooLong(getLabelNoEsc(),pLength,pFontSize);
  }

  /**
   * Returns <code>true</code> if the pString is longer than the given
   * pLength. Otherwise <code>false</code> is returned.
   * If the pLength is less than 1, this method returns <code>false</code>.
   */
  private boolean isStringTooLong(String pString, int pLength, int pFontSize){
    
    int mStringLength = StringTool.getAvPixelLength(pString,pFontSize);
    
    // A length below 1 means no limit and never reports the label as too long.
    if (pLength >=1 && (mStringLength > pLength)) return true;
    
    return false;
    
  }
  
  /**
   * Normal method, to get the html escaped Label of the current 
   * NavigationItem it to translated if it must and it has a 
   * NavItemContext-Object. Otherwise is it only the Tag.
   * @return String Label
   */
  public String getLabel() {
    return StringTool.escapeHTML(getLabelNoEsc());
  }

  public String getLabelForLayerMenu()
  {
    // Commas become spaces before JavaScript escaping.
    return StringTool.escapeJS(getLabel().replace(',', ' '));
  }

  /**
   * Returns the label, translated if required.
   * <p>
   * @return the not HTML escaped Label.
   */
  public String getLabelNoEsc() {
    // Without a context or with translation off, the raw tag is the label.
    if(!cToBeTranslated || cParams==null) 
    {
      return getTag();
    }

    Tags tags = (cParams==null) ? null : cParams.getTranslationTags();

    return tags!=null ? tags.getTagNoEsc(getTag()) : getTag();
  }
  
  /**
   * Cuts the String to the given average pixel length, appending ... if
   * it was cut.
   * @param pString the String to be cut.
   * @param pLength is the length of the String to be cut.
   * @param pFontSize The font size used to compute the average pixel length.
   * @return the cut String
   */
  protected String cutLength(String pString, int pLength,int pFontSize){
    return StringTool.cutStringByAvPixelLength(pString,pLength,"...",pFontSize);
  }
 /**
   *  Returns the style of the current navigation item.
   *  @return the style.
   */
  public String getStyle() {
    return cStyle;
  }
  
  public void setStyle(String pStyle) {
    cStyle = pStyle;
  }
  
}
