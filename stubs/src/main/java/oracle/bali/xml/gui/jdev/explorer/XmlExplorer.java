// Stand-in for JDeveloper's oracle.bali.xml.gui.jdev.explorer.XmlExplorer (host program): the structure pane of an
// XML file: the context's EXPLORER GUI.
package oracle.bali.xml.gui.jdev.explorer;

import java.awt.Component;

import oracle.bali.xml.gui.jdev.GuiViews;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.view.View;

public class XmlExplorer extends View {
  private Component gui;

  public Component getGUI() {
    if (gui == null) gui = GuiViews.createComponent(getContext(), XmlUsage.EXPLORER, this);
    return gui;
  }
}
