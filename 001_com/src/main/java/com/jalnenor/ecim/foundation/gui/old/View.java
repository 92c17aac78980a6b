package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Parameters;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.Window;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
* <P>Base class for all applet views. As main class of an applet you normally use a single instance of
*    type View. Several Views can be placed within an HTML page.</P>
* <P>All executable applications are also implemented as subclasses of View. They are only run, being not
*     embedded into an applet.</P>
*  @see ViewAWTTools
*  @see ViewTools
*/

public abstract class View extends Applet implements ViewIF, BackgroundContainer {
  private static final long serialVersionUID = 1L;

  public boolean resizable=true;
  
  public ImageSourceCtrl imageSourceCtrl=null;

  protected Image backgroundImage=null;
  protected boolean backgroundAutoOffset = true, backgroundAutoFill = true;
  protected int backgroundXOffset = 0, backgroundYOffset = 0;

  protected boolean isBGColorSet=false;
  protected boolean isStarted=false, isInitialisied=false;
  protected static boolean debug=true;

  public Frame parentFrame;
  public Window parentWindow;
  public boolean doExitOnDestroy=false;
  protected Vector dataChangeListeners = new Vector();
  protected static boolean isStandalone = false;
  protected static boolean busyMsgDlg = false; // wird beim loadDefaults von Parameters ermittelt.

  public int getBusyState() { return busyCounter; }
  public int incrementBusySemaphore() { return ++busyCounter; }
  public int decrementBusySemaphore() { return --busyCounter; }

  /** Setzt einen Listener auf eine geschachtelte Komponente.
   * @param fields Pfad zu der Komponente.
   */
  public void setListener(String fields[],Object v) { ViewTools.setListener(fields,v,this); }

  public void addDataChangeListener(DataChangeListener listener) {
    dataChangeListeners.addElement(listener);
  }

  public void removeDataChangeListener(DataChangeListener listener) {
   while (dataChangeListeners.removeElement(listener)) ;
  }

  public void fireDataChange(Object data,int state) { ViewTools.fireDataChange(data,state,this,dataChangeListeners); }

  public void setTitle(String t) { ViewTools.setTitle(t, this); }

  public void addComponent(Component c, Object rule) { add(c,rule); }
  public void setLayoutManager(LayoutManager lm) { setLayout(lm); }
  public LayoutManager getLayoutManager() { return getLayout(); }

  public Component getComponent(String name) { return ViewTools.getComponent(name, this); }

  /** Lädt Font, Hintergrundfarbe und Hintergrundbild aus den Parametern. */

  public void loadDefaults() {
    try {
      if (debug) Dbg.get().println(6, this,null,"loadDefaults()...");
      String BGColor = Parameters.getParameter("BGCOLOR");
      String BGImage = Parameters.getParameter("BGIMAGE");
      busyMsgDlg = Parameters.getBooleanParameter("view.busyMsgDlg",false);
      Font f = null;
      String fontStr = null;
      try {
        fontStr = System.getProperties().getProperty("font.default");
      } catch (Throwable t) {
        // The parameter is only consulted when reading the system property throws, for example
        // when system properties may not be read; a property that is merely absent leaves fontStr
        // null.
        fontStr = Parameters.getParameter("font.default");
      }
      if (fontStr != null) f=Font.decode(fontStr);
      // Dialog, plain, 12 point is the fallback when no font string is given or it cannot be
      // decoded.
      if (f == null) f = new Font("Dialog",0,12);
      setFont(f);
      // The color is applied only when none was set before loadDefaults runs, so a color set by
      // code or by init wins over the BGCOLOR parameter.
      if (BGColor!=null && !isBGColorSet)
        try {
          if (debug) Dbg.get().println(6, this,null,"loadDefaults() - setting the BackgroundColor");
          // BGCOLOR is read as a hexadecimal RGB value, e.g. "FF0000" gives red; a malformed value
          // is logged and the current background stays.
          setBackground(new Color(Integer.parseInt(BGColor,16)));
        } catch (NumberFormatException e) {
          Dbg.get().println(2, this,null,"Invalid BackgroundColor ("+BGColor+")!");
          Dbg.get().printException(this,null,e);
        }
      if (BGImage!=null) {
        if (debug) Dbg.get().println(6, this,null,"loadDefaults() - setting the BackgroundImage");
        setBackgroundImage(getImageByName(BGImage));
      }
    }
    catch (NullPointerException e) {
      if (debug) Dbg.get().printException(this,null,e);
     }
  }

  /** Setzt die Background-Color des Views und merkt sich, dass sie gesetzt wurde. */
  public void setBackground(Color c) {
    super.setBackground(c);
    // Marks the color as explicit, which makes loadDefaults skip BGCOLOR and makes runWindow,
    // startDialog and runFrameless pass this color on to the surrounding frame.
    isBGColorSet = true;
  }


  /**
  * Positioniert und zentriert das aktuelle Fenster bezogen auf <I>parent</I>.
  * @param parent Fenster, das als Bezugspunkt dient
  *  */

  public void center(Window parent) { ViewTools.center(parent,this); }
  /**
  * Prüft die Dimensionsbedingungen des Fensters und passt sie bei Bedarf an.
  * @param parent Fenster, das als Bezugspunkt dient
  */
  public void checkDimensionConstaints(Window parent) { ViewTools.checkDimensionConstaints(parent); }

  /** Zeichnet die View, dann alle Child-Komponenten */
  public void paint(Graphics g) {
    ViewAWTTools.paint(g, this, backgroundAutoOffset, backgroundAutoFill, backgroundXOffset, backgroundYOffset);
  }

  protected Component lastFocus=null;
  protected Vector focusOrder=null;
  
  public Component getFocus() {
     return lastFocus;
  }
  
  public void setFocusOrder(Vector v) {
    focusOrder=v;
  }
  
  public void showStatus(String msg) { showStatus(msg, false); }

  public void showInfoDialog(String message, boolean wait) {
    showDialog("", message, new String[]{"OK"}, null, null, wait);
  }

  public void showErrorDialog(String message, boolean wait) {
    showDialog("Fehler", message, new String[]{"OK"}, null, null, wait);
  }

  public void showErrorDialog(String title, String message, boolean wait) {
    showDialog(title, message, new String[]{"OK"}, null, null, wait);
  }

  public int showDialog(String title, String message, String[] buttons, boolean wait) {
    return showDialog(title, message, buttons, null, null, wait);
  }

  public int showDialog(String title, String message, String[] buttons,
                         int[] keys, String[] keyText, boolean wait) {
    return showDialog(title, message, buttons, keys, keyText, wait, true);
  }

   /**
   * zeigt einen Dialog an, der dem Anwender bestimmte Wahlmöglichkeiten bietet.
   * @param title Überschrift im Fenster
   * @param message Textmitteilung an den User
   * @param buttons Buttontexte
   * @return Rückgabewert des Dialogs
   */

  public int showDialog(String title, String message, String[] buttons, int[] keys,
                         String[] keyText, boolean wait, boolean multiLabelMode) {
    return showDialog(title, message, buttons, keys,keyText, wait, multiLabelMode, true, false);
  }

  public int showDialog(String title, String message, String[] buttons, int[] keys,
                         String[] keyText, boolean wait, boolean multiLabelMode, boolean editableArea,
                         boolean areaCursorEnd) {
    MessageDialog md = new MessageDialog(parentFrame).defineKeys(keys, keyText).setLabelMode(multiLabelMode).setAreaEditable(editableArea).setAreaCursorAtEnd(areaCursorEnd);
    if (wait) return md.alert(title, message, buttons);
    else return  md.alertNoWait( title, message, buttons);
  }

  public void showExceptionDialog(String title, String message, Throwable t, boolean wait) {
       new ExceptionDialog(parentFrame, title, message, t, wait);
  }
  
  /** zeichnet den übergebenen Text in der Statuszeile der View. */
  public void showStatus(String msg, boolean isError) { ViewTools.showStatus(msg, isError, this); }
  
  /* erzeugt ein Objekt für das Anzeigen von Nachrichten in der View. */
  public InfoWindow createMessageWindow() {
    return new MessageWindow((getParentFrame()==null)?new Frame() : getParentFrame());
  }
  
  /** Zeigt einen Text an. Löscht diesen nach dem angegebenen Zeit. */
  public void showMessage(String msg, int millis) { ViewTools.showMessage(msg, millis, this); }

  /** Zeigt einen Text an. */
  public void showMessage(String msg) { ViewTools.showMessage(msg, this); }

  /** Löscht den Text im Nachrichtenpanel. */
  public void hideMessage() { ViewTools.hideMessage(); }
  
  /**
  * Verarbeitet Events: merkt sich den Fokus und setzt bei Tab den nächsten Fokus.
  * @param e Event, das zur weiteren Bearbeitung an das geerbte handleEvent übergeben wird.
  */
  public boolean handleEvent(Event e) {
    if(e.id==Event.GOT_FOCUS)
      lastFocus=(Component)e.target;
    // Tab is handled here only for a view not nested in another BackgroundContainer, so the
    // outermost container drives the focus order; if setNextFocus declines, the event goes on to
    // the default handling.
    if(e.id==Event.KEY_PRESS && e.key == Event.TAB
       && !(getParent() instanceof BackgroundContainer)
       && FocusTool.setNextFocus(this,getFocus(), focusOrder))
      return true;
    else
      return super.handleEvent(e);
  }

  /** Methoden aus dem Interface BackgroundContainer */

  public synchronized BackgroundContainer setBackgroundParameters(boolean autoFill, int xOffset,
                                                                    int yOffset, boolean autoOffset) {
    backgroundXOffset = xOffset;
    backgroundYOffset = yOffset;
    backgroundAutoFill = autoFill;
    backgroundAutoOffset = autoOffset;
    return this;
  }

   /** Setzt spezielle ImageSource-Steuerung hinsichtlich Laufzeitumgebung */
  public void setImageSourceCtrl(ImageSourceCtrl _imageSourceCtrl) {
      imageSourceCtrl = _imageSourceCtrl;
  }
  
  public ImageSourceCtrl getImageSourceCtrl() {
    return imageSourceCtrl;
  }
  
  /** Hängt einen keylistener an eine Komponente und deren Kinder an */
  public static void recursiveAddKeyListener(Component c, KeyListener l) {
    // Removing first keeps a listener from being registered twice on a component that already had
    // it.
    c.removeKeyListener(l);
    c.addKeyListener(l);
    if(c instanceof Container) {
      Component cs[] = ((Container)c).getComponents();      
      for(int i = 0; i<cs.length; i++)
        recursiveAddKeyListener(cs[i],l);
    }
  }
  
  /** Entfernt einen keylistener von einer Komponente und deren Kinder */
  public static void recursiveRemoveKeyListener(Component c, KeyListener l) {
    c.removeKeyListener(l);
    if(c instanceof Container) {
      Component cs[] = ((Container)c).getComponents();      
      for(int i = 0; i<cs.length; i++)
        recursiveRemoveKeyListener(cs[i],l);
    }
  }
  
  /** Setzt die Standard-ImageSourceCtrl über ViewTools. */
  public static void setDefaultImageSourceCtrl(ImageSourceCtrl _imageSourceCtrl) {
    ViewTools.setDefaultImageSourceCtrl(_imageSourceCtrl);
  }

  /* lädt ein Image anhand seines Namens über ViewTools. */
  public Image getImageByName(String name) { return ViewTools.getImageByName(name, this); }

  public Image getBackgroundImage() {
    return backgroundImage;
  }

  public synchronized BackgroundContainer setBackgroundImage(Image imageSrc)  {
    backgroundImage = imageSrc;
    if (backgroundImage != null) {
      if (debug) Dbg.get().println(6, this, null, "setBackgroundImage() - got a BackgroundImage");
      // Blocks until the image has loaded so paint can use its size at once; on a load error the
      // image is dropped and paint draws no background.
      MediaTracker m = new MediaTracker(this);
      m.addImage(backgroundImage, 0);
      try { m.waitForID(0); } catch (InterruptedException e) { Dbg.get().println(3, this, null, "setBackgroundImage() - Loading of the BackgroundImage was interrupted!"); }
      if (m.isErrorID(0)) {
        Dbg.get().println(2, this, null, "setBackgroundImage() - Could not load the BackgroundImage, errors: " + m.getErrorsID(0));
        backgroundImage=null;
      }
    }
    return this;
  }

  /**
   * busyCounter is changed without synchronization and may go negative if decrements outnumber
   * increments.
   */
  protected int oldReadyCursor=-1, busyCounter = 0;
  
  /**
  *  entscheidet, ob die View schon initialisiert wurde.
  * @return <tt>true</tt> wenn die Methode init bereits durchlaufen wurde
  */
  
  public boolean isViewInitialized() { return isInitialisied; }
  
  /**
  * im Gegensatz zu isViewInitialized wird geprüft, ob die View bereits gestartet wurde.
  * @return <tt>true</tt> wenn die View bereits gestartet wurde.
  */
  
  public boolean isViewStarted() { return isStarted; }
  public void setParents(Frame f, Window w) { parentFrame = f; parentWindow = w; }
  
  /**
  * prüft, ob diese View die Top-Level-View ist.
  * @return <tt>true</tt> wenn es sich um die Top-Level-View handelt
  */
  
  public boolean isTopLevelView() { return getTopLevelView() == this; }
  
  /**
  * liefert die Instanz der Top-Level-View
  * @return Top-Level-View
  */

  public ViewIF getTopLevelView() { return ViewTools.getTopLevelView(this); }
  
  /**
  * testet, ob die View gerade mit einer zeitaufwendigen Operation beschäftigt ist.
  * @return <tt>true</tt>, wenn die View mit einer Operation beschäftigt ist.
  */
  
  public boolean isBusy() { return ViewTools.isBusy(this); }
  
  public void setBusy() { ViewTools.setBusy(this); }
  
  public void setReady() { ViewTools.setReady(this); }
  
  /** Initialisiert die View: Hintergrundfarbe, Argumente, Parents und Defaults. */
  
  public void init() {
    if (debug) Dbg.get().println(5, this,null,"init()...");
    // The gray default goes through super.setBackground so isBGColorSet stays false and BGCOLOR
    // from loadDefaults can still replace it.
    if (!isBGColorSet) super.setBackground(new Color(192,192,192));
    super.init();
    // Only the registered main applet in an applet context defines the arguments; standalone runs
    // define them from argv in runWindow instead.
    if (!isStandalone && Parameters.getMainApplet() == this) Parameters.defineArguments();
    // Parents set beforehand by runWindow, startDialog or runFrameless are kept; only an embedded
    // applet looks them up.
    if (parentFrame == null) ViewTools.initParents(this);
    loadDefaults();
    // Set last, so isViewInitialized is true only after loadDefaults has finished.
    isInitialisied = true;
  }

  public void setFrameIcon(Image img) { ViewTools.setFrameIcon(img,this); }
  
  public void start() { 
    if (debug) Dbg.get().println(5, this, null, "start()...");
    super.start(); 
    isStarted = true;
  }

  public void stop() { 
    if (debug) Dbg.get().println(5, this, null, "stop()...");
    super.stop(); 
    isStarted = false;
  }

  public void destroy() {
     ViewTools.destroy(this, doExitOnDestroy);
  }

  /**
   * schließt den Frame (oder Dialog) der View ohne Benutzerinteraktion
   */
  public void doDestroy() { ViewTools.doDestroy(this); }

  /**
   * sorgt dafür, das der View-Frame über den Windows-Schließungsbutton (das X) geschlossen werden kann.
   */
  public void doDestroyByX() { ViewTools.doDestroyOnThisWindow(this); } // zum Mausklickschliessen des Fensters

  /**
   * Switches both this class and ViewTools into standalone mode for all views, not just this
   * instance.
   */
  public View isStandalone() { 
    isStandalone=true; 
    ViewTools.isStandalone=true; 
    return this;
  }
  public ViewIF setStandalone() { return isStandalone(); }

  public View systemExitOnDestroy(boolean doExit) {
    doExitOnDestroy = doExit;
    return this;
  }

  public ViewIF setSystemExitOnDestroy(boolean doExit) {
    return systemExitOnDestroy(doExit);
  }
  
  public void run(boolean asDialog, boolean modalDialog, ViewIF parentView) { run(asDialog,modalDialog,parentView,null); }

  public void run(boolean asDialog, boolean modalDialog, ViewIF parentView, String statusPosition) {
    if (asDialog) {
      if (statusPosition == null) runDialog(parentView,modalDialog);
      else runDialog(parentView,statusPosition,modalDialog);
    }
    else runWindow(null,true,statusPosition); 
  }
    
  /**
   * Alternative main-Methode für Klassen, die von View abgeleitet sind.
   * startet eine Applikation (View) ohne HTML-Seite im Browser
   * @param argv Parameter
   */
  
  public void runWindow(String argv[]) { runWindow(argv, true); }

  public void runWindow(String argv[], boolean visible) { runWindow(argv,visible,null); }

  public void runWindow(String argv[], boolean visible, String statusbarPosition) {
    ViewAWTTools.runWindow(argv, visible, statusbarPosition, this, isBGColorSet?getBackground():null, resizable);
  }

  public void setResizable(boolean r) { resizable=r; }
  
  /**
   * startet eine View ohne Applet- oder Frame-Kontext
   * @param parent View, deren Frame als Parent fungieren wird.
   */

  public void runFrameless(ViewIF parent) {
    ViewAWTTools.startFramelessWindow(parent.getParentFrame(), this, isBGColorSet?getBackground():null);
  }

  /**
   * startet die View als Dialog.
   * @param statusPosition north, south oder none
   * @param isModal modaler Dialog
   */
    
  protected void startDialog(String statusPosition, boolean isModal) {
    ViewAWTTools.startDialog(statusPosition, isModal, this, isBGColorSet?getBackground():null, resizable);
  }
  
  public Frame getParentFrame() {
    if (parentFrame == null && parentWindow != null) {
      // A dialog view has no frame of its own, so the frame of its AppletDialog is returned
      // instead.
      if (parentWindow instanceof AppletDialog) return ((AppletDialog)parentWindow).parentFrame;
    }
    return parentFrame;
  }
  public Window getParentWindow() { return parentWindow; }
  
  public void runDialog(ViewIF parentView, String statusPosition, boolean isModal) {
  	runDialog(parentView.getParentFrame(), statusPosition, isModal);
  }
  
  /**
   * Alternative main-Methode für Klassen, die von View abgeleitet sind.
   * Starte View als Dialog.
   */
  
  public void runDialog(Frame pF, String statusPosition, boolean isModal) {
    parentFrame = pF;
    startDialog(statusPosition, isModal);
  }
  
  /**
   * Alternative main-Methode für Klassen, die von View abgeleitet sind.
   * startet eine View als Dialog
   * @param parentView View, deren Frame als Parent fungieren wird.
   * @param isModal modaler Dialog
   */
  
  public void runDialog(ViewIF parentView, boolean isModal) { runDialog(parentView, null, isModal); }
  
  /* Konstruktor. */
  public View() { Parameters.registerApplet(this); }
  
  public String getContainerName() { return getViewName(); }
  public abstract String getViewName();

  /* Variablen fuer State-Maschine: 1 = View-Modus, 31 = alle Modi erlaubt */

  protected int currentMode = 1;
  protected int legalModes = 31;

  public ViewIF defineLegalModes(int legal) { 
    legalModes = legal; 
    // Narrowing the legal modes while in a mode that is no longer allowed aborts back to view
    // mode.
    if((isLegalMode(currentMode)) == false) doAbort();
    return this;
  }
  
  public ViewIF setModesIllegal(int m) {
    // Clears the given bits, e.g. legal 31 with m 6 leaves 25, forbidding search and modify.
    return defineLegalModes(getLegalModes() & ~m);
  }
  
  public int getLegalModes() { return legalModes; }
  /**
   * Every bit of mode must be allowed, so a combined value such as 6 needs both 2 and 4.
   */
  public boolean isLegalMode(int mode) { return (getLegalModes() & mode) == mode; }

  public void setMode(int mode) {
    if (mode != currentMode) {
      // Leaving an edit mode always aborts it first, so pending input is discarded rather than
      // executed.
      if (currentMode != 1) doAbort();
      setBusy(); // Cursor setzen
      // An illegal mode leaves the view in mode 1 after the abort, but the cursor is still set
      // busy and ready again.
      if (isLegalMode(mode)) {
        currentMode = mode;
        switch (currentMode) {
          case 2  : enterSearchMode(); break;
          case 4  : enterModifyMode(); break;
          case 8  : enterNewMode(); break;
          case 16 : enterDeleteMode(); break;
          default : break;
        }
      }
      setReady(); // Cursor loeschen
    } else if (currentMode == 1) {
      setBusy();
      enterViewMode();
      setReady();
    }
  }

  public int getMode() { return currentMode; }
  public boolean isMode(int mode) { return (getMode() & mode)!=0; }

  public boolean doExecute() {
    if (currentMode != 1) { // nur wenn der Setsatz editiert wird ...

      // Only a successful execute returns to view mode; on false the view stays in the edit mode
      // for correction.
      if (doExecute(currentMode)) {
        setBusy(); // Cursor setzen
        currentMode = 1;
        enterViewMode();
        setReady(); // Cursor loeschen
        return true;
      }
      else return false;
    }
    return true;
  }
  public void doAbort() {
    if (currentMode != 1) { // nur wenn der Setsatz editiert wird ...
      doAbort(currentMode);
      setBusy(); // Cursor setzen
      currentMode = 1;
      enterViewMode();
      setReady(); // Cursor loeschen
    }
  }
  public boolean doExecute(int mode) {
    switch (mode) {
      case 2  : return doSearch();
      case 4  : return doModify();
      case 8  : return doNew();
      case 16 : return doDelete();
      default : return true;
    }
  }
  public void doAbort(int mode) {

  }
  public boolean doSearch() {
    return true;
  }
  public boolean doModify() {
    return true;
  }
  public boolean doNew() {
    return true;
  }
  public boolean doDelete() {
    return true;
  }
  public void enterSearchMode() {}
  public void enterModifyMode() {}
  public void enterNewMode() {}
  public void enterDeleteMode() {}
  public void enterViewMode() {}

}
