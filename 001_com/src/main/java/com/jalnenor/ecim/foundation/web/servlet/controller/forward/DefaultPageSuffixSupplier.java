package com.jalnenor.ecim.foundation.web.servlet.controller.forward;

/**
 * Basic default page suffix supplier.
 */
public class DefaultPageSuffixSupplier extends AbstractPageSuffixSupplier {

  /*----------------------------------------------------------------------------------------*/
  // Constructors
  /*----------------------------------------------------------------------------------------*/

  /**
   * Just nothing here.
   */
  public DefaultPageSuffixSupplier() {
    super();
  }

  /*----------------------------------------------------------------------------------------*/
  // Comment parent
  /*----------------------------------------------------------------------------------------*/

  /**
   * Add a suffix if not existing.
   * @param pageName The page name.
   * @return The suffix'ed page name.
   */
  public String getPageNameWithSuffix(String pageName) throws ForwarderException {
    // Any dot counts as an existing suffix, so "page" becomes "page.jsp" while "page.html" and
    // "dir.v2/page" stay unchanged; a null name throws NullPointerException here.
    if (pageName.indexOf('.') == -1) {
      pageName += ".jsp";
    } // end of if ()
    return pageName;
  }

}
