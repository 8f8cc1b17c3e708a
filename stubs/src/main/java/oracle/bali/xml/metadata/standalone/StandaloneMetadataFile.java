// Stand-in for JDeveloper's oracle.bali.xml.metadata.standalone.StandaloneMetadataFile (host program): one metadata
// file, in the stand-in's own plain format:
//   <metadata xmlns:p="...">
//     <element name="p:e"> <item name="p:i">value</item> <attribute name="a"> <item .../> </attribute> </element>
//     <attribute name="p:a"> <item name="i">value</item> </attribute>
//   </metadata>
// An element entry holds the items of elements of that name and, nested, of their attributes; a top-level attribute
// entry holds the items of that attribute on any element. Names are QNames with the file's prefixes (unprefixed:
// no namespace); an item's value is its text, or with key="K" the string K of the resource bundle that the root's
// bundle attribute names (e.g. a property's group, m:group).
package oracle.bali.xml.metadata.standalone;

import static oracle.bali.xml.grammar.QualifiedName.qname;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandaloneMetadataFile {
  /** An entry: an element (owner null for top-level attributes) or one of its attributes. */
  private record Target(QualifiedName owner, QualifiedName attribute) {}

  private final Map<Target, Map<QualifiedName, Object>> _items = new HashMap<>();
  private ResourceBundle _bundle;

  StandaloneMetadataFile(URL url) throws StandaloneMetadataFileException {
    if (url == null) throw new StandaloneMetadataFileException("No metadata file", null);
    try (InputStream in = url.openStream()) {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      Element root = f.newDocumentBuilder().parse(in, url.toExternalForm()).getDocumentElement();
      _bundle = root.hasAttribute("bundle") ? ResourceBundle.getBundle(root.getAttribute("bundle")) : null;
      read(root, null);
    } catch (Exception e) {
      throw new StandaloneMetadataFileException("Cannot read metadata file " + url + ": " + e.getMessage(), e);
    }
  }

  private void read(Element parent, QualifiedName owner) {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element e)) continue;
      QualifiedName name = qname(e, e.getAttribute("name"));
      if ("element".equals(e.getLocalName())) {
        readItems(e, new Target(name, null));
        read(e, name);
      } else if ("attribute".equals(e.getLocalName())) {
        readItems(e, new Target(owner, name));
      }
    }
  }

  private void readItems(Element entry, Target target) {
    Map<QualifiedName, Object> items = _items.computeIfAbsent(target, t -> new HashMap<>());
    for (Node n = entry.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element item && "item".equals(item.getLocalName())) {
        String key = item.getAttribute("key");
        items.put(qname(item, item.getAttribute("name")), key.isEmpty() ? item.getTextContent().trim() : _bundle.getString(key));
      }
    }
  }

  Object getMetadataItem(XmlKey key, QualifiedName item) {
    Object value = null;
    if (key.getNodeType() == Node.ELEMENT_NODE) {
      value = get(new Target(key.getElementQName(), null), item);
    } else if (key.getNodeType() == Node.ATTRIBUTE_NODE) {
      QualifiedName attribute = QualifiedName.getQualifiedName(key.getNamespace(), key.getLocalName());
      if (key.getElementQName() != null) value = get(new Target(key.getElementQName(), attribute), item);
      if (value == null) value = get(new Target(null, attribute), item);
    }
    return value;
  }

  private Object get(Target target, QualifiedName item) {
    Map<QualifiedName, Object> items = _items.get(target);
    return items == null ? null : items.get(item);
  }
}
