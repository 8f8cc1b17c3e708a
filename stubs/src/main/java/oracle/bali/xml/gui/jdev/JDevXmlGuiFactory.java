// Stand-in for JDeveloper's oracle.bali.xml.gui.jdev.JDevXmlGuiFactory (host program): the default GUIs: the
// property inspector for PROPERTY_INSPECTOR, a tree of the view's nodes for the other usages.
package oracle.bali.xml.gui.jdev;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.XmlGuiFactory;
import oracle.bali.xml.gui.jdev.explorer.XmlTreeGui;
import oracle.bali.xml.gui.jdev.inspector.JDevInspectorGui;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;

public class JDevXmlGuiFactory extends XmlGuiFactory {
  private static final JDevXmlGuiFactory INSTANCE = new JDevXmlGuiFactory();

  public static JDevXmlGuiFactory getJDevGuiFactory() { return INSTANCE; }

  public XmlGui createGui(XmlView view, XmlUsage usage) {
    return usage == XmlUsage.PROPERTY_INSPECTOR ? new JDevInspectorGui(view) : new XmlTreeGui(view);
  }
}
