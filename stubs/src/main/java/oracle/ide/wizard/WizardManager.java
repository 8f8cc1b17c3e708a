// Stand-in for JDeveloper's oracle.ide.wizard.WizardManager (host program): wizards registered by addins, offered
// in File > New after the gallery's.
package oracle.ide.wizard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WizardManager {
  private static final WizardManager INSTANCE = new WizardManager();
  private final List<Wizard> wizards = new CopyOnWriteArrayList<>();

  public static WizardManager getInstance() { return INSTANCE; }

  public void registerWizard(Wizard w) { wizards.add(w); }

  public List<Wizard> getWizards() { return wizards; }
}
