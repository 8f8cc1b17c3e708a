package oracle.jdevimpl.xml.schema;

import oracle.bali.xml.gui.base.inspector.XmlDomPropertyModel;
import oracle.bali.xml.gui.jdev.inspector.JDevInspectorGui;
import oracle.bali.xml.model.XmlView;

import org.w3c.dom.Node;

/**
 * The inspector for schema. Differs from the default one in that it has
 * special handling for namespace declarations which result in some special
 * suppressions in the normal DOM properties
 */
public class XmlSchemaInspectorGui extends JDevInspectorGui
{
    public XmlSchemaInspectorGui(XmlView xmlView)
    {
        super(xmlView);
    }
    
    /**
     * Substitutes the schema property model, so namespace declarations get their special handling
     * in the inspector.
     */
    public XmlDomPropertyModel createPropertyModel(Node node)
    {
        return new XmlSchemaPropertyModel(node, this);
    }
}
