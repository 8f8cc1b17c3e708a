// Stand-in for JDeveloper's oracle.javatools.util.SwingUtils (host program).
package oracle.javatools.util;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

import oracle.ide.Ide;

public final class SwingUtils {
  /** The active window, else the IDE's main window. */
  public static Window getToplevelWindow() {
    Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    return w != null ? w : Ide.getMainWindow();
  }
}
