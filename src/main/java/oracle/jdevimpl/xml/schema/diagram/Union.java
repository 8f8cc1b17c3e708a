/*
 * Draws an xsd:union box: a bold title, then a memberTypes row with a label and an editor, then
 * the facet container. One-pixel separator lines are drawn between these parts. update re-reads
 * the memberTypes attribute and shows or hides the row. The preferred size, layout and painting
 * all key off the label's visibility, so they stay consistent with each other.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import oracle.jdevimpl.xml.schema.ProxyElement;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * An xsd:union: its title, the memberTypes and the facets. The inner
 * simpleTypes are child subtrees.
 */
public class Union extends HierarchalSchemaComponent
{
  public Union(Diagram diagram, Element element)
  {
    super(diagram, element);
    setBackground(COLOR);
    setForeground(Color.BLACK);

    title = new TextComponent(diagram);
    title.setText("<union>");
    title.setFont(GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
    title.setInsets(new Insets(3, 10, 3, 10));
    add(title);

    label = new TextComponent(diagram);
    label.setText("memberTypes");
    label.setInsets(new Insets(2, 3, 2, 3));
    add(label);

    members = new AttrEditor(diagram);
    members.setInsets(new Insets(2, 3, 2, 3));
    add(members);

    facets = new FacetContainer(diagram, element);
    add(facets);

    // Called last, because update touches label and members, which must already exist.
    update();
  }

  public void update()
  {
    super.update();
    Attr attr = element.getAttributeNodeNS(null, "memberTypes");
    // Receives null when the attribute is absent, which makes getFavoriteEditor return null.
    members.setAttr(attr);
    // The editor is editable unless the element is an external ProxyElement.
    members.setEditable(!(element instanceof ProxyElement) ||
                        !((ProxyElement) element).isExternal());
    label.setVisible(attr != null);
    members.setVisible(attr != null);
  }

  private int getRowHeight()
  {
    // The taller of the label and the editor, plus 1 for the separator above, or 0 when the row is
    // hidden. For heights 16 and 18 this gives 19.
    return label.isVisible() ? Math.max(label.getPreferredHeight(), members.getPreferredHeight()) + 1 : 0;
  }

  public int getPreferredWidth()
  {
    int width = title.getPreferredWidth();
    if (label.isVisible())
    {
      // The extra pixel is the vertical line between the label and the editor.
      width = Math.max(width, label.getPreferredWidth() + members.getPreferredWidth() + 1);
    }
    width = Math.max(width, facets.getPreferredWidth());
    return width + insets.left + insets.right;
  }

  public int getPreferredHeight()
  {
    int facetHeight = facets.getPreferredHeight();
    // The facets add a separator pixel only when they have height. With insets 1 and 1, a title of
    // 20, a row of 19 and no facets, the result is 41.
    return insets.top + title.getPreferredHeight() + getRowHeight() +
      (facetHeight > 0 ? facetHeight + 1 : 0) + insets.bottom;
  }

  public void layout()
  {
    int w = width - insets.left - insets.right;
    int y = insets.top + title.getPreferredHeight();
    title.setBounds(insets.left, insets.top, w, title.getPreferredHeight());
    if (label.isVisible())
    {
      // Removes the separator pixel; the cells start one pixel below the line.
      int h = getRowHeight() - 1;
      label.setBounds(insets.left, y + 1, label.getPreferredWidth(), h);
      // The editor takes the width left after the label and the one-pixel gap.
      members.setBounds(insets.left + label.getWidth() + 1, y + 1,
                        w - label.getWidth() - 1, h);
      y += h + 1;
    }
    // Placed one pixel down even when empty; a zero height then suppresses the separator in
    // paintComponent.
    facets.setBounds(insets.left, y + 1, w, facets.getPreferredHeight());
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    int y = title.getY() + title.getHeight();
    if (label.isVisible())
    {
      // Drawn at the title's bottom, in the gap above the memberTypes row.
      g.drawLine(0, y, width - 1, y);
      int x = label.getX() + label.getWidth();
      g.drawLine(x, y, x, label.getY() + label.getHeight());
      y = label.getY() + label.getHeight();
    }
    // Uses the height set by layout, matching the gap added in getPreferredHeight.
    if (facets.getHeight() > 0)
    {
      g.drawLine(0, y, width - 1, y);
    }
  }

  protected EditableTextComponent getFavoriteEditor()
  {
    // The editor is offered only while the union has a memberTypes attribute.
    return members.getAttr() != null ? members : null;
  }

  private TextComponent title;
  private TextComponent label;
  private AttrEditor members;
  private FacetContainer facets;

  /**
   * The union box's fill color, set as its background in the constructor.
   */
  private static final Color COLOR = new Color(190, 228, 190);
}
