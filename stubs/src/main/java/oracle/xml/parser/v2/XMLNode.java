// Stand-in for the Oracle XDK's oracle.xml.parser.v2.XMLNode: what the XDK's DOM nodes (XMLDocument,
// XMLElement, XMLAttr) add to org.w3c.dom.Node; XPath is handed on to javax.xml.xpath.
package oracle.xml.parser.v2;

import java.util.Iterator;
import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Node;

public interface XMLNode {
  String lookupNamespaceURI(String prefix);

  default XMLDocument getDocument() {
    Node n = (Node) this;
    return (XMLDocument) (n.getNodeType() == Node.DOCUMENT_NODE ? n : n.getOwnerDocument());
  }

  /** The first node that the XPath expression selects from this node, or null. */
  default Node selectSingleNode(String xpath, NSResolver resolver) throws XSLException {
    XPath xp = XPathFactory.newDefaultInstance().newXPath();
    xp.setNamespaceContext(new NamespaceContext() {
      public String getNamespaceURI(String prefix) {
        String ns = resolver.resolveNamespacePrefix(prefix);
        return ns == null ? "" : ns;
      }
      public String getPrefix(String uri) { return null; }
      public Iterator<String> getPrefixes(String uri) { return null; }
    });
    try {
      return (Node) xp.evaluate(xpath, this, XPathConstants.NODE);
    } catch (XPathException e) {
      throw new XSLException(e.getMessage(), e);
    }
  }
}
