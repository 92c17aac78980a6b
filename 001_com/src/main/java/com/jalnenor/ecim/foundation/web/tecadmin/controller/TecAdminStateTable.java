package com.jalnenor.ecim.foundation.web.tecadmin.controller;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.InMemoryStateTable;

/**
 * State table for Tec-Admin. The constructor fills index 9 of every row with the permitted groups.
 */
public class TecAdminStateTable extends InMemoryStateTable {
	/**
	 * Must stay declared above cStatesTable. Static fields initialize in text order, and the rows
	 * read this value while they are being built.
	 */
	protected static String cBDClass = "FTecAdmin:BDTecAdmin";

	/**
	 * Groups permitted to access Tec-Admin, read from the configuration.
	 */
	protected static String cRights= null;
	

	/**
	 * Retrieve permitted groups from the configuration, for access to Tec-Admin.
	 */
	public TecAdminStateTable() {
		try {
			ConfigMap mCM = ConfigMap.get();
			// cRights and cStatesTable are static, so each construction re-reads the configuration
			// and overwrites the shared rows.
			cRights = (String)mCM.getSubConfig("webcomponent", "tecadmin").get("permittedGroups");
			// The table rows were built when cRights was still null: set their permissions column.
			for (int i = 0; i < cStatesTable.length; i++) {
				cStatesTable[i][9] = cRights;
			}
		} catch (InitException e) {
			// On a configuration error the rows keep null at index 9.
			Dbg.get().println(2, this, null, "Error accessing ConfigMap");			
		}
	}
	
	/**
	 * Declared above cStatesTable for the same reason as cBDClass. If it were moved below, every
	 * row string built from it would start with "null".
	 */
	protected static String tecAdminJSPPrefix = "components/tecadmin/jsp/";
	
	@Override
	public String[][] getTableDefinition() {
		// Returns the shared static array itself, including the changes the constructor made.
		return cStatesTable;
	}

	/**
	 * Each row has 11 entries. The rows starting with "*INIT*" share that first entry and differ
	 * in the entry at index 2.
	 */
	protected static final String[][] cStatesTable = {
		/**   *INIT*                   0 reinitSingletons         components/tecadmin/jsp/reinit_singletons    init                                         cRights
		*/
		{"*INIT*"                                                ,null, "reinitSingletons",			  tecAdminJSPPrefix + "reinit_singletons",		"init",                                       null, null, null, null, cRights, null},

		/**   components/tecadmin/jsp/reinit_singletons   0  reset              components/tecadmin/jsp/reinit_singletons              init    BDTecAdmin          reinit_singletons           cRights
		*/
		{tecAdminJSPPrefix + "reinit_singletons"                             , null,   "reset",                   tecAdminJSPPrefix + "reinit_singletons",                 "init", null, null,             cBDClass, "reinit_singletons", cRights, null},
		
		/**   *INIT*                        0   showConfig     components/tecadmin/jsp/showConfig  init             cRights
		*/
		{"*INIT*"                                                ,null,    "showConfig",       tecAdminJSPPrefix + "showConfig",                 "init", null,                null, null, null, cRights, null},
		
		/**   components/tecadmin/jsp/showConfig    0   search         components/tecadmin/jsp/showConfig  init             cRights
		*/
		{tecAdminJSPPrefix + "showConfig"                             ,null,    "search",       tecAdminJSPPrefix + "showConfig",                 "init", null,                null, null, null, cRights, null},
		
		/**   *INIT*                        0  showDebugSetup     components/tecadmin/jsp/showDebugSetup  init
		*/
		{"*INIT*"																						, null,    "showDebugSetup",
																							 tecAdminJSPPrefix + "showDebugSetup",                 "init", null,                null, null, null, cRights, null},
		
		/**   *INIT*   0  tecCompare         components/tecadmin/jsp/tecCompare  init             BDTecAdmin   cRights
		*/
		{"*INIT*"                                                ,null,    "tecCompare",       tecAdminJSPPrefix + "tecCompare",                 "init", cBDClass,                null, null, null, cRights, null},
		
		/**   components/tecadmin/jsp/tecCompare   0  reload         components/tecadmin/jsp/tecCompare  init             BDTecAdmin   cRights
		*/
		{tecAdminJSPPrefix + "tecCompare"                             ,null,    "reload",          tecAdminJSPPrefix + "tecCompare",                 "init", cBDClass,                null, null, null, cRights, null}
		
		
	};
}
