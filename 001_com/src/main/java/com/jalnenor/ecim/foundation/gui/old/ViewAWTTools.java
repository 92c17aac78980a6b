package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Parameters;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Window;

public class ViewAWTTools extends ViewTools {

  /**
  * Alternative main-Methode für Klassen, die von View abgeleitet sind, startet eine View als Dialog.
  * @param statusPosition north, south oder none
  * @param isModal modaler Dialog
  * @param cv zu startende View
  * @param bg Color des Elternobjektes
  * @param resizable Größe veränderbar
  */
    
  protected static void startDialog(String statusPosition, boolean isModal, ViewIF cv, Color bg, boolean resizable) {
    Dbg.get().println(6,cv,null,"runDialog() - Create AppletDialog '"+cv.getViewName()+"'.");
    AppletDialog f = new AppletDialog(cv.getViewName(),cv.getParentFrame(),(Panel)cv,statusPosition,isModal);
    // The dialog becomes the parent window while the frame passed in stays the parent frame.
    cv.setParents(cv.getParentFrame(), f);
    if (bg != null) f.setBackground(bg);
    Dbg.get().println(6,cv,null,"runDialog() - addNotify()");
    // addNotify creates the native peer before init, so init can rely on fonts, images and sizes
    // being available.
    f.addNotify();
    Dbg.get().println(5,cv,null,"runDialog() - init()");
    cv.init();
    cv.setTitle(cv.getViewName());
    Dbg.get().println(5,cv,null,"runDialog() - create layout (pack).");
    f.pack();
    if (!resizable) f.setResizable(resizable);
    
    // A modal dialog's setVisible blocks until it closes, so start has to run before it or the
    // view would start only after being closed.
    if (isModal) {
      Dbg.get().println(5,cv,null,"runDialog() - start() (modal, calling befor setVisible!)");
      cv.start();
    }
    center(cv.getParentFrame(),cv);
    checkDimensionConstaints(cv.getParentFrame());
    f.setVisible(true);
    if (!isModal) {
      Dbg.get().println(5,cv,null,"runDialog() - start().");
      cv.start();
    }
  }

  /**
   * startet eine View ohne Applet- oder Frame-Kontext
   * @param parent Frame, das als Parent fungieren wird.
   * @param cv zu startende View
   * @param bg Color des Elternobjektes
   */

  protected static void startFramelessWindow(Frame parent, ViewIF cv, Color bg) {
    Dbg.get().println(6, cv, null, "runFrameless() - Create Window '"+cv.getViewName()+"'.");
    Window w=new Window(parent);
    w.setLayout(new BorderLayout());
    w.add("Center",(Component)cv);
    cv.setParents(parent,w);
    if (bg != null) w.setBackground(bg);
    Dbg.get().println(6, cv, null, "runFrameless - addNotify()");
    // The native peer is needed before init and pack can size the view.
    w.addNotify();
    Dbg.get().println(5,cv,null,"runFrameless - init()");
    cv.init();
    Dbg.get().println(5,cv,null,"runFrameless - create layout (pack).");
    w.pack();
      
    center(parent,cv);
    checkDimensionConstaints(parent);
    w.setVisible(true);
    Dbg.get().println(5,cv,null,"runFrameless() - start().");
    cv.start();
      
  }

  /**
   * Alternative main-Methode für Klassen, die von View abgeleitet sind.
   * startet eine Applikation (View) ohne HTML-Seite im Browser
   * @param argv Parameter
   * @param visible soll es initial sichtbar sein.
   * @param statusbarPosition Textparameter zur Steuerung des Verhaltens der Statusbar (kann <tt>null</tt> sein)
   * @param cv zu startende View
   * @param bg Color
   * @param resizable Größe veränderbar
   */
  
  public static void runWindow(String argv[], boolean visible, String statusbarPosition, ViewIF cv, Color bg, boolean resizable) {
    if(argv!=null) {
      Parameters.defineArguments(argv);
      Dbg.get().println(6, cv, null, "runWindow() - defineArguments()");
    }
    Dbg.get().println(6, cv, null, "runWindow() - Create AppletFrame.");
    AppletFrame f = new AppletFrame("",(Panel)cv,statusbarPosition);
    // The frame serves as both parent frame and parent window of the view.
    cv.setParents(f,f);
    if (bg != null) f.setBackground(bg);
    Dbg.get().println(6, cv, null, "runWindow() - addNotify()");
    f.addNotify();
    Dbg.get().println(5, cv, null, "runWindow() - init()");
    cv.init();
    cv.setTitle(cv.getViewName());
    Dbg.get().println(5, cv, null, "runWindow() - create layout (pack).");
    f.pack();
    if(!resizable) f.setResizable(resizable);
    if(visible) {
      // Without frame.center set, the window keeps the position the platform assigns.
      if(Parameters.getBooleanParameter("frame.center",false)) center(null,cv); //kein Parent verfügbar
      checkDimensionConstaints(f);
      Dbg.get().println(5,cv,null,"runWindow() - showing.");
      f.setVisible(true);
    }
    Dbg.get().println(5,cv,null,"runWindow() - start().");
    // Start runs even when the frame is kept invisible.
    cv.start();
  }

  /** Zeichnet das Hintergrundbild der View, dann alle Child-Komponenten */
  public final static void paint(Graphics g, ViewIF cv, boolean backgroundAutoOffset, boolean backgroundAutoFill, int backgroundXOffset, int backgroundYOffset) {
    Image backgroundImage = cv.getBackgroundImage();
    if (backgroundImage != null) {
      Component cp=(Component)cv;
      Rectangle r=cp.bounds();      
      cv.getParentWindow();
      // getWidth and getHeight return -1 while the image size is not yet known.
      int xRepeat = 1, yRepeat = 1, imageHeight = backgroundImage.getHeight(cp), imageWidth = backgroundImage.getWidth(cp);
      if (backgroundAutoOffset || backgroundAutoFill) {
        if (imageHeight != -1 && imageWidth != -1) {
          if (backgroundAutoOffset) {
            // Aligns the tiles to the view position so adjoining views show a seamless pattern,
            // e.g. x 130 with width 50 gives offset -30.
            backgroundXOffset=-(r.x%imageWidth);
            backgroundYOffset=-(r.y%imageHeight);
          }
          // Ceiling of the area from the offset to the right edge, e.g. width 200, image 50,
          // offset -30 gives (200+50-(-29))/50 = 5 tiles.
          xRepeat = (r.width+imageWidth-(backgroundXOffset+1))/imageWidth;
          yRepeat = (r.height+imageHeight-(backgroundYOffset+1))/imageHeight;
        }
        else { Dbg.get().println(5, cv, null, "paint() - Die Image-Dimensions sind noch nicht verfuegbar (Das Image wird vermutlich noch geladen)!"); }
      }
      Dbg.get().println(6, cv, null, "paint() - painting an Image");
      for (int xr=0; xr<xRepeat; xr++) {
        for (int yr=0; yr<yRepeat; yr++) {
          // Without autoFill only the border row and column of tiles are drawn, leaving the inner
          // area unpainted.
          if (backgroundAutoFill || xr==0 || yr==0 ||
            xr==xRepeat-1 || yr==yRepeat-1) {
            g.drawImage(backgroundImage, backgroundXOffset+xr*imageWidth,
            backgroundYOffset+yr*imageHeight, cp);
          }
        }
      }
    }
    ((Container)cv).paintComponents(g);
  }
  
}
