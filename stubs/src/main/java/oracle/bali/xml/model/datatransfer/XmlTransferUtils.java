// Stand-in for JDeveloper's oracle.bali.xml.model.datatransfer.XmlTransferUtils (host program): XML data flavors.
package oracle.bali.xml.model.datatransfer;

import java.awt.datatransfer.DataFlavor;

import oracle.bali.xml.metadata.XmlKey;
import oracle.javatools.datatransfer.TransferUtils;

import org.w3c.dom.NodeList;

public final class XmlTransferUtils {
  private XmlTransferUtils() {}

  /** An XmlKey: the kind of node to create. */
  public static final DataFlavor FLAVOR_XMLKEY = TransferUtils.createLocalJvmFlavor(XmlKey.class);

  /** A NodeList: the dragged nodes of a view, to move or copy within their model. */
  public static final DataFlavor FLAVOR_NODES = TransferUtils.createLocalJvmFlavor(NodeList.class);
}
