package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IoSTime;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

/**
 * This class is an extension of the "Frame" object to support a border frame
 * for protection of the layout manager and a status bar inside this frame. If
 * you want to use the parent class in a combination with a status bar, you must
 * encapsulate the AWT container to display in a Panel (the applet is also a
 * Panel).
 */
public class AppletFrame extends Frame implements WindowListener, ViewWindow {
	// **********************************************************************
	// class members ...
	// **********************************************************************

	/** serial version ID */
	private static final long serialVersionUID = 1L;

	/**
	 * this points to the applet which we show inside this frame (only
	 * destroyed on window closing if it is of type "ViewIF")
	 */
	protected Panel applet = null;

	/**
	 * this points to an array of TextComponents used for status messages (null
	 * if no status bar was requested)
	 */
	protected TextComponent[] statusText = null;

	/** contains the history of all status messages shown */
	protected Vector history = new Vector();

	// **********************************************************************
	// code begins ...
	// **********************************************************************

	/**
	 * (constructor)
	 * 
	 * @param statusbar
	 *            statusbar initialisation string (see
	 *            {@link #addStatusbar addStatusbar()}, if "statusbar" is null,
	 *            no statusbar is added)
	 */
	public AppletFrame(String t, Panel ap, String statusbar) {
		super(t);
		// XBorderLayout is required by insertBorderLayoutContainer, which casts getLayout() to it.
		setLayout(new XBorderLayout(0, 0));
		setBackground(new Color(0xc0, 0xc0, 0xc0));
		// add the applet
		add(ap, BorderLayout.CENTER);
		// add a status bar if wanted
		statusText = addStatusbar(this, statusbar);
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
		// An existing component at this position is moved into c at newPos before c takes its
		// place.
		Component old = b.getComponent(position);
		if (old != null) {
			remove(old);
			c.add(newPos, old);
		}
		// add the container to the given position in this window
		add(position, c);
	}

	/**
	 * this method will add a status bar with the given number of "panels"
	 * (status fields).
	 * 
	 * @param statusbar
	 *            statusbar initialisation string: a comma separated list of
	 *            field widths (in columns), optionally followed by the dock
	 *            position "North" or "South" (default is "South"). A width
	 *            that cannot be parsed is replaced by 5. If no width is given,
	 *            a single field with a width of 1 is created.
	 * @return the created status fields, or null if no status bar was added
	 */
	protected static TextComponent[] addStatusbar(Container c, String statusbar) {
		TextComponent[] statusText = null;
		int thickness = 5;
		if (statusbar != null) {
			// default = south
			String position = BorderLayout.SOUTH;
			// get the widths separated by a comma -> put each element into a
			// field (the last one may give the position of the status bar)
			Vector parts = new Vector();
			int oidx;
			// Splits at commas. A comma at index 0 ends the loop early, so a leading comma leaves
			// the whole string as one part. Example: "20,10,North" gives parts "20", "10",
			// "North".
			for (oidx = 0; oidx < statusbar.length();) {
				int pidx = statusbar.indexOf(',', oidx);
				if (pidx > 0) {
					parts.addElement(statusbar.substring(oidx, pidx));
					oidx = pidx + 1;
				} else {
					break;
				}
			}
			// The text after the last comma, or the whole string if it has no comma, forms the
			// final part; an empty string yields no parts and no status bar.
			if (oidx < statusbar.length()) {
				parts.addElement(statusbar.substring(oidx));
			}
			// check whether this is valid
			if (parts.size() > 0) {
				// check to see whether we have a valid border position
				position = (String) parts.lastElement();
				// A trailing "North" or "South" is taken as the position and dropped from the
				// widths. Only "North" given leaves no widths, so one field of width 1 is made.
				if (position.equals(BorderLayout.SOUTH) || position.equals(BorderLayout.NORTH)) {
					// valid -> remove it
					parts.removeElementAt(parts.size() - 1);
				} else {
					// no position given -> keep it as width, use the default
					position = BorderLayout.SOUTH;
				}
				// allocate enough statusbar fields
				statusText = new TextField[parts.size() == 0 ? 1 : parts.size()];
				for (oidx = 0; oidx < statusText.length; oidx++) {
					// extract the size of the current status bar (or use the
					// internal default)
					int partS = 5;
					if (oidx < parts.size()) {
						try {
							String part = (String) parts.elementAt(oidx);
							partS = Integer.parseInt(part);
						} catch (Throwable t) {
							// An unparsable width is logged and the field keeps the width 5.
							Dbg.get().printThrowable(c, null, t);
						}
					} else {
						partS = 1;
					}
					TextField statusTextF;
					statusText[oidx] = statusTextF = new TextField(partS);
					statusTextF.setEditable(false);
				}

				// add the fields to the container
				if (statusText.length > 1) {
					// nest split panels for more than one status field
					SplitPanel lastSplit = null;
					// Each field sits in the west of a SplitPanel and the next SplitPanel goes to
					// the east, so three fields give three nested panels in a chain.
					for (oidx = 0; oidx < statusText.length; oidx++) {
						if (lastSplit == null) {
							// create first panel
							lastSplit = new SplitPanel(0);
							c.add(lastSplit, position);
						} else {
							// add a split panel to the "East"
							SplitPanel newSplit = new SplitPanel(0);
							lastSplit.add(newSplit, "East");
							lastSplit = newSplit;
						}
						// set thickness and add the status field
						lastSplit.setThickness(thickness);
						lastSplit.add(statusText[oidx], BorderLayout.WEST);
					}
				} else {
					// add just one component
					c.add(statusText[0], position);
				}
			}
		}
		// Null when no status bar was requested or the string produced no parts.
		return statusText;
	}

	/**
	 * this method allows the showing of a status message in the nth-field (the
	 * first field has number zero). The field number is taken from a leading
	 * "n:" in the message, otherwise the first field is used.
	 */
	protected static void showStatus(TextComponent[] statusText, String msg, boolean isError) {
		TextComponent statusTextF = null;
		if (statusText != null) {
			// extract the status number at the beginning
			int idx = -1;
			try {
				// A leading "n:" picks the field, e.g. "2: ready" goes to field 2. The whole
				// message, prefix included, is shown. No colon, a non-number or an out-of-range
				// index all fall back to field 0.
				idx = Integer.parseInt(msg.substring(0, msg.indexOf(':')));
			} catch (Throwable t) {
			}
			if ((idx < 0) || (idx >= statusText.length)) {
				idx = 0;
			}
			statusTextF = statusText[idx];
		}
		// show the message if a status field exists
		if (statusTextF != null) {
			statusTextF.setForeground(isError ? Color.red : Color.black);
			statusTextF.setText(msg);
		}
	}

	/**
	 * this method allows the showing of a status message in the nth-field (the
	 * first field has number zero).
	 */
	public void showStatus(String msg, boolean isError) {
		// Also used with a null statusText: nothing is displayed, but the message still enters the
		// history.
		showStatus(statusText, msg, isError);
		// log this message in the history
		history.addElement((isError ? "* " : "  ") + new IoSTime(true).get() + ":  " + msg);
	}

	/**
	 * returns the history of all status messages shown
	 */
	public Vector getHistory() {
		return history;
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
