package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.velocity.VelocityContext;

/**
 * Creates one header cell (&lt;th&gt; element) as part of a table row.  The
 *   body of this tag can contain a direct specification, or the text can be
 *   given by the 'label' attribute.  The body can also be left empty.
 * 
 * Sorting is activated by the 'sortProperty' attribute.  The value of this 
 *   attribute must be a property with a meta data method located at:
 *   &lt;Class&gt;.getColumnMetaDataFor&lt;sortProperty&gt;
 * 
 * The 'defaultSorting' attribute specifies the initial sorting of the table.
 *   (Note that actual sorting is done by the object that provides the elements
 *   for the table, this attribute simply informs the table about the initial
 *   sort order.)
 * 
 * The 'width' attribute specifies the column's width either in pixels
 *   (e.g. "200") or in percent (e.g. "30%").
 * 
 * The 'colspan' attribute specifies the number of columns that this element
 *   extends over.
 */
public class THTag extends TableElementTag {

  private String align             = null;
  private String label             = null;
  private String classID           = null;
  private String width             = null;
  private String colspan           = null;
  private String sortProperty      = null;
  private String defaultSorting    = null;
  private BasicDCColumnMetaData sortMetaData = null;

  public void setColspan(String span) throws Exception {
    colspan = span;
    Integer.parseInt(span);
  }

  public void setWidth(String theWidth) {
    width = theWidth;
  }

  public void setAlign(String alignment) {
    align = alignment;
  }

  public void setSortProperty(String property) {
    sortProperty = property;
  }

  public void setDefaultSorting(String sorting) {
    // This throws on a null value; uppercasing lets "asc" pass the check for ASC or DESC.
    defaultSorting = sorting.toUpperCase();
  }

  public void setClassID(String theClassID) throws Exception {
    classID = theClassID;
  }

  public void setLabel(String labelName) throws Exception {
    label = getRequestContext().getTags().getTag(labelName);
  }

  protected void setDefaultParameterValues() throws Exception {
    align          = null;
    label          = null;
    classID        = "listHeader";
    width          = null;
    colspan        = null;
    sortProperty   = null;
    defaultSorting = null;
    sortMetaData   = null;
  }

  protected void checkParameters() throws Exception {
    if(align != null && !align.equals("left") && !align.equals("right") && !align.equals("center")) {
      throw new ControllerException("Invalid alignment value '" + align + "'.");
    }
    if(defaultSorting != null && !defaultSorting.equals("ASC") && !defaultSorting.equals("DESC")) {
      throw new ControllerException(
        "Default sorting must be either 'ASC' or 'DESC' (not '" +
        defaultSorting + "')."
      );
    }
    if(sortProperty != null) {
      // The meta data is only needed when there is a data row; without one, sorting is not enabled
      // and sortMetaData stays null.
      TableTag tableTag = (TableTag)TagSupport.findAncestorWithClass(this, TableTag.class);
      if(tableTag == null) {
        throw new ControllerTagException(
          "The fcf:th tag must be placed in the body of the fcf:table tag!"
        );
      }
      // The column's meta data is retrieved only if the table
      // currently has row data:
      Object object = tableTag.getRowData();
      if(object != null) {
        tableTag.setUsesSorting(true);
        // For sortProperty "name", this looks up getColumnMetaDataForName().
        String methodName = 
          "getColumnMetaDataFor" +
          Character.toUpperCase(sortProperty.charAt(0)) +
          sortProperty.substring(1);
        try {
          Method method = object.getClass().getMethod(methodName, null);
          sortMetaData = (BasicDCColumnMetaData)method.invoke(object, null);
          if(sortMetaData == null) {
            throw new ControllerException(
              "Column meta data is null for sort property '" +
              sortProperty + "'!"
            );
          }
        
          // Initialize the table's sort settings in case
          // we have a default sort order:
          if (defaultSorting != null) {
            tableTag.setCurrentSorting(
              sortMetaData.getQueryColumnIndex(),
              sortMetaData.getQueryColumnName(),
              defaultSorting
            );
          }
        }
        catch(Exception e) {
          throw new ControllerException(
            "Property '" + sortProperty + "' does not provide " +
            "any column meta data! ' (method name: '" + methodName + "')!", e
          );
        }
      }
    }
  }

  protected String getTemplateName() throws Exception {
    return "th.vm";
  }

  protected void fillVelocityContext(VelocityContext context) throws Exception {
    context.put("align"         , align         );
    context.put("classID"       , classID       );
    context.put("width"         , width         );
    context.put("colspan"       , colspan       );
    context.put("sortProperty"  , sortProperty  );
    context.put("sortingContext", getRequestContext().getSortingContext());
    context.put("defaultSorting", defaultSorting);
    context.put("sortMetaData"  , sortMetaData  );

    TableTag table = getMasterTable();
    // The inner class name is derived from the table's class ID, e.g. "sort_header_table_list".
    context.put("innerClassID", "sort_header_table_" + table.getClassID());
  }

  public int doStartTag() throws JspTagException {
    try {
      TableTag tableTag = (TableTag)TagSupport.findAncestorWithClass(this, TableTag.class);
      if(tableTag == null) {
        throw new ControllerTagException(
          "The fcf:th tag must be placed in the body of the fcf:table tag!"
        );
      }
      // Header cells are only rendered on the first row; later rows skip them.
      if(!tableTag.isFirstRow()) {
        return SKIP_BODY;
      }
      else {
        return super.doStartTag();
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
    if(body.length() > 0 && label != null) {
      throw new ControllerException(
        "The fcf:th tag must either contain a label reference " +
        "or a body - not both!"
      );
    }
    if(label != null) {
      body = label;
    }
    // Empty cells are filled up with '&nbsp;':
    if(body == null || body.trim().length() == 0) {
      body = "&nbsp;";
    }
    return body;
  }

  public int doEndTag() throws JspException {
    try {
      TableTag tableTag = (TableTag)TagSupport.findAncestorWithClass(this, TableTag.class);
      // The column count is updated on every row, even where no header is output.
      tableTag.addToColumnCount(colspan == null ? 1 : Integer.parseInt(colspan));
      if(tableTag.isFirstRow()) {
        return super.doEndTag();
      }
      else {
        BodyContent bc = getBodyContent();
        if(bc != null) {
          bc.clearBody();
        }
        return EVAL_PAGE;
      }
    }
    catch(Exception e) {
      if(!(e instanceof NestingException)) {
        new NestingException("Failed to end the tag.", e);
      }
      throw new JspException("Failed to end the tag.");
    }
  }

}
