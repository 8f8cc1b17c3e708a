// Stand-in for JDeveloper's oracle.ide.explorer.ExplorerManager (host program): the structure pane's view class per
// node class (an oracle.ide.view.View subclass with a no-argument constructor).
package oracle.ide.explorer;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.view.View;

public class ExplorerManager {
  private static final ExplorerManager INSTANCE = new ExplorerManager();
  private final Map<Class<?>, Class<?>> explorers = new HashMap<>();

  public static ExplorerManager getExplorerManager() { return INSTANCE; }

  public void register(Class nodeClass, Class explorerClass, Class editorClass, String label, Object unused) {
    explorers.put(nodeClass, explorerClass);
  }

  /** A new structure view for the context's node (looked up along its class's superclasses), or null. */
  public View createExplorer(Context context) {
    for (Class<?> c = context.getNode().getClass(); c != null; c = c.getSuperclass()) {
      Class<?> e = explorers.get(c);
      if (e == null) continue;
      try {
        View v = (View) e.getDeclaredConstructor().newInstance();
        v.setContext(context);
        return v;
      } catch (ReflectiveOperationException | RuntimeException | LinkageError ex) {
        System.err.println("Could not create the structure view " + e.getName() + ": " + ex);
        return null;
      }
    }
    return null;
  }
}
