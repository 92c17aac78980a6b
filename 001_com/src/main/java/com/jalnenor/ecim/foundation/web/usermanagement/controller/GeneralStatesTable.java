/*
 * Holds the user-management page flow as a static table of 67 string rows and merges it with rows
 * supplied by a subclass. Each row begins with either "*INIT*" or a JSP path built from
 * umJSPPrefix, then a short state such as "init", "create" or "change", and an action such as
 * "confirm" or "cancel". After that come a target page with its state, "BDUserManagement" or
 * "BDACK", optional "_FV" names, operation names such as "storeuser" or "deletegroup", and the
 * list "gla,adm". Subclasses supply their rows through getExtendedTable, and the final
 * getTableDefinition joins those rows and cStatesTable into one array for InMemoryStateTable.
 * cStatesTable is built when the class is initialized, so it captures umJSPPrefix at that moment;
 * assigning a new value to umJSPPrefix later changes none of the rows.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.controller;

import com.jalnenor.ecim.foundation.web.servlet.controller.state.InMemoryStateTable;

/**
 * General state-table of the User Management, extended by the rows of subclasses.
 */

public abstract class GeneralStatesTable extends InMemoryStateTable {

	/** Path prefix of the User Management JSPs. */
	static protected String umJSPPrefix = "/protected/userManagement/";


	/**
	 * State-Table.
	 *
	 * @exclude
	 */
	final static protected String[][] cStatesTable =
		{
				/*  1*/	{"*INIT*", "login", "login", "/protected/general/welcome", "init", "BDACK", null, null, null, "gla,adm", null },

				/*  2*/	{"*INIT*", null, "admin", umJSPPrefix + "groupOverview", "init", "BDUserManagement", null, null, null, "gla,adm", null },
				/*  3*/	{"*INIT*", null, "partneroverview", umJSPPrefix + "groupOverview", "init", "BDUserManagement", null, null, null, "gla,adm", null },
				/*  4*/	{umJSPPrefix + "groupOverview", "init", "createGroup", umJSPPrefix + "groupCreateChange", "create", "BDUserManagement", null, null , null, "gla,adm", null },
				/*  5*/	{umJSPPrefix + "groupOverview", "init", "changeGroup", umJSPPrefix + "groupCreateChange", "change", "BDUserManagement", null, null , null, "gla,adm", null },
				/*  6*/	{umJSPPrefix + "groupOverview", "init", "createUser", umJSPPrefix + "userCreateChange", "create", "BDUserManagement" , null, null , null, "gla,adm", null },
				/*  7*/	{umJSPPrefix + "groupOverview", "init", "deleteGroup", umJSPPrefix + "groupDelete", "init", "BDUserManagement" , null, "BDUserManagement" , "deletegroup", "gla,adm", null },
				/*  8*/	{umJSPPrefix + "groupDelete", "init", "confirm", umJSPPrefix + "groupOverview", "init", "BDUserManagement", null, null, null, "gla,adm", null },
				/*  9*/	{umJSPPrefix + "groupCreateChange", "create", "cancel", umJSPPrefix + "groupOverview", "init" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 10*/	{umJSPPrefix + "groupCreateChange", "create", "confirm", umJSPPrefix + "groupCreateConfirm", "init", "BDUserManagement", "GroupCreateChange_FV", "BDUserManagement", "storegroup", "gla,adm", null },
				/* 11*/	{umJSPPrefix + "groupCreateChange", "change", "cancel", umJSPPrefix + "groupOverview", "init" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 12*/	{umJSPPrefix + "groupCreateChange", "change", "confirm", umJSPPrefix + "groupOverview", "init" , "BDUserManagement", "GroupCreateChange_FV", "BDUserManagement", "storegroup", "gla,adm", null },
				/* 13*/	{umJSPPrefix + "groupCreateChange", "change", "edituserlist", umJSPPrefix + "groupEditUserList", "init" , "BDUserManagement", "GroupCreateChange_FV", "BDUserManagement", "storegroup", "gla,adm", null },
				/* 14*/	{umJSPPrefix + "groupEditUserList", "init", "save", umJSPPrefix + "groupCreateChange", "change" , "BDUserManagement", null, "BDUserManagement", "storepersonsofgroup", "gla,adm", null },
				/* 15*/	{umJSPPrefix + "groupEditUserList", "init", "cancel", umJSPPrefix + "groupCreateChange", "change" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 16*/	{umJSPPrefix + "groupCreateChange", "change", "editpermlist", umJSPPrefix + "groupEditPermList", "init" , "BDUserManagement", "GroupCreateChange_FV", "BDUserManagement", "storegroup", "gla,adm", null },
				/* 17*/	{umJSPPrefix + "groupEditPermList", "init", "save", umJSPPrefix + "groupCreateChange", "change" , "BDUserManagement", null, "BDUserManagement", "storepermissionsofgroup", "gla,adm", null },
				/* 18*/	{umJSPPrefix + "groupEditPermList", "init", "cancel", umJSPPrefix + "groupCreateChange", "change" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 19*/	{umJSPPrefix + "groupCreateConfirm", "init", "confirm", umJSPPrefix + "groupOverview", "init" , "BDUserManagement", null, null, null, "gla,adm", null },

				/* 20*/	{"*INIT*", null, "permissionoverview", umJSPPrefix + "permissionOverview", "init", "BDUserManagement", null, null, null, "gla,adm", null },
				/* 21*/	{umJSPPrefix + "permissionOverview", "init", "createPermission", umJSPPrefix + "permissionCreateChange", "create", "BDUserManagement", null, null , null, "gla,adm", null },
				/* 22*/	{umJSPPrefix + "permissionOverview", "init", "changePermission", umJSPPrefix + "permissionCreateChange", "change", "BDUserManagement", null, null , null, "gla,adm", null },
				/* 23*/	{umJSPPrefix + "permissionOverview", "init", "deletePermission", umJSPPrefix + "permissionOverview", "init", "BDUserManagement" , null, "BDUserManagement" , "deletepermission", "gla,adm", null },
				/* 24*/	{umJSPPrefix + "permissionCreateChange", "change", "confirm", umJSPPrefix + "permissionOverview", "init" , "BDUserManagement", "PermissionCreateChange_FV", "BDUserManagement", "storepermission", "gla,adm", null },
				/* 25*/	{umJSPPrefix + "permissionCreateChange", "change", "cancel", umJSPPrefix + "permissionOverview", "init" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 26*/	{umJSPPrefix + "permissionCreateChange", "create", "confirm", umJSPPrefix + "permissionOverview", "init" , "BDUserManagement", "PermissionCreateChange_FV", "BDUserManagement", "storepermission", "gla,adm", null },
				/* 27*/	{umJSPPrefix + "permissionCreateChange", "create", "cancel", umJSPPrefix + "permissionOverview", "init" , "BDUserManagement", null, null, null, "gla,adm", null },

				/* 28*/	{"*INIT*", null, "useroverview", umJSPPrefix + "userOverview", "init", "BDUserManagement", null, null, null, "gla,adm", null },
				/* 29*/	{umJSPPrefix + "userCreateChange", "create", "cancel", umJSPPrefix + "groupOverview", "init" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 30*/	{umJSPPrefix + "userCreateChange", "create", "confirm", umJSPPrefix + "userCreateConfirm", "init" , "BDUserManagement", "UserCreateChange_FV", "BDUserManagement", "storeuser", "gla,adm", null },
				/* 31*/	{umJSPPrefix + "userCreateChange", "create", "editgrouplist", umJSPPrefix + "userEditGroupList", "init" , "BDUserManagement", "UserCreateChange_FV", "BDUserManagement", "storeuser", "gla,adm", null },
				/* 32*/	{umJSPPrefix + "userCreateConfirm", "init", "confirm", umJSPPrefix + "groupOverview", "init" , "BDUserManagement", null, null, null, "gla,adm", null },

				/* 33*/	{umJSPPrefix + "userOverview", "init", "change", umJSPPrefix + "userCreateChange", "change" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 34*/	{umJSPPrefix + "userOverview", "init", "createUser", umJSPPrefix + "groupOverview", "init" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 35*/	{umJSPPrefix + "userOverview", "init", "deleteUser", umJSPPrefix + "userOverview", "init" , "BDUserManagement", null, "BDUserManagement", "deleteuser", "gla,adm", null },
				/* 36*/	{umJSPPrefix + "userCreateChange", "change", "confirm", umJSPPrefix + "userOverview", "init" , "BDUserManagement", "UserCreateChange_FV", "BDUserManagement", "storeuser", "gla,adm", null },
				/* 37*/	{umJSPPrefix + "userCreateChange", "change", "cancel", umJSPPrefix + "userOverview", "init" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 38*/	{umJSPPrefix + "userCreateChange", "change", "editgrouplist", umJSPPrefix + "userEditGroupList", "init" , "BDUserManagement", "UserCreateChange_FV", "BDUserManagement", "storeuser", "gla,adm", null },
				/* 39*/	{umJSPPrefix + "userCreateChange", "change", "editpermlist", umJSPPrefix + "userEditPermList", "init" , "BDUserManagement", "UserCreateChange_FV", "BDUserManagement", "storeuser", "gla,adm", null },
				/* 40*/	{umJSPPrefix + "userEditGroupList", "init", "save", umJSPPrefix + "userCreateChange", "change" , "BDUserManagement", null, "BDUserManagement", "storegroupsofperson", "gla,adm", null },
				/* 41*/	{umJSPPrefix + "userEditGroupList", "init", "cancel", umJSPPrefix + "userCreateChange", "change" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 42*/	{umJSPPrefix + "userCreateChange", "change", "editpermlist", umJSPPrefix + "userEditPermList", "init" , "BDUserManagement", "UserCreateChange_FV", "BDUserManagement", "storeuser", "gla,adm", null },
				/* 43*/	{umJSPPrefix + "userEditPermList", "init", "save", umJSPPrefix + "userCreateChange", "change" , "BDUserManagement", null, "BDUserManagement", "storepermissionsofperson", "gla,adm", null },
				/* 44*/	{umJSPPrefix + "userEditPermList", "init", "cancel", umJSPPrefix + "userCreateChange", "change" , "BDUserManagement", null, null, null, "gla,adm", null },

				/* 45*/	{"*INIT*", null, "owneroverview", umJSPPrefix + "ownerOverview", "init" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 46*/	{umJSPPrefix + "ownerOverview", "init", "change", umJSPPrefix + "ownerCreateChange", "change" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 47*/	{umJSPPrefix + "ownerOverview", "init", "import", umJSPPrefix + "ownerImport", "init" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 48*/	{umJSPPrefix + "ownerOverview", "init", "deleteOwner", umJSPPrefix + "ownerOverview", "init" , "BDUserManagement", null, "BDUserManagement", "deleteuser", "gla,adm", null },
				/* 49*/	{umJSPPrefix + "ownerCreateChange", "import", "confirm", umJSPPrefix + "ownerOverview", "init" , "BDUserManagement", "OwnerCreateChange_FV", "BDUserManagement", "storeowner", "gla,adm", null },
				/* 50*/	{umJSPPrefix + "ownerCreateChange", "import", "cancel", umJSPPrefix + "ownerOverview", "init" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 51*/	{umJSPPrefix + "ownerImport", "init", "cancel", umJSPPrefix + "ownerOverview", "init" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 52*/	{umJSPPrefix + "ownerImport", "init", "import", umJSPPrefix + "ownerCreateChange", "import" , "BDUserManagement", "OwnerImport_FV", "BDUserManagement", "importowner", "gla,adm", null },
				/* 53*/	{umJSPPrefix + "ownerCreateChange", "change", "cancel", umJSPPrefix + "ownerOverview", "init" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 54*/	{umJSPPrefix + "ownerCreateChange", "change", "confirm", umJSPPrefix + "ownerOverview", "init" , "BDUserManagement", "OwnerCreateChange_FV", "BDUserManagement", "storeowner", "gla,adm", null },
				/* 55*/	{umJSPPrefix + "ownerCreateChange", "change", "editgrouplist", umJSPPrefix + "ownerEditGroupList", "init" , "BDUserManagement", "OwnerCreateChange_FV", "BDUserManagement", "storeowner", "gla,adm", null },
				/* 56*/	{umJSPPrefix + "ownerCreateChange", "change", "editpermlist", umJSPPrefix + "ownerEditPermList", "init" , "BDUserManagement", "UserCreateChange_FV", "BDUserManagement", "storeuser", "gla,adm", null },
				/* 57*/	{umJSPPrefix + "ownerEditGroupList", "init", "save", umJSPPrefix + "ownerCreateChange", "change" , "BDUserManagement", null, "BDUserManagement", "storegroupsofperson", "gla,adm", null },
				/* 58*/	{umJSPPrefix + "ownerEditGroupList", "init", "cancel", umJSPPrefix + "ownerCreateChange", "change" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 59*/	{umJSPPrefix + "ownerCreateChange", "change", "editpermlist", umJSPPrefix + "ownerEditPermList", "init" , "BDUserManagement", "OwnerCreateChange_FV", "BDUserManagement", "storeowner", "gla,adm", null },
				/* 60*/	{umJSPPrefix + "ownerEditPermList", "init", "save", umJSPPrefix + "ownerCreateChange", "change" , "BDUserManagement", null, "BDUserManagement", "storepermissionsofperson", "gla,adm", null },
				/* 61*/	{umJSPPrefix + "ownerEditPermList", "init", "cancel", umJSPPrefix + "ownerCreateChange", "change" , "BDUserManagement", null, null, null, "gla,adm", null },

				/* 62*/	{"*INIT*", null, "myProfileUser", umJSPPrefix + "userMyProfile", "init" , "BDUserManagement", null, null, null, "gla,adm", null },
				/* 63*/	{umJSPPrefix + "userMyProfile", "init", "cancel", "/protected/general/welcome", "init" , "BDACK", null, null, null, "gla,adm", null },
				/* 64*/	{umJSPPrefix + "userMyProfile", "init", "confirm", "/protected/general/welcome", "init" , "BDACK", null, null, null, "gla,adm", null },

				/* 65*/	{"*INIT*", null, "myProfileOwner", umJSPPrefix + "ownerMyProfile", "init", "BDUserManagement", null, null, null, "gla,adm", null },
				/* 66*/	{umJSPPrefix + "ownerMyProfile", "init", "cancel", "/protected/general/welcome", "init" , "BDACK", null, null, null, "gla,adm", null },
				/* 67*/	{umJSPPrefix + "ownerMyProfile", "init", "confirm", "/protected/general/welcome", "init" , "BDACK", null, null, null, "gla,adm", null }

		};

		/**
		 * This method combines the general-states-table and the extended-state-table
		 * to one large state-table.
		 *
		 * @return the state-table.
		 */
		@Override
		public final String[][] getTableDefinition () {

		// getExtendedTable is called again on every call, so a subclass may return a different set
		// of rows each time. If it returns null, the length read on the next line throws a
		// NullPointerException. An empty array is allowed and yields only the 67 shared rows.
		final String[][] extendedTable = this.getExtendedTable();
		// The outer array is new on every call and sized to hold both tables exactly. For example,
		// a subclass with 5 rows gives a result of length 72: indexes 0–4 hold the subclass rows
		// and 5–71 hold cStatesTable. Only the row references are placed in it; the row arrays
		// themselves are not copied.
		final String[][] resultTable = new String[extendedTable.length + cStatesTable.length][];

		// i is the read index into whichever source table is being copied. It is reset to 0 before
		// the second loop.
		int i;
		// p is the write index into resultTable. Unlike i, it is never reset, so the second loop
		// continues writing where the first loop stopped.
		int p;

		// The chained assignment starts both indexes at 0. When the loop ends, p equals
		// extendedTable.length, which is the first free slot for the shared rows.
		for (p = i = 0; i < extendedTable.length; i++, p++) {
			// Subclass rows are written first, so in the result they come before every row of
			// cStatesTable. Any consumer that scans the table from the front meets them first.
			resultTable[p] = extendedTable[i];
		}
		// This loop starts at the p left by the previous loop. With 5 subclass rows,
		// cStatesTable[0] goes to index 5 and cStatesTable[66] to index 71, which fills the array
		// exactly.
		for (i = 0; i < cStatesTable.length; i++, p++) {
			// This stores a reference to the static row, so each subclass and each call shares the
			// same row arrays. Writing into an element of a returned row would therefore change
			// cStatesTable for every later caller.
			resultTable[p] = cStatesTable[i];
		}
		// The result holds every row from both tables, with none removed or merged. Rows that have
		// the same page, state and action keep their relative order.
		return resultTable;
		}

		/**
		 * Returns the additional state-table rows of the subclass.
		 *
		 * @return the extended state-table.
		 */
		protected abstract String[][] getExtendedTable();

}
