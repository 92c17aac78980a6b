/*
 * Tests the AWT SQL view against the local PostgreSQL test database: one test opens it on a given
 * connection and script, the other logs in through its login window. Buttons are pressed by
 * sending action events straight to the view, while the native file dialog is accepted with a real
 * mouse click from Robot on its OK button. MessageWindow's static browse directory and file name
 * preset that dialog before loading and saving. Each step polls with waitUntil because results
 * appear asynchronously, and the finally blocks dispose the windows on the event thread.
 */
package com.jalnenor.ecim.foundation.gui.old;

import static com.jalnenor.ecim.foundation.gui.GuiTest.onEdt;
import static com.jalnenor.ecim.foundation.gui.GuiTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.gui.GuiTest;
import com.jalnenor.ecim.tools.ChainManagerTest;

import java.awt.Button;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.sql.Connection;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SQLView against PostgreSQL (127.0.0.1:5432, db test, user postgres): login, a statement and its
 * result table, loading and saving a script through the file dialog (accepted by clicking its OK button).
 */
public class SQLViewTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Returns the first LoginFrame found in any showing window, or null if none is showing.
   */
  private static LoginFrame loginFrame() {
    for (Window w : Window.getWindows()) {
      if (w.isShowing()) {
        for (LoginFrame l : GuiTest.all(w, LoginFrame.class)) {
          return l;
        }
      }
    }
    return null;
  }

  /**
   * Delivers an action event to the view's own handler, with the button as source and its label as
   * command.
   */
  private static void press(final SQLView sv, final Button b) {
    sv.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
  }

  /** Clicks the OK button of the file dialog (preset with the file). */
  private static void acceptFileDialog() throws Exception {
    // Waits for a showing FileDialog with a showing OK button, then clicks the middle of that
    // button with a synthesized mouse press and release.
    final Button[] ok = new Button[1];
    waitUntil("file dialog", () -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof FileDialog && w.isShowing()) {
          for (Button b : GuiTest.all(w, Button.class)) {
            if ("OK".equals(b.getLabel()) && b.isShowing()) {
              ok[0] = b;
              return true;
            }
          }
        }
      }
      return false;
    });
    // Gives the dialog time to settle on screen before its location is read.
    Thread.sleep(300);
    java.awt.Point at = onEdt(() -> ok[0].getLocationOnScreen());
    Robot r = new Robot();
    r.mouseMove(at.x + ok[0].getWidth() / 2, at.y + ok[0].getHeight() / 2);
    r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
  }

  @Test
  public void showsTheGivenScriptAndReportsItsSuccess() throws Exception {
    GuiTest.assumeDisplay();
    final String script = "select 1;\nselect 2;";
    try (Connection con = DbTestSupport.connect()) {
      // The view takes the connection and reads the script from the stream; its input area must
      // show the script verbatim.
      final SQLView sv = new SQLView(con, new ByteArrayInputStream(script.getBytes()));
      assertEquals(script, sv.input.getText());
      try {
        onEdt(() -> {
          sv.runWindow(null, true, "South");
          return null;
        });
        waitUntil("sql view", () -> sv.isShowing() && sv.ctrl != null);
        press(sv, sv.run);
        // The run is finished once the last history entry of the parent window ends with " done.".
        waitUntil("status done", () -> {
          java.util.Vector<?> h = ((ViewWindow) sv.getParentWindow()).getHistory();
          return !h.isEmpty() && String.valueOf(h.lastElement()).endsWith(" done.");
        });
      } finally {
        onEdt(() -> {
          if (sv.getParentFrame() != null) {
            sv.getParentFrame().dispose();
          }
          return null;
        });
      }
    }
  }

  @Test
  public void logsInRunsAStatementAndLoadsAndSavesAScript() throws Exception {
    GuiTest.assumeDisplay();
    // the AWT file dialog (not the GTK one), whose OK button the test clicks
    System.setProperty("sun.awt.disableGtkFileDialogs", "true");
    Properties p = new Properties();
    p.setProperty("dburl", "jdbc:postgresql://127.0.0.1:5432/test");
    p.setProperty("dbuser", "postgres");
    p.setProperty("dbpassword", "");
    // Built from properties, the view opens a login window first, so the test waits for it below.
    final SQLView sv = new SQLView(p);
    try {
      waitUntil("login window", () -> loginFrame() != null);
      final LoginFrame login = onEdt(() -> loginFrame());
      // The URL field is filled from the dburl property.
      assertEquals("jdbc:postgresql://127.0.0.1:5432/test", login.dburl.getText());
      onEdt(() -> {
        login.doLogin();
        return null;
      });
      waitUntil("sql view", () -> sv.isShowing() && sv.ctrl != null);
      // The info line starts with the user, "@" and the JDBC URL.
      assertTrue(sv.dbinfo.getText(), sv.dbinfo.getText().startsWith("postgres @ jdbc:postgresql:"));

      // a statement and its result
      onEdt(() -> {
        sv.input.setText("select id, name from (values (1, 'alpha'), (2, 'beta')) as t(id, name) order by id");
        return null;
      });
      press(sv, sv.run);
      // A single statement gives exactly one output component, a Table, here with the two rows;
      // row 1 holds "beta".
      waitUntil("result table", () -> sv.outputP.getComponentCount() == 1
          && sv.outputP.getComponent(0) instanceof Table && ((Table) sv.outputP.getComponent(0)).getItemCount() == 2);
      Table result = (Table) sv.outputP.getComponent(0);
      assertEquals("beta", result.getColumn(1, 1));

      // load a script
      File script = new File("src/main/resources/samples/sql/demo.sql").getAbsoluteFile();
      // Presets the directory (with trailing separator) and the file name that the load dialog
      // opens with.
      MessageWindow.browseDir = script.getParent() + File.separator;
      MessageWindow.lastFile = script.getName();
      press(sv, sv.load);
      acceptFileDialog();
      final String text = ChainManagerTest.read(script);
      // Loading is done once the input text equals the file content.
      waitUntil("loaded script", () -> text.equals(sv.input.getText()));

      // run it: several statements give a text result
      press(sv, sv.run);
      waitUntil("script result", () -> {
        Component c = sv.outputP.getComponentCount() == 1 ? sv.outputP.getComponent(0) : null;
        return c instanceof java.awt.TextArea && ((java.awt.TextArea) c).getText().contains("2 rows fetched.");
      });

      // save it under a new name
      MessageWindow.browseDir = tmp.getRoot().getAbsolutePath() + File.separator;
      MessageWindow.lastFile = "saved.sql";
      press(sv, sv.save);
      acceptFileDialog();
      final File saved = new File(tmp.getRoot(), "saved.sql");
      // Saving is done once the file exists and holds the same text that was loaded.
      waitUntil("saved script", () -> saved.exists() && text.equals(ChainManagerTest.read(saved)));
    } finally {
      // Disposes both the view and the login window, each only if it has a parent frame.
      onEdt(() -> {
        if (sv.getParentFrame() != null) {
          sv.getParentFrame().dispose();
        }
        LoginFrame l = loginFrame();
        if (l != null && l.getParentFrame() != null) {
          l.getParentFrame().dispose();
        }
        return null;
      });
    }
  }
}
