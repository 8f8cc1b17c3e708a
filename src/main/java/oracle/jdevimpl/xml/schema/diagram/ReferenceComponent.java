/*
 * Shows an element's "name" attribute as a bold, padded text label and passes colour changes on to
 * that label. The width is capped at 200 pixels, and dropping onto it is refused.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

import oracle.bali.xml.dom.position.DomPosition;

import org.w3c.dom.Element;

public class ReferenceComponent extends DiagramSchemaComponent
{
    private TextComponent name;

    private static int MAXIMUM_WIDTH = 200;

    public ReferenceComponent(Diagram diagram, Element element)
    {
        super(diagram, element);

        name = new TextComponent(diagram);
        name.setText(element.getAttributeNS(null, "name"));
        name.setFont(GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
        add(name);
    }

    public void setForeground(Color foreground)
    {
        super.setForeground(foreground);
        name.setForeground(foreground);
    }

    public void setBackground(Color background)
    {
        super.setBackground(background);
        name.setBackground(background);
    }

    public void update()
    {
        super.update();

        if (name != null)
        {
            name.setText(element.getAttributeNS(null, "name"));
        }
    }

    public int getPreferredWidth()
    {
        // With insets of 5 on each side, a 250-pixel name gives 260, which is capped to 200.
        int width = insets.left + name.getPreferredWidth() + insets.right;
        width = Math.min(width, MAXIMUM_WIDTH);
        return width;
    }

    public int getPreferredHeight()
    {
        return insets.top + name.getPreferredHeight() + insets.bottom;
    }

    public void layout()
    {
        // The label fills the whole area inside the insets.
        name.setBounds(insets.left, insets.top,
                       width - insets.left - insets.right,
                       height - insets.top - insets.bottom);
    }

    public DomPosition getDomPosition(Point p)
    {
        // disable dragging of named groups
        return null;
    }
}
