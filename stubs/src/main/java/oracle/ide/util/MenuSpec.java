// Stand-in for JDeveloper's oracle.ide.util.MenuSpec (host program): label, mnemonic and icon of a menu item (the
// stand-in uses the label).
package oracle.ide.util;

import javax.swing.Icon;

public class MenuSpec {
  private final String label;

  public MenuSpec(String label, Integer mnemonic, Icon icon) { this.label = label; }

  public MenuSpec(String label, Integer mnemonic, ArrayResourceBundle bundle, int iconKey) { this.label = label; }

  /** The title of an editor's tab. */
  public String getLabel() { return label; }
}
