/*
 * Maps XML Schema reference attributes to the kind of component they name for ModelWalker lookups:
 * type and base name a type, and ref and substitutionGroup name an element. The default target
 * namespace comes from an enclosing xsd:schema's targetNamespace, the query is SchemaWalk.xquery
 * on the classpath, and each query gets isSchema bound to true.
 */
package oracle.jdevimpl.xml.schema.property;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;
import oracle.xquery.PreparedXQuery;

import org.w3c.dom.Node;

/**
 * A name mapping strategy that will give various pieces of information for schema 
 * aware elements
 */
public class SchemaNameMapper implements ModelWalker.NameMapper {
    /**
     * Keys are QNames in the XML Schema namespace; because ModelWalker gives unprefixed attributes
     * their owner element's namespace, a plain type attribute on an xsd:element matches.
     */
    protected Map<QName, String>  _elementLookup = new HashMap<QName, String>();
    public SchemaNameMapper() {
        super();
        _elementLookup.put(new QName("http://www.w3.org/2001/XMLSchema", "type"), "type");
        _elementLookup.put(new QName("http://www.w3.org/2001/XMLSchema", "base"), "type");
        _elementLookup.put(new QName("http://www.w3.org/2001/XMLSchema", "ref"), "element");
        _elementLookup.put(new QName("http://www.w3.org/2001/XMLSchema", "substitutionGroup"), "element");
    }
    /**
     * Returns null for an attribute not in the table, which ModelWalker.getMappedName cannot
     * handle.
     */
    public String getMappedName(QName localName) {
        return _elementLookup.get(localName);
    }

    /**
     * The XPath uses its own resolver for xsd, so it works whatever prefixes the document
     * declares; it returns "" when no enclosing schema has a targetNamespace.
     */
    public String getDefaultTargetNamespace(XMLDocument doc, XMLNode node) throws XSLException {
            Node selectSingleNode =
                node.selectSingleNode("ancestor::xsd:schema/@targetNamespace",
                                      new SchemaNameMapper.ModifiedNSResolver());
            if (selectSingleNode != null) {
                return selectSingleNode.getNodeValue();
            }
        return "";
    }
    
    public String getXQueryPath() {
        return "/oracle/jdevimpl/xml/schema/property/SchemaWalk.xquery";
    }

    public void modifyQuery(PreparedXQuery pq) {
        pq.setBoolean(new QName("isSchema"), true);
    }
    
    /**
     * Resolves only xsd, to the XML Schema namespace; any other prefix yields null.
     */
    public static class ModifiedNSResolver implements NSResolver {
        public String resolveNamespacePrefix(String prefix) {
            String namespace = null;
            if (prefix.equals("xsd"))
                namespace = "http://www.w3.org/2001/XMLSchema";
            return namespace;
        }
    }
    

}
