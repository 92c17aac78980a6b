package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.RingElement;
import com.jalnenor.ecim.foundation.basic.RingList;
import com.jalnenor.ecim.foundation.db.SQLScriptController;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * view encapsulation of SQLScriptController,
 * have different starting methods (SQLView(url,user,password,stream),
 * SQLView(connection,stream), SQLView(properties) or standalone)
 */

public class SQLView extends View
        implements ActionListener, Runnable {
    private static final long serialVersionUID = 1L;
    Connection con                   = null;
    SQLScriptController ctrl         = null;
    String script                    = null;
    // ---- components
    Panel inputP                     = new Panel();
    Panel outputP                    = new Panel();
    Panel buttonP                    = new Panel();
    SplitPanel splitP                = new SplitPanel(1);
    Dimension outputSize             = new Dimension(300,170);
    Dimension inputSize              = new Dimension(300,150);
    TextArea input                   = new TextArea(15,80);
    Button prev                      = new Button("<<");
    Button next                      = new Button(">>");
    Button clear                     = new Button("Clear");
    Button load                      = new Button("Load");
    Button save                      = new Button("Save");
    Button run                       = new Button("Execute");
    Button abort                     = new Button("Abort");
    Button recon                     = new Button("Reconnect");
    Button quit                      = new Button("Quit");
    TextField dbinfo                 = new TextField(" < ? @ ? > ", 30);
    TextField dbmax                 = new TextField(5);
    RingElement ring;
    boolean dologin                  = true;
    Thread sqlThread                 = null;

    ActionEvent lastEvt              = null;

    String dbuser                    = null;
    String dbpassw                   = null;
    String dburl                     = null;


    /**
     * constructor for standalone-mode,
     * the arguments are passed to the login frame
     * @param args command line arguments
     */
    public SQLView(String[] args) {
      super();
      dologin = true;
      // Standalone mode exits the JVM when the view or the login frame is destroyed.
      isStandalone().systemExitOnDestroy(true);
      new LoginFrame(null,this).systemExitOnDestroy(true).runWindow(args);
    }

    /**
     * constructor creating its own connection
     * @param dbURL JDBC-URL for connection
     * @param dbUser JDBC-USER
     * @param dbPassword JDBC-PASSWORD
     * @param scriptStream InputStream from which the SQL running script is read
     */
    public SQLView(String dbURL,String dbUser, String dbPassword, InputStream scriptStream) throws IOException, SQLException {
      super();
      dologin = false;
      createConnection(dbURL, dbUser, dbPassword);
      loadScript(scriptStream);
    }

    /**
     * constructor for script from stream,
     * connection shall be controlled and commited externally
     *
     * @param connection connection via which SQL statements are executed
     * @param scriptStream InputStream from which the SQL running script is read
     */
    public SQLView(Connection connection, InputStream scriptStream) throws IOException {
      super();
      dologin = false;
      con = connection;
      loadScript(scriptStream);
    }

    /**
     * constructor via properties, which are passed to the login frame
     */
    public SQLView(Properties p) {
       super();
       dologin = true;
       // Login mode defers showing the view to LoginFrame; runWindow, runFrameless and startDialog
       // do nothing while dologin is true.
       new LoginFrame(p,this).runWindow(null);
    }

    /**
     * component handler (if you call from externally);
     * each event is handled in a new thread,
     * so its possible to abort the work started from here
     * @param evt ActionEvent
     */
    public void actionPerformed(ActionEvent evt) {
        // The event is kept in one shared field, so a second event arriving before the thread
        // starts can replace it.
        lastEvt = evt;
        (new Thread(this)).start();
    }

    /**
     * store the text of the input field into the actual history entry if changed
     */
    protected void checkActual() {
        // The history entry is updated in place, so editing and moving through history keeps the
        // edits.
        if (!input.getText().equals(ring.getObject())) {
            ring.setObject(input.getText());
        }
    }

    /**
     * if the text of the input field is different from the actual entry,
     * insert it after the actual entry into the RingList
     */
    protected void checkNew() {
        if (!input.getText().equals(ring.getObject())) {
            // The new text goes right after the current entry and becomes the current one.
            ring.getList().insert(new RingElement(input.getText()), 1, ring);
            ring = ring.getNext();
            compactList();
        }
    }

    /**
     * reduce double enties from the history-list of statements
     */
    protected void compactList() {
      // Only neighbouring duplicates are removed, and the current entry itself is never removed.
      for (RingElement h = ring.getNext(); h != ring; h = h.getNext()) {
          RingElement n = h.getNext();
          if (n != ring && h.getObject().equals(n.getObject())) {
              h.getList().remove(n);
          }
      }
    }

    /**
     * creates connection
     * @param dbURL JDBC-URL for connection
     * @param dbUser JDBC-USER
     * @param dbPassword JDBC-PASSWORD
     */
    public void createConnection(String dbURL,String dbUser, String dbPassword) throws SQLException {
      dbuser = dbUser;
      dbpassw = dbPassword;
      dburl = dbURL;
      Dbg.get().println(5, this, null,"Connecting (" + dbURL + "," + dbUser + ",***)");
      // The credentials are kept so Reconnect can open a new connection later.
      con = DriverManager.getConnection(dbURL, dbUser, dbPassword);
    }

    /**
     * creates SQLScriptController
     */
    public void createCtrl() {
      ctrl = new SQLScriptController(con);
      try {
          DatabaseMetaData dbm = con.getMetaData();
          dbinfo.setText(dbm.getUserName() + " @ " + dbm.getURL());
      }
      catch (Exception e) {
          Dbg.get().printException(this,null,e);
      }
    }

    public void destroy() {
    	super.destroy();
        if (ring != null && ring.getList() != null) {
            ring.getList().removeAllElements();
        }
    }

    /**
     * execute the selected or all statements in input,
     * the output is cleared before
     */
    public void executeScript() {
        try {
            // sqlThread marks a running execution; Reconnect reads it to decide whether the
            // connection can be closed at once.
            sqlThread = Thread.currentThread();
            setBusy();
            showStatus("running...");
	        
	        boolean wasError = false;
	        boolean isScript = false;
	        // A selection takes priority; without one the whole trimmed text runs.
	        String src = input.getSelectedText();
	        if (src == null || src.length() == 0) {
	            src = input.getText().trim();
	        }

	        // ---- check maxrows and maxchars
	        int maxRes = -1,maxChar = -1;
	        try {
		        String maxS = dbmax.getText().trim();
		        int idx = maxS.indexOf('/');
		        if (maxS.length() > 0 ) {
		            if (idx != 0) {
		                String max = (idx > 0 ? maxS.substring(0,idx).trim() : maxS);
		                maxRes = Integer.parseInt(max);
		            }
		            if (idx != maxS.length() - 1  && idx != -1) {
		                String max = (idx != -1 ? maxS.substring(idx + 1).trim() : maxS);
		                maxChar = Integer.parseInt(max);
		            }
		        }
	        }
	        catch (NumberFormatException e) { dbmax.setText("");
	        }
	        outputP.removeAll();
	        Component c = null;
	        if (src.length() > 0) {
	            // Only text ending with a semicolon is parsed as a script; several statements show
	            // their combined result as text.
	            if (src.endsWith(";")) {
	                try {
	                	// ---- script mode
	                    String lines[] = ctrl.parseScript(new StringReader(src));
	                    if (lines.length > 1) {
	                        isScript = true;
	                        TextArea tc = new TextArea(5,80);
	                        c = tc;
	                        tc.setText(ctrl.executeScript(lines));
	                    }
	                    else if (lines.length > 0) {
                    		// ---- single statement
   	                        c = ctrl.executeStatement(lines[0], maxRes, maxChar);
                        }                    	
	                }
	                catch (Throwable t) {
	                    wasError = true;
	                    TextArea tc = new TextArea(5,80);
	                    c = tc;
	                    tc.setText(Dbg.get().getExtendedMessage(t));
	                }
	            }
	            else {
	                // ---- single statement
	                c = ctrl.executeStatement(src, maxRes, maxChar);
	            }
	        }

	        if (c != null) {
	            if (c instanceof TextComponent) {
	            	c.setFont(new Font("Monospaced", Font.PLAIN, 12));
	            }
	            c.setSize(outputSize);
	            outputP.add("Center",c);
	            outputP.invalidate();
	            outputP.doLayout();
	        }
	        
	        // A TextArea result from a single statement is taken as an error message, so the
	        // status shows failure.
	        if (wasError) {
	            showStatus("failed!");
	        }
	        else if (c != null) {
	            if (c instanceof Table) {
	                new TableExporter((Table)c);
	                showStatus("done, " + ((Table)c).getItemCount() + " lines loaded.");
	            }
	           	else if (c instanceof Label) {
	                showStatus("done, " + ((Label)c).getText());
	            }
	            else if (c instanceof TextArea && !isScript) {
	                showStatus("failed!");
	            }
	            else {
	                showStatus("done.");
	            }
	        }
	        else if (sqlThread != null) {
	            showStatus("done.");
	        }
	        if (sqlThread != null) {
	        	setReady();
	        }
        }
        finally {
    		sqlThread = null;
        }
    }
    
    /**
     * get name of view 
     * @return name 
     */
	public String getViewName() {
		return "SQL Script";
	}
    
    /**
     * construct view,
     * assemble all items
     */
    public void init() {
        super.init();
        createCtrl();
        RingList rl = new RingList();
        // History starts with one empty entry, so ring is never null after init.
        rl.insert(ring = new RingElement(""), 0);
        setLayout(new BorderLayout());
        add(splitP,"Center");
        splitP.add(inputP,"North");
        splitP.add(outputP,"South");
        TextArea output = new TextArea(20,20);
        output.setEnabled(false);
        inputP.setLayout(new BorderLayout());
        outputP.setLayout(new BorderLayout());
        buttonP.setLayout(new FlowLayout(FlowLayout.LEFT));
        buttonP.add("", prev);
        buttonP.add("", next);
        buttonP.add("", clear);
        buttonP.add("", load);
        buttonP.add("", save);
        buttonP.add("", run);
        buttonP.add("", dbinfo);
        buttonP.add("", new Label("Max:"));
        buttonP.add("", dbmax);
        buttonP.add("", abort);
        buttonP.add("", recon);
        buttonP.add("", quit);
        inputP.add("Center",input);
        inputP.add("South",buttonP);
        prev.addActionListener(this);
        next.addActionListener(this);
        clear.addActionListener(this);
        load.addActionListener(this);
        save.addActionListener(this);
        run.addActionListener(this);
        abort.addActionListener(this);
        recon.addActionListener(this);
        quit.addActionListener(this);
        // ---- output components and layout
        outputP.add("Center",output);
        output.setSize(outputSize);
        // ---- input components and layout
        input.setSize(inputSize);
        input.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_F5) {
                    (new Thread() {
                        public void run() {
                            executeScript();
                        }
                    }).start();
                }
            }
        });
        dbinfo.setEditable(false);
        output.setBackground(Color.lightGray);
    }

    /**
     * load the script but do not start execution of statements;
     * if stream is null, the script is empty
     * @param scriptStream InputStream
     */
    public void loadScript(InputStream scriptStream)
        throws IOException {
        // A null stream gives an empty script.
        script = scriptStream == null ? "" : new String(IOTools.readData(scriptStream));
        input.setText(script);
    }

    /**
     * main-method, component will be standalone
     * @param args Strings from the command-line
     */
    public static void main(String[] args) {
       new SQLView(args);
    }

    /**
     * The real component handler executed as an thread
     */
    public void run() {
        // Runs on a new thread per event, so the handlers below may overlap with a running
        // statement.
        Component src = (Component)lastEvt.getSource();
        if (src == prev) {
            checkActual();
            ring = ring.getPrevious();
            input.setText((String)ring.getObject());
        }
        else if (src == next) {
            checkActual();
            ring = ring.getNext();
            input.setText((String)ring.getObject());
        }
        else if (src == clear) {
            input.setText("");
            checkNew();
        }
        else if (src == load) {
            try {
                checkNew();
                String file = MessageWindow.fileSelect(parentFrame,"SQL-Script",null,null);
                if (file != null && file.length() > 0) {
                    script = new String(IOTools.readFile(file));
                    input.setText(script);
                }
            }
            catch (Throwable t) {
                new ExceptionDialog(parentFrame, "Error", "Error while loading script.", t, false);
            }
        }
        else if (src == save) {
            try {
                String file = MessageWindow.fileSelect(parentFrame,"SQL-Script",null,null);
                if (file != null && file.length() > 0) {
                    script = input.getText();
                    IOTools.writeFile(file,script.getBytes());
                }
            }
            catch (Throwable t) {
                new ExceptionDialog(parentFrame, "Error", "Error while saving script.", t, false);
            }
        }
        else if (src == quit) {
            doDestroy();
        }
        else if (src == run) {
            // The current text is stored in history before it is run.
            checkNew();
            executeScript();
        }
        else if (src == abort) {
            try {
                ctrl.cancelStatement();
            }
            catch (Throwable t) {
                new ExceptionDialog(parentFrame, "Error", "Error aborting statement.", t, false);
            }
        }
        else if (src == recon) {
            // ---- reconnect the connection
            try {
	            ctrl.cancelStatement();
	            try { Thread.sleep(1000); } catch (InterruptedException ie) {}
	            // This pause gives the cancelled statement time to end before the connection is
	            // closed.
	            if (sqlThread == null) {
	               // ---- sql thread has ended, so we close the connection
	               try { con.close(); } catch (Exception e) {}
	            }
	            else {
	               // ---- sql thread is running, so we close the connection asynchronous
	                (new Thread() {
	                     Connection c = null;
	                     public Thread setCon(Connection conn) {
	                        c = conn;
	                        return this;
	                     }
	                     public void run() {
	                         try { c.close(); } catch (Exception e) {}
	                     }
	                 }).setCon(con).start();
	                // Escalation goes from waiting, to interrupt, to a forced stop, checking
	                // between steps whether the statement thread has cleared sqlThread.
	                try { Thread.sleep(2000); } catch (InterruptedException ie) {}
	                if (sqlThread != null) {
	                    sqlThread.interrupt();
	                    try { Thread.sleep(1000); } catch (InterruptedException ie) {}
	                    if (sqlThread != null) {
	                        try { sqlThread.stop(); } catch (UnsupportedOperationException uoe) {}
	                        try { Thread.sleep(1000); } catch (InterruptedException ie) {}
	                    }	
	                }
	                if (sqlThread != null) {
	                	// If the thread still runs, it is abandoned and the view is marked ready
	                	// anyway.
	                	sqlThread = null;
	                	setReady();
	                	showStatus("Running sql/thread does not abort...");
	                }
	            }
            }
            catch (Throwable t) {
                new ExceptionDialog(parentFrame, "Error", "Error aborting statement.", t, false);
            }
            Dbg.get().println(5, this, null,"Reconnecting (" + dburl + "," + dbuser + ",***)");
            try {
		        // A new connection is opened even if closing failed, using the stored credentials;
		        // this needs createConnection to have run first.
		        con = DriverManager.getConnection(dburl, dbuser, dbpassw);
		        createCtrl();
            }
            catch (Throwable t) {
                new ExceptionDialog(parentFrame, "Error", "Error aborting statement.", t, false);
            }
        }
    }

    /**
     * Start this SQL-View frameless
     *
     * @param parent Parent view
     */
    public void runFrameless(ViewIF parent) {
        if (!dologin) {
            super.runFrameless(parent);
        }
    }

    /**
     * Start this SQL-View on an extra window
     * 
     * @param argv command line parameters
     * @param visible If false, the window will not be diplayed - good for testing purposes
     * @param statusbarPosition Position of the statusbar
     */
    public void runWindow(String argv[], boolean visible, String statusbarPosition) {
        if (!dologin) {
            super.runWindow(argv, visible, statusbarPosition);
        }
    }

    protected void startDialog(String statusPosition, boolean isModal) {
        if (!dologin) {
            super.startDialog(statusPosition, isModal);
        }
    }
}
