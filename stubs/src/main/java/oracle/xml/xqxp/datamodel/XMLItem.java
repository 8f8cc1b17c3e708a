// Stand-in for the Oracle XDK's oracle.xml.xqxp.datamodel.XMLItem: an item of a query result.
package oracle.xml.xqxp.datamodel;

import org.w3c.dom.Node;

public interface XMLItem {
  /** The DOM node of a node item, else null. */
  Node getNode();
}
