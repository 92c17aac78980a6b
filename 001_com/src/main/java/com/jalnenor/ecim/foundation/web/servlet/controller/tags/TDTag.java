/*
 * Renders one table cell inside an enclosing TableTag, writing the td markup directly in
 * doEndTagImpl. The cell text comes either from the tag body or from an HTML-escaped property of
 * the table's current row object, and an empty result becomes "&nbsp;". When the table has no row
 * data, the body is skipped and discarded, but the table's column count still grows by colspan.
 * The tooltip is resolved from the row data when its attribute is set, then emitted as an escaped
 * onmouseover script string.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.tags.util.PropertyRetriever;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.velocity.VelocityContext;

/**
 * Creates one cell (&lt;td&gt; element) as part of a table row.  The body
 *   of this tag can either contain a direct specification or in the form 
 *   of a property reference (of the 'Object' that was sent to 'fcf:table'
 *   as a parameter).
 * 
 * The tooltip text is a property reference.
 * 
 * The 'width' attribute specifies the column's width either in pixels
 *   (e.g. "200") or in percent (e.g. "30%").
 */
public class TDTag extends TableElementTag {

  private String tooltip  = null;
  private String align    = null;
  private String valign   = null;
  private String colspan  = null;
  private String rowspan  = null;
  private String property = null;
  private String width    = null;
  private String classID  = null;

  /**
   * The argument is a property name read from the table's current row object; when there is no row
   * data, the field keeps its earlier value.
   */
  public void setTooltip(String tooltip) throws Exception {
    if(tooltip != null) {
      TableTag tableTag = getMasterTable();
      if(tableTag.getRowData() != null) {
        this.tooltip = PropertyRetriever.getSimpleStringProperty(
          tableTag.getRowData(), tooltip
        );
        // Registers the "tooltips" post-include on the enclosing PageTag, which must be present
        // because the result is dereferenced.
        PageTag pageTag = (PageTag)TagSupport.findAncestorWithClass(this, PageTag.class);
        pageTag.addPostInclude("tooltips");
      }
    }
  }

  public void setWidth(String theWidth) {
    width = theWidth;
  }

  public void setAlign(String alignment) {
    align = alignment;
  }

  public void setValign(String alignment) {
    valign = alignment;
  }

  public void setProperty(String propertyName) {
    property = propertyName;
  }

  public void setRowspan(String span) throws Exception {
    // The parse result is discarded; it only makes a non-integer span throw a
    // NumberFormatException, and the original string is what gets rendered.
    rowspan = span;
    Integer.parseInt(span);
  }

  public void setColspan(String span) throws Exception {
    colspan = span;
    Integer.parseInt(span);
  }

  public void setClassID(String classID) {
    this.classID = classID;
  }

  protected void setDefaultParameterValues() throws Exception {
    // Left is the default alignment; checkParameters accepts only "left", "right" or "center",
    // with exact and case-sensitive matching.
    align    = "left";
    property = null;
    rowspan  = null;
    colspan  = null;
    width    = null;
    valign   = null;
    tooltip  = null;
    classID  = null;
  }

  protected void checkParameters() throws Exception {
    if(!align.equals("left") && !align.equals("right") && !align.equals("center")) {
      throw new ControllerException("Invalid alignment value '" + align + "'.");
    }
  }

  protected String getTemplateName() throws Exception {
    return "td.vm";
  }

  protected void fillVelocityContext(VelocityContext context) throws Exception {
    context.put("align", align);
    context.put("valign", valign);
    context.put("rowspan", rowspan);
    context.put("colspan", colspan);
    context.put("width", width);
    context.put("tooltip", tooltip);
    context.put("classID", classID);
  }

  protected int doStartTagImpl() throws JspTagException {
    try {
      TableTag tableTag = getMasterTable();
      if(tableTag == null) {
        throw new ControllerTagException(
          "The fcf:td tag must be placed in the body of the fcf:table tag!"
        );
      }
      // Without row data, the body is not evaluated, and doEndTagImpl writes nothing for this
      // cell.
      if(tableTag.getRowData() == null) {
        return SKIP_BODY;
      }
      else {
        return super.doStartTagImpl();
      }
    }
    catch(Exception e) {
      if(!(e instanceof NestingException)) {
        new NestingException("Failed to start the tag.", e);
      }
      throw new ControllerTagException("Failed to start the tag.", e);
    }
  }

  protected String getCheckedBody(String body) throws Exception {
    body = StringTool.nullToEmpty(body).trim();
    // The body is trimmed first, so a body made only of whitespace can be combined with a property
    // reference.
    if(body.length() > 0 && property != null) {
      throw new ControllerException(
        "The fcf:td tag must either contain a property reference " +
        "or a body - not both!"
      );
    }
    if(property != null) {
      TableTag tableTag = getMasterTable();
      body = PropertyRetriever.getSimpleStringProperty(
        tableTag.getRowData(), property
      );
      // A null property value stays null here and is turned into "&nbsp;" just below.
      if(body != null) {
        body = StringTool.escapeHTML(body);
      }
    }
    // Empty cells are filled up with '&nbsp;':
    if(body == null || body.trim().length() == 0) {
      body = "&nbsp;";
    }
    return body;
  }

  public int doEndTagImpl() throws JspException {
    try {
      TableTag tableTag = getMasterTable();
      // The count grows before the row-data check, so skipped cells are counted too; colspan "3"
      // adds 3, and no colspan adds 1.
      tableTag.addToColumnCount(colspan == null ? 1 : Integer.parseInt(colspan));
      if(tableTag.getRowData() == null) {
        // Clears the buffered body so no text from a skipped cell reaches the output.
        BodyContent bc = getBodyContent();
        if(bc != null) {
          bc.clearBody();
        }
        return EVAL_PAGE;
      }
      try {
        checkParameters();
        BodyContent bc   = getBodyContent();
        String body      = null;
        if(bc != null) {
          body = bc.getString();
          if(body != null) {
            bc.clearBody();
          }
        }
        // Each optional attribute is written only when it is non-empty; for example align
        // "center", width "30%" and body "Total" give <td align="center" width="30%">Total</td>.
        StringBuffer buffer = new StringBuffer();
        body = StringTool.nullToEmpty(getCheckedBody(body)).trim();
        buffer.append(
          "<td align=\"" + align + "\""
        );
        if(classID != null && classID.length() > 0) {
          buffer.append(" class=\"" + classID + "\"");
        }
        if(valign != null && valign.length() > 0) {
          buffer.append(" valign=\"" + valign + "\"");
        }
        if(width != null && width.length() > 0) {
          buffer.append(" width=\"" + width + "\"");
        }
        if(rowspan != null && rowspan.length() > 0) {
          buffer.append(" rowspan=\"" + rowspan + "\"");
        }
        if(colspan != null && colspan.length() > 0) {
          buffer.append(" colspan=\"" + colspan + "\"");
        }
        if(tooltip != null && tooltip.length() > 0) {
          // The tooltip sits inside a single-quoted script string within a double-quoted
          // attribute, so it passes through toAttributeScriptString first.
          buffer.append("  onmouseover=\"return escape('" + toAttributeScriptString(tooltip) + "')\"");
        }
        buffer.append('>');
        if(body.length() > 0) {
          buffer.append(body);
        }
        buffer.append("</td>");
        writeContent(buffer.toString());
        // Restores the defaults after writing, so a reused handler does not carry this cell's
        // attributes into the next cell.
        setDefaultParameterValues();
        return EVAL_PAGE;
      }
      catch(Exception e) {
        new ControllerException(
          "Failed to end the '" + getClass().getName() + "' tag implementation.", e
        );
        throw new JspException(
          "Failed to end the '" + getClass().getName() +
          "' tag implementation."
        );
      }
    }
    catch(Exception e) {
      if(!(e instanceof NestingException)) {
        new NestingException("Failed to start the tag.", e);
      }
      throw new JspException("Failed to start the tag.");
    }
  }

  /**
   * Quotes become \&#39; and \x22, so neither can end the JS string or the attribute. For example,
   * it's becomes it\&#39;s.
   */
  private static String toAttributeScriptString(String text) {
    // Each input character is mapped exactly once, so the "&" inside an inserted "\&#39;" is not
    // turned into "&amp;"; for example "a<b" becomes "a&lt;b".
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch(c) {
        case '\\': sb.append("\\\\");        break;
        case '\'': sb.append("\\&#39;");     break;
        case '\n': sb.append("\\n");         break;
        case '\r': sb.append("\\r");         break;
        case '&':  sb.append("&amp;");       break;
        case '"':  sb.append("\\x22");       break;
        case '<':  sb.append("&lt;");        break;
        case '>':  sb.append("&gt;");        break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

}
