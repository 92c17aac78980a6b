package com.jalnenor.ecim.foundation.gui.old;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * AutoLayoutData
 */
class AutoLayoutData {
	// use AutoLayout flags

	/** right of what to place (can be null) ? */
	protected Component rightOf = null;

	/** below of what to place (can be null) ? */
	protected Component belowOf = null;

	/** location of the rightOf-component is used for horizontal placement */
	protected Component rightDistOf = null;

	/** location of the belowOf-component is used for vertical placement */
	protected Component belowDistOf = null;

	/** width is computed from this component (can be null) */
	protected Component widthFrom = null;

	/** height is computed from this component (can be null) */
	protected Component heightFrom = null;

	/** this component is given as the reference to the full width size */
	protected Component fullWidthTo = null;

	/** this component is given as the reference to the full height size */
	protected Component fullHeightTo = null;

	/** start stretching this component from this position */
	protected Point startPoint = null;

	/** start stretching this component from this size */
	protected Dimension startSize = null;

	/** horizontal distance to the rightDistOf component */
	protected int rightDist = -1;

	/** vertical distance to the belowDistOf component */
	protected int belowDist = -1;

	/**
	 * mode of your vertical position ...
	 * <UL>
	 * <LI>0 = centered
	 * <LI>1 = above
	 * <LI>2 = below
	 * </UL>
	 */
	protected int rightOfO = 1;

	/**
	 * mode of your belowOf position ...
	 * <UL>
	 * <LI>0 = centered
	 * <LI>1 = above
	 * <LI>2 = below
	 * </UL>
	 */
	protected int belowOfO = 1;

	/** right of to place the component in % of the parents width */
	protected int horizontal = 0;

	/** below of to place the component in % of the parents height */
	protected int vertical = 0;

	/**
	 * mode of the width size ...
	 * <UL>
	 * <LI>0 = fill from start point of the component till "fullWidthTo"
	 * <LI>1 = fill from reverse (from right side of the component) till
	 * "fullWidthTo"
	 * <LI>2 = fill from start point of the component till "content- width"
	 * <LI>3 = fill from reverse (from right side of the component) till
	 * "content- width"
	 * </UL>
	 */
	protected int fullWidthToO = 2;

	/** this offset is added to the full width */
	protected int fullWidthToD = -1;

	/**
	 * mode of the height size ...
	 * <UL>
	 * <LI>0 = fill from start point of the component till "fullHeightTo"
	 * <LI>1 = fill from reverse (from right side of the component) till
	 * "fullHeightTo"
	 * <LI>2 = fill from start point of the component till "content- height"
	 * <LI>3 = fill from reverse (from right side of the component) till
	 * "content- height"
	 * </UL>
	 */
	protected int fullHeightToO = 2;

	/** this offset is added to the full height */
	protected int fullHeightToD = -1;

	/** true -> set width automatically (from "widthFrom" or "autoWPerc") */
	public boolean autoWidth = false;

	/** true -> set height automatically (from "heightFrom" or "autoHPerc") */
	public boolean autoHeight = false;

	/** set the width to the maximum */
	public boolean fullWidth = false;

	/** set the height to the maximum */
	public boolean fullHeight = false;

	/**
	 * auto resize done ? (if true and the last and the current bounding
	 * rectangles were equal, we do not change the size of this component
	 * because a resize action has already been done) ...
	 */
	public boolean autoResizeDone = false;

	/**
	 * percentual size of the components size - do this if instance is the
	 * container and if fullWidth / fullHeight is not set. This is only used if
	 * "autoWidth" / "autoHeight" is true.
	 */
	public int autoWPerc = 0;

	/** see "autoWPerc" */
	public int autoHPerc = 0;

	/**
	 * percentual and additional size of the components size - if wanted, this
	 * is the container to take the size (or the default parent). Takes highest
	 * priority. add any offset. This is only used if "autoWidth" / "autoHeight"
	 * is true.
	 */
	public int widthFromPerc = 100;

	/**
	 * Fixed amount added to the size taken from widthFrom after widthFromPerc is applied.
	 */
	public int widthFromAdd = 0;

	/** see "widthFromPerc" */
	public int heightFromPerc = 100;

	/**
	 * Fixed amount added to the size taken from heightFrom after heightFromPerc is applied.
	 */
	public int heightFromAdd = 0;

	/**
	 * contains the last bounds (whilst bounding rectangle will not be changed,
	 * this is null)
	 */
	public Rectangle lastBounds = null;

	// *************************************************************************
	/** already positioned ? */
	protected boolean isPositioned = false;

	/**
	 * size already computed ? (do not change the size of the Canvas because
	 * this can be changed by AWT - we may get requests for "setBounds" at early
	 * stages ...)
	 */
	protected boolean dimensionUpdated = false;

	/** is this component added to the AutoLayoutContainer ? */
	public boolean active = false;

	// *************************************************************************
	// Support for automatic positioning inside an autolayout Container
	// *************************************************************************

	/**
	 * sets right of and below of which components to place, the components
	 * and distances for the right / below offsets and the horizontal / vertical
	 * placement in % of the parent.
	 */
	public void setAutoPositioning(Component _rightOf, Component _belowOf, Component _rightDistOf,
			Component _belowDistOf, int _rightDist, int _belowDist, int _horizontal, int _vertical) {
		rightOf = _rightOf;
		belowOf = _belowOf;
		rightDistOf = _rightDistOf;
		belowDistOf = _belowDistOf;
		rightDist = _rightDist;
		belowDist = _belowDist;
		horizontal = _horizontal;
		vertical = _vertical;
	}

	/** places this component right of the specified component */
	public void isRightOf(Component _comp) {
		rightOf = _comp;
	}

	/** places this component below the specified component */
	public void isBelowOf(Component _comp) {
		belowOf = _comp;
	}

	/** sets the horizontal location of this component to right of the distance */
	public void isRightDistOf(Component _comp, int _dist) {
		rightDistOf = _comp;
		rightDist = _dist;
	}

	/** sets the vertical location of this component to below the distance */
	public void isBelowDistOf(Component _comp, int _dist) {
		belowDistOf = _comp;
		belowDist = _dist;
	}

	public void setHorizontal(int d) {
		horizontal = d;
	}

	public void setVertical(int d) {
		vertical = d;
	}

	/**
	 * Sets the belowOf placement mode: 0 centered, 1 above, 2 below.
	 */
	public void setBelowOf(int d) {
		belowOfO = d;
	}

	/**
	 * Sets the rightOf placement mode: 0 centered, 1 above, 2 below.
	 */
	public void setRightOf(int d) {
		rightOfO = d;
	}

	/**
	 * sets this component size from the given components (100 %, no offset).
	 * Use "setWidthSizing" / "setHeightSizing" instead if some special
	 * percentual offsets are wanted.
	 */
	public void setAutoSizing(Component _widthFrom, Component _heightFrom) {
		// Percentage is reset to 100 and offset to 0, so earlier setWidthSizing/setHeightSizing
		// values are dropped.
		widthFrom = _widthFrom;
		widthFromPerc = 100;
		widthFromAdd = 0;
		heightFrom = _heightFrom;
		heightFromPerc = 100;
		heightFromAdd = 0;
		// lock the component
		if (widthFrom != null) {
			// autoWidth and autoHeight are only ever set to true here, never cleared; passing null
			// leaves the previous flag.
			autoWidth = true;
		}
		if (heightFrom != null) {
			autoHeight = true;
		}
	}

	/**
	 * sets this component width from the given component with a percentual
	 * size and an additional offset.
	 */
	public void setWidthSizing(Component _comp, int perc, int add) {
		// set relation
		widthFrom = _comp;
		widthFromPerc = perc;
		widthFromAdd = add;
		// lock the component
		if (widthFrom != null) {
			autoWidth = true;
		}
	}

	/**
	 * sets this component height from the given component with a percentual
	 * size and an additional offset.
	 */
	public void setHeightSizing(Component _comp, int perc, int add) {
		// set relation
		heightFrom = _comp;
		heightFromPerc = perc;
		heightFromAdd = add;
		// lock the component
		if (heightFrom != null) {
			autoHeight = true;
		}
	}

	/** sets this component from the given percentual size of the parent */
	public void setAutoSizing(int _widthPerc, int _heightPerc) {
		// set sizes
		autoWPerc = _widthPerc;
		autoHPerc = _heightPerc;
		// lock the component
		if (autoWPerc != 0) {
			// A zero percentage does not switch auto sizing off; it only leaves the flag as it
			// was.
			autoWidth = true;
		}
		if (autoHPerc != 0) {
			autoHeight = true;
		}
	}

	/** sets this component width relative to the given value. */
	public void setWidthSizing(int _perc) {
		// set size
		autoWPerc = _perc;
		// lock the component
		if (autoWPerc != 0) {
			autoWidth = true;
		}
	}

	/** sets this component height relative to the given value. */
	public void setHeightSizing(int _perc) {
		// set size
		autoHPerc = _perc;
		// lock the component
		if (autoHPerc != 0) {
			autoHeight = true;
		}
	}

	/** sets this component to full width / height. Resets the "fullSizingTo" components */
	public void setFullSizing(boolean _width, boolean _height) {
		// set full sizing
		fullWidth = _width;
		fullHeight = _height;
		// reset the "fullSizingTo" components
		fullWidthTo = null;
		fullHeightTo = null;
	}

	/** sets this component to full width. Resets the "fullWidthTo" component */
	public void setFullWidth(boolean _active) {
		// set full sizing
		fullWidth = _active;
		// reset the "fullSizingTo" components
		fullWidthTo = null;
	}

	/** sets this component to full height. Resets the "fullHeightTo" component */
	public void setFullHeight(boolean _active) {
		// set fullHeight setting
		fullHeight = _active;
		// reset the "fullSizingTo" components
		fullHeightTo = null;
	}

	/** sets this component to full width up to the given component */
	public void setFullWidth(Component _comp, int _o, int _dist) {
		// A null component switches full width off; otherwise full width runs to this component
		// using mode _o (0-3) and offset _dist.
		fullWidth = (_comp != null);
		fullWidthTo = _comp;
		fullWidthToO = _o;
		fullWidthToD = _dist;
	}

	/** sets this component to full height up to the given component */
	public void setFullHeight(Component _comp, int _o, int _dist) {
		// A null component switches full height off; otherwise full height runs to this component
		// using mode _o (0-3) and offset _dist.
		fullHeight = (_comp != null);
		fullHeightTo = _comp;
		fullHeightToO = _o;
		fullHeightToD = _dist;
	}
}
