// Stand-in for JDeveloper's oracle.ide.help.HelpSystem (host program): help topics of components (no help viewer).
package oracle.ide.help;

import javax.swing.JComponent;

public class HelpSystem {
  private static final HelpSystem INSTANCE = new HelpSystem();

  public static HelpSystem getHelpSystem() { return INSTANCE; }

  public void registerTopic(Object component, String topic) {
    if (component instanceof JComponent) ((JComponent) component).putClientProperty("helpTopic", topic);
  }
}
