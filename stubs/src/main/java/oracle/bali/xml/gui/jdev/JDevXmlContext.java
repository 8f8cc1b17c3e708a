// Stand-in for JDeveloper's oracle.bali.xml.gui.jdev.JDevXmlContext (host program): the XmlContext of an IDE node
// (XMLSourceNode): GUIs by usage (made by the registered GUI factories, else the default JDev ones), the active GUI,
// related files' models through their nodes, and the IDE context menu.
package oracle.bali.xml.gui.jdev;

import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.XmlGuiFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;

public class JDevXmlContext extends XmlContext {
  private final XMLSourceNode _node;
  private final Project _project;
  private final List<XmlGuiFactory> _guiFactories = new ArrayList<>();
  private final Map<XmlUsage, XmlGui> _guis = new EnumMap<>(XmlUsage.class);
  private XmlGui _active;

  public JDevXmlContext(XMLSourceNode node, Project project) {
    super(node.getURL());
    _node = node;
    _project = project;
  }

  /** The context of the IDE context's node, if it is an XML node (its model is loaded if need be). */
  public static JDevXmlContext getXmlContext(Context context) {
    Node n = context == null ? null : context.getNode();
    return n instanceof XMLSourceNode ? (JDevXmlContext) ((XMLSourceNode) n).getModel(context.getProject()).getContext() : null;
  }

  /** The context of the file at url, through its node (loaded if need be); null if it cannot be read. */
  public static JDevXmlContext getXmlContext(URL url) { return getXmlContext(url, Ide.getActiveProject()); }

  private static JDevXmlContext getXmlContext(URL url, Project project) {
    if (url == null) return null;
    // the class registered now (a node made before the registration is replaced), else a plain XML node
    Class<? extends Node> c = NodeFactory.getNodeClass(url);
    Node n = NodeFactory.findOrCreate(c != null && XMLSourceNode.class.isAssignableFrom(c) ? c : XMLSourceNode.class, url);
    XmlModel m = ((XMLSourceNode) n).getModel(project);
    return m.getDocument().getDocumentElement() == null ? null : (JDevXmlContext) m.getContext();
  }

  /** Shows the IDE's context menu for the GUI's node at the mouse event. */
  public static void showContextMenu(XmlGui gui, MouseEvent event) {
    JDevXmlContext c = (JDevXmlContext) gui.getView().getContext();
    c._active = gui;
    EditorManager.getEditorManager().getContextMenu().show(new Context(c._node, c._project), event.getComponent(),
                                                           event.getX(), event.getY());
  }

  public XMLSourceNode getIdeDocument() { return _node; }
  public Project getProject() { return _project; }

  public XmlModel getRelatedXmlModel(URL url) {
    JDevXmlContext c = getXmlContext(url, _project);
    return c == null ? null : c.getModel();
  }

  public void registerGuiFactory(XmlGuiFactory factory) { _guiFactories.add(factory); }

  /** The GUI for usage over getView(usage), made on first use by the last registered factory (else the JDev one). */
  public synchronized XmlGui getGui(XmlUsage usage) {
    XmlGui gui = _guis.get(usage);
    if (gui == null) {
      XmlGuiFactory f = _guiFactories.isEmpty() ? JDevXmlGuiFactory.getJDevGuiFactory() : _guiFactories.get(_guiFactories.size() - 1);
      _guis.put(usage, gui = f.createGui(getView(usage), usage));
    }
    return gui;
  }

  /** The GUI the user works in: the last one that showed a context menu, else the layout editor's. */
  public synchronized XmlGui getActiveGui() { return _active != null ? _active : _guis.get(XmlUsage.LAYOUT_EDITOR); }
}
