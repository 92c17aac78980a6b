package com.jalnenor.ecim.foundation.web.news.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.AbstractFormValidator;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDataException;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

import java.util.Locale;

/**
 * Checks the news overview form: a news item must be selected before it can be changed.
 */
public class NO_FP extends AbstractFormValidator {

  /**
   * The news business delegates take their input from a DisplayFormDC.
   */
  public FormDC createFormDC() throws FormDataException {
    return new DisplayFormDC();
  }

  @Override
  public void validateImpl(RequestContext requestContext, SessionContext sessionContext, FormDC formDC, Locale locale) throws ControllerException {
    // newsID must parse as a whole number to count as a selection. A missing parameter fails the
    // check.
    if (!isNumber(requestContext.getParameter("newsID"))) {
      formDC.setValidationError("newsID", "NewsSelectionReq");
    }
  }

  /**
   * Package-private because NWND_FP reuses it. For example, " 42 " and "-7" are true, while null,
   * "", "4a" and values outside the long range are false. A null reaches trim and its exception is
   * caught.
   */
  static boolean isNumber(String pValue) {
    try {
      Long.parseLong(pValue.trim());
      return true;
    } catch (Exception e) {
      return false;
    }
  }
}
