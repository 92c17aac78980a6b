package com.jalnenor.ecim.foundation.gui.old;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.util.Vector;

/**

    If you use this layout manager, each added component will be
    placed at a setted position with a setted size. If nothing is
    specified, the default-position is upper left and the size is 0/0.
    before you do a doLayout() you have to set a position/size for
    each component by the method setPosition(component,x,y,witdh,height).
    
**/

public class PosLayout implements LayoutManager {

    public static final  String CLASS = "PosLayout";
    
    /**
        Layout manager that can place the components exactly over pixel.
        There is no space between components and frame, the origin is 
        upper left. Before using this LayoutManager the user
        should register all visible components with its position/size because
        LayoutManager will start with the upper left point (0/0) and some
        component width/height of 0, this will overlapp all components.
    **/
    
    public PosLayout() {
    }

    /**
        not used
    **/

    public PosLayout(int frameDistX, int frameDistY,int compDistX, int compDistY) {
    }

    /**
        set the position/size for a given component.
        Note:
        a component not in the container is ignored
    **/

    public void setPosition(Component comp, int x, int y, int w, int h) {
        // The three vectors are kept parallel; index i in each belongs to the same component.
        int i = VComp.indexOf(comp);
        if (i >= 0) {
            Point p          = (Point) VPoint.elementAt(i);
            Dimension d      = (Dimension) VDimension.elementAt(i);
          p.x         = x;
          p.y         = y;
          d.width     = w;
          d.height    = h;
          // GD only grows, to the right and bottom edges of the largest placement; for x=10 and
          // w=50 its width becomes at least 60. Removing a component never shrinks it.
          if (GD.width < x + w ) {
              GD.width = x + w;
          }
          if (GD.height < y + h) {
              GD.height = y + h;
          }
        }
    }

    /**
        Store the component in a field with default position/size
        The Dimension and Point instance will be created here
    **/

  public void addLayoutComponent(String name,Component comp) {
      // New components start at 0/0 with size 0/0, so until setPosition is called they are
      // invisible and overlap.
      Dimension nD      = new Dimension(0,0);
      Point nP          = new Point(0,0);
      VComp         .addElement(comp);
      VPoint        .addElement(nP);
      VDimension    .addElement(nD);
  }

    /**
        removes the component from the container
    **/

  public void removeLayoutComponent(Component comp) {
      int i           = VComp.indexOf(comp);
      if (i >= 0 ) {
          // All three vectors are removed at the same index to keep them aligned.
          VComp.removeElementAt(i);
          VDimension.removeElementAt(i);
          VPoint.removeElementAt(i);   
      }
  }
  
    /**
        MinimumDimension of this layout manager, if setted else use
        the principal dimension GD.
    **/

  public Dimension minimumLayoutSize(Container parent) {
      // The stored Dimension is returned, not a copy, so callers that change it change the layout.
      if (minimumDim != null) {
          return minimumDim;
      }
      else {
          return GD;
      }
  }

    /**
        set Minimum size for the container
    **/
  
  public void setMinimumSize(int w, int h) {
      minimumDim  = new Dimension(w,h);
  }

    /**
        PreferredDimension of this layout manager, if setted else use
        the principal dimension GD.
    **/

  public Dimension preferredLayoutSize(Container parent) {
      if (preferredDim != null) {
          return preferredDim;
      }
      else {
          return GD;
      }
  }
    
    /**
        set preffered size for the container
    **/
  
  public void setPreferredSize(int w, int h) {
      preferredDim = new Dimension(w,h);
  }
  
    /**
        do the layout (custom, no layout manager);
        this method set the bounds of each component
        in the container contained by the registered
        dimension and point
    **/

  public void layoutContainer(Container parent) {
      int n = parent.countComponents();
      // Only registered components are placed; the container count is overwritten.
      n = VComp.size();
      for (int i = 0; i < n; i++) {
          Component c           = (Component) VComp.elementAt(i);
          Dimension d           = (Dimension) VDimension.elementAt(i);
          Point p               = (Point) VPoint.elementAt(i);
          int cx = p.x;
          int cy = p.y;
          int cw = d.width;
          int ch = d.height;
          c.setBounds(cx,cy,cw,ch);
      }
  }

    protected Dimension minimumDim        = null;
    protected Dimension preferredDim      = null;
    protected Dimension GD                = new Dimension(0,0);
    protected Vector    VComp             = new Vector();
    protected Vector    VPoint            = new Vector();
    protected Vector    VDimension        = new Vector();
    public static final boolean debug = false;
  }
