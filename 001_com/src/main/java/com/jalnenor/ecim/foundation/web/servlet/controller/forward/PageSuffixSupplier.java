package com.jalnenor.ecim.foundation.web.servlet.controller.forward;

import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;

/**
 * A page name suffix supplier. It generates out of a page name (without suffix) the new page
 * name which can be used to forward to the next page.
 */
public interface PageSuffixSupplier extends Initializable, ForwarderConstants {

  /*----------------------------------------------------------------------------------------*/
  // Page name suffix
  /*----------------------------------------------------------------------------------------*/

  /**
   * Get the page name with suffix which can be used for the forwarding.
   * @param pageName The non suffix'ed page name
   * @return The suffix'ed page name.
   * @throws ForwarderException Not able to give the page name.
   */
  String getPageNameWithSuffix(String pageName) throws ForwarderException;

}
