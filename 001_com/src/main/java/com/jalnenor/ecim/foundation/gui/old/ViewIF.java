package com.jalnenor.ecim.foundation.gui.old;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Window;

/**
 Der ViewIF definiert eine Basisschnittstelle für Komponenten, die
 den View-Status implementieren.
 View-Objekte sind AWT-Komponenten (Container), die in einem normalen
 Container angezeigt werden können.
*/
public
interface ViewIF
//----------------

{

  /**
  * debug-switch
  */
  public static final boolean debug = true;

  /**
  *
  * @param dcl DataChangeListener
  */
  public void addDataChangeListener(DataChangeListener dcl);
  /**
   * Counterpart to addDataChangeListener; ViewTools.fireDataChange notifies every listener
   * registered through these.
   */
  public void removeDataChangeListener(DataChangeListener dcl);

  /**
  * Setzt den Titel des Fensters, dem der ViewIF zugeordnet ist.
  * @param name Titel
  */
  public void setTitle(String name);

  /**
  * addComponent
  */
  public void addComponent(Component comp,Object constraints);

  /**
  * Setze den Layoutmanager
  */
  public void setLayoutManager(LayoutManager lm);

  /**
  * getComponent()
  * @param compName String
  */
  public Component getComponent(String compName);

  /**
  * Zeige eine Statusmeldung
  */
  public void showStatus(String msg);

  /**
  * Zeige eine Statusmeldung, optional im Fehlerfall
  */
  public void showStatus(String msg,boolean isError);

  /**
  * Erzeuge das Message-Window
  */
  public InfoWindow createMessageWindow();

  /**
  * Zeige einen Infodialog für Benutzeranforderungen
  */
  public void showInfoDialog(String msg,boolean doWait);

  /**
  * Zeige einen Errordialog für Benutzeranforderungen
  */
  public void showErrorDialog(String msg,boolean doWait);

  /**
  * Zeige einen Errordialog für Benutzeranforderungen
  */
  public void showErrorDialog(String msg,String sTitle,boolean doWait);

  /**
  * Zeige einen allgemeinen Dialog
  * @return ResultCode der Benutzerinteraktion
  */
  public int showDialog(String sTitle,String msg,String[] arguments,boolean doWait);

  /**
  * Zeige einen allgemeinen Dialog, der Ergebnisse zurückliefert
  * @return ResultCode der Benutzerinteraktion
  */
  public int showDialog(String sTitle,String msg,String[] arguments,int[] Code,String[] results,boolean doWait);

  /**
  * Zeige einen Dialog für eine Exception
  */
  public void showExceptionDialog(String sTitle,String msg,Throwable thr,boolean doWait);

  /**
  * loadImage
  *
  * @param name String name
  *
  * @return Image image
  */
  public Image getImageByName(String name);

  /**
  * getImageSourceCtrl
  *
  * @return ImageSourceCtrl isCtrl
  */
  public ImageSourceCtrl getImageSourceCtrl();

  /**
  * setImageSourceCtrl
  *
  * @param isCtrl
  */
  public void setImageSourceCtrl(ImageSourceCtrl isCtrl);

  /**
  * Frage nach der Startvalidität einer View
  */
  public boolean isViewStarted();

  /**
  * Frage nach Wurzelviewstatus
  */
  public boolean isTopLevelView();

  /**
  * Holt die Wurzelview selbst
  */
  public ViewIF getTopLevelView();

  /**
  * Frage nach Beschäftigungsstatus
  */
  public boolean isBusy();

  /**
  * Beschäftigungszustand setzen
  */
  public void setBusy();

  /**
  * Beschäftigungszustand rücksetzen
  */
  public void setReady();

  /**
  * Beschäftigungszustand erhöhen
  */
  public int incrementBusySemaphore();

  /**
  * Beschäftigungszustand erniedrigen
  */
  public int decrementBusySemaphore();

  /**
  * Ermittle Beschäftigungszustand
  */
  public int getBusyState();

  /**
   * Einstiegspunkt vergleichbar zu Browser - Applet
   */
  public void init();

   /**
    Gibt Auskunft über die Parameter des Applets als Array (Array)
  */
  public String getParameterInfo()[][];

  /**
  * Liefert das Hintergrundbild der View
  */
  public Image getBackgroundImage();

  /**
   * Setze ein Icon für den Fensterframe
   * (z.B. eigenes Emblem)
   */
  public void setFrameIcon(Image icon);

  /**
   Start des Applets
  */
  public void start();

  /**
  * Stop des Applets
  */
  public void stop();

  /**
  * Destroy des Applets
  */
  public void destroy();

  /**
  * Startet die Destroy-Kette
  */
  public void doDestroy();

  /**
  * Destroy über das Schließen des Fensters
  */
  public void doDestroyByX();

  /**
  * Run as Window
  * @param arguments
  */
  public void runWindow(String[] arguments);

  /**
  *
  * @param arguments
  * @param exit boolean
  */
  public void runWindow(String[] arguments,boolean exit);

  /**
  * Run as independent Frame
  * @param arguments
  * @param exit boolean
  * @param sTitle
  */
  public void runWindow(String[] arguments,boolean exit,String sTitle);

  /**
  * Set StandAlone Mode
  */
  public ViewIF setStandalone();

  /**
  * Exit on destroy, return this for chaining
  */
  public ViewIF setSystemExitOnDestroy(boolean bExit);

  /**
   *
   * @return LayoutManager, possible is a subclass of ComponentManager
   */
  public LayoutManager getLayoutManager();

  /**
   * Get Parentframe
   */
  public Frame getParentFrame();

  /**
   * Gibt das Parentwindow der View zurück
   */
  public Window getParentWindow();

  /**
   * Setze die Parents
   */
  public void setParents(Frame pf,Window pw);

  /**
    Ausführung als eigener Frame
  */
  public void run(boolean hasToWork,boolean exitOnDestroy,ViewIF parent);

  /**
    Ausführung als eigener Frame mit Titel
  */
  public void run(boolean hasToWork,boolean exitOnDestroy,ViewIF parent,String sTitle);

  /**
    Zeige View als eigener Frame oder in Dialogmodus...
  */
  public void runDialog(ViewIF parent,String sTitle,boolean modal);

  /**
    Zeige View als Dialog
  */
  public void runDialog(Frame parent,String sTitle,boolean modal);

  /**
    Zeige View als eigener unbetitelter Frame oder in Dialogmodus...
   */
  public void runDialog(ViewIF parent,boolean modal);


  /**
  * Getviewname
  */
  public String getViewName();



  /**
   * Definiere LegalModes
   */
  public ViewIF defineLegalModes(int modeMask);
   
  /**
   * Setzen von ILLEGAL MODE
   */   
  public ViewIF setModesIllegal(int modeMask);

  /**
   * Ermittle zugelassene Modes-Maske 
   */   
  public int getLegalModes();

  /**
   * Prüfe, ob MODE zulässig ist
   */
  public boolean isLegalMode(int m);

  /**
   * Setze den Betriebszustandsmode
   */
  public void setMode(int modeMask);

  /**
   * Abfrage des Betriebszustandsmodes
   */
  public int getMode();

  /**
   * Gebe Auskunft über den Betriebszustandsmode
   */
  public boolean isMode(int mode);

  /**
   * Runs the operation for the current mode; the boolean reports whether it went through, and its
   * meaning beyond that is left to the implementation.
   */
  public boolean doExecute();

  /**
   * Cancels the operation of the current mode; the mode-specific variant takes the mode
   * explicitly.
   */
  public void doAbort();

  /**
   * Like doExecute(), but for an explicitly given mode value rather than the current one.
   */
  public boolean doExecute(int mode);

  /**
   * Cancels the operation for an explicitly given mode value.
   */
  public void doAbort(int mode);

  // Operationen der einzelnen Modes
  public boolean doSearch();
  /**
   * Mode operations return whether they went through; the caller decides what follows from a false
   * result.
   */
  public boolean doModify();
  /**
   * Operation of NEW_MODE, analogous to doSearch and doModify.
   */
  public boolean doNew();
  /**
   * Operation of DELETE_MODE, analogous to the other mode operations.
   */
  public boolean doDelete();
  
  // Der Einstieg in die Zustände, 
  // um zusätzliche Behandlungen vorzunehmen
  /**
   * Eintritt View in Zustand "SEARCH MODE"
   */
  public void enterSearchMode();
  /**
   * Eintritt View in Zustand "MODIFY MODE"
   */
  public void enterModifyMode();
  /**
   * Eintritt View in Zustand "NEW MODE"
   */
  public void enterNewMode();
  /**
   * Eintritt View in Zustand "DELETE MODE"
   */
  public void enterDeleteMode();
  /**
   * Eintritt View in Zustand "VIEW MODE"
   */
  public void enterViewMode();
  
  // Konstanten - Betriebsmodes (als Bitmaske)
  /**
  * VIEW_MODE
  */
  public static final int VIEW_MODE   = 1; 
  /**
  * SEARCH_MODE
  */
  public static final int SEARCH_MODE = 2; 
  /**
  * MODIFY_MODE
  */
  public static final int MODIFY_MODE = 4; 
  /**
  * NEW_MODE
  */
  public static final int NEW_MODE    = 8;
  /**
  * DELETE_MODE
  */
  public static final int DELETE_MODE = 16;
  /**
  * Key des Default-Fonts
  */
  public static final String FONT_DEFAULT = "font.default"; //$NON-NLS-1$
  /**
   * die Farbe des Hintergrunds wird in Properties so definiert
   */
  public static final String BACKGROUND_COLOR = "BGCOLOR"; //$NON-NLS-1$
  /**
   * das Bild des Hintergrunds wird in Properties so definiert
   */
  public static final String BACKGROUND_IMAGE = "BGIMAGE"; //$NON-NLS-1$
}
