/*
 * Inherits the page-renderer constants unchanged and adds none of its own.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererConstants;

public class PSConstants extends FdtPageRendererConstants {


}
