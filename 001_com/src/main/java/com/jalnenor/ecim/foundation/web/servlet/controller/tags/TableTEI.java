/*
 * Declares the two scripting variables the table tag gives its body: rowData, typed by the dc
 * attribute or Object when dc is absent, and rowNumber as an Integer.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class TableTEI extends TagExtraInfo {
	
	public static final String ROW_DATA = "rowData";
	public static final String ROW_NUMBER = "rowNumber";
	
	public TableTEI() {
		super();
	}
	
	public VariableInfo[] getVariableInfo(TagData data) {
		VariableInfo[] info = new VariableInfo[2];
		// NESTED scope makes the variable visible only between the table tag's start and end; true
		// declares it as a new variable.
		info[0] = new VariableInfo(ROW_DATA,
				data.getAttributeString("dc") == null ? "java.lang.Object" : data.getAttributeString("dc"),
				true,
				VariableInfo.NESTED);
		info[1] = new VariableInfo(ROW_NUMBER,
				"java.lang.Integer",
				true,
				VariableInfo.NESTED);
		return info;
	}
}
