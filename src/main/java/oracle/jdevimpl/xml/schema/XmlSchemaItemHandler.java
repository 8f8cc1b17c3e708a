/*
 * Inserts palette items into a schema view. It returns false without inserting when the base
 * model's document is invalid. For an element item dropped at a known position, it swaps the
 * palette's key for one the schema metadata resolver derives from the container node's key and the
 * element's qualified name, then runs the inherited insertion.
 */
package oracle.jdevimpl.xml.schema;

import oracle.bali.xml.addin.palette.XMLPaletteItemHandler;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.palette.VisualEditorItemHandler;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlView;

import org.w3c.dom.Node;

public class XmlSchemaItemHandler extends VisualEditorItemHandler
{
    /**
     * Returns the single handler built when the class loads.
     */
    public static XMLPaletteItemHandler getInstance()
    {
         return instance;
    }

    public boolean doInsertion(XmlView xmlView, XmlKey xmlKey,
                                DomPosition insertionPosition)
    {
        // Avoid inserting if the document is invalid
        if (!xmlView.getBaseModel().isDocumentValid())
            return false;

        // Make a more informed guess at the appropriate XmlKey based
        // on the position of the cursor.
        if (insertionPosition != null &&
                xmlKey.getNodeType() == Node.ELEMENT_NODE)
        {
            QualifiedName qname = xmlKey.getElementQName();
            Node parent = insertionPosition.getContainerNode();
            // The cast requires the view's metadata resolver to be the schema resolver; any other
            // resolver throws ClassCastException.
            XmlSchemaMetadataResolver resolver =
                (XmlSchemaMetadataResolver)xmlView.getXmlMetadataResolver();
            XmlKey parentKey = resolver.getNodeXmlKey(parent);

            xmlKey = resolver.getXmlKeyForInsertion(parentKey, qname);
        }
        return super.doInsertion(xmlView, xmlKey, insertionPosition);
    }

    private static final XMLPaletteItemHandler instance =
        new XmlSchemaItemHandler();
}
