/*
 * Builds the user management component's table of page transitions, one row of eleven strings per
 * transition, and hands it to the in-memory state table base class. On each construction, the
 * initializer reads the JSP path, the permitted groups and three integration settings from the
 * "webcomponent"/"userManagement" sub-config into static fields. The row field initializer then
 * copies those values into its rows. getTableDefinition asks the subclass for extra rows through
 * getExtendedTable and returns them ahead of the built-in rows. The static fields are shared by
 * every instance and rewritten on each construction, while each instance's rows keep the values
 * read when it was built.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.controller;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.InMemoryStateTable;

/**
 * This class contains the state-table describing transitions between all available resources
 */
public abstract class UMComponentStateTable extends InMemoryStateTable {

    /** JSP prefix */
    protected static String umJSPPrefix = "components/userManagement/jsp/";

    /** List of permitted groups */
    protected static String cRights;

    /** Integration page */
    protected static String cIntegrationPage;

    /** State on integration page to return to */
    protected static String cIntegrationPageState;

    /** Bo-Delegate to be executed when returning to integration page */
    protected static String cIntegrationBDClass;


    /** Reads the user management settings from the config map. */
    {
        // This instance initializer precedes the cStatesTable field initializer in the source, so
        // Java runs it before the state rows are built. Each row therefore captures umJSPPrefix,
        // cRights and the integration values as read here. Moving this block below cStatesTable
        // changes which values the rows receive.
        try {

            // Set JSP path
            String tempUmJSPPrefix = (String) ConfigMap.get().getSubConfig("webcomponent",
                    "userManagement").get("jspPath");

            // Only a non-null, non-empty jspPath replaces the prefix; otherwise umJSPPrefix keeps
            // the value it already holds, which is "components/userManagement/jsp/" unless an
            // earlier instance stored another. The prefix is joined to page names by plain string
            // concatenation, so it must end with its own slash. With jspPath "custom/jsp/" the
            // group overview row gets "custom/jsp/groupOverview", while "custom/jsp" would give
            // "custom/jspgroupOverview". The four settings read below have no such check and are
            // stored as returned, null included, so a missing permittedGroups entry puts null into
            // the rights entry of every row.
            if (tempUmJSPPrefix != null && !tempUmJSPPrefix.equals("")) {
                // umJSPPrefix is static, so this assignment changes the prefix seen by every
                // instance and subclass that reads it afterwards, not only the rows of the object
                // under construction. Rows that earlier instances have already built keep the
                // strings they captured. Each row element holds a reference to an immutable string
                // produced by the concatenation at that time, so a later assignment here replaces
                // the field but not those strings. The same holds for cRights and the three
                // integration fields assigned below.
                umJSPPrefix = tempUmJSPPrefix;
            }

            // Set permitted users for access on components
            cRights = (String) ConfigMap.get().getSubConfig("webcomponent", "userManagement")
                    .get("permittedGroups");

            // Set integration page
            cIntegrationPage = (String) ConfigMap.get().getSubConfig("webcomponent", "userManagement")
                    .get("integrationPage");

            // Set integration page state
            cIntegrationPageState = (String) ConfigMap.get().getSubConfig("webcomponent", "userManagement")
                    .get("integrationPageState");

            // Set integration bo delegate
            cIntegrationBDClass = (String) ConfigMap.get().getSubConfig("webcomponent", "userManagement")
                    .get("integrationBDClass");

       } catch (InitException e) {
            // Only InitException is caught; any other exception thrown by the lookups leaves
            // construction. After this handler, settings assigned before the failing call keep
            // their new values and the rest keep what they held before, which for cRights and the
            // integration fields is null on a first construction. Construction then goes on, so
            // the row initializer still runs with those values. For example, the cancel and
            // confirm rows of the two my-profile pages would then carry null as target page,
            // target state and delegate. The message is written through the Dbg logger at level 2,
            // with this object as the source.
            Dbg.get().println(2, this , null, "Error accessing ConfigMap");
       }
    }


    /**
     * States table of this web-component; defines allowed state transitions.
     */
    private String[][] cStatesTable = {

        // Group Administration
        // Group Overview. . . . . . . . . . . . . . . . . . . . . . . . . . .
        
/* 0*/    {
            "*INIT*", // Start Page
            null,
            "admin",
            umJSPPrefix + "groupOverview", // Start-Page
            "init",
            "FUM:BDUserManagement", // Set data
            null,
            null,
            null,
            cRights,
            null },

/* 1*/    {
            "*INIT*", // Start Page
            null,
            "partneroverview",
            umJSPPrefix + "groupOverview", // Start-Page
            "init",
            "FUM:BDUserManagement", // Set data
            null,
            null,
            null,
            cRights,
            null },
        // Create new Group . . . . . . . . . . . . . . . . . . . . . . . . .
/* 2*/    {
            umJSPPrefix + "groupOverview",
            "init",
            "createGroup",
            umJSPPrefix + "groupCreateChange",
            "create",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
/* 3*/    {
            umJSPPrefix + "groupOverview",
            "init",
            "changeGroup",
            umJSPPrefix + "groupCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
        // This Page must be hit by 'create2'
/* 4*/    {
            umJSPPrefix + "groupOverview",
            "init",
            "createUser",
            umJSPPrefix + "userCreateChange",
            "create2",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
        // Delete Group . . . . . . . . . . . . . . . . . . . . . . . . . . .
/* 5*/    {
            umJSPPrefix + "groupOverview",
            "init",
            "deleteGroup",
            umJSPPrefix + "groupDelete",
            "init",
            "FUM:BDUserManagement",
            null,
            "FUM:BDUserManagement",
            "deletegroup",
            cRights,
            null },
/* 6*/    {
            umJSPPrefix + "groupDelete",
            "init",
            "confirm",
            umJSPPrefix + "groupOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
        // Create Group . . . . . . . . . . . . . . . . . . . . . . . . . . .
/* 7*/    {
            umJSPPrefix + "groupCreateChange",
            "create",
            "cancel",
            umJSPPrefix + "groupOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
/* 8*/    {
            umJSPPrefix + "groupCreateChange",
            "create",
            "confirm",
            umJSPPrefix + "groupCreateConfirm",
            "init",
            "FUM:BDUserManagement",
            "FUM:GroupCreateChange_FV",
            "FUM:BDUserManagement",
            "storegroup",
            cRights,
            null },
        // Change Group . . . . . . . . . . . . . . . . . . . . . . . . . . .
/* 9*/    {
            umJSPPrefix + "groupCreateChange",
            "change",
            "cancel",
            umJSPPrefix + "groupOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
/*10*/    {
            umJSPPrefix + "groupCreateChange",
            "change",
            "confirm",
            umJSPPrefix + "groupOverview",
            "init",
            "FUM:BDUserManagement",
            "FUM:GroupCreateChange_FV",
            "FUM:BDUserManagement",
            "storegroup",
            cRights,
            null },
/*11*/    {
            umJSPPrefix + "groupCreateChange",
            "change",
            "edituserlist",
            umJSPPrefix + "groupEditUserList",
            "init",
            "FUM:BDUserManagement",
            "FUM:GroupCreateChange_FV",
            "FUM:BDUserManagement",
            "storegroup",
            cRights,
            null },
/*12*/    {
            umJSPPrefix + "groupEditUserList",
            "init",
            "save",
            umJSPPrefix + "groupCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            "FUM:BDUserManagement",
            "storepersonsofgroup",
            cRights,
            null },
/*13*/    {
            umJSPPrefix + "groupEditUserList",
            "init",
            "cancel",
            umJSPPrefix + "groupCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
/*14*/    {
            umJSPPrefix + "groupCreateChange",
            "change",
            "editpermlist",
            umJSPPrefix + "groupEditPermissionList",
            "init",
            "FUM:BDUserManagement",
            "FUM:GroupCreateChange_FV",
            "FUM:BDUserManagement",
            "storegroup",
            cRights,
            null },
/*15*/    {
            umJSPPrefix + "groupEditPermissionList",
            "init",
            "save",
            umJSPPrefix + "groupCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            "FUM:BDUserManagement",
            "storepermissionsofgroup",
            cRights,
            null },
/*16*/    {
            umJSPPrefix + "groupEditPermissionList",
            "init",
            "cancel",
            umJSPPrefix + "groupCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
        // Create-Confirm . . . . . . . . . . . . . . . . . . . . . . . . . .
/*17*/    {
            umJSPPrefix + "groupCreateConfirm",
            "init",
            "confirm",
            umJSPPrefix + "groupOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
            
            
        // Permission Administration
        // Permission Overview . . . . . . . . . . . . . . . . . . . . . . . .
/*18*/    {
            "*INIT*", // Start Page
            null,
            "permissionoverview",
            umJSPPrefix + "permissionOverview", // Start-Page
            "init",
            "FUM:BDUserManagement", // Set data
            null,
            null,
            null,
            cRights,
            null },
        // Create Permission . . . . . . . . . . . . . . . . . . . . . . . . .
/*19*/    {
            umJSPPrefix + "permissionOverview",
            "init",
            "createPermission",
            umJSPPrefix + "permissionCreateChange",
            "create",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
/*20*/    {
            umJSPPrefix + "permissionOverview",
            "init",
            "changePermission",
            umJSPPrefix + "permissionCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
        {
            umJSPPrefix + "permissionOverview",
            "init",
            "deletePermission",
            umJSPPrefix + "permissionOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            "FUM:BDUserManagement",
            "deletepermission",
            cRights,
            null },
        // Make and Change Permission . . . . . . . . . . . . . . . . . . . .
/*21*/    {
            umJSPPrefix + "permissionCreateChange",
            "change",
            "confirm",
            umJSPPrefix + "permissionOverview",
            "init",
            "FUM:BDUserManagement",
            "FUM:PermissionCreateChange_FV",
            "FUM:BDUserManagement",
            "storepermission",
            cRights,
            null },
/*22*/    {
            umJSPPrefix + "permissionCreateChange",
            "change",
            "cancel",
            umJSPPrefix + "permissionOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
/*23*/    {
            umJSPPrefix + "permissionCreateChange",
            "create",
            "confirm",
            umJSPPrefix + "permissionOverview",
            "init",
            "FUM:BDUserManagement",
            "FUM:PermissionCreateChange_FV",
            "FUM:BDUserManagement",
            "storepermission",
            cRights,
            null },
/*24*/    {
            umJSPPrefix + "permissionCreateChange",
            "create",
            "cancel",
            umJSPPrefix + "permissionOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },



        // User Administration
        // User Overview . . . . . . . . . . . . . . . . . . . . . . . . . .
/*25*/    {
            "*INIT*", // Start Page
            null,
            "useroverview",
            umJSPPrefix + "userOverview", // Start-Page
            "init",
            "FUM:BDUserManagement", // Set data
            null,
            null,
            null,
            cRights,
            null },
/*26*/    {
            umJSPPrefix + "userOverview",
            "init",
            "createUser",
            umJSPPrefix + "userCreateChange",
            "create",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
        // Create User . . . . . . . . . . . . . . . . . . . . . . . . . . .
/*27*/    {
            umJSPPrefix + "userCreateChange",
            "create",
            "cancel",
            umJSPPrefix + "userOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
/*28*/    {
            umJSPPrefix + "userCreateChange",
            "create",
            "confirm",
            umJSPPrefix + "userCreateConfirm",
            "init",
            "FUM:BDUserManagement",
            "FUM:UserCreateChange_FV",
            "BDEwUserManagement",
            "storeuser",
            cRights,
            null },
/*29*/    {
            umJSPPrefix + "userCreateChange",
            "create",
            "editgrouplist",
            umJSPPrefix + "userEditGroupList",
            "init",
            "FUM:BDUserManagement",
            "FUM:UserCreateChange_FV",
            "FUM:BDUserManagement",
            "storeuser",
            cRights,
            null },
/*30*/    {
            umJSPPrefix + "userCreateChange",
            "create",
            "editpermlist",
            umJSPPrefix + "userEditPermissionList",
            "init",
            "FUM:BDUserManagement",
            "FUM:UserCreateChange_FV",
            "BDEwUserManagement",
            "storeuser",
            cRights,
            null },

        // This part of the table must synchronize with group administration rows # 4 - # 6
        // Create User from Group Admin Page
/*31*/    {
            umJSPPrefix + "userCreateChange",
            "create2",
            "cancel",
            umJSPPrefix + "groupOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
/*32*/    {
            umJSPPrefix + "userCreateChange",
            "create2",
            "confirm",
            umJSPPrefix + "userCreateConfirm",
            "init",
            "FUM:BDUserManagement",
            "FUM:UserCreateChange_FV",
            "FUM:BDUserManagement",
            "storeuser",
            cRights,
            null },
/*33*/    {
            umJSPPrefix + "userCreateChange",
            "create2",
            "editgrouplist",
            umJSPPrefix + "userEditGroupList",
            "init",
            "FUM:BDUserManagement",
            "FUM:UserCreateChange_FV",
            "FUM:BDUserManagement",
            "storeuser",
            cRights,
            null },
/*34*/    {
            umJSPPrefix + "userCreateChange",
            "create2",
            "editpermlist",
            umJSPPrefix + "userEditPermissionList",
            "init",
            "FUM:BDUserManagement",
            "FUM:UserCreateChange_FV",
            "BDEwUserManagement",
            "storeuser",
            cRights,
            null },

        // Create-Confirm . . . . . . . . . . . . . . . . . . . . . . . . . .
/*35*/    {
            umJSPPrefix + "userCreateConfirm",
            "init",
            "confirm",
            umJSPPrefix + "groupOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
        // Change User . . . . . . . . . . . . . . . . . . . . . . . . . . .
/*36*/    {
            umJSPPrefix + "userOverview",
            "init",
            "change",
            umJSPPrefix + "userCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
        // This part of the table must synchronize with group administration row # 4
        // Create User from User Admin Page
/*37*/    {
                umJSPPrefix + "userOverview",
            "init",
            "createUser2",
            umJSPPrefix + "groupOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
        // Delete User . . . . . . . . . . . . . . . . . . . . . . . . . . .
/*38*/    {
            umJSPPrefix + "userOverview",
            "init",
            "deleteUser",
            umJSPPrefix + "userOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            "FUM:BDUserManagement",
            "deleteuser",
            cRights,
            null },
        // Create Change User . . . . . . . . . . . . . . . . . . . . . . . .
/*39*/    {
            umJSPPrefix + "userCreateChange",
            "change",
            "confirm",
            umJSPPrefix + "userOverview",
            "init",
            "FUM:BDUserManagement",
            "FUM:UserCreateChange_FV",
            "FUM:BDUserManagement",
            "storeuser",
            cRights,
            null },
/*40*/    {
            umJSPPrefix + "userCreateChange",
            "change",
            "cancel",
            umJSPPrefix + "userOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
/*41*/    {
            umJSPPrefix + "userCreateChange",
            "change",
            "editgrouplist",
            umJSPPrefix + "userEditGroupList",
            "init",
            "FUM:BDUserManagement",
            "FUM:UserCreateChange_FV",
            "FUM:BDUserManagement",
            "storeuser",
            cRights,
            null },
/*42*/    {
            umJSPPrefix + "userCreateChange",
            "change",
            "editpermlist",
            umJSPPrefix + "userEditPermissionList",
            "init",
            "FUM:BDUserManagement",
            "FUM:UserCreateChange_FV",
            "FUM:BDUserManagement",
            "storeuser",
            cRights,
            null },
        // Edit Group List for given User. . . . . . . . . . . . . . . . . .
/*43*/    {
            umJSPPrefix + "userEditGroupList",
            "init",
            "save",
            umJSPPrefix + "userCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            "FUM:BDUserManagement",
            "storegroupsofperson",
            cRights,
            null },
/*44*/    {
            umJSPPrefix + "userEditGroupList",
            "init",
            "cancel",
            umJSPPrefix + "userCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
        // Edit Permission List for given User . . . . . . . . . . . . . . .
/*45*/    {
            umJSPPrefix + "userEditPermissionList",
            "init",
            "save",
            umJSPPrefix + "userCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            "FUM:BDUserManagement",
            "storepermissionsofperson",
            cRights,
            null },
/*46*/    {
            umJSPPrefix + "userEditPermissionList",
            "init",
            "cancel",
            umJSPPrefix + "userCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
            
            
        // Owner Administration
        // Owner Overview . . . . . . . . . . . . . . . . . . . . . . . . . .
/*47*/    {
            "*INIT*", // Start Page
            null,
            "owneroverview",
            umJSPPrefix + "ownerOverview",
            "init",
            "FUM:BDUserManagement", // Set data
            null,
            null,
            null,
            cRights,
            null },
        // Change Owner . . . . . . . . . . . . . . . . . . . . . . . . . . .
/*48*/    {
            umJSPPrefix + "ownerOverview",
            "init",
            "change",
            umJSPPrefix + "ownerCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
        // Import Owner . . . . . . . . . . . . . . . . . . . . . . . . . . .
/*49*/    {
            umJSPPrefix + "ownerOverview",
            "init",
            "import",
            umJSPPrefix + "ownerImport",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
        // Delete Owner . . . . . . . . . . . . . . . . . . . . . . . . . . .
/*50*/    {
            umJSPPrefix + "ownerOverview",
            "init",
            "deleteOwner",
            umJSPPrefix + "ownerOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            "FUM:BDUserManagement",
            "deleteuser",
            cRights,
            null },
        // Make Import Owner . . . . . . . . . . . . . . . . . . . . . . . .
/*51*/    {
            umJSPPrefix + "ownerCreateChange",
            "import",
            "confirm",
            umJSPPrefix + "ownerOverview",
            "init",
            "FUM:BDUserManagement",
            "FUM:OwnerCreateChange_FV",
            "FUM:BDUserManagement",
            "storeowner",
            cRights,
            null },
/*52*/    {
            umJSPPrefix + "ownerCreateChange",
            "import",
            "cancel",
            umJSPPrefix + "ownerOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
            // Create Owner . . . . . . . . . . . . . . . . . . . . . . . . . . .
        // MISSING...
        // Cancel Create Owner Create Action . . . . . . . . . . . . . . . .
/*53*/    {
          umJSPPrefix + "ownerImport",
          "init",
          "cancel",
          umJSPPrefix + "ownerOverview",
          "init",
          "FUM:BDUserManagement",
          null,
          null,
          null,
          cRights,
          null },
        // Import Create Owner . . . . . . . . . . . . . . . . . . . . . . .
/*54*/    {
          umJSPPrefix + "ownerImport",
          "init",
          "import",
          umJSPPrefix + "ownerCreateChange",
          "import",
          "FUM:BDUserManagement",
          "FUM:OwnerImport_FV",
          "FUM:BDUserManagement",
          "importowner",
          cRights,
          null },
        // Change Owner . . . . . . . . . . . . . . . . . . . . . . . . . . .
/*55*/    {
            umJSPPrefix + "ownerCreateChange",
            "change",
            "cancel",
            umJSPPrefix + "ownerOverview",
            "init",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
/*56*/    {
            umJSPPrefix + "ownerCreateChange",
            "change",
            "confirm",
            umJSPPrefix + "ownerOverview",
            "init",
            "FUM:BDUserManagement",
            "FUM:OwnerCreateChange_FV",
            "FUM:BDUserManagement",
            "storeowner",
            cRights,
            null },
/*57*/    {
            umJSPPrefix + "ownerCreateChange",
            "change",
            "editgrouplist",
            umJSPPrefix + "ownerEditGroupList",
            "init",
            "FUM:BDUserManagement",
            "FUM:OwnerCreateChange_FV",
            "FUM:BDUserManagement",
            "storeowner",
            cRights,
            null },
/*58*/    {
            umJSPPrefix + "ownerCreateChange",
            "change",
            "editpermlist",
            umJSPPrefix + "ownerEditPermissionList",
            "init",
            "FUM:BDUserManagement",
            "FUM:OwnerCreateChange_FV",
            "FUM:BDUserManagement",
            "storeowner",
            cRights,
            null },
        // > Edit Owner's Groups . . . . . . . . . . . . . . . . . . . . . .
/*59*/    {
            umJSPPrefix + "ownerEditGroupList",
            "init",
            "save",
            umJSPPrefix + "ownerCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            "FUM:BDUserManagement",
            "storegroupsofperson",
            cRights,
            null },
/*60*/    {
            umJSPPrefix + "ownerEditGroupList",
            "init",
            "cancel",
            umJSPPrefix + "ownerCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
        // > Edit Owner's Perm . . . . . . . . . . . . . . . . . . . . . . .
/*61*/    {
            umJSPPrefix + "ownerEditPermissionList",
            "init",
            "save",
            umJSPPrefix + "ownerCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            "FUM:BDUserManagement",
            "storepermissionsofperson",
            cRights,
            null },
/*62*/    {
            umJSPPrefix + "ownerEditPermissionList",
            "init",
            "cancel",
            umJSPPrefix + "ownerCreateChange",
            "change",
            "FUM:BDUserManagement",
            null,
            null,
            null,
            cRights,
            null },
            
            
/*63*/    {
            "*INIT*", // Start Page
            null,
            "myProfileUser",
            umJSPPrefix + "userMyProfile", // Start-Page
            "init",
            "FUM:BDUserManagement", // Set data
            null,
            null,
            null,
            cRights,
            null },
            
            
/*64*/    {
            umJSPPrefix + "userMyProfile",
            "init",
            "cancel",
            cIntegrationPage,
            cIntegrationPageState,
            cIntegrationBDClass,
            null,
            null,
            null,
            cRights,
            null },
            
            
/*65*/    {
            umJSPPrefix + "userMyProfile",
            "init",
            "confirm",
            cIntegrationPage,
            cIntegrationPageState,
            cIntegrationBDClass,
            null,
            "FUM:BDUserManagement",
            "storeuser",
            cRights,
            null },
            
            
/*66*/    {
            "*INIT*", // Start Page
            null,
            "myProfileOwner",
            umJSPPrefix + "ownerMyProfile", // Start-Page
            "init",
            "FUM:BDUserManagement", // Set data
            null,
            null,
            null,
            cRights,
            null },
            
            
/*67*/    {
            umJSPPrefix + "ownerMyProfile",
            "init",
            "cancel",
            cIntegrationPage,
            cIntegrationPageState,
            cIntegrationBDClass,
            null,
            null,
            null,
            cRights,
            null },
            
            
/*68*/    {
            umJSPPrefix + "ownerMyProfile",
            "init",
            "confirm",
            cIntegrationPage,
            cIntegrationPageState,
            cIntegrationBDClass,
            null,
            "FUM:BDUserManagement",
            "storeowner",
            cRights,
            null },
            
            
/*69*/    {
            "*INIT*", // Start Page
            null,
            "userStatistics",
            umJSPPrefix + "userStatistics", // Start-Page
            "init",
            "FUM:BDUserManagement", // Set data
            null,
            null,
            null,
            cRights,
            null }
    };



    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.state.InMemoryStateTable#getTableDefinition()
     */
    @Override
    public final String[][] getTableDefinition() {
        // getExtendedTable is called again on every call of this method and is not cached, so a
        // subclass can return a different set of rows each time and the result follows it. Its
        // documented contract is a non-null array, and the length read on the next line relies on
        // that: a null return would throw a NullPointerException here. An empty array is fine and
        // makes the first loop do nothing, so the result then holds only the built-in rows, in
        // their source order, starting at slot 0.
        String[][] extendedTable = getExtendedTable();

        // The outer array gets exactly one slot per row of both tables. No inner arrays are
        // created, because the loops below store references to rows that already exist. With three
        // subclass rows and the seventy-one built-in rows, the result has seventy-four slots. The
        // inner rows are not checked or padded here, so a subclass row with fewer or more than
        // eleven entries is passed on to the base class as it is, next to the built-in rows, which
        // all have eleven.
        String[][] resultTable = new String[extendedTable.length + cStatesTable.length][];
        // index is the next free slot in resultTable and is shared by both loops. Each loop
        // advances it together with its own counter, so the second loop starts writing where the
        // first one stopped instead of at zero. Starting the second loop from zero would overwrite
        // the subclass rows with built-in ones and leave the last slots null. When both loops
        // finish, index equals resultTable.length; with three subclass rows that is seventy-four.
        int index = 0;
        // Subclass rows come first and keep their own order, filling slots zero up to
        // extendedTable.length minus one; with three subclass rows these are slots 0, 1 and 2.
        // Nothing here merges or removes duplicates. A subclass row whose leading entries repeat a
        // built-in row is kept alongside it, one position earlier than any built-in row, so
        // subclasses add transitions but cannot take away the ones defined in cStatesTable.
        for (int extendedIndex = 0; extendedIndex < extendedTable.length; extendedIndex++, index++) {
            // Only the reference to each subclass row is stored. The returned table and the
            // subclass's array therefore share the same inner row arrays, and writing to an
            // element of a returned row also changes the subclass's row, and the other way round.
            // The subclass array's own outer array is not kept, so replacing a whole slot in the
            // result later does not affect it.
            resultTable[index] = extendedTable[extendedIndex];
        }

        // The built-in rows follow in their source order, from the admin start row down to the
        // user statistics row. With three subclass rows, the first built-in row lands in slot 3
        // and the last of the seventy-one in slot 73. cStatesTable is read from this instance, so
        // each instance contributes the rows built from the prefix, rights and integration values
        // present when that instance was constructed, even if a later construction has changed the
        // static fields.
        for (int stateIndex = 0; stateIndex < cStatesTable.length; stateIndex++, index++) {
            // As with the subclass rows, the built-in rows are shared, not copied: each slot
            // refers to the same eleven-element array held by the private cStatesTable field.
            // Writing into a returned row therefore changes this instance's table for all later
            // calls too, since every call hands out those same row arrays again. The strings
            // inside were fixed when the field initializer ran, so later assignments to the static
            // fields do not show up in them.
            resultTable[index] = cStatesTable[stateIndex];
        }

        // A new outer array is built and returned on every call. Callers may reorder, replace or
        // null its slots without touching cStatesTable or the subclass's array; only writes inside
        // a row reach the shared row arrays. The method is final, so subclasses can add rows only
        // through getExtendedTable and cannot drop, reorder or replace the built-in rows or change
        // their place after the subclass rows.
        return resultTable;
    }


    /**
     * Get extended state-table as provided by subclasses.
     * @return extended table, never null
     */
    protected abstract String[][] getExtendedTable();

}
