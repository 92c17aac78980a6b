package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.EIterator;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.db.exchange.CSVReader;
import com.jalnenor.ecim.foundation.db.exchange.CSVWriter;
import com.jalnenor.ecim.foundation.db.exchange.DBDataRow;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Editor for one CSV file that loads a window of rows into a table, lets each field of the
 * selected row be edited in its own TextArea, and writes the window back into the file at the
 * position it was loaded from.
 */
public class CSVEditor extends View {
    private static final long serialVersionUID = 1L;
    /**
     * Row numbers are 1-based, so this is the lowest start position; it is used for rows, not
     * columns.
     */
    static final int FIRST_DATA_COL = 1;
    /**
     * Constant for column name of row numbers added to table left.
     */
    static final String COUNT_COL = "#";
    /**
     * The CSV file to be edited specified as base file.
     */
    static File cCSVFile = null;
    /**
     * Number of first row to be loaded.
     */
    int cStartPos = 1;
    /**
     * Number of rows to be loaded
     */
    int cNumRows = 5000;
    /**
     * Number of rows acteually loaded
     */
    int cLoaded = 0;
    /**
     * Title of columns in loaded CSV file. It will be read together with the data.
     */
    String[] cColumnTitles = new String[]{ "?", "?", "?", "?", "?" };
    /**
     * Column titles incl. space for row numbers to be displayed in table.
     */
    String[] cTabColumnTitles = new String[]{ COUNT_COL, "?", "?", "?", "?", "?" };
    /**
     * Number of columns in CSV file actually loaded. Read together with the data.
     */
    int cColumns = cColumnTitles.length;
    /**
     * Table showing the actual loaded data.
     */
    Table cTable = null;
    /**
     * TextAreas to show an edit the data of actually loaded row selected in table.
     */
    TextArea[] cTextAreas = null;
    /**
     * Buttons to enlarge the TextAreas
     */
    Button[] cTextAreaI = null;
    /**
     * TextField to copy the number which should be the first data row to be loaded.
     */
    TextField cStartPosF = new TextField(10);
    /**
     * TextField to copy the number of data rows to be loaded.
     */
    TextField cNumRowsF = new TextField(10);
    /**
     * TextField to copy the search string.
     */
    TextField cSrchField = new TextField(10);
    /**
     * TextField to copy the replacement string.
     */
    TextField cReplField = new TextField(10);
    /**
     * TextField to copy the filter string.
     */
    TextField cFltrField = new TextField(10);
    /**
     * Label to show status of loaded rows.
     */
    Label cLoadedL = new Label("?????????-?????????");
    /**
     * Formatter to format the row numbers.
     */
    DecimalFormat cDF = new DecimalFormat("###000000");
    /**
     * Button to save changes made manually.
     */
    Button cSave = new Button("SAVE");
    /**
     * Button to save changes made manually combined with reorder the data.
     */
    Button cSaveOrd = new Button("SAVE(reorded)");
    /**
     * Button to add a line at the end of the table.
     */
    Button cAddLine = new Button(" + ");
    /**
     * Button to delete the actual selected row from table.
     */
    Button cDelLine = new Button(" - ");
    /**
     * Button to create a copy of the actual selected row from table.
     */
    Button cCopyLine = new Button("COPY");
    /**
     * Line number of actually displayed record in table. Not beceause row number but because the index in the liste itself.
     */
    int cCurrentLine = -1;
    /**
     * Actually displayed row. This row will be changed after editing in the TextAreas.
     */
    DBDataRow cCurrentRow = null;
    /**
     * Indicates that data has been changed and a save is needed.
     */
    boolean cChanged = false;
    /**
     * Indicates that the CSV file is writeable.
     */
    boolean cWriteable = false;
    /**
     * Used to step forward or backward in 'pages' of data.
     */
    int cPageModif = 0;

    /**
     * Asks whether pending changes should be saved before the view is torn down; a failed save is
     * only reported, and teardown still continues.
     */
    public void destroy() {
        try { chkSaveData(); } catch(ServerException mSEx) {
            new ExceptionDialog(parentFrame, "IO-Failure", "Failed to save changes! " + "Changes will be lost!!!", mSEx, true);
        }
        super.destroy();
    }


    /**
     * Returns the Name of the View, used as title.
     * @return String The name of the view.
     */
    public String getViewName() { return "CSV Editor"; }


    /**
     * Saves changes made in memory object to table CSV file.
     * This method uses the current file and store all changes actually made in memory and saving
     * all the rows before and after the shown range of rows at the same position exchanged from the top
     * of the file to the rows already written to a temporary file. After an error free finish it renames
     * the file and so replaces the one used as base file.
     * @param pReordered boolean Indicates if the rows should be restored at the position of loading or at the line they are shown situally.
     * @throws ServerException Thrown in case of problems with the source file or saving data.
     */
    protected void saveData(boolean pReordered) throws ServerException {
        FileReader mFlRd = null;
        BufferedReader mBuRd = null;
        CSVReader mCSVRd = null;
        File mCSVFileWr = null;
        FileWriter mFlWr = null;
        BufferedWriter mBuWr = null;
        CSVWriter mCSVWr = null;
        EIterator mIt = null;
        int mWritten = 0;
        setBusy();
        try {
            // The new content goes to a sibling file named after the original plus "$", so the
            // original stays intact until the whole write has succeeded.
            mCSVFileWr = new File(cCSVFile.getPath() + "$");
            mFlRd = new FileReader(cCSVFile);
            mBuRd = new BufferedReader(mFlRd);
            mCSVRd = new CSVReader(mBuRd);

            mFlWr = new FileWriter(mCSVFileWr);
            mBuWr = new BufferedWriter(mFlWr);
            mCSVWr = new CSVWriter(mBuWr, cColumnTitles).setNullRep("");
            // Copies the rows before the loaded window unchanged; with cStartPos 1 nothing is
            // copied, with cStartPos 101 rows 1 to 100 are copied.
            for(int j = FIRST_DATA_COL; j < cStartPos; j++) {
                mCSVWr.write(mCSVRd.getRow());
            }
            // The table rows, including added, copied or edited ones, replace the window;
            // reordered mode writes them in the table's sorted order instead of list order.
            mIt = pReordered ? cTable.getAllItemsSorted() : cTable.getAllItems();
            while(mIt.next()) {
                mCSVWr.write((DBDataRow) mIt.getObject());
                mWritten++;
            }
            // Skips as many source rows as the window held when loaded or last saved, not as many
            // as the table now holds, so rows added or deleted in the table shift the rest of the file without
            // losing or repeating any.
            for(int j = 0; j < cLoaded; j++) {
                mCSVRd.getRow();
            }
            while(mCSVRd.hasMoreRows()) {
                mCSVWr.write(mCSVRd.getRow());
            }
            // The flag is cleared before the streams are closed; if closing throws, the catch
            // still reports a failure while the flag already says saved.
            cChanged = false;
            cSave.setEnabled(cChanged);
            mCSVRd.close();
            mBuRd.close();
            mFlRd.close();
            mCSVWr.close();
            mBuWr.close();
            mFlWr.close();
        } catch(Exception e) {
            if(mCSVRd != null) try { mCSVRd.close(); } catch(ServerException mSEx) { }
            if(mBuRd != null) try { mBuRd.close(); } catch(IOException mEIEx) { }
            if(mFlRd != null) try { mFlRd.close(); } catch(IOException mEIEx) { }
            if(mCSVWr != null) try { mCSVWr.close(); } catch(IOException mSEx) { }
            if(mBuWr != null) try { mBuWr.close(); } catch(IOException mEIEx) { }
            if(mFlWr != null) try { mFlWr.close(); } catch(IOException mEIEx) { }
            throw new ServerException("Failed to save the changes!");
        } finally {
            setReady();
        }
        // Delete then rename is not atomic: if the rename fails after the delete, only the "$"
        // file holds the data.
        if(mCSVFileWr != null) {
            if(!cCSVFile.delete()) {
                throw new ServerException("Failed to delete the old version of the csv file! Changes not saved!!!");
            }
            if(!mCSVFileWr.renameTo(cCSVFile)) {
                throw new ServerException("Failed to rename the temporary file containig the new version to the old filename! Changes not saved!!!");
            }
            cLoaded = mWritten;
        }
    }


    /**
     * Runs only when there are unsaved edits; the dialog answer 1 saves in load order, any other
     * answer discards the edits by clearing the flag.
     */
    protected void chkSaveData() throws ServerException {
        if(cChanged) {
            if(new MessageDialog(parentFrame).alert2("Speichern", "Aktuelle \u00c4ndeungen speichern?", "Speichern", "Verwerfen") == 1) {
                saveData(false);
            } else {
                cChanged = false;
                cSave.setEnabled(cChanged);
            }
        }
    }


    /**
     * Creates a table showing the loaded rows. The table has always a column for row numbers at the left.
     */
    protected void createTable() {
        // Column 0 holds the row numbers, so the table is one column wider than the CSV.
        cTable = new Table(cTabColumnTitles.length, 10, false);
        new TableExporter(cTable);
        cTable.setSelectMode(1);
        cTable.setMaxCharColumns(100);
        cTable.setColumnMode(0, 33);
        cTable.setColumnTitles(cTabColumnTitles);
    }


    /**
     * Loads the data of specified CSV file and create tables etc. to show it.
     */
    protected void loadData() {
        FileReader mFlRd = null;
        BufferedReader mBuRd = null;
        CSVReader mCSVRd = null;
        boolean busy = false;
        // Pending edits must be offered for saving first, because the table is cleared below and
        // the edited rows would be lost.
        try { chkSaveData();
            setBusy(); busy = true;
            mFlRd = new FileReader(cCSVFile);
            mBuRd = new BufferedReader(mFlRd);
            mCSVRd = new CSVReader(mBuRd);
            Vector mRows = null;
            int mNewStartPos = 0;
            int mNewNumRows = 0;
            // Column count and titles are re-read on every load, but the TextAreas are built once
            // in init from the first load, so a file whose column count changes will not match
            // them.
            cColumns = mCSVRd.getColumns();
            cColumnTitles = new String[cColumns];
            cTabColumnTitles = new String[cColumns+1];
            for(int i=0; i < cColumns; i++) {
                cColumnTitles[i] = mCSVRd.getColumnName(i);
                cTabColumnTitles[i+1] = cColumnTitles[i];
            }
            cTabColumnTitles[0] = COUNT_COL;
            if(cTable == null) {
                createTable();
            } else {
                cTable.clear();
            }
            // The selection is reset before the table is refilled so that writeBackChanges cannot
            // write a stale row into the new page.
            cCurrentLine = -1;
            cCurrentRow = null;
            updateFields();
            try {
                // Non-numeric, empty or non-positive input keeps the previous value.
                mNewStartPos = Integer.parseInt(cStartPosF.getText().trim());
                cStartPos = mNewStartPos > 0 ? mNewStartPos : cStartPos;
            } catch(Exception e) { }
            try {
                mNewNumRows = Integer.parseInt(cNumRowsF.getText().trim());
                cNumRows = mNewNumRows > 0 ? mNewNumRows : cNumRows;
            } catch(Exception e) { }
            // Paging moves by whole pages; for example, start 1, 5000 rows and ">>" gives start
            // 5001, while "<<" below row 1 is clamped back to 1.
            cStartPos += cPageModif * cNumRows;
            cPageModif = 0;
            if(cStartPos < FIRST_DATA_COL) cStartPos = FIRST_DATA_COL;
            // Reads and drops the rows before the start position, because the reader can only move
            // forward.
            for(int j = FIRST_DATA_COL; j < cStartPos; j++) {
                mCSVRd.getRow();
            }
            mRows = mCSVRd.getRows(cNumRows);
            cLoaded = mRows.size();
            cLoadedL.setText(cLoaded == 0 ? "<eof>" : (cDF.format(cStartPos) + " - " + cDF.format(cStartPos + cLoaded - 1)));
            cStartPosF.setText("" + cStartPos);
            cTable.addRows(mRows, mRows, 1);
            // Numbers cNumRows lines even when fewer were loaded; for example, start 11 with 3 of
            // 5 rows loaded labels lines 11 to 15.
            for(int i = cStartPos; i < cStartPos + cNumRows; i++) {
                cTable.setColumn(i - cStartPos, 0, "" + i);
            }
            // An unwritable file makes the TextAreas read-only in updateFields.
            cWriteable = cCSVFile.canWrite();
        } catch(Exception e) {
            if(cTable == null) {
                createTable();
            }
            new ExceptionDialog(parentFrame, "Error", "Error loading csv file.", e, false);
            cWriteable = false;
        } finally {
            if(mCSVRd != null) try { mCSVRd.close(); } catch(ServerException mSEx) { }
            if(mBuRd != null) try { mBuRd.close(); } catch(IOException mEIEx) { new ServerException("Failed to close CSV file!", mEIEx); }
            if(mFlRd != null) try { mFlRd.close(); } catch(IOException mEIEx) { new ServerException("Failed to close CSV file!", mEIEx); }
            if(busy) setReady();
        }
    }


    /**
     * Creates the GUI and fills widgets with content.
     */
    public void init() {
        // Just Variables
        Label[] mLables = null;
        // General initialization
        super.init();
        // fill fields
        cStartPosF.setText("");
        // An empty start field means loadData keeps the current start position, which is initially
        // 1.
        cNumRowsF.setText("" + cNumRows);
        loadData();
        cSave.setEnabled(cChanged);
        cSaveOrd.setEnabled(true);

        // set listeners
        cTable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                writeBackChanges();
                updateFields();
                cTextAreas[0].requestFocus();
            }
        });
        cTable.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                writeBackChanges();
                updateFields();
            }
        });
        // build the screen layout
        mLables = new Label[cColumns];
        // One TextArea and one grow button per CSV column, indexed like the row's values.
        cTextAreas = new TextArea[cColumns];
        cTextAreaI = new Button[cColumns];
        setLayout(new BorderLayout());
        SplitPanel mSpl = new SplitPanel(1);
        add(mSpl, BorderLayout.CENTER);
        ScrollPane mSp = new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
        Panel mCnt = new Panel(new PositionLayout(10, 10, 10, 5, false));
        Panel mTab = new Panel(new PositionLayout(0, 0, 10, 5, false));
        mSpl.add(mTab, "North");
        mSpl.add(mSp,  "South");
        mSp.add(mCnt);
        PositionLayout pt = (PositionLayout) mTab.getLayout();
        Button mPrev = new Button("<<");
        Button mReload = new Button(" * ");
        Button mNext = new Button(">>");
        Label  mStart = new Label("Start at:");
        Label  mNumRow = new Label("# Rows:");
        Label  mSearch = new Label("Search:");
        Checkbox mRplChk = new Checkbox("Replace:");
        Label  mFilter = new Label("Filter:");
        mTab.add("tab", cTable);
        mTab.add("lloa", cLoadedL);
        mTab.add("pre", mPrev);
        mTab.add("rel", mReload);
        mTab.add("next", mNext);
        mTab.add("strL", mStart);
        mTab.add("str",  cStartPosF);
        mTab.add("numL", mNumRow);
        mTab.add("num",  cNumRowsF);
        mTab.add("save", cSave);
        mTab.add("saveO", cSaveOrd);
        mTab.add("add", cAddLine);
        mTab.add("del", cDelLine);
        mTab.add("copy", cCopyLine);
        mTab.add("srchL", mSearch);
        mTab.add("srch", cSrchField);
        mTab.add("rplC", mRplChk);
        mTab.add("repl", cReplField);
        mTab.add("fltL", mFilter);
        mTab.add("fltr", cFltrField);
        cAddLine.setEnabled(true);
        cDelLine.setEnabled(false);
        cCopyLine.setEnabled(true);
        cSrchField.setEnabled(false);
        mRplChk.setEnabled(false);
        cFltrField.setEnabled(false);
        cSrchField.setBackground(Color.lightGray);
        cReplField.setBackground(Color.lightGray);
        cFltrField.setBackground(Color.lightGray);
        pt.define(cTable).setHOrientation(1).setVOrientation(1).fullHAutoExpand(true).setVAutoResizing(100).
           nextBelowIs(cLoadedL).nextRightIs(mPrev).isSomewhereBelowOf(cTable).nextRightIs(mReload).nextRightIs(mNext).
             nextRightIs(mStart, 15).nextRightIs(cStartPosF, 0).nextRightIs(mNumRow, 15).nextRightIs(cNumRowsF, 0).nextRightIs(cSave).nextRightIs(cSaveOrd,0).setHOrientation(2);
        pt.define(cAddLine).isBelowOf(cLoadedL).nextRightIs(cDelLine).nextRightIs(cCopyLine).nextRightIs(mSearch, 15).nextRightIs(cSrchField).nextRightIs(mRplChk, 15).nextRightIs(cReplField).nextRightIs(mFilter, 15).nextRightIs(cFltrField);
        mPrev.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) { cPageModif = -1; loadData(); }
          });
        mNext.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) { cPageModif = 1; loadData(); }
          });
        mReload.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) { loadData(); }
          });
        cSave.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 if(cChanged) {
                     try { saveData(false);
                     } catch(ServerException mSEx) {
                         new ExceptionDialog(parentFrame, "IO-Failure", "Failed to save changes! " + "Changes will be lost!!!", mSEx, true);
                     }
                 }
             }
          });
        cSaveOrd.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 try { saveData(true);
                 } catch(ServerException mSEx) {
                     new ExceptionDialog(parentFrame, "IO-Failure", "Failed to save changes! " + "Changes will be lost!!!", mSEx, true);
                 }
             }
          });
        cAddLine.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 try {
                     Vector mNew = new Vector(1);
                     cTable.deselectAll();
                     mNew.add(new DBDataRow(cColumns));
                     cTable.addRows(mNew, mNew, 1);
                     cTable.setColumn(cTable.getAllItems().size() - 1, 0, "" + (cTable.getAllItems().size() + cStartPos - 1)); 
                     cTable.select(cTable.getAllItems().size() - 1);
                     cChanged = true;
                     cSave.setEnabled(cChanged);
                 } catch(Exception mSEx) {
                     new ExceptionDialog(parentFrame, "IO-Failure", "Failed to save changes! " + "Changes will be lost!!!", mSEx, true);
                 }
             }
          });
        cCopyLine.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 try {
                     Vector mNew = new Vector(1);
                     Object o = cTable.getSelectedItem();
                     cTable.deselectAll();
                     mNew.add(o == null ? new DBDataRow(cColumns) : new DBDataRow(((DBDataRow) o).getValues()));
                     cTable.addRows(mNew, mNew, 1);
                     cTable.setColumn(cTable.getAllItems().size() - 1, 0, "" + (cTable.getAllItems().size() + cStartPos - 1)); 
                     cTable.select(cTable.getAllItems().size() - 1);
                     cChanged = true;
                     cSave.setEnabled(cChanged);
                 } catch(Exception mSEx) {
                     new ExceptionDialog(parentFrame, "IO-Failure", "Failed to save changes! " + "Changes will be lost!!!", mSEx, true);
                 }
             }
          });
        PositionLayout pl = (PositionLayout) mCnt.getLayout();
        // Leaving a TextArea writes its text back into the current row, so edits reach the table
        // without an explicit apply.
        FocusListener fl = new FocusListener() {
            public void focusGained(FocusEvent e) { }
            public void focusLost(FocusEvent e) {
                writeBackChanges();
            }
        };
        for(int i=0; i < cColumns; i++) {
            mLables[i] = new Label(cColumnTitles[i]);
            cTextAreas[i] = new TextArea(1, 60);
            cTextAreaI[i] = new Button("[+]");
            cTextAreas[i].addFocusListener(fl);
            cTextAreaI[i].addActionListener(new ActionListener() {
                    int cIdx = 0;
                    // Each anonymous listener keeps its own column index, because the loop
                    // variable cannot be captured directly.
                    ActionListener setIdx(int i) { cIdx = i; return (ActionListener) this; }
                    public void actionPerformed(ActionEvent e) {
                        try {
                           cTextAreas[cIdx].setRows(cTextAreas[cIdx].getRows() + 1);
                           cTextAreas[cIdx].getParent().getParent().doLayout();
                           cTextAreas[cIdx].getParent().doLayout();
                        } catch(Exception mSEx) {
                            new ExceptionDialog(parentFrame, "IO-Failure", "Failed to save changes! " + "Changes will be lost!!!", mSEx, true);
                        }
                    }
               }.setIdx(i));
            mCnt.add("lab" + i, mLables[i]);
            mCnt.add("ta"  + i, cTextAreas[i]);
            mCnt.add("ta"  + i + "i", cTextAreaI[i]);
        }
        pl.define(mLables[0]).setHOrientation(1).setVOrientation(1);
        for(int i=1; i < cColumns; i++) {
            pl.nextBelowIs(mLables[i]);
        }
        // The first TextArea takes the rounding remainder of the vertical share so that the shares
        // add up to 100; for example, with 3 columns it gets 34 and the others 33 each.
        pl.define(cTextAreas[0]).isRightOf(mLables[0]).setHAutoResizing(100).setVAutoResizing(100 - (cColumns - 1) * (100 / cColumns));
        for(int i=1; i < cColumns; i++) {
            pl.nextBelowIs(cTextAreas[i]).isRightOf(mLables[i]).setHAutoResizing(100).setVAutoResizing(100 / cColumns);
        }
        pl.define(cTextAreaI[0]).isRightOf(cTextAreas[0]);
        for(int i=1; i < cColumns; i++) {
            pl.nextBelowIs(cTextAreaI[i]).isRightOf(cTextAreas[i]);
        }
        Dimension size = mCnt.getPreferredSize();
        Insets inst = mSp.getInsets();
        mSp.setSize((int)size.getWidth() + inst.left + inst.right, (int)size.getHeight() + inst.top + inst.bottom);
        updateFields();
    }

    
    /**
     * Copies every TextArea into the current row and marks the data changed if any text differs
     * from the stored value, then refreshes that table line; with no selection it does nothing.
     */
    protected void writeBackChanges() {
        if(cCurrentRow != null) {
            for(int i=0; i < cTextAreas.length; i++) {
                cChanged |= !cTextAreas[i].getText().equals(cCurrentRow.getValue(i));
                cSave.setEnabled(cChanged);
                cCurrentRow.setValue(i, cTextAreas[i].getText());
            }
            cTable.setColumns(cCurrentLine, cCurrentRow, 1);
        }
    }


    /**
     * Shows the selected row in the TextAreas; with no selection they are emptied and disabled,
     * and they are editable only when the file is writable.
     */
    protected void updateFields() {
        cCurrentLine = cTable.getSelectedIndex();
        cCurrentRow = (DBDataRow) (DBDataRow) cTable.getSelectedItem();
        if(cTextAreas != null) {
            for(int i=0; i < cTextAreas.length; i++) {
                if(cCurrentRow == null) {
                    cTextAreas[i].setText("");
                    cTextAreas[i].setEnabled(false);
                    cTextAreas[i].setBackground(Color.lightGray);
                } else {
                    cTextAreas[i].setEnabled(cWriteable);
                    cTextAreas[i].setText(cCurrentRow.getValue(i));
                    cTextAreas[i].setBackground(cWriteable ? Color.white : Color.lightGray);
                }
            }
        }
    }


    /**
     * Expects the CSV path as the first argument; it exits with -1 if the argument is missing and
     * with -2 if the file is unreadable.
     */
    public static void main(String[] args) {
        if(args.length == 0) {
            Dbg.get().println(2, CSVEditor.class, null, "No CSV File specified - obligatory argument missing!\nUsage: CSVEditor <csvfile>");
            System.exit(-1);
        }
        cCSVFile = new File(args[0]);
        if(!cCSVFile.exists() || !cCSVFile.canRead()) {
            Dbg.get().println(2, CSVEditor.class, null, "CSV File " + cCSVFile + " does not exist or is not readable!!!");
            System.exit(-2);
        }
        new CSVEditor().isStandalone().systemExitOnDestroy(true).runWindow(args);
    }
    
}
