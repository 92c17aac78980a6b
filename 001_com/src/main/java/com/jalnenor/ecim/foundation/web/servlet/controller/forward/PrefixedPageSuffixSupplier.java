package com.jalnenor.ecim.foundation.web.servlet.controller.forward;

/**
 * Basic default prefix'd page suffix supplier. Either the page contains a prefix which defines the
 * fact that the prefix'd page name is the accessible URL. Otherwise a suffix will be added 
 * dependent on the page name's content.
 */
public class PrefixedPageSuffixSupplier extends DefaultPageSuffixSupplier {

  /*----------------------------------------------------------------------------------------*/
  // Constructors
  /*----------------------------------------------------------------------------------------*/

  /**
   * Default constructor.
   */
  public PrefixedPageSuffixSupplier() {
    super();
  }

  /*----------------------------------------------------------------------------------------*/
  // Comment parent
  /*----------------------------------------------------------------------------------------*/

  /**
   * Check for the prefix and react appropriately. In case of "url:" the prefix will be
   * stripped and the rest will be given back. Otherwise the result from the super class is
   * given back.
   * @param pageName The page name.
   * @return The suffix'ed page name.
   */
  public String getPageNameWithSuffix(String pageName) throws ForwarderException {
    // A null name skips the prefix check and reaches the default supplier, which throws on it.
    if (pageName != null && pageName.startsWith(C_URL_PREFIX)) {
      // Example: "url:/servlet/Start" returns "/servlet/Start" with no suffix added.
      return pageName.substring(C_URL_PREFIX.length());
    } // end of if ()
      return super.getPageNameWithSuffix(pageName);
  }

  /*----------------------------------------------------------------------------------------*/
  // Constants
  /*----------------------------------------------------------------------------------------*/

  /**
   * The url prefix.
   */ 
  private static final
	/* pmd-suppress */
  String C_URL_PREFIX = "url:";

}
