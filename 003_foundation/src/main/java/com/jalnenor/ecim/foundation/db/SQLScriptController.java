/*
 * Runs SQL scripts and single statements over a JDBC connection and presents their results, either
 * as fixed-width text or as an AWT component. parseScript splits a script into statements with an
 * SQLReader. executeScript runs them one by one through executeStatement, and evaluateResult
 * formats each result set or update count. The fields lastStatement, abort, actualLine and
 * actualLineNr are shared with the cancel and progress methods, so another thread can watch or
 * stop a running script. main chains these steps for a script file named on the command line.
 */
package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.gui.old.Table;
import com.jalnenor.ecim.foundation.gui.old.TableAdd;
import com.jalnenor.ecim.foundation.gui.old.TableInit;

import java.awt.Component;
import java.awt.Label;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class SQLScriptController {
  protected Connection db = null;
  /**
   * When true, the text formatter moves through every further result of a statement with
   * getMoreResults, not only the first; the constructor overwrites this initial value.
   */
  protected boolean evaluateAllResults = true;
  
  /**
   * Created by reflection to show errors; it needs a no-arg constructor and must be a Component
   * with setEditable and setText methods.
   */
  public Class textAreaClass = java.awt.TextArea.class;
  /**
   * Created for query results and cast to TableInit, TableAdd and Component, so the class must
   * implement all three.
   */
  public Class tableClass = Table.class;
  /**
   * Set by cancelStatement and cleared at the start of each GUI statement; the row loader and the
   * GUI path check it to stop early.
   */
  public boolean abort = false;
  int actualLineNr = -1;
  String actualLine = null;
  /**
   * Non-null only while a statement is executing; isStatementExecuting reads it and
   * cancelStatement cancels it.
   */
  private Statement lastStatement;
  /**
   * Character limit for text output, checked before each row and each further result, so output
   * can run past it by the last row and the trailing lines.
   */
  public int maxOutputSize = 102300; 

  public SQLScriptController(Connection _db) {
    db = _db;
    // Reads the system property sqlscript.evaluateall, with Boolean.FALSE passed as the fallback.
    evaluateAllResults = com.jalnenor.ecim.foundation.basic.BooleanTool.getBoolean(
        System.getProperty("sqlscript.evaluateall")
        , Boolean.FALSE);
  }

  /**
   * Cancels any statement that is currently executing and raises abort, which also stops a
   * background row loader from adding more rows.
   */
  public void cancelStatement() throws SQLException {
    if(lastStatement!=null) lastStatement.cancel();
    abort = true;
  }
  
  /**
   * Appends each result as a text table: a header padded to each column's display size, a dashed
   * separator, one line per row, and a row count. Update counts print as "rows affected". The loop
   * ends when the update count is -1, when evaluateAllResults is false, or when out reaches
   * maxOutputSize.
   */
  protected void evaluateResult(StringBuffer out, Statement stmt, 
      boolean wasResultSet) throws SQLException {      
    do {
      if (wasResultSet) {
        ResultSet rs = stmt.getResultSet();
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        int[] cwidth = new int[n];
        StringBuffer rowsep = new StringBuffer(1000);
        rowsep.append("|");
        out.append("> |");        
        int i;
        for (i = 0; i < n; i++) {
          cwidth[i] = md.getColumnDisplaySize(i+1);
          // For example, a label "ID" with display size 5 becomes "ID   ", while a longer label is
          // cut to 5 characters.
          out.append(normString(md.getColumnLabel(i+1), cwidth[i]));
          out.append("|");
          for(int ci=0; ci<cwidth[i];ci++) rowsep.append("-");
          rowsep.append("|");
        }
        out.append("\n> "); out.append(rowsep); out.append("\n");
        int rowcount = 0;
        while (rs.next() && out.length() < maxOutputSize) {
          rowcount++;
          out.append("> |");
          for (i = 0; i < n; i++) {
            Object dobj = rs.getObject(i+1);
            // Byte arrays are decoded with the platform default charset.
            if(dobj instanceof byte[]) dobj = new String((byte[])((byte[])dobj));
            out.append(normString(""+dobj, cwidth[i]));
            out.append("|");
          }
          out.append("\n");
        }
        out.append("> "+rowcount+" rows fetched.\n");
        rs.close();
      } else {
        int rowcount = stmt.getUpdateCount();
        // An update count of -1 with no result set means there are no more results.
        if(rowcount<0) break;
        out.append("> "+rowcount+" rows affected.\n");
      }
      wasResultSet = stmt.getMoreResults();
    } while (this.evaluateAllResults 
        && out.length() < maxOutputSize);
    }
  
  /**
   * Builds the GUI view of a statement's first result: for a query, a table filled row by row;
   * otherwise a Label with the update count or "aborted.". For a query, the runnable closes the
   * result set and the statement after loading.
   */
  protected Component evaluateResult(Statement stmt, final boolean wasResultSet,
      boolean firstResults, int maxResults, final int maxCharCols) 
      throws SQLException {
    final Statement callStmt = stmt;
    // Execution is over at this point, so isStatementExecuting reports false and cancelStatement
    // only sets abort.
    lastStatement = null;
    if (wasResultSet && !abort) {            
      final ResultSet rs = stmt.getResultSet();
      ResultSetMetaData md = rs.getMetaData();
      final int n = md.getColumnCount();      
      Vector crow = new Vector();      
      for(int ci=0; ci<n; ci++) crow.addElement(md.getColumnLabel(ci+1));      
      Object tableOut = null;
      try {
        tableOut = tableClass.newInstance();
        TableInit tab = (TableInit)tableOut;
        tab.setSelectMode(1);
        String[] titles = new String[crow.size()];
        crow.copyInto(titles); 
        tab.setColumnTitles(titles);
        // A maxCharCols below 1 falls back to 100.
        tab.setMaxCharColumns(maxCharCols<1?100:maxCharCols);
      } catch(Throwable t) {
        Dbg.get().printThrowable(this, null, t);
      }
      final TableAdd table = (TableAdd) tableOut;

      // when loading in the background, pause after every batch of rows
      final long syncRC = firstResults?100:2147483648L;
      Runnable run = new Runnable() {
        // Row cap copied in by setMaxRes; a negative value means no cap.
        int maxResults = -1;
        public Runnable setMaxRes(int r) {
          maxResults = r;
          return this;
        }
        public void run() {
          int rc = 0;
          Vector row = new Vector();
          try {
            lastStatement = null;
            // Stops at the end of the result set, on abort, or after maxResults rows.
            while(rs.next() && !abort && (maxResults<0 || rc<maxResults)) {
              row.removeAllElements();
              for (int i = 0; i < n; i++) {                  
                Object dobj = rs.getObject(i+1);
                if(dobj instanceof byte[]) {
                  String dstr = new String((byte[])((byte[])dobj));
                  // Decoded byte arrays longer than 50 characters are cut to 50 and marked with a
                  // trailing ">".
                  if(dstr.length()>50) dstr = dstr.substring(0,50)+">";
                  dobj = dstr;
                }
                row.addElement(""+dobj);                  
              }          
              table.add("", row);
              rc++;
              if (rc>syncRC) {
                rc = 0;
                try { Thread.sleep(syncRC); } catch(Throwable t) {}
              }
            }
          } catch(SQLException sql) {
            Dbg.get().printException(SQLScriptController.this, null, sql);
            // A read error is shown as a final table row holding the message.
            row.removeAllElements();               
            row.addElement("ERROR: "+sql.getMessage() );
            table.add("", row);
          } finally {
            lastStatement = null;
            try { rs.close(); } catch(Exception e) { Dbg.get().printException
                (SQLScriptController.this, null, e); }
            try { callStmt.close(); } catch(Exception e) { Dbg.get().printException
                (SQLScriptController.this, null, e); }
          }
          // After loading, waits 300 ms and then repaints the table.
          try { Thread.sleep(300); } catch(InterruptedException e) { }
          ((Component)table).repaint();
        }
      }.setMaxRes(maxResults);
      // With firstResults, rows load on a new thread and the table is returned at once while it
      // fills; otherwise all rows are loaded before returning.
      if(firstResults) new Thread(run).start();
      else run.run();
      return (Component)table;
    }
    lastStatement = null;
    return new Label(abort?"aborted.":""+stmt.getUpdateCount()+" rows affected.");
  }
  
  /**
   * Runs the statements in order, collecting echoed text and results in one buffer. On an
   * SQLException, logs the output so far and the failing statement, then rethrows, leaving
   * actualLineNr at the failing index.
   */
  public String executeScript(String[] lines) throws SQLException {
    StringBuffer out = new StringBuffer(1000);
    try {
      actualLineNr = 0;
      while(actualLineNr<lines.length) {
        executeStatement(lines[actualLineNr], out);
        actualLineNr++;
      }
    } catch(SQLException e) {
      Dbg.get().println(1, this, null, 
          "Output before Exception: "+out.toString());
      Dbg.get().println(1, this, null, 
      "Exception on line: "+lines[actualLineNr]);
      throw e;
    }
    // Reset only after a successful run.
    actualLine = null;
    actualLineNr = -1;
    return out.toString();
  }

  /**
   * An IOException while parsing is returned as the output string instead of being thrown.
   */
  public String executeScript(String script) throws SQLException, SQLSyntaxException {
    java.io.Reader is = new java.io.StringReader(script);
    String[] lines;
    try {
      lines = parseScript(is);
    } catch(java.io.IOException ioe) {
      return ioe.getMessage();
    }
    return executeScript(lines);
  }

  public Component executeStatement(String line, int maxResults, int maxCharCols) {
    return executeStatement(line, false, maxResults, maxCharCols);
  }
  
  /**
   * Appends the statement and its formatted results to out; once created, the statement is closed
   * in finally even if execution fails.
   */
  public synchronized void executeStatement(String line, StringBuffer out) 
  throws SQLException {
    Statement stmt = null;
    try {
      actualLine = line;
      out.append(line); out.append("\n");
      lastStatement = stmt = db.createStatement();
      line = com.jalnenor.ecim.foundation.basic.StringTool.replace(line.trim(), "\r", "");
      System.err.println(line);      
      // A trailing "/" terminator becomes a newline, e.g. "BEGIN x; END;/" is sent as "BEGIN x;
      // END;\n".
      if(line.endsWith("/")) line = line.substring(0,line.length()-1) + '\n';
      evaluateResult(out, stmt, stmt.execute(line));
    } finally {
      lastStatement = null;
      if(stmt!=null) try { stmt.close(); } catch(SQLException e) { Dbg.get().printException
          (this, null, e); }
    }
  }

  /**
   * Returns a table or label from evaluateResult, or a text area listing any errors; returns null
   * when aborted and nothing was built.
   */
  public synchronized Component executeStatement
      (String line, boolean firstResults, int maxResults, int maxCharCols) {
    Statement stmt = null;
    String out = "";
    Component cp = null;
    try {
      abort = false;
      lastStatement = stmt = db.createStatement();
      // A negative maxResults means no limit, which JDBC expresses as 0; otherwise the driver may
      // return maxResults+1 rows, for example 51 for 50.
      stmt.setMaxRows(maxResults < 0?0:maxResults+1);
      line = com.jalnenor.ecim.foundation.basic.StringTool.replace(line.trim(), "\r", "");      
      System.err.println(line);      
      if(line.endsWith("/")) line = line.substring(0,line.length()-1) + '\n';
      if(!abort)
        cp = evaluateResult(stmt, stmt.execute(line), firstResults, maxResults, maxCharCols);
    } catch(SQLException e) {
      SQLException se = e;
      lastStatement = null;
      if(!abort) {
        Dbg.get().printThrowable(this, null, se);
        // Walks the chained exceptions, adding the message, SQL state and vendor code of each.
        for(; se!=null; se = se.getNextException()) {
          out += "\n*ERROR: "+se.getMessage()    +"\n"
               + "*       Status: "+se.getSQLState()+"\n"
               + "*       Vendor code: "+se.getErrorCode()+"\n";
        }
      }
    } catch(Throwable t) {
      lastStatement = null;
      if(!abort) {
        Dbg.get().printThrowable(this, null, t);
        out = "\n*ERROR: "+t.getMessage();
      }
    }
    // Reached with error text in out, or with empty text when no component was built.
    if(cp==null && !abort) {
      Object textArea = null;
      try {
        textArea = textAreaClass.newInstance();
        ReflectTool.execMethod(textArea, "setEditable",
            new Object[]{Boolean.FALSE}, new Class[]{boolean.class});
        ReflectTool.execMethod(textArea, "setText", new Object[]{out});
      } catch(Throwable t) {
        Dbg.get().printThrowable(this, null, t);
      }
      cp = (Component)textArea;
    }
    return cp;
  }

  public String getActualProcessedStatement() {
    return actualLine;
  }

  public int getActualProcessedStatementNumber() {
    return actualLineNr;
  }
  
  /**
   * True only from statement creation until execution returns; the GUI path clears it before rows
   * are read.
   */
  public boolean isStatementExecuting() {
    return lastStatement!=null;
  }
  
  /**
   * Connects with the dburl, dbuser and dbpassword system properties, prints the parsed statements
   * of the file, runs them and prints the output. Exits with -1 on wrong arguments or any failure,
   * otherwise 0.
   */
  public static void main(String[] args) {
    if(args.length!=1) {
      System.err.println("Missing filename.\n"
          +"Usage: java <options> com.jalnenor.ecim.foundation.db.SQLScriptController < file>");
      System.err.println("Options to define:\n"
          +"  -Ddburl=<database-url>\n"
          +"  -Ddbuser=<database-user>\n"
          +"  -Ddbpassword=<database-password>");
      System.exit(-1);
    }
    try {
      String dbURL = System.getProperty("dburl");
      String dbUser = System.getProperty("dbuser");
      String dbPassword = System.getProperty("dbpassword");
      String file = args[0];
      System.out.println("Connecting ("+dbURL+","+dbUser+",***)");
      SQLScriptController ctrl =
          new SQLScriptController(DriverManager.getConnection(dbURL, dbUser, dbPassword));
      System.out.println("reading '"+file+"'");
      String[] result = ctrl.parseScript(new java.io.FileReader(file));
      System.out.println("parsed lines:");
      for(int i=0; i<result.length; i++) {
        System.out.println(result[i]);
      }
      System.out.println("Executing....");
      System.out.println("- Output -------------------------------------------------------------------");      
      System.out.println(ctrl.executeScript(result));
      System.out.println("- Output end ---------------------------------------------------------------");
      System.out.println("DONE");
    } catch(Throwable t) {
      Dbg.get().printThrowable(SQLScriptController.class, null, t);
      System.exit(-1);
    }    
    System.exit(0);
  }
  /**
   * Pads with spaces or cuts to exactly len characters, e.g. ("ab",4) gives "ab  " and
   * ("abcdef",4) gives "abcd".
   */
  String normString(String v, int len) {
    while(v.length()<len) v+=" ";
    if(v.length()>len) v = v.substring(0,len);
    return v;
  }
  
  static final int PARMSEP = ';';
  
  /**
   * Collects statements from an SQLReader until nextStatement returns null, keeping their order.
   */
  public String[] parseScript(java.io.Reader is) throws java.io.IOException, SQLSyntaxException {
    SQLReader sr = new SQLReader(is);
    Vector lines = new Vector();
    String line;
    do {
      line = sr.nextStatement();
      if(line!=null) lines.addElement(line);
    } while(line != null);
    String[] r = new String[lines.size()];
    lines.copyInto(r);
    return r;
  }
}
