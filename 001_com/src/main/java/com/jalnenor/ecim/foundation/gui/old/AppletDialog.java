package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.IoSTime;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

/**
 * This class is an extension of the "Dialog" object to support a border frame
 * for protection of the layout manager and a status bar inside this frame. If
 * you want to use the parent class in a combination with a status bar, you must
 * encapsulate the AWT container to display in a Panel (the applet is also a
 * Panel).
 */
public class AppletDialog extends Dialog implements WindowListener, ViewWindow {
	// **********************************************************************
	// class members ...
	// **********************************************************************

	/** serial version ID */
	private static final long serialVersionUID = 1L;

	/**
	 * this points to the applet which we show inside this dialog (only
	 * destroyed on window closing if it is of type "ViewIF")
	 */
	protected Panel applet = null;

	/**
	 * link to the parent frame of this dialog (given as attribute at contructor
	 * time)
	 */
	protected Frame parentFrame = null;

	/**
	 * this points to an array of TextComponents used for status messages (if
	 * not initialized -> status messages are forwarded to the parent frame if
	 * it is an AppletFrame)
	 */
	protected TextComponent[] statusText = null;

	/** contains the history of all status messages shown */
	protected Vector history = new Vector();

	// **********************************************************************
	// code begins ...
	// **********************************************************************

	/**
	 * (constructor - without status bar)
	 */
	public AppletDialog(String t, Frame parent, Panel ap, boolean isModal) {
		// Passing a null status position adds no own status bar; status messages then go to the
		// parent frame if it is an AppletFrame.
		this(t, parent, ap, null, isModal);
	}

	/**
	 * (constructor)
	 * 
	 * @param statusPosition
	 *            statusbar initialisation string (see
	 *            {@link AppletFrame#addStatusbar addStatusbar()}).
	 */
	public AppletDialog(String t, Frame parent, Panel ap, String statusPosition, boolean isModal) {
		// The layout must be an XBorderLayout: insertBorderLayoutContainer casts to it.
		super(parent, t, isModal);
		setLayout(new XBorderLayout(0, 0));
		parentFrame = parent;
		setBackground(new Color(0xc0, 0xc0, 0xc0));
		// add the applet
		add(ap, "Center");
		// add a status bar if wanted
		statusText = AppletFrame.addStatusbar(this, statusPosition);
		// save applet link
		applet = ap;
		// listen to window events
		addWindowListener(this);
	}

	/**
	 * adds the given container (with a special border layout component) to this
	 * window.
	 * 
	 * @param c
	 *            the container to add to this window
	 * @param position
	 *            the position to insert the container
	 * @param newPos
	 *            the position of the old added element in the new container
	 */
	public void insertBorderLayoutContainer(Container c, String position, String newPos) {
		// first, remove the old element, then re-add it to the new container
		XBorderLayout b = (XBorderLayout) getLayout();
		// The component already at this border position moves into the new container at newPos, so
		// the new container wraps it instead of replacing it.
		Component old = b.getComponent(position);
		if (old != null) {
			remove(old);
			c.add(newPos, old);
		}
		// add the container to the given position in this window
		add(position, c);
	}

	/**
	 * this method allows the showing of a status message in the nth-field (the
	 * first field has number zero).
	 */
	public void showStatus(String msg, boolean isError) {
		// Every message is kept in the history, even when neither an own status bar nor an
		// AppletFrame parent can display it.
		if (statusText != null) {
			// show the message in the own status bar
			AppletFrame.showStatus(statusText, msg, isError);
		} else if (parentFrame instanceof AppletFrame) {
			// otherwise forward it to the parent frame
			((AppletFrame) parentFrame).showStatus(msg, isError);
		}
		// log this message in the history
		history.addElement((isError ? "* " : "  ") + new IoSTime(true).get() + ":  " + msg);
	}

	/**
	 * returns the history of all status messages shown
	 */
	public Vector getHistory() {
		return history;
	}

	/**
	 * returns the parent frame of this dialog
	 */
	public Frame getParentFrame() {
		return parentFrame;
	}

	// ************************************************************************
	// handling of window events ...
	// ************************************************************************

	/** called when opening the window */
	public void windowOpened(WindowEvent e) {
	}

	/**
	 * called when closing the window (X pressed): destroys the embedded view
	 * if it is of type "ViewIF"
	 */
	public void windowClosing(WindowEvent e) {
		if (applet instanceof ViewIF) {
			ViewIF ap = (ViewIF) applet;
			// Only views implementing ViewIF are destroyed when the window's close button is
			// pressed; other panels are left as they are.
			ap.doDestroyByX();
		}
	}

	/** called when the window is closed */
	public void windowClosed(WindowEvent e) {
	}

	/** called when the window is iconified */
	public void windowIconified(WindowEvent e) {
	}

	/** called when the window is unminimized */
	public void windowDeiconified(WindowEvent e) {
	}

	/** called when the window is raised */
	public void windowActivated(WindowEvent e) {
	}

	/** called when the window visibility is lowered */
	public void windowDeactivated(WindowEvent e) {
	}
}
