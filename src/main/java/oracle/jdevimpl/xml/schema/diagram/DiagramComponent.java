package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.Arrays;

import oracle.bali.xml.dom.position.DomPosition;

/**
 * The root of the light-weight component tree drawn by a Diagram. Bounds are
 * relative to the parent component and unzoomed: the Diagram applies the zoom
 * when it paints and when it finds the component under a point.
 */
public class DiagramComponent
{
  public DiagramComponent(Diagram diagram)
  {
    this.diagram = diagram;
  }

  public int getX()
  {
    return x;
  }

  public int getY()
  {
    return y;
  }

  public int getWidth()
  {
    return width;
  }

  public int getHeight()
  {
    return height;
  }

  public void setBounds(int x, int y, int width, int height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public Rectangle getBounds(Rectangle r)
  {
    if (r == null)
    {
      r = new Rectangle();
    }
    r.setBounds(x, y, width, height);
    return r;
  }

  public DiagramComponent getParent()
  {
    return parent;
  }

  public void setParent(DiagramComponent parent)
  {
    this.parent = parent;
  }

  public void add(DiagramComponent child)
  {
    if (children == null)
    {
      children = new DiagramComponent[4];
    }
    else if (numChildren == children.length)
    {
      children = Arrays.copyOf(children, numChildren * 2);
    }
    children[numChildren++] = child;
    child.parent = this;
    invalidate();
  }

  public void remove(DiagramComponent child)
  {
    int i = indexOf(child);
    if (i >= 0)
    {
      System.arraycopy(children, i + 1, children, i, numChildren - i - 1);
      children[--numChildren] = null;
      child.parent = null;
      invalidate();
    }
  }

  public int getChildCount()
  {
    return numChildren;
  }

  public DiagramComponent getChild(int index)
  {
    return children[index];
  }

  /** The sibling after the given child, or null. */
  public DiagramComponent getNextChild(DiagramComponent child)
  {
    int i = indexOf(child);
    return (i >= 0 && i < numChildren - 1) ? children[i + 1] : null;
  }

  /** The sibling before the given child, or null. */
  public DiagramComponent getPreviousChild(DiagramComponent child)
  {
    int i = indexOf(child);
    return (i > 0) ? children[i - 1] : null;
  }

  private int indexOf(DiagramComponent child)
  {
    for (int i = 0; i < numChildren; i++)
    {
      if (children[i] == child)
      {
        return i;
      }
    }
    return -1;
  }

  public boolean isVisible()
  {
    return visible;
  }

  public void setVisible(boolean visible)
  {
    if (this.visible != visible)
    {
      this.visible = visible;
      invalidate();
      repaint();
    }
  }

  public void repaint()
  {
    if (diagram != null)
    {
      diagram.repaint();
    }
  }

  /**
   * Marks the layout as stale. Propagates up to the parent (which caches
   * sizes computed from its children) and finally to the diagram.
   */
  public void invalidate()
  {
    if (parent != null)
    {
      parent.invalidate();
    }
    else if (diagram != null)
    {
      diagram.componentInvalidated(this);
    }
  }

  public int getPreferredWidth()
  {
    return insets.left + insets.right;
  }

  public int getPreferredHeight()
  {
    return insets.top + insets.bottom;
  }

  /** Places the children; called top-down after setBounds. */
  public void layout()
  {
  }

  void layoutTree()
  {
    layout();
    for (int i = 0; i < numChildren; i++)
    {
      if (children[i].visible)
      {
        children[i].layoutTree();
      }
    }
  }

  public void setInsets(Insets insets)
  {
    this.insets = insets;
    invalidate();
  }

  public Insets getInsets()
  {
    return insets;
  }

  public void setForeground(Color foreground)
  {
    this.foreground = foreground;
    repaint();
  }

  /** The foreground; inherited from the parent when not set. */
  public Color getForeground()
  {
    if (foreground != null)
    {
      return foreground;
    }
    return (parent != null) ? parent.getForeground() : Color.BLACK;
  }

  public void setBackground(Color background)
  {
    this.background = background;
    repaint();
  }

  /** The fill color; inherited from the parent when not set (null for none). */
  public Color getBackground()
  {
    return (background != null || parent == null) ? background : parent.getBackground();
  }

  /** The color of the border and of lines drawn by paintComponent. */
  public Color getBorderColor()
  {
    return Color.BLACK;
  }

  public void setShowBorder(boolean showBorder)
  {
    this.showBorder = showBorder;
    repaint();
  }

  public void setStroke(Stroke stroke)
  {
    this.stroke = stroke;
  }

  public Stroke getStroke()
  {
    return stroke;
  }

  public Shape getShape()
  {
    return new Rectangle(0, 0, width - 1, height - 1);
  }

  public Shape getShapeWithBorder()
  {
    return getShape();
  }

  /**
   * Fills the shape with the background (unless the parent's, already painted), then paints
   * the component and its children with the border color set as the current color.
   */
  public void paint(Graphics g)
  {
    Color background = getBackground();
    if (background != null && (parent == null || !background.equals(parent.getBackground())))
    {
      g.setColor(background);
      ((Graphics2D) g).fill(getShape());
    }
    g.setColor(getBorderColor());
    paintComponent(g);
    g.setColor(getBorderColor());
    paintChildren(g);
  }

  /** Draws the border, if shown. */
  public void paintComponent(Graphics g)
  {
    if (showBorder)
    {
      Graphics2D g2 = (Graphics2D) g;
      Stroke oldStroke = g2.getStroke();
      if (stroke != null)
      {
        g2.setStroke(stroke);
      }
      g2.draw(getShape());
      g2.setStroke(oldStroke);
    }
  }

  /** Paints the visible children that meet the clip, each on its own copy of g. */
  public void paintChildren(Graphics g)
  {
    Rectangle clip = g.getClipBounds();
    for (int i = 0; i < numChildren; i++)
    {
      DiagramComponent child = children[i];
      if (child.visible && (clip == null || clip.intersects(child.x - 2, child.y - 2,
                                                            child.width + 4, child.height + 4)))
      {
        Graphics cg = g.create();
        cg.translate(child.x, child.y);
        child.paint(cg);
        cg.dispose();
      }
    }
  }

  /** Releases listeners; recursive and idempotent. */
  public void destroy()
  {
    if (destroyed)
    {
      return;
    }
    destroyed = true;
    for (int i = 0; i < numChildren; i++)
    {
      children[i].destroy();
    }
    if (diagram != null)
    {
      diagram.forget(this);
    }
  }

  /** Re-reads the model. */
  public void update()
  {
  }

  public void handleExpandAll()
  {
  }

  public String getLastError()
  {
    return lastError;
  }

  void setLastError(String lastError)
  {
    this.lastError = lastError;
  }

  public Color getErrorColor()
  {
    return GraphicsUtils.ERROR_COLOR;
  }

  /**
   * The DOM position for a drop at the given point, in this component's
   * coordinates: by default that of the child under the point.
   */
  public DomPosition getDomPosition(Point p)
  {
    for (int i = numChildren - 1; i >= 0; i--)
    {
      DiagramComponent child = children[i];
      if (child.visible && child.getBounds(null).contains(p))
      {
        p.translate(-child.x, -child.y);
        DomPosition pos = child.getDomPosition(p);
        p.translate(child.x, child.y);
        if (pos != null)
        {
          return pos;
        }
      }
    }
    return null;
  }

  /**
   * The drop indicator for a position relative (0 inside, 1 before, 2 after)
   * to the given child, in this component's coordinates.
   */
  public Shape getDomPositionShape(DiagramComponent child, int relativePosition)
  {
    return AffineTransform.getTranslateInstance(child.x, child.y).
      createTransformedShape(child.getShapeWithBorder());
  }

  /** The deepest visible component at the point, in this component's coordinates. */
  DiagramComponent getComponentAt(int px, int py)
  {
    if (!visible || px < 0 || py < 0 || px >= width || py >= height)
    {
      return null;
    }
    for (int i = numChildren - 1; i >= 0; i--)
    {
      DiagramComponent child = children[i];
      DiagramComponent c = child.getComponentAt(px - child.x, py - child.y);
      if (c != null)
      {
        return c;
      }
    }
    return this;
  }

  protected Diagram diagram;
  protected Insets insets = new Insets(0, 0, 0, 0);
  protected int x, y, width, height;
  protected DiagramComponent parent;
  protected DiagramComponent[] children;
  protected int numChildren;

  boolean visible = true;
  private boolean showBorder;
  private boolean destroyed;
  private Color foreground;
  private Color background;
  private Stroke stroke;
  private String lastError;
}
