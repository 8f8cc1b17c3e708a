// Stand-in for JDeveloper's oracle.bali.xml.gui.swing.dnd.ModelDragHandler (host program): the drag source of a GUI:
// a transferable of its view's selected nodes (the nodes, their XmlKeys and their XML text); the drop target's
// context's data transfer plugins augment it.
package oracle.bali.xml.gui.swing.dnd;

import java.awt.datatransfer.DataFlavor;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.TransferUtils;

import org.w3c.dom.Node;

public class ModelDragHandler {
  private final XmlGui gui;

  public ModelDragHandler(XmlGui gui, Object dragImage, Object dragOffset) { this.gui = gui; }

  /** The data of the drag: null when nothing is selected. */
  public AugmentableTransferable createTransferable() {
    XmlView view = gui.getView();
    AugmentableTransferable t = new AugmentableTransferable();
    StringBuilder text = new StringBuilder();
    List<Node> nodes = new ArrayList<>();
    view.acquireReadLock();
    try {
      if (view.getSelection().isEmpty()) return null;
      Transformer tr = TransformerFactory.newInstance().newTransformer();
      tr.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      nodes.addAll(view.getSelection().getSelectedNodes());
      for (Node n : nodes) {
        XmlKey key = view.getNodeXmlKey(n);
        if (key != null) t.augment(TransferUtils.createDataInfo(XmlTransferUtils.FLAVOR_XMLKEY, key, 1.0f, null));
        StringWriter w = new StringWriter();
        tr.transform(new DOMSource(n), new StreamResult(w));
        text.append(w);
      }
    } catch (Exception e) {
      // keep what could be written
    } finally {
      view.releaseReadLock();
    }
    t.augment(TransferUtils.createDataInfo(DataFlavor.stringFlavor, text.toString(), 0.5f, null));
    t.augment(TransferUtils.createDataInfo(XmlTransferUtils.FLAVOR_NODES, XmlTransferUtils.nodeList(nodes), 1.0f, null));
    return t;
  }
}
