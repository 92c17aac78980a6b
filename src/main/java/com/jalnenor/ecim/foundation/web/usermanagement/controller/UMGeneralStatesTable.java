package com.jalnenor.ecim.foundation.web.usermanagement.controller;

/**
 * The general state table of the User Management (pages under /protected/userManagement/), as
 * registered in the controller configuration; it adds no rows of its own.
 */
public class UMGeneralStatesTable extends GeneralStatesTable {

	/**
	 * A shared empty array, so the base table is used without extra rows.
	 */
	private static final String[][] cNoExtension = new String[0][];

	@Override
	protected String[][] getExtendedTable() {
		return cNoExtension;
	}
}
