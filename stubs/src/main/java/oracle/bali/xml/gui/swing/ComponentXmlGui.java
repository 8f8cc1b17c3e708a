// Stand-in for JDeveloper's oracle.bali.xml.gui.swing.ComponentXmlGui (host program): a GUI shown as a Swing component.
package oracle.bali.xml.gui.swing;

import java.awt.Component;

public interface ComponentXmlGui {
  Component getComponent();
}
