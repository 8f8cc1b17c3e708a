// Stand-in for JDeveloper's oracle.bali.ewt.wizard.WizardEvent (host program): names the page being validated.
package oracle.bali.ewt.wizard;

import java.util.EventObject;

public class WizardEvent extends EventObject {
  private final WizardPage page;

  public WizardEvent(Object source, WizardPage page) { super(source); this.page = page; }

  public WizardPage getPage() { return page; }
}
