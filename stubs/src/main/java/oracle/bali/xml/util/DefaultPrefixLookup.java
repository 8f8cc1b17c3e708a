// Stand-in for JDeveloper's oracle.bali.xml.util.DefaultPrefixLookup (host program): the prefix to declare for a
// namespace that has none in scope (the document's root declarations first, then well-known ones, then "ns").
package oracle.bali.xml.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DefaultPrefixLookup {
  private final Document _document;

  public DefaultPrefixLookup(Document document) { _document = document; }

  public String getDefaultPrefix(String namespace) {
    Element root = _document == null ? null : _document.getDocumentElement();
    if (root != null) {
      NamedNodeMap attrs = root.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++) {
        Node a = attrs.item(i);
        if ("xmlns".equals(a.getPrefix()) && namespace.equals(a.getNodeValue())) return a.getLocalName();
      }
    }
    if ("http://www.w3.org/2001/XMLSchema".equals(namespace)) return "xsd";
    if ("http://xmlns.oracle.com/xdb".equals(namespace)) return "xdb";
    return "ns";
  }
}
