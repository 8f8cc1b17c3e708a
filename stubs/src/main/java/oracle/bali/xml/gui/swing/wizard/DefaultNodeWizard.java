// Stand-in for JDeveloper's oracle.bali.xml.gui.swing.wizard.DefaultNodeWizard (host program): a node customizer
// showing its page provider's pages in a dialog (inside the caller's transaction); OK asks the provider to write
// them (dispose(true)) and returns true.
package oracle.bali.xml.gui.swing.wizard;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.NodeCustomizer;

import org.w3c.dom.Node;

public class DefaultNodeWizard implements NodeCustomizer {
  protected DefaultNodeWizardPageProvider createPageProvider() { return new DefaultNodeWizardPageProvider(); }

  public boolean isNodeCustomizable(XmlContext context, Node node, XmlKey key) { return node != null; }

  public boolean customizeNode(XmlContext context, Node node, XmlKey key) {
    DefaultNodeWizardPageProvider p = createPageProvider();
    p.init(context, node);
    int count = p.getWizardPageCount();
    if (count == 0) {
      p.dispose(false);
      return false;
    }
    WizardPage[] pages = new WizardPage[count];
    JTabbedPane tabs = new JTabbedPane();
    for (int i = 0; i < count; i++) {
      pages[i] = p.getWizardPage(i);
      tabs.addTab(pages[i].getTitle(), pages[i].getContent());
    }
    Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    JEWTDialog dlg = new JEWTDialog(JOptionPane.getFrameForComponent(owner), pages[0].getTitle(), 7) {
      protected void dismissDialog(boolean cancelled) {
        if (!cancelled) {
          for (WizardPage page : pages) {
            try {
              p.wizardValidatePage(new WizardEvent(this, page));
            } catch (IllegalStateException e) {
              tabs.setSelectedComponent(page.getContent());
              JOptionPane.showMessageDialog(this, e.getMessage(), page.getTitle(), JOptionPane.ERROR_MESSAGE);
              return;
            }
          }
        }
        super.dismissDialog(cancelled);
      }
    };
    dlg.setContent(count == 1 ? pages[0].getContent() : tabs);
    if (pages[0].getInitialFocus() != null) {
      Component focus = pages[0].getInitialFocus();
      dlg.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowOpened(java.awt.event.WindowEvent e) { focus.requestFocusInWindow(); }
      });
    }
    boolean ok = dlg.runDialog();
    p.dispose(ok);
    return ok;
  }
}
