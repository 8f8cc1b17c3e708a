// Stand-in for JDeveloper's oracle.bali.xml.gui.swing.dnd.DefaultDragGestureRecognizer (host program): starts a
// Swing drag and drop of a ModelDragHandler's transferable when asked to (requestDragStart).
package oracle.bali.xml.gui.swing.dnd;

import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.MouseEvent;
import java.util.TooManyListenersException;

import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.TransferUtils;

public class DefaultDragGestureRecognizer extends DragGestureRecognizer {
  private final ModelDragHandler handler;

  public DefaultDragGestureRecognizer(ModelDragHandler handler) {
    super(DragSource.getDefaultDragSource());
    this.handler = handler;
  }

  /** Starts dragging from c; mouseButton names the button that drags (unused here). */
  public void requestDragStart(Component c, MouseEvent trigger, int actions, int mouseButton) {
    AugmentableTransferable t = handler.createTransferable();
    if (t == null) return;
    setComponent(c);
    setSourceActions(actions);
    appendEvent(trigger);
    try {
      addDragGestureListener(e -> {
        try {
          TransferUtils.setDraggedTransferable(t);
          e.startDrag(null, t, new DragSourceAdapter() {
            public void dragDropEnd(DragSourceDropEvent end) { TransferUtils.setDraggedTransferable(null); }
          });
        } catch (InvalidDnDOperationException ex) {
          TransferUtils.setDraggedTransferable(null); // another drag is running
        }
      });
    } catch (TooManyListenersException e) {
      return;
    }
    int action = (actions & DnDConstants.ACTION_COPY) != 0 ? DnDConstants.ACTION_COPY
        : (actions & DnDConstants.ACTION_MOVE) != 0 ? DnDConstants.ACTION_MOVE : DnDConstants.ACTION_LINK;
    fireDragGestureRecognized(action, trigger.getPoint());
  }

  protected void registerListeners() {}

  protected void unregisterListeners() {}
}
