package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.Dbg;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Dialog showing a message and the stack trace of an exception. It is shown at construction time;
 * with 'wait' it is modal and the constructor returns when the dialog has been closed.
 */
public class ExceptionDialog extends Dialog implements ActionListener {
	/**
	 * Never read in the shown code; the value only matters to Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	protected Button okButton = null;

	protected TextArea traceArea = null;

	public ExceptionDialog(String title, String message, Throwable t, boolean wait) {
		this(null, title, message, t, wait);
	}

	/**
	 * Building the dialog and showing it both happen here. With wait=true the dialog is modal, so
	 * this constructor blocks until OK or the close box is used.
	 */
	public ExceptionDialog(Frame parent, String title, String message, Throwable t, boolean wait) {
		// Dialog needs an owner; without one a hidden Frame is used.
		super(parent == null ? new Frame() : parent, title, wait);
		setLayout(new BorderLayout());
		Panel msgP = new Panel(new FlowLayout(FlowLayout.LEFT));
		msgP.add(new Label(message == null ? "" : message));
		add("North", msgP);
		// 12 rows by 70 columns sets the preferred size that pack() uses.
		traceArea = new TextArea(Dbg.get().getExtendedMessage(t), 12, 70);
		traceArea.setEditable(false);
		add("Center", traceArea);
		Panel buttons = new Panel(new FlowLayout(FlowLayout.CENTER));
		okButton = new Button("OK");
		okButton.addActionListener(this);
		buttons.add(okButton);
		add("South", buttons);
		// Without this listener the window's close box would do nothing.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeWindow();
			}
		});
		// Listeners and layout must be in place before setVisible, because a modal setVisible does
		// not return until the dialog is closed.
		pack();
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton)
			closeWindow();
	}

	/**
	 * Both OK and the close box end here. dispose frees the native window, and in modal mode it
	 * lets the constructor return.
	 */
	public void closeWindow() {
		setVisible(false);
		dispose();
	}
}
