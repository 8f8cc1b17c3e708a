// Stand-in for JDeveloper's oracle.ide.model.DocumentInfo (host program): display name and icon of a document kind.
package oracle.ide.model;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;

public class DocumentInfo {
  private final String name;
  private final ArrayResourceBundle bundle;
  private final int iconKey;

  public DocumentInfo(String name, ArrayResourceBundle bundle, int iconKey) {
    this.name = name; this.bundle = bundle; this.iconKey = iconKey;
  }

  public String getName() { return name; }

  public Icon getIcon() { return bundle == null ? null : bundle.getIconImpl(iconKey); }
}
