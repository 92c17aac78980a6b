/*
 * Validates the calendar form of the news pages: createFormDC supplies a DisplayFormDC as the form
 * holder, and validateImpl records an error on the FormDC it is given when a date needed by the
 * current event is blank.
 */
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
 * Checks the calendar form: taking a date over needs a date; cancelling needs nothing.
 */
public class NC_FP extends AbstractFormValidator {

  /**
   * The news business delegates take their input from a DisplayFormDC.
   */
  public FormDC createFormDC() throws FormDataException {
    return new DisplayFormDC();
  }

  @Override
  public void validateImpl(RequestContext requestContext, SessionContext sessionContext, FormDC formDC, Locale locale) throws ControllerException {
    String event = requestContext.getEvent();
    // The event picks the field: changeDate checks nextdate, toChange and toCreate check date, and
    // any other event, a null one included, leaves field null so nothing is checked.
    String field = "changeDate".equals(event) ? "nextdate" : ("toChange".equals(event) || "toCreate".equals(event)) ? "date" : null;
    if (field != null) {
      // Example: event toCreate with date set to spaces only records NonEmptyDateReq on date.
      if (StringTool.isTrimmedEmptyOrNull(requestContext.getParameter(field))) {
        formDC.setValidationError(field, "NonEmptyDateReq");
      }
    }
  }

}
