/*
 * Puts two child components on either side of a bar, stacked top and bottom or side by side, and
 * positions them itself with no layout manager. add places each child in a slot by region name.
 * The inner Splitter notes where a press began and, on release, moves the shared _position by the
 * drag distance, clamped to the panel, then calls doLayout. doLayout derives the first split from
 * preferred sizes, rescales it when the panel is resized, and gives the whole area to a lone
 * child.
 */
package com.jalnenor.ecim.foundation.gui.old;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class SplitPanel extends Container
{
  private static final long serialVersionUID = 1L;

 /**
  * VERTICAL puts component1 west and component2 east of an upright bar; HORIZONTAL puts them north
  * and south of a flat bar.
  */
 public static final int VERTICAL = 0;
  public static final int HORIZONTAL = 1;

  /**
   * Region names for add; NORTH and SOUTH match only in HORIZONTAL mode, WEST and EAST only in
   * VERTICAL mode.
   */
  public static final String NORTH = "North";
  public static final String SOUTH = "South";
  public static final String WEST = "West";
  public static final String EAST = "East";

  // size of the last layout, used to rescale the splitter position
  private Dimension oldSize = null;
  
  /**
   * Bar size along the split axis in pixels; setThickness does not relayout, so a change shows at
   * the next doLayout.
   */
  private int thickness = 8;

  private static final Dimension MAX_SIZE =
    new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);

  private int _orientation;
  /**
   * Offset of the bar from the top or left edge; -1 means the next doLayout computes it from
   * preferred sizes.
   */
  private int _position;

  private Component _component1;
  private Component _component2;
  private Component _splitter;

  /**
   * The draggable bar; mouseDragged is empty, so the split moves once on release rather than
   * following the pointer.
   */
  private class Splitter extends Component
    implements MouseListener, MouseMotionListener
  {
    private static final long serialVersionUID = 1L;
    public Splitter()
    {
      addMouseListener(this);
      addMouseMotionListener(this);
    }

    public void paint(Graphics g)
    {
      Dimension d = getSize();
      g.setColor(getBackground());
      // The last argument is true from a press until the release or click clears down.
      Frame3DTool.paintThin3DFrame(g, 1, 1, d.width - 2, d.height - 2, down != null);
    }

    public void mouseClicked(MouseEvent e)
    {
      down = null;
      setCursor(SplitPanel.this.getCursor());
      repaint();
    }

    /**
     * Press point in the bar's own coordinates, or null when no press is pending.
     */
    public Point down = null;

    public void mousePressed(MouseEvent e)
    {
      down = e.getPoint();
      repaint();
    }

    public void mouseEntered(MouseEvent e)
    {
      setCursor(new Cursor(_orientation == VERTICAL ? Cursor.W_RESIZE_CURSOR : Cursor.N_RESIZE_CURSOR));
    }

    public void mouseReleased(MouseEvent e)
    {
      setCursor(SplitPanel.this.getCursor());
      Point d = e.getPoint();
      Point ld = down;
      down = null;
      // Both points are in bar coordinates, so their difference is how far the pointer moved;
      // nothing happens before the first layout has set _position.
      if (_position >= 0 && ld != null)
      {
        Dimension s = SplitPanel.this.getSize();
        Dimension sd = Splitter.this.getSize();

        int delta;
        int maxVal;

        if (_orientation == HORIZONTAL)
        {
          delta = d.y - ld.y;
          maxVal = s.height - sd.height - _position;
        }
        else
        {
          delta = d.x - ld.x;
          maxVal = s.width - sd.width - _position;
        }

        // Clamps to the panel, e.g. position 50 and delta -80 gives -50, landing at 0; height 400,
        // bar 8, position 300 gives maxVal 92. Moves shorter than 5 pixels count as none, but a
        // clamped delta is kept.
        if (delta < 0 && _position < -delta)
          delta = -_position;
        else if (delta > 0 && delta > maxVal)
          delta = maxVal;
        else if (Math.abs(delta) < 5)
          delta = 0;

        if (delta != 0)
        {
          _position += delta;
          // doLayout rescales by the current size over oldSize; the size is unchanged, so the new
          // position carries over.
          SplitPanel.this.doLayout();
        }
      }
      repaint();
    }

    public void mouseExited(MouseEvent e)
    {
      // While a press is pending, the resize cursor stays after the pointer leaves the bar.
      if (down == null)
        setCursor(getParent().getCursor());
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    public void mouseMoved(MouseEvent e)
    {

    }
  }

  public SplitPanel()
  {
    // The default is side by side.
    this(VERTICAL);
  }

  public SplitPanel(int orientation)
  {
    // Stored without the check that setOrientation makes.
    _orientation = orientation;
    init();
  }

  public void setThickness(int t)
  {
    thickness = t;
  }

  private void init()
  {
    // The bar is added through super.add so it takes no region slot; the null layout leaves all
    // placement to doLayout.
    _splitter = new Splitter();
    _position = -1;
    setLayout(null);
    super.add(_splitter);
  }

  /**
   * Replaces and removes any child already in that slot; returns null and adds nothing when the
   * region does not fit the orientation. _position is kept, so a new child takes the current
   * split.
   */
  public Component add(Component component, String str)
  {
    if (_orientation == HORIZONTAL)
    {
      if (NORTH.equals(str))
      {
        if (_component1 != null) remove(_component1);
        _component1 = component;
      }
      else if (SOUTH.equals(str))
      {
        if (_component2 != null) remove(_component2);
        _component2 = component;
      }
      else return null;
    }
    else
    {
      if (WEST.equals(str))
      {
        if (_component1 != null) remove(_component1);
        _component1 = component;
      }
      else if (EAST.equals(str))
      {
        if (_component2 != null) remove(_component2);
        _component2 = component;
      }
      else return null;
    }

    return super.add(component);
  }

  public void setOrientation(int orientation)
    throws IllegalArgumentException
  {
    if (orientation != HORIZONTAL && orientation != VERTICAL)
      throw new IllegalArgumentException();

    if (orientation == _orientation) return;
    _orientation = orientation;
    // Resetting to -1 makes the next layout split along the new axis from preferred sizes.
    _position = -1;
    doLayout();
  }

  public int getOrientation()
  {
    return _orientation;
  }

  /**
   * Sums the sizes along the split axis and takes the larger one across it, adding the bar when
   * both children exist, e.g. VERTICAL 100x50 and 200x80 with thickness 8 gives 308x80.
   */
  public Dimension getPreferredSize()
  {
    int width, height;
    width = height = 0;

    if (_component1 != null)
    {
      Dimension d = _component1.getPreferredSize();

      width = d.width;
      height = d.height;
    }

    if (_component2 != null)
    {
      Dimension d = _component2.getPreferredSize();

      if (_orientation == HORIZONTAL)
      {
        if (width < d.width) width = d.width;
        height += d.height;
      }
      else
      {
        if (height < d.height) height = d.height;
        width += d.width;
      }
    }

    if (_component1 != null && _component2 != null)
    {
      if (_orientation == HORIZONTAL)
        height += thickness;
      else
        width += thickness;
    }

    return new Dimension(width, height);
  }

  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }

  public Dimension getMaximumSize()
  {
    return MAX_SIZE;
  }

  public void doLayout()
  {
    Rectangle bounds = getBounds();

    // getBounds is relative to the parent, so the origin is zeroed to place children inside this
    // panel.
    bounds.x = 0;
    bounds.y = 0;

    if (_component1 != null && _component2 != null)
    {
      // First layout shares the free space in proportion to preferred sizes, e.g. space 392,
      // preferred heights 100 and 300 give position 98. A preferred sum of zero splits the
      // space evenly.
      if (_position == -1)
      {

        Dimension d1 = _component1.getPreferredSize();
        Dimension d2 = _component2.getPreferredSize();

        int space;
        int sum;
        int first;

        if (_orientation == HORIZONTAL)
        {
          space = bounds.height - thickness;
          sum = d1.height + d2.height;
          first = d1.height;
        }
        else
        {
          space = bounds.width - thickness;
          sum = d1.width + d2.width;
          first = d1.width;
        }

        _position = sum == 0 ? space / 2 : (first * space) / sum;
      } else {
// re-calculate last _position due to layout size change
        if (oldSize != null) {
          
        	// Keeps the bar at the same fraction, e.g. 100 of old height 400 becomes 150 at height
        	// 600.
        	if (_orientation == HORIZONTAL)
        	{
        		// scale the position to the new height
              _position = (int)(bounds.height * ((double)_position / oldSize.height));
        	} else {
        		// scale the position to the new width
                _position = (int)(bounds.width * ((double)_position / oldSize.width));
        	}

        }     	  
      }
      

      // component1 takes the pixels before _position, the bar the next thickness pixels, and
      // component2 the rest.
      if (_orientation == HORIZONTAL)
      {
        _component1.setBounds(0, 0, bounds.width, _position);
        _splitter.setBounds(0, _position, bounds.width, thickness);
        _component2.setBounds(0, _position + thickness, bounds.width,
                              bounds.height - _position - thickness);
      }
      else
      {
        _component1.setBounds(0, 0, _position, bounds.height);
        _splitter.setBounds(_position, 0, thickness, bounds.height);
        _component2.setBounds(_position + thickness, 0, bounds.width -
                              _position - thickness, bounds.height);
      }

      // Nested containers are laid out at once so their children follow the new bounds.
      if (_component1 instanceof Container)
        ((Container)_component1).doLayout();

      if (_component2 instanceof Container)
        ((Container)_component2).doLayout();

      _splitter.setVisible(true);
      super.doLayout();

      // Remembered so the next layout can rescale _position.
      oldSize = new Dimension(bounds.width, bounds.height);
      // An empty panel leaves nothing to scale from, so the next layout recomputes the split.
      if (bounds.width <= 0 || bounds.height <= 0)
        _position = -1;
    }
    else
    {
      // A lone child fills the panel and the bar is hidden; _position is reset so adding a second
      // child recomputes the split.
      if (_component1 != null)
      {
        _component1.setBounds(bounds);
        if (_component1 instanceof Container)
          ((Container)_component1).doLayout();
      }

      if (_component2 != null)
      {
        _component2.setBounds(bounds);
        if (_component2 instanceof Container)
          ((Container)_component2).doLayout();
      }

      _splitter.setVisible(false);
      _position = -1;
    }
  }
}
