/*
 * Defines the navigation table for the translations pages as a static array of rows, and fills in
 * the permitted user groups from configuration when an instance is built. Each row pairs a source
 * page (or *INIT*) and status with an event name and a target page and status, and some rows also
 * name a business-class method such as rt00_backupToFile. Column 9 of every row holds the groups.
 * The array and cRights are static, so each construction re-reads the configuration and rewrites
 * column 9 in the one shared table that getTableDefinition hands out.
 */
package com.jalnenor.ecim.foundation.web.translations.controller;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.InMemoryStateTable;

/**
 * Class containing the state table which describes the navigation between the modules. 
 */
public class TranslationsStateTable extends InMemoryStateTable {

    /**
     * Name of the BD-Class to be used in this component.     
     */
    protected static String cBDClass = "FTranslations:BDTranslations"; 
    
    /**
     * Name of the user groups which are allowed to access this component
     */
    protected static String cRights;
    
    /**
     * Prefix path to the JSP's of this component
     */
    protected static String translationsJSPPrefix = "components/translations/jsp/";
    
    /**
     * Complete state table for this component
     */
    protected static final String[][] cStatesTable = {
        {"*INIT*",                              "*",    "translationsOverview",          translationsJSPPrefix + "TO00",  "init",  cBDClass, null, null,                 null,                              cRights, null},    
        {translationsJSPPrefix + "TO00", "init", "Reload",                 translationsJSPPrefix + "TO00",  "init",  cBDClass, null, null,                 null,                              cRights, null},    
        {"*INIT*",                              "*",    "manageTranslations",            translationsJSPPrefix + "RT00",  "init",  cBDClass, null, null,                 null,                              cRights, null},
        {translationsJSPPrefix + "RT00",  "init", "BackupToFile",            translationsJSPPrefix + "RT00",  "init",  cBDClass, null, cBDClass,             "rt00_backupToFile",               cRights, null},      
        {translationsJSPPrefix + "RT00",  "init", "ChangeBackupDest",        translationsJSPPrefix + "RT00",  "init",  cBDClass, null, null,                 null,                              cRights, null},
        {translationsJSPPrefix + "RT00",  "init", "LoadFromFile",            translationsJSPPrefix + "RT00",  "init",  cBDClass, null, cBDClass,             "rt00_loadFromFile",               cRights, null},
        {translationsJSPPrefix + "RT00",  "init", "TransferQaToProd",        translationsJSPPrefix + "RT00",  "init",  cBDClass, null, cBDClass,             "rt00_TransferToProd",             cRights, null},        
        {translationsJSPPrefix + "RT00",  "init", "TransferGeneric",         translationsJSPPrefix + "RT00",  "init",  cBDClass, null, cBDClass,             "rt00_TransferGeneric",            cRights, null},        
        {translationsJSPPrefix + "RT00",  "init", "Reload",                  translationsJSPPrefix + "RT00",  "init",  cBDClass, null, null,                 null,                              cRights, null},
        {translationsJSPPrefix + "RT00",  "init", "ShowAllTags",             translationsJSPPrefix + "ST00",  "init",  cBDClass, null, null,                 null,                              cRights, null},
        {translationsJSPPrefix + "RT00",  "init", "NewCompo",                translationsJSPPrefix + "RT01",  "init",  cBDClass, null, null,                 null,                              cRights, null},                
        {translationsJSPPrefix + "RT01",  "init", "Cancel",                  translationsJSPPrefix + "RT00",  "init",  cBDClass, null, null,                 null,                              cRights, null},
        {translationsJSPPrefix + "RT01",  "init", "Save",                    translationsJSPPrefix + "RT00",  "init",  cBDClass, null, cBDClass,             "rt01_SaveTag",                    cRights, null},
        {translationsJSPPrefix + "ST00",  "*",    "back",                    translationsJSPPrefix + "RT00",  "init",  cBDClass, null, null,                 null,                              cRights, null}                
    };
    
    /**
     * Constructor of the StateTable of this component.
     */
    public TranslationsStateTable(){                        
        // The static table was built while cRights was still null, because the array initializer
        // runs at class initialization before any constructor. Column 9 therefore starts empty and
        // is filled here. The rows were also built from translationsJSPPrefix at that time, so
        // changing the prefix later does not change them.
        try {
            // Reads the permittedGroups entry of the translations sub-configuration under CMN. The
            // cast throws ClassCastException if that entry is not a String.
            cRights = (String)ConfigMap.get().getSubConfig("CMN", "translations").get("permittedGroups");
        } catch (InitException e) {
            // On a configuration failure only a level-2 debug line is written. cRights keeps
            // whatever it held before, which is null on the first construction, and construction
            // continues.
            Dbg.get().println(2, this, null,"Error accessing ConfigMap");
        }
        // Runs even after a failed lookup, so every row then carries that previous or null value.
        applyRights(cRights);
    }
    
    /**
     * Sets the permitted user groups in every row of the state table.
     * 
     * @param pRights   the permitted user groups
     */
    private static void applyRights(String pRights) {
        // Writes the same group string into column 9 of every row. Because the rows are shared
        // static arrays, this also changes the table seen by earlier instances.
        for (String[] row : cStatesTable) {
            row[9] = pRights;
        }
    }
    
    /**
     * Returns the complete state table for this component. 
     *     
     * @return  String[][]    The complete state table.
     */
    @Override
    public String[][] getTableDefinition(){
        // Hands out the static array itself, so a caller's changes to it, or a later construction
        // of this class, show up for every holder of the table.
        return cStatesTable;
    }
    
}
