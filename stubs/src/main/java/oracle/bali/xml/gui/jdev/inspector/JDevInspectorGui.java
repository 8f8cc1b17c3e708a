// Stand-in for JDeveloper's oracle.bali.xml.gui.jdev.inspector.JDevInspectorGui (host program): the IDE's property
// inspector over JDevDomPropertyModels.
package oracle.bali.xml.gui.jdev.inspector;

import oracle.bali.xml.gui.base.inspector.BaseInspectorGui;
import oracle.bali.xml.gui.base.inspector.XmlDomPropertyModel;
import oracle.bali.xml.model.XmlView;

import org.w3c.dom.Node;

public class JDevInspectorGui extends BaseInspectorGui {
  public JDevInspectorGui(XmlView view) { super(view); }

  public XmlDomPropertyModel createPropertyModel(Node node) { return new JDevDomPropertyModel(node, this); }
}
