/*
 * Builds and serves the news component's state table as a static String array with eleven entries
 * per row. The rows cover the editing pages NO, NW, NE and NC and the display pages showNO, showNW
 * and showFN. One static block reads the show rights, edit rights and the integration page, state
 * and delegate from the webcomponent/news sub-configuration of ConfigMap, and then builds the
 * array from those values. Every row therefore holds what was read at class load. Display rows
 * carry cShowRights in column 9 and all other rows carry cEditRights. getTableDefinition returns
 * that array.
 */
package com.jalnenor.ecim.foundation.web.news.controller;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.InMemoryStateTable;

/**
 * State table of the news component.
 */
public class NewsStateTable extends InMemoryStateTable {

  /**
   * Copied into column 5 of rows that target news pages and into column 7 of rows that name an
   * action. Later changes to this non-final field do not reach the table, which is already built.
   */
  protected static String cBDClass = "FNews:BDNews";
  /**
   * This field and cEditRights stay null if the first ConfigMap read throws, and the rights column
   * of their rows is then null.
   */
  protected static String cShowRights = null;
  protected static String cEditRights = null;
  /**
   * The three integration fields fill columns 3 to 5 of the three rows that leave the news
   * display. Each read in the static block is paired with a literal default, but an InitException
   * skips those reads and leaves the fields null.
   */
  protected static String cIntegrationPage = null;
  protected static String cIntegrationPageState = null;
  protected static String cIntegrationBDClass = null;

  /**
   * Joined with short page codes: newsJSPPrefix + "NW" gives components/news/jsp/NW.
   */
  protected static String newsJSPPrefix = "components/news/jsp/";

  /**
   * Assigned at the end of the static block, not here. An array written at this declaration would
   * run before the block and copy null for every configured value.
   */
  protected static String[][] cStatesTable = null;

  //**********************************************************************
  //***** INITIALISATION *************************************************
  //**********************************************************************
  static {
    

    // --- Initialize global variables from the ConfigMap -
    try {
      // The five reads each repeat the lookup chain. The first one to throw InitException stops
      // the rest, so every field after it keeps null.
      cShowRights = (String) ConfigMap.get ()
                      .getSubConfig ("webcomponent", "news")
                      .get ("showRights");

      cEditRights = (String) ConfigMap.get ()
                      .getSubConfig ("webcomponent", "news")
                      .get ("editRights");

      // Page, state and BD class the news display returns to
      // on "back" or "continue"
      cIntegrationPage = StringTool.nvl((String) ConfigMap.get ()
                        .getSubConfig ("webcomponent", "news")
                        .get ("integrationPage"),
                        "/content/welcome");

      cIntegrationPageState = StringTool.nvl((String) ConfigMap.get ()
                        .getSubConfig ("webcomponent", "news")
                        .get ("integrationPageState"),
                        "init");

      cIntegrationBDClass = StringTool.nvl((String) ConfigMap.get ()
                        .getSubConfig ("webcomponent", "news")
                        .get ("integrationBDClass"),
                        "BDHome");

    } catch (InitException ie) {
      // Only logs, so the table below is still built from whatever fields were set before the
      // failure.
      Dbg.get().println(2 ,
                        NewsStateTable.class,
                        null,
                        "Error accessing ConfigMap");
    }

      // Calendar trace: from NW, callCalPageValidFrom goes to NC in state singledateFrom, and
      // changeDate stays there. From NC, toCreate or cancelCreate returns to NW in state create,
      // and toChange or cancelChange returns to NW in state change. Each of these five NC actions
      // has one row for singledateFrom and one for singledateTo, so a new calendar action needs
      // both rows. The single showFN row, continue, also names cBDClass and confirmNews in columns
      // 7 and 8.
      cStatesTable =
          new String[][] {

          // -- News Overview -- (NO)
          { "*INIT*", null,
              "news", newsJSPPrefix + "NO",
              "init", cBDClass, null, null, null, cEditRights, null },

          { newsJSPPrefix + "NO",  null,
              "changeNews", newsJSPPrefix + "NW",
              "change", cBDClass, "NO_FP", cBDClass, "changeNews", cEditRights, null },

          { newsJSPPrefix + "NO", null,
              "createNews", newsJSPPrefix + "NW",
              "create", cBDClass, null, null, null, cEditRights, null },

          { newsJSPPrefix + "NO", "init",
              "changeState", newsJSPPrefix + "NO",
              "init", cBDClass, null, cBDClass, "changeNewsState", cEditRights, null },



          // -- News Base Data -- (NW)
          { newsJSPPrefix + "NW", null,
              "cancel", newsJSPPrefix + "NO",
              "init", cBDClass, null, cBDClass, "cancelNW", cEditRights, null },

          { newsJSPPrefix + "NW", null,
              "back", newsJSPPrefix + "NO",
              "init", cBDClass, "NW_FP", cBDClass, "saveNW", cEditRights, null },

          { newsJSPPrefix + "NW", null,
              "save", newsJSPPrefix + "NW",
              "change", cBDClass, "NW_FP", cBDClass, "saveNW", cEditRights, null },

          { newsJSPPrefix + "NW", "change",
              "confirm", newsJSPPrefix + "NO",
              "init", cBDClass, "NW_FP", cBDClass, "confirmNW", cEditRights, null },

          { newsJSPPrefix + "NW", null,
              "delete", newsJSPPrefix + "NO",
              "init", cBDClass, null, cBDClass, "deleteNW", cEditRights, null },

          { newsJSPPrefix + "NW", "change",
              "deleteNewsData", newsJSPPrefix + "NW",
              "change", cBDClass, "NWND_FP", cBDClass, "deleteNewsDataNW", cEditRights, null },

          { newsJSPPrefix + "NW", null,
              "createNewsData", newsJSPPrefix + "NE",
              "create", cBDClass, "NW_FP", cBDClass, "saveNW", cEditRights, null },

          { newsJSPPrefix + "NW", "change",
              "changeNewsData", newsJSPPrefix + "NE",
              "change", cBDClass, "NW_FP", cBDClass, "saveNW", cEditRights, null },

          // -- News Elements -- (NE)
          { newsJSPPrefix + "NE", null,
              "cancel", newsJSPPrefix + "NW",
              "change", cBDClass, null, null, null, cEditRights, null },

          { newsJSPPrefix + "NE", null,
              "continue", newsJSPPrefix + "NW",
              "change", cBDClass, "NE_FP", cBDClass, "saveNE", cEditRights, null },

          { newsJSPPrefix + "NW", null,
              "callCalPageValidFrom", newsJSPPrefix + "NC",
              "singledateFrom", cBDClass, "NW_FP", cBDClass, "callCalendarPage", cEditRights, null },

          { newsJSPPrefix + "NW", null,
              "callCalPageValidTo", newsJSPPrefix + "NC",
              "singledateTo", cBDClass, "NW_FP", cBDClass, "callCalendarPage", cEditRights, null },

          { newsJSPPrefix + "NC", "singledateFrom",
              "toChange", newsJSPPrefix + "NW",
              "change", cBDClass, "NC_FP", cBDClass, "saveDates", cEditRights, null },

          { newsJSPPrefix + "NC", "singledateTo",
              "toChange", newsJSPPrefix + "NW",
              "change", cBDClass, "NC_FP", cBDClass, "saveDates", cEditRights, null },

          { newsJSPPrefix + "NC", "singledateFrom",
              "toCreate", newsJSPPrefix + "NW",
              "create", cBDClass, "NC_FP", cBDClass, "saveDates", cEditRights, null },

          { newsJSPPrefix + "NC", "singledateTo",
              "toCreate", newsJSPPrefix + "NW",
              "create", cBDClass, "NC_FP", cBDClass, "saveDates", cEditRights, null },

          { newsJSPPrefix + "NC", "singledateFrom",
              "changeDate", newsJSPPrefix + "NC",
              "singledateFrom", cBDClass, "NC_FP", cBDClass, "saveNextDate", cEditRights, null },

          { newsJSPPrefix + "NC", "singledateTo",
              "changeDate", newsJSPPrefix + "NC",
              "singledateTo", cBDClass, "NC_FP", cBDClass, "saveNextDate", cEditRights, null },

          { newsJSPPrefix + "NC", "singledateFrom",
              "cancelCreate", newsJSPPrefix + "NW",
              "create", cBDClass, "NC_FP", cBDClass, "cancelCalendar", cEditRights, null },

          { newsJSPPrefix + "NC", "singledateTo",
              "cancelChange", newsJSPPrefix + "NW",
              "change", cBDClass, "NC_FP", cBDClass, "cancelCalendar", cEditRights, null },

          { newsJSPPrefix + "NC", "singledateFrom",
              "cancelChange", newsJSPPrefix + "NW",
              "change", cBDClass, "NC_FP", cBDClass, "cancelCalendar", cEditRights, null },

          { newsJSPPrefix + "NC", "singledateTo",
              "cancelCreate", newsJSPPrefix + "NW",
              "create", cBDClass, "NC_FP", cBDClass, "cancelCalendar", cEditRights, null },



          // -- Show News Overview (showNO) --
          { newsJSPPrefix + "showNO", "init.in",
              "showNews", newsJSPPrefix + "showNW",
              "init.in.no", cBDClass, null, null, null, cShowRights, null },

          { newsJSPPrefix + "showNO", "init.in",
              "back", cIntegrationPage,
              cIntegrationPageState, cIntegrationBDClass, null, null, null, cShowRights, null },


          // -- Show News Base Data -- (showNW)
          { newsJSPPrefix + "showNW", "init.in.no",
              "back", newsJSPPrefix + "showNO",
              "init.in", cBDClass, null, null, null, cShowRights, null },

          { newsJSPPrefix + "showNW", "init.in",
              "back", cIntegrationPage,
              cIntegrationPageState, cIntegrationBDClass, null, null, null, cShowRights, null },

          { newsJSPPrefix + "showFN", "init",
              "continue", cIntegrationPage,
            cIntegrationPageState, cIntegrationBDClass, null, cBDClass, "confirmNews", cShowRights, null }
          };
  }

  //**********************************************************************
  //***** OTHER METHODS **************************************************
  //**********************************************************************
  public String[][] getTableDefinition() {
    // Returns the static array itself, not a copy, so a write into it changes the table for all
    // callers.
    return cStatesTable;
  }
}
