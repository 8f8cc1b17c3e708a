// Stand-in for JDeveloper's oracle.bali.ewt.wizard.WizardPage (host program): one page of a wizard, a component
// with a title and the component to focus first.
package oracle.bali.ewt.wizard;

import java.awt.Component;

public class WizardPage {
  private final Component content;
  private final String title;
  private Component initialFocus;

  public WizardPage(Component content, String title) { this.content = content; this.title = title; }

  public Component getContent() { return content; }

  public String getTitle() { return title; }

  public Component getInitialFocus() { return initialFocus; }

  public void setInitialFocus(Component c) { initialFocus = c; }
}
