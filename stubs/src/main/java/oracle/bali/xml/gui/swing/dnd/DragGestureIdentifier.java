// Stand-in for JDeveloper's oracle.bali.xml.gui.swing.dnd.DragGestureIdentifier (host program): a mouse listener that
// passes events on to its delegatee until a press where isDragPossible is followed by a drag beyond a few pixels;
// then it calls startDrag instead.
package oracle.bali.xml.gui.swing.dnd;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

public abstract class DragGestureIdentifier implements MouseInputListener {
  private static final int THRESHOLD = 5;
  private MouseInputListener delegatee;
  private MouseEvent arming;

  public void setDelegatee(MouseInputListener l) { delegatee = l; }

  public void registerListeners(Component c) {
    c.addMouseListener(this);
    c.addMouseMotionListener(this);
  }

  protected abstract boolean isDragPossible(MouseEvent e);

  protected abstract void startDrag(MouseEvent currentEvent, MouseEvent armingEvent);

  public void mousePressed(MouseEvent e) {
    if (delegatee != null) delegatee.mousePressed(e);
    arming = SwingUtilities.isLeftMouseButton(e) && !e.isPopupTrigger() && isDragPossible(e) ? e : null;
  }

  public void mouseDragged(MouseEvent e) {
    if (arming != null) {
      if (Math.abs(e.getX() - arming.getX()) > THRESHOLD || Math.abs(e.getY() - arming.getY()) > THRESHOLD) {
        MouseEvent a = arming;
        arming = null;
        startDrag(e, a);
      }
      return;
    }
    if (delegatee != null) delegatee.mouseDragged(e);
  }

  public void mouseReleased(MouseEvent e) {
    arming = null;
    if (delegatee != null) delegatee.mouseReleased(e);
  }

  public void mouseClicked(MouseEvent e) { if (delegatee != null) delegatee.mouseClicked(e); }

  public void mouseEntered(MouseEvent e) { if (delegatee != null) delegatee.mouseEntered(e); }

  public void mouseExited(MouseEvent e) { if (delegatee != null) delegatee.mouseExited(e); }

  public void mouseMoved(MouseEvent e) { if (delegatee != null) delegatee.mouseMoved(e); }
}
