// Stand-in for JDeveloper's oracle.ide.dialogs.WizardLauncher (host program): shows a dialog modally.
package oracle.ide.dialogs;

import oracle.bali.ewt.dialog.JEWTDialog;

public final class WizardLauncher {
  /** True when the dialog was closed with OK. */
  public static boolean runDialog(JEWTDialog dialog) { return dialog.runDialog(); }
}
