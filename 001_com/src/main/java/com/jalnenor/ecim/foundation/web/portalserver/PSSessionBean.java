package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.web.pagerenderer.FdtSessionBean;

/**
 * Portal-server session bean; it only adds logging constants to FdtSessionBean.
 */
public class PSSessionBean extends FdtSessionBean {
  // --- CONSTANTS ---

  private static final long serialVersionUID = -1L;

  /** Loggger class object as context for the logging framework. */
  protected static final Object LOGCLASS = PSSessionBean.class;

  /** Loggger prefix to identifiy all log entries for this developed unit. */
  protected static final String LOGPREFIX = "PSSessionBean.";

}
