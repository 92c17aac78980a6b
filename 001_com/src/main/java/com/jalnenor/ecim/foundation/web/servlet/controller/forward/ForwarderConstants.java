package com.jalnenor.ecim.foundation.web.servlet.controller.forward;

/**
 * Some constants for the forwarder package.
 */
public interface ForwarderConstants {

  /*----------------------------------------------------------------------------------------*/
  // Constants
  /*----------------------------------------------------------------------------------------*/

  /**
   * The forwarding segment in the configuration file.
   */
  public static final String TEC_FORWARDING_SEGMENT = "Forwarding";

  /**
   * The name of the forwarder property.
   */
  public static final String TEC_FORWARDING_FORWARDER_PROPERTY = "ForwarderClass";

  /**
   * The name of the PSS property.
   */
  public static final String TEC_FORWARDING_PAGE_SUFFIX_SUPPLIER_PROPERTY = "PageSuffixSupplierClass";

  /**
   * The name of the error page.
   */
  public static final String TEC_FORWARDING_ERROR_PAGE_PROPERTY = "ErrorPage";

  /**
   * The name of the error state.
   */
  public static final String TEC_FORWARDING_ERROR_STATE_PROPERTY = "ErrorState";

  /**
   * The name of the second level error page.
   */
  public static final String TEC_FORWARDING_SECOND_ERROR_PAGE_PROPERTY
														= "SecondLevelErrorPage";

  /**
   * The default forwarder.
   */
  public static final
	/* pmd-suppress */
  String DEFAULT_FORWARDER = "com.jalnenor.ecim.foundation.web.servlet.controller.forward.ThreeTierForwarder";
  
  /**
   * The default page suffix supplier.
   */
  public static final
	/* pmd-suppress */
  String DEFAULT_PAGE_SUFFIX_SUPPLIER = "com.jalnenor.ecim.foundation.web.servlet.controller.forward.DefaultPageSuffixSupplier";


}
