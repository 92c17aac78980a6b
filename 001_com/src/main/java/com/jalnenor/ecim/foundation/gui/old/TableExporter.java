/*
 * Turns a Table's rows into CSV text and can write it to a file. Attached as a key listener,
 * Ctrl+E on a Table asks for a file name and writes the export there. getCSVExport walks rows by
 * item index, keeps only selected ones whenever any row is selected, and on failure logs the error
 * and returns an empty string.
 */
package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.db.exchange.CSVWriter;
import com.jalnenor.ecim.foundation.db.exchange.DBDataRow;

import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.FileWriter;
import java.io.StringWriter;

public class TableExporter extends KeyAdapter
{

  /**
   * Public and static, so one caption is shared by every exporter.
   */
  public static String fileSelCaption = "Export table as CSV";

  public TableExporter()
  {
    super();
  }

  public TableExporter(Table tab)
  {
    tab.addKeyListener(this);
  }

  public void exportValues(Table tab, String fileName)
  {
    try
    {
      // With no name given, a file dialog asks for one; a cancelled dialog or a blank name ends
      // without writing.
      if (fileName == null)
      {
        fileName = MessageWindow.fileSelect(new Frame(), fileSelCaption, null, null);
      }

      if (fileName == null) {
        return;
      }
      if (fileName.trim().length() == 0) {
        return;
      }
      FileWriter fw = new FileWriter(fileName);
      fw.write(getCSVExport(tab));
      fw.close();
    }
    catch (Throwable t)
    {
      // Any failure, including from the dialog or the writer, is shown in a dialog instead of
      // being thrown.
      new ExceptionDialog("Error", "Error during export.", t, false);
    }
  }

  public final static String getCSVExport (Table t)
  {
    try
    {
      // No selection means every row is written.
      boolean writeAll = !t.isItemSelected();
      int on = t.getItemCount(), n = t.getColumns(), soi;

      String[] names = t.getColumnTitle();
      StringWriter fw = new StringWriter();
      CSVWriter w = new CSVWriter(fw, names);
      // One row object is reused; each cell is overwritten before it is written out.
      DBDataRow dr = new DBDataRow(names.length);

      for (int oi = 0; oi < on; oi++)
      {
        // soi, not oi, is used both for the selection test and for reading the cells.
        soi = t.getObjectPosition(oi);
        if (writeAll || t.isIndexSelected(soi))
        {
          for (int i = 0; i < n; i++)
          {
            dr.setValue(i, t.getColumn(soi, i));
          }
          w.write(dr);
        }
      }

      return fw.toString();
    }
    catch (Throwable tr)
    {
      // Partial output is dropped and "" is returned.
      Dbg.get().printThrowable(TableExporter.class, null, tr);
    }
    return "";
  }

  public void keyPressed(KeyEvent evt){
    // Only Ctrl+E on a Table starts an export.
    if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_E && evt.getSource() instanceof Table) {
      exportValues((Table)evt.getSource(), null);
    }
  }
}
