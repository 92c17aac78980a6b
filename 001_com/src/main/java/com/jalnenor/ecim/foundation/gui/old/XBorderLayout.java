package com.jalnenor.ecim.foundation.gui.old;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Layout that splits free width and height differently from BorderLayout: one chosen horizontal
 * area (WEST, CENTER or EAST) and one vertical area (NORTH, CENTER or SOUTH) take the leftover
 * space, and the other areas get their preferred size.
 */
public class XBorderLayout extends BorderLayout {
	private static final long serialVersionUID = 1L;
	/**
	 * One letter per area; a position in this string is the index into comps, so N=0, W=1, C=2,
	 * E=3, S=4.
	 */
	protected final static String aprefs    = "NWCES";
	protected Component[]         comps     = new Component[aprefs.length()];

	public XBorderLayout() {
		super();
	}

	public XBorderLayout(String _hspace, String _vspace) {
		this();
		setHSpaceArea(_hspace);
		setVSpaceArea(_vspace);
	}

	/**
	 * Both gap arguments are passed on as 0 to BorderLayout, so hgap and vgap have no effect.
	 */
	public XBorderLayout(int hgap, int vgap) {
		super(0, 0);
	}

	/**
	 * Only the first letter counts, in any case, so "Center" and "c" both map to 2. Null, empty or
	 * unknown names fall back to the CENTER index.
	 */
	static final int getCompIdx(String area) {
		if (area == null || area.length() == 0)
			return getCompIdx(BorderLayout.CENTER);
		int i = aprefs.indexOf(area.toUpperCase().charAt(0));
		return i > -1 ? i : getCompIdx(BorderLayout.CENTER);
	}

	/**
	 * ci is a static field, so it is already set when this instance field is initialised, even
	 * though it is declared further down.
	 */
	protected int hspace = ci;
	protected int vspace = ci;

	static final int ni = getCompIdx(BorderLayout.NORTH);
	static final int wi = getCompIdx(BorderLayout.WEST);
	static final int ci = getCompIdx(BorderLayout.CENTER);
	static final int ei = getCompIdx(BorderLayout.EAST);
	static final int si = getCompIdx(BorderLayout.SOUTH);

	public Component getComponent(String orient) {
		return comps[getCompIdx(orient)];
	}

	/** set the area for horizontal space, valid values are WEST, CENTER or EAST */
	public XBorderLayout setHSpaceArea(String area) {
		int h = getCompIdx(area);
		// NORTH or SOUTH cannot be the horizontal space area; they are replaced by CENTER.
		hspace = h == ni || h == si ? ci : h;
		return this;
	}

	/** set the area for vertical space, valid values are NORTH, CENTER or SOUTH */
	public XBorderLayout setVSpaceArea(String area) {
		int v = getCompIdx(area);
		// WEST or EAST cannot be the vertical space area; they are replaced by CENTER.
		vspace = v == wi || v == ei ? ci : v;
		return this;
	}

	/**
	 * adds the specified component to the layout.
	 * 
	 * @param name the component name
	 * @param comp the layout component.
	 */
	public void addLayoutComponent(String name, Component comp) {
		super.addLayoutComponent(name, comp);
		// Only one component is kept per area; a later add to the same area replaces the earlier
		// one here.
		comps[getCompIdx(name)] = comp;
	}

	/** remove the component from the layout */
	public void removeLayoutComponent(Component comp) {
		super.removeLayoutComponent(comp);
		for (int i = comps.length - 1; i >= 0; --i)
			if (comps[i] == comp)
				comps[i] = null;
	}

	int cWidth(int idx) {
		return comps[idx] == null ? 0 : comps[idx].getSize().width;
	}

	int cHeight(int idx) {
		return comps[idx] == null ? 0 : comps[idx].getSize().height;
	}

	/** layout the container. */
	public void layoutContainer(Container ct) {
		Insets i = ct.getInsets();

		// the bounds
		int ymin = i.top;
		// The usable area is the container size minus its insets.
		int ymax = ct.getSize().height - i.bottom;
		int xmin = i.left;
		int xmax = ct.getSize().width - i.right;

		// the preferred sizes
		Dimension dn = new Dimension(0, 0);
		Dimension dw = new Dimension(0, 0);
		Dimension dc = new Dimension(0, 0);
		Dimension de = new Dimension(0, 0);
		Dimension ds = new Dimension(0, 0);

		// the given points
		int x1 = hspace == wi ? xmax - cWidth(ei) - cWidth(ci) : xmin + cWidth(wi);
		int x2 = hspace == ei ? xmin + cWidth(wi) + cWidth(ci) : xmax - cWidth(ei);
		int y1 = vspace == ni ? ymax - cHeight(si) - cHeight(ci) : ymin + cHeight(ni);
		int y2 = vspace == si ? ymin + cHeight(ni) + cHeight(ci) : ymax - cHeight(si);

		// at first I like to calculate the preferred height of north/south

		// north
		if (comps[ni] != null) {
			// North gets the full width before its preferred size is read, so a component whose
			// height depends on its width can report a matching height.
			comps[ni].setSize(xmax - xmin, y1 - ymin);
			dn = comps[ni].getPreferredSize();
			// North keeps its preferred height unless it is the vertical space area.
			if (vspace != ni)
				y1 = ymin + dn.height;
		}

		// south
		if (comps[si] != null) {
			comps[si].setSize(xmax - xmin, ymax - y2);
			ds = comps[si].getPreferredSize();
			if (vspace != si)
				y2 = ymax - ds.height;
		}

		// west
		if (comps[wi] != null) {
			// West and east are sized only after north and south have fixed y1 and y2, so they get
			// the remaining height.
			comps[wi].setSize(x1 - xmin, y2 - y1);
			dw = comps[wi].getPreferredSize();
			if (hspace != wi)
				x1 = xmin + dw.width;
		}

		// east
		if (comps[ei] != null) {
			comps[ei].setSize(xmax - x2, y2 - y1);
			de = comps[ei].getPreferredSize();
			if (hspace != ei)
				x2 = xmax - de.width;
		}

		// center
		if (comps[ci] != null) {
			comps[ci].setSize(x2 - x1, y2 - y1);
			dc = comps[ci].getPreferredSize();
			// If the centre is not the horizontal space area, it keeps its preferred width, and
			// the west or east side absorbs the remainder.
			if (hspace != ci)
				if (hspace == ei)
					x2 = xmin + dw.width + dc.width;
				else
					x1 = xmax - de.width - dc.width;
		}

		// now, re-calculate the available size for comp area
		if (vspace != ci)
			if (vspace == ni)
				y1 = ymax - ds.height - Math.max(Math.max(dw.height, dc.height), de.height);
			else
				y2 = ymin + dn.height + Math.max(Math.max(dw.height, dc.height), de.height);

		// now set the bounds.
		if (comps[ni] != null)
			comps[ni].setBounds(xmin, ymin, xmax - xmin, y1 - ymin);
		if (comps[wi] != null)
			comps[wi].setBounds(xmin, y1, x1 - xmin, y2 - y1);
		if (comps[ci] != null)
			comps[ci].setBounds(x1, y1, x2 - x1, y2 - y1);
		if (comps[ei] != null)
			comps[ei].setBounds(x2, y1, xmax - x2, y2 - y1);
		if (comps[si] != null)
			comps[si].setBounds(xmin, y2, xmax - xmin, ymax - y2);
	}

	//
	// extra functions
	//
	protected Dimension minPrefLayoutSize = null;

	/** set the new minimum prefered size for the layout component. */
	public XBorderLayout setMinimumPreferredLayoutSize(Dimension d) {
		minPrefLayoutSize = d;
		return this;
	}

	/** overwrite the layout for setting additional minimumPreferredSize */
	@Override
	public Dimension preferredLayoutSize(Container target) {
		Dimension d = super.preferredLayoutSize(target);
		if (minPrefLayoutSize != null)
			d = new Dimension(Math.max(minPrefLayoutSize.width, d.width), Math.max(minPrefLayoutSize.height, d.height));
		return d;
	}

}
