package com.jalnenor.ecim.foundation.web.servlet.controller.forward;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.JSPContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.ErrorHandler;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

/**
 * Three tier forwarder. In case of errors a trying to forward to error page 1 or 2 will be done.
 */
public class ThreeTierForwarder extends OneTierForwarder {

  /*----------------------------------------------------------------------------------------*/
  // Constructors
  /*----------------------------------------------------------------------------------------*/

  /**
   * Nothing here.
   */
  public ThreeTierForwarder() {
    super();
  }
  /*----------------------------------------------------------------------------------------*/
  // Overwrittes
  /*----------------------------------------------------------------------------------------*/

  /**
   * Forward to the next page.
   * @param context The request context.
   */
  public void forwardImpl(RequestContext context) throws ForwarderException {
    try {
      ControllerContext controllerContext = context.getControllerContext();
      ErrorHandler errorHandler = controllerContext
      .getErrorHandler();
      PageSuffixSupplier suffixer = controllerContext.getPageSuffixSupplier();
      RequestProcessingEvent ev;
      String nextPage = null;

      try {
          JSPContext pageContext = context.getNextJSPContext();
          nextPage = pageContext.getPageName();
          // An empty name throws EmptyForwardException, which the catch below treats as a plain
          // fall-through to the error page without reporting it.
          if (nextPage == null || nextPage.equals("")) {
            throw new EmptyForwardException("Page name must be non-empty.");
          } // end of if ()
          nextPage = suffixer.getPageNameWithSuffix(nextPage);
          try {
            LC.dbg2(context, this, "Physical page location: '" + context
                    .getControllerContext().getServletContext().getRealPath(nextPage) + "'");
            // The parent forwarder applies the suffix supplier again itself; the suffixed name
            // here is used only for logging and messages.
            super.forwardImpl(context);
          } catch (Throwable e0) {
            throw new ForwarderException("Error while forwarding to '" + nextPage + "'.", e0);
          } // end of try-catch
      } catch (Throwable e) {
          // Real failures are recorded and offered to the error handler first; RPE_EXIT means it
          // has handled them and no error page is shown.
          if (!(e instanceof EmptyForwardException)) {
            context.addError(new ForwarderException(
                    "Forwarding failed to '" + nextPage + "'.", e));
            ev = errorHandler.processRequest(context);
            if (ev == RequestProcessingConstants.RPE_EXIT) {
              return;
            } // end of if ()
          } // end of if ()

          //======================
          // If an error occurs ...
          try {
            // Only logged: the forward is still attempted, and on a committed response it normally
            // fails and falls through to the next tier.
            if (context.getResponse().isCommitted()) {
              LC.println(2, context, this, "Unable to forward to '"
                    + secondTierPage + "' due to committed response (bufferSize="
                      + context.getResponse().getBufferSize() + ").");
            } // end of if ()
            LC.dbg2(context, this,
                        "Physical error page location: '" + context
                        .getControllerContext().getServletContext().getRealPath(secondTierPage)
                                                       + "' (no suffix handling so far)");
            // The error state may be null when it is not configured.
            context.setNextJSPContext(secondTierPage, errorState);
            // Goes through the parent forwarder, so the page name gets the slash and suffix
            // handling again.
            super.forwardImpl(context);
          } catch (Throwable e99) {
            context.addError(new ForwarderException(
                          "Forwarding failed to '" + secondTierPage + "'.", e99));
            ev = errorHandler.processRequest(context);
            if (ev == RequestProcessingConstants.RPE_EXIT) {
              return;
            } // end of if ()

            // the error page failed as well, try the second level error page
            try {
              if (context.getResponse().isCommitted()) {
                LC.println(2, context, this, "Unable to forward to '"
                      + thirdTierPage + "' due to committed response (bufferSize="
                        + context.getResponse().getBufferSize() + ").");
              } // end of if ()

              LC.dbg2(context, this,
                          "Physical page location: '" + context
                          .getControllerContext().getServletContext().getRealPath(thirdTierPage)
                                                         + "' (no suffix handling so far)");
              context.setNextJSPContext(thirdTierPage, errorState);
              super.forwardImpl(context);
            } catch (Throwable e1) {
              // Last tier: the error is recorded and handed to the error handler, and the method
              // returns normally without throwing.
              LC.println(2, context, this,
                         "Forwarding to '" + thirdTierPage + "' also failed. "
                       + "Nothing left to be done.");
              context.addError(new ForwarderException(
                      "Forwarding failed to '" + thirdTierPage + "'.", e1));
              errorHandler.processRequest(context);
            } // end of try-catch
          } // end of try-catch
          //======================
      } // end of try-catch
    } catch (ForwarderException fe) {
      // Already a ForwarderException, so it is passed on without another wrapper.
      throw fe;
    } catch (Throwable e) {
      throw new ForwarderException("Failed to prepare the forwarder.", e);
    } // end of try-catch
  }

  /**
   * Initialize the properties.
   * @param context The context with all informations about the application so far.
   * @param parameters Additional parameters.
   * @throws ForwarderException if something is missing. A complete stop.
   */
  public void initialize(ControllerContext context,
                                                               String[] parameters)
	                                                                throws ForwarderException {
    try {
      PageSuffixSupplier suffixer = context.getPageSuffixSupplier();
      secondTierPage = context.getConfigurationSetting(
      TEC_FORWARDING_SEGMENT, TEC_FORWARDING_ERROR_PAGE_PROPERTY);
      // Both error pages are required, so a missing one stops initialization rather than failing
      // later during a forward.
      if (secondTierPage.length() == 0) {
      	throw new ForwarderException("Error page not defined.");
      } // end of if ()
      // Suffixes are applied once at startup, so the stored names already carry their extension.
      secondTierPage = suffixer.getPageNameWithSuffix(secondTierPage);

      thirdTierPage = context.getConfigurationSetting(
                    TEC_FORWARDING_SEGMENT, TEC_FORWARDING_SECOND_ERROR_PAGE_PROPERTY);
      if (thirdTierPage.length() == 0) {
      	throw new ForwarderException("Second level error page not defined.");
      } // end of if ()
      thirdTierPage = suffixer.getPageNameWithSuffix(thirdTierPage);

      // well it may be empty
      this.errorState = context.getConfigurationSetting(TEC_FORWARDING_SEGMENT,
                                                                 TEC_FORWARDING_ERROR_STATE_PROPERTY);
      // An empty error state is stored as null so the error pages are entered with no state.
      if (errorState.length() == 0) {
        errorState = null;
      } // end of if ()
    } catch (Throwable e) {
      // Every failure, including a missing setting or supplier, is turned into this single
      // initialization error.
      throw new ForwarderException("Could not initialize the three tier forwarding.", e);
    } // end of try-catch
  }

  /*----------------------------------------------------------------------------------------*/
  // Instance members
  /*----------------------------------------------------------------------------------------*/

  /**
   * The error state.
   */
  private String errorState = null;
  /**
   * The error page where to forward in case of errors.
   */
  private String secondTierPage = null;
  /**
   * The second level error page, used if forwarding to the error page fails.
   */
  private String thirdTierPage = null;

}
