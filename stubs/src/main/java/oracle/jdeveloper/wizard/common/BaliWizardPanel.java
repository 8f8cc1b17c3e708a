// Stand-in for JDeveloper's oracle.jdeveloper.wizard.common.BaliWizardPanel (host program): a wizard page; false
// from validateAndWriteToState keeps the page.
package oracle.jdeveloper.wizard.common;

public interface BaliWizardPanel {
  void initializeFromState(BaliWizardState state);

  boolean validateAndWriteToState(BaliWizardState state);
}
