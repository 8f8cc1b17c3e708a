package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Insets;

import org.w3c.dom.Element;

/**
 * A bordered box that can be the root of a Subtree: its child subtrees are
 * connected at its child connection point, its parent edge ends at its parent
 * connection point.
 */
public abstract class HierarchalSchemaComponent extends DiagramSchemaComponent
{
  public HierarchalSchemaComponent(Diagram diagram, Element element)
  {
    super(diagram, element);
    setShowBorder(true);
    insets = new Insets(1, 1, 1, 1);
  }

  /** Whether the box shows an Expander when it has content. */
  public boolean isExpandable()
  {
    return expandable;
  }

  public void setExpandable(boolean expandable)
  {
    this.expandable = expandable;
    invalidate();
  }

  /** Where the edges to the children start: by default the middle of the right edge. */
  public int getChildConnectionXOffset()
  {
    return getPreferredWidth();
  }

  public int getChildConnectionYOffset()
  {
    return getPreferredHeight() / 2;
  }

  /** Where the edge from the parent ends: by default the left edge. */
  public int getParentConnectionXOffset()
  {
    return 0;
  }

  public void update()
  {
    super.update();
    if (parent instanceof TopLevelComponent)
    {
      ((TopLevelComponent) parent).updateCardinality();
    }
  }

  private boolean expandable = true;
}
