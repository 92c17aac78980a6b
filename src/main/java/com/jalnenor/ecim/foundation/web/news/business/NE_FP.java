package com.jalnenor.ecim.foundation.web.news.business;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.AbstractFormValidator;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDataException;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

import java.util.Locale;

/**
 * Checks the form of a language version of a news item: it needs a language and a title.
 */
public class NE_FP extends AbstractFormValidator {

  /**
   * The news business delegates take their input from a DisplayFormDC.
   */
  public FormDC createFormDC() throws FormDataException {
    return new DisplayFormDC();
  }

  @Override
  public void validateImpl(RequestContext requestContext, SessionContext sessionContext, FormDC formDC, Locale locale) throws ControllerException {
    // Both fields are checked independently, so one request can report both errors at once.
    if (StringTool.isTrimmedEmptyOrNull(requestContext.getParameter("languagecode"))) {
      formDC.setValidationError("languagecode", "NonEmptyLangReq");
    }
    // Whitespace-only counts as empty. The second argument is the error key reported for the
    // field.
    if (StringTool.isTrimmedEmptyOrNull(requestContext.getParameter("title"))) {
      formDC.setValidationError("title", "NonEmptyTitleReq");
    }
  }

}
