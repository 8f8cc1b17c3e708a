// Stand-in for JDeveloper's oracle.bali.xml.gui.jdev.StandardXmlVisualEditor (host program): the Design tab of an
// XML file: the context's LAYOUT_EDITOR GUI, with its PROPERTY_INSPECTOR GUI as the inspector.
package oracle.bali.xml.gui.jdev;

import java.awt.Component;

import oracle.bali.xml.model.XmlUsage;
import oracle.ide.editor.Editor;

public class StandardXmlVisualEditor extends Editor {
  private Component gui, inspector;

  public Component getGUI() {
    if (gui == null) gui = GuiViews.createComponent(getContext(), XmlUsage.LAYOUT_EDITOR, this);
    return gui;
  }

  public Component getInspectorGUI() {
    if (inspector == null) inspector = GuiViews.createComponent(getContext(), XmlUsage.PROPERTY_INSPECTOR, this);
    return inspector;
  }
}
