/*
 * Shows the component for a reference's target element beneath a hidden root, kept expanded. When
 * the reference is external or is not of the ref kind, a box is drawn instead: a 2-pixel border
 * and a dark header band with the target's name centred in grey. The box uses the external or the
 * local reference colours. Without the box, the contents appear with the inherited colours and
 * border.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Shape;

import oracle.jdevimpl.xml.schema.ReferenceNode;
import oracle.jdevimpl.xml.schema.SchemaConstants;

import org.w3c.dom.Element;

public class ReferenceSubtree extends Subtree
{
    private ReferenceNode reference;
    private ReferenceComponent name;
    private boolean showBox;

    public ReferenceSubtree(Diagram diagram, ReferenceNode reference)
    {
        super(diagram, new TopLevelComponent(diagram,
                diagram.getComponentFactory().createSchemaComponent(diagram, reference.getReferee())));

        this.reference = reference;
        // A plain ref to a local target is shown without the box.
        this.showBox = reference.isExternal() || ModelUtils.getRefType(reference.getReferenceAttr()) != SchemaConstants.REFERENCE_TYPE_REF;

        if (showBox)
        {
            setShowBorder(true);
            setStroke(new BasicStroke(2.0f));
            name = new ReferenceComponent(diagram, (Element)reference.getReferee());
        }

        if (reference.isExternal())
        {
            if (showBox)
            {
                setBackground(GraphicsUtils.EXTERNAL_REFERENCE_COLOR);
                setForeground(GraphicsUtils.EXTERNAL_REFERENCE_COLOR_DARK);
                name.setBackground(GraphicsUtils.EXTERNAL_REFERENCE_COLOR_DARK);
            }
        }
        else
        {
            if (showBox)
            {
                setBackground(GraphicsUtils.REFERENCE_COLOR);
                setForeground(GraphicsUtils.REFERENCE_COLOR_DARK);
                name.setBackground(GraphicsUtils.REFERENCE_COLOR_DARK);
            }
        }

        if (showBox)
        {
            name.setForeground(Color.GRAY);
            name.setInsets(new Insets(0, 0, 0, 0));
            add(name);
        }

        // The wrapping root is hidden, so only the expanded contents of the target appear.
        root.setVisible(false);
        setExpanded(true);
    }

    protected void computeSizes()
    {
        if (showBox)
        {
            // The top inset reserves the header plus 11 pixels; a 16-pixel name gives a top inset
            // of 27. The insets are replaced before super.computeSizes() so that computation works
            // with the header space.
            insets = new Insets(name.getPreferredHeight() + 11, 10, 10, 10);
        }
        super.computeSizes();
    }

    public int getPreferredWidth()
    {
        int width = super.getPreferredWidth();
        if (showBox)
        {
            // The box is at least 2 pixels wider than the header name; for example, contents 80
            // wide and a 120-pixel name give 122.
            width = Math.max(width, name.getPreferredWidth() + 2);
        }
        return width;
    }

    public int getPreferredHeight()
    {
        int height = super.getPreferredHeight();
        return height;
    }

    public void layout()
    {
        if (showBox)
        {
            int nameWidth = name.getPreferredWidth();
            // The name is centred across the width, one pixel from the top; a width of 200 and a
            // 120-pixel name place it at x=40.
            name.setBounds((width - nameWidth) / 2, 1, nameWidth,
                            name.getPreferredHeight());
        }
        super.layout();
    }

    public Shape getDomPositionShape(DiagramComponent component, int relativePosition)
    {
        if (component == name)
        {
            // disable dragging of named groups
            return null;
        }
        return super.getDomPositionShape(component, relativePosition);
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (showBox)
        {
            Color oldColor = g.getColor();

            if (reference.isExternal())
                g.setColor(GraphicsUtils.EXTERNAL_REFERENCE_COLOR_DARK);
            else
                g.setColor(GraphicsUtils.REFERENCE_COLOR_DARK);
            // Painted after the superclass, so the dark band covers everything from the top down
            // to the bottom of the name.
            g.fillRect(0, 0, width, name.getY() + name.getHeight());
            g.setColor(oldColor);
        }
    }

    public Color getBackground()
    {
        // When the box is shown, these fixed colours are returned no matter what setBackground
        // received.
        if (showBox)
        {
            if (reference.isExternal())
            {
                return GraphicsUtils.EXTERNAL_REFERENCE_COLOR;
            }
            else
            {
                return GraphicsUtils.REFERENCE_COLOR;
            }
        }
        return super.getBackground();
    }

    public Color getBorderColor()
    {
        if (showBox)
        {
            if (reference.isExternal())
            {
                return GraphicsUtils.EXTERNAL_REFERENCE_COLOR_DARK;
            }
            else
            {
                return GraphicsUtils.REFERENCE_COLOR_DARK;
            }
        }
        return super.getBorderColor();
    }
}
