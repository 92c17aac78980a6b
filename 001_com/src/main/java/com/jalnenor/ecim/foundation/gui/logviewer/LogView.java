/*
 * Builds a Swing panel with three tabs that lets a user pick log sources, set the line and ticket
 * patterns for one configuration type, scan the logs and browse them. The scan button first saves
 * the pattern fields into the type's Configuration. From the directory tab, it either lists
 * matching log files as checkboxes or scans the checked ones; from the file tab, it scans the
 * typed URL list. Log scanning runs on a worker thread that reads each resource over HTTP, or from
 * local disk when the type starts with "ws", hands the lines to LogFile for analysis and adds one
 * LogPanel tab per file. logFiles, logPanels and the logRegister tabs share indices, which ticket
 * search relies on; resourceList and resourceBoxList are parallel in the same way. All message and
 * warning output goes through helpers that run on the event dispatch thread and make worker
 * threads wait.
 */
package com.jalnenor.ecim.foundation.gui.logviewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Panel for showing log view.
 */
public class LogView extends JPanel implements Constants {

  private static final long serialVersionUID = 1L;

  /**
   * Tab index for configuration GUI.
   */
  private static final int CFG_TAB = 0;

  /**
   * Tab index for messages from log analysis.
   */
  private static final int MESSAGE_TAB = 1;

  /**
   * Tab index for the log files.
   */
  private static final int LOG_TAB = 2;

  /**
   * Main logic tab register.
   */
  private MyJTabbedPane register = null;

  /**
   * Register for selecting log source input type.
   */
  private MyJTabbedPane sourceRegister = null;

  /**
   * Container for the log files.
   */
  private MyJTabbedPane logRegister = null;

  /**
   * Text field for ticket search.
   */
  private JTextField ticketSearchField = null;

  /**
   * Button for starting ticket search.
   */
  private JButton ticketSearchButton = null;

  /**
   * Panel for displaying available resources.
   */
  private JPanel resourceListPanel = null;

  /**
   * Wrapping panel for resource list view.
   */
  private JPanel resourceListPanelContainer = null;

  /**
   * List of resources.
   */
  private ArrayList resourceList = null;

  /**
   * List of checkboxes associated with resources.
   */
  private ArrayList resourceBoxList = null;

  /**
   * Panel for log content view.
   */
  private JPanel logPanel = null;

  /**
   * Line reading configuration field.
   */
  private JTextField lineStartField = null;

  /**
   * Line reading configuration field.
   */
  private JTextField missingTagField = null;

  /**
   * Line reading configuration field.
   */
  private JTextField standardLineField = null;

  /**
   * Line reading configuration field.
   */
  private JTextField ticketAboveField = null;

  /**
   * Line reading configuration field.
   */
  private JTextField ticketStartField = null;

  /**
   * Line reading configuration field.
   */
  private JTextField ticketPatternField = null;

  /**
   * Line reading configuration field.
   */
  private JTextField ticketEndField = null;

  /**
   * Line reading configuration field.
   */
  private JTextField ticketBelowField = null;

  /**
   * Directory reading configuration field.
   */
  private JTextField directoryEntryField = null;

  /**
   * Text area with URLs.
   */
  private JTextArea urlTextArea = null;

  /**
   * Text area with URLs.
   */
  private JTextArea directoryTextArea = null;

  /**
   * Scan button.
   */
  private JButton urlScanButton = null;

  /**
   * Panel for warning.
   */
  private JPanel warningPanel = null;

  /**
   * Text area for log entries.
   */
  private JTextArea messageArea = null;

  /**
   * Loaded log files.
   */
  private ArrayList logFiles = new ArrayList();;

  /**
   * Log panel components.
   */
  private ArrayList logPanels = new ArrayList();;

  /**
   * Associated configuration definition.
   */
  private String type = null;

  /**
   * Total number of found tickets.
   */
  private int totalTickets = 0;

  /**
   * Reference to log viewer.
   */
  private LogViewer viewer = null;

  /**
   * Builds every component and wires the listeners; the viewer must already supply a Configuration
   * for type, because the URL areas and pattern fields are filled from it here. Creation order
   * matters: the ticket search field and button must exist before setTicketSearchStatus, and all
   * nine pattern fields before resetConfigurationInput. The log tab starts disabled and is enabled
   * only when a log scan ends.
   */
  public LogView(LogViewer viewer, String type) {
    this.viewer = viewer;
    this.type = type;
    // This local copy only prefills the two URL areas; the listeners look the configuration up
    // again through getViewer().getConfiguration(getType()) each time they run.
    Configuration cfg = viewer.getConfiguration(type);

    // create register and add it to the top level panel
    register = new MyJTabbedPane();
    setLayout(new BorderLayout());
    add(register, BorderLayout.CENTER);
    // add global control panel
    JButton freeMemoryButton = new JButton("Free memory");
    freeMemoryButton.setToolTipText("All log entries are deleted from memory!");
    JLabel ticketLabel = new JLabel("Search for a ticket number: ", SwingConstants.RIGHT);
    ticketSearchField = new JTextField("", 25);
    // Caps the field's maximum width at 150 so the horizontal Box does not stretch it; the glue
    // added after the button takes the spare width instead.
    Dimension size = ticketSearchField.getMaximumSize();
    size.width = 150;
    ticketSearchField.setMaximumSize(size);
    ticketSearchButton = new JButton("Search ticket");
    // Ticket search stays disabled and empty until a finished log scan reports at least one
    // ticket.
    setTicketSearchStatus(false);
    // setup listeners
    freeMemoryButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // freeMemory drops loaded logs and messages, and freeResourceList then drops the directory
        // checkboxes, so both the listing stage and the scanning stage start again from nothing.
        freeMemory();
        freeResourceList();
      }
    });
    ActionListener ticketSearchListener = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Input is trimmed and upper-cased before the search, e.g. " ab12 " becomes "AB12";
        // searchTicket matches with a case-sensitive indexOf, so only ticket strings containing
        // the upper-cased text are found. Blank input does nothing.
        String ticketSearchText = ticketSearchField.getText().trim().toUpperCase();
        if (ticketSearchText.length() > 0) {
          searchTicket(ticketSearchText);
        }
      }
    };
    // The same listener serves the button and the Enter key in the field.
    ticketSearchButton.addActionListener(ticketSearchListener);
    ticketSearchField.addActionListener(ticketSearchListener);
    // layout global logic controls
    Box functionBox = Box.createHorizontalBox();
    functionBox.add(Box.createHorizontalStrut(5));
    functionBox.add(ticketLabel);
    functionBox.add(ticketSearchField);
    functionBox.add(ticketSearchButton);
    functionBox.add(Box.createHorizontalGlue());
    functionBox.add(freeMemoryButton);
    functionBox.add(Box.createHorizontalStrut(5));
    Box layoutBox = Box.createVerticalBox();
    layoutBox.add(Box.createVerticalStrut(5));
    layoutBox.add(functionBox);
    layoutBox.add(Box.createVerticalStrut(10));
    add(layoutBox, BorderLayout.NORTH);
    // configuration URL input and resource selection tab
    JPanel urlPanel = new JPanel(new BorderLayout());
    sourceRegister = new MyJTabbedPane();
    {
      // directory input tab
      Box directoryBox = Box.createVerticalBox();
      // Prefilled from cfg.directory.resource.urls; each line is "name|directory", where directory
      // is a local path or an HTTP listing, depending on the type.
      directoryTextArea = new JTextArea(cfg.get("cfg.directory.resource.urls"), 5, 75);
      directoryTextArea.setLineWrap(false);
      directoryTextArea.setFont(TEXT_FONT);
      JLabel label =
          new JLabel(
              "Add one URL per line. Each URL must be an archive directory. Separate logical name and URL with a | symbol.");
      Box labelBox = Box.createHorizontalBox();
      labelBox.add(Box.createHorizontalStrut(6));
      labelBox.add(label);
      labelBox.add(Box.createHorizontalGlue());
      directoryBox.add(Box.createVerticalStrut(3));
      directoryBox.add(labelBox);
      directoryBox.add(Box.createVerticalStrut(3));
      directoryBox.add(new JScrollPane(directoryTextArea));
      resourceListPanelContainer = new JPanel(new BorderLayout());
      resourceListPanelContainer.setBorder(BorderFactory.createTitledBorder("Available resources"));
      // A single column with any number of rows; addResource appends one checkbox per found log
      // file, and freeResourceList empties it.
      resourceListPanel = new JPanel(new GridLayout(0, 1));
      JScrollPane resourceScrollPane = new JScrollPane(resourceListPanel);
      resourceScrollPane.setBorder(null);
      resourceListPanelContainer.add(resourceScrollPane, BorderLayout.CENTER);
      directoryBox.add(Box.createVerticalStrut(3));
      directoryBox.add(resourceListPanelContainer);
      directoryBox.add(Box.createVerticalGlue());
      // file input tab
      Box fileBox = Box.createVerticalBox();
      urlTextArea = new JTextArea(cfg.get("cfg.resource.urls"), 25, 75);
      urlTextArea.setLineWrap(false);
      urlTextArea.setFont(TEXT_FONT);
      label =
          new JLabel(
              "Add one URL per line. Each URL must be a log file. Separate logical name and URL with a | symbol.");
      labelBox = Box.createHorizontalBox();
      labelBox.add(Box.createHorizontalStrut(6));
      labelBox.add(label);
      labelBox.add(Box.createHorizontalGlue());
      fileBox.add(Box.createVerticalStrut(3));
      fileBox.add(labelBox);
      fileBox.add(Box.createVerticalStrut(3));
      fileBox.add(new JScrollPane(urlTextArea));
      fileBox.add(Box.createVerticalGlue());
      // stitch it all together
      sourceRegister.addTab("Directory Resources", directoryBox);
      sourceRegister.addTab("File Resources", fileBox);
    }
    JPanel configPanel = new JPanel(new BorderLayout());
    // configuration panel for log parsing
    JPanel entryPanel = new JPanel(new GridBagLayout());
    JLabel lineStartLabel = new JLabel("Start of line characters: ", SwingConstants.RIGHT);
    JLabel missingTagLabel = new JLabel("Missing tag pattern (*): ", SwingConstants.RIGHT);
    JLabel standardLineLabel = new JLabel("Standard line pattern (*): ", SwingConstants.RIGHT);
    JLabel ticketAboveLabel = new JLabel("Lines included above the ticket: ", SwingConstants.RIGHT);
    JLabel ticketStartLabel = new JLabel("Pattern for the ticket start (*): ", SwingConstants.RIGHT);
    JLabel ticketPatternLabel = new JLabel("Ticket pattern (*): ", SwingConstants.RIGHT);
    JLabel ticketEndLabel = new JLabel("Pattern for the ticket end: ", SwingConstants.RIGHT);
    JLabel ticketBelowLabel = new JLabel("Lines included below the ticket: ", SwingConstants.RIGHT);
    JLabel directoryEntryLabel = new JLabel("Directory entry pattern (*): ", SwingConstants.RIGHT);
    lineStartField = new JTextField(50);
    missingTagField = new JTextField(50);
    standardLineField = new JTextField(50);
    ticketAboveField = new JTextField(50);
    ticketStartField = new JTextField(50);
    ticketPatternField = new JTextField(50);
    ticketEndField = new JTextField(50);
    ticketBelowField = new JTextField(50);
    directoryEntryField = new JTextField(50);
    // Copies the nine pattern values from the configuration into the fields created just above.
    resetConfigurationInput();
    // stitch it together
    GridBagConstraints gbcLeft =
        new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0);
    // Labels go in column 0, right-aligned and not stretched; RELATIVE places each field right
    // after its label in the same row, and weightx 1.0 gives the fields all extra width.
    GridBagConstraints gbcRight =
        new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 1.0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0);
    // Each pair sets gridy from row and then post-increments it, so label and field share a row;
    // e.g. the first pair lands on row 0 and leaves row at 1.
    int row = 0;
    gbcLeft.gridy = row;
    gbcRight.gridy = row++;
    entryPanel.add(lineStartLabel, gbcLeft);
    entryPanel.add(lineStartField, gbcRight);
    gbcLeft.gridy = row;
    gbcRight.gridy = row++;
    entryPanel.add(missingTagLabel, gbcLeft);
    entryPanel.add(missingTagField, gbcRight);
    gbcLeft.gridy = row;
    gbcRight.gridy = row++;
    entryPanel.add(standardLineLabel, gbcLeft);
    entryPanel.add(standardLineField, gbcRight);
    gbcLeft.gridy = row;
    gbcRight.gridy = row++;
    entryPanel.add(ticketAboveLabel, gbcLeft);
    entryPanel.add(ticketAboveField, gbcRight);
    gbcLeft.gridy = row;
    gbcRight.gridy = row++;
    entryPanel.add(ticketStartLabel, gbcLeft);
    entryPanel.add(ticketStartField, gbcRight);
    gbcLeft.gridy = row;
    gbcRight.gridy = row++;
    entryPanel.add(ticketPatternLabel, gbcLeft);
    entryPanel.add(ticketPatternField, gbcRight);
    gbcLeft.gridy = row;
    gbcRight.gridy = row++;
    entryPanel.add(ticketEndLabel, gbcLeft);
    entryPanel.add(ticketEndField, gbcRight);
    gbcLeft.gridy = row;
    gbcRight.gridy = row++;
    entryPanel.add(ticketBelowLabel, gbcLeft);
    entryPanel.add(ticketBelowField, gbcRight);
    gbcLeft.gridy = row;
    gbcRight.gridy = row++;
    entryPanel.add(directoryEntryLabel, gbcLeft);
    entryPanel.add(directoryEntryField, gbcRight);
    // The footnote label spans both columns.
    gbcLeft.gridwidth = 2;
    entryPanel.add(new JLabel("(*) Uses the asterisk as a wildcard for a pattern match. All others are fixed constants."),
        gbcLeft);
    entryPanel.setBorder(BorderFactory.createTitledBorder("Pattern definitions"));
    // configuration parsing control
    urlScanButton = new JButton("Start analysis...");
    JButton loadButton = new JButton("Load configuration");
    JButton saveButton = new JButton("Save configuration");
    JButton resetButton = new JButton("Reset configuration");
    JCheckBox withoutSQLCheckBox = new JCheckBox("Strip SQL from main log");
    // Checked by default; its state is read when the scan button is pressed and passed on as
    // withoutSQL to LogFile.analyze.
    withoutSQLCheckBox.setSelected(true);
    Box controlBox = Box.createHorizontalBox();
    controlBox.add(Box.createHorizontalStrut(6));
    controlBox.add(urlScanButton);
    controlBox.add(Box.createHorizontalStrut(10));
    controlBox.add(withoutSQLCheckBox);
    controlBox.add(Box.createHorizontalGlue());
    controlBox.add(loadButton);
    controlBox.add(saveButton);
    controlBox.add(Box.createHorizontalStrut(24));
    controlBox.add(resetButton);
    controlBox.add(Box.createHorizontalStrut(6));
    // stitch it all together
    layoutBox = Box.createVerticalBox();
    layoutBox.add(Box.createVerticalStrut(8));
    layoutBox.add(controlBox);
    layoutBox.add(Box.createVerticalStrut(4));
    configPanel.add(entryPanel, BorderLayout.CENTER);
    configPanel.add(layoutBox, BorderLayout.SOUTH);
    JPanel sourcePanel = new JPanel(new BorderLayout());
    {
      sourcePanel.setBorder(BorderFactory.createTitledBorder("Source definition"));
      sourcePanel.add(sourceRegister, BorderLayout.CENTER);
      layoutBox = Box.createVerticalBox();
      layoutBox.add(Box.createVerticalStrut(6));
      layoutBox.add(sourcePanel);
      layoutBox.add(Box.createVerticalStrut(3));
      urlPanel.add(layoutBox, BorderLayout.CENTER);
      urlPanel.add(configPanel, BorderLayout.SOUTH);
    }
    // Stores the pattern fields, then branches on the selected source tab. The button stays
    // disabled only while a log scan thread runs; that thread re-enables it when it finishes.
    urlScanButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Becomes true only once a log scan thread owns re-enabling the button.
        boolean started = false;
        try {
          // This locks the listener object on the event dispatch thread; the scan itself runs on
          // its own thread, so after a log scan starts the button is re-enabled by that thread
          // when it ends.
          synchronized (this) {
            // deactivate the scan button while processing
            urlScanButton.setEnabled(false);
            // store configuration
            Configuration cfg = getViewer().getConfiguration(getType());
            // All nine pattern fields and the file URL list are written into the configuration
            // before any scan starts, so LogFile.analyze and the remote directory listing read the
            // current input.
            cfg.set("cfg.resource.urls", urlTextArea.getText());
            cfg.set("cfg.line.start", lineStartField.getText());
            cfg.set("cfg.line.missingTag", missingTagField.getText());
            cfg.set("cfg.line.standard", standardLineField.getText());
            cfg.set("cfg.line.ticket.above", ticketAboveField.getText());
            cfg.set("cfg.line.ticket.start", ticketStartField.getText());
            cfg.set("cfg.line.ticket.pattern", ticketPatternField.getText());
            cfg.set("cfg.line.ticket.end", ticketEndField.getText());
            cfg.set("cfg.line.ticket.below", ticketBelowField.getText());
            cfg.set("cfg.directory.entry", directoryEntryField.getText());
            // Directory tab with nothing checked starts resource listing, and the button comes
            // back right away because started stays false. Directory tab with checked entries
            // scans those entries as logs. The file tab scans urlTextArea.
            if (sourceRegister.getSelectedIndex() == 0) {
              // Returns the checked entries joined by newlines, one "name|location" entry per
              // line, so scanLogs parses them like lines typed into the file tab.
              String resources = getSelectedResources();
              if (resources.length() == 0) {
                scanResources();
              } else {
                scanLogs(resources, withoutSQLCheckBox.isSelected());
                started = true;
              }
            } else {
              scanLogs(withoutSQLCheckBox.isSelected());
              started = true;
            }
          }
        } catch (Throwable ex) {
          // Errors here only reach the standard error stream; the finally block still re-enables
          // the button.
          ex.printStackTrace();
        } finally {
          // Unless a log scan thread was started, the button is re-enabled here, also when storing
          // the configuration or starting the scan throws.
          if (!started) {
            urlScanButton.setEnabled(true);
          }
        }
      }
    });
    loadButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          // The previous messages are cleared so that only the outcome of this load is shown.
          resetMessages();
          getViewer().getConfiguration(getType()).load(getType(), LogView.this);
          // Only the nine pattern fields are refreshed from the loaded configuration; the two URL
          // text areas keep their current text.
          resetConfigurationInput();
        } catch (Throwable ex) {
          message("Failed to load the configuration.", ex);
        }
      }
    });
    saveButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          resetMessages();
          // Saves whatever the configuration object holds; pattern edits reach it only when the
          // scan button is pressed, not when this button is pressed.
          getViewer().getConfiguration(getType()).save(LogView.this);
        } catch (Throwable ex) {
          message("Failed to save the configuration.", ex);
        }
      }
    });
    resetButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          // The settings object writes default values into this type's configuration, and then the
          // pattern fields are refreshed from it.
          getViewer().getSettings().setDefaultProperties(getViewer().getConfiguration(getType()), getType());
          resetConfigurationInput();
        } catch (Throwable ex) {
          message("Failed to reset the configuration.", ex);
        }
      }
    });
    // put together the main logic tabs
    register.addTab("Resources", urlPanel);
    JPanel messagePanel = new JPanel(new BorderLayout());
    messageArea = new JTextArea("", 25, 75);
    messageArea.setLineWrap(true);
    messageArea.setWrapStyleWord(true);
    warningPanel = new JPanel(new BorderLayout());
    messagePanel.add(warningPanel, BorderLayout.NORTH);
    messagePanel.add(new JScrollPane(messageArea), BorderLayout.CENTER);
    register.addTab("Message log", messagePanel);
    logPanel = new JPanel(new BorderLayout());
    register.addTab("Log files", logPanel);
    // The log tab stays disabled until a log scan's finally block enables it; freeMemory disables
    // it again.
    register.setEnabledAt(LOG_TAB, false);
  }

  /**
   * Inserts a message into the message text area.
   * @param message message to insert
   */
  public void message(String message) {
    message(message, true);
  }

  /**
   * Inserts a message into the message text area.
   * @param message message to insert
   * @param withNL if true, a newline is appended
   */
  public void message(final String message, final boolean withNL) {
    // Appends the text, moves the caret to the end so the scroll pane follows the newest line, and
    // brings the message tab to the front.
    Runnable mr = new Runnable() {
      @Override
      public void run() {
        try {
          messageArea.append(message);
          if (withNL) {
            messageArea.append("\n");
          }
          messageArea.setCaretPosition(messageArea.getText().length());
          register.setSelectedIndex(MESSAGE_TAB);
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    };
    // On the event dispatch thread the update runs at once, since SwingUtilities.invokeAndWait
    // throws an Error when called from that thread; from a worker it waits, so messages appear in
    // call order before the worker goes on.
    if (SwingUtilities.isEventDispatchThread()) {
      mr.run();
    } else {
      invokeAndWait(mr);
    }
  }

  /**
   * Displays a warning.
   * @param message warning
   */
  public void warn(final String message) {
    // Shows one bold label in yellow on red above the message area and switches to the message
    // tab; it is dispatched the same way as message.
    Runnable mr = new Runnable() {
      @Override
      public void run() {
        try {
          JLabel warning = new JLabel(message, SwingConstants.CENTER);
          warning.setOpaque(true);
          warning.setForeground(Color.yellow);
          warning.setBackground(Color.red);
          warning.setFont(warning.getFont().deriveFont(Font.BOLD));
          // Removing earlier labels keeps at most one warning on screen.
          warningPanel.removeAll();
          warningPanel.add(warning, BorderLayout.NORTH);
          register.setSelectedIndex(MESSAGE_TAB);
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    };
    if (SwingUtilities.isEventDispatchThread()) {
      mr.run();
    } else {
      invokeAndWait(mr);
    }
  }

  /**
   * Inserts an error message into the message text area including the stack trace of that error.
   * @param message message to insert
   */
  public void message(String message, Throwable e) {
    // The stack trace is printed into a string first so it can be appended as a second message
    // below the text.
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    e.printStackTrace(pw);
    pw.close();
    message(message);
    message(sw.toString());
  }

  /**
   * Resets the message log area and removes warnings.
   */
  public void resetMessages() {
    // Clears the warning and the message text; resetMessages is called before loads, saves,
    // searches and scans so that each action starts with an empty log.
    Runnable mr = new Runnable() {
      @Override
      public void run() {
        warningPanel.removeAll();
        messageArea.setText("");
      }
    };
    if (SwingUtilities.isEventDispatchThread()) {
      mr.run();
    } else {
      invokeAndWait(mr);
    }
  }

  /**
   * Scans the URLs of the file resource text area.
   * @param withoutSQL if true, SQL entries are to be excluded
   */
  private void scanLogs(boolean withoutSQL) {
    // Uses the file tab's text as the URL list.
    scanLogs(urlTextArea.getText(), withoutSQL);
  }

  /**
   * Scans the given list of URLs.
   * @param urlText list of URLs
   * @param withoutSQL if true, SQL entries are to be excluded
   */
  private void scanLogs(final String urlText, final boolean withoutSQL) {

    // Runs on the calling thread before the worker starts, so logFiles and logPanels are empty and
    // their indices can line up with the tabs added in this scan.
    freeMemory();
    message("Spawning scan thread.");
    // The worker adds each file's ticket count to this total; the final step reads it to enable
    // search and to show the warning.
    this.totalTickets = 0;
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          message("Scanning the given URLs...");
          // Splits on newlines; trim removes surrounding spaces and any carriage return, and blank
          // lines are dropped.
          StringTokenizer parser = new StringTokenizer(urlText, "\n");
          ArrayList urls = new ArrayList();
          while (parser.hasMoreTokens()) {
            String url = parser.nextToken().trim();
            if (url.length() > 0) {
              urls.add(url);
            }
          }
          if (urls.size() == 0) {
            message("No URLs specified.");
          } else {
            // reset log area
            logPanel.removeAll();
            // A fresh tab pane replaces the previous one; searchTicket selects tabs in this pane
            // by file index.
            logRegister = new MyJTabbedPane();
            logPanel.add(logRegister, BorderLayout.CENTER);
            // build log files
            int totalSize = 0;
            // extensive logging is activated by default
            boolean doExtensiveLogging = true;
            boolean sizeError = false;
            // The first pass creates every LogFile and sums estimated sizes; the second pass
            // reuses these objects. If a constructor throws, the slot stays null, and that file
            // fails again in the second pass, where the error is caught for that file.
            LogFile[] logFileArray = new LogFile[urls.size()];
            for (int i = 0; i < urls.size(); i++) {
              try {
                logFileArray[i] = new LogFile((String) urls.get(i));
                LogFile logFile = logFileArray[i];
                // estimate size of all log resources
                InputStream is = null;
                int length = 0;
                message("Estimating file size of '" + logFile.getName() + "' (" + logFile.getResource() + ").");
                // Types not starting with "ws" read over HTTP and take the Content-Length header,
                // which is -1 when the server does not send one; "ws" types read local files and
                // cast the file length to int.
                if (!getType().startsWith("ws")) {
                  URL url = new URL(logFile.getResource());
                  HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                  is = new BufferedInputStream(connection.getInputStream());
                  length = connection.getContentLength();
                } else {
                  // stem from the local disk/directory
                  File file = new File (logFile.getResource());
                  is = new BufferedInputStream(new FileInputStream(file));
                  length = (int) file.length();
                }
                // Compressed resources are read through GZIPInputStream, whose constructor already
                // reads the header, and their size is estimated at ten times the archive size;
                // e.g. a 1,500,000 byte .gz counts as 15,000,000.
                if (logFile.getResource().endsWith(".gz")) {
                  is = new GZIPInputStream(is);
                  length *= 10;
                }
                totalSize += length;
                // The stream is opened here only to test access and to get the size, and is closed
                // without being read.
                is.close();
              } catch (Throwable e) {
                e.printStackTrace();
                message("Size determination failed failed: '" + e.getMessage() + "'.", e);
                message("No extensive log files will be loaded.");
                // A failure on one file sets sizeError, but the remaining files are still checked
                // and summed.
                doExtensiveLogging = false;
                sizeError = true;
              }
            }
            // determine whether we activate a more verbose logging based on the given size
            doExtensiveLogging = !sizeError && (totalSize <= 20971520);
            NumberFormat nf = NumberFormat.getInstance();
            // did we activate the extensive logging mode?
            if (!doExtensiveLogging) {
              if (sizeError) {
                message("***\n*** Due to an error the total log file size could not be estimated.\n*** Thus no extensive logs will be loaded.\n***\n");
              } else {
                message("***\n*** The extensive log file has been deactivated because there might be memory problems.\n*** Total size of all files was estimated to be "
                      + nf.format(totalSize) + " bytes.\n***\n");
              }
            }
            // scan log files and parse log data
            for (int i = 0; i < urls.size(); i++) {
              try {
                LogFile logFile = logFileArray[i];
                // open log resource and estimate its size
                InputStream is = null;
                int length = 0;
                if (!getType().startsWith("ws")) {
                  // Each file after the first is separated by two blank lines in the message log.
                  message((i != 0 ? "\n\n" : "") + "Scanning '" + logFile.getName() + "' (" + logFile.getResource() + ").");
                  URL url = new URL(logFile.getResource());
                  HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                  is = new BufferedInputStream(connection.getInputStream());
                  length = connection.getContentLength();
                } else {
                  // stem from the local disk/directory
                  message((i != 0 ? "\n\n" : "") + "Loading '" + logFile.getName() + "' (" + logFile.getResource() + ").");
                  File file = new File (logFile.getResource());
                  is = new BufferedInputStream(new FileInputStream(file));
                  length = (int) file.length();
                }
                if (logFile.getResource().endsWith(".gz")) {
                  is = new GZIPInputStream(is);
                  length *= 10;
                }
                message("Estimated length for this resource: " + nf.format(length) + " bytes.");
                // read entries into log file object
                logFile.guessSize(length);
                totalSize += length;
                BufferedReader in = new BufferedReader(new InputStreamReader(is));
                // read
                String line = null;
                int lineCount = 0;
                // Each line is stored unchanged; a progress count is written without a newline
                // every 1000 lines, starting at 0, giving "0... 1000... 2000...".
                while ((line = in.readLine()) != null) {
                  logFile.add(line);
                  if (lineCount % 1000 == 0) {
                    message(lineCount + "... ", false);
                  }
                  lineCount++;
                }
                in.close();
                message("\nFound " + nf.format(lineCount) + " lines (" + nf.format(logFile.getFileSize()) + " bytes data).");
                // analyze config lines
                logFile.analyze(getViewer().getConfiguration(getType()), LogView.this, withoutSQL, doExtensiveLogging);
                // count tickets found
                int currentTickets = logFile.getTickets().size();
                totalTickets += currentTickets;
                // Prints the singular form for one ticket and nothing when no ticket is found.
                if (currentTickets == 1) {
                  message("1 ticket found.");
                } else if (currentTickets > 0){
                  message(currentTickets + " tickets found.");
                }
                // add log file tab
                message("Adding log tab.");
                // The panel is built and added on the event dispatch thread, and the worker waits,
                // so tab order follows URL order and logPanels grows in step with the tabs.
                invokeAndWait(new Runnable() {
                  public void run() {
                    try {
                      JPanel logPanel = new LogPanel(LogView.this, logFile);
                      logPanels.add(logPanel);
                      logRegister.addTab(logFile.getName(), logPanel);
                    } catch (Throwable e) {
                      e.printStackTrace();
                      message("Adding the log panel failed: '" + e.getMessage() + "'.", e);
                    }
                  }
                });
                // store log file
                message("Storing log file meta data.");
                // Added after its panel, so index i in logFiles matches logPanels and the
                // logRegister tab that searchTicket selects.
                logFiles.add(logFile);
                // log entries
                message("Log file finished.");
              } catch (Throwable e) {
                // A failing file is reported with its stack trace and the loop goes on with the
                // next URL.
                e.printStackTrace();
                message("Scanning failed: '" + e.getMessage() + "'.", e);
              }
            }
          }
        } catch (Throwable e) {
          e.printStackTrace();
          message("Unexpected scanning error: '" + e.getMessage() + "'.", e);
        } finally {
          // The finally block runs after success, empty input or error alike; the UI changes are
          // queued with invokeLater because this is the worker thread.
          message("Scanning finished.");
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              try {
                urlScanButton.setEnabled(true);
                register.setEnabledAt(LOG_TAB, true);
                // Search is enabled only if at least one ticket was found across all files;
                // otherwise the field is cleared and grayed.
                setTicketSearchStatus(totalTickets > 0);
                // warn about the total number of tickets
                if (totalTickets > 0) {
                  warn("Tickets were discovered in the log files (" + totalTickets + " total).");
                }
              } catch (Throwable e) {
                e.printStackTrace();
                message("Scanning failed during GUI initialization: '" + e.getMessage() + "'.", e);
              }
            }
          });
        }
      }
    });
    thread.start();
  }

  /**
   * Small utility method for moving work to the swing event queue.
   */
  public void invokeAndWait(Runnable runnable) {
    // SwingUtilities.invokeAndWait wraps an exception thrown by the task and can be interrupted;
    // both cases are only printed, and the caller continues. It must not be called on the event
    // dispatch thread, so callers check isEventDispatchThread first.
    try {
      SwingUtilities.invokeAndWait(runnable);
    } catch (Throwable e) {
      e.printStackTrace(System.err);
    }
  }

  /**
   * Returns the type of this log view
   * @return log view type
   */
  public String getType() {
    return type;
  }

  /**
   * Frees all used memory for log purposes.
   */
  private void freeMemory() {
    // Also runs at the start of every scan. It resets the ticket total, disables search and the
    // log tab, and replaces the log lists with new ones. System.gc and System.runFinalization are
    // only requests to the JVM.
    try {
      resetMessages();
      message("Cleaning up the memory for '" + getType() + "'.");
      message("Removing all GUI log entries.");
      logPanel.removeAll();
      message("Removing all log entries.");
      logFiles = new ArrayList();
      logPanels = new ArrayList();
      totalTickets = 0;
      setTicketSearchStatus(false);
      // invoke garbage collection and deferred finalization
      message("Garbage collection and finalization running.");
      System.gc();
      System.runFinalization();
      message("Cleanup finished.");
      register.setEnabledAt(LOG_TAB, false);
    } catch (Exception e) {
      message("Error during memory cleanup.", e);
    }
  }

  /**
   * Frees the list of available resources.
   */
  private void freeResourceList() {
    // Replacing the lists is what makes addResource usable: before the first call both are null,
    // and getSelectedResources then reports nothing selected.
    resourceList = new ArrayList();
    resourceBoxList = new ArrayList();
    resourceListPanel.removeAll();
  }

  /**
   * Returns a string containing all selected resource URLs.
   * @return string with newline separate URLs
   */
  private String getSelectedResources() {
    // Null lists mean no resource listing has run yet, so no entry can be selected.
    if (resourceList == null || resourceBoxList == null) {
      // no resources available
      return "";
    }
    StringBuffer resources = new StringBuffer();
    // Checkbox i belongs to entry i of resourceList because addResource appends both together;
    // e.g. with boxes 0 and 2 checked the result is "entry0\nentry2".
    for (int i = 0; i < resourceBoxList.size(); i++) {
      JCheckBox resourceBox = (JCheckBox) resourceBoxList.get(i);
      if (resourceBox.isSelected()) {
        if (resources.length() > 0) {
          resources.append('\n');
        }
        resources.append(resourceList.get(i));
      }
    }
    return resources.toString();
  }

  /**
   * Scans the directory URLs of the directory resource text area.
   */
  private void scanResources() {
    // Clears messages and the old checkboxes on the calling thread before a listing thread starts
    // filling them again.
    resetMessages();
    freeResourceList();
    // build data
    String urls = directoryTextArea.getText();
    // The type prefix "ws" selects local directories; every other type reads HTTP directory
    // listings.
    if (getType().startsWith("ws")) {
      // local directory system
      scanLocalResources(urls);
    } else {
      // http-based directory system
      scanRemoteResources(urls);
    }
  }

  /**
   * Scans local file system resources. Configuration items are not considered so far.
   * @param urlText list of URLs
   */
  private void scanLocalResources(final String urlText) {

    // Loaded logs are discarded too, so listing directories always ends any earlier log session.
    freeMemory();
    message("Spawning scan thread.");
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        boolean error = false;
        try {
          message("Scanning the given URLs...");
          StringTokenizer parser = new StringTokenizer(urlText, "\n");
          ArrayList urls = new ArrayList();
          while (parser.hasMoreTokens()) {
            String url = parser.nextToken().trim();
            if (url.length() > 0) {
              urls.add(url);
            }
          }
          if (urls.size() == 0) {
            message("No URLs specified.");
          } else {
            // reset log area
            logPanel.removeAll();
            MyJTabbedPane logRegister = new MyJTabbedPane();
            logPanel.add(logRegister, BorderLayout.CENTER);
            // scan for log resources
            int resources = 0;
            for (int i = 0; i < urls.size(); i++) {
              try {
                // get log data and parse it
                String directoryName = urls.get(i).toString();
                // extract logical name
                int index = directoryName.indexOf('|');
                String logicalName = "foobar";
                if (index == -1) {
                  // no logical name given
                  message("No logical name given for '" + directoryName + "'. Using 'foobar'.");
                } else {
                  logicalName = directoryName.substring(0, index);
                  directoryName = directoryName.substring(index + 1);
                }
                // take every "dbg2" file ending with ".log" or ".gz" (but no tar archive)
                File directory = new File(directoryName);
                // A path that is not a directory is reported and marks the run as having an error,
                // but the remaining lines are still listed.
                if (!directory.isDirectory()) {
                  message("'" + directory.getAbsolutePath() + "' is not a valid directory. Skipping it...");
                  error = true;
                } else {
                  message("Examining directory '" + directory.getAbsolutePath() + " (" + logicalName + ")'.");
                  // Accepts names that contain "dbg2" and end in ".log", or end in ".gz" with no
                  // ".tar" anywhere; e.g. "app-dbg2.log" and "app-dbg2.gz" pass, "app-dbg2.tar.gz"
                  // and "app.log" do not. File.listFiles returns the names in no guaranteed order.
                  File[] files = directory.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                      return ((name.endsWith(".log") || (name.endsWith(".gz") && name.indexOf(".tar") == -1)) && name.indexOf("dbg2") != -1);
                    }
                  });
                  for (int j = 0; j < files.length; j++) {
                    // The counter runs across all directories, so labels keep counting; e.g. "prod
                    // #1", "prod #2", then "test #3" for the next directory.
                    resources++;
                    String lName = logicalName + " #" + resources;
                    // The stored entry keeps the "name|location" form of the file tab, with the
                    // absolute path as location, so the scan can read it back like a typed line.
                    addResource(files[j].getName() + " (" + lName + ")", lName + ": " + files[j].getName() + "|" + files[j].getAbsolutePath());
                  }
                }
              } catch (Throwable e) {
                e.printStackTrace();
                message("Scanning failed: '" + e.getMessage() + "'.", e);
                error = true;
              }
            }
            // message
            if (resources == 1) {
              message(resources + " resource found.");
            } else {
              message(resources + " resources found.");
            }
            // finished, switch to the configuration tab
            message("Scanning finished.");
            // The configuration tab is shown only when every line succeeded and something was
            // found; otherwise the message tab, selected by message, stays in front.
            if (!error && resources > 0) {
              register.setSelectedIndex(CFG_TAB);
            }
          }
        } catch (Throwable e) {
          e.printStackTrace();
          message("Unexpected scanning error: '" + e.getMessage() + "'.", e);
        }
      }
    });
    thread.start();
  }

  /**
   * Scans remote directory resources and determines the list of log files available.
   * @param urlText list of URLs
   */
  private void scanRemoteResources(final String urlText) {

    freeMemory();
    message("Spawning scan thread.");
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          message("Scanning the given URLs...");
          StringTokenizer parser = new StringTokenizer(urlText, "\n");
          ArrayList urls = new ArrayList();
          while (parser.hasMoreTokens()) {
            String url = parser.nextToken().trim();
            if (url.length() > 0) {
              urls.add(url);
            }
          }
          if (urls.size() == 0) {
            message("No URLs specified.");
          } else {
            Configuration cfg = getViewer().getConfiguration(getType());
            // The directory entry pattern comes from the configuration that the scan button has
            // just updated from its field.
            String DIRECTORY_ENTRY = cfg.get("cfg.directory.entry");
            LinePattern directoryEntryPattern = new LinePattern(DIRECTORY_ENTRY);
            boolean error = false;
            int totalResources = 0;
            for (int i = 0; i < urls.size(); i++) {
              try {
                String target = (String) urls.get(i);
                // extract logical name
                int index = target.indexOf('|');
                String logicalName = "foobar";
                if (index == -1) {
                  // no logical name given
                  message("No logical name given for '" + target + "'. Using 'foobar'.");
                } else {
                  logicalName = target.substring(0, index);
                  target = target.substring(index + 1);
                }
                message("Scanning '" + target + "' (" + logicalName + ").");
                // extract log file data
                URL url = new URL(target);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                InputStream is = new BufferedInputStream(connection.getInputStream());
                StringBuffer result = new StringBuffer(20000);
                BufferedReader in = new BufferedReader(new InputStreamReader(is));
                String line = null;
                // readLine drops line breaks, so the whole listing becomes one string without
                // newlines and the entry pattern has to match across it.
                while ((line = in.readLine()) != null) {
                  result.append(line);
                }
                in.close();
                // try to match log entries
                String directory = result.toString();
                // Each match starts at the index after the previous match; getFirstMatchIndex
                // returning -1 ends the loop, and the last element of the match result is taken as
                // the file name.
                index = 0;
                int resources = 0;
                do {
                  ArrayList entry = directoryEntryPattern.match(directory, index);
                  index = directoryEntryPattern.getAfterMatchIndex();
                  if (directoryEntryPattern.getFirstMatchIndex() != -1) {
                    // grab log file
                    String resourceName = (String) entry.get(entry.size() - 1);
                    // The file name is appended directly to the listing URL with no separator
                    // inserted.
                    String resource = url + resourceName;
                    // The same name filter as for local directories applies. A "dbg2" name with
                    // another extension is reported and marks an error; names without "dbg2" are
                    // skipped without a message.
                    if ((resourceName.endsWith(".log") || (resourceName.endsWith(".gz") && resourceName.indexOf(".tar") == -1)) && resourceName.indexOf("dbg2") != -1) {
                      resources++;
                      addResource(resourceName + " (" + logicalName + ")", logicalName + ": " + resourceName + "|" + resource);
                    } else if (resourceName.indexOf("dbg2") != -1) {
                      error = true;
                      message("Skipping log resource '" + resourceName + "' due to incompatible format.");
                    }
                  }
                } while (directoryEntryPattern.getFirstMatchIndex() != -1);
                // message
                if (resources == 1) {
                  message(resources + " resource found.");
                } else {
                  message(resources + " resources found.");
                }
                // The configuration tab is selected after all URLs only if at least one resource
                // was found and no "dbg2" file was skipped.
                totalResources += resources;
                // finished
                message("Scanning finished.");
              } catch (Throwable e) {
                e.printStackTrace();
                message("Scanning failed: '" + e.getMessage() + "'.", e);
              }
            }
            if (!error && totalResources > 0) {
              register.setSelectedIndex(CFG_TAB);
            }
          }
        } catch (Throwable e) {
          e.printStackTrace();
          message("Unexpected scanning error: '" + e.getMessage() + "'.", e);
        }
      }
    });
    thread.start();
  }

  /**
   * Adds a URL entry to the list of available resources.
   * @param name resource name
   * @param resource full URL
   */
  private void addResource(String name, String resource) {
    // The checkbox label and the resource name are the same text here.
    addResource(name, name, resource);
  }

  /**
   * Adds a resource to the list of available ones
   * @param boxName name of checkbox
   * @param name resource name
   * @param resource full URL
   */
  private void addResource(final String boxName, final String name, final String resource) {
    // Runs on the event dispatch thread; the checkbox and its entry are appended in the same step,
    // which keeps resourceList and resourceBoxList at equal length.
    Runnable mr = new Runnable() {
      @Override
      public void run() {
        JCheckBox checkbox = new JCheckBox(boxName);
        resourceListPanel.add(checkbox);
        resourceList.add(resource);
        resourceBoxList.add(checkbox);
      }
    };
    if (SwingUtilities.isEventDispatchThread()) {
      mr.run();
    } else {
      invokeAndWait(mr);
    }
  }

  /**
   * Search for a given ticket number.
   * @param requiredTicket ticket to be searched for
   */
  private void searchTicket(String requiredTicket) {
    // The first ticket, in file order and then in ticket order, whose text contains the query
    // wins. The log tab, the file's sub-tab and its LogPanel are chosen by the same index i, which
    // relies on logFiles, logPanels and logRegister tabs staying aligned. With no match, the
    // default toolkit beeps and a message is shown.
    resetMessages();
    for (int i = 0; i < logFiles.size(); i++) {
      LogFile log = (LogFile) logFiles.get(i);
      Vector tickets = log.getTickets();
      for (int j = 0; j < tickets.size(); j++) {
        String ticket = (String) tickets.get(j);
        if (ticket.indexOf(requiredTicket) != -1) {
          register.setSelectedIndex(LOG_TAB);
          logRegister.setSelectedIndex(i);
          LogPanel panel = (LogPanel) logPanels.get(i);
          panel.setSelectedTicket(ticket);
          return;
        }
      }
    }
    Toolkit.getDefaultToolkit().beep();
    message("No matching ticket found.");
  }

  /**
   * Enables or disables the ticket search.
   * @param active true to activate the ticket search, false otherwise
   */
  private void setTicketSearchStatus(boolean active) {
    // Disabling also clears the field and grays its background; enabling keeps any text and sets a
    // white background.
    if (!active) {
      ticketSearchField.setText("");
      ticketSearchField.setBackground(Color.lightGray);
    } else {
      ticketSearchField.setBackground(Color.white);
    }
    ticketSearchButton.setEnabled(active);
    ticketSearchField.setEnabled(active);
  }

  /**
   * Returns a reference to the viewing GUI.
   * @return viewing GUI
   */
  public LogViewer getViewer() {
    return viewer;
  }

  /**
   * Resets the configuration GUI from the actual configuration object.
   */
  private void resetConfigurationInput() {
    // Only the nine pattern fields are set; the two URL text areas are filled once, in the
    // constructor.
    Configuration cfg = getViewer().getConfiguration(getType());
    lineStartField.setText(cfg.get("cfg.line.start"));
    missingTagField.setText(cfg.get("cfg.line.missingTag"));
    standardLineField.setText(cfg.get("cfg.line.standard"));
    ticketAboveField.setText(cfg.get("cfg.line.ticket.above"));
    ticketStartField.setText(cfg.get("cfg.line.ticket.start"));
    ticketPatternField.setText(cfg.get("cfg.line.ticket.pattern"));
    ticketEndField.setText(cfg.get("cfg.line.ticket.end"));
    ticketBelowField.setText(cfg.get("cfg.line.ticket.below"));
    directoryEntryField.setText(cfg.get("cfg.directory.entry"));
  }

  /**
   * Tabbed pane used for all registers of this view.
   */
  private class MyJTabbedPane extends JTabbedPane {

    private static final long serialVersionUID = 1L;

    public MyJTabbedPane() {
      super();
    }
  }
}
