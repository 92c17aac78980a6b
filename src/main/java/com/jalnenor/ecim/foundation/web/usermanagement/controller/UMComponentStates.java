package com.jalnenor.ecim.foundation.web.usermanagement.controller;

/**
 * The state table of the User Management web component (pages under the config
 * webcomponent.userManagement jspPath), as registered in the controller configuration; it adds
 * no rows of its own.
 */
public class UMComponentStates extends UMComponentStateTable {

	/**
	 * One shared empty array, so the base table gets no extra rows.
	 */
	private static final String[][] cNoExtension = new String[0][];

	@Override
	protected String[][] getExtendedTable() {
		return cNoExtension;
	}
}
