package com.jalnenor.ecim.foundation.gui.old;

import java.awt.Container;
import java.util.Vector;

/**
 * ViewWindow
 */
public
interface ViewWindow {

   /**
    * Zeigt eine Statusmeldung im Fenster an.
    */
   public void showStatus(String msg,boolean isError);

   /**
    * Fügt einen zusätzlichen Container (z.B. eine Toolbar)
    * an einer Position des BorderLayouts ein.
    */
   public void insertBorderLayoutContainer(Container c,String pos,String name);


   /**
    * Liefert die History
    */
   public Vector getHistory();
}
