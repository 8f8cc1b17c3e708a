// Stand-in for JDeveloper's oracle.bali.xml.gui.swing.dnd.DragGestureIdentifier (host program): a mouse listener that
// passes events on to its delegatee, except a press where isDragPossible: that one is held back until it turns out
// to be a click (handed on at the release) or a drag beyond a few pixels (then startDrag is called instead). A press
// that the delegatee handles may also make a drag possible (e.g. by selecting).
package oracle.bali.xml.gui.swing.dnd;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

public abstract class DragGestureIdentifier implements MouseInputListener {
  private static final int THRESHOLD = 5;
  private MouseInputListener delegatee;
  private MouseEvent arming, held;

  public void setDelegatee(MouseInputListener l) { delegatee = l; }

  public void registerListeners(Component c) {
    c.addMouseListener(this);
    c.addMouseMotionListener(this);
  }

  protected abstract boolean isDragPossible(MouseEvent e);

  protected abstract void startDrag(MouseEvent currentEvent, MouseEvent armingEvent);

  private boolean arms(MouseEvent e) { return SwingUtilities.isLeftMouseButton(e) && !e.isPopupTrigger() && isDragPossible(e); }

  public void mousePressed(MouseEvent e) {
    arming = held = arms(e) ? e : null;
    if (held != null) return;
    if (delegatee != null) delegatee.mousePressed(e);
    arming = arms(e) ? e : null;
  }

  public void mouseDragged(MouseEvent e) {
    if (arming != null) {
      if (Math.abs(e.getX() - arming.getX()) > THRESHOLD || Math.abs(e.getY() - arming.getY()) > THRESHOLD) {
        MouseEvent a = arming;
        arming = held = null;
        startDrag(e, a);
      }
      return;
    }
    if (delegatee != null) delegatee.mouseDragged(e);
  }

  public void mouseReleased(MouseEvent e) {
    MouseEvent press = held;
    arming = held = null;
    if (delegatee == null) return;
    if (press != null) delegatee.mousePressed(press);
    delegatee.mouseReleased(e);
  }

  public void mouseClicked(MouseEvent e) { if (delegatee != null) delegatee.mouseClicked(e); }

  public void mouseEntered(MouseEvent e) { if (delegatee != null) delegatee.mouseEntered(e); }

  public void mouseExited(MouseEvent e) { if (delegatee != null) delegatee.mouseExited(e); }

  public void mouseMoved(MouseEvent e) { if (delegatee != null) delegatee.mouseMoved(e); }
}
