// Stand-in for JDeveloper's oracle.ide.util.MenuSpec (host program): label, mnemonic and icon of a menu item.
package oracle.ide.util;

import javax.swing.Icon;

public class MenuSpec {
  private final String label;
  private final Integer mnemonic;
  private final Icon icon;

  public MenuSpec(String label, Integer mnemonic, Icon icon) {
    this.label = label; this.mnemonic = mnemonic; this.icon = icon;
  }

  public MenuSpec(String label, Integer mnemonic, ArrayResourceBundle bundle, int iconKey) {
    this(label, mnemonic, bundle == null ? null : bundle.getIconImpl(iconKey));
  }

  public String getLabel() { return label; }

  public Integer getMnemonic() { return mnemonic; }

  public Icon getIcon() { return icon; }
}
