package com.jalnenor.ecim.foundation.web.servlet.controller.forward;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.JSPContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.upload.MultipartRequest;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;

/**
 * One-Tier forwarder. Forwards directly to the next page using the servlet context's
 * request dispatcher.
 */
public class OneTierForwarder extends AbstractForwarder {

  /*----------------------------------------------------------------------------------------*/
  // Constructors
  /*----------------------------------------------------------------------------------------*/

  /**
   * Can construct a one tier forward.
   */
  public OneTierForwarder() {
    super();
  }

  /*----------------------------------------------------------------------------------------*/
  // Comment parent
  /*----------------------------------------------------------------------------------------*/

  /**
   * Forward to the next page.
   * @param context The request context.
   */
  public void forwardImpl(RequestContext context) throws ForwarderException {
    JSPContext pageContext = context.getNextJSPContext();
    try {
      ControllerContext controllerContext = context.getControllerContext();
      PageSuffixSupplier suffixer = controllerContext.getPageSuffixSupplier();
      // The supplier runs before the slash is added, so a name like "home" becomes "/home.jsp".
      String pageName = suffixer.getPageNameWithSuffix(pageContext.getPageName());

      // Request dispatcher paths must begin with "/" to be resolved against the context root.
      if (!pageName.startsWith("/")) {
        pageName = "/" + pageName;
      } // end of if ()

      RequestDispatcher dispatcher =
                        controllerContext.getServletContext().getRequestDispatcher(pageName);
      // the original request object ...
      HttpServletRequest req = context.getRequest();
      HttpServletRequest originalReq = req;
      // Only the exact MultipartRequest class is unwrapped; a subclass of it is dispatched as is.
      if (req.getClass().equals(MultipartRequest.class)) {
        // we need the true req objetc from the MultipartReq ...
        req = ((MultipartRequest) req).getInternalServletRequest();
        // The context must hold the unwrapped request during the forward so the target page sees
        // the same object that the dispatcher receives.
        context.setRequest(req);
      } // end of if ()
      try {
        dispatcher.forward(req, context.getResponse());
      } catch (Exception e) {
        // Dispatcher failures are wrapped here so the outer catch rethrows them unchanged instead
        // of wrapping them a second time.
        throw new ForwarderException("OneTierForwarder - Dispatcher-Forward failed: "+pageContext,e,null,null,null,true,true);
      } // end of try-catch
      // set back the original request ...
      context.setRequest(originalReq);
    } catch (ForwarderException fe) {
      // Already a ForwarderException, so it is passed on without another wrapper.
      throw fe;
    } catch (Exception e) {
      throw new ForwarderException("OneTierForwarder - Forward failed: "+pageContext, e);
    } // end of try-catch
  }

}
