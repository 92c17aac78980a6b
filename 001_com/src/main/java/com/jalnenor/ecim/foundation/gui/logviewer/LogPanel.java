/*
 * Builds a tabbed panel for one LogFile, with a header giving the resource path and date range
 * above up to five tabs: extended log, user threads, message types, ticket numbers and missing
 * tags. The thread and type tabs pass their panel and font selector to the LogFile whenever the
 * user picks an entry, while the ticket tab writes the LogFile's text straight into its own text
 * area. The tab index fields shift down by one when no log tab is added, so that the enable calls
 * and setSelectedTicket reach the right tab. A failure anywhere in construction is reported
 * through the view and leaves only the tabs built so far.
 */
package com.jalnenor.ecim.foundation.gui.logviewer;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Panel that displays all content that can be extracted
 * from the given log file in a set of tabs.
 */

public class LogPanel extends JPanel implements Constants, ClipboardOwner {
	
		private static final long serialVersionUID = 1L;
		/**
		 * These are not final because the constructor decrements them when the file has no
		 * extended log; for example TICKET_TAB then becomes 2, which matches its real position as
		 * the third tab.
		 */
		private int LOG_TAB=0,THREAD_TAB=1,TYPE_TAB=2,TICKET_TAB=3,MISSING_TAG_TAB=4;
		/**
		 * Passed to every search toolbar and font selector, and used to report failures from the
		 * listeners.
		 */
		private LogView view=null;
		private LogFile log=null;
		private JTabbedPane register=null;
		/**
		 * Kept as a field so that setSelectedTicket can change the selection after construction.
		 */
		private JComboBox ticketComboBox=null;
		/**
		 * Records whether the extended log tab was added at index 0.
		 */
		private boolean logPanelThere=false;
		
		public LogPanel (LogView logView,LogFile file) {
				
				// -- Lets start
				try {
						
						// -- Save arguments
						
						view=logView;
						log=file;
						
						// -- Set layout
						
						setLayout(new BorderLayout());
						
						// -- Add all the content to the panel
						
						register=new JTabbedPane();
						
						// The strut indents the label by 6 pixels and the trailing glue holds it
						// against the left edge.
						Box box1=Box.createHorizontalBox();
						box1.add(Box.createHorizontalStrut(6));
						box1.add(new JLabel("Resource path: "+file.getResource()));
						box1.add(Box.createHorizontalGlue());
						
						Box box2=Box.createVerticalBox();
						box2.add(Box.createVerticalStrut(4));
						box2.add(box1);
						
						box1=Box.createHorizontalBox();
						box1.add(Box.createHorizontalStrut(6));
						box1.add(new JLabel("File contains content from "+file.getDatedFrom()+" to "+file.getDatedTo()+"."));
						box1.add(Box.createHorizontalGlue());
						
						box2.add(box1);
						box2.add(Box.createVerticalStrut(8));
						
						// The tabs sit inside a titled border in the centre, with the header and a
						// separator above them.
						JPanel panel=new JPanel(new BorderLayout());
						panel.add(register,"Center");
						panel.setBorder(BorderFactory.createTitledBorder("Content"));
						JPanel panel3=new JPanel(new BorderLayout());
						panel3.add(new JSeparator(),"North");
						panel3.add(box2,"South");
						
						add(panel3,"North");
						add(panel,"Center");
						
						// -- Add the log file
						
						Box box3=null;
						
						// The text area is placed in the panel first; the panel and its font
						// selector are then handed to transferExtendedLog.
						if (log.hasExtendedLog()) {
								JPanel p=new JPanel(new BorderLayout());
								JTextArea ta=new JTextArea("",25,75);
								ta.setFont(LOG_FONT);
								JScrollPane sp=new JScrollPane(ta);
								p.add(sp,"Center");
								
								box1=Box.createHorizontalBox();
								box1.add(Box.createHorizontalStrut(6));
								box1.add(new SearchToolBar(view,p));
								box1.add(Box.createHorizontalGlue());
								FontSelector fontSelector=new FontSelector(view,p);
								box1.add(fontSelector);
								box1.add(Box.createHorizontalStrut(6));
								
								box3=Box.createVerticalBox();
								box3.add(Box.createVerticalStrut(4));
								box3.add(box1);
								box3.add(Box.createVerticalStrut(4));
								
								p.add(box3,"North");
								
								log.transferExtendedLog(view,p,fontSelector);
								
								register.addTab("Log content",p);
								
								// The tab is added but stays disabled when the file size is zero.
								register.setEnabledAt(LOG_TAB,log.getFileSize()>0);
								logPanelThere=true;
						}
						else {
								logPanelThere=false;
								// Every later tab index moves down by one because index 0 now
								// belongs to the thread tab.
								THREAD_TAB--;
								TYPE_TAB--;
								TICKET_TAB--;
								MISSING_TAG_TAB--;
						}
						
						// -- Allow selection of a thread
						
						final JPanel p1=new JPanel(new BorderLayout());
						final JTextArea ta=new JTextArea("",25,75);
						ta.setFont(LOG_FONT);
						// The same vector fills the combo box and decides further down whether the
						// tab is enabled.
						final Vector threads=log.getThreads();
						final JComboBox threadComboBox=new JComboBox(threads);
						// The selection is cleared before the listener is attached, so this call
						// triggers no transfer and the tab opens empty.
						threadComboBox.setSelectedItem(null);
						final FontSelector fontSelector=new FontSelector(view,p1);
						threadComboBox.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent arg) {
										try {
												// A selected thread is cast to String and handed to
												// the LogFile with p1 and its font selector; any
												// Throwable is shown as a view message and is not
												// passed on.
												String s=(String)threadComboBox.getSelectedItem();
												log.transferThreadContent(view,s,p1,fontSelector);
										}
										catch (Throwable e) {
												view.message("Thread transfer to display failed.",e);
										}
								}});
						
						box1=Box.createHorizontalBox();
						box1.add(Box.createHorizontalStrut(6));
						box1.add(new JLabel("Please select a thread: "));
						box1.add(threadComboBox);
						box1.add(fontSelector);
						box1.add(Box.createHorizontalStrut(6));
						
						box3=Box.createVerticalBox();
						box3.add(Box.createVerticalStrut(4));
						box3.add(box1);
						
						box1=Box.createHorizontalBox();
						box1.add(Box.createHorizontalStrut(6));
						box1.add(new SearchToolBar(view,p1));
						box1.add(Box.createHorizontalGlue());
						
						box3.add(Box.createVerticalStrut(4));
						box3.add(box1);
						box3.add(Box.createVerticalStrut(4));
						
						p1.add(box3,"North");
						
						p1.add(new JScrollPane(ta),"Center");
						
						register.addTab("User threads",p1);
						// The tab is disabled when the log yields no threads.
						register.setEnabledAt(THREAD_TAB,threads.size()>0);
						
						// -- Allow selection of a message type
						
						final JPanel p2=new JPanel(new BorderLayout());
						final JTextArea tb=new JTextArea("",25,75);
						tb.setFont(LOG_FONT);
						// This follows the same pattern as the thread tab, with its own panel,
						// text area and font selector.
						final Vector types=log.getTypes();
						final JComboBox typeComboBox=new JComboBox(types);
						typeComboBox.setSelectedItem(null);
						final FontSelector fontSelector2=new FontSelector(view,p2);
						typeComboBox.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent arg) {
										try {
												String s=(String)typeComboBox.getSelectedItem();
												log.transferTypeContent(view,s,p2,fontSelector2);
										}
										catch (Throwable e) {
												view.message("Type transfer to display failed.",e);
										}
								}});
						
						box1=Box.createHorizontalBox();
						box1.add(Box.createHorizontalStrut(6));
						box1.add(new JLabel("Select a message type: "));
						box1.add(typeComboBox);
						box1.add(fontSelector2);
						box1.add(Box.createHorizontalStrut(6));
						
						box3=Box.createVerticalBox();
						box3.add(Box.createVerticalStrut(4));
						box3.add(box1);
						
						box1=Box.createHorizontalBox();
						box1.add(Box.createHorizontalStrut(6));
						box1.add(new SearchToolBar(view,p2));
						box1.add(Box.createHorizontalGlue());
						
						box3.add(Box.createVerticalStrut(4));
						box3.add(box1);
						box3.add(Box.createVerticalStrut(4));
						
						p2.add(box3,"North");
						
						p2.add(new JScrollPane(tb),"Center");
						
						register.addTab("Message types",p2);
						register.setEnabledAt(TYPE_TAB,types.size()>0);
						
						// -- Allow selection of a ticket number
						
						JPanel p=new JPanel(new BorderLayout());
						// getTickets is called again further down to fill the count in the label
						// and to enable the tab.
						ticketComboBox=new JComboBox(log.getTickets());
						ticketComboBox.setSelectedItem(null);
						final JTextArea tc=new JTextArea("",25,75);
						tc.setFont(LOG_FONT);
						// The text is set directly, and the caret moves to 0 so the area scrolls
						// back to the top for each ticket.
						ticketComboBox.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent arg) {
										String s=(String)ticketComboBox.getSelectedItem();
										tc.setText(log.getTicketContent(s));
										tc.setCaretPosition(0);
								}});
						
						JButton ticketButton1=new JButton("Previous ticket");
						JButton ticketButton2=new JButton("Next ticket");
						
						ActionListener button1Listener=new ActionListener() {
								public void actionPerformed(ActionEvent arg) {
										try {
												// Any index above 0 moves one entry back, and the
												// selection change fires the combo listener, which
												// shows that ticket; at index 0, or at -1 with
												// nothing selected, it beeps instead.
												int s=ticketComboBox.getSelectedIndex();
												if (s>0) {
														ticketComboBox.setSelectedItem(ticketComboBox.getItemAt(s-1));
												}
												else {
														Toolkit.getDefaultToolkit().beep();
												}
										}
										catch (Throwable e) {
												e.printStackTrace();
										}
								}};
						
						ActionListener button2Listener=new ActionListener() {
								public void actionPerformed(ActionEvent arg) {
										try {
												// With nothing selected the index is -1, so Next
												// picks the first ticket; with an empty list -1 < -1
												// fails and it beeps.
												int s=ticketComboBox.getSelectedIndex();
												if (s<ticketComboBox.getItemCount()-1) {
														ticketComboBox.setSelectedItem(ticketComboBox.getItemAt(s+1));
												}
												else {
														Toolkit.getDefaultToolkit().beep();
												}
										}
										catch (Throwable e) {
												e.printStackTrace();
										}
								}};
						
						ticketButton1.addActionListener(button1Listener);
						ticketButton2.addActionListener(button2Listener);
						
						box1=Box.createHorizontalBox();
						box1.add(Box.createHorizontalStrut(6));
						box1.add(new JLabel("Select a ticket number (out of "+log.getTickets().size()+"): "));
						box1.add(ticketComboBox);
						box1.add(Box.createHorizontalStrut(6));
						box1.add(ticketButton1);
						box1.add(ticketButton2);
						// The ticket tab gets its own font selector and search toolbar, both bound
						// to panel p.
						box1.add(new FontSelector(view,p));
						box1.add(Box.createHorizontalStrut(6));
						
						box3=Box.createVerticalBox();
						box3.add(Box.createVerticalStrut(4));
						box3.add(box1);
						
						box1=Box.createHorizontalBox();
						box1.add(Box.createHorizontalStrut(6));
						box1.add(new SearchToolBar(view,p));
						box1.add(Box.createHorizontalGlue());
						
						box3.add(Box.createVerticalStrut(4));
						box3.add(box1);
						box3.add(Box.createVerticalStrut(4));
						
						p.add(box3,"North");
						
						p.add(new JScrollPane(tc),"Center");
						
						register.addTab("Ticket numbers",p);
						register.setEnabledAt(TICKET_TAB,log.getTickets().size()>0);
						
						// -- Add the missing tag tab
						
						p=new JPanel(new BorderLayout());
						// The copied text is tab-separated, with a header line of column names and
						// then one line per row, and it has no newline after the last row; with 6
						// columns each line holds 5 tabs.
						final JButton copyButton=new JButton("Copy missing tags to clipboard...");
						copyButton.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent event) {
										try {
												// Earlier view messages are cleared so that only the
												// result of this copy is shown.
												view.resetMessages();
												StringBuffer buffer=new StringBuffer();
												MissingTagModel model=log.getMissingTagModel();
												for (int i=0;i<model.getColumnCount();i++) {
														buffer.append(model.getColumnName(i));
														if (i<model.getColumnCount()-1) buffer.append('\t');
												}
												buffer.append('\n');
												for (int rowIndex=0;rowIndex<model.getRowCount();rowIndex++) {
														for (int columnIndex=0;columnIndex<model.getColumnCount();columnIndex++) {
																// getValueAt reads rows through the sorted rowIndex
																// array, so the copied order matches the table once
																// finishAdding has run.
																buffer.append(model.getValueAt(rowIndex,columnIndex));
																if (columnIndex<model.getColumnCount()-1) buffer.append('\t');
														}
														if (rowIndex<model.getRowCount()-1) buffer.append('\n');
												}
												StringSelection selection=new StringSelection(buffer.toString());
												Clipboard clipboard=getToolkit().getSystemClipboard();
												// The panel registers itself as clipboard owner; its
												// lostOwnership takes no action.
												clipboard.setContents(selection,LogPanel.this);
												view.message("Copied all missing tags to the system clipboard.");
										}
										catch (Throwable e) {
												view.message("Failed to copy all the missing tags to the system clipboard.",e);
										}
								}
						});
						
						Box box10=Box.createHorizontalBox();
						
						box10.add(Box.createHorizontalGlue());
						box10.add(copyButton);
						box10.add(Box.createHorizontalGlue());
						
						box3=Box.createVerticalBox();
						box3.add(Box.createVerticalStrut(8));
						box3.add(box10);
						box3.add(Box.createVerticalStrut(4));
						
						// The table shows the missing tag model in sorted order through its
						// rowIndex array.
						p.add(new JScrollPane(new JTable(log.getMissingTagModel())),"Center");
						p.add(box3,"South");
						
						register.addTab("Missing tags",p);
						// The tab is disabled when no missing tags were recorded.
						register.setEnabledAt(MISSING_TAG_TAB,log.getMissingTagModel().getRowCount()>0);
				}
				catch (Throwable e) {
						e.printStackTrace();
						logView.message("Adding a log panel failed.",e);
				}

		}
		
		/**
		 * Required by ClipboardOwner; losing the clipboard needs no cleanup.
		 */
		public void lostOwnership (Clipboard clipboard,Transferable contents) {
				
		}
		
		/**
		 * Switches to the ticket tab using the index already adjusted in the constructor, then
		 * selects the ticket; the selection fires the combo listener, which fills the text area. A
		 * ticket that is not in the non-editable combo box leaves the current selection unchanged.
		 */
		public void setSelectedTicket (String ticket) {
				
				// -- Select the corresponding tab (index already adjusted when there is no log tab)
				
				register.setSelectedIndex(TICKET_TAB);
				
				// -- Display the selection
				
				ticketComboBox.setSelectedItem(ticket);
		}
		
}
