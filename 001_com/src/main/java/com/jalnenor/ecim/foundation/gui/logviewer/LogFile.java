package com.jalnenor.ecim.foundation.gui.logviewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * Holds logical chunks of a log file.<BR><BR>
 *
 *
 */
public class LogFile implements Constants {
  private String fileName = null;
  private String fileResource = null;
  private Vector threads = null;
  private HashMap threadContent = null;
  private Vector types = null;
  private HashMap typeContent = null;
  private Vector tickets = null;
  private HashMap ticketContent = null;
  private ArrayList lines = null;
  private ArrayList linesWithoutSQL = null;
  private MissingTagModel missingTagModel = null;
  private String datedFrom = null;
  private String datedTo = null;
  private int fileSize = 0;
  private boolean doExtendedLogging = false;
  private boolean withoutSQL = false;

  /**
   * Initializes the data structure.
   * @param resource Format: file name + '|' + file resource.
   */
  public LogFile(String resource) {
    int index = resource.indexOf('|');
    if (index == -1)
      throw new IllegalArgumentException("Missing '|' symbol to separate resource name and resource path in '" + resource + "'.");

    // Split the resource into file name and file path.
    this.fileName = resource.substring(0, index);
    this.fileResource = resource.substring(index+1);

    // Create the data structures.
    this.types = new Vector();
    this.typeContent = new HashMap();
    this.tickets = new Vector();
    this.ticketContent = new HashMap();
    this.threads = new Vector();
    this.threadContent = new HashMap();
    this.lines = new ArrayList();
    this.missingTagModel = new MissingTagModel();
  }

  /**
   * @return Gets a readable name of this file.
   */
  public String getName() {
    return this.fileName;
  }

  /**
   * @return Gets the internal resource path of this file.
   */
  public String getResource() {
    return this.fileResource;
  }

  /**
   * Transfers the content of the given list to a text area which
   * is shown in the given container.<BR><BR>
   * <B>NOTE</B>: The should be done only once. The text cannot be modified.
   * @param list List to be transferred.
   * @param container The container to transfer the data at.
   * @param fontSelector The font selector data is put into.
   * @param filter Provides a filter which determines the lines to show (optional).
   */
  public void transferListContent(LogView view, ArrayList list,
                                  JPanel container, FontSelector fontSelector,
                                  TransferFilter filter) {
    try {
      // Find the existing content.
      int componentCount = container.getComponentCount();
      int scrollPaneIndex = -1;
      for (int i=0; i<componentCount && scrollPaneIndex==-1; i++) {
        Component component = container.getComponent(i);
        if (component instanceof JScrollPane)
          scrollPaneIndex = i;
      }

      // Remove the existing content.
      Font lastFont = LOG_FONT;
      // The font of the view being replaced is carried over, so a font the user chose survives
      // switching content; LOG_FONT is used only on first display.
      if (scrollPaneIndex != -1) {
        // Assumes the scroll pane's view is a component, as both branches below always install
        // one.
        lastFont = ((JScrollPane)container.getComponent(scrollPaneIndex)).getViewport().getView().getFont();
        container.remove(scrollPaneIndex);
      }

      // Add new content if the list is small enough to do it fast.
      if (list.size() < 200000) {
        // Append the content to a new text area.
        JTextArea textArea = new JTextArea("", 25, 75);
        textArea.setFont(lastFont);
        container.add(new JScrollPane(textArea), BorderLayout.CENTER);

        // Determine the total size of all elements.
        int size = 0;
        for (int i=0; i<list.size(); i++) {
          String line = list.get(i).toString();
          if (filter == null || filter.accept(list, i)) {
            size += line.length() + 1; // +1 for the linebreak.
          }
        }

        // Append all the elements.
        StringBuffer buffer = new StringBuffer(size);
        for (int i=0; i<list.size(); i++) {
          String line = list.get(i).toString();
          if (filter == null || filter.accept(list, i)) {
            buffer.append(line);
            buffer.append('\n');
          }
        }

        // Set the text and place the caret at the start.
        textArea.setText(buffer.toString());
        textArea.setCaretPosition(0);
      }
      // Create a table for the large content.
      else {
        JOptionPane.showMessageDialog(view.getViewer().getFrame(),
                                      "Content too large. Using a read-only view to minimize memory usage.",
                                      getName(), JOptionPane.INFORMATION_MESSAGE);

        // Add the data to the table.
        StringListTableModel model = new StringListTableModel(list);
        JTable textTable = new JTable(model);
        textTable.setFont(lastFont);
        textTable.setTableHeader(null);
        textTable.setShowGrid(false);
        textTable.setIntercellSpacing(new Dimension(0, 0));
        textTable.getColumnModel().getColumn(0).setCellRenderer(new TextTableCellRenderer());
        fontSelector.maximizeColumnWidth(textTable);

        // Add the table to the view.
        container.add(new JScrollPane(textTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                               ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS),
                      BorderLayout.CENTER);
      }

      // Update the font data.
      fontSelector.updateFontBox(view);

      // Refresh the content.
      container.revalidate();
    }
    catch (Throwable ex) {
      ex.printStackTrace();
      view.message("List data transfer failed.", ex);
    }
  }

  /**
   * Shows all the extended logging stuff.
   */
  public void transferExtendedLog(LogView view, JPanel container, FontSelector fontSelector) {
    this.transferListContent(view, this.lines, container, fontSelector, new TransferFilter() {
      public boolean accept(List list, int row) {
        try {
          // Rows beyond the recorded flags are hidden rather than shown.
          if (!withoutSQL)
            return true;
          if (row >= linesWithoutSQL.size())
            return false;
          // Identity comparison works because only the Boolean.TRUE and Boolean.FALSE constants
          // are ever stored.
          return (linesWithoutSQL.get(row) == Boolean.TRUE);
        }
        catch (Exception e) {
          view.message("Transfer filter aborted.", e);
          return false;
        }
      }
    });
  }

  /**
   * @return True if the extended log was generated.
   */
  public boolean hasExtendedLog() {
    return this.doExtendedLogging;
  }

  /**
   * @return Gets the vector of available threads. The threads occur
   *         in the order of their occurrence.
   */
  public Vector getThreads() {
    return this.threads;
  }

  /**
   * Transfers a thread's content to the viewers content data.
   * @param thread Thread to be transferred to the viewer.
   * @param container The container to transfer the data at.
   * @param fontSelector The selector to store the data at.
   */
  public void transferThreadContent(LogView view, String thread, JPanel container, FontSelector fontSelector) {
    // An unknown thread yields a null list, and the NullPointerException is reported through the
    // catch in transferListContent.
    ArrayList list = (ArrayList)this.threadContent.get(thread);
    this.transferListContent(view, list, container, fontSelector, null);
  }

  /**
   * Adds the given line to the given thread.
   */
  private void addToThread(String thread, String line) {
    // Check if the thread is contained already.
    if (!this.threadContent.containsKey(thread)) {
      this.threads.addElement(thread);
      this.threadContent.put(thread, new ArrayList());
    }

    // Add the line to the list.
    ArrayList buffer = (ArrayList)this.threadContent.get(thread);
    buffer.add(line);
  }

  /**
   * @return Gets the vector of available message types. The types occur
   *         in the order of their occurrence.
   */
  public Vector getTypes() {
    return this.types;
  }

  /**
   * Transfers a message type's content to the viewers data.
   * @param type Message type to be transferred to the viewer.
   * @param container The container to transfer the data at.
   * @param fontSelector The selector to store the data at.
   */
  public void transferTypeContent(LogView view, String type, JPanel container, FontSelector fontSelector) {
    ArrayList list = (ArrayList)this.typeContent.get(type);
    this.transferListContent(view, list, container, fontSelector, null);
  }

  /**
   * Adds the given line to the given type.
   */
  private void addToType(String type, String line) {
    // Check if the type is contained already.
    if (!this.typeContent.containsKey(type)) {
      this.types.addElement(type);
      this.typeContent.put(type, new ArrayList());
    }

    // Add the line to the list.
    ArrayList buffer = (ArrayList)this.typeContent.get(type);
    buffer.add(line);
  }

  /**
   * @return Gets the vector of available tickets. The tickets occur
   *         in the order of their occurrence.
   */
  public Vector getTickets() {
    return this.tickets;
  }

  /**
   * Gets a ticket's content.
   * @param ticket Ticket to be transferred to the viewer.
   * @return Content of this ticket.
   */
  public String getTicketContent(String ticket) {
    Object content = this.ticketContent.get(ticket);
    if (content == null)
      return "";
    else
      return content.toString();
  }

  /**
   * Adds a ticket to this configuration file.
   * @param ticket Ticket to be added.
   * @param content Content of the ticket to be added.
   */
  private void addTicket(String ticket, String content) {
    this.tickets.add(ticket);
    // A repeated ticket ID replaces the earlier content but is listed again in tickets.
    this.ticketContent.put(ticket, "...\n"+content.trim()+"\n...");
  }

  /**
   * Adds a certain line to this log file.
   * @param line Line to be added.
   */
  public void add(String line) {
    this.lines.add(line);
    // Counts characters plus one per newline, matching how the text area joins lines.
    this.fileSize += line.length()+1; // +1 for newline.
  }

  /**
   * Adds a missing tag to this log file.
   * @param missingTagList List of fields specifying the missing tag.
   */
  private void addMissingTag(ArrayList missingTagList) {
    this.missingTagModel.addMissingTag(missingTagList);
  }

  /**
   * @return Gets a model for the missing tags found.
   */
  public MissingTagModel getMissingTagModel() {
    // Returns a new model built from the internal one on each call, so callers do not receive the
    // collecting instance itself.
    return new MissingTagModel(this.missingTagModel);
  }

  /**
   * Guesses a final size for the lines collection.
   */
  public void guessSize(int size) {
    // Given the total number of bytes, we guess the final number of lines as
    // soon as the memory allocation hits.
    this.lines = new ArrayList(size / 30);
  }

  /**
   * Optimizes a given vector.
   */
  private void optimizeVectorMap(Vector vector, Map map) {
    vector.trimToSize();
    for (int i=0; i < vector.size(); i++) {
      String id = (String) vector.get(i);
      // Every id in the vector has a list in the map, because addToThread and addToType always add
      // both together.
      ArrayList list = (ArrayList) map.get(id);
      list.trimToSize();
      map.put(id, list);
    }
  }

  /**
   * Optimizes the memory structure.
   */
  private void optimizeMemory(LogView view) {
    view.message("Optimizing the threads.");
    this.optimizeVectorMap(this.threads, this.threadContent);

    view.message("Optimizing the message types.");
    this.optimizeVectorMap(this.types, this.typeContent);

    // Without extended logging, lines is cleared to null after analysis. transferExtendedLog and a
    // second analyze() then need hasExtendedLog() to be true.
    if (!this.doExtendedLogging) {
      view.message("Dropping individual lines.");
      this.lines = null;
    }
  }

  /**
   * Analyzes the logs for valid lines and identifies the
   * diffenet components like threads, ticket and the likes.
   */
  public void analyze(Configuration cfg, LogView view, boolean isWithoutSQL, boolean doesExtendedLogging) {
    this.withoutSQL = isWithoutSQL;
    this.doExtendedLogging = doesExtendedLogging;
    // The flag list is only kept when both options are set; the filter in transferExtendedLog
    // reads it only when withoutSQL is true.
    if (this.withoutSQL && this.doExtendedLogging)
      this.linesWithoutSQL = new ArrayList();

    try {
      // Read the patterns from the configuration.
      String LINE_START = cfg.get("cfg.line.start");
      String MISSING_TAG_PATTERN = cfg.get("cfg.line.missingTag");
      String STANDARD_LINE_PATTERN = cfg.get("cfg.line.standard");

      // Initialize the line patterns.
      LinePattern missingTagPattern = new LinePattern(MISSING_TAG_PATTERN);
      LinePattern standardLinePattern = new LinePattern(STANDARD_LINE_PATTERN);

      // Create a date format for the analysis.
      SimpleDateFormat df = new SimpleDateFormat("dd.MM.yy HH:mm:ss.SSS");

      // Go through all the lines.
      view.message("Analysis started.");
      String lastThread = null;
      String lastType = null;
      int droppedLines = 0;
      boolean dropSQL = false;
      // lines is reused in place: a matched log line is replaced by its reformatted text, so later
      // ticket search and extended display see the rewritten lines, not the raw input.
      for (int i=0; i<this.lines.size(); i++) {
        // Display current state.
        if (i % 1000 == 0)
          view.message(i+"... ", false);

        String line = (String)this.lines.get(i);
        if (line.startsWith(LINE_START)) {
          // The copy holds only the substring's characters rather than the whole original line.
          line = new String(line.substring(LINE_START.length()));

          // Filter out the missing tags.
          ArrayList missingTagList = missingTagPattern.match(line);

          // Analyze the line for the message type, thread, component and log message.
          ArrayList standardLine = standardLinePattern.match(line);

          // Check if we have a missing tag.
          if (missingTagList != null) {
            this.addMissingTag(missingTagList);
          }

          // Check if we have a standard line.
          if (standardLine != null) {
            // Transform the line pattern to a nice data and time format.
            ArrayList params = new ArrayList();
            int numberPart = 0;
            int patternsToSkip = 0;
            String formattedDate = null;
            // Six groups means the pattern captured date and time as two separate fields;
            // otherwise the line starts with a run of purely numeric groups that are concatenated
            // into one epoch millisecond value.
            if (standardLine.size() == 6) {
              formattedDate = standardLine.get(0)+" "+standardLine.get(1);
              numberPart = 2;
              patternsToSkip = 2;
            }
            else {
              boolean done = false;
              String millisString = "";
              // Collects leading groups while each parses as a long. A standard line with no
              // numeric prefix leaves millisString empty, so new Long("") throws and the whole
              // analysis ends in the outer catch.
              do {
                try {
                  String part = (String)standardLine.get(numberPart);
                  Long.parseLong(part);
                  millisString = millisString+part;
                  numberPart++;
                }
                catch (NumberFormatException e) {
                  done = true;
                }
              }
              while (!done);
              Long millis = new Long(millisString);
              formattedDate = df.format(millis);
              // datedFrom keeps the first timestamp seen and datedTo the latest in file order, so
              // both stay null when every line uses the six-group form.
              if (this.datedFrom == null)
                this.datedFrom = formattedDate;
              this.datedTo = formattedDate;
              patternsToSkip = 5;
            }

            String type = "" + standardLine.get(numberPart);
            String thread = "" + standardLine.get(numberPart+1);
            String component = "" + standardLine.get(numberPart+2);
            String message = "" + standardLine.get(numberPart+3);
            params.add(type);
            params.add(thread);
            params.add(component);
            params.add(message);
            // The rebuilt line begins with the formatted date; build receives only type, thread,
            // component and message, skipping the date fields.
            String newLine = formattedDate + standardLinePattern.build(params, patternsToSkip);

            // Store the line to the newly parsed representation.
            this.lines.set(i, newLine);

            // Place the line in threads and types if desired.
            this.addToThread(thread, newLine);
            this.addToType(type, newLine);

            // Check if we have to skip SQL stuff.
            if ((this.withoutSQL && type.toUpperCase().indexOf("SQL") != -1) || !this.doExtendedLogging) {
              dropSQL = true;
              if (this.linesWithoutSQL != null)
                this.linesWithoutSQL.add(Boolean.FALSE);
            }
            else {
              if (this.linesWithoutSQL != null)
                this.linesWithoutSQL.add(Boolean.TRUE);
              dropSQL = false;
            }

            // Store the last thread and message type.
            lastThread = thread;
            lastType = type;
          }

          // Drop lines that do not match the standard line pattern.
          else {
            droppedLines++;
            if (this.linesWithoutSQL != null)
              this.linesWithoutSQL.add(Boolean.FALSE);
          }
        }

        // Now we handle the lines which do not start like a log line.
        else {
          // We force adding the line to the last thread and type.
          if (lastThread != null) {
            this.addToThread(lastThread, line);
          }
          if (lastType != null) {
            this.addToType(lastType, line);
          }

          // Mark if we have to handle a line for the optional without-SQL log.
          if (this.withoutSQL && this.doExtendedLogging)
            this.linesWithoutSQL.add(dropSQL ? Boolean.FALSE : Boolean.TRUE);
        }
      }
      if (droppedLines > 0)
        view.message("\nDropped "+droppedLines+" lines.", false);

      // Run through all the lines and search for tickets.
      view.message("\nSearching the tickets.");
      // The above and below counts are trimmed because they are parsed as integers later; a
      // missing key fails here before any ticket is searched.
      String TICKET_ABOVE = cfg.get("cfg.line.ticket.above").trim();
      String TICKET_START_PATTERN = cfg.get("cfg.line.ticket.start");
      String TICKET_PATTERN = cfg.get("cfg.line.ticket.pattern");
      String TICKET_END = cfg.get("cfg.line.ticket.end");
      String TICKET_BELOW = cfg.get("cfg.line.ticket.below").trim();
      LinePattern ticketPattern = new LinePattern(TICKET_PATTERN);
      LinePattern ticketStartPattern = new LinePattern(TICKET_START_PATTERN);
      int j=0;
      for (int i=0; i<this.lines.size(); i++) {
        // Skip irrelevant lines.
        String line = this.lines.get(i).toString();
        ArrayList ticket = ticketPattern.match(line);
        if (ticket == null)
          continue;

        // Determine the ticket ID for later reference.
        String ticketID = ticket.get(0)+"-"+ticket.get(1);

        // Move backwards until the start of the ticket is identified.
        for (j = i-1; j>=0; j--) {
          String lineBefore = this.lines.get(j).toString();
          if (ticketStartPattern.match(lineBefore) != null)
            break;
        }
        int startIndex = j;
        if (startIndex == -1)
          view.message("No ticket start before '"+line+"'.");

        // Move forwards until the end of the ticket is identified.
        for (j = i+1; j<this.lines.size(); j++) {
          String lineAfter = this.lines.get(j).toString();
          if (lineAfter.indexOf(TICKET_END) != -1)
            break;
        }
        int endIndex = j;
        if (endIndex == this.lines.size())
          view.message("No ticket end found after '"+line+"'.");

        // Stop now if the ticket is corrupt.
        if (startIndex == -1 || endIndex == -1) {
          if (startIndex == -1 && endIndex != -1) {
            view.message("Aborting analysis for ticket '"+ticketID+"'.");
            continue;
          }
          else {
            view.message("Aborting ticket search due to syntax problems.");
            break;
          }
        }

        // Adjust the start and end focus before and after ticket start/end.
        startIndex = Math.max(startIndex-Integer.parseInt(TICKET_ABOVE), 0);
        endIndex = Math.min(endIndex+Integer.parseInt(TICKET_BELOW), this.lines.size()-1);

        // We have the ticket.
        StringBuffer ticketString = new StringBuffer();
        for (j=startIndex; j<=endIndex; j++) {
          ticketString.append(this.lines.get(j));
          ticketString.append('\n');
        }
        this.addTicket(ticketID, ticketString.toString());

        // Move on.
        i = endIndex;
      }

      // Optimize the missing tag structure.
      view.message("Optimizing the missing tag structure.");
      // Must run after all lines are parsed, since missing tags are only added during the first
      // loop.
      this.missingTagModel.finishAdding();

      // Pack the memory.
      view.message("Cleaning up the memory.");
      this.optimizeMemory(view);

      // Perform garbage collection.
      view.message("Running GC.");
      System.gc();
      view.message("Running finalization.");
      System.runFinalization();

      view.message("Analysis finished successfully.");
    }
    catch (Throwable e) {
      e.printStackTrace();
      view.message("Analysis failed: "+e.getMessage()+".", e);
    }
  }

  /**
   * @return Date and time of the first log entry.
   */
  public String getDatedFrom() {
    return this.datedFrom;
  }

  /**
   * @return Date and time of the last log entry.
   */
  public String getDatedTo() {
    return this.datedTo;
  }

  /**
   * @return Gets the size of the file in number of characters.
   */
  public int getFileSize() {
    return this.fileSize;
  }
}
