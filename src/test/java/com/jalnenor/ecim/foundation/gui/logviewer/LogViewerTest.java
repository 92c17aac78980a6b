/*
 * Drives the log viewer GUI end to end on a sample log and on a small generated log, by clicking
 * its own buttons and reading its text areas, tables and combo boxes. Each test writes a
 * configuration file into the working directory. The file is named after the tab type, with
 * resource URLs pointing at the log. Each test also sets the tab layout in system properties and
 * builds the viewer on the event thread. Analysis is started from the file resources tab, and the
 * test polls until the log panel appears before checking its tabs. Swing work goes through onEdt,
 * and the finally blocks delete the configuration file and dispose the frame.
 */
package com.jalnenor.ecim.foundation.gui.logviewer;

import static com.jalnenor.ecim.foundation.gui.GuiTest.all;
import static com.jalnenor.ecim.foundation.gui.GuiTest.button;
import static com.jalnenor.ecim.foundation.gui.GuiTest.first;
import static com.jalnenor.ecim.foundation.gui.GuiTest.onEdt;
import static com.jalnenor.ecim.foundation.gui.GuiTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.gui.GuiTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * LogViewer on the sample log (src/main/resources/samples/logviewer), driven through its own
 * buttons, combo boxes and fields. The configuration file "wstest-logviewer.cfg" is written to
 * the working directory, where the viewer looks for it, and removed afterwards.
 */
public class LogViewerTest {

  /**
   * Relative path, so the tests must run with the project root as working directory.
   */
  private static final String SAMPLES = "src/main/resources/samples/logviewer/";

  /**
   * Returns the first tabbed pane in tree order that has a tab with this title and throws
   * AssertionError if none does; it looks by title because the panes carry no names.
   */
  private static JTabbedPane tabsWith(java.awt.Container c, String title) {
    for (JTabbedPane t : all(c, JTabbedPane.class)) {
      if (t.indexOfTab(title) >= 0) {
        return t;
      }
    }
    throw new AssertionError("no tab " + title);
  }

  @Test
  public void opensTabsLoadsSearchesAndShowsThreadsTypesAndTickets() throws Exception {
    // Skips the test when no display is available.
    GuiTest.assumeDisplay();
    // The "wstest-" prefix matches the tab type set at logviewer.tab.type.0 below.
    File cfgFile = new File("wstest-" + Constants.CONFIGURATION);
    Properties cfg = new Properties();
    try (java.io.InputStream in = Files.newInputStream(new File(SAMPLES + "ws-logviewer.cfg").toPath())) {
      cfg.load(in);
    }
    // Replaces the resource list with one entry in name|path form, using an absolute path to the
    // sample log.
    cfg.setProperty("cfg.resource.urls", "sample|" + new File(SAMPLES + "sample.log").getAbsolutePath());
    try (FileOutputStream out = new FileOutputStream(cfgFile)) {
      cfg.store(out, null);
    }
    // Set before the viewer is built; the assertions below expect two tabs with these titles in
    // this order. System properties stay set for the rest of the JVM.
    System.setProperty("logviewer.title", "Test viewer");
    System.setProperty("logviewer.tabs", "2");
    System.setProperty("logviewer.tab.name.0", "Local");
    System.setProperty("logviewer.tab.type.0", "wstest");
    System.setProperty("logviewer.tab.name.1", "Development");
    System.setProperty("logviewer.tab.type.1", "dev");
    // A one-element array lets the lambda assign the viewer and lets finally see whether it was
    // built.
    final LogViewer[] viewer = new LogViewer[1];
    try {
      onEdt(() -> viewer[0] = new LogViewer());
      final JFrame frame = viewer[0].getFrame();
      final JTabbedPane envTabs = tabsWith(frame.getContentPane(), "Local");
      assertEquals(2, envTabs.getTabCount());
      assertEquals("Development", envTabs.getTitleAt(1));
      final LogView view = (LogView) envTabs.getComponentAt(0);

      // the configuration file fills the pattern fields; scan the file resources
      onEdt(() -> {
        // Switches to the second file-resources tab and starts the analysis there.
        tabsWith(view, "File Resources").setSelectedIndex(1);
        button(view, JButton.class, "Start analysis...").doClick();
        return null;
      });
      // The analysis is finished once the third tab of the log files pane is enabled and exactly
      // one LogPanel exists.
      waitUntil("log tab", () -> tabsWith(view, "Log files").isEnabledAt(2)
          && all(view, LogPanel.class).size() == 1);
      final LogPanel panel = onEdt(() -> first(view, LogPanel.class));
      final JTabbedPane content = tabsWith(panel, "Log content");
      assertEquals(Arrays.asList("Log content", "User threads", "Message types", "Ticket numbers", "Missing tags"),
          onEdt(() -> Arrays.asList(content.getTitleAt(0), content.getTitleAt(1), content.getTitleAt(2),
              content.getTitleAt(3), content.getTitleAt(4))));

      // log content, SQL stripped; search in it
      java.awt.Container logTab = (java.awt.Container) content.getComponentAt(0);
      final JTextArea logText = first(logTab, JTextArea.class);
      // The log content keeps the ERROR line but drops SQL statements such as the select.
      assertTrue(logText.getText(), logText.getText().contains("12.12.26 10:00:02.000 [ERROR] [worker-1] Service: request failed"));
      assertFalse(logText.getText(), logText.getText().contains("select id"));
      onEdt(() -> {
        // first fails the test when no SearchToolBar exists, so this call asserts that one is
        // present.
        first(logTab, SearchToolBar.class);
        first(first(logTab, SearchToolBar.class), JTextField.class).setText("TICKET");
        button(logTab, JButton.class, "Search").doClick();
        return null;
      });
      // Searching for "TICKET" selects "ticket", so the match ignores case.
      assertEquals("ticket", onEdt(() -> logText.getSelectedText()));
      int firstHit = logText.getSelectionStart();
      onEdt(() -> {
        button(logTab, JButton.class, "Search again").doClick();
        return null;
      });
      // Search again must move the selection past the first hit.
      assertTrue(onEdt(() -> logText.getSelectionStart()) > firstHit);

      // threads
      final java.awt.Container threadTab = (java.awt.Container) content.getComponentAt(1);
      @SuppressWarnings("unchecked")
      final JComboBox<Object> threads = first(threadTab, JComboBox.class);
      assertEquals(Arrays.asList("main", "worker-1", "worker-2"), items(threads));
      onEdt(() -> {
        threads.setSelectedItem("worker-1");
        return null;
      });
      String threadText = onEdt(() -> first(threadTab, JTextArea.class).getText());
      // Unlike the log content tab, the thread view keeps the SQL line and the stack trace, and
      // holds no lines of the main thread.
      assertTrue(threadText, threadText.contains("DB: select id, title from news")
          && threadText.contains("at com.example.Service.run") && !threadText.contains("[main]"));

      // message types
      final java.awt.Container typeTab = (java.awt.Container) content.getComponentAt(2);
      @SuppressWarnings("unchecked")
      final JComboBox<Object> types = first(typeTab, JComboBox.class);
      // Types are listed in this order, not alphabetically.
      assertEquals(Arrays.asList("INFO", "SQL", "ERROR", "WARN"), items(types));
      onEdt(() -> {
        types.setSelectedItem("WARN");
        return null;
      });
      assertTrue(onEdt(() -> first(typeTab, JTextArea.class).getText()).contains("Missing tag ADC:portal:home:title"));

      // tickets: search by number from the view's ticket field
      onEdt(() -> {
        JTextField ticketField = null;
        for (JTextField f : all(view, JTextField.class)) {
          // The ticket field is picked as an enabled 25-column field that is not inside the search
          // toolbar; the loop keeps the last such field.
          if (f.getColumns() == 25 && f.isEnabled() && f.getParent() != null
              && !(f.getParent().getParent() instanceof SearchToolBar)) {
            ticketField = f;
          }
        }
        ticketField.setText("4711");
        button(view, JButton.class, "Search ticket").doClick();
        return null;
      });
      // Searching a ticket switches the content pane to the ticket tab at index 3.
      assertEquals(3, (int) onEdt(() -> content.getSelectedIndex()));
      final java.awt.Container ticketTab = (java.awt.Container) content.getComponentAt(3);
      String ticket = onEdt(() -> first(ticketTab, JTextArea.class).getText());
      assertTrue(ticket, ticket.contains("[ERROR] [worker-1] Service: request failed")
          && ticket.contains("Exception ticket TKT-4711 raised") && ticket.contains("--- end of ticket ---"));

      // missing tags
      JTable tags = first((java.awt.Container) content.getComponentAt(4), JTable.class);
      // One missing tag is expected, with "title" in column 3.
      assertEquals(1, tags.getRowCount());
      assertEquals("title", tags.getValueAt(0, 3));
    } finally {
      // Cleanup runs even when an assertion fails; the frame is disposed only if construction got
      // that far.
      cfgFile.delete();
      if (viewer[0] != null) {
        onEdt(() -> {
          viewer[0].getFrame().dispose();
          return null;
        });
      }
    }
  }

  @Test
  public void lineNotMatchingTheStandardPatternKeepsTheSqlFilterInStep() throws Exception {
    GuiTest.assumeDisplay();
    File log = File.createTempFile("dropped", ".log");
    log.deleteOnExit();
    // Every line carries the same prefix. The first line does not match the standard pattern, and
    // the test checks that the SQL line after it is still dropped while the INFO line is kept.
    Files.write(log.toPath(), Arrays.asList("##no standard line", "##12.12.26 10:00:01.000 [SQL] [w] DB: select 1",
        "##12.12.26 10:00:02.000 [INFO] [w] Svc: served"), StandardCharsets.UTF_8);
    // Named after the tab type "wsdropped" set below.
    File cfgFile = new File("wsdropped-" + Constants.CONFIGURATION);
    Properties cfg = new Properties();
    try (java.io.InputStream in = Files.newInputStream(new File(SAMPLES + "ws-logviewer.cfg").toPath())) {
      cfg.load(in);
    }
    cfg.setProperty("cfg.resource.urls", "dropped|" + log.getAbsolutePath());
    try (FileOutputStream out = new FileOutputStream(cfgFile)) {
      cfg.store(out, null);
    }
    System.setProperty("logviewer.tabs", "1");
    System.setProperty("logviewer.tab.name.0", "Local");
    System.setProperty("logviewer.tab.type.0", "wsdropped");
    final LogViewer[] viewer = new LogViewer[1];
    try {
      onEdt(() -> viewer[0] = new LogViewer());
      final LogView view = (LogView) tabsWith(viewer[0].getFrame().getContentPane(), "Local").getComponentAt(0);
      onEdt(() -> {
        tabsWith(view, "File Resources").setSelectedIndex(1);
        button(view, JButton.class, "Start analysis...").doClick();
        return null;
      });
      waitUntil("log tab", () -> tabsWith(view, "Log files").isEnabledAt(2)
          && all(view, LogPanel.class).size() == 1);
      java.awt.Container logTab = (java.awt.Container) tabsWith(first(view, LogPanel.class), "Log content").getComponentAt(0);
      String text = onEdt(() -> first(logTab, JTextArea.class).getText());
      assertTrue(text, text.contains("Svc: served") && !text.contains("select 1"));
    } finally {
      cfgFile.delete();
      if (viewer[0] != null) {
        onEdt(() -> {
          viewer[0].getFrame().dispose();
          return null;
        });
      }
    }
  }

  /**
   * Copies the combo box items into a list on the event thread, in index order.
   */
  private static List<Object> items(final JComboBox<Object> box) throws Exception {
    return onEdt(() -> {
      List<Object> l = new java.util.ArrayList<Object>();
      for (int i = 0; i < box.getItemCount(); i++) {
        l.add(box.getItemAt(i));
      }
      return l;
    });
  }
}
