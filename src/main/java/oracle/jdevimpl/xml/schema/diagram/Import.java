/*
 * A titled grid box for an xsd:import element, showing its namespace and schemaLocation
 * attributes.
 */
package oracle.jdevimpl.xml.schema.diagram;

import org.w3c.dom.Element;

public class Import extends TitledGridComponent
{
    public Import(Diagram diagram, Element element)
    {
        super(diagram, element, "<import>");
    }

    protected String[] getDisplayAttributes()
    {
        return new String[]{"namespace", "schemaLocation"};
    }
}
