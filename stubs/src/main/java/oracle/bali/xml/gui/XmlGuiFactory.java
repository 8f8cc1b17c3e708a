// Stand-in for JDeveloper's oracle.bali.xml.gui.XmlGuiFactory (host program): makes the GUI for a view and a usage.
package oracle.bali.xml.gui;

import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;

public abstract class XmlGuiFactory {
  public abstract XmlGui createGui(XmlView view, XmlUsage usage);
}
