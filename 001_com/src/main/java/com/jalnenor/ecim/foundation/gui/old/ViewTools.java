/*
 * Static helper routines that implementations of ViewIF delegate to, each taking the view as an
 * argument. They centre and clamp windows, walk the AWT container tree to find a view's window,
 * its top-level view or a named component, and tear views down. They also load images through a
 * shared cache keyed by name, attach one listener object to whole component trees, count nested
 * busy calls on the top-level view to switch a wait cursor, and route status text and short
 * messages. The state they share is static: the image cache, the default image source controller,
 * a single message window and message dialog, and the standalone flag that destroy consults.
 */
package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Parameters;
import com.jalnenor.ecim.foundation.basic.ReflectTool;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.TextListener;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * ViewTools
 */
public class ViewTools
//====================
{

  /**
   * Used to activate debugging info
   */
  public static final boolean debug = true;
  
  
  /**
   * If true, the window is also disposed on destroy
   */
   
  public static boolean DISPOSE_FRAME = false;

  
  /**
   * Fallback controller used by getImageByName when a view supplies none; getImageByName creates
   * it from the optional view.imagesrc parameter the first time an image is missing from the
   * cache.
   */
  public static ImageSourceCtrl defaultImageSourceCtrl = null;

  /**
   * setStandalone()
   */
  public static boolean isStandalone = false;
  /**
   * One "please wait" dialog shared by all views; setBusy creates it on the first busy transition,
   * and setReady only hides it.
   */
  public static MessageDialog messageDialog = null;
  /**
   * One message window shared by all views; the first showMessage call creates it through that
   * view's createMessageWindow, and later calls reuse it.
   */
  static InfoWindow messageWindow = null;
  /**
   * Hide delay in milliseconds, read by the thread that the timed showMessage starts right after
   * setting it.
   */
  static long messageWindowDelay = 0;

  /**
  * imageTable
  */
  public static Hashtable imageTable = new Hashtable(5);

  /**
   * Bezogenes Zentrieren des Quellfensters relativ zum
   * Zielfenster
   */
  public final static void center(Window parent,ViewIF cv) {
    // Moves the view's own window, not the view component, to the middle of parent.
    centerAbove(parent,cv.getParentWindow());
  }

  /**
   * Zentriere das Fenster relativ zum Parentframe
   */
  public final static void centerAbove(Component parent,Component child) {
     if (parent!=null && !parent.isVisible()) parent = null; // unsichtbarer Parent: am Bildschirm zentrieren
     // Without a visible parent, the whole screen with origin 0,0 is the frame of reference.
     Dimension frameSize = (parent==null) ? Toolkit.getDefaultToolkit().getScreenSize() : parent.getSize();
     Point frameLoc = (parent==null) ? new Point(0,0) : parent.getLocation();
     Dimension mySize = child.getSize();
     // Example: a parent at (100,50) sized 800x600 and a child sized 200x100 give x = 100+400-100
     // = 400 and y = 50+300-50 = 300; a child taller than its parent can get a small y, which the
     // clamp below raises to 10.
     int x = frameLoc.x + frameSize.width/2  - mySize.width/2;
     int y = frameLoc.y + frameSize.height/2 - mySize.height/2;

     // Nicht über den oberen Rand hinaus
     if (y < 10) y = 10;

     // Linker Rand darf nicht negativ sein
     if (x < 0) x = 0;

     // The child keeps its size; only its position changes.
     child.setBounds(x,y,mySize.width,mySize.height);
  }

  /**
   * Teste auf maximal/minimalwerte
   */
  public static void checkDimensionConstaints(Window win) {
     // ggf. null in Startphase
     if (win == null)
        return;

     // Clamps the window by the optional parameters frame.minx and frame.miny (lowest position)
     // and frame.maxw and frame.maxh (largest size).
     Point frameLoc = win.getLocation();
     Dimension frameSize = win.getSize();
     int x = frameLoc.x; int y = frameLoc.y;
     int w = frameSize.width; int h = frameSize.height;

     // Vereinbart sind folgende
     String minXS = Parameters.getParameter("frame.minx");
     String minYS = Parameters.getParameter("frame.miny");
     String maxWS = Parameters.getParameter("frame.maxw");
     String maxHS = Parameters.getParameter("frame.maxh");

     // -1 bedeutet: nicht gesetzt, wird dann ignoriert
     int minX = minXS==null ? -1 : Integer.parseInt(minXS);
     // A value that is not an integer makes Integer.parseInt throw NumberFormatException, which
     // reaches the caller.
     int minY = minYS==null ? -1 : Integer.parseInt(minYS);
     int maxW = maxWS==null ? -1 : Integer.parseInt(maxWS);
     int maxH = maxHS==null ? -1 : Integer.parseInt(maxHS);

     // Example: with minX=20, a window at x=5 moves to x=20, while one at x=30 stays put; a
     // configured value of -1 behaves like an unset one.
     int xN = x < minX && minX != -1 ? minX : x;
     int yN = y < minY && minY != -1 ? minY : y;
     int wN = w > maxW && maxW != -1 ? maxW : w;
     int hN = h > maxH && maxH != -1 ? maxH : h;

     // setBounds is called only when at least one of the four values changed.
     if (x != xN || y != yN || w != wN || h != hN) {
        win.setBounds(xN,yN,wN,hN);
     }
  }


  /**
   * Zerstört die View und schließt ggf. ihr eigenes Fenster
   */
  public final static void destroy(ViewIF cv,boolean doExitOnDestroy) {
    // Only a top-level view touches its window; every view gets its parents cleared, and the
    // process exits only in standalone mode when the caller asks for it.
    Dbg.get().println(5,cv,null,"destroy()... (isStandalone=" + isStandalone + ",doExitOnDestroy=" + doExitOnDestroy + ")");
    // Aber nur auf EIGENEM Fenster
    if (cv.isTopLevelView()) {
      Window win = cv.getParentWindow();
      if (win != null) {
        // History löschen, um Speicherlecks zu vermeiden
        if (win instanceof ViewWindow) {
          ((ViewWindow)win).getHistory().removeAllElements();
        }
        // VORSICHT NUR BEI EIGENEN FENSTERN
        if (win.isAncestorOf((Component)cv)) {
          // Reached only when the window actually contains this view, so a window that holds other
          // content is left alone.
          Dbg.get().println(5,cv,null,"destroy() - hide() & dispose() on window");
          win.setVisible(false);
          win.removeAll(); // alle Components entfernen
          // Without DISPOSE_FRAME the emptied window is only hidden, not disposed.
          if (DISPOSE_FRAME) {
             win.dispose();
          }
        }
      }
    }
    cv.setParents(null,null);
    if (isStandalone && doExitOnDestroy) {
      Dbg.get().println(5,cv,null,"destroy() - System.exit()");
      System.exit(0);
    }
  }

  /**
   * Entferne rekursiv alle Components, dies sorgt für weniger
   * Leaks im System
   */
  public static void disposeContainerComponents(Container c) {
     if (c == null)
       return;
     // The child array is taken before removeAll, because afterwards getComponents would return
     // nothing to recurse into; children are emptied depth-first.
     Component[] cp = c.getComponents();
     c.removeAll();
     for (int i=0;i<cp.length;++i) {
        if (cp[i] instanceof Container) {
           Container ic = (Container)cp[i];
           disposeContainerComponents(ic);
        }
     }
  }

  /**
   * Führe KETTENDESTRUI durch
   */
  public final static void doDestroy(ViewIF cv) {
    // Walks up the parents and hands the destroy to the nearest enclosing view, which runs its own
    // doDestroy; only a view with no enclosing view stops and destroys itself.
    ViewIF v = cv;
    Container c2 = (Container)cv;
    Container c1 = c2.getParent();
    while (c1 != c2 && c1 != null) {
      if (c1 instanceof ViewIF) {
        ((ViewIF)c1).doDestroy();
        return; // die übergeordnete View übernimmt das Destroy
      }
      c2 = c1;
      // A Dialog is tested as a possible view first; the walk then ends there, so a view inside a
      // dialog never passes its destroy to a view outside it.
      c1 = c1 instanceof Dialog ? null : c1.getParent(); // Stop an der TOP-Dialoggrenze
    }
    doDestroyOnThisWindow(v);
  }

  /**
   * Stoppt und zerstört die View direkt
   */
  public final static void doDestroyOnThisWindow(ViewIF v) {
    // stop runs only if the view was started, but destroy runs in every case.
    if (v.isViewStarted())
      v.stop();
    v.destroy();
  }

  /*
   * Datenänderung an alle Listener melden
   */
  public final static void fireDataChange(Object data,int state,ViewIF cv,Vector listeners) {
    // All listeners receive the same event object in vector order on the caller's thread; an
    // exception thrown by one listener ends the loop for the rest.
    DataChangeEvent evt = new DataChangeEvent(cv,data,state);
    Enumeration e = listeners.elements();
    while (e.hasMoreElements()) {
      DataChangeListener dcl = (DataChangeListener)e.nextElement();
      dcl.dataChangePerformed(evt);
    }
  }

  /**
   * ermittle eine Component
   */
  public final static Component getComponent(String name, ViewIF cv) {
    // A ComponentManager layout is asked first; if it has no answer, or the layout is of another
    // kind, the view's container tree is searched by component name.
    LayoutManager lm = cv.getLayoutManager();
    Component c = null;
    if (lm instanceof ComponentManager) {
      c = ((ComponentManager)lm).getComponent(name);
    }
    if (c==null) {
      return getComponentFromContainer((Container)cv,name);
    }
    else {
      return c;
    }
  }

  /**
   * Suche Component rekursiv in den Containern
   */
  final static Component getComponentFromContainer(Container ct,String name) {
    // Every direct child is checked before any level is descended, so a match near the top wins
    // over a deeper component with the same name.
    Component[] ca = ct.getComponents();
    int i = 0;
    for (i=0;i<ca.length;++i) {
      // A component without a name returns null from getName and is skipped.
      if (ca[i].getName() != null && ca[i].getName().compareTo(name)==0) {
         return ca[i];
      }
    }
    Component cp = null;
    // Descends into child containers in order and returns the first match found.
    for (i=0;i<ca.length;++i) {
       if (ca[i] instanceof Container) {
          cp = getComponentFromContainer((Container)ca[i],name);
          if (cp != null)
             return cp;
       }
    }
    return null;
  }

  /**
   * Liefere ein bei Bedarf geladenes Image
   */
  public final static Image getImageByName(String name,ImageSourceCtrl imageSourceCtrl, Component cp) {
     Image img = null;
     ImageSource is = null;
     Dbg.get().println(6,cp,null,"getImageByName(´" + name + "´)");
     // The lookup, the load and the MediaTracker wait all run while holding the lock on
     // imageTable, so concurrent requests are handled one after another.
     synchronized (imageTable) {
        img = (Image)imageTable.get(name);
        if (img == null) {
           // nicht geladen, also Bild laden
		   try {
              // The default controller is created on the first cache miss, even when the caller
              // passes its own controller.
              if (defaultImageSourceCtrl == null) {
                setDefaultImageSourceCtrl(new FileImageSourceCtrl(Parameters.getOptionalParameter("view.imagesrc","")));
              }
              if (imageSourceCtrl != null) {
                is = imageSourceCtrl.getImageSource(name);
              }
              else if (defaultImageSourceCtrl != null) {
                is = defaultImageSourceCtrl.getImageSource(name);
              }
              else {
       		     Dbg.get().println(6,cp,null,"getImageByName() - Can't get image '"+name+"'. No ImageSourceCtrl specified!");
                 return null;
              }
              if (is != null) {
                img = is.getImage();
                // The tracker blocks until the image has loaded or failed; an interrupt or a load
                // error is only logged, and the image object is still returned.
                MediaTracker m = new MediaTracker(cp);
                m.addImage(img,0);
                try {
                 m.waitForID(0);
                } catch (InterruptedException e) {
                  Dbg.get().println(3,cp,null,"getImageByName() - Loading of Image '"+name+"' was interrupted!");
                }
                if (m.isErrorID(0)) {
                   Dbg.get().println(6,cp,null,"getImageByName() - Could not load Image '"+name+"', errors: "+m.getErrorsID(0));
                }
              }
              else Dbg.get().println(6,cp,null,"ImageSourceController returns null.");
           } catch (Throwable t) {
              Dbg.get().println(6,cp,null,"Can't get Image " + name + " ["+t.getMessage()+"]");
           }
           // Only non-null images are cached, so a name that yields nothing is tried again on
           // every call; any exception during loading is logged and gives null.
           if (img != null) {
              imageTable.put(name,img);
           }
           return img;
        }
        else return img;
     }
  }

  /**
   * lade bei Bedarf Images über den ImageSourceCtrl der View
   */
  public final static Image getImageByName(String name,ViewIF cv) {
    // Uses the view's own controller, and the view itself as the component the MediaTracker works
    // on.
    return getImageByName(name,cv.getImageSourceCtrl(),(Component)cv);
  }

  /**
  * Liefere die Wurzelview der Komponente
  */
  public final static ViewIF getTopLevelView(Component cp) {
     // Returns the outermost view below the first Window. Example: for a Button in Frame > ViewA >
     // Panel > ViewB, the result is ViewA; a component with no view above it is cast to ViewIF
     // itself.
     if (cp == null)
        return null;
     Container c = cp.getParent();
     Container top = null;
     while (c != null) {
        if (c instanceof ViewIF) {
           top = c;
        }
        c = c.getParent();
        // The Window is never tested, so a window that implements ViewIF is not returned.
        if (c instanceof Window)
          c = null;
     }
     return top == null ? (ViewIF)cp : (ViewIF)top;
  }

  /**
   * Only hides the shared window; it is kept for reuse.
   */
  public static void hideMessage() {
    if (messageWindow != null) {
       Window w = (Window)messageWindow;
       if (w.isShowing()) {
          w.setVisible(false);
       }
     }
  }

  /**
   * Ermittle Parentwindow und Parentframe der View
   */
  public final static void initParents(ViewIF cv) {
    // Climbs to the first Window above the view; if none is found, for example because the view
    // has not yet been added to a container, it logs and leaves the parents unchanged.
    Window parentWindow;
    Container c = (Container)cv;
    do {
     c = c.getParent();
     if (c == null) {
        Dbg.get().println(2,cv,null,"init() - Error! The top-level-frame can't not be found! Possibly the view was initialised before it was added to their container!");
        return;
     }
    }
    while (!(c instanceof Window));
    parentWindow = (Window)c;
    // Ermittle Parentframe ein erstes Mal
    Frame parentFrame = null;
    // When the window is a Dialog or another non-Frame window, the parent frame is passed as null.
    if (c instanceof Frame) {
       parentFrame = (Frame)c;
    }
    cv.setParents(parentFrame,parentWindow);
  }

  /**
   * Frage nach Beschäftigungsstatus
   */
  public final static boolean isBusy(ViewIF cv) {
    // The counter belongs to the top-level view, so all nested views share one busy state.
    return cv.getTopLevelView().getBusyState() > 0;
  }


  /**
   * Beschäftigungszustand setzen
   */
  public static void setBusy(ViewIF cv) {

    // Only the 0 to 1 step sets the wait cursor and shows the dialog. Example: setBusy, setBusy,
    // setReady, setReady gives counts 1, 2, 1, 0; the cursor changes at the first call and is
    // restored at the last.
    ViewIF top = cv.getTopLevelView();
    synchronized (top) {
      int c = top.incrementBusySemaphore();
      if (c == 1) {
        Window parentWindow = top.getParentWindow();
        if (parentWindow != null) {
          parentWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          // Zeige die Meldung "Bitte warten"
          if (View.busyMsgDlg) {
            if (messageDialog == null) {
                // The dialog is built once with the parent frame of whichever view first became
                // busy, then reused by all views.
                messageDialog = new MessageDialog(cv.getParentFrame());
                messageDialog.alertNoWait("Meldung","Bitte warten, Daten werden geladen ...",new String[] { "Warten" });
            }
            messageDialog.show();
          }
        }
      }
    }
  }
  
  /**
   * setDefaultImageSourceCtrl
   */
  public final static void setDefaultImageSourceCtrl (ImageSourceCtrl _imageSourceCtrl){
      defaultImageSourceCtrl = _imageSourceCtrl;
  }
  
  
  /**
   * Setze ein Icon für den Fensterframe
   * (z.B. eigenes Emblem)
   */
  public final static void setFrameIcon(Image img,ViewIF cv) {
    // Nur für die Wurzelview
    if (cv.isTopLevelView()) {
      // Only a Frame takes an icon; for a Dialog this does nothing.
      Window c = cv.getParentWindow();
      if (c instanceof Frame) {
         ((Frame)c).setIconImage(img);
      }
    }
  }

  /**
   *  Setze Listener auf Componentenebene
   *
   *  @param fields Namen der Components, bei null alle Components der View
   *  @param v generelles Objekt, von dem abzuleiten ist, welche Listener es implementiert
   *  @param c View
   */
  public final static void setListener(String[] fields,Object v,ViewIF c) {
    // Named fields are looked up through the view's getComponent, and a name that is not found is
    // skipped; without names, the view's direct children are used and setListenerToComponent
    // recurses from there.
    Component[] ca = null;
    int n;
    if (fields != null) {
       n = fields.length;
    }
    else {
       ca = ((Container)c).getComponents();
       n = ca.length;
    }
    for (int i=0;i<n;++i) {
      setListenerToComponent(fields==null ? ca[i] : c.getComponent(fields[i]),v);
    }
  }

  /**
   * setListenerToComponent
   *
   * @param cp Component
   * @param v Listener-Objekt
  */
  protected final static void setListenerToComponent(Component cp,Object v) {
     if (cp == null) return;
     // Each listener interface that v implements is registered where the component supports it, so
     // one object can receive focus, key, text, item and action events together.
     if (v instanceof FocusListener) {
       cp.addFocusListener((FocusListener)v);
     }
     if (v instanceof KeyListener) {
       cp.addKeyListener((KeyListener)v);
     }
     if (cp instanceof TextComponent) {
       if (v instanceof TextListener) {
          ((TextComponent)cp).addTextListener((TextListener)v);
       }
       if (cp instanceof TextField) {
         if (v instanceof ActionListener) {
           ((TextField)cp).addActionListener((ActionListener)v);
         }
       }
     }
     if (cp instanceof ItemSelectable) {
       if (v instanceof ItemListener) {
         ((ItemSelectable)cp).addItemListener((ItemListener)v);
       }
     }
     // Reflexion bei Action
     if (v instanceof ActionListener) {
        // Reflection also reaches components with their own addActionListener, such as Button; a
        // TextField was already registered above and is skipped here.
        Method ac = null;
        try {
           // Finds a public addActionListener(ActionListener) on any component class; if there is
           // none, the exception is swallowed and ac stays null, so nothing is added.
           ac = cp.getClass().getMethod("addActionListener",ReflectTool.classForNameEx("java.awt.event.ActionListener"));
        } catch (Throwable t) { }
        try {
          if (ac != null && !(cp instanceof TextField)) {
             ac.invoke(cp,new Object[] { v });
          }
        } catch (Throwable t) {
          Dbg.get().println(3,v,null,"Error while adding actionlistener to component "+cp.getName()+".");
          Dbg.get().printThrowable(v,null,t);
        }
     }
     // Views werden nicht rekursiv durchlaufen, andere Container schon
     if (cp instanceof ViewIF) {
       if (v instanceof DataChangeListener) {
         ((ViewIF)cp).addDataChangeListener((DataChangeListener)v);
       }
     }
     else
     if (cp instanceof Container) {
       setListenerToContainer((Container)cp,v);
     }
  }

  /**
   * Applies setListenerToComponent to every child, which recurses through non-view containers.
   */
  protected final static void setListenerToContainer(Container ct,Object v) {
    Component[] ca = ct.getComponents();
    int n = ca.length;
    for (int i=0;i<n;++i) {
      setListenerToComponent(ca[i],v);
    }
  }

  /**
   * Beschäftigungszustand zurücksetzen
   */
  public final static void setReady(ViewIF cv) {
    // A call made while the counter is already 0 does nothing, so extra setReady calls never push
    // it below zero.
    ViewIF top = cv.getTopLevelView();
    synchronized (top) {
      int c = top.getBusyState();
      if (c > 0) {
        c = top.decrementBusySemaphore();
        if (c == 0) {
          Window parentWindow = top.getParentWindow();
          if (parentWindow != null) {
        	  parentWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // Meldung "Bitte warten" ausblenden
            if (View.busyMsgDlg) if (messageDialog != null) messageDialog.hide();
          }
        }
      }
    }
  }

  /**
  * setTitle()
  */
  public final static void setTitle(String t,ViewIF cv) {
    // Nur für die Wurzelview
    if (cv.isTopLevelView()) {
      // Only a top-level view sets the title, and only on a Frame or a Dialog; other windows are
      // ignored.
      Window ct = cv.getParentWindow();
      if (ct instanceof Frame) {
        ((Frame)ct).setTitle(t);
      }
      else
      if (ct instanceof Dialog) {
    	  ((Dialog)ct).setTitle(t);
      }
    }
  }

  /**
   * Shows the message at once, then a new thread sleeps for millis and hides the shared window.
   */
  public static void showMessage(final String msg,long millis,ViewIF cv) {
    showMessage(msg,cv);
    messageWindowDelay = millis;
    new Thread(new Runnable() {
      public void run() {
        try {
          Thread.sleep(messageWindowDelay);
        } catch (Throwable t) {}
        hideMessage();
      }
    }).start();
  }


  public static void showMessage(String msg,ViewIF cv) {
    // The window is hidden first so that it is re-centred and brought to the front with the new
    // text.
    hideMessage();
    try {
      if (messageWindow == null) {
        // The window comes from the first caller's view, and its background is copied from that
        // view only once.
        messageWindow = cv.createMessageWindow();
        ((Component)messageWindow).setBackground(((Component)cv).getBackground());
      }
      Window w = (Window)messageWindow;
      if (messageWindow != null) {
        messageWindow.setText(msg);
        // Centred over the view's window, or over the screen if that window is missing or hidden.
        centerAbove(cv.getParentWindow(),w);
        w.setVisible(true);
        w.toFront();
      }
    } catch (Throwable tt) {
      Dbg.get().printThrowable(cv,null,tt);
    }
  }


  /**
   * Acts only while the view is showing, and errors also beep. The message goes to a ViewWindow
   * parent window, otherwise to the applet context when the top view is an Applet, otherwise to a
   * ViewWindow parent frame, and otherwise to the debug log at level 2 for errors and level 5 for
   * the rest.
   */
  public final static void showStatus(String msg,boolean isError,ViewIF cv) {
    try {
      // Nur wenn die View gerade angezeigt wird
      if (((Component)cv).isShowing()) {
        if (isError) {
          Toolkit.getDefaultToolkit().beep();
        }
        // Prüfe, ob das Parentwindow den Status darstellen kann oder ob
        // die Statuszeile des Browsers verwendet wird
        Window parentWindow = cv.getParentWindow();
        if (parentWindow instanceof ViewWindow) {
          ((ViewWindow)parentWindow).showStatus(msg,isError);
        } else {
          ViewIF top = cv.getTopLevelView();
          if (top instanceof java.applet.Applet) {
            AppletContext c = ((Applet)top).getAppletContext();
            if (c != null) {
              c.showStatus(msg);
            }
          } else {
            parentWindow = cv.getParentFrame();
            if (parentWindow instanceof ViewWindow) {
              ((ViewWindow)parentWindow).showStatus(msg,isError);
            } else {
              Dbg.get().println(isError?2:5,cv,null,msg);
            }
          }
        }
      }
    } catch (Throwable t) {
      // Any exception thrown while showing the status is logged and never reaches the caller.
      Dbg.get().printThrowable(cv,null,t);
    }
  }
}
