/*
 * Repeats its body once per element of a named list, once for a single named object, or once with
 * no data, and collects each pass into tableContent before rendering through table.vm.
 * doStartTagImpl loads row 0, and each doAfterBody appends the body and moves listIndex on while
 * items remain. setRowData publishes rowData and rowNumber as page attributes for the variables
 * declared by TableTEI. checkParameters validates and loads the list at most once per use, on the
 * first call to setRowData or any accessor. Nested row tags call addToColumnCount,
 * finalizeColumnCount and the style getters on this shared state.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerRuntimeException;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.tags.util.PropertyRetriever;
import com.jalnenor.ecim.foundation.web.servlet.controller.tags.util.TagUtils;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.velocity.VelocityContext;

/**
 * This class displays a list as a table.
 */
public class TableTag extends ConditionalVelocityTemplateBasedTag {

	/**
	 * Sentinel stored as rowData when neither a list nor an object is named; doAfterBody compares
	 * against it first, so it stops after one pass and never calls size() on the null list.
	 */
	private static final Object NULL_OBJECT = new Object();
	private ArrayList          list = null;
	private String             cellpadding = null;
	private String             cellspacing = null;
	private String             listName = null;
	private String             dcClass = null;
	/**
	 * Holds -1 until setDefaultParameterValues sets it to 0; getRowNumber adds one to it.
	 */
	private int                listIndex = -1;
	private Object             rowData = null;
	private StringBuffer       tableContent = null;
	
	private String             classID = null;
	/**
	 * columns adds up the current row's cells, and maxColumnCount keeps the widest row seen so
	 * far.
	 */
	private int                columns = 0;
	private String             emptyText = null;
	private int                maxColumnCount = 0;
	private String             objectName = null;
	private String             width = null;
	private String             oddRowStyle = null;
	private String             evenRowStyle = null;
	private String             oddRowClass = null;
	private String             evenRowClass = null;

	private boolean            classIDChanged = false;
	private boolean            usesSorting = false;
	private Integer            sortColumnIndex  = null;
	private String             sortColumnName   = null;
	private String             sortDirection    = null;
	/**
	 * Guard that limits checkParameters to one run per tag use; setDefaultParameterValues clears
	 * it.
	 */
	private boolean			   checkedParameters = false;
	
	/**
	 * @see controller.tags.BasicTagSupport#setDefaultParameterValues()
	 */
	protected void setDefaultParameterValues() throws Exception {
		this.listName = null;
		this.list = null;
		this.dcClass = null;
		this.listIndex = 0;
		this.tableContent = new StringBuffer();
		// The default class ID and width come from the "Table" configuration section, with
		// "bgDark" and "100%" passed as defaults.
		this.classID = TagUtils.getConfiguredProperty(this.getRequestContext(), "Table", "DefaultClassID", "bgDark");
		this.classIDChanged = false;
		this.columns = 0;
		this.maxColumnCount = 0;
		this.emptyText = "";
		this.rowData = null;
		this.objectName = null;
		this.width = TagUtils.getConfiguredProperty(this.getRequestContext(), "Table", "DefaultWidth", "100%");
		this.evenRowStyle = null;
		this.oddRowStyle = null;
		this.evenRowClass = null;
		this.oddRowClass = null;
		this.usesSorting = false;
		// Sorting starts from the request's sorting context; setCurrentSorting may replace it only
		// when that context is not defined.
		this.sortColumnIndex  = this.getRequestContext().getSortingContext().getSortingColumnIndex();
		this.sortColumnName   = this.getRequestContext().getSortingContext().getSortingColumnName();
		this.sortDirection    = this.getRequestContext().getSortingContext().getSortingDirection();
		this.checkedParameters = false;
	}
	
	public void setListName(String name) throws Exception {
		this.listName = name;
	}
	
	public void setObjectName(String name) throws Exception {
		this.objectName = name;
	}
	
	public void setClassID(String theClassID) throws Exception {
		// The flag is set only when the value differs from the current class ID, so giving the
		// configured default leaves classIDChanged false.
		if (!this.classID.equals(theClassID)) {
			this.classID        = theClassID;
			this.classIDChanged = true;
		}
	}
	
	public void setDc(String dcClass) throws Exception {
		this.dcClass = dcClass;
	}
	
	public void setEvenRowStyle(String evenRowStyle) throws Exception {
		this.evenRowStyle = evenRowStyle;
	}
	
	public void setOddRowStyle(String oddRowStyle) throws Exception {
		this.oddRowStyle = oddRowStyle;
	}
	
	public void setEmptyLabel(String textTag) throws Exception {
		// The attribute is a tag key; the text looked up through the request's tags is what gets
		// stored and rendered.
		this.emptyText = this.getRequestContext().getTags().getTag(textTag);
	}
	
	public void setWidth(String theWidth) {
		this.width = theWidth;
	}	
	
	/**
	 * @see controller.tags.BasicTagSupport#checkParameters()
	 */
	protected void checkParameters() throws Exception {
		// Initially check the list name and the object name as well -> they must only be defined once!
		if (!this.checkedParameters) {
			// The flag is set before validating, so even a failing check runs only once per use.
			this.checkedParameters = true;
			// A dc class is required whenever a list or object is named, and list and object
			// exclude each other.
			if ((this.listName != null || this.objectName != null) && this.dcClass == null) {
				throw new ControllerException("fcf:table must define a dc class if a named list or a named object is referenced!");
			}
			if (this.listName != null && this.objectName != null) {
				throw new ControllerException("fcf:table must either refer to a named list or a named object, but not both!");
			}
			// Only as soon as the tag is executable, check the name - as only then the list should be filled already:
			if (this.isExecutable()) {
				// The list is fetched through PropertyRetriever only when the tag is executable;
				// otherwise it stays null.
				if (this.listName != null) {
					this.list = PropertyRetriever.getListByName(this.getRequestContext(), this.listName);
				} else if (this.objectName != null) {
					// Check the found object:
					Object object = ((DisplayFormDC)this.getRequestContext().getFormDC()).getObject(this.objectName);
					// The form DC is cast to DisplayFormDC here, and a name that resolves to null
					// stops the tag.
					if (object == null) {
						throw new ControllerException("Undefined object '" + this.objectName + "'.");
					}
				}
			}
		}
	}
	
	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.ConditionalVelocityTemplateBasedTag#getTemplateName()
	 */
	protected String getTemplateName() throws Exception {
		return "table.vm";
	}
	
	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.ConditionalVelocityTemplateBasedTag#fillVelocityContext(org.apache.velocity.VelocityContext)
	 */
	protected void fillVelocityContext(VelocityContext context) throws Exception {
		// The rows collected from every body pass are trimmed and handed to the template as one
		// string.
		context.put("tableContent", this.tableContent.toString().trim());
		context.put("classID", this.classID);
		// After the last row's finalizeColumnCount, columns is 0 and maxColumns holds the widest
		// row.
		context.put("columns", new Integer(this.columns));
		context.put("maxColumns", new Integer(this.maxColumnCount));
		context.put("emptyText", this.emptyText);
		context.put("list", this.list);
		context.put("width", this.width);
		// At render time this is the last row's number; for a three-item list listIndex ends at 2,
		// giving 3.
		context.put("rowNumber", new Integer(this.getRowNumber()));
		context.put("oddRowStyle", this.oddRowStyle);
		context.put("evenRowStyle", this.evenRowStyle);
		context.put("oddRowClass", this.oddRowClass);
		context.put("evenRowClass", this.evenRowClass);
		// Flags reach the template as the strings "true" or "false", not as booleans.
		context.put("classIDChanged", String.valueOf(this.isClassIDChanged()));
		context.put("usesSorting", String.valueOf(this.usesSorting));
		// Fixed request parameter names the template uses for its sorting requests.
		context.put("SORT_DIRECTION_PARAMETER", "__fcf_sort_direction");
		context.put("SORTING_COLUMN_INDEX_PARAMETER", "__fcf_sorting_column_index");
		context.put("SORTING_COLUMN_NAME_PARAMETER", "__fcf_sorting_column_name");
		context.put("RELOAD_EVENT_PARAMETER_NAME", this.getRequestContext().getControllerContext().getRequestingPageEventParameterName());
		context.put("sortColumnIndex", this.sortColumnIndex);
		context.put("sortColumnName", this.sortColumnName);
		context.put("sortDirection", this.sortDirection);
		context.put("cellpadding", this.cellpadding);
		context.put("cellspacing", this.cellspacing);
	}
	
	public boolean isClassIDChanged() {
		return this.classIDChanged;
	}
	
	
	public int getRowNumber() {
		// 1-based counterpart of listIndex: index 0 is row 1.
		return this.listIndex + 1;
	}
	
	
	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.BasicTagSupport#doStartTagImpl()
	 */
	protected int doStartTagImpl() throws JspTagException {
		// The superclass start runs first, and its return value is replaced by EVAL_BODY_BUFFERED.
		super.doStartTagImpl();
		
		try {
			// Row 0 is loaded unless a list has already been loaded and is empty; in that case the
			// body is still buffered once, with rowData left as it was.
			if (this.objectName == null && this.list == null || this.objectName != null || this.list.size() > 0) {
				this.setRowData(0);
			}
			return EVAL_BODY_BUFFERED;
		} catch (Throwable e) {
			new ControllerRuntimeException("Failed to execute the start of the table tag.", e);
			// The caught Throwable is passed on as the cause of the ControllerTagException.
			throw new ControllerTagException("Failed to execute the start of the table tag.", e);
		}
	}
	
	/**
	 * @see javax.servlet.jsp.tagext.Tag#doAfterBody()
	 */
	public int doAfterBody() throws JspTagException {
		BodyContent bc = this.getBodyContent();
		// Each pass's output is taken and cleared so the next row's evaluation starts with an
		// empty buffer.
		String body = bc.getString();
		bc.clearBody(); // Empty it for re-use
		this.tableContent.append(body);
		
		// Only list-based iteration repeats; with three items the body runs for index 0, 1 and 2,
		// then 2 < 2 fails and SKIP_BODY ends the loop.
		if (this.objectName == null && this.rowData != NULL_OBJECT && this.listIndex < this.list.size() - 1) {
			this.listIndex++;
			try {
				this.setRowData(this.listIndex);
				return EVAL_BODY_BUFFERED;
			} catch (ControllerException e) {
				throw new ControllerTagException("Failed to define the correct row data for the current row (" + this.listIndex + ").", e);
			}
		}
		return SKIP_BODY;
	}
	
	private void setRowData(int index) throws ControllerException {
		// Assure to have readable list or object:
		try {
			// Calling checkParameters first ensures the list has been loaded before it is read
			// below.
			this.checkParameters();
		} catch (Exception e) {
			throw new ControllerException("Implicit parameter check failed!", e);
		}

		if (this.list != null) {
			// List-based:
			if (index < this.list.size()) {
				// rowNumber is published as index+1, matching getRowNumber.
				this.rowData = this.list.get(index);
				this.getRequestContext().getPageContext().setAttribute(TableTEI.ROW_DATA, this.rowData);
				this.getRequestContext().getPageContext().setAttribute(TableTEI.ROW_NUMBER, new Integer(index+1));
			} else {
				// An index past the end clears rowData and removes both page attributes, so no
				// earlier row's values remain visible.
				this.rowData = null;		
				this.getRequestContext().getPageContext().removeAttribute(TableTEI.ROW_DATA);
				this.getRequestContext().getPageContext().removeAttribute(TableTEI.ROW_NUMBER);
			}
		} else {
			// Object-based:
			if (index != 0) {
				// Object mode has one virtual row, so only index 0 is valid.
				throw new ControllerException("INTERNAL ERROR: For object '" + this.objectName + "' only the first virtual line exists (" + index + ")!");
			} else if (this.objectName == null) {
				// Create a pseudo-instance to distinguish to the fact that there are no objects wanted:
				this.rowData = NULL_OBJECT;
			} else {
				// Initially store the object, the table references:
				this.rowData = ((DisplayFormDC)this.getRequestContext().getFormDC()).getObject(this.objectName);
			}
		}
	}
	
	
	/**
	 * Returns the stored data in the row corresponding to the given information of TEI class.
	 *  It references the row_data data given by TAG-TEI-class.
	 * @return Object - the stored object
	 */
	public Object getRowData() throws Exception {
		// The first caller triggers validation; the result may be the NULL_OBJECT sentinel when no
		// list or object is named.
		this.checkParameters();
		return this.rowData;
	}
	
	/**
	 * Checks whether this is the first row (important for JSPs to proceed)
	 * @return boolean
	 */
	public boolean isFirstRow() throws Exception {
		this.checkParameters();
		// Also true before iteration, because setDefaultParameterValues sets listIndex to 0.
		return this.listIndex == 0;
	}
	
	public void addToColumnCount(int columns) throws Exception {
		this.checkParameters();
		// Row tags add their cell counts here; finalizeColumnCount then closes the row.
		this.columns += columns;
	}
	
	public void finalizeColumnCount() throws Exception {
		this.checkParameters();
		// Rows of 3 and then 5 cells leave maxColumnCount at 5, and columns returns to 0 for the
		// next row.
		this.maxColumnCount = Math.max(this.maxColumnCount, this.columns);
		this.columns = 0;
	}
	
	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#doEndTagImpl()
	 */
	protected int doEndTagImpl() throws JspException {
		// The page attributes are removed after the superclass end so that rowData and rowNumber
		// do not stay visible after the table.
		int result = super.doEndTagImpl();
		// Clean up the TEI stuff:
		this.getRequestContext().getPageContext().removeAttribute(TableTEI.ROW_DATA);
		this.getRequestContext().getPageContext().removeAttribute(TableTEI.ROW_NUMBER);
		return result;
	}
	
	public void setUsesSorting(boolean uses) {
		this.usesSorting = uses;
	}
	
	/**
	* Sets the current sorting details, unless the sorting context of the request already defines them.
	* @param sortedByIndex
	* @param sortedByColumn
	* @param sortingDirection
	* @throws Exception
	*/
	public void setCurrentSorting(int sortedByIndex, String sortedByColumn, String sortingDirection) throws Exception {
		this.checkParameters();
		// Values from the request's sorting context win; the arguments apply only when that
		// context is not defined.
		if (!this.getRequestContext().getSortingContext().isDefined()) {
			this.sortColumnIndex  = new Integer(sortedByIndex);
			this.sortColumnName   = sortedByColumn;
			this.sortDirection    = sortingDirection;
		}
	}
	
	/**
	 * Returns the style used for even rows.
	 * @return the even row style
	 */
	public String getEvenRowStyle() {
		return evenRowStyle;
	}
	
	/**
	 * Returns the style used for odd rows.
	 * @return the odd row style
	 */
	public String getOddRowStyle() {
		return oddRowStyle;
	}
	
	/**
	 * This method returns the TableTag's class id.
	 * @return String containing the class id
	 */
	public String getClassID() {
		return this.classID;
	}
	
	
	/**
	 * @param cellpadding the cellpadding
	 */
	public void setCellpadding(String cellpadding) {
		this.cellpadding = cellpadding;
	}

	
	/**
	 * @return the cellpadding
	 */
	public String getCellpadding() {
		return cellpadding;
	}

	
	/**
	 * @param cellspacing the cellspacing
	 */
	public void setCellspacing(String cellspacing) {
		this.cellspacing = cellspacing;
	}
	
	/**
	 * @return the cellspacing
	 */
	public String getCellspacing() {
		return cellspacing;
	}
	
	
	public void setOddRowClass(String oddRowClass) {
		this.oddRowClass = oddRowClass;
	}
	public String getOddRowClass() {
		return oddRowClass;
	}
	
	public void setEvenRowClass(String evenRowClass) {
		this.evenRowClass = evenRowClass;
	}	
	public String getEvenRowClass() {
		return evenRowClass;
	}
}
