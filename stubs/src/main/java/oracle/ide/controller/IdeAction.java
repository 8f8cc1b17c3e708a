// Stand-in for JDeveloper's oracle.ide.controller.IdeAction (host program): a Swing action per command id, run and
// updated by the controllers added to it (first one that handles it wins).
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;

import oracle.ide.Context;
import oracle.ide.util.ArrayResourceBundle;

public class IdeAction extends AbstractAction {
  private static final Map<Integer, IdeAction> actions = new ConcurrentHashMap<>();
  private final int commandId;
  private final List<Controller> controllers = new CopyOnWriteArrayList<>();
  private Context context;

  private IdeAction(int commandId) { this.commandId = commandId; }

  /** The action of cmdId, created on first use with the given name, mnemonic and icon (an index of bundle). */
  public static IdeAction get(int cmdId, String category, String name, String toolTip, Integer mnemonic,
      ArrayResourceBundle bundle, Object iconKey, Object data, boolean enabled) {
    return actions.computeIfAbsent(cmdId, id -> {
      IdeAction a = new IdeAction(id);
      a.putValue(NAME, name);
      a.putValue(SHORT_DESCRIPTION, toolTip);
      a.putValue(MNEMONIC_KEY, mnemonic);
      if (bundle != null && iconKey instanceof Integer) a.putValue(SMALL_ICON, bundle.getIconImpl((Integer) iconKey));
      a.setEnabled(enabled);
      return a;
    });
  }

  public static IdeAction find(int cmdId) { return actions.get(cmdId); }

  public int getCommandId() { return commandId; }

  public void addController(Controller c) { controllers.add(c); }

  /** Lets the controllers enable the action for the context it will run in. */
  public void updateAction(Context context) {
    this.context = context;
    for (Controller c : controllers) if (c.update(this, context)) return;
  }

  public void actionPerformed(ActionEvent e) {
    for (Controller c : controllers) if (c.handleEvent(this, context)) return;
  }
}
