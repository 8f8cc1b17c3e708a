/*
 * A titled grid box for an xsd:include element, showing only its schemaLocation attribute.
 */
package oracle.jdevimpl.xml.schema.diagram;

import org.w3c.dom.Element;

public class Include extends TitledGridComponent
{
    public Include(Diagram diagram, Element element)
    {
        super(diagram, element, "<include>");
    }

    protected String[] getDisplayAttributes()
    {
        return new String[]{"schemaLocation"};
    }
}
