/*
 * Wraps a schema box together with its Expander and a cardinality label, and sizes and places the
 * three children. updateCardinality turns minOccurs and maxOccurs into the label and the dashed
 * stroke. Whether the expander shows depends on the parent Subtree's built child subtrees or,
 * before those exist, on a cached model query. The connection offsets move to the expander when it
 * is shown. TopLevelSubtree forwards expand requests from the expander to the parent Subtree.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.BasicStroke;
import java.awt.Stroke;

import org.w3c.dom.Element;

/**
 * The root of a Subtree: holds the schema component's box, the Expander at
 * the middle of its right edge and the cardinality below it. Its stroke
 * (dashed for optional particles) draws the edge from the parent.
 */
public class TopLevelComponent extends DiagramComponent
{
  public TopLevelComponent(Diagram diagram, HierarchalSchemaComponent component)
  {
    super(diagram);
    this.component = component;
    // Order matters: the expander is added last, so it is painted on top of the box and is the
    // first hit in getComponentAt, which scans the children in reverse.
    add(component);
    cardinality = new CardinalityComponent(diagram);
    add(cardinality);
    tree = new TopLevelSubtree();
    expander = new Expander(diagram, tree);
    add(expander);
    // Runs after component and cardinality are assigned, because it reads both.
    updateCardinality();
  }

  public HierarchalSchemaComponent getComponent()
  {
    return component;
  }

  public TopLevelSubtree getTree()
  {
    return tree;
  }

  /** Reads minOccurs/maxOccurs of the component's element. */
  public void updateCardinality()
  {
    Element element = component.getDomElement();
    // An absent attribute yields an empty string under DOM rules, which parseOccurs turns into 1.
    int min = parseOccurs(element.getAttributeNS(null, "minOccurs"));
    String max = element.getAttributeNS(null, "maxOccurs");
    cardinality.setMinimum(min);
    // "unbounded" maps to the UNBOUNDED constant. Any other text goes through parseOccurs.
    cardinality.setMaximum("unbounded".equals(max) ? CardinalityComponent.UNBOUNDED :
                           parseOccurs(max));
    // A minimum of 0 selects the dashed stroke. Any other minimum clears the stroke.
    setStroke(min == 0 ? OPTIONAL_STROKE : null);
    invalidate();
  }

  private static int parseOccurs(String value)
  {
    try
    {
      // trim accepts " 2 " as 2. Any RuntimeException, such as a NumberFormatException for "abc"
      // or "", or a null value, falls back to 1.
      return Integer.parseInt(value.trim());
    }
    catch (RuntimeException e)
    {
      return 1;
    }
  }

  private boolean isExpanderVisible()
  {
    // Needs both an expandable box and a Subtree parent.
    if (!component.isExpandable() || !(parent instanceof Subtree))
    {
      return false;
    }
    Subtree subtree = (Subtree) parent;
    // Once the child subtrees are built, their count decides. Before that, a model query is cached
    // in hasContent until the next invalidate.
    if (subtree.subtrees != null)
    {
      return subtree.subtrees.length > 0;
    }
    if (hasContent == null)
    {
      hasContent = ModelUtils.hasContent(diagram.getView(), component.getDomElement());
    }
    return hasContent;
  }

  /** Also forgets whether the element has content: the box invalidates when its element changes. */
  public void invalidate()
  {
    // A child's invalidate calls its parent's invalidate, so any change in the box also clears
    // this cache and forces a fresh model query.
    hasContent = null;
    super.invalidate();
  }

  public int getPreferredWidth()
  {
    int width = component.getPreferredWidth();
    if (isExpanderVisible())
    {
      // The expander straddles the box's right edge, so only half of it (11 / 2 = 5) plus 1 adds
      // width. A box 80 wide becomes 86.
      width += EXPANDER_SIZE / 2 + 1;
    }
    // The cardinality text may be wider than the box.
    return Math.max(width, cardinality.getPreferredWidth());
  }

  public int getPreferredHeight()
  {
    // The cardinality sits directly below the box.
    return component.getPreferredHeight() + cardinality.getPreferredHeight();
  }

  public void layout()
  {
    int w = component.getPreferredWidth();
    int h = component.getPreferredHeight();
    component.setBounds(0, 0, w, h);
    // Sets the field directly, so setVisible's invalidate and repaint are skipped while laying
    // out.
    expander.visible = isExpanderVisible();  // no invalidation: the sizes already count it
    // The x position is w - 6. For w = 80, h = 20 and the default child offset of 10, the expander
    // lands at (74, 5, 11, 11), centered vertically on the connection point.
    expander.setBounds(w - EXPANDER_SIZE / 2 - 1,
                       component.getChildConnectionYOffset() - EXPANDER_SIZE / 2,
                       EXPANDER_SIZE, EXPANDER_SIZE);
    int cw = cardinality.getPreferredWidth();
    // Right-aligned under the box; clamped to 0 when the text is wider than the box.
    cardinality.setBounds(Math.max(0, w - cw), h, cw, cardinality.getPreferredHeight());
  }

  public int getChildConnectionXOffset()
  {
    if (isExpanderVisible())
    {
      // Edges start at the expander's right end: w + 5, which equals 74 + 11 = 85 for w = 80.
      return component.getPreferredWidth() + EXPANDER_SIZE / 2;
    }
    return component.getX() + component.getChildConnectionXOffset();
  }

  public int getChildConnectionYOffset()
  {
    return component.getY() + component.getChildConnectionYOffset();
  }

  public int getParentConnectionXOffset()
  {
    return component.getX() + component.getParentConnectionXOffset();
  }

  public void handleExpandAll()
  {
    component.handleExpandAll();
  }

  /** Expands and collapses the Subtree this component is the root of. */
  public class TopLevelSubtree implements Expandable
  {
    public boolean isExpanded()
    {
      // Reports collapsed, and setExpanded does nothing, until this component has a Subtree
      // parent.
      return (parent instanceof Subtree) && ((Subtree) parent).isExpanded();
    }

    public void setExpanded(boolean expanded)
    {
      if (parent instanceof Subtree)
      {
        ((Subtree) parent).setExpanded(expanded);
      }
    }

    public void handleExpandAll()
    {
      if (parent instanceof Subtree)
      {
        ((Subtree) parent).handleExpandAll();
      }
    }
  }

  private final HierarchalSchemaComponent component;
  private final CardinalityComponent cardinality;
  private final Expander expander;
  private final TopLevelSubtree tree;
  /**
   * null means not yet queried.
   */
  private Boolean hasContent;

  /**
   * Integer halving gives 5, which is used for both the overlap and the offsets.
   */
  private static final int EXPANDER_SIZE = 11;
  /**
   * A one-pixel line dashed 3 on and 3 off.
   */
  private static final Stroke OPTIONAL_STROKE =
    new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f,
                    new float[] { 3.0f, 3.0f }, 0.0f);
}
