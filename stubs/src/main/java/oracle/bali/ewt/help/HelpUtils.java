// Stand-in for JDeveloper's oracle.bali.ewt.help.HelpUtils (host program): attaches a help topic id to a component.
package oracle.bali.ewt.help;

import javax.swing.JComponent;

public final class HelpUtils {
  private HelpUtils() {}

  public static void setHelpID(JComponent c, String helpID) { c.putClientProperty("HelpID", helpID); }
}
