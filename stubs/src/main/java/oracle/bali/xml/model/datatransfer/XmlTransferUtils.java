// Stand-in for JDeveloper's oracle.bali.xml.model.datatransfer.XmlTransferUtils (host program): XML data flavors.
package oracle.bali.xml.model.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.util.List;

import oracle.bali.xml.metadata.XmlKey;
import oracle.javatools.datatransfer.TransferUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlTransferUtils {
  private XmlTransferUtils() {}

  /** An XmlKey: the kind of node to create. */
  public static final DataFlavor FLAVOR_XMLKEY = TransferUtils.createLocalJvmFlavor(XmlKey.class);

  /** A NodeList: the dragged nodes of a view, to move or copy within their model. */
  public static final DataFlavor FLAVOR_NODES = TransferUtils.createLocalJvmFlavor(NodeList.class);

  /** The nodes as a NodeList (the data of FLAVOR_NODES). */
  public static NodeList nodeList(List<Node> nodes) {
    return new NodeList() {
      // A negative index throws here, whereas DOM's NodeList.item gives null for it.
      public Node item(int i) { return i < nodes.size() ? nodes.get(i) : null; }
      public int getLength() { return nodes.size(); }
    };
  }
}
