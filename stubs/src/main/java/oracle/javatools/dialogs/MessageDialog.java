// Stand-in for JDeveloper's oracle.javatools.dialogs.MessageDialog (host program): message and confirm dialogs
// through JOptionPane (help ids are not shown).
package oracle.javatools.dialogs;

import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public final class MessageDialog {
  private static final Set<String> suppressed = new HashSet<>();

  public static void error(Component parent, String message, String title, String helpId) {
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
  }

  /** True for Yes; defaultYes chooses the button that Enter presses. */
  public static boolean confirm(Component parent, String message, String title, String helpId, boolean defaultYes) {
    Object[] options = { "Yes", "No" };
    return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE, null, options, options[defaultYes ? 0 : 1]) == 0;
  }

  /** An information message with "Do not show again" (remembered for the session under key). */
  public static void optionalInformation(String key, Component parent, String message, String title, String helpId) {
    if (suppressed.contains(key)) return;
    JCheckBox again = new JCheckBox("Do not show this message again");
    JOptionPane.showMessageDialog(parent, new Object[] { message, again }, title, JOptionPane.INFORMATION_MESSAGE);
    if (again.isSelected()) suppressed.add(key);
  }
}
