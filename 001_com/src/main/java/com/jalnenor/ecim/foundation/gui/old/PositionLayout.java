/*
 * An AWT layout manager that places each component by its relations to other components (right of,
 * below, at a distance from, sized from), by alignment to an edge or the center, and by optional
 * growth into spare container space. Per-component state is held in parallel vectors that share
 * one index: the component, its current point, its current size and an AutoLayoutData with its
 * constraints and start values. A fluent define/next…/is… API and a line-based text command
 * interpreter both write into that constraint data and clear firstLayoutDone. layoutContainer
 * restores points and sizes from the start values, then repeats edge alignment, centering and
 * per-component auto-positioning until no position moves or twenty passes are used. It then shifts
 * everything by insets and frame distance and sets the bounds; size requests run the same
 * computation with bounds-setting switched off.
 */
package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ModifyableVectorEIterator;
import com.jalnenor.ecim.foundation.basic.VectorEIterator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Positions in VPoint are kept in content coordinates starting at 0,0. The container offset CO is
 * added only when bounds are finally set, so every constraint calculation ignores insets and frame
 * distance.
 */
public class PositionLayout extends PosLayout implements ComponentManager
{ protected static final boolean debug = false;
  /**
   * When false, a size request after the first finished layout only recomputes the container size
   * from the stored content extent, and resetLayout keeps the current points and sizes instead of
   * restoring the start values.
   */
  public    boolean  relayoutAllowed = true;
  public static final String CLASS = "PositionLayout";

  public PositionLayout() {}

  /**
   * The frame distances are applied on both sides of the content, so calculateCDCO adds twice each
   * value to the container size. The component distances are the default gaps used whenever a
   * relation gives no explicit distance or gives -1.
   */
  public PositionLayout(int frameDistX, int frameDistY, int compDistX, int compDistY, boolean autoCent)
  { frameDistance.width = frameDistX;
    frameDistance.height = frameDistY;
    componentDistance.width = compDistX;
    componentDistance.height = compDistY;
    autoCentering = autoCent;
  }


  /**
   * Current selection of the fluent API. simpIDX is the index shared by all parallel vectors, and
   * simpPos, simpDim and simpDat are the live objects stored at that index. Writing to them
   * therefore changes the layout state directly.
   */
  protected int        simpIDX = -1;
  protected Component  simpCom = null;
  protected Point      simpPos = null;
  protected Dimension  simpDim = null;
  protected AutoLayoutData simpDat = null;

  /**
   * Selects c as the component that later fluent calls act on. If c is not registered, the whole
   * selection is cleared before the exception is thrown, so no stale selection survives a failed
   * lookup.
   */
  public synchronized PositionLayout define(Component c)
  { simpIDX = VComp.indexOf(c);
    if (simpIDX < 0)
    { simpCom = null; simpPos = null; simpDim = null; simpDat = null; throw new IllegalArgumentException("Component not Found: "+c); }
    simpCom = c;
    // These are references into the vectors, not copies. resetLayout later replaces the VPoint and
    // VDimension entries with new objects, so only the start values written through simpDat
    // survive a relayout.
    simpPos = (Point) VPoint.elementAt(simpIDX);
    simpDim = (Dimension) VDimension.elementAt(simpIDX);
    simpDat = (AutoLayoutData) VAutoPos.elementAt(simpIDX);
    return this;
  }

  /**
   * The previously selected component becomes the anchor, c becomes the new selection, and c's
   * constraint data records that it lies right of the anchor. Chained calls therefore build a row
   * from left to right.
   */
  public PositionLayout nextRightIs(Component c)
  { Component last = simpCom;
    define(c);
    simpDat.isRightOf(last);
    firstLayoutDone = false;
    return this;
  }

  /**
   * A dist of -1 records only the plain right-of relation, so the default component distance
   * applies. Any other value also records a distance relation to the same anchor with that gap.
   */
  public PositionLayout nextRightIs(Component c, int dist)
  { Component last = simpCom;
    define(c);
    simpDat.isRightOf(last);
    if (dist != -1)
      simpDat.isRightDistOf(last,dist);
    firstLayoutDone = false;
    return this;
  }

  /**
   * Records only a distance relation to the previous selection, using -1 so the default horizontal
   * gap applies. In autoPositionComponent such a relation pushes x to the right but copies no y
   * from the anchor.
   */
  public PositionLayout nextSomewhereRightIs(Component c)
  { Component last = simpCom;
    define(c);
    simpDat.isRightDistOf(last, -1);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout nextSomewhereRightIs(Component c, int dist)
  { Component last = simpCom;
    define(c);
    simpDat.isRightDistOf(last, dist);
    firstLayoutDone = false;
    return this;
  }

  /**
   * Vertical counterpart of nextRightIs: builds a column from the previous selection downward and
   * selects c.
   */
  public PositionLayout nextBelowIs(Component c)
  { Component last = simpCom;
    define(c);
    simpDat.isBelowOf(last);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout nextBelowIs(Component c, int dist)
  { Component last = simpCom;
    define(c);
    simpDat.isBelowOf(last);
    if (dist != -1)
      simpDat.isBelowDistOf(last, dist);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout nextSomewhereBelowIs(Component c)
  { Component last = simpCom;
    define(c);
    simpDat.isBelowDistOf(last, -1);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout nextSomewhereBelowIs(Component c, int dist)
  { Component last = simpCom;
    define(c);
    simpDat.isBelowDistOf(last, dist);
    firstLayoutDone = false;
    return this;
  }

  /**
   * Adds a relation to the currently selected component without changing the selection. Without a
   * prior define, simpDat is null and the call throws NullPointerException; the same holds for
   * every other method here that uses simpDat.
   */
  public PositionLayout isRightOf(Component c)
  { simpDat.isRightOf(c);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout isRightOf(Component c, int dist)
  {
    simpDat.isRightOf(c);
    if (dist != -1)
      simpDat.isRightDistOf(c, dist);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout isSomewhereRightOf(Component c)
  {
    simpDat.isRightDistOf(c, -1);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout isSomewhereRightOf(Component c, int dist)
  {
    simpDat.isRightDistOf(c, dist);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout isBelowOf(Component c)
  {
    simpDat.isBelowOf(c);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout isBelowOf(Component c, int dist)
  {
    simpDat.isBelowOf(c);
    if (dist != -1)
      simpDat.isBelowDistOf(c, dist);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout isSomewhereBelowOf(Component c)
  {
    simpDat.isBelowDistOf(c, -1);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout isSomewhereBelowOf(Component c, int dist)
  {
    simpDat.isBelowDistOf(c, dist);
    firstLayoutDone = false;
    return this;
  }

  /**
   * The value is one of NONE, LEFT, RIGHT or CENTER. layoutContainer pins LEFT to x 0, puts RIGHT
   * against the right edge of the content extent, and centers CENTER together with its right-of
   * chain.
   */
  public PositionLayout setHOrientation(int o)
  {
    simpDat.setHorizontal(o);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout setVOrientation(int o)
  {
    simpDat.setVertical(o);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout setBelowOfOrientation(int o)
  {
    simpDat.setBelowOf(o);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout setRightOfOrientation(int o)
  {
    simpDat.setRightOf(o);
    firstLayoutDone = false;
    return this;
  }

  /**
   * Chains the given components into one row, marks the last one as horizontally centered, and
   * then restores the previous selection. The centering phase of layoutContainer walks back from
   * that last component through its right-of links, so the whole row is centered as one block. An
   * empty array changes nothing.
   */
  public PositionLayout centerHorizontal(Component[] c)
  {	 
	Component curr = simpCom;
    if (c.length > 0)
    {	define(c[0]);
		for (int i=1;i<c.length;i++)
          nextRightIs(c[i]);
		// After the loop the selection is the last array element, so only that element receives
		// CENTER; the others are placed through the chain.
		setHOrientation(CENTER);
		// When nothing was selected before the call, the selection is cleared instead of being
		// left on the last array element.
		if (curr != null)
		  define(curr);
		else
		{ simpIDX = -1; simpCom = null; simpPos = null; simpDim = null; simpDat = null; }
    }
  	return this;
  }
	
  public PositionLayout centerVertical(Component[] c)
  {	 
	Component curr = simpCom;
	if (c.length > 0)
	{	define(c[0]);
		for (int i=1;i<c.length;i++)
          nextBelowIs(c[i]);
		setVOrientation(CENTER);
		if (curr != null)
		  define(curr);
		else
		{ simpIDX = -1; simpCom = null; simpPos = null; simpDim = null; simpDat = null; }
	}
	return this;
  }

  public PositionLayout sameHSizeFor(Component c)
  { 
    return sameHSizeFor(c,100,0);
  }

  /**
   * c's width is derived from the currently selected component: perc percent of that width plus
   * add. For example, perc 50 and add 4 on a width of 80 give 44 in updateComponentDimension. The
   * selection then returns to the previous component, which requires that something was selected
   * before the call.
   */
  public PositionLayout sameHSizeFor(Component c, int perc, int add)
  { Component curr = simpCom;
    define(c);
    simpDat.setWidthSizing(curr,perc,add);
    define(curr);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout sameVSizeFor(Component c)
  { 
    return sameVSizeFor(c,100,0);
  }

  public PositionLayout sameVSizeFor(Component c, int perc, int add)
  { Component curr = simpCom;
    define(c);
    simpDat.setHeightSizing(curr,perc,add);
    define(curr);
    firstLayoutDone = false;
    return this;
  }

  /**
   * perc is the share, in percent, of the spare horizontal container space (CX.width) that this
   * component's width grows by during the auto-resize step of layoutContainer.
   */
  public PositionLayout setHAutoResizing(int perc)
  {
    simpDat.setWidthSizing(perc);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout setVAutoResizing(int perc)
  {
    simpDat.setHeightSizing(perc);
    firstLayoutDone = false;
    return this;
  }

  /**
   * A fully expanded component counts as width 0 while positions are computed. When bounds are set
   * it stretches to the right layout limit CMAX.x, or to a target component.
   */
  public PositionLayout fullHAutoExpand(boolean _on)
  { simpDat.setFullWidth(_on);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout fullVAutoExpand(boolean _on)
  { simpDat.setFullHeight(_on);
    firstLayoutDone = false;
    return this;
  }

  /**
   * Defaults to stretching up to the target's right edge with no extra distance.
   */
  public PositionLayout fullHAutoExpandTo(Component c)
  { return fullHAutoExpandTo(c,RIGHT,-1);
  }

  public PositionLayout fullHAutoExpandTo(Component c, int o)
  { return fullHAutoExpandTo(c,o,-1);
  }

  /**
   * o selects which edge of c ends the stretch: LEFT means c's left edge, anything else its right
   * edge. dist is added to that edge unless it is -1. The reshape step of layoutContainer computes
   * the resulting width.
   */
  public PositionLayout fullHAutoExpandTo(Component c, int o, int dist)
  { simpDat.setFullWidth(c,o,dist);
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout fullVAutoExpandTo(Component c)
  { return fullVAutoExpandTo(c,DOWN,-1);
  }

  public PositionLayout fullVAutoExpandTo(Component c, int o)
  { return fullVAutoExpandTo(c,o,-1);
  }

  public PositionLayout fullVAutoExpandTo(Component c, int o, int dist)
  { simpDat.setFullHeight(c,o,dist);
    firstLayoutDone = false;
    return this;
  }

  /**
   * Writes both the start value and the live point, so the position holds immediately and also
   * after resetLayout restores start values.
   */
  public PositionLayout setXPos(int pos)
  { simpDat.startPoint.x = pos;
    simpPos.x = pos;
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout setYPos(int pos)
  { simpDat.startPoint.y = pos;
    simpPos.y = pos;
    firstLayoutDone = false;
    return this;
  }

  /**
   * -1 means the width follows the component's preferred size. A nonzero auto-resize percentage
   * keeps the width automatic even when a fixed v is given. Once the width is fixed, any
   * width-from-other-component relation is dropped so it cannot override v.
   */
  public PositionLayout setWidth(int v)
  { simpDat.startSize.width = v;
    simpDim.width = v;
    simpDat.autoWidth = (v == -1) || (simpDat.autoWPerc != 0);
    if (!simpDat.autoWidth)
      simpDat.widthFrom = null;
    firstLayoutDone = false;
    return this;
  }

  public PositionLayout setHeight(int v)
  { simpDat.startSize.height = v;
    simpDim.height = v;
    simpDat.autoHeight = (v == -1) || (simpDat.autoHPerc != 0);
    if (!simpDat.autoHeight)
      simpDat.heightFrom = null;
    firstLayoutDone = false;
    return this;
  }

  /**
   * Each setter clears firstLayoutDone, so the next size request lays out again even when
   * relayoutAllowed is false.
   */
  public PositionLayout setHFrameDistance(int dist)
    { frameDistance.width = dist; firstLayoutDone = false; return this; }
  public PositionLayout setVFrameDistance(int dist)
    { frameDistance.height = dist; firstLayoutDone = false; return this; }

  public PositionLayout setHDefaultDistance(int dist)
    { componentDistance.width = dist; firstLayoutDone = false; return this; }
  public PositionLayout setVDefaultDistance(int dist)
    { componentDistance.height = dist; firstLayoutDone = false; return this; }

  public PositionLayout setAutoCentering(boolean _on)
    { autoCentering = _on; firstLayoutDone = false; return this; }

  /**
   * x or y of -1 keeps the current coordinate, and w or h of -1 switches that axis to automatic
   * sizing. The stored point and size are copied into the start values that resetLayout restores
   * at the start of every layout, so these settings persist across relayouts.
   */
  @Override
  public void setPosition(Component comp, int x, int y, int w, int h)
  { int i = VComp.indexOf(comp);
    if (i >= 0)
    { Point p = (Point)VPoint.elementAt(i);
      AutoLayoutData a = (AutoLayoutData)VAutoPos.elementAt(i);
      Dimension d = (Dimension)VDimension.elementAt(i);
        a.autoWidth = (w == -1) || (a.autoWPerc != 0);
        d.width = w;
        if (!a.autoWidth)
          a.widthFrom = null;
        a.autoHeight = (h == -1) || (a.autoHPerc != 0);
        d.height = h;
        if (!a.autoHeight)
          a.heightFrom = null;
        a.startSize = new Dimension(d);
        if (x != -1)
          p.x = x;
        if (y != -1)
          p.y = y;
        a.startPoint = new Point(p);
        firstLayoutDone = false;
    }
    else
      System.err.println("PositionLayout.setPosition: WARNUNG: Component nicht gefunden");
  }

  /**
   * Records that comp takes its width from wF and its height from hF. Unknown reference components
   * only produce warnings and are still stored; layoutContainer later ignores a reference that is
   * not in the layout.
   */
  public void sizeComponentFrom(Component comp, Component wF, Component hF)
  { int i = VComp.indexOf(comp);
    if (i >= 0)
    { if (wF != null && VComp.indexOf(wF) < 0)
        System.err.println("PositionLayout.sizeComponentFrom: WARNUNG: Component nicht gefunden!");
      if (hF != null && VComp.indexOf(hF) < 0)
        System.err.println("PositionLayout.sizeComponentFrom: WARNUNG: Component nicht gefunden!");
      ((AutoLayoutData)VAutoPos.elementAt(i)).setAutoSizing(wF,hF);
      firstLayoutDone = false;
    }
    else
      System.err.println("PositionLayout.setPosition: WARNUNG: Component nicht gefunden");
  }

  /**
   * Stores auto-resize percentages for an arbitrary component without going through the fluent
   * selection.
   */
  public void autoResizeComponent(Component comp, int width, int height)
  { int i = VComp.indexOf(comp);
    if (i >= 0)
    { ((AutoLayoutData)VAutoPos.elementAt(i)).setAutoSizing(width,height);
      firstLayoutDone = false;
    }
    else
      System.err.println("PositionLayout.setPosition: WARNUNG: Component nicht gefunden");
  }

  public void fullExpandComponent(Component comp, boolean width, boolean height)
  { int i = VComp.indexOf(comp);
    if (i >= 0)
    {
      ((AutoLayoutData)VAutoPos.elementAt(i)).setFullSizing(width,height);
      firstLayoutDone = false;
    }
    else
      System.err.println("PositionLayout.setPosition: WARNUNG: Component nicht gefunden");
  }

  /**
   * Sets every positioning relation of comp in one call. This is the target of the
   * DEFINEAUTOPOSITIONING resource command. Unknown references are reported but still stored, and
   * the first layout pass removes relations to components that are not in the layout.
   */
  public void defineAutoPositioning(Component comp, Component rightOf, Component belowOf,
                                    Component rightDistOf, Component belowDistOf,
                                    int rightDist, int belowDist, int horizontal, int vertical)
  { int i = VComp.indexOf(comp);
    if (i >= 0)
    { if (rightOf != null && VComp.indexOf(rightOf) < 0)
        System.err.println("PositionLayout.defineAutoPositioning: WARNUNG: Component nicht gefunden!");
      if (rightDistOf != null && VComp.indexOf(rightDistOf) < 0)
        System.err.println("PositionLayout.defineAutoPositioning: WARNUNG: Component nicht gefunden!");
      if (belowOf != null && VComp.indexOf(belowOf) < 0)
        System.err.println("PositionLayout.defineAutoPositioning: WARNUNG: Component nicht gefunden!");
      if (belowDistOf != null && VComp.indexOf(belowDistOf) < 0)
        System.err.println("PositionLayout.defineAutoPositioning: WARNUNG: Component nicht gefunden!");
      ((AutoLayoutData)VAutoPos.elementAt(i)).setAutoPositioning(rightOf, belowOf,
                                        rightDistOf, belowDistOf, rightDist, belowDist,
                                        horizontal, vertical);
      firstLayoutDone = false;
    }
    else
      System.err.println("PositionLayout.defineAutoPositioning: WARNUNG: Component nicht gefunden!");
  }


  /**
   * Clears the per-component flag that makes updateComponentDimension compute each size only once,
   * so the next update recomputes every size.
   */
  public void updateDimensions()
  { int n = VComp.size();
    for (int i=0;i<n;i++)
      ((AutoLayoutData)VAutoPos.elementAt(i)).dimensionUpdated = false;
  }

  public void updateDimension(Component c)
  { int i = VComp.indexOf(c);
    if (i >= 0)
      ((AutoLayoutData)VAutoPos.elementAt(i)).dimensionUpdated = false;
  }

  /**
   * Unlike the fluent setters, this method leaves firstLayoutDone unchanged.
   */
  public void setOptions(int hFrame, int vFrame, boolean autoCent)
  { frameDistance.width = hFrame;
    frameDistance.height = vFrame;
    autoCentering = autoCent;
  }

  /**
   * Returns a snapshot of the registered names in Hashtable iteration order, which has no defined
   * sequence.
   */
  public VectorEIterator getAllCompNames()
  { Enumeration e = nameToComp.keys();
    ModifyableVectorEIterator mvi = new ModifyableVectorEIterator();
    while (e.hasMoreElements())
      mvi.addElement(e.nextElement());
    return mvi;
  }

  public Component getComponent(String name)
  {
    return (Component)nameToComp.get(name);
  }


  /** Führt die Commandos aus der Resource aus (kann von abgeleiteten Klassen
      überladen werden und um kommandos erweitert werden).
  */
  public int executeFunctions(String resource, int lineNr)
       throws ResourceSyntaxException
  { while (resource != null)
    { int p = resource.indexOf('\n');
      // The last line, without a trailing newline, is run at the current line number, and the
      // counter then moves one past it.
      if (p == -1)
      { executeFunction(resource,lineNr);
        resource = null;
        lineNr ++;
      }
      else
      { executeFunction(resource.substring(0,p),lineNr);
        resource = resource.substring(p+1);
        // Input "a()\nb()" starting at 1 runs a at 1 and b at 2 and returns 3. Input "a()\n" runs
        // a at 1, leaves an empty rest and returns 1, because no line number is added for the
        // empty remainder.
        if (resource.length() == 0)
          resource = null;
        else
          lineNr ++;
      }
    }
    return lineNr;
  }

  /**
   * Parses one line of the form NAME(p1, p2, …) and passes the trimmed pieces to execute. Blank
   * lines are skipped.
   */
  public void executeFunction(String command, int lineNr)
       throws ResourceSyntaxException
  { Vector parms = new Vector();
    command = command.trim();
    if (command.length() != 0)
    { int p1 = command.indexOf('('), p2 = command.indexOf(')');
      // The name must be non-empty, and the first ')' must be the last character and come after
      // the first '('. Text after the closing parenthesis, or a second ')', is therefore rejected.
      if (p1 < 1 || p2 != command.length()-1 || p2 < p1)
        throw new ResourceSyntaxException("Illegal Resource-Command on PositionLayout:\n"+command,lineNr);
      String func = command.substring(0,p1);
      String parm = command.substring(p1+1,p2);
      // Splits on every comma. "setPosition(ok, 10, , 50, )" yields "ok", "10", "", "50", "". An
      // empty list "f()" yields a single empty parameter, so commands with fixed counts reject it.
      while (parm != null)
      { p1 = parm.indexOf(',');
        if (p1 == -1)
        { parms.addElement(parm.trim());
          parm = null;
        }
        else
        { parms.addElement(parm.substring(0,p1).trim());
          parm = parm.substring(p1+1);
        }
      }

      execute(func, parms, command, lineNr);
    }
  }

  /**
   * Command names are matched without regard to case, and each command checks its exact parameter
   * count before any parameter is converted. An empty parameter becomes null, -1, false or NONE
   * depending on its type.
   */
  protected void execute(String func, Vector parms, String command, int lineNr)
       throws ResourceSyntaxException
  { func = func.toUpperCase();
    // In this command an empty x or y keeps the current coordinate, and an empty width or height
    // makes that axis automatic, because getInt returns -1 for empty text.
    if (func.compareTo("SETPOSITION") == 0)
    { if (parms.size() != 5)
        throw new ResourceSyntaxException("Wrong Number of Parameters for Resource-Command on PositionLayout (5 Parameters expected):\n"+command,lineNr);
      setPosition(getComp(parms,0,command,lineNr),
                  getInt(parms,1,command,lineNr),
                  getInt(parms,2,command,lineNr),
                  getInt(parms,3,command,lineNr),
                  getInt(parms,4,command,lineNr));
    }
    else if (func.compareTo("SIZECOMPONENTFROM") == 0)
    { if (parms.size() != 3)
        throw new ResourceSyntaxException("Wrong Number of Parameters for Resource-Command on PositionLayout (3 Parameters expected):\n"+command,lineNr);
      sizeComponentFrom(getComp(parms,0,command,lineNr),
                        getComp(parms,1,command,lineNr),
                        getComp(parms,2,command,lineNr));
    }
    else if (func.compareTo("SETOPTIONS") == 0)
    { if (parms.size() != 3)
        throw new ResourceSyntaxException("Wrong Number of Parameters for Resource-Command on PositionLayout (3 Parameters expected):\n"+command,lineNr);
      setOptions(getInt(parms,0,command,lineNr),
                  getInt(parms,1,command,lineNr),
                  getBool(parms,2,command,lineNr));
    }
    else if (func.compareTo("DEFINEAUTOPOSITIONING") == 0)
    { if (parms.size() != 9)
        throw new ResourceSyntaxException("Wrong Number of Parameters for Resource-Command on PositionLayout (9 Parameters expected):\n"+command,lineNr);
      defineAutoPositioning(getComp(parms,0,command,lineNr),
                            getComp(parms,1,command,lineNr),
                            getComp(parms,2,command,lineNr),
                            getComp(parms,3,command,lineNr),
                            getComp(parms,4,command,lineNr),
                            getInt(parms,5,command,lineNr),
                            getInt(parms,6,command,lineNr),
                            getHorz(parms,7,command,lineNr),
                            getVert(parms,8,command,lineNr));
    }
    else
      throw new ResourceSyntaxException("Unknown Resource-Command on PositionLayout:\n"+command,lineNr);
  }

  /**
   * An empty name yields null, which means "no reference" in the called methods. A name that is
   * not registered is a syntax error. Any other failure, such as a missing parameter index, is
   * reported as a wrong parameter type, and the ResourceSyntaxException raised here is passed on
   * unchanged.
   */
  protected Component getComp(Vector v, int p, String command, int lineNr)
       throws ResourceSyntaxException
  { try
    { String n = (String)v.elementAt(p);
      if (n.length() == 0)
        return null;
      Component c = getComponent(n);
      if (c == null)
        throw new ResourceSyntaxException("Component not found at Resource-Command on PositionLayout (Parameter #"+(p+1)+"):\n"+command,lineNr);
      return c;
    }
    catch (ResourceSyntaxException e)
    { throw e;
    }
    catch (Exception e)
    { throw new ResourceSyntaxException("Illegal Parameter-Type for Resource-Command on PositionLayout (Parameter #"+(p+1)+"), Component-Name expected:\n"+command,lineNr);
    }
  }

  /**
   * Boolean(String) gives true only for "true" in any case, so text like "yes" quietly becomes
   * false instead of raising an error.
   */
  protected boolean getBool(Vector v, int p, String command, int lineNr)
       throws ResourceSyntaxException
  { try
    { String n = (String)v.elementAt(p);
      if (n.length() == 0)
        return false;
      return new Boolean(n).booleanValue();
    }
    catch (Exception e)
    { throw new ResourceSyntaxException("Illegal Parameter-Type for Resource-Command on PositionLayout (Parameter #"+(p+1)+"), true/false expected:\n"+command,lineNr);
    }
  }

  /**
   * Empty text gives -1, the same value as writing "-1", which the callers read as "keep" or
   * "automatic". Non-numeric text becomes a ResourceSyntaxException.
   */
  protected int getInt(Vector v, int p, String command, int lineNr)
       throws ResourceSyntaxException
  { try
    { String n = (String)v.elementAt(p);
      if (n.length() == 0)
        return -1;
      return new Integer(n).intValue();
    }
    catch (Exception e)
    { throw new ResourceSyntaxException("Illegal Parameter-Type for Resource-Command on PositionLayout (Parameter #"+(p+1)+"), Integer-Value expected:\n"+command,lineNr);
    }
  }


  /**
   * Accepts the full word or its first letter in any case. Empty text gives NONE, and any other
   * word raises a syntax error.
   */
  protected int getHorz(Vector v, int p, String command, int lineNr)
       throws ResourceSyntaxException
  { try
    { String n = (String)v.elementAt(p);
      if (n.length() == 0)
        return NONE;
      n = n.toUpperCase();
      if (n.compareTo("N") == 0)
        return NONE;
      if (n.compareTo("NONE") == 0)
        return NONE;
      if (n.compareTo("L") == 0)
        return LEFT;
      if (n.compareTo("LEFT") == 0)
        return LEFT;
      if (n.compareTo("R") == 0)
        return RIGHT;
      if (n.compareTo("RIGHT") == 0)
        return RIGHT;
      if (n.compareTo("C") == 0)
        return CENTER;
      if (n.compareTo("CENTER") == 0)
        return CENTER;
      throw new ResourceSyntaxException("Illegal Parameter-Type for Resource-Command on PositionLayout (Parameter #"+(p+1)+"), L/LEFT/R/RIGHT/C/CENTER/N/NONE expected:\n"+command,lineNr);
    }
    catch (ResourceSyntaxException e)
    { throw e;
    }
    catch (Exception e)
    { throw new ResourceSyntaxException("Illegal Parameter-Type for Resource-Command on PositionLayout (Parameter #"+(p+1)+"), Integer-Value expected:\n"+command,lineNr);
    }
  }


  /**
   * Same scheme as getHorz, with U/UP and D/DOWN for the vertical edges.
   */
  protected int getVert(Vector v, int p, String command, int lineNr)
       throws ResourceSyntaxException
  { try
    { String n = (String)v.elementAt(p);
      if (n.length() == 0)
        return NONE;
      n = n.toUpperCase();
      if (n.compareTo("N") == 0)
        return NONE;
      if (n.compareTo("NONE") == 0)
        return NONE;
      if (n.compareTo("U") == 0)
        return UP;
      if (n.compareTo("UP") == 0)
        return UP;
      if (n.compareTo("D") == 0)
        return DOWN;
      if (n.compareTo("DOWN") == 0)
        return DOWN;
      if (n.compareTo("C") == 0)
        return CENTER;
      if (n.compareTo("CENTER") == 0)
        return CENTER;
      throw new ResourceSyntaxException("Illegal Parameter-Type for Resource-Command on PositionLayout (Parameter #"+(p+1)+"), U/UP/D/DOWN/C/CENTER/N/NONE expected:\n"+command,lineNr);
    }
    catch (ResourceSyntaxException e)
    { throw e;
    }
    catch (Exception e)
    { throw new ResourceSyntaxException("Illegal Parameter-Type for Resource-Command on PositionLayout (Parameter #"+(p+1)+"), Integer-Value expected:\n"+command,lineNr);
    }
  }

  /**
   * Builds a label for messages, for example "#3 'ok'" for a named component or "#3
   * [java.awt.Button]" otherwise.
   */
  protected String getInfo(int compNo)
    { Component c = (Component) VComp.elementAt(compNo);
      String n = (String)compToName.get(c);
      return "#"+compNo+(n != null ? " '"+n+"'" : " ["+c.getClass().getName()+"]");
    }
  // *******************       Layout       *******************-*********
  // **************************************************************-*********
  @Override
  public void addLayoutComponent(String name, Component comp)
  { Dimension d = new Dimension(-1,-1);

    // The lookups below use the last element of VPoint and VDimension, so they depend on this call
    // having appended the new component's entries at the end of the parallel vectors.
    super.addLayoutComponent(name,comp);

    // A given name is also written into the component; otherwise the component's own name is used.
    // A repeated name makes nameToComp point at the newer component while compToName keeps both
    // entries.
    if (name == null || name.length() == 0)
      name = comp.getName();
    else
      comp.setName(name);
    if (name != null && name.length() != 0)
    { nameToComp.put(name,comp);
      compToName.put(comp,name);
    }

    // A size of -1,-1 marks both axes as automatic, matching the autoWidth and autoHeight flags
    // set on the new constraint data.
    VDimension.setElementAt(d,VDimension.size()-1);
    AutoLayoutData a = new AutoLayoutData();
    a.autoHeight = true; a.autoWidth = true;
    // The start values are copies, so later moves of the live point during layout never change
    // what resetLayout restores.
    a.startPoint = new Point((Point)VPoint.elementAt(VPoint.size()-1));
    a.startSize = new Dimension(d);
    VAutoPos.addElement(a);
    firstLayoutDone = false;
  }

  /**
   * VAutoPos must stay index-aligned with VComp, so its entry is removed at the index found before
   * the super call.
   */
  @Override
  public void removeLayoutComponent(Component comp)
  { int i = VComp.indexOf(comp);
    String name;
    if (i >= 0)
    { super.removeLayoutComponent(comp);
      VAutoPos  .removeElementAt(i);
      firstLayoutDone = false;
      name = (String)compToName.get(comp);
      compToName.remove(comp);
      if (name != null)
        nameToComp.remove(name);
    }
    else
      System.err.println("PositionLayout.removeLayoutComponent: WARNUNG: Element nicht gefunden ("+comp+")");
  }

  /**
   * Computes the size only when no fixed minimum is stored. setBounds is false during the
   * computation so that layoutContainer calculates positions and sizes without moving any
   * component.
   */
  @Override
  public Dimension minimumLayoutSize(Container parent)
  { if (minimumDim == null)
    { sizeRequest = relayoutAllowed;
      // If relayout is disabled and a layout has already finished, only the container size is
      // rebuilt from the stored content extent.
      if (relayoutAllowed || !firstLayoutDone)
      { setBounds = false;
        try
        { layoutContainer(parent);
          // setBounds is restored on both the normal and the exception path, so a failed size
          // request cannot leave later real layouts unable to set bounds.
          setBounds = true;
        }
        catch (RuntimeException r)
        { setBounds = true;
          throw r;
        }
      }
      else
        calculateCDCO(parent);
      // Cleared again so that a following layoutContainer call reads the parent size in
      // calculateCDCO.
      sizeRequest = false;
    }
    // CD is the container size left by calculateCDCO: content extent plus insets plus twice the
    // frame distance.
    return minimumDim != null ? minimumDim : CD;
  }

  /**
   * Same procedure as minimumLayoutSize, but for the preferred size.
   */
  @Override
  public Dimension preferredLayoutSize(Container parent)
  { if (preferredDim == null)
    { sizeRequest = relayoutAllowed;
      if (relayoutAllowed || !firstLayoutDone)
      { setBounds = false;
        try
        { layoutContainer(parent);
          setBounds = true;
        }
        catch (RuntimeException r)
        { setBounds = true;
          throw r;
        }
      }
      else
        calculateCDCO(parent);
      sizeRequest = false;
    }
    return preferredDim != null ? preferredDim : CD;
  }


  /**
   * Runs the full constraint solution. Starting values are restored, edge and center alignment are
   * applied, each component is auto-positioned, and optionally spare space is handed out by
   * percentage. The cycle repeats until nothing moves. The result is then shifted by CO, and
   * bounds are set when allowed.
   */
  @Override
  public void layoutContainer(Container parent)
  { int n = parent.countComponents();
    // Upper bound on the number of passes; constraints that keep moving each other stop after
    // twenty.
    int layoutLoop = 20;
    boolean autoResizeActive = false;
    boolean autoResizeDone   = false;
    boolean autoResizeRequested = false;

    Dbg.get().println(5,this,null,"### Starting Layout... ###");
    // Guards against re-entry. A layout started while one is already running, including one
    // reached from calculateCDCO while the parent size is read, returns at once.
    if (calculatingLayout)
      return;
    calculatingLayout = true;

    int i;
    // The count comes from the layout's own vectors, not from the parent container, so only
    // registered components are processed.
    n = VComp.size();

    // Initialisierung
    for (i=0;i<n;i++)
    { AutoLayoutData a, a2;
      a = (AutoLayoutData)VAutoPos.elementAt(i);

      // ungültigen Referenzen assoziationen auflösen
      if (a.rightOf != null)
      { int i2 = VComp.indexOf(a.rightOf);
        // A relation to a component no longer in the layout is dropped. So is a right-of relation
        // to a right-aligned component, because that component's x is set by the edge rule.
        if (i2 < 0)
          a.rightOf = null;
        else
        { a2 = (AutoLayoutData)VAutoPos.elementAt(i2);
          if (a2.horizontal == RIGHT)
            a.rightOf = null;
        }
      }
      if (a.rightDistOf != null)
      { int i2 = VComp.indexOf(a.rightDistOf);
        if (i2 < 0)
          a.rightDistOf = null;
        else
        { a2 = (AutoLayoutData)VAutoPos.elementAt(i2);
          if (a2.horizontal == RIGHT)
            a.rightDistOf = null;
        }
      }
      // A left-aligned component is pinned to x 0, so any relation that would push it right is
      // removed.
      if (a.horizontal == LEFT && a.rightOf != null)
        a.rightOf = null;
      if (a.horizontal == LEFT && a.rightDistOf != null)
        a.rightDistOf = null;
      if (a.belowOf != null)
      { int i2 = VComp.indexOf(a.belowOf);
        if (i2 < 0)
          a.belowOf = null;
        else
        { a2 = (AutoLayoutData)VAutoPos.elementAt(i2);
          if (a2.vertical == DOWN)
            a.belowOf = null;
        }
      }
      if (a.belowDistOf != null)
      { int i2 = VComp.indexOf(a.belowDistOf);
        if (i2 < 0)
          a.belowDistOf = null;
        else
        { a2 = (AutoLayoutData)VAutoPos.elementAt(i2);
          if (a2.vertical == DOWN)
            a.belowDistOf = null;
        }
      }
      if (a.vertical == UP && a.belowOf != null)
        a.belowOf = null;
      if (a.vertical == UP && a.belowDistOf != null)
        a.belowDistOf = null;
      // A component with no relation and no alignment counts as already placed.
      // autoPositionComponent then does not recurse into it, and the RIGHT/DOWN special cases may
      // move it directly.
      a.isPositioned = (a.rightOf == null && a.belowOf == null && a.rightDistOf == null && a.belowDistOf == null &&
                        a.horizontal == NONE && a.vertical == NONE);
      // Auto-resizing is attempted later only if at least one component has a percentage on an
      // automatic axis.
      if ((a.autoWidth && a.autoWPerc != 0) || (a.autoHeight && a.autoHPerc != 0))
        autoResizeRequested = true;
    }

    // Restores the start points and sizes, recomputes sizes from preferred sizes and relations,
    // and rebuilds the content extent GD.
    resetLayout(false);
    // Relayout solange bis auch der letzte erkennt, dass er auf seiner Position sitzt oder aber 'layoutLoop' erreicht wurde.
    do
    { // Korrigiere Elemente, die Rechts/Unterbündig sind und keiner Anhaengen
      // Each pass starts clean; every method below that moves a component sets this flag again,
      // which decides whether another pass runs.
      positionsChanged = false; // wird durch die folgenden Methoden-Aufrufe gesetzt!
      for (i=0;i<n;i++)
      { AutoLayoutData a;
        a = (AutoLayoutData)VAutoPos.elementAt(i);
        // Edge-aligned components are reset on every pass because other steps may have moved them.
        if (a.horizontal == LEFT)
        { Point pp = (Point)VPoint.elementAt(i);
          pp.x = 0;
        }
        if (a.vertical == UP)
        { Point pp = (Point)VPoint.elementAt(i);
          pp.y = 0;
        }

        // Places the right edge on the content extent. If GD.width is 100 and the component is 130
        // wide, np is -30, so GD.width grows to 130, x becomes 0 and another pass is forced.
        if (a.horizontal == RIGHT)
        { int np = GD.width - ((Dimension)VDimension.elementAt(i)).width;
          if (np < 0)
          { GD.width -= np; np = 0; positionsChanged = true; }
          Point pp = (Point)VPoint.elementAt(i);
          Dimension pd = (Dimension)VDimension.elementAt(i);
          int ox;
          pp.x = np;

          // sonderfall => auf die gleichen Koordinaten verschieben (ohne dass ein Layout-Prozess stattfind)
          if (a.belowOf != null)
          { int i2 = VComp.indexOf(a.belowOf);
            ox = ((Point)VPoint.elementAt(i2)).x;  int ow = ((Dimension)VDimension.elementAt(i2)).width;
            AutoLayoutData op = (AutoLayoutData)VAutoPos.elementAt(i2);
            // When this component is also below another, that anchor's x (or its right edge when
            // belowOfO is RIGHT) must match. A mismatch forces another pass, and a freely placed
            // anchor is moved directly to the matching x.
            if (a.belowOfO == RIGHT ? ox+ow != pp.x+pd.width : ox != pp.x)
            { positionsChanged = true;
              if (op.isPositioned)
                repositionComponentH(a.belowOf,a.belowOfO == RIGHT ? (pp.x+pd.width)-ow : pp.x);
            }
          }
        }
        if (a.vertical == DOWN)
        { int np = GD.height - ((Dimension)VDimension.elementAt(i)).height;
          if (np < 0)
          { GD.height -= np; np = 0; positionsChanged = true; }
          Point pp = (Point)VPoint.elementAt(i);
          Dimension pd = (Dimension)VDimension.elementAt(i);
          int oy;
          pp.y = np;

          // sonderfall => auf die gleichen Koordinaten verschieben (ohne dass ein Layout-Prozess stattfind)
          if (a.rightOf != null)
          { int i2 = VComp.indexOf(a.rightOf);
            oy = ((Point)VPoint.elementAt(i2)).y;  int oh = ((Dimension)VDimension.elementAt(i2)).height;
            if (a.rightOfO == DOWN ? oy+oh != pp.y+pd.height : oy != pp.y)
            { positionsChanged = true;
              if (((AutoLayoutData)VAutoPos.elementAt(i2)).isPositioned)
                repositionComponentV(a.rightOf,a.rightOfO == DOWN ? (pp.y+pd.height)-oh : pp.y);
            }
          }
        }
      }

      // Korrigiere Elemente, die zwischen anderen Elementen dargestellt werden sollen bzw. sollte
      // (baut immer auf den Positions-Definitionen der Ursrpungs-Elemente auf)
      for (i=0;i<n;i++)
      { AutoLayoutData a;
        a = (AutoLayoutData)VAutoPos.elementAt(i);
        Point p = (Point)VPoint.elementAt(i);
        Dimension d = (Dimension)VDimension.elementAt(i);
        // A centered component drops its below-of relation and is centered together with its
        // right-of chain as one block. getCenterWidth sums the widths and gaps along the chain and
        // also clears those components' own alignments in the constraint data; resetLayout does
        // not restore them.
        if (a.horizontal == CENTER)
        {
          int width, np;
          width = d.width;
          if (a.belowOf != null)
            a.belowOf = null;
          if (a.rightOf != null)
          { if (a.rightDistOf != null)
            { if (a.rightDist != -1)
                width += a.rightDist;
              else
                width += componentDistance.width;
              width = getCenterWidth(a.rightDistOf,width);
            }
            else
            { width += componentDistance.width;
              width = getCenterWidth(a.rightOf,width);
            }
          }
          // Example: GD.width 200, this component 50 wide right of one of width 40, gap 10. The
          // block is 100 wide, np = 50, and then np = 50 + 100 - 50 = 100 is this component's x.
          // If the block is wider than GD, GD grows by twice the overflow.
          np = (GD.width - width) / 2;
          if (np < 0)
          { GD.width -= 2*np; np = 0; positionsChanged = true; }
          np = np + width - d.width;
          if (p.x != np)
          { p.x = np; positionsChanged = true; }
          // np minus the gap is the right edge of the predecessor. In the example
          // setCenterHPosition receives 90, places the 40-wide predecessor at x 50, and continues
          // along the chain.
          if (a.rightOf != null)
          { if (a.rightDistOf != null)
            { if (a.rightDist != -1)
                setCenterHPosition(a.rightDistOf,np-a.rightDist);
              else
                setCenterHPosition(a.rightDistOf,np-componentDistance.width);
            }
            else
              setCenterHPosition(a.rightOf,np-componentDistance.width);
          }
        }
        if (a.vertical == CENTER)
        {
          int height, np;
          height = d.height;
          if (a.rightOf != null)
            a.rightOf = null;
          if (a.belowOf != null)
          { if (a.belowDistOf != null)
            { if (a.belowDist != -1)
                height += a.belowDist;
              else
                height += componentDistance.height;
              height = getCenterHeight(a.belowDistOf,height);
            }
            else
            { height += componentDistance.height;
              height = getCenterHeight(a.belowOf,height);
            }
          }
          np = (GD.height - height) / 2;
          if (np < 0)
          { GD.height -= 2*np; np = 0; positionsChanged = true; }
          np = np + height - d.height;
          if (p.y != np)
          { p.y = np; positionsChanged = true; }
          if (a.belowOf != null)
          { if (a.belowDistOf != null)
            { if (a.belowDist != -1)
                setCenterVPosition(a.belowDistOf,np-a.belowDist);
              else
                setCenterVPosition(a.belowDistOf,np-componentDistance.height);
            }
            else
              setCenterVPosition(a.belowOf,np-componentDistance.height);
          }
        }
      }

      // Auto-Positionierung pro Element durchführen (werden in der Reihenfolge durchpositioniert, in der
      // die Komponenten zu diesem Layout hinzugefügt wurden).
      for (i=0;i<n;i++)
        autoPositionComponent((Component)VComp.elementAt(i));
      // Components are auto-positioned in the order they were added; references are placed first
      // through recursion.
      layoutLoop --;

      // Auto-Resizing soll nur auftreten, wenn es nicht nur sice-request ist
      autoResizeDone = autoResizeDone || autoResizeActive;
      autoResizeActive = false;
      // Spare space is distributed only after positions have settled, because CX depends on the
      // final content extent.
      if (!positionsChanged && autoResizeRequested && !autoResizeDone)
      { calculateCDCO(parent);
        // CX is the parent size minus the needed container size. A nonzero value in either
        // direction forces another pass with resized components.
        positionsChanged = (CX.width != 0 || CX.height != 0);
        autoResizeDone = !positionsChanged;
        autoResizeActive = positionsChanged;
        // Positive spare space grows sizes in place by CX times the percentage. Negative spare
        // space on either axis restarts from the start values with the same percentage applied,
        // which shrinks auto-resized components.
        if (autoResizeActive)
        { if (CX.width >= 0 && CX.height >= 0)
            updateComponentDimensions(true);
          else
            resetLayout(true);
        }
      }
    } while (positionsChanged && layoutLoop > 0);  // positionsChanged by layoutContainer, autoPositionComponent, repositionComponentH/-V!!!
    // Reaching the limit only prints a notice; the layout continues with the last computed
    // positions.
    if (layoutLoop == 0)
      System.out.println("PositionLayout: Konnte das korrekte Layout fuer den Pannel nicht berechnen "+
        "(Aufbau zu komplex, oder fehlerhafter Aufbau => Constrain-Loops!!!)");

    // Recomputes the container size, offset and limits from the final content extent and, outside
    // size requests, from the parent's actual size.
    calculateCDCO(parent);
    // Bounds are set only during a real layout and only when the parent is visible; otherwise only
    // sizes and positions are computed.
    if (setBounds && parent.isVisible())
    { Dbg.get().println(5,this,null,
    	"### Reshaping... ("+(parent != null ? parent.getClass().getName()+", "+(parent.isVisible() ? "visible" : "invisible") : "---")+") ###");
        // Bounds are changed while holding the AWT tree lock of the parent.
        synchronized (parent.getTreeLock())
        { for (i=0;i<n;i++)
          { Component c = (Component)VComp.elementAt(i);
            Dimension d = (Dimension)VDimension.elementAt(i);
            Point p = (Point)VPoint.elementAt(i);
            AutoLayoutData a = (AutoLayoutData)VAutoPos.elementAt(i);
            // Layout coordinates become container coordinates by adding the offset CO, which
            // includes insets, frame distance and any auto-centering shift.
            Rectangle newBounds = new Rectangle(p.x+CO.x,p.y+CO.y,d.width,d.height);
            if (a.fullWidth)
            { if (a.fullWidthTo != null)
              { int i2 = VComp.indexOf(a.fullWidthTo);
                // Example: target at x 200, CO.x 15, edge LEFT, distance -1 gives an end of 215;
                // with newBounds.x 100 the width is 115. A target that is not in the layout gives
                // a negative result, and negative widths are clamped to 0. Without a target the
                // width reaches CMAX.x.
                int w = i2 == -1 ? 0 : ((Point)VPoint.elementAt(i2)).x +
                        (a.fullWidthToO == LEFT ? CO.x+(a.fullWidthToD == -1 ? 0 : a.fullWidthToD) :
                                                  CO.x+((Dimension)VDimension.elementAt(i2)).width+(a.fullWidthToD == -1 ? 0 : a.fullWidthToD))
                        - newBounds.x;
                newBounds.width = (w < 0 ? 0 : w);
              }
              else
                newBounds.width = CMAX.x-newBounds.x;
            }
            if (a.fullHeight)
            { if (a.fullHeightTo != null)
              { int i2 = VComp.indexOf(a.fullHeightTo);
                // fullHeightToO is compared with LEFT, which has the same value 1 as UP. A match
                // measures to the target's top edge, and any other value to its bottom edge.
                int h = i2 == -1 ? 0 : ((Point)VPoint.elementAt(i2)).y +
                        (a.fullHeightToO == LEFT ? CO.y+(a.fullHeightToD == -1 ? 0 : a.fullHeightToD) :
                                                   CO.y+((Dimension)VDimension.elementAt(i2)).height+(a.fullHeightToD == -1 ? 0 : a.fullHeightToD))
                        - newBounds.y;
                newBounds.height = (h < 0 ? 0 : h);
              }
              else
                newBounds.height = CMAX.y-newBounds.y;
            }
            // setBounds is called only when the rectangle differs from the last one set, so
            // unchanged components cause no further component events.
            if (a.lastBounds == null || !a.lastBounds.equals(newBounds))
            { a.lastBounds = newBounds;
              c.setBounds(newBounds);
            }
          }
        }
    }
    else
      Dbg.get().println(5,this,null,"### NO-Reshaping <<<Size-Request or invisible>>>!!! ###");
    // Marks that a layout has completed; size requests use this when relayoutAllowed is false.
    firstLayoutDone = true;
    calculatingLayout = false;
    Dbg.get().println(5,this,null,"### Layout done. ###");
  }

  /**
   * With doAutoResize false, the auto-resize done flags are also cleared, so percentage sizes fall
   * back to their base values. With doAutoResize true they are left as set.
   */
  protected void resetLayout(boolean doAutoResize)
  { int i, n = VComp.size();
    if (relayoutAllowed)
    { for (i=0;i<n;i++)
      { AutoLayoutData a = (AutoLayoutData)VAutoPos.elementAt(i);
        VPoint.setElementAt(new Point(a.startPoint),i);
        VDimension.setElementAt(new Dimension(a.startSize),i);
        if (!doAutoResize)
          a.autoResizeDone = false;
      }
      // GD is replaced rather than cleared; updateComponentDimensions then rebuilds it from the
      // components.
      GD = new Dimension(0,0);
    }
    updateComponentDimensions(doAutoResize);
  }

  /**
   * The content extent is rebuilt from zero out of every component's point plus size. The memo
   * flags are cleared first so that sizes derived from other components see fresh values.
   */
  protected void updateComponentDimensions(boolean doAutoResize)
  { int i, n = VComp.size();
    GD.width = 0; GD.height = 0;
    updateDimensions();
    for (i=0;i<n;i++)
      updateComponentDimension(i,doAutoResize);
  }

  /**
   * Computes one component's size and recurses into the component it takes its width or height
   * from. The dimensionUpdated flag makes each size be computed at most once per update round,
   * however many components depend on it.
   */
  protected Dimension updateComponentDimension(int i, boolean doAutoResize)
  // Komponenten-Dimension ermitteln (Abhängigkeiten von anderen Komponenten werden beachtet)
  { AutoLayoutData a = (AutoLayoutData)VAutoPos.elementAt(i);
    Dimension d = (Dimension)VDimension.elementAt(i);
    if (a.dimensionUpdated)
    { return d;
    }
    Point p = (Point)VPoint.elementAt(i);
    Component c = (Component)VComp.elementAt(i);
    Dimension dp = c.getPreferredSize();
    int mx, my;

    // Fully expanded axes count as 0 until bounds are set. Otherwise a height derived from another
    // component wins. Next comes a percentage height: with doAutoResize it is the start height, or
    // the preferred height when the start height is -1, plus CX.height times the percentage;
    // preferred 20, CX.height 60 and 50 percent give 50. A fixed height keeps its start value.
    if (a.fullHeight)
      d.height = 0;
    else if (a.autoHeight)
    { if (a.heightFrom != null)
      { int i2 = VComp.indexOf(a.heightFrom);
        if (i2 >= 0)
        { d.height = updateComponentDimension(i2,doAutoResize).height*a.heightFromPerc / 100 + a.heightFromAdd;
          if (d.height < 0)
            d.height = 0;
        }
      }
      else if (a.autoHPerc != 0)
      { if (doAutoResize)
          d.height = (a.startSize.height >= 0 ? a.startSize.height : dp.height) + CX.height*a.autoHPerc / 100;
        else if (!a.autoResizeDone)
          d.height = (a.startSize.height >= 0 ? a.startSize.height : dp.height);
      }
      else
        d.height = dp.height;
    }
    if (d.height < 0)
      d.height = 0;

    // Width follows the same order of cases as height, using the width fields and CX.width.
    if (a.fullWidth)
      d.width = 0;
    else if (a.autoWidth)
    { if (a.widthFrom != null)
      { int i2 = VComp.indexOf(a.widthFrom);
        if (i2 >= 0)
        { d.width = updateComponentDimension(i2,doAutoResize).width*a.widthFromPerc / 100 + a.widthFromAdd;
          if (d.width < 0)
            d.width = 0;
        }
      }
      else if (a.autoWPerc != 0)
      { if (doAutoResize)
          d.width = (a.startSize.width >= 0 ? a.startSize.width : dp.width) + CX.width*a.autoWPerc / 100;
        else if (!a.autoResizeDone)
          d.width = (a.startSize.width >= 0 ? a.startSize.width : dp.width);
      }
      else
        d.width = dp.width;
    }
    if (d.width < 0)
      d.width = 0;

    // The content extent grows to cover this component, so GD ends up as the bounding box of all
    // sizes and positions computed so far.
    mx = p.x+d.width;
    my = p.y+d.height;
    if (GD.width < mx)
      GD.width = mx;
    if (GD.height < my)
      GD.height = my;

    a.dimensionUpdated = true;
    return d;
  }

  /**
   * Adds this component's width and, following rightDistOf when both links are set and rightOf
   * otherwise, the gap and the next component's width, until a component without a right-of link
   * is reached. Example: start value 60 plus a final 40-wide component gives 100.
   */
  protected int getCenterWidth(Component p, int width)
  { int i = VComp.indexOf(p);
    AutoLayoutData a = (AutoLayoutData)VAutoPos.elementAt(i);
    // The active flag marks components on the current recursion path. Revisiting one means the
    // right-of links form a loop, which is reported, and the width summed so far is returned.
    if (a.active)
    { System.err.println("PositionLayout.getCenterWidth: Cycle in Constaints found - Component "+getInfo(i));
      return width;
    }
    a.active = true;
    // Chain members give up their own below-of relation and horizontal alignment, so their x is
    // owned by the centered block.
    if (a.belowOf != null)
      a.belowOf = null;
    if (a.horizontal != NONE)
      a.horizontal = NONE;
    width += ((Dimension)VDimension.elementAt(i)).width;
    if (a.rightOf != null)
    { if (a.rightDistOf != null)
      { if (a.rightDist != -1)
          width += a.rightDist;
        else
          width += componentDistance.width;
        width = getCenterWidth(a.rightDistOf,width);
      }
      else
      { width += componentDistance.width;
        width = getCenterWidth(a.rightOf,width);
      }
    }
    a.active = false;
    return width;
  }

  protected int getCenterHeight(Component p, int height)
  { int i = VComp.indexOf(p);
    AutoLayoutData a = (AutoLayoutData)VAutoPos.elementAt(i);
    if (a.active)
    { System.err.println("PositionLayout.getCenterHeight: Cycle in Constaints found - Component "+getInfo(i));
      return height;
    }
    a.active = true;
    if (a.rightOf != null)
      a.rightOf = null;
    if (a.vertical != NONE)
      a.vertical = NONE;
    height += ((Dimension)VDimension.elementAt(i)).height;
    if (a.belowOf != null)
    { if (a.belowDistOf != null)
      { if (a.belowDist != -1)
          height += a.belowDist;
        else
          height += componentDistance.height;
        height = getCenterHeight(a.belowDistOf,height);
      }
      else
      { height += componentDistance.height;
        height = getCenterHeight(a.belowOf,height);
      }
    }
    a.active = false;
    return height;
  }

  /**
   * np is the right edge the component must end at. It subtracts its own width to get x, then
   * passes its x minus the gap on to its predecessor, laying out the chain from right to left.
   */
  protected void setCenterHPosition(Component p, int np)
  { int i = VComp.indexOf(p);
    AutoLayoutData a = (AutoLayoutData)VAutoPos.elementAt(i);
    Point pp = (Point)VPoint.elementAt(i);
    // The width is subtracted before the cycle check, and a detected cycle leaves the point
    // unchanged.
    np -= ((Dimension)VDimension.elementAt(i)).width;
    if (a.active)
    { System.err.println("PositionLayout.setCenterHPosition: Cycle in Constaints found - Component "+getInfo(i));
      return;
    }
    a.active = true;
    pp.x = np;
    if (a.rightOf != null)
    { if (a.rightDistOf != null)
      { if (a.rightDist != -1)
          setCenterHPosition(a.rightDistOf,np-a.rightDist);
        else
          setCenterHPosition(a.rightDistOf,np-componentDistance.width);
      }
      else
        setCenterHPosition(a.rightOf,np-componentDistance.width);
    }
    a.active = false;
  }

  protected void setCenterVPosition(Component p, int np)
  { int i = VComp.indexOf(p);
    AutoLayoutData a = (AutoLayoutData)VAutoPos.elementAt(i);
    Point pp = (Point)VPoint.elementAt(i);
    np -= ((Dimension)VDimension.elementAt(i)).height;
    if (a.active)
    { System.err.println("PositionLayout.setCenterVPosition: Cycle in Constaints found - Component "+getInfo(i));
      return;
    }
    a.active = true;
    pp.y = np;
    if (a.belowOf != null)
    { if (a.belowDistOf != null)
      { if (a.belowDist != -1)
          setCenterVPosition(a.belowDistOf,np-a.belowDist);
        else
          setCenterVPosition(a.belowDistOf,np-componentDistance.height);
      }
      else
        setCenterVPosition(a.belowOf,np-componentDistance.height);
    }
    a.active = false;
  }

  /**
   * Computes one component's position from its relations. A below-of anchor gives x, either
   * left-aligned or right-aligned when belowOfO is RIGHT. A right-of anchor gives y, top-aligned
   * or bottom-aligned when rightOfO is DOWN. Right-of and right-dist-of then push x past the
   * anchor plus a gap, and the vertical relations do the same for y.
   */
  protected void autoPositionComponent(Component c)
  { int xCi = 0, yCi = 0, xCDi = 0, yCDi = 0;
    int i = VComp.indexOf(c);
    AutoLayoutData a = (AutoLayoutData)VAutoPos.elementAt(i);
    Component xC = a.rightOf, yC = a.belowOf, xCD = a.rightDistOf, yCD = a.belowDistOf;
    Point xCp = null, yCp = null, xCDp = null, yCDp = null;
    Point p = (Point)VPoint.elementAt(i);
    Dimension xCd = null, yCd = null, xCDd = null, yCDd = null;
    Dimension d = (Dimension)VDimension.elementAt(i);
    int nx = p.x, ny = p.y, xCDmd = a.rightDist, yCDmd = a.belowDist;
    // The active flag detects loops in the reference graph; a loop is reported and this component
    // keeps its current position.
    if (a.active)
    { System.err.println("PositionLayout.autoPositionComponent: Cycle in Constaints found - Component "+getInfo(i));
      return;
    }
    a.active = true;

    // Each referenced component that is not marked as placed is positioned first, so its point is
    // final before this component reads it. The point and size objects are read before the
    // recursion, which updates them in place.
    if (xC != null) { xCi = VComp.indexOf(xC); xCp = (Point)VPoint.elementAt(xCi); xCd = (Dimension)VDimension.elementAt(xCi);
      if (!((AutoLayoutData)VAutoPos.elementAt(xCi)).isPositioned) { autoPositionComponent(xC); } }
    if (yC != null) { yCi = VComp.indexOf(yC); yCp = (Point)VPoint.elementAt(yCi); yCd = (Dimension)VDimension.elementAt(yCi);
      if (!((AutoLayoutData)VAutoPos.elementAt(yCi)).isPositioned) { autoPositionComponent(yC); } }
    if (xCD != null) { xCDi = VComp.indexOf(xCD); xCDp = (Point)VPoint.elementAt(xCDi); xCDd = (Dimension)VDimension.elementAt(xCDi);
      if (!((AutoLayoutData)VAutoPos.elementAt(xCDi)).isPositioned) { autoPositionComponent(xCD); } }
    if (yCD != null) { yCDi = VComp.indexOf(yCD); yCDp = (Point)VPoint.elementAt(yCDi); yCDd = (Dimension)VDimension.elementAt(yCDi);
      if (!((AutoLayoutData)VAutoPos.elementAt(yCDi)).isPositioned) { autoPositionComponent(yCD); } }
    // Set after the references are handled, so later components that refer to this one do not
    // recurse into it again in this pass.
    a.isPositioned = true;

    // Alignment comes first and the minimum distances below may then only increase the
    // coordinates.
    if (yC != null)
      nx = (a.belowOfO == RIGHT ? yCp.x + yCd.width - d.width : yCp.x);
    if (xC != null)
      ny = (a.rightOfO == DOWN ? xCp.y + xCd.height - d.height : xCp.y);
    // Example: the right-of anchor spans x 10 to 90 with a default gap of 10, so x is at least
    // 100.
    if (xC != null)
    { int mx = xCp.x+xCd.width + componentDistance.width;
      if (nx < mx)
        nx = mx;
    }
    // The right-dist-of anchor uses its own distance unless that is -1, in which case the default
    // gap applies.
    if (xCD != null)
    { int mx = xCDp.x+xCDd.width;
      if (xCDmd != -1)
        mx += xCDmd;
      else
        mx += componentDistance.width;
      if (nx < mx)
        nx = mx;
    }
    if (yC != null)
    { int my = yCp.y+yCd.height + componentDistance.height;
      if (ny < my)
        ny = my;
    }
    if (yCD != null)
    { int my = yCDp.y+yCDd.height;
      if (yCDmd != -1)
        my += yCDmd;
      else
        my += componentDistance.height;
      if (ny < my)
        ny = my;
    }

    // If the below-of anchor ends up left of this component (or its right edge left of this one's
    // right edge when right-aligned), the anchor and its own below-of chain are moved to x. A
    // column therefore lines up on its rightmost member, and the vertical check does the same for
    // rows.
    if (yC != null && (a.belowOfO == RIGHT ? yCp.x+yCd.width < nx+d.width : yCp.x < nx))
      repositionComponentH(yC,nx);
    if (xC != null && (a.rightOfO == DOWN  ? xCp.y+xCd.height < ny+d.height : xCp.y < ny))
      repositionComponentV(xC,ny);

    // Any change marks the pass as unstable. The content extent is widened to include the new
    // position.
    positionsChanged = positionsChanged || (nx != p.x || ny != p.y);
    p.x = nx; p.y = ny;
    int gdx = p.x + d.width, gdy = p.y + d.height;
      if (gdx > GD.width)
        GD.width = gdx;
      if (gdy > GD.height)
        GD.height = gdy;
    a.active = false;
  }

  /**
   * Moves c to x and, recursively, the component c is below of, keeping a column at one x. The
   * content extent is widened and another pass is forced; a loop in the below-of links is reported
   * and stops the recursion.
   */
  protected void repositionComponentH(Component c, int x)
  { int i = VComp.indexOf(c);
    AutoLayoutData a = (AutoLayoutData)VAutoPos.elementAt(i);
    Point p = (Point)VPoint.elementAt(i);
    Dimension d = (Dimension)VDimension.elementAt(i);
    if (a.active)
    { System.err.println("PositionLayout.repositionComponentH: Cycle in Constaints found - Component "+getInfo(i));
      return;
    }
    a.active = true;
    if (a.belowOf != null)
      repositionComponentH(a.belowOf,x);

    p.x = x;
    int gdx = p.x + d.width;
    if (gdx > GD.width)
      GD.width = gdx;
    positionsChanged = true;

    a.active = false;
  }

  /**
   * Vertical counterpart: moves c and its right-of chain to y.
   */
  protected void repositionComponentV(Component c, int y)
  { int i = VComp.indexOf(c);
    AutoLayoutData a = (AutoLayoutData)VAutoPos.elementAt(i);
    Point p = (Point)VPoint.elementAt(i);
    Dimension d = (Dimension)VDimension.elementAt(i);
    if (a.active)
    { System.err.println("PositionLayout.repositionComponentV: Cycle in Constaints found - Component "+getInfo(i));
      return;
    }
    a.active = true;
    if (a.rightOf != null)
      repositionComponentV(a.rightOf,y);

    p.y = y;
    int gdy = p.y + d.height;
    if (gdy > GD.height)
      GD.height = gdy;
    positionsChanged = true;

    a.active = false;
  }

  /**
   * Derives the container size CD, the content offset CO and the content limits from the content
   * extent GD and the parent's insets. During a size request the parent's current size is not
   * consulted, and CMAX and CX keep their previous values.
   */
  protected Dimension calculateCDCO(Container parent)
  { Insets ins = parent.insets();
    // Example: GD 200 by 100, insets 5 on each side and frame distance 10 give CD 230 by 130 and
    // CO at 15,15.
    CD.width = GD.width + ins.left + ins.right + 2*frameDistance.width;
    CD.height = GD.height + ins.top + ins.bottom + 2*frameDistance.height;
    CO.x = ins.left + frameDistance.width;
    CO.y = ins.top + frameDistance.height;
	CMIN .x = frameDistance.width;
	CMIN .y = frameDistance.height;
  
    if (!sizeRequest)
    { boolean save = calculatingLayout;
      calculatingLayout = true;
      // calculatingLayout is held true while the parent size is read, so any layoutContainer call
      // reached from there returns at once; the previous value is restored afterwards.
      Dimension d = parent.getSize();
      // A parent without a size yet is treated as exactly as large as needed, which makes the
      // spare space CX zero.
      if (d.width <= 0 || d.height <= 0)
        d = new Dimension(CD);
      calculatingLayout = save;
      CMAX .x = d.width - ins.right - frameDistance.width;
      CMAX .y = d.height - ins.bottom - frameDistance.height;
      // CX is negative when the parent is smaller than needed. layoutContainer then restarts
      // sizing from the start values.
      CX.width = d.width-CD.width; CX.height = d.height-CD.height;

      // Spare space is split evenly on both sides. A parent 330 wide with CD.width 230 gives
      // CX.width 100, CO.x moves from 15 to 65, and CD.width becomes 330.
      if (autoCentering)
      { if (CX.width > 0)
        { CO.x += CX.width/2;
          CD.width = d.width;
        }
        if (CX.height > 0)
        { CO.y += CX.height/2;
          CD.height = d.height;
        }
      }
    }
    return CD;
  }

  /**
   * False only while a size request runs layoutContainer, which then computes positions without
   * calling setBounds.
   */
  protected boolean setBounds = true;

  /**
   * Two-way mapping between registered names and components, used by the resource commands to
   * resolve component parameters.
   */
  protected Hashtable compToName = new Hashtable(5);
  protected Hashtable nameToComp = new Hashtable(5);

  protected Vector    VAutoPos      = new Vector();                     // Auto-Layout-Daten (Abhängigkeit, Wunschwerte, etc.)
  protected Point     AP            = new Point(0,0);             // Auto-Position einer Component
  protected Dimension CD            = new Dimension(0,0);         // Container-Dimension incl. Insets und Rand um alle Components (incl. Insets)
  protected Point     CO            = new Point(0,0);             // Container-Offset vom left,top (lOLD Insets)
  protected Dimension CX            = new Dimension(0,0);         // Container-Extension falls Parent-Container groesser ist
  protected Point     CMIN          = new Point(0,0);             // links,oben für ein Layout
  protected Point     CMAX          = new Point(0,0);             // rechts/unten für ein Layout
  protected Dimension frameDistance    = new Dimension(0,0);      // Abstand Frame -> Components
  protected Dimension componentDistance    = new Dimension(0,0);  // Default-Distanz der Components untereinander
  protected boolean   positionsChanged = false;                   // wird von layoutContainer, autoPositionComponent und
                                                                  //   repositionComponentH/-V gesetzt
  protected boolean   firstLayoutDone  = false;                   // wird vom Relayout-Vorgang selbst verpflichtet!
  protected boolean   calculatingLayout= false;                   // wird im Gegensatz zum firstLayout-flag waehrend eines Relayout-Vorgangs verpflichtet.
  /**
   * When true and the parent is larger than needed, calculateCDCO centers the whole content block
   * in the spare space.
   */
  protected boolean   autoCentering    = true;
  /**
   * True during size requests while relayout is allowed; it tells calculateCDCO not to read the
   * parent's size.
   */
  protected boolean   sizeRequest      = false;

  /**
   * LEFT, RIGHT and CENTER are the horizontal alignment values.
   */
  public static final int NONE   = 0;
  public static final int LEFT   = 1;
  public static final int RIGHT  = 2;
  public static final int CENTER = 3;
  /**
   * UP and DOWN share the values of LEFT and RIGHT, so the same int fields store alignment on
   * either axis and the axis decides which meaning applies.
   */
  public static final int UP     = 1;
  public static final int DOWN   = 2;
}
