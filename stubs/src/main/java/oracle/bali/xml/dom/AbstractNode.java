// Stand-in for JDeveloper's oracle.bali.xml.dom.AbstractNode (host program): a DOM Node whose every method has a
// plain default (read-only, childless), for virtual nodes such as the project's ProxyNode and ReferenceNode.
package oracle.bali.xml.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

public class AbstractNode implements Node {
  private static final NodeList NO_NODES = new NodeList() {
    public Node item(int i) { return null; }
    public int getLength() { return 0; }
  };

  public String getNodeName() { return null; }
  public String getNodeValue() throws DOMException { return null; }
  public void setNodeValue(String v) throws DOMException { readOnly(); }
  public short getNodeType() { return ELEMENT_NODE; }
  public Node getParentNode() { return null; }
  public NodeList getChildNodes() { return NO_NODES; }
  public Node getFirstChild() { return null; }
  public Node getLastChild() { return null; }
  public Node getPreviousSibling() { return null; }
  public Node getNextSibling() { return null; }
  public NamedNodeMap getAttributes() { return null; }
  public Document getOwnerDocument() { return null; }
  public Node insertBefore(Node n, Node ref) throws DOMException { return readOnly(); }
  public Node replaceChild(Node n, Node old) throws DOMException { return readOnly(); }
  public Node removeChild(Node old) throws DOMException { return readOnly(); }
  public Node appendChild(Node n) throws DOMException { return readOnly(); }
  public boolean hasChildNodes() { return getFirstChild() != null; }
  public Node cloneNode(boolean deep) { return readOnly(); }
  public void normalize() { }
  public boolean isSupported(String feature, String version) { return false; }
  public String getNamespaceURI() { return null; }
  public String getPrefix() { return null; }
  public void setPrefix(String p) throws DOMException { readOnly(); }
  public String getLocalName() { return null; }
  public boolean hasAttributes() { NamedNodeMap m = getAttributes(); return m != null && m.getLength() > 0; }
  public String getBaseURI() { return null; }
  public short compareDocumentPosition(Node other) throws DOMException {
    throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "compareDocumentPosition");
  }
  public String getTextContent() throws DOMException { return getNodeValue(); }
  public void setTextContent(String t) throws DOMException { readOnly(); }
  public boolean isSameNode(Node other) { return this == other; }
  public String lookupPrefix(String ns) { return null; }
  public boolean isDefaultNamespace(String ns) { return false; }
  public String lookupNamespaceURI(String prefix) { return null; }
  public boolean isEqualNode(Node n) { return this == n; }
  public Object getFeature(String feature, String version) { return null; }
  public Object setUserData(String key, Object data, UserDataHandler h) { return null; }
  public Object getUserData(String key) { return null; }

  private Node readOnly() {
    throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "read-only node");
  }
}
