/*
 * Supplies the navigation editor's state table as a static String array with eleven entries per
 * row. A static block first reads the permitted groups from the navedit/config sub-configuration
 * of ConfigMap. The array initializer then copies that value, the delegate name and the JSP path
 * into every row, so the rows are fixed once class loading ends. getTableDefinition returns the
 * same array on each call.
 */
package com.jalnenor.ecim.foundation.web.navedit.controller;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.InMemoryStateTable;

/**
 * State table of the navigation editor.
 */
public class NavEditStateTable extends InMemoryStateTable {

  /**
   * Written into column 5 of every row and into column 7 of each row that names an action. The
   * array keeps the value held at class initialization, so later assignments to this non-final
   * field do not reach the table.
   */
  protected static String cBDClass = "FNavEdit:BDNavMaintenance";
  /**
   * Stays null if the ConfigMap lookup below throws InitException, and every row then carries null
   * in its rights column.
   */
  protected static String cRights = null;
  /**
   * Used as the target page of every row and as the source page of all rows except the *INIT* row.
   */
  protected static String navEditJSP = "components/navedit/jsp/NAV";

  static {
    try {
      // The cast throws ClassCastException if the stored permittedGroups value is not a String,
      // and the InitException handler below does not catch it.
      cRights = (String) ConfigMap.get ()
                      .getSubConfig ("navedit", "config")
                      .get ("permittedGroups");

    } catch (InitException ie) {
      // Only logs, so class loading goes on with cRights still null.
      Dbg.get().println(2 ,
                        NavEditStateTable.class,
                        null,
                        "Error accessing ConfigMap");
    }
  }

  /**
   * Java runs static initializers in textual order, so this array is built after the static block
   * above; placing it before that block would fill the rights column with null. For example,
   * deleteRoot leads from state change back to init, while chFilter switches between init and
   * change. The *INIT*, chFilter and Reload rows leave columns 7 and 8 null.
   */
  protected static final String[][] cStatesTable = new String[][]{

      { "*INIT*", "*", "navigation", navEditJSP, "init", cBDClass,
          null, null, null, cRights, null },
      {navEditJSP, "init", "chFilter", navEditJSP, "change", cBDClass,
           null, null, null, cRights, null } ,
      {navEditJSP, "init", "addComponent", navEditJSP, "init", cBDClass,
          "FNavEdit:NAV_AddComponent_FV", cBDClass, "add_component", cRights, null},

      {navEditJSP, "change", "change", navEditJSP, "change", cBDClass,
          "FNavEdit:NAV_ChangeItem_FV", cBDClass, "change_nav", cRights, null} ,
      {navEditJSP, "change", "add", navEditJSP, "change", cBDClass,
          "FNavEdit:NAV_ChangeItem_FV" , cBDClass, "change_nav", cRights, null} ,
      {navEditJSP, "change", "delete", navEditJSP, "change", cBDClass,
          null, cBDClass, "delete_nav", cRights, null} ,
      {navEditJSP, "change", "deleteRoot", navEditJSP, "init", cBDClass,
          null, cBDClass, "delete_nav", cRights, null} ,
      {navEditJSP, "change", "copySubTree", navEditJSP, "change", cBDClass,
          null, cBDClass, "copy_sub_tree", cRights, null} ,
      {navEditJSP, "init", "processChanges", navEditJSP, "init", cBDClass,
          null, cBDClass, "process_changes", cRights, null} ,
      {navEditJSP, "change", "processChanges", navEditJSP, "change", cBDClass,
          null, cBDClass, "process_changes", cRights, null} ,
      {navEditJSP, "change", "chFilter", navEditJSP, "init", cBDClass,
           null, null, null, cRights, null } ,

     { navEditJSP, "init" ,  "BackupToFile", navEditJSP, "init" , cBDClass, null ,cBDClass,"nav_backupToFile" , cRights, null  },
     { navEditJSP, "init" ,  "LoadFromFile", navEditJSP, "init" , cBDClass, null ,cBDClass,"nav_loadFromFile" , cRights, null  },
     { navEditJSP, "init" ,  "TransferGeneric", navEditJSP, "init" , cBDClass, null ,cBDClass,"nav_TransferGeneric" , cRights, null  },
     { navEditJSP, "init" ,  "Reload", navEditJSP, "init" , cBDClass, null ,null,null , cRights, null  },

     { navEditJSP, "change" ,  "BackupToFile", navEditJSP, "change" ,  cBDClass, null ,cBDClass,"nav_backupToFile" , cRights, null  },
     { navEditJSP, "change" ,  "LoadFromFile", navEditJSP, "change" ,  cBDClass, null ,cBDClass,"nav_loadFromFile" , cRights, null  },
     { navEditJSP, "change" ,  "TransferGeneric", navEditJSP, "change" ,  cBDClass, null ,cBDClass,"nav_TransferGeneric" , cRights, null  },
     { navEditJSP, "change" ,  "Reload", navEditJSP, "change" ,  cBDClass, null ,null,null , cRights, null  },

  };

  //**********************************************************************
  //***** INITIALISATION *************************************************
  //**********************************************************************
  public NavEditStateTable() {
  }

  //**********************************************************************
  //***** OTHER METHODS **************************************************
  //**********************************************************************
  public String[][] getTableDefinition() {
    // Returns the static array itself, not a copy, so a write into it changes the table for every
    // instance.
    return cStatesTable;
  }
}
