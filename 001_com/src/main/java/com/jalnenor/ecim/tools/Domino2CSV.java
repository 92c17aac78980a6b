/*
 * Exports the entries of a Domino view to a CSV-style text file, sending each accepted row to an
 * output file and each rejected row to a log file. setConfiguration must be called first: run
 * reads every setting from the property set under the given prefix. run opens the two writers
 * through getWriter and the database through getDB, then processes the view row by row. Each row
 * is shaped by the column rules that getColumnSettings reads, and its line is expanded from the
 * row template. Afterwards run logs per-column reject counts, records the run with ChainManager
 * and releases the database through releaseDB. getDB and getWriter set cSession, cWriteHeadLine,
 * cNotesLocationInfo and cDestinationInfo, and run reads them later.
 */
package com.jalnenor.ecim.tools;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import lotus.domino.Database;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * Implements ChainTool to provide data creation as a CSV file of data of a Domino view
 */
public class Domino2CSV implements ChainTool {

    /**
     * Session opened by getDB and released by releaseDB, which sets it back to null.
     */
    Session cSession;
    /**
     * Joined to each key by getProperty with a dot, so prefix "domino" and key "source.view" read
     * "domino.source.view".
     */
    String cPropertyPrefix;
    Properties cProperties;
    /**
     * Read by run to decide whether the header is written. getWriter clears it when the outfile is
     * appended to a file that already has content.
     */
    boolean cWriteHeadLine = true;
    /**
     * Text naming the source, first "user@database" and then the view name, used in log messages
     * and in the chain log entry.
     */
    String cNotesLocationInfo = "n/a";
    /**
     * Set by getWriter for the outfile to its path plus "(append)" or "(rewrite)". It appears in
     * the final summary message.
     */
    String cDestinationInfo = "n/a";


    public Domino2CSV()
    {
        super();
    }


    /**
     * Builds a session from source.host, source.user and the decoded source.password, and keeps it
     * in cSession so releaseDB can recycle it. It returns the database named by source.database
     * and records "user@database" for later messages.
     */
    public Database getDB()
        throws NotesException
    {
        String user = getProperty("source.user");
        String pwd = StringTool.decodePassword(getProperty("source.password"));
        String host = getProperty("source.host");
        String database = getProperty("source.database");

        cNotesLocationInfo = "" + user + "@" + database;

        cSession = NotesFactory.createSession(host, user, pwd);

        return cSession.getDatabase(null, database);
    }


    /**
     * Recycles the database first and the session after it. Recycle errors are ignored, and the
     * finally block recycles the session even when the database recycle fails.
     */
    public void releaseDB(Database db)
    {
        try {
            db.recycle();
        }
        catch (NotesException ignored) {
        }
        finally {
            try {
                if (cSession != null) {
                    cSession.recycle();
                    // Clearing the field means a second call will not recycle the same session
                    // again.
                    cSession = null;
                }
            }
            catch (NotesException ignored) {
            }
        }
    }

    /**
     * Returns null both before setConfiguration has run and when the prefixed key is absent.
     * Callers treat null as "not configured".
     */
    private String getProperty(String pKey)
    {
        if (cProperties != null) {
            return (String)cProperties.get(cPropertyPrefix+"."+pKey);
        } else {
            return null;
        }
    }

    /**
     * Only stores the prefix and the properties for later lookups and returns null. run reads
     * cProperties directly, so this must be called first.
     */
    public ChainProcessCommit setConfiguration(String pPropertyPrefix, Properties pProperties)
    {
        cPropertyPrefix = pPropertyPrefix;
        cProperties = pProperties;
        return null;
    }


    /**
     * Opens a buffered PrintWriter on the file named by property outFNameKey, with an optional
     * encoding from outFNameKey + ".encoding". It returns null when the key is unset or the file
     * cannot be opened. Only when setClassAttributes is true does it change cWriteHeadLine and
     * cDestinationInfo, so run passes true just for the outfile.
     */
    private Writer getWriter(String outFNameKey, boolean setClassAttributes)
    {
        String outFName = getProperty(outFNameKey);
        String outFEnc = getProperty(outFNameKey + ".encoding");

        boolean appendToFile;

        if (outFName == null) {
            Dbg.get().println(2, this, null, "No outfile is defined");
            return null;
        }
        // a leading "+" requests appending to the file
        appendToFile = outFName.startsWith("+");
        try {
            if (appendToFile) {
                outFName = outFName.substring(1);
            }

            outFName = IOTools.normalizePath(outFName);

            if (setClassAttributes) {
                // Appending counts only if the file already has content. For example, "+out.csv"
                // with a missing or 0-byte file is opened as "(rewrite)", and cWriteHeadLine stays
                // true, so the header is still written.
                appendToFile = appendToFile && (new File(IOTools.normalizePath(outFName)).length() > 0);
                cWriteHeadLine = ! appendToFile;
                cDestinationInfo = "" + outFName + (appendToFile ? "(append)" : "(rewrite)");
            }

            Dbg.get().println(5, this, null,
                    "opening " + outFNameKey +": "+ outFName + ((outFEnc != null) ? "<" + outFEnc + ">" : "") + "..."
            );
            return new PrintWriter(new BufferedWriter(
                IOTools.getFileOutputStreamWriter(outFName, outFEnc, appendToFile)
            ));
        }
        catch (java.io.IOException e) {
            Dbg.get().println(2, this, null, "Could not create printwriter file named " + outFName);
            new NestingException("Could not create printwriter file", e);
            return null;
        }
    }

    public void run()
    {
        Database dominoDB = null;
        View partnerList;
        String sourceView = null;

        // Process number from the prefixed "processno" property, or -1 when it is unset, later
        // passed to ChainManager.logChain. This line is outside the try block, so a non-numeric
        // value throws NumberFormatException before any file is opened.
        Long mChainProcNo = new Long(cProperties.getProperty(cPropertyPrefix+".processno", "-1"));
        Date mStartedTS = new Timestamp(System.currentTimeMillis());


        try {


            // The outfile is opened with setClassAttributes true so that cWriteHeadLine is settled
            // before the header check below. The logfile receives the rejected rows.
            PrintWriter outWriter = (PrintWriter) getWriter("outfile", true);
            PrintWriter logWriter = (PrintWriter) getWriter("logfile", false);


            dominoDB=  getDB();

            // Opens the database only if getDatabase returned it closed.
            if (! dominoDB.isOpen()) {
                dominoDB.open();
            }

            sourceView = getProperty("source.view");

            // Adds the view name, wrapped by StringTool.embed with "(" and ")", to the location
            // text used in messages.
            cNotesLocationInfo = "" + cNotesLocationInfo + StringTool.embed(sourceView, "(", ")");
            partnerList = dominoDB.getView(sourceView);
            ViewEntryCollection allViews = partnerList.getAllEntries();


            String headLine = null;
            // The header is written only when the output is rewritten, or appended to an empty
            // file. It is the raw "output.header" property; without one no header line is written.
            if (cWriteHeadLine) {
                headLine = getProperty("output.header");
                if (headLine != null) outWriter.println(headLine);
            }


            // Line template that Template.expand fills with columnValues under the names in
            // columnNames, once per row.
            String rowLine = getProperty("output.rows");


            // each key has some parameters stored in the properties

            Vector columnSettings = getColumnSettings();
            // Arrays parallel to columnSettings: position i holds the key, the current row's value
            // and the reject count of the i-th defined column.
            String[] columnNames = new String[columnSettings.size()];

            Object[] columnValues = new Object[columnSettings.size()];
            int[] rejectedCount = new int[columnSettings.size()];

            for (int i = 0; i < columnSettings.size(); i++) {
                columnNames[i] = ((Properties) columnSettings.get(i)).getProperty("key");
                rejectedCount[i] = 0;
            }


            int countRows = allViews.getCount();
            Dbg.get().println(8, this, null, "Found " + countRows + " rows to be processed at " + cNotesLocationInfo + ".");

            // main process:
            ViewEntry singleView;
            Vector row;
            Properties currentColProp;


            Integer dummyInt;
            String newValue;
            Boolean trim;
            String action;





            int idxOfColumn = 0;
            int maxLen = -1;

            int rejectedRows = 0;
            int writtenRows = 0;
            boolean skipRow;
            String csvRow;

            Dbg.get().print(8, this, null, " \n Domino2CSV("+cPropertyPrefix+"): 0  ");

            // getNthEntry takes 1-based positions, so rowId runs from 1 up to and including
            // countRows.
            for (int rowId = 1; rowId <= countRows; rowId++) {
                skipRow = false;
                singleView = allViews.getNthEntry(rowId);
                row = singleView.getColumnValues();

                for (int colID = 0; colID < columnSettings.size(); colID++) {


                    currentColProp = (Properties) columnSettings.get(colID);

                    dummyInt = (Integer) currentColProp.get("idx");
                    // A missing idx counts as -1 and ends in the invalid-index branch.
                    // getColumnSettings stores -1 for a non-numeric idx, so such a column rejects
                    // every row.
                    idxOfColumn = (dummyInt == null) ? -1 : dummyInt.intValue();
                    // idx is a 0-based position into the entry's column values; for example, idx 5
                    // on an entry with 4 values is out of range and marks the row rejected.
                    if (idxOfColumn >= 0 && idxOfColumn  < row.size()) {
                        newValue = StringTool.toString(row.get(idxOfColumn));
                        trim = (Boolean) currentColProp.get("trim");
                        // Trims only when the column's trim setting is true. A null value or a
                        // column with no trim setting is left as it is.
                        if (newValue == null) {
                            // nothing to trim
                        }
                        else
                        if (trim == null) {
                            // don't touch
                        }
                        else
                        if (trim.booleanValue()) {
                            newValue = newValue.trim();
                        }
                        // max length conformance
                        dummyInt = (Integer) currentColProp.get("maxlen");
                        maxLen = (dummyInt != null) ? dummyInt.intValue() : -1;

                        // The limit applies only when maxlen is positive, so -1 or 0 means no
                        // limit. An over-long value is cut by the "rtrim" or "ltrim" action. Any
                        // other action, or none, raises the column's reject count and sends the
                        // row to the log with the value uncut.
                        if (newValue != null && maxLen > 0 && newValue.length() > maxLen) {
                            action = currentColProp.getProperty("action");
                            if ("rtrim".equalsIgnoreCase(action)) {
                                newValue = StringTool.maxRString(newValue, dummyInt.intValue());
                            } else if ("ltrim".equalsIgnoreCase(action)) {
                                newValue = StringTool.maxLString(newValue, dummyInt.intValue());
                            } else {
                                rejectedCount[colID]++;
                                skipRow = true;
                                // newValue will be written to log anyway
                            }
                        }
                        // double the quotes for CSV output
                        columnValues[colID] = StringTool.replace(newValue,"\"","\"\"");
                    } else {
                        Dbg.get().println(2, this, null, "\nIndex value '" + idxOfColumn
                            + "' is invalid for column " + columnNames[colID]
                        );
                        skipRow = true;
                    }
                }
                // The line is built before its destination is chosen, so rejected rows reach the
                // log in the same format as accepted rows. The entry is recycled once its values
                // have been read.
                csvRow = Template.expand(rowLine, columnValues, columnNames);
                singleView.recycle();

                if (! skipRow) {
                    outWriter.println(csvRow);
                    writtenRows++;
                } else {
                    logWriter.println(csvRow);
                    rejectedRows++;
                }
                // Prints progress every 1024 handled rows, because 0x03ff masks the low ten bits
                // and they are zero only at multiples of 1024. The message shows the total and, if
                // any, "/" followed by the number rejected.
                if (((writtenRows+rejectedRows) & 0x03ff) == 0) {
                    Dbg.get().print(8, this, null, "\r Domino2CSV("+cPropertyPrefix+"): "
                        + (writtenRows+rejectedRows)
                        + (rejectedRows > 0 ? "/" + rejectedRows : "") + "  "
                    );
                }

            }
            Dbg.get().println(8, this, null, "\r Domino2CSV("+cPropertyPrefix+"): "
                + (writtenRows+rejectedRows) + (rejectedRows > 0 ? "/" + rejectedRows : "") + "  "
            );


            // summary

            boolean writeWarning = false;

            int sumRejects = 0;
            int dummy;
            // The per-column summary runs only when some row was rejected. A column's count is
            // logged at level 3 when it exceeds a non-negative maxreject, and at level 5
            // otherwise. For example, maxreject 10 with 11 rejects sets writeWarning, while
            // maxreject -1 never does.
            if (rejectedRows > 0) {

                for (int i = 0; i < columnSettings.size(); i++) {

                    currentColProp = (Properties) columnSettings.get(i);

                    sumRejects += rejectedCount[i];

                    dummyInt = (Integer) currentColProp.get("maxreject");
                    dummy = (dummyInt == null) ? -1 : dummyInt.intValue();
                    // A warning is raised when a column's actual reject count exceeds its
                    // configured limit.
                    writeWarning = writeWarning || (dummy >= 0 && rejectedCount[i] > dummy);

                    Dbg.get().println(((dummy >= 0 && rejectedCount[i] > dummy) ? 3 : 5)
                        , this, null
                        , "Number of rejected lines for column  '"+ currentColProp.getProperty("key") + "' " + rejectedCount[i]
                    );
                }
            }
            // Throws ServerException when fewer rows were written or rejected than the view's
            // count reported.
            if (countRows > writtenRows+rejectedRows) {
                throw new ServerException("Not all rows read from domino server "+cNotesLocationInfo
                    + ", read " + (writtenRows+rejectedRows) + " from " + countRows
                );
            }
            Dbg.get().println(writeWarning ? 3 : 8, this, null
                , "Received " + countRows + " from " + cNotesLocationInfo
                    + ", processed successfully " + writtenRows + " to " + cDestinationInfo
                    + ", " + rejectedRows + " rejected."
                );
            // Records the run in the chain log with its process number, the "PROC" tag, the source
            // text, the start time and the number of rows handled.
            ChainManager.logChain(this
                , cPropertyPrefix
                , mChainProcNo
                , "PROC"
                , cProperties
                , cNotesLocationInfo
                , mStartedTS
                , new Long((writtenRows+rejectedRows))
            );
            // Closing flushes the buffered writers to their files.
            outWriter.close();
            logWriter.close();


        }
        catch (Exception e) {
            // Any failure, including the ServerException from the row check, is logged and
            // rethrown wrapped in a NestingRuntimeException. The finally block below releases the
            // database in every case.
            Dbg.get().println(2, this, null, "General exception "+e.getMessage());

            throw new NestingRuntimeException("Domino2CSV process failed", e);

        } finally {
            try {
                releaseDB(dominoDB);
            } catch (Exception e) {
                Dbg.get().println(2, this, null,  "Could not close/release domino DB");
            }
        }


    }



    /**
     * Reads column definitions "column-0", "column-1" and so on until the first number with no
     * ".key" property, so a gap in the numbering ends the list. Each definition becomes a
     * Properties holding key, an Integer idx and an Integer maxreject, plus maxlen, action and
     * trim when they are given. A definition without idx is left out but still uses up its number.
     */
    private Vector getColumnSettings()
    {

        Vector result = new Vector();
        int idx = 0;

        for (;;) {
            boolean doAdd = true;

            String key = getProperty("column-"+idx+".key");

            if (key == null) {
                // idx equals the number of definitions read, counting those left out for lacking
                // idx.
                Dbg.get().println(5, this, null, "" + idx + " column definitions found");
                return result;
            }
            else {
                String index = getProperty("column-"+idx+".idx");
                String maxlen = getProperty("column-"+idx+".maxlen");
                String trim = getProperty("column-" + idx + ".trim");
                String action = getProperty("column-" + idx + ".maxlen.action");
                String maxreject = getProperty("column-" + idx + ".maxreject");

                Properties prop = new Properties();

                prop.put("key", key);

                if (index != null) {
                    try {
                        prop.put("idx", new Integer(index));
                    }
                    catch (NumberFormatException e) {
                        Dbg.get().println(2, this, null, "No valid number idx entry found for key " + key);
                        prop.put("idx", new Integer(-1));
                    }

                } else {
                    Dbg.get().println(2, this, null, "No idx entry found for key " + key);
                    doAdd = false;
                }
                try {
                    prop.put("maxreject", new Integer(maxreject));
                }
                catch (Exception e) {
                    // works also for a missing entry
                    Dbg.get().println(3, this, null, "No valid number maxreject entry found for key " + key);
                    // -1 disables the reject warning for this column in run's summary.
                    prop.put("maxreject", new Integer(-1));
                }

                if (doAdd && maxlen != null) {

                    try {
                        Integer value = new Integer(maxlen);
                        prop.put("maxlen", value);

                        // The action is kept only when maxlen is not -1. run ignores any limit
                        // that is not positive anyway.
                        if (action != null && value.intValue() != -1) {
                            prop.put("action", action);
                        }
                    }
                    catch (NumberFormatException e) {
                        Dbg.get().println(3, this, null
                            , "No valid number maxlen entry found for key " + key + ", set to no limit (-1)");
                        prop.put("maxlen", new Integer(-1));
                    }

                }

                if (doAdd) {
                    if (trim != null) {
                        // Boolean(String) is true only for "true" in any letter case; any other
                        // text stores false, and run then leaves the value untrimmed.
                        Boolean value = new Boolean(trim);
                        prop.put("trim", value);
                    }
                }
                if (doAdd) {
                    result.add(prop);
                }

            }
            idx++;
        }
    }



    /**
     * Standalone entry point that loads a chain property file, configures the prefix "domino" and
     * runs the export. If loading fails, the stack trace is printed and run is still called.
     */
    public static void main(String[] args)
    {
        System.out.println("START");
        Properties p = new Properties();
        Domino2CSV test = new Domino2CSV();
        try {
            p.load(new FileInputStream(new File ("d:/src/foundation/resources/chain/test/domino2csv-test.chn")));
            test.setConfiguration("domino", p);
        } catch (Exception e) {
            e.printStackTrace();
        }
        test.run();

        System.out.println("STOPP");

    }

}
