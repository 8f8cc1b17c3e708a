// Stand-in for JDeveloper's oracle.jdeveloper.wizard.common.BaliWizardState (host program): the state a wizard's
// panels read and write.
package oracle.jdeveloper.wizard.common;

public interface BaliWizardState {}
