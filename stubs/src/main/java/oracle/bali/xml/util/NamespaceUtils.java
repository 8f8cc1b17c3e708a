// Stand-in for JDeveloper's oracle.bali.xml.util.NamespaceUtils (host program): gives a new node (and its
// subtree) prefixes that resolve to its namespaces once it is inserted under parent, declaring missing ones.
package oracle.bali.xml.util;

import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class NamespaceUtils {
  private static final String XMLNS = "http://www.w3.org/2000/xmlns/";

  private NamespaceUtils() {}

  public static void fixPrefixes(Node parent, Node newNode, DefaultPrefixLookup lookup) { fix(newNode, newNode, parent, lookup); }

  // n's prefix and, for the new node itself, its attributes' prefixes; then n's element children
  private static void fix(Node n, Node root, Node parent, DefaultPrefixLookup lookup) {
    if (n.getNodeType() != Node.ELEMENT_NODE) return;
    Element e = (Element) n;
    e.setPrefix(prefixFor(e, e.getNamespaceURI(), e.getPrefix(), false, root, parent, lookup));
    if (n == root) {
      List<Attr> attrs = new ArrayList<>();
      NamedNodeMap map = e.getAttributes();
      for (int i = 0; i < map.getLength(); i++) attrs.add((Attr) map.item(i));
      for (Attr a : attrs)
        if (a.getNamespaceURI() != null && !XMLNS.equals(a.getNamespaceURI()) && !"http://www.w3.org/XML/1998/namespace".equals(a.getNamespaceURI()))
          a.setPrefix(prefixFor(e, a.getNamespaceURI(), a.getPrefix(), true, root, parent, lookup));
    }
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) fix(c, root, parent, lookup);
  }

  // a prefix bound to ns where e will be (keeping current if it already is), declaring one on e if need be
  private static String prefixFor(Element e, String ns, String current, boolean attr, Node root, Node parent, DefaultPrefixLookup lookup) {
    if (ns == null || ns.isEmpty()) {
      if (!attr && !"".equals(resolve(e, null, root, parent))) e.setAttributeNS(XMLNS, "xmlns", "");
      return null;
    }
    if (current != null && ns.equals(resolve(e, current, root, parent))) return current;
    if (ns.equals(resolve(e, null, root, parent)) && !attr) return null;
    for (Node s = e; s != null; s = up(s, root, parent)) {
      NamedNodeMap m = s.getAttributes();
      for (int i = 0; m != null && i < m.getLength(); i++) {
        Node a = m.item(i);
        if ("xmlns".equals(a.getPrefix()) && ns.equals(a.getNodeValue()) && ns.equals(resolve(e, a.getLocalName(), root, parent)))
          return a.getLocalName();
      }
    }
    String p = lookup != null ? lookup.getDefaultPrefix(ns) : "ns";
    if (ns.equals(resolve(e, p, root, parent))) return p; // bound by a detached ancestor's own prefix
    String base = p;
    for (int i = 1; resolve(e, p, root, parent) != null; i++) p = base + i;
    e.setAttributeNS(XMLNS, "xmlns:" + p, ns);
    return p;
  }

  // the namespace bound to prefix (null: the default namespace, "" if none) in e's future scope
  private static String resolve(Element e, String prefix, Node root, Node parent) {
    for (Node s = e; s != null; s = up(s, root, parent)) {
      if (s.getNodeType() != Node.ELEMENT_NODE) continue;
      Element el = (Element) s;
      Attr a = prefix == null ? el.getAttributeNodeNS(XMLNS, "xmlns") : el.getAttributeNodeNS(XMLNS, prefix);
      if (a != null) return a.getValue();
      if (s != e && prefix != null && prefix.equals(el.getPrefix())) return el.getNamespaceURI();
    }
    return prefix == null ? "" : null;
  }

  private static Node up(Node n, Node root, Node parent) { return n == root ? parent : n.getParentNode(); }
}
