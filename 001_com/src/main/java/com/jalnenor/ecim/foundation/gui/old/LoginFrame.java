/*
 * Builds an AWT database login view that gathers a user, password and JDBC URL, and on Ok passes
 * them to the SQLView given to the constructor to open a connection, load a script and open that
 * view's own window. Initial field values come from the supplied Properties, falling back to
 * Parameters. The Select button opens the nested ChangeFrame, which builds a URL from a
 * per-database template filled with host, port and database name and, on its Ok, writes it back
 * into this view's URL field. Listeners are attached in init, so the fields react only after init
 * has run.
 */
package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.ArrayEIterator;
import com.jalnenor.ecim.foundation.basic.Parameters;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.InputStream;
import java.util.Properties;

/**
 *  AWT based Login frame that supports an URL change dialog.
 */
class LoginFrame extends View {
    private static final long serialVersionUID = 1L;
    ChangeFrame changeFrame = null;
    TextField UName = new TextField(40);
    TextField UPw = new TextField(40);
    TextField dburl = new TextField("jdbc:");
    /**
     * Stream passed to sv.loadScript in doLogin; it starts as null.
     */
    InputStream is = null;

    Properties props;
    SQLView sv;

    class ChangeFrame extends View{
    	private static final long serialVersionUID = 1L;
    	/**
    	 * Templates indexed by the dbcombo selection; init prepends '|' before splitting so the
    	 * entries line up with dbcombo, whose item 0 is the empty string added first.
    	 */
    	String urlTemps[] = null;
        Choice dbcombo = new Choice();
        Choice hostcombo = new Choice();
        TextField hostname = new TextField("", 18);
        TextField portnum = new TextField("", 18);
        TextField dbname = new TextField("", 18);
        TextField frame2url = new TextField("");
        /**
         * Default port numbers, aligned with dbcombo indexes the same way as urlTemps and read by
         * the dbcombo listener.
         */
        protected String numbers[];

        public ChangeFrame() {
            super();
        }

        public String getViewName() {
            return "Change URL";
        }
        
        public void setURL(String url) {
            // A null URL is shown as empty text.
            frame2url.setText(StringTool.nullToEmpty(url));
        }

        public void init() {
        	super.init();
            setLayout(new BorderLayout(10, 10));
            /* Panel initialisieren */
            Panel centeredallpanel = new Panel();
            centeredallpanel.setLayout(new BorderLayout(10, 10));
            Panel eingabe = new Panel();
            eingabe.setLayout(new BorderLayout(10, 10));
            Panel eingabelabels = new Panel();
            eingabelabels.setLayout(new GridLayout(5, 1, 10, 10));
            Panel eingabetext = new Panel();
            eingabetext.setLayout(new GridLayout(5, 2, 10, 10));
            Panel urlpanel = new Panel();
            urlpanel.setLayout(new BorderLayout(10, 10));
            Panel urlbuttonpanel = new Panel();
            urlbuttonpanel.setLayout(new BorderLayout(10, 10));
            Panel eingabebuttons = new Panel();
            eingabebuttons.setLayout(new GridLayout(1, 3, 10, 10));

            // Panel füllen
            eingabelabels.add(new Label("DB-Type :"));
            eingabelabels.add(new Label("Hostname :"));
            eingabelabels.add(new Label("Portnumber :"));
            eingabelabels.add(new Label("DB-Name :"));
            dbcombo.addItem("");
            // The '|'-separated "dbs" parameter fills the combo after its empty first item.
            ArrayEIterator ai = new ArrayEIterator(StringTool.splitString(Parameters.getParameter("dbs"), '|'));
            while (ai.next())
                dbcombo.addItem(ai.getObject().toString());
            hostcombo.addItem("");
            ai = new ArrayEIterator(StringTool.splitString(Parameters.getParameter("dbservers"), '|'));
            while (ai.next())
                hostcombo.addItem(ai.getObject().toString());
            // The leading '|' gives both arrays an entry for the empty first combo item, so index
            // i here matches dbcombo index i.
            urlTemps = StringTool.splitString("|" + Parameters.getParameter("dburls"), '|');
            numbers = StringTool.splitString("|" + Parameters.getParameter("dbports"), '|');

            // eingabetext is a 5 by 2 grid filled row by row, so each control lands beside its
            // label in the 5 by 1 eingabelabels grid: type with a blank, host choice with host
            // field, port, name, then an empty fifth row.
            eingabetext.add(dbcombo);
            eingabetext.add(new Label(""));
            eingabetext.add(hostcombo);
            eingabetext.add(hostname);
            eingabetext.add(portnum);
            eingabetext.add(new Label(""));
            eingabetext.add(dbname);
            eingabetext.add(new Label(""));
            eingabetext.add(new Label(""));
            eingabetext.add(new Label(""));
        
            Button take = new Button("Ok");
            Button back = new Button("Back");

            eingabebuttons.add(take);
            eingabebuttons.add(new Label(""));
            eingabebuttons.add(back);
            urlbuttonpanel.add("West", new Label("DB-URL :"));
            urlbuttonpanel.add("Center", frame2url);
            urlbuttonpanel.add("South", eingabebuttons);
            eingabe.add("West", eingabelabels);
            eingabe.add("Center", eingabetext);
            centeredallpanel.add("Center", eingabe);
            centeredallpanel.add("South", urlbuttonpanel);
            add("Center", centeredallpanel);
            add("North", new Label(""));
            add("South", new Label(""));
            add("West", new Label(""));
            add("East", new Label(""));

            /* Listener und Events verwalten */
            dbcombo.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent ie) {
                    // The selected index is used directly in numbers, so the "dbports" list must
                    // have at least as many entries as "dbs" or this throws
                    // ArrayIndexOutOfBoundsException.
                    portnum.setText(numbers[dbcombo.getSelectedIndex()]);
                    buildUrl();
                }
            });

            hostcombo.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent ie) {
                    // Copies the chosen host into the editable hostname field, so a host can be
                    // picked or typed.
                    hostname.setText(hostcombo.getSelectedItem());
                    buildUrl();
                }
            });

            ActionListener al = new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    buildUrl();
                }
            };

            // Rebuilding on focus loss lets edits finished with Tab, not only Enter, reach the
            // URL.
            FocusListener fl = new FocusListener() {
                public void focusLost(FocusEvent fe) {
                    buildUrl();
                }
                public void focusGained(FocusEvent fe) {
                }
            };

            hostname.addActionListener(al);
            portnum.addActionListener(al);
            dbname.addActionListener(al);

            hostname.addFocusListener(fl);
            portnum.addFocusListener(fl);
            dbname.addFocusListener(fl);

            back.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    doDestroy();
                }
            });

            // Ok copies the built or hand-edited URL into the outer view's dburl field before
            // closing; Back closes without copying.
            take.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    dburl.setText(frame2url.getText());
                    doDestroy();
                }
            });
        }
        /**
         * Expands the template for the current database type, replacing the names HOSTNAME, PORTNR
         * and DBNAME with the three field values, and overwrites frame2url, so any hand edit of
         * the URL is lost on the next rebuild.
         */
        public void buildUrl() {
            int dbi = dbcombo.getSelectedIndex();
            String host = hostname.getText();
            String port = portnum.getText();
            String dbName = dbname.getText();
            String template = urlTemps[dbi];
            frame2url.setText(Template.expand(template, new Object[] { host, port, dbName }, new String[] {
                    "HOSTNAME", "PORTNR", "DBNAME" }));
        }
    }

    public LoginFrame(Properties p, SQLView v) {
        // A null Properties is replaced by an empty one so getParameter can call props.get without
        // a null check.
        this.props = p == null ? new Properties() : p;
        this.sv = v;
    }

    /**
     * Runs connect, script loading and the closing of this view in that order, turning off
     * systemExitOnDestroy before doDestroy. If connecting or loading throws, the view is not
     * destroyed, an ExceptionDialog shows the error, and the user can try again.
     */
    public void doLogin() {
        try {
            sv.createConnection(dburl.getText(), UName.getText(), UPw.getText());
            sv.loadScript(is);
            this.systemExitOnDestroy(false);
            this.doDestroy();
            sv.dologin = false;
            sv.runWindow(null, true, "South");
        } catch (Throwable t) {
            new ExceptionDialog(null, "Error", "Error on initialisiation.", t, false);
        }
    }
    
    /**
     * A value in props wins; otherwise the optional parameter of the same name is used, with def
     * when it is absent as well.
     */
    public String getParameter(String s, String def) {
    	Object v = props.get(s);
    	return (v == null)? Parameters.getOptionalParameter(s, def) : v.toString(); 
    }

    public String getViewName() {
        return "DB Login";
    }

    public void init() {
    	super.init();
        dburl.setText(getParameter("dburl", ""));
        UName.setText(getParameter("dbuser", ""));
        UPw.setText(getParameter("dbpassword", ""));
        // Masks the password with '*' on screen; getText still returns the real text for doLogin.
        UPw.setEchoChar('*');

        // One listener serves Enter in all three fields and the Ok button, so every path starts
        // doLogin.
        ActionListener startAction = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                doLogin();
            }
        };

        UName.addActionListener(startAction);
        UPw.addActionListener(startAction);
        dburl.addActionListener(startAction);
        Panel mainpan = new Panel();
        Panel all = new Panel();
        Panel pan1 = new Panel();
        Panel pan2 = new Panel();
        Panel pan3 = new Panel();
        Panel pan4 = new Panel();

        pan1.setLayout(new GridLayout(3, 1, 10, 10));
        pan1.add(new Label("DB-User:"));
        pan1.add(new Label("DB-Password:"));
        pan1.add(new Label("DB-URL:"));
        pan2.setLayout(new GridLayout(3, 1, 10, 10));
        pan2.add(UName);
        pan2.add(UPw);
        // pan4 fills the third grid row so the URL field and the Select button sit together beside
        // the DB-URL label.
        pan2.add(pan4);
        Button change = new Button("Select");
        pan4.setLayout(new BorderLayout(10, 10));
        pan4.add("Center", dburl);
        pan4.add("East", change);

        mainpan.setLayout(new BorderLayout(10, 10));
        mainpan.add("Center", pan2);
        mainpan.add("West", pan1);
        Button okay = new Button("Ok");
        Button ext = new Button("Exit");
        Button clearma = new Button("Clear");
        pan3.setLayout(new GridLayout(1, 2, 10, 10));
        pan3.add(ext);
        pan3.add(okay);
        pan3.add(clearma);
        all.setLayout(new BorderLayout(10, 10));
        all.add("Center", mainpan);
        all.add("South", pan3);
        setLayout(new BorderLayout(10, 10));
        add("Center", all);
        add("South", new Label(""));
        add("North", new Label(""));
        add("West", new Label(""));
        add("East", new Label(""));

        ext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                doDestroy();
            }
        });
        okay.addActionListener(startAction);
        clearma.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                UName.setText("");
                UPw.setText("");
                // Clear resets the URL to the same "jdbc:" prefix the field starts with, not to
                // empty.
                dburl.setText("jdbc:");
            }
        });
        change.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // A new ChangeFrame is made on each click and seeded with the current URL; its Ok
                // writes the result back into dburl.
                changeFrame = new ChangeFrame();
                changeFrame.setURL(dburl.getText());
                changeFrame.runWindow(null, true);
            }
        });
    }
    
	public void start() {
		// Adds nothing to the start behaviour of View.
		super.start();
	}
}
