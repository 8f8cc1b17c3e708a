// Stand-in for the Oracle XDK's oracle.xml.xqxp.datamodel.OXMLItem: an item holding a DOM node or an atomic value.
package oracle.xml.xqxp.datamodel;

import org.w3c.dom.Node;

public class OXMLItem implements XMLItem {
  private Object value;

  public OXMLItem(Object value) { this.value = value; }

  public Node getNode() { return value instanceof Node ? (Node) value : null; }

  public void setNode(Node node) { value = node; }

  public String getString() { return value instanceof Node ? ((Node) value).getTextContent() : String.valueOf(value); }
}
