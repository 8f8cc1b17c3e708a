// Stand-in for JDeveloper's oracle.ide.controller.ContextMenu (host program): a popup menu that the registered
// listeners fill for the context it is shown in; its items run their IdeAction in that context.
package oracle.ide.controller;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.ide.Context;

public class ContextMenu {
  private final List<ContextMenuListener> listeners = new CopyOnWriteArrayList<>();
  private JPopupMenu popup;
  private Context context;

  public void addContextMenuListener(ContextMenuListener l) { listeners.add(l); }

  public Context getContext() { return context; }

  public JMenuItem createMenuItem(IdeAction action) {
    action.updateAction(context);
    return new JMenuItem(action);
  }

  public void add(JMenuItem item, float section) { popup.add(item); }

  /** Fills a new popup through the listeners and shows it at x, y of invoker. */
  public void show(Context context, Component invoker, int x, int y) {
    this.context = context;
    popup = new JPopupMenu();
    for (ContextMenuListener l : listeners) l.menuWillShow(this);
    JPopupMenu shown = popup;
    shown.addPopupMenuListener(new PopupMenuListener() {
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        for (ContextMenuListener l : listeners) l.menuWillHide(ContextMenu.this);
      }
      public void popupMenuCanceled(PopupMenuEvent e) {}
    });
    if (shown.getComponentCount() > 0) shown.show(invoker, x, y);
  }
}
