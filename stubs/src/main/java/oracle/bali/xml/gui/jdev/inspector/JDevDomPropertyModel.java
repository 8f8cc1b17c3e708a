// Stand-in for JDeveloper's oracle.bali.xml.gui.jdev.inspector.JDevDomPropertyModel (host program): the IDE's
// property model, as XmlDomPropertyModel.
package oracle.bali.xml.gui.jdev.inspector;

import oracle.bali.xml.gui.base.inspector.BaseInspectorGui;
import oracle.bali.xml.gui.base.inspector.XmlDomPropertyModel;

import org.w3c.dom.Node;

public class JDevDomPropertyModel extends XmlDomPropertyModel {
  public JDevDomPropertyModel(Node node, BaseInspectorGui gui) { super(node, gui); }
}
