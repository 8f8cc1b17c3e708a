/*
 * Shows a redefine element as a titled grid labelled "<redefine>", displaying its schemaLocation
 * attribute.
 */
package oracle.jdevimpl.xml.schema.diagram;

import org.w3c.dom.Element;

public class Redefine extends TitledGridComponent
{
    public Redefine(Diagram diagram, Element element)
    {
        super(diagram, element, "<redefine>");
    }

    protected String[] getDisplayAttributes()
    {
        return new String[]{"schemaLocation"};
    }
}
