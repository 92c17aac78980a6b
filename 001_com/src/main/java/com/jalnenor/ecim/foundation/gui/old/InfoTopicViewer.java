package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.Dbg;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * Manages help and description texts for GUI components.<br><br>
 * To use it hook the components (in the lowest graphical window container)  that want to show such texts through a call to the {@link #watchInfoTopic watchInfoTopic}
 * method. For each hooked component you pass an implementation of the {@link InfoTopic InfoTopic}
 * interface through the ´watchInfoTopic´ method. The text descriptions are generated on the fly
 * by the ´InfoTopic´ objects (the ´getInfoText´ method). In case you simply want a fixed text description you can use the ´watchInfoTopic´ variant with the ´String´ argument instead.<br><br>
 * Now when the user performs some pre-programmed action, e.g. moving the mouse over a GUI component
 * the help text is displayed on a popup window (or the statusbar line of the parent window).
 * The pre-programmed action depends on the selected topic mode
 * (See the constants ON_RIGHT_MOUSE_CLICK, ON_MOUSE_MOVE)
 *
 * @see #watchInfoTopic(Component, String)
 * @see #watchInfoTopic(Component, InfoTopic)
 * @see #setTopicMode
 */
public class InfoTopicViewer extends WindowAdapter implements MouseListener, MouseMotionListener, Runnable {
    /** Eases the access to Toolkit.getDefaultToolkit() */
    public static Toolkit toolkit = Toolkit.getDefaultToolkit();

    /**
     * If true the help text is shown on a MessageWindow, else the help text is shown in the statusbar of the parent view/frame window.
     */
    public static boolean usePopup = true;

    /** The help text is shown on right mouse click or with the ALT key. */
    public static final int ON_RIGHT_MOUSE_CLICK = 0;
    /**
      *  The mouse is moved over a single component.
      *  <b>This is default for the InfoTopicViewer</b>
     */
    public static final int ON_MOUSE_MOVE = 1;
    private static int xOffset = 10;
    private static int yOffset = 10;
    static Vector components = new Vector(); // The currently watched components.
    static Vector infoTopics = new Vector(); // The currently watched infotopics.
    static MessageWindow infoWindow = null;
    static boolean infoShowing = false;
    static Font font = new Font("SansSerif", Font.PLAIN, 10);
    static Color bgcol = new Color(240, 240, 180);
    static InfoTopicViewer onlyInstance = new InfoTopicViewer();
    static int topicMode = ON_MOUSE_MOVE; // set only via setTopicMode to really switch off the thread
    static Thread watchThread = null;
    static int duration = 5000;
    static int delay = 500;
    Object lastSrc = null;
    int lastX = -1, lastY = -1;
    /** The help text is shown on a popup window. */
    public static final int USE_POPUP_WINDOW = 1;
    /** The help text is shown in the statusbar of the parent view. */
    public static final int USE_STATUS_LINE = 0;

    private InfoTopicViewer() {}

    /**
     * Sets the delay time between two "ticks" in ms.
     */
    public static void setMotionDelay(int _delay) {
        delay = _delay;
    }

    /**
     * Sets the duration time of the display time for the help text in ms.
     */
    public static void setDuration(int _duration) {
        duration = _duration;
    }

    /**
     * Sets the x offset (screen pixels) of the non popup InfoText. This offset is used when an information text is displayed through
     * right mouse click oder ALT key.<br><br>
     * <b>Default=+10px.</b><br>
     */
    public static void setXOffset(int x) {
        xOffset = (x > -3 && x < 3) ? 3 : x; // at least 3 pixels
    }

    /**
     * Sets the y offset (screen pixels) of the non popup InfoText. This offset is used when an information text is displayed through
     * right mouse click oder ALT key.<br><br>
     * <b>Default=10px.</b>
     */
    public static void setYOffset(int y) {
        yOffset = (y > -3 && y < 3) ? 3 : y; // at least 3 pixels
    }

    /**
     * Watch loop of the ON_MOUSE_MOVE mode. It returns once this thread is no longer the current
     * watchThread, after stopWatchThread has cleared and interrupted it. The mouse events write
     * lastSrc, lastX and lastY, and this loop reads them.
     */
    public void run() {
        int oldMouseX = -1, oldMouseY = -1;
        Object oldSrc = null;

        while (Thread.currentThread() == watchThread) {
            // Take a snapshot of the pointer before sleeping. After the sleep, the text is shown
            // only if the source and position are still the same, so the mouse must rest for a
            // full delay.
            oldMouseX = lastX;
            oldMouseY = lastY;
            oldSrc = lastSrc;
            try {
                // While a text is showing, the thread sleeps for duration and then hides the text.
                // Otherwise it sleeps for delay. mouseMoved interrupts the sleep to restart the
                // wait, so the InterruptedException is deliberately ignored.
                Thread.sleep(infoShowing ? duration : delay);
                if (infoShowing) {
                    hideInfoText();
                    // Clearing lastSrc after hiding stops the same text from popping up again at
                    // once while the pointer stays still.
                    lastSrc = null;
                }
            } catch (InterruptedException i) {}

            // An interrupted sleep usually leaves the position or source changed, so nothing is
            // shown until a later sleep passes without movement.
            if (lastSrc != null && oldMouseX == lastX && oldMouseY == lastY && oldSrc == lastSrc && lastSrc instanceof Component) {
                showComponentInfo((Component) lastSrc, lastX, lastY);
            }
        }
    }

    /**
     * Starts the "ON_MOUSE_MOVE" help text viewer.
     *
     * @see #stopWatchThread
     */
    public static void startWatchThread() {
        // Only one watch thread ever exists. Calling this again while the thread is running does
        // nothing.
        if (watchThread == null) {
            watchThread = new Thread(onlyInstance, "INFOTOPIC");
            watchThread.start();
        }
    }

    /**
     * Stops the "ON_MOUSE_MOVE" help text viewer.
     *
     * @see #startWatchThread
     */
    public static void stopWatchThread() {
        if (watchThread != null) {
            Thread oldThread = watchThread;
            watchThread = null;
            try {
                // Clearing the reference ends the loop in run(); the interrupt wakes it from its
                // sleep. A SecurityException is only logged, and the reference is still cleared,
                // so a later start creates a new thread.
                oldThread.interrupt();
            } catch (SecurityException se) {
                Dbg.get().printThrowable(onlyInstance, null, se);
            }
        }
    }

    /*
   * Show usePopup or not usePopup text (statusbar ...)
   * The default mode is usePopup=true
   */
    public static final void setPopupMode(int newPopupMode) {
        // Any value other than USE_POPUP_WINDOW selects the status line.
        usePopup = (newPopupMode == USE_POPUP_WINDOW);
        if (!usePopup) {
            hideInfoText();
            // Dropping the window makes showInfoText take the status-line branch from now on. It
            // would create a new popup if popups are switched on again.
            infoWindow = null;
        }
    }

    /**
     * Sets the topic mode which indirectly determines the help text "activation" action.
     * The ´newTopicMode´ argument can be one of the following constants:
     * ON_RIGHT_MOUSE_CLICK or ON_MOUSE_MOVE.<br>
     *
     * The default topic mode is ON_MOUSE_MOVE.
     *
     * @param newTopicMode One of the following constants:
          ON_RIGHT_MOUSE_CLICK, ON_MOUSE_MOVE
     * 
     * @see #ON_RIGHT_MOUSE_CLICK
     * @see #ON_MOUSE_MOVE
     */
    public static void setTopicMode(int newTopicMode) {
        // Any value other than ON_MOUSE_MOVE stops the thread, so unknown values act like
        // ON_RIGHT_MOUSE_CLICK for the thread.
        topicMode = newTopicMode;
        if (topicMode == ON_MOUSE_MOVE) {
            startWatchThread();
        } else {
            stopWatchThread();
        }
    }

    /**
     * Registers the Component as an InfoTopic provider.<br><br>
     * The AWT Component must conform to the {@link InfoTopic InfoTopic} interface.
     * If it doesn't conform a ´IllegalArgumentException´ is generated.<br><br>
     * In case you simply want a fixed text description you can use the ´watchInfoTopic´ variant with the ´String´ argument instead.<br><br>
     * @param cp The graphical component which also implements the ´InfoTopic´ interface
     * @see #watchInfoTopic(Component, String)
     * @see #watchInfoTopic(Component, InfoTopic)
     * @throws IllegalArgumentException Component doesn't implement the ´InfoTopic´ interface
     */
    public static void watchInfoTopic(Component cp) throws IllegalArgumentException {
        if (cp instanceof InfoTopic) {
            watchInfoTopic(cp, (InfoTopic) cp);
        } else {
            throw new IllegalArgumentException("Component must implement com.jalnenor.ecim.foundation.gui.old.InfoTopic.");
        }
    }

    /*
   * Watches the component cp as an InfoTopic provider.
     */
    public static void watchInfoTopic(Component cp, InfoTopic it) {
        // Removing the listeners before adding them keeps a component that is registered twice
        // from firing every event twice. Its entry is still appended to the vectors a second time.
        cp.removeMouseListener(onlyInstance);
        cp.removeMouseMotionListener(onlyInstance);
        cp.addMouseListener(onlyInstance);
        cp.addMouseMotionListener(onlyInstance);

        synchronized (components) {
            Container ct = cp.getParent();
            // Walk up to the enclosing Window so that windowClosed can unregister the component
            // later. A component that is not yet in a window gets no window listener and stays
            // registered.
            while (ct != null && !(ct instanceof Window)) {
                ct = ct.getParent();
            }
            if (ct != null) {
                ((Window) ct).addWindowListener(onlyInstance);
            }
            // components and infoTopics are parallel vectors: the same index pairs a component
            // with its InfoTopic. Every insert and removal must touch both.
            components.addElement(cp);
            infoTopics.addElement(it);
            if (topicMode == ON_MOUSE_MOVE) {
                startWatchThread();
            }
        }
    }

    /**
     * Returns the InfoTopic object for the Component cp. In case an ´InfoTopic´ hasn't been registered for the ´cp´ instance
     * ´null´ is returned.
     * 
     * @return InfoTopic The registered infotopic described by the the ´cp´ component argument.
     */
    public static InfoTopic getInfoTopic(Component cp) {
        // Reads without locking components. With duplicates, indexOf finds the first registration.
        int i = components.indexOf(cp);
        if (i >= 0) {
            return (InfoTopic) infoTopics.elementAt(i);
        } else {
            return null;
        }
    }

    /**
     * Associates a fixed Text with the component cp
     */
    public static void watchInfoTopic(Component cp, String text) {
        watchInfoTopic(cp, new TextInfoTopic(text));
    }

    /*
   * Remove all components which depend on the Window w as soon as the Window
   * is closed
     */
    public void windowClosed(WindowEvent evt) {
        synchronized (components) {
            Window w = evt.getWindow();
            // index is only advanced when nothing is removed, because removeElementAt shifts the
            // later entries down.
            int index = 0;
            while (index < components.size()) {
                Component cp = (Component) components.elementAt(index);
                Container ct;

                // A Container is checked starting from itself, so a closed Window that was
                // registered directly is removed too.
                if (cp instanceof Container) {
                    ct = (Container) cp;
                } else {
                    ct = cp.getParent();
                }
                while (ct != w && ct != null) {
                    ct = ct.getParent();
                }
                if (ct != null) {
                    if (lastSrc == cp) {
                        lastSrc = null;
                    }
                    cp.removeMouseMotionListener(onlyInstance);
                    cp.removeMouseListener(onlyInstance);
                    components.removeElementAt(index);
                    infoTopics.removeElementAt(index);
                } else {
                    index++;
                }
            }

            // With no watched components left, the thread is stopped even in ON_MOUSE_MOVE mode.
            // The next watchInfoTopic starts it again.
            if (components.size() == 0) {
                stopWatchThread();
            }
        }
    }

    /* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
    public void mouseClicked(MouseEvent e) {}

    /* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
    public void mouseEntered(MouseEvent e) {
        // isMetaDown is true for the right mouse button in AWT. With it or ALT held, the text
        // shows immediately on entry. This works only when the component itself implements
        // InfoTopic.
        if (e.isMetaDown() || e.isAltDown()) {
            Object src = e.getSource();
            if (src instanceof InfoTopic && src instanceof Component) {
                showInfoText((Component) src, ((InfoTopic) src).getInfoText(), e.getX(), e.getY());
            }
        }
    }

    /* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
    public void mouseExited(MouseEvent e) {
        hideInfoText();
        lastSrc = null;
        // hideInfoText is called twice; the second call does nothing once infoShowing is false.
        hideInfoText();
    }

    /* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
    public void mousePressed(MouseEvent e) {
        if (topicMode == ON_RIGHT_MOUSE_CLICK) { // on right mouse or ALT key only
            // The instanceof test guards only the ALT case. A right click casts the source without
            // checking it.
            if (e.isMetaDown() || (e.isAltDown() && e.getSource() instanceof Component)) {
                showComponentInfo((Component) e.getSource(), e.getX(), e.getY());
            }
        } else { // auto move click may also be active
            lastSrc = null;
            hideInfoText();
        }
    }

    /*
	 * Shows the info text registered for the component src, if any.
   */
    void showComponentInfo(Component src, int x, int y) {
        int index = components.indexOf(src);
        if (index >= 0) {
            showInfoText(src, ((InfoTopic) infoTopics.elementAt(index)).getInfoText(), x, y);
        }
    }

    /* (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
    public void mouseDragged(MouseEvent e) {}

    /* (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
    public void mouseMoved(MouseEvent e) {
        if (watchThread != null) {
            hideInfoText();
            Object src = e.getSource();
            int nx = lastX;
            int ny = lastY;
            lastX = e.getX();
            lastY = e.getY();

            // Manhattan distance: a move from (100,100) to (104,105) adds 9 and does not restart
            // the wait, while (100,112) adds 12 and does. A new source always restarts it.
            if (Math.abs(lastX - nx) + Math.abs(lastY - ny) > 10 || lastSrc != src) {
                lastSrc = src;
                watchThread.interrupt();
            }
        }
    }

    /* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
    public void mouseReleased(MouseEvent e) {
        hideInfoText();
    }

    /**
     * Hides the help text.
     */
    public static void hideInfoText() {
        if (infoShowing) {
            infoWindow.setVisible(false);
            infoShowing = false;
        }
    }

    /**
     * Displays the text ´text´ on a popup window that belongs to the frame window containing ´cp´,
     * or in the statusbar of the view containing ´cp´ if popups are switched off.
     *
     * @param   cp The component which the text belongs to.
     * @param   text The help text associated with the component
     */
    public static void showInfoText(Component cp, String text, int x, int y) {
        hideInfoText();
        // This check runs after hiding, so infoShowing is normally false here. A null component or
        // text shows nothing.
        if (cp == null || text == null || infoShowing) {
            return;
        }

        try {
            // The popup is created once, owned by the first enclosing Frame that is found. Later
            // texts reuse it, even for components in other frames.
            if (infoWindow == null) { // create the window that holds the text
                Component fc = cp;
                if (usePopup) {
                    while (fc != null && !(fc instanceof Frame)) {
                        fc = fc.getParent();
                    }
                    if (fc != null) {
                        infoWindow = new MessageWindow((Frame) fc);
                        infoWindow.setBackground(bgcol);
                        infoWindow.setLayout(new GridLayout(0, 1, 0, 0));
                    }
                } else {
                    // Status-line mode: no window is kept. The text goes to the nearest enclosing
                    // View on each call. With no View ancestor, the cast throws and the catch
                    // below logs it.
                    while (fc != null && !(fc instanceof View)) {
                        fc = fc.getParent();
                    }
                    ((View) fc).showStatus(text.trim());
                }
            }
            if (infoWindow != null) {
                infoWindow.setText(text);
                // place the popup window at the mouse position plus offset, kept inside the screen
                Point p = cp.getLocationOnScreen();
                Dimension screen = toolkit.getScreenSize();
                Dimension win = infoWindow.getSize();
                // Start at the mouse point in screen coordinates, then shift by the offsets. A
                // negative offset places the window to the left of or above the pointer, for
                // example offset -10 with width 80 gives a shift of -90.
                p.translate(x, y);
                p.x += xOffset;
                p.y += yOffset;
                if (xOffset < 0) {
                    p.x -= win.width;
                }
                if (yOffset < 0) {
                    p.y -= win.height;
                }
                // If the window left the top or left edge, flip it past the pointer. For example
                // x=-50, width 80 and offset 10 gives x=50.
                if (p.x <= 0) {
                    p.x += win.width + 2 * java.lang.Math.abs(xOffset);
                }
                if (p.y <= 0) {
                    p.y += win.height + 2 * java.lang.Math.abs(yOffset);
                }
                // Then clamp at the right and bottom edges. This runs last, so a window wider than
                // the screen ends up at a negative x.
                if (p.x + win.width > screen.width) {
                    p.x = screen.width - win.width;
                }
                if (p.y + win.height > screen.height) {
                    p.y = screen.height - win.height;
                }
                infoWindow.setLocation(p.x, p.y);
                infoWindow.setVisible(true);
                infoShowing = true;
            }
        } catch (Throwable tt) {
            // Any failure, including a component that is not on screen, clears lastSrc so the
            // watch loop does not retry at once.
            onlyInstance.lastSrc = null;
            Dbg.get().println(
                    6,
                    onlyInstance,
                    null,
                    "Showing of infotopic failed for component '"
                            + (cp == null ? "null" : cp.getName())
                            + "', Text='"
                            + text
                            + "'");
        }
    }
}
