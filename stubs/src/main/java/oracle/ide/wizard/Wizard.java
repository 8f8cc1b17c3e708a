// Stand-in for JDeveloper's oracle.ide.wizard.Wizard (host program): an entry of File > New.
package oracle.ide.wizard;

import javax.swing.Icon;

import oracle.ide.Context;

public abstract class Wizard {
  public abstract boolean invoke(Context context);

  /** The menu text. */
  public String getShortLabel() { return toString(); }

  public boolean isAvailable(Context context) { return true; }

  public Icon getIcon() { return null; }
}
