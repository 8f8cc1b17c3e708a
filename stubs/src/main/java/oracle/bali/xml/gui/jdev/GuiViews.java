// Part of the stand-in for JDeveloper's oracle.bali.xml.gui.jdev (host program): puts a context's GUI for a usage
// into an IDE view: its component, told when it is shown or hidden.
package oracle.bali.xml.gui.jdev;

import java.awt.Component;
import java.awt.event.HierarchyEvent;

import javax.swing.JLabel;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.Context;
import oracle.ide.view.View;

public final class GuiViews {
  private GuiViews() {}

  public static Component createComponent(Context context, XmlUsage usage, View owner) {
    JDevXmlContext xc = context == null ? null : JDevXmlContext.getXmlContext(context);
    XmlGui gui = xc == null ? null : xc.getGui(usage);
    if (!(gui instanceof ComponentXmlGui)) return new JLabel("No " + usage + " view");
    if (gui instanceof JDevViewHostedGui) ((JDevViewHostedGui) gui).setOwningJDevView(owner);
    Component c = ((ComponentXmlGui) gui).getComponent();
    c.addHierarchyListener(e -> {
      if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) gui.setShown(c.isShowing());
    });
    return c;
  }
}
