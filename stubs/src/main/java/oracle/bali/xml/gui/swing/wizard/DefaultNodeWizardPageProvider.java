// Stand-in for JDeveloper's oracle.bali.xml.gui.swing.wizard.DefaultNodeWizardPageProvider (host program): the pages
// of a node wizard (none by default; subclasses add theirs) and what they edit: context and node.
package oracle.bali.xml.gui.swing.wizard;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class DefaultNodeWizardPageProvider {
  private XmlContext context;
  private Node node;

  void init(XmlContext context, Node node) {
    this.context = context;
    this.node = node;
    initializePages();
  }

  public XmlContext getContext() { return context; }

  public Node getNode() { return node; }

  /** The help topic of the node's pages (isWizard: for the whole wizard rather than a page). */
  public String getHelpID(boolean isWizard) {
    return node == null ? null : context.getModel().getXmlMetadataResolver().getHelpTopic(node);
  }

  protected void initializePages() {}

  public int getWizardPageCount() { return 0; }

  public WizardPage getWizardPage(int index) { return null; }

  /** Checks a page before the wizard finishes; throw an IllegalStateException (its message is shown) to stay. */
  public void wizardValidatePage(WizardEvent e) {}

  /** finishTask: the wizard finished with OK (write the pages' values into the node). */
  public void dispose(boolean finishTask) {}
}
