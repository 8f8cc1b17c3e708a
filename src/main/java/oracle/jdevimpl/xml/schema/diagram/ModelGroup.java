/*
 * Gives model-group boxes an outline shaped like a rectangle whose four corners are cut by small
 * pixel steps, built from the component's current width and height.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Polygon;
import java.awt.Shape;

import org.w3c.dom.Element;

public abstract class ModelGroup extends HierarchalSchemaComponent
{
    public ModelGroup(Diagram diagram, Element element)
    {
        super(diagram, element);
    }


    public Shape getShape()
    {
        // rectangle with stepped (rounded) corners
        int w2 = getWidth();
        int h2 = getHeight();

        // Each corner steps inward over 7 pixels, and the first and last points are both (0,6),
        // which closes the outline; at width 60 the top edge runs from x=6 to x=53.
        int[] xp = {0,    1,       1,       2,       3,       4,       5,       6,
                    w2-7, w2-6,    w2-5,    w2-4,    w2-3,    w2-2,    w2-2,    w2-1,
                    w2-1, w2-2,    w2-2,    w2-3,    w2-4,    w2-5,    w2-6,    w2-7,
                    6,    5,       4,       3,       2,       1,       1,       0,   0};

        int[] yp = {6,    5,       4,       3,       2,       1,       1,       0,
                    0,    1,       1,       2,       3,       4,       5,       6,
                    h2-7, h2-6,    h2-5,    h2-4,    h2-3,    h2-2,    h2-2,    h2-1,
                    h2-1, h2-2,    h2-2,    h2-3,    h2-4,    h2-5,    h2-6,    h2-7,
                    6};

        return new Polygon(xp, yp, xp.length);
    }
}
