/*
 * Asks for a subject and a message in an AWT dialog with two buttons, and reports how it was
 * closed. alert2 creates the buttons and calls build_message. That method lays out the components,
 * registers this object as window, key and action listener, and shows the dialog. Because alert2
 * sets waitF, it then polls until the dialog is no longer showing. Each handler (button click,
 * F1/F2 key, Enter on a focused button, window close) sets answer and calls closeWindow, which
 * ends the poll. Listeners are then removed and answer is returned; getSubject and getMessage read
 * the fields afterwards.
 */
package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.StringTool;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Dialog asking for a subject and a message text
 */
public class MsgSubjDialog extends Dialog implements ActionListener, KeyListener, WindowListener {

    private static final long serialVersionUID = 1L;

    static final boolean debug = false;

    /**
     * Holds 0 until a handler runs, 1 for the first button or F1, 2 for the second button or F2,
     * and -1 when the window is closed or the first button is clicked with an empty field.
     */
    public int answer = 0;

    protected int key1 = KeyEvent.VK_F1;

    protected int key2 = KeyEvent.VK_F2;

    protected String key1Text = "[F1]";

    protected String key2Text = "[F2]";

    Button b1 = null, b2 = null;

    boolean waitF = false;

    TextField subject = null;

    Label subjL = null;

    TextArea message;

    // ---- static
    static char ENTER = '\n';

    public MsgSubjDialog(Frame parent) {
        // A Dialog needs an owner frame, so a new Frame is created when none is given.
        super((parent == null ? new Frame() : parent));
        subjL = new Label("Subject: ");
        subject = new TextField(37);
        message = new TextArea(8, 40);
    }

    /***************************************************************************
     * If a button is pushed, the window is closed
     * (the first button only if subject and message are filled)
     ***************************************************************************/
    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();
        boolean handled = false;
        if (src == b1) {
            // If either field is empty, the dialog stays open with answer -1 so the user can
            // complete it; clicking again with both filled sets 1 and closes.
            if (subject.getText().length() == 0 || message.getText().length() == 0) {
                answer = -1;
                handled = false;
            } else {
                answer = 1;
                handled = true;
            }
        } else if (src == b2) {
            answer = 2;
            handled = true;
        }
        if (handled) {
            closeWindow();
        }
    }

    protected void addListeners() {
        // The buttons stay null until alert2 creates them, so null entries are skipped rather than
        // given listeners.
        Button[] ba = { b1, b2 };
        addWindowListener(this);
        for (int i = 0; i < ba.length; i++) {
            if (ba[i] != null) {
                ba[i].addKeyListener(this);
                ba[i].addActionListener(this);
            }
        }
    }

    /**
     * yesno - Dialog
     */
    public int alert2(String title, String button1, String button2) {
        waitF = true;
        b1 = new Button(button1);
        b2 = new Button(button2);
        // build_message adds b1 and b2 to the button panel, so both must exist before it runs.
        return build_message(title, true);
    }

    protected int build_message(String title, boolean mode) {
        setModal(mode);

        setTitle(title);
        setLayout(new BorderLayout());
        Panel buttons = new Panel();
        buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
        Panel info = new Panel();
        info.setLayout(new FlowLayout(FlowLayout.CENTER));
        Panel bottomP = new Panel();
        bottomP.setLayout(new BorderLayout());
        Panel subj = new Panel();
        subj.setLayout(new FlowLayout(FlowLayout.LEFT));

        Label infoL = new Label("Der Stacktrace wird wenn vorhanden automatisch mitgeschickt.");
        info.add(infoL);

        buttons.add(b1);
        buttons.add(b2);
        subj.add(subjL);
        subj.add(subject);
        bottomP.add("North", info);
        bottomP.add("South", buttons);
        add("North", subj);
        add("Center", message);
        add("South", bottomP);
        addListeners();
        pack();
        repaint();
        setVisible(true);
        // Without waitF there is nothing to wait for, so 0 is returned before any handler can set
        // answer.
        if (!waitF) {
            return 0;
        }
        // Ends only after a handler has hidden the dialog through closeWindow; the 500 ms sleep
        // keeps the check from spinning.
        while (isShowing()) {
            try {
                Thread.yield();
                Thread.sleep(500);
            } catch (InterruptedException ignore) {
            }
        }
        // Detaching here means a reused instance does not register the same listener twice on the
        // next build_message.
        removeListeners();
        return answer;
    }

    public void closeWindow() {
        setVisible(false);
        dispose();
    }

    /**
     * The text entered in this dialog
     * 
     * @return String - Message of the dialog or null
     */
    public String getMessage() {
        return StringTool.emptyToNull(message.getText());
    }

    /**
     * The subject entered in this dialog or null if not set
     * 
     * @return String - Subject of the dialog or null
     */
    public String getSubject() {
        return StringTool.emptyToNull(subject.getText());
    }

    public void keyPressed(KeyEvent evt) {

        int key = evt.getKeyCode();
        boolean handled = false;
        // The key listener sits on the buttons, so F1/F2 act only while a button has focus. Unlike
        // a click on the first button, F1 closes without checking that the fields are filled.
        if (b1 != null && key == key1) {
            answer = 1;
            handled = true;
        } else if (b2 != null && key == key2) {
            answer = 2;
            handled = true;
        }
        if (handled) {
            closeWindow();
        }
    }

    public void keyReleased(KeyEvent evt) {
    }

    public void keyTyped(KeyEvent evt) {

        Object src = evt.getSource();
        char key = evt.getKeyChar();
        boolean handled = false;
        // Enter confirms whichever button has focus, e.g. Enter on b2 gives answer 2.
        if (src == b1 && key == ENTER) {
            answer = 1;
            handled = true;
        } else if (src == b2 && key == ENTER) {
            answer = 2;
            handled = true;
        }
        if (handled) {
            closeWindow();
        }
    }

    protected void removeListeners() {
        Button[] ba = { b1, b2 };
        removeWindowListener(this);
        for (int i = 0; i < ba.length; i++) {
            if (ba[i] != null) {
                ba[i].removeKeyListener(this);
                ba[i].removeActionListener(this);
            }
        }
    }

    public void windowActivated(WindowEvent e) {
        // If no enabled, focus-traversable component owns the focus, b1 (or else b2) receives it,
        // so the button key shortcuts work at once.
        if (isShowing()) {
            Component c = getFocusOwner();
            if (c != null && (!c.isEnabled() || !c.isFocusTraversable())) {
                c = null;
            }
            if (c == null) {
                if (b1 != null) {
                    b1.requestFocus();
                } else if (b2 != null) {
                    b2.requestFocus();
                }
            }
        }
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        // Closing through the window frame counts as cancel, so alert2 returns -1.
        answer = -1;
        closeWindow();
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

}
