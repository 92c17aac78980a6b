/*
 * Renders an HTML select element, either a dropdown or a multi-select box, through the "select.vm"
 * Velocity template. Setters store the tag attributes, and setDefaultParameterValues resets them
 * to their defaults. checkParameters validates the attribute combinations and reads the named list
 * from the request's DisplayFormDC into parallel display and value lists. fillVelocityContext then
 * passes these lists to the template, with a ValueSelection that answers which option values are
 * selected. For multi-select boxes, renderTemplate also registers a "multiselect" post-include on
 * the enclosing PageTag.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerRuntimeException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.tags.util.PropertyRetriever;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.velocity.VelocityContext;

/**
 * An HTML select box. Can be rendered either as a dropdown or as a
 *   multi-select box.
 * 
 * The 'valueSeparator' attribute (default: "|") admits of assigning a
 *   set of values instead of a single one for 'currentValue'.
 */
public class SelectTag extends ConditionalVelocityTemplateBasedTag {
  private String classID       = null;
  private String name          = null;
  private String listName      = null;
  private String currentValue  = null;
  private String valueProperty = null;
  private String displayProperty = null;
  /**
   * Filled in parallel by checkParameters, so index i of displayList and index i of valueList come
   * from the same list element.
   */
  private ArrayList displayList  = null;
  private ArrayList valueList    = null;
  private ArrayList styleList   = null;
  private String styleListName  = null;
  private String onselect       = null;
  private String onchange       = null;
  private String event          = null;
  private boolean hasEmptyEntry = false;
  private String emptyValue     = null;
  private String emptyDisplay   = null;

  /**
   * Kept as a string; checkParameters accepts only the exact values "true" and "false" and throws
   * for anything else.
   */
  private String readOnly = null;

  private boolean multiple    = false;
  /**
   * -1 means unset. setSize rejects anything below 2, and checkParameters turns -1 into 5 for
   * multi-select boxes.
   */
  private int     size        = -1;
  
  /**
   * setValueSeparator rejects separators longer than one character, so ValueSelection can split
   * currentValue on a single delimiter.
   */
  private String valueSeparator = "|";

  /**
   * New lists are created here because checkParameters only appends to them; reusing the old lists
   * would carry over options from an earlier use of the tag.
   */
  protected void setDefaultParameterValues() throws Exception {
    name          = null;
    classID       = null;
    listName      = null;
    currentValue  = null;
    valueProperty = null;
    displayProperty = null;
    displayList   = new ArrayList();
    valueList     = new ArrayList();
    styleList     = new ArrayList();
    styleListName = null;
    onselect      = null;
    onchange      = null;
    event         = null;
    hasEmptyEntry = false;
    emptyValue    = "";
    emptyDisplay  = "";
    readOnly      = "false";
    multiple      = false;
    size          = -1;
    valueSeparator = "|";
  }


  public void setMultiple(String value) {
    // Any value other than a case-insensitive "true" turns multi-select off.
    multiple = value.equalsIgnoreCase("true");
  }

  
  public void setSize(String sizeValue) {
    try {
      // A non-numeric value such as "abc" is rethrown as a ControllerRuntimeException that wraps
      // the NumberFormatException.
      size = Integer.parseInt(sizeValue);
    }
    catch(NumberFormatException nfe) {
      throw new ControllerRuntimeException(
        "'size' must be an integer value.", nfe
      );
    }
    // Parsing succeeds for "1", but the value is rejected here because a list box needs at least
    // two visible rows.
    if(size < 2) {
      throw new ControllerRuntimeException(
        "'size' must be at least 2."
      );
    }
  }

  
  public void setValueSeparator(String separator) {
    // A value such as "||" is rejected; ValueSelection tokenizes on this string, so it must be a
    // single character.
    if(separator.length() > 1) {
      throw new ControllerRuntimeException(
        "The 'valueSeparator' must be a single character (and " +
        "not '" + separator + "')."
      );
    }
    valueSeparator = separator;
  }
  
  
  public void setReadOnly(String flag) {
    readOnly = flag;
  }

  /**
   * Lower-case alias, so the attribute works whether it is spelled readOnly or readonly.
   */
  public void setReadonly(String flag) {
    setReadOnly(flag);
  }

  protected void checkParameters() throws Exception {
    // Example: multiple="true" with no size attribute renders a box showing 5 rows.
    if(multiple && size == -1) {
      size = 5;
    }

    // A server event cannot be attached to a multi-select box, and 'event' cannot be combined with
    // 'onchange' either.
    if(multiple && event != null) {
      throw new ControllerException(
        "'event' must not be defined for multiselect boxes!"
      );
    }
    if(event != null && onchange != null) {
      throw new ControllerException(
        "fcf:select does not allow the use of both 'event' " +
        "and 'onchange'!"
      );
    }
    // The value falls back to the display property, so giving only displayProperty makes each
    // option's value equal its label.
    if(valueProperty == null) {
      valueProperty = displayProperty;
    }
    if (!("true".equals(readOnly) || "false".equals(readOnly))) {
      throw new ControllerException(
        "The 'readOnly' attribute must be either 'true' or 'false' (but not '"
        + readOnly + "')!"
      );
    }
    // Only a DisplayFormDC is accepted; any other form DC reaches the exception at the end of this
    // method.
    FormDC formDC = getRequestContext().getFormDC();
    if(formDC instanceof DisplayFormDC) {
      // The style list is optional; when no name is given, styleList stays the empty list created
      // by setDefaultParameterValues.
      if (styleListName != null) {
        styleList = PropertyRetriever.getListByName(
          getRequestContext(), styleListName
        );
        if (styleList == null) {
          throw new ControllerException(
            "No list '" + styleListName + "' found in the current form DC."
          );
        }
      }
      // The option list is required; a missing list throws, while an empty list produces a select
      // with no options.
      ArrayList list = PropertyRetriever.getListByName(
        getRequestContext(), listName
      );
      if(list == null) {
        throw new ControllerException(
          "No list '" + listName + "' found in the current form DC."
        );
      }
      // If neither displayProperty nor valueProperty is given,
      // the elements' toString() result is used directly:
      for(int i = 0; i < list.size(); i++) {
        // Both properties can only be null here when neither was given, because valueProperty has
        // already inherited displayProperty.
        if(displayProperty == null && valueProperty == null) {
          displayList.add(list.get(i).toString());
          valueList.add(list.get(i).toString());
        }
        else {
          // Each element's label and value are read through PropertyRetriever by property name.
          displayList.add(
            PropertyRetriever.getSimpleStringProperty(
              list.get(i), displayProperty
            )
          );
          valueList.add(
            PropertyRetriever.getSimpleStringProperty(
              list.get(i), valueProperty
            )
          );
        }
      }

      // Obtain 'currentValue' from form data if the page had been
      // re-displayed due to a validation error:
      if(formDC.validationFailed()) {
        if(formDC instanceof DisplayFormDC) {
          // The submitted value for this field replaces any value set through setCurrentValue;
          // null becomes "" and the result is HTML-escaped, which is why ValueSelection first
          // reverts the escaped separator.
          currentValue = StringTool.escapeHTML(
            StringTool.nullToEmpty(
              ((DisplayFormDC)formDC).getString(name)
            )
          );
        }
        else {
          currentValue = StringTool.escapeHTML(
            StringTool.nullToEmpty(getRequestContext().getParameter(name))
          );
        }
      }
    }
    else {
      throw new ControllerException(
        "fcf:select must be used with DisplayFormDC instances (instead " +
        "of '" + formDC.getClass().getName() + "'!"
      );
    }
  }

  protected String getTemplateName() throws Exception {
    return "select.vm";
  }

  protected void fillVelocityContext(VelocityContext context) throws Exception {
    context.put("classID"        , classID               );
    // Boolean flags reach the template as the strings "true" and "false"; size is passed as an
    // Integer and is -1 for an unsized dropdown.
    context.put("multiple"       , String.valueOf(multiple));
    context.put("size"           , new Integer(size)     );
    // The selection is built from currentValue and split on the separator only when multiple is
    // set.
    context.put("currentValues"  , new ValueSelection(
                                     currentValue, multiple, valueSeparator
                                   )
                                                          );
    context.put("valueSeparator"   , valueSeparator      );
    context.put("valueProperty"  , valueProperty         );
    context.put("displayProperty", displayProperty       );
    context.put("displayList"    , displayList           );
    context.put("valueList"      , valueList             );
    context.put("styleList"      , styleList             );
    context.put("onselect"       , onselect              );
    context.put("onchange"       , onchange              );
    context.put("event"          , event                 );
    context.put("name"           , name                  );
    context.put("readOnly"       , readOnly              );
    context.put("hasEmptyEntry"  , String.valueOf(hasEmptyEntry));
    context.put("emptyValue"     , emptyValue            );
    context.put("emptyDisplay"   , emptyDisplay          );
    // Supplies the request parameter name under which the template submits the page event.
    context.put(
      "eventFormFieldName", getRequestContext()
        .getControllerContext().getRequestingPageEventParameterName()
    );
  }

  public void setClassID(String string) {
    classID = string;
  }

  public void setHasEmptyEntry(String string) {
    // Any value other than a case-insensitive "true" leaves the empty entry off.
    hasEmptyEntry = string.equalsIgnoreCase("true");
  }

  public void setHasEmptyEntry(boolean hasEmpty) {
    hasEmptyEntry = hasEmpty;
  }

  public void setEmptyValue(String string) {
    emptyValue = string;
  }

  public void setEmptyDisplayLabel(String string) throws ControllerException {
    // The argument is a key that is resolved through the request's tag texts before being stored
    // as the display text.
    setEmptyDisplay(getRequestContext().getTags().getTag(string));
  }

  public void setEmptyDisplay(String string) {
    // Escaping runs before spaces are replaced, so the inserted "&nbsp;" entities are not escaped
    // again; for example "- none -" becomes "-&nbsp;none&nbsp;-".
    string = StringTool.escapeHTML(string);
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < string.length(); i++) {
      char c = string.charAt(i);
      if(c == ' ') {
        sb.append("&nbsp;");
      }
      else {
        sb.append(c);
      }
    }
    emptyDisplay = sb.toString();
  }

  public void setOnselect(String string) {
    onselect = string;
  }

  public void setOnchange(String string) {
    onchange = string;
  }

  public void setEvent(String string) {
    event = string;
  }

  public void setCurrentValue(String string) throws Exception {
    // The attribute is resolved through PropertyRetriever.getStringValue against the request
    // context instead of being stored as given.
    currentValue = PropertyRetriever.getStringValue(getRequestContext(), string);
  }

  /**
   * Utility method to allow the tag's current value to
   * be specified by the "value" attribute instead of
   * the "currentValue" attribute.
   */
  public void setValue(String value) throws Exception {
    setCurrentValue(value);
  }

  public void setDisplayProperty(String string) {
    displayProperty = string;
  }

  public void setListName(String string) throws Exception {
    // Resolved in the same way as currentValue; checkParameters then looks up the list under the
    // resulting name.
    listName = PropertyRetriever.getStringValue(getRequestContext(), string);
  }

  public void setValueProperty(String string) {
    valueProperty = string;
  }

  public void setName(String string) {
    name = string;
  }

  public void setStyleList(String name) throws ControllerException {
    // Only the resolved name is stored here; checkParameters fetches the list itself and fails if
    // none is found under that name.
    styleListName = PropertyRetriever.getStringValue(getRequestContext(), name);
  }

  protected String renderTemplate (
    RequestContext context, VelocityContext vc, String templateName,
    String template
  ) throws ControllerException {
    // The PageTag ancestor is dereferenced directly, so a multi-select box must be placed inside a
    // PageTag.
    if(multiple) {
      PageTag pageTag = (PageTag)TagSupport.findAncestorWithClass(this, PageTag.class);
      pageTag.addPostInclude("multiselect");
    }
    return super.renderTemplate(context, vc, templateName, template);
  }
  
  
  /**
   * Helper model object that (a) provides communication
   * between the SelectTag and the Velocity context by
   * taking the 'value(s)' parameter for the constructor
   * and (b) appears as an object which has a simple
   * 'includes(String value)' method available in the
   * Velocity context.
   */
  public static class ValueSelection {
    /**
     * Holds the option values that count as selected; includes() matches exact, case-sensitive
     * strings.
     */
    private Set       selectedValues         = null;
    /**
     * The current value after null becomes "" and, in multiple mode, after the escaped separator
     * is reverted; toString returns it.
     */
    private String stringRepresentation    = null;
    
    public ValueSelection(
      String value, boolean multiple, String separator
    ) {
      selectedValues = new HashSet();
      stringRepresentation = StringTool.nullToEmpty(value);
      // In multiple mode, an escaped separator is first turned back into the plain character,
      // because currentValue may have been HTML-escaped. For example "a&#124;b" becomes "a|b" if
      // the escaped form of '|' is "&#124;", which gives the tokens a and b. Empty tokens are
      // dropped.
      if(multiple) {
        stringRepresentation = StringTool.replace(
          stringRepresentation, StringTool.escapeHTML(separator), separator
        );
        StringTokenizer parser = new StringTokenizer(
          stringRepresentation, separator
        );
        while(parser.hasMoreTokens()) {
          selectedValues.add(parser.nextToken());
        }
      }
      else if(stringRepresentation != null) {
        // In single mode the whole value is one entry, so "a|b" selects only an option whose value
        // is exactly "a|b".
        selectedValues.add(value);
      }
    }

    public boolean includes(String value) {
      return selectedValues.contains(value);
    }
    
    public String toString() {
      return stringRepresentation;
    }
  }
  
}
