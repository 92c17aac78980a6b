package com.jalnenor.ecim.foundation.gui.old;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

/**
 * Dialog showing a message with a row of buttons. The answer is the number of the button pushed
 * (1 for the first), -1 when the window was closed. Each button can also be chosen by a key
 * (defaults F1, F2, ...), whose text is shown in the button.
 */
public class MessageDialog extends Dialog implements ActionListener, KeyListener, WindowListener {

	private static final long serialVersionUID = 1L;

	/**
	 * 0 while no button has been chosen, 1..n for a button, -1 when closed by the close box.
	 * alertNoWait callers read it here later.
	 */
	public int answer = 0;

	protected int[] keys = null;

	protected String[] keyTexts = null;

	/** Show the message as one label per line (true) or in a text area (false). */
	protected boolean labelMode = true;

	protected boolean areaEditable = true;

	protected boolean areaCursorAtEnd = false;

	protected Button[] buttons = new Button[0];

	protected TextArea area = null;

	/**
	 * Compared in keyTyped: Enter on a focused button chooses that button.
	 */
	static char ENTER = '\n';

	public MessageDialog(Frame parent) {
		// A null parent is replaced by a fresh hidden Frame, because Dialog needs an owner.
		super((parent == null ? new Frame() : parent));
	}

	/**
	 * Keys (KeyEvent codes) choosing the buttons in their order, and the texts for them shown in
	 * the buttons; null keeps the defaults (F1, F2, ...).
	 */
	public MessageDialog defineKeys(int[] _keys, String[] _keyTexts) {
		// Null arguments keep the current arrays, so keys and texts can be set in separate calls.
		if (_keys != null)
			keys = _keys;
		if (_keyTexts != null)
			keyTexts = _keyTexts;
		return this;
	}

	public MessageDialog setLabelMode(boolean multiLabelMode) {
		labelMode = multiLabelMode;
		return this;
	}

	public MessageDialog setAreaEditable(boolean editable) {
		areaEditable = editable;
		return this;
	}

	public MessageDialog setAreaCursorAtEnd(boolean atEnd) {
		areaCursorAtEnd = atEnd;
		return this;
	}

	/**
	 * Shows the dialog and waits for the answer.
	 */
	public int alert(String title, String message, String[] buttonTexts) {
		return build_message(title, message, buttonTexts, true);
	}

	/**
	 * Shows the dialog and returns 0 at once; the answer is left in 'answer'.
	 */
	public int alertNoWait(String title, String message, String[] buttonTexts) {
		return build_message(title, message, buttonTexts, false);
	}

	/**
	 * Two button dialog, waits for the answer (1 or 2).
	 */
	public int alert2(String title, String message, String button1, String button2) {
		return alert(title, message, new String[] { button1, button2 });
	}

	/**
	 * Beyond the end of the given keys array the default F-key code is used, so a short array only
	 * overrides the first buttons.
	 */
	protected int getKey(int i) {
		return (keys != null && i < keys.length) ? keys[i] : KeyEvent.VK_F1 + i;
	}

	protected String getKeyText(int i) {
		// An empty text puts no key hint on the button (see build_message).
		return (keyTexts != null && i < keyTexts.length) ? keyTexts[i] : "[F" + (i + 1) + "]";
	}

	/**
	 * The dialog can be reused. Old listeners are removed while 'buttons' still holds the old
	 * buttons, before removeAll and before the array is replaced.
	 */
	protected int build_message(String title, String message, String[] buttonTexts, boolean mode) {
		answer = 0;
		removeListeners();
		removeAll();
		setModal(mode);
		setTitle(title);
		setLayout(new BorderLayout());
		if (buttonTexts == null)
			buttonTexts = new String[0];
		buttons = new Button[buttonTexts.length];
		Panel buttonP = new Panel(new FlowLayout(FlowLayout.CENTER));
		// Button i answers i+1 and is chosen by key getKey(i).
		for (int i = 0; i < buttonTexts.length; i++) {
			String kt = getKeyText(i);
			buttons[i] = new Button(buttonTexts[i] + (kt.length() > 0 ? " " + kt : ""));
			buttonP.add(buttons[i]);
		}
		if (message == null)
			message = "";
		if (labelMode) {
			// StringTokenizer skips empty tokens, so blank lines in the message disappear in label
			// mode.
			StringTokenizer st = new StringTokenizer(message, "\n");
			// The grid always has at least one row, so an empty message gives a one-row grid with
			// no labels.
			Panel labels = new Panel(new GridLayout(Math.max(1, st.countTokens()), 1));
			while (st.hasMoreTokens())
				labels.add(new Label(st.nextToken()));
			add("Center", labels);
		} else {
			area = new TextArea(message, 8, 50);
			area.setEditable(areaEditable);
			// Caret at the end, e.g. to show the tail of a long text.
			if (areaCursorAtEnd)
				area.setCaretPosition(message.length());
			add("Center", area);
		}
		add("South", buttonP);
		addListeners();
		pack();
		// For a modal dialog this call blocks until answerWith hides it.
		setVisible(true);
		// a modal dialog returns from setVisible when it is hidden
		if (!mode)
			return 0;
		// Listeners stay attached in no-wait mode until the next build_message call.
		removeListeners();
		return answer;
	}

	protected void addListeners() {
		addWindowListener(this);
		for (int i = 0; i < buttons.length; i++) {
			// Key listeners sit on the buttons only, so keys work only while a button has the
			// focus. windowActivated arranges that.
			buttons[i].addKeyListener(this);
			buttons[i].addActionListener(this);
		}
	}

	protected void removeListeners() {
		removeWindowListener(this);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].removeKeyListener(this);
			buttons[i].removeActionListener(this);
		}
	}

	protected void answerWith(int a) {
		answer = a;
		closeWindow();
	}

	public void actionPerformed(ActionEvent evt) {
		for (int i = 0; i < buttons.length; i++)
			if (evt.getSource() == buttons[i]) {
				answerWith(i + 1);
				return;
			}
	}

	public void closeWindow() {
		setVisible(false);
		dispose();
	}

	/**
	 * The chosen key's button does not need the focus; any button with the focus passes the key
	 * here.
	 */
	public void keyPressed(KeyEvent evt) {
		for (int i = 0; i < buttons.length; i++)
			if (evt.getKeyCode() == getKey(i)) {
				answerWith(i + 1);
				return;
			}
	}

	public void keyReleased(KeyEvent evt) {
	}

	public void keyTyped(KeyEvent evt) {
		if (evt.getKeyChar() != ENTER)
			return;
		for (int i = 0; i < buttons.length; i++)
			if (evt.getSource() == buttons[i]) {
				answerWith(i + 1);
				return;
			}
	}

	public void windowActivated(WindowEvent e) {
		// Gives the first button the focus when nothing usable has it, so keys and Enter work
		// right away.
		if (isShowing() && buttons.length > 0) {
			Component c = getFocusOwner();
			if (c == null || !c.isEnabled())
				buttons[0].requestFocus();
		}
	}

	public void windowClosed(WindowEvent e) {
	}

	/**
	 * The close box answers -1 and closes the window the same way as a button does.
	 */
	public void windowClosing(WindowEvent e) {
		answerWith(-1);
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
