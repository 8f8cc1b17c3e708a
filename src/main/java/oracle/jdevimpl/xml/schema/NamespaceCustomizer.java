/*
 * Acts as the node customizer for elements of an XmlSchemaModel. isNodeCustomizable gates the
 * call, and customizeNode shows a NamespacePanel for the element in an OK/Cancel dialog owned by
 * the active window. The panel writes its data back only after OK, and the return value tells the
 * caller whether anything changed.
 */
package oracle.jdevimpl.xml.schema;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.NodeCustomizer;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The customizer of xsd:schema (named in XmlSchemaMetadata.xml): edits the
 * schema's namespaces in a NamespacePanel dialog, inside the caller's
 * transaction.
 */
public class NamespaceCustomizer implements NodeCustomizer
{
  public boolean isNodeCustomizable(XmlContext context, Node node, XmlKey key)
  {
    // Both checks guard the two casts in customizeNode, so any other node or model is refused.
    return node instanceof Element &&
           context.getModel() instanceof XmlSchemaModel;
  }

  public boolean customizeNode(XmlContext context, Node node, XmlKey key)
  {
    final NamespacePanel panel =
      new NamespacePanel((XmlSchemaModel)context.getModel(), (Element)node);
    // This may be null when no window has focus; getFrameForComponent then falls back to the
    // shared root frame.
    Component owner = KeyboardFocusManager.
      getCurrentKeyboardFocusManager().getActiveWindow();

    JEWTDialog dialog = new JEWTDialog(JOptionPane.getFrameForComponent(owner),
      XmlSchemaArb.getString(XmlSchemaArb.NAMESPACE_PAGE_TITLE),
      JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL)
    {
      // Runs for both OK and Cancel, so skipping super is what keeps the dialog open.
      protected void dismissDialog(boolean cancelled)
      {
        // stay open on invalid data (the panel shows why)
        if (cancelled || panel.validateData())
        {
          super.dismissDialog(cancelled);
        }
      }
    };
    dialog.setContent(panel);
    dialog.setPreferredSize(450, 350);
    dialog.addWindowListener(new WindowAdapter()
    {
      public void windowOpened(WindowEvent e)
      {
        // Waits until the window has opened, since a focus request before that may not take
        // effect.
        panel.getInitialFocus().requestFocusInWindow();
      }
    });

    // False when the dialog was not confirmed with OK; the model is left untouched.
    if (!dialog.runDialog())
    {
      return false;
    }
    // Only reached after validateData has passed in dismissDialog.
    panel.commitData();
    return true;
  }
}
