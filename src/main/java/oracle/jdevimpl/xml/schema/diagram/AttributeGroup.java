/*
 * Draws an XSD attribute group as a grey box in the schema diagram, with a bold name editor on top
 * and an indented attribute container below it. getPreferredWidth and getPreferredHeight add up
 * the two children, and layout places them at matching offsets. paintComponent draws an L-shaped
 * line between them. update binds the name editor to the element's name attribute, or to its ref
 * attribute when there is no name.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Shape;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * An attribute group declaration component.  Contains an attribute container and
 * a name editor.
 *
 */
public class AttributeGroup
  extends HierarchalSchemaComponent {

  /* Instance Attributes */

  private AttrEditor name; //name editor
  private AttributeContainer container;  //container for the attributes

  /* Constants */

  private static final int MINIMUM_WIDTH = 60;
  private static final Color COLOR = new Color(234, 234, 234);

  /**
   * Construct and fire up an attribute group, ready for action.
   */
  public AttributeGroup(Diagram diagram, Element element) {
    super(diagram, element);

    setBackground(COLOR);
    setForeground(Color.BLACK);

    name = new AttrEditor(diagram);
    name.setFont(GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
    name.setInsets(new Insets(3, 10, 3, 10));
    add(name);

    container = new AttributeContainer(diagram, element);
    add(container);

    update();
  }

  public int getPreferredWidth() {
    // The container is indented 10 pixels in layout, so its width plus 10 competes with the name
    // width. For example, name 50 and container 45 give max(50, 55) = 55, then the insets are
    // added and the result is raised to at least 60.
    int width = Math.max(name.getPreferredWidth(),
                         container.getPreferredWidth() + 10);
    width += insets.left + insets.right;
    width = Math.max(width, MINIMUM_WIDTH);

    return width;
  }

  public int getPreferredHeight() {
    int attHeight = container.getPreferredHeight();
    // The extra pixel leaves room for the separator line and is added only when there are
    // attributes. For example, container 40 and name 18 give 40 + 18 + insets + 1.
    return container.getPreferredHeight() + name.getPreferredHeight() +
      insets.top + insets.bottom + (attHeight > 0 ? 1 : 0);
  }

  /**
   * Here we can see the layout of the attribute group.
   */
  public void layout() {
    name.setBounds(insets.left, insets.top, width - insets.left - insets.right,
                   name.getPreferredHeight());
    // The 10-pixel indent and the 1-pixel drop match the line drawn in paintComponent at x =
    // insets.left + 9 and y = insets.top + name height.
    container.setBounds(insets.left + 10, insets.top + name.getHeight() + 1,
                        width - 10 - insets.left - insets.right,
                        height - name.getHeight() - insets.top -
                        insets.bottom - 1);
  }

  public void update() {
    // name is null until the constructor assigns it, so a call made before that leaves the editor
    // alone.
    if (name != null) {
      // A group defined by name shows its name, a group reference shows its ref value, and a null
      // is passed on when the element has neither.
      Attr attr = element.getAttributeNodeNS(null, "name");
      if (attr == null) {
        attr = element.getAttributeNodeNS(null, "ref");
      }
      name.setAttr(attr);
    }
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // This uses the same condition as the extra pixel in getPreferredHeight, so no line is drawn
    // for an empty group.
    if (container.getHeight() > 0) {
      int x = insets.left + 9;
      int y = insets.top + name.getHeight();
      g.drawLine(x, y, width - 1, y);
      g.drawLine(x, y, x, height - 1);
    }
  }

  /**
   * Gets the path for drawing connectors between components.
   */
  public Shape getDomPositionShape(DiagramComponent component,
                                   int relativePosition) {
    // The box returns no connector shape for its own attribute container; every other component is
    // handled by the superclass.
    return (component == container) ?
      null : super.getDomPositionShape(component, relativePosition);
  }

  public void handleExpandAll() {
    container.handleExpandAll();
  }

  protected EditableTextComponent getFavoriteEditor() {
    return name;
  }

}
