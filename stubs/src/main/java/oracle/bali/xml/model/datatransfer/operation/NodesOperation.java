// Stand-in for the host's own drop operation on dragged nodes (host program): moves (or copies) the nodes of a
// view to a position in the same model, where the metadata resolver allows them; the model picks the place
// (findValidInsertionPosition, which may make wrapper elements).
package oracle.bali.xml.model.datatransfer.operation;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.bali.xml.model.task.NoNameTransactionTask;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class NodesOperation extends AbstractPositionTargetingOperation {
  private final boolean copy;

  NodesOperation(boolean copy) { this.copy = copy; }

  /** The model nodes of the view nodes in data, all of model's document; null if any is not. */
  private static List<Node> modelNodes(AbstractModel model, Object data) {
    if (!(data instanceof NodeList l) || l.getLength() == 0) return null;
    List<Node> nodes = new ArrayList<>();
    for (int i = 0; i < l.getLength(); i++) {
      Node n = model instanceof XmlView v ? v.viewToModel(l.item(i)) : l.item(i);
      if (n == null || n.getParentNode() == null || n.getOwnerDocument() != model.getDocument()) return null;
      nodes.add(n);
    }
    return nodes;
  }

  protected boolean isValidData(AbstractModel model, TransferDataInfo info, Object data) {
    return modelNodes(model, data) != null;
  }

  protected boolean isValidPosition(AbstractModel model, DomPosition pos, TransferDataInfo info, Object data) {
    DomPosition at = model.convertInsertionPosition(pos);
    List<Node> nodes = modelNodes(model, data);
    if (at == null || nodes == null) return false;
    for (Node n : nodes)
      for (Node p = at.getContainerNode(); p != null; p = p.getParentNode()) if (p == n) return false; // into itself
    return model.getXmlMetadataResolver().isValidInsertion(at, XmlTransferUtils.nodeList(nodes));
  }

  protected DomPosition convertPosition(AbstractModel model, DomPosition pos, Object data) {
    return model.convertInsertionPosition(pos);
  }

  public boolean apply(AbstractModel model, DomPosition pos, TransferDataInfo data, TransactionToken token)
      throws IOException, XmlCommitException {
    List<Node> nodes = modelNodes(model, data.getData(FetchMode.STANDARD, false));
    XmlModel base = model instanceof XmlView v ? v.getBaseModel() : (XmlModel) model;
    return nodes != null && new NoNameTransactionTask() {
      protected void performTask(AbstractModel m) {
        m.getContext().setTransactionToken(token);
        for (Node n : nodes) {
          DomPosition at = base.findValidInsertionPosition(null, n, pos, null);
          if (at == null) {
            cancelTask();
            return;
          }
          if (at.getTargetNode() == n) continue; // next to itself: stays
          Node moved = copy ? n.cloneNode(true) : n.getParentNode().removeChild(n);
          at.insert(moved);
        }
      }
    }.runThrowingXCE(model);
  }

  public String getDisplayName(AbstractModel model, TransferDataInfo info) { return copy ? "Copy" : "Move"; }

  public float getSuitabilityRank() { return 2; }

  public int getSupportedActions() { return copy ? DnDConstants.ACTION_COPY : DnDConstants.ACTION_MOVE; }

  protected DataFlavor getRequiredDataFlavor() { return XmlTransferUtils.FLAVOR_NODES; }
}
