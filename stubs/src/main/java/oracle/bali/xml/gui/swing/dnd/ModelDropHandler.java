// Stand-in for JDeveloper's drop handling of an XML GUI (host program): the DropTargetListener of a GUI's component.
// The GUI maps the pointer to a position of its view (getDomPosition); the context's data transfer plugins augment
// the dragged data and its OperationManager offers the operations; the best ranked one that supports the drop action
// and accepts the data at one of the resolver's potential insertion positions wins. While dragging, that position is
// the view's drop location (the GUI draws it); on the drop the operation is applied; nothing valid: refused.
package oracle.bali.xml.gui.swing.dnd;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.datatransfer.operation.AbstractPositionTargetingOperation;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.ExtendedTransferable;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;

public abstract class ModelDropHandler extends DropTargetAdapter {
  private record Match(AbstractPositionTargetingOperation op, DomPosition pos, TransferDataInfo info) {}

  private final XmlGui gui;
  private ExtendedTransferable dragged;
  private AugmentableTransferable augmented;

  public ModelDropHandler(XmlGui gui) { this.gui = gui; }

  /** The position of the view under the point (in the drop target component's coordinates), null if none. */
  protected abstract DomPosition getDomPosition(Point p);

  public void dragEnter(DropTargetDragEvent e) { dragOver(e); }

  public void dragOver(DropTargetDragEvent e) {
    Match m = find(e.getTransferable(), e.getLocation(), e.getDropAction());
    setDropLocation(m == null ? null : m.pos());
    if (m == null) e.rejectDrag(); else e.acceptDrag(e.getDropAction());
  }

  public void dropActionChanged(DropTargetDragEvent e) { dragOver(e); }

  public void dragExit(DropTargetEvent e) { setDropLocation(null); }

  public void drop(DropTargetDropEvent e) {
    setDropLocation(null);
    Match m = find(e.getTransferable(), e.getLocation(), e.getDropAction());
    if (m == null) {
      e.rejectDrop();
      return;
    }
    e.acceptDrop(e.getDropAction());
    boolean done = false;
    try {
      done = m.op().perform(gui.getView(), m.pos(), m.info(), new TransactionToken());
    } catch (Exception ex) {
      gui.getView().getContext().getLogger().warning("drop failed: " + ex);
    }
    e.dropComplete(done);
  }

  private Match find(Transferable t, Point p, int action) {
    ExtendedTransferable data = data(t);
    DomPosition pos = data == null ? null : getDomPosition(p);
    if (pos == null) return null;
    XmlView view = gui.getView();
    List<AbstractPositionTargetingOperation> ops =
      new ArrayList<>(view.getContext().getOperationManager().createRelevantOperations(view.getContext(), data));
    ops.sort(Comparator.comparingDouble(op -> -op.getSuitabilityRank()));
    view.acquireReadLock();
    try {
      for (Object at : view.getXmlMetadataResolver().getPotentialInsertionPositions(pos))
        for (AbstractPositionTargetingOperation op : ops) {
          if ((op.getSupportedActions() & action) == 0) continue;
          TransferDataInfo info = op.getApplicableData(view, (DomPosition) at, data);
          if (info != null) return new Match(op, (DomPosition) at, info);
        }
    } catch (Exception ex) {
      view.getContext().getLogger().fine("no drop: " + ex);
    } finally {
      view.releaseReadLock();
    }
    return null;
  }

  /** The dragged data augmented by this context's plugins (once per drag). */
  private ExtendedTransferable data(Transferable t) {
    ExtendedTransferable ext = TransferUtils.getExtendedTransferable(t);
    if (ext != dragged) {
      dragged = ext;
      augmented = ext == null ? null : new AugmentableTransferable(ext);
      if (augmented != null) gui.getView().getContext().getDataTransferPluginRegistry().augment(augmented);
    }
    return augmented;
  }

  private void setDropLocation(DomPosition pos) {
    gui.getView().getSelection().setDropLocation(pos);
  }
}
