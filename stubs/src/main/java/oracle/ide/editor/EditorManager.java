// Stand-in for JDeveloper's oracle.ide.editor.EditorManager (host program): opens a node in an editor window with
// one tab per EditorAddin registered for its class (plus Source; a Scrollable GUI goes into a scroll pane), the
// structure pane from the ExplorerManager and, when the preferred layout asks for it, the default editor's
// inspector, and File > Save / Move File..., Edit > Undo/Redo; holds the editors' context menu.
package oracle.ide.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.Scrollable;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndex;
import oracle.bali.xml.model.XmlModel;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.ContextMenu;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.layout.Layout;
import oracle.ide.layout.PreferredLayoutEvent;
import oracle.ide.layout.PreferredLayoutListener;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFactory;
import oracle.ide.view.View;
import oracle.javatools.dialogs.MessageDialog;

/**
 * Each node opened here gets its own JFrame, kept in windows until that frame closes, whereas
 * JDeveloper itself shows editors as tabs inside its single main window.
 */
public class EditorManager {
  private static final EditorManager INSTANCE = new EditorManager();
  private final Map<Class<?>, List<EditorAddin>> addins = new HashMap<>();
  private final List<Object[]> layoutListeners = new ArrayList<>(); // {nodeClass, editorClass, name, listener}
  private final Map<String, Layout> layouts = new HashMap<>();
  private final Map<Node, JFrame> windows = new HashMap<>();
  private final ContextMenu contextMenu = new ContextMenu();

  public static EditorManager getEditorManager() { return INSTANCE; }

  public ContextMenu getContextMenu() { return contextMenu; }

  /** The nodes that have an editor window open (the Audit menu audits them). */
  public List<Node> getOpenNodes() { return new ArrayList<>(windows.keySet()); }

  public void register(EditorAddin addin, Class[] nodeClasses) {
    for (Class c : nodeClasses) addins.computeIfAbsent(c, k -> new ArrayList<>()).add(addin);
  }

  public void registerPreferredLayoutListener(Class nodeClass, Class editorClass, String layoutName,
      PreferredLayoutListener listener) {
    layoutListeners.add(new Object[] { nodeClass, editorClass, layoutName, listener });
  }

  /** Opens (or brings to front) the editor window of the node for url. Does nothing headless. */
  public void openDefaultEditorInFrame(URL url) {
    Node node = NodeFactory.findOrCreate(url);
    if (GraphicsEnvironment.isHeadless()) return;
    JFrame w = windows.get(node);
    if (w == null) windows.put(node, w = createWindow(node));
    w.setVisible(true);
    w.toFront();
  }

  private JFrame createWindow(Node node) {
    Context ctx = new Context(node);
    List<Editor> editors = new ArrayList<>();
    JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
    Editor selected = null;
    for (Class<?> c = node.getClass(); c != null; c = c.getSuperclass()) {
      for (EditorAddin a : addins.getOrDefault(c, List.of())) {
        try {
          Editor e = (Editor) a.getEditorClass().getDeclaredConstructor().newInstance();
          e.setContext(ctx);
          Component gui = e.getGUI();
          tabs.addTab(a.getMenuSpecification().getLabel(), gui instanceof Scrollable ? new JScrollPane(gui) : gui);
          editors.add(e);
          if (a.isDefault() && selected == null) { selected = e; tabs.setSelectedIndex(tabs.getTabCount() - 1); }
        } catch (Exception | LinkageError ex) {
          System.err.println("Could not open editor " + a.getEditorClass().getName() + ": " + ex);
          ex.printStackTrace();
        }
      }
    }
    CodeEditor source = new CodeEditor();
    source.setContext(ctx);
    tabs.addTab("Source", source.getGUI());
    editors.add(source);
    if (selected == null) selected = source;

    Component center = tabs;
    Layout layout = activateLayout(node, selected);
    Component palette = null; // the component palette at the right of the editor
    if (layout != null && "true".equals(layout.getProperty("Layout.ShowPalette2")) && node instanceof XMLSourceNode x)
      palette = oracle.bali.xml.addin.palette.XMLPaletteManager.createPaletteGUI(x.getModel(Ide.getActiveProject())
          .getContext().getView(oracle.bali.xml.model.XmlUsage.LAYOUT_EDITOR), selected.getClass());
    if (palette != null) center = split(center, palette, 0.85);
    Component inspector = selected.getInspectorGUI();
    if (inspector != null && layout != null && "true".equals(layout.getProperty("Layout.ShowInspector")))
      center = split(center, inspector, 0.75);
    View explorer = ExplorerManager.getExplorerManager().createExplorer(ctx);
    Component structure = explorer == null ? null : explorer.getGUI();
    if (structure != null) center = split(structure, center, 0.2);
    JFrame f = new JFrame(node.toString());
    f.setJMenuBar(createMenuBar(node));
    f.getContentPane().add(center, BorderLayout.CENTER);
    f.setSize(1100, 750);
    f.setLocationRelativeTo(Ide.getMainWindow());
    f.addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) { editors.forEach(Editor::open); }
      public void windowClosing(WindowEvent e) {
        windows.remove(node);
        f.dispose();
        editors.forEach(Editor::close);
        node.notifyObservers(UpdateMessage.OBJECT_CLOSING);
      }
    });
    return f;
  }

  /** File > Save and, for an XML node, Edit > Undo / Redo of its model's transactions. */
  private JMenuBar createMenuBar(Node node) {
    JMenu file = new JMenu("File");
    file.add(item("Save", KeyEvent.VK_S, () -> {
      try {
        node.save();
      } catch (IOException ex) {
        MessageDialog.error(null, ex.getMessage(), "Save", null);
      }
    }));
    JMenuBar bar = new JMenuBar();
    bar.add(file);
    if (node instanceof XMLSourceNode) {
      file.add(item("Move File...", KeyEvent.VK_M, () -> moveFile(node)));
      XmlModel model = ((XMLSourceNode) node).getModel(Ide.getActiveProject());
      JMenu edit = new JMenu("Edit");
      edit.add(item("Undo", KeyEvent.VK_Z, () -> { if (model.canUndo()) model.undo(); }));
      edit.add(item("Redo", KeyEvent.VK_Y, () -> { if (model.canRedo()) model.redo(); }));
      bar.add(edit);
    }
    return bar;
  }

  /** Moves the node's file where the user says, updating the references to it and from it (refactoring). */
  private void moveFile(Node node) {
    JFileChooser chooser = new JFileChooser(new File(node.getURL().getPath()));
    if (chooser.showSaveDialog(windows.get(node)) != JFileChooser.APPROVE_OPTION) return;
    try {
      URL to = URLFactory.newFileURL(chooser.getSelectedFile().getAbsolutePath());
      XmlIndex.moveFile(new JDevDependencyContext(), node.getURL(), to);
      JFrame old = windows.remove(node);
      if (old != null) old.dispose();
      openDefaultEditorInFrame(to);
    } catch (IOException ex) {
      MessageDialog.error(null, ex.getMessage(), "Move File", null);
    }
  }

  private static JSplitPane split(Component left, Component right, double weight) {
    JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
    sp.setResizeWeight(weight);
    return sp;
  }

  private static JMenuItem item(String label, int key, Runnable action) {
    JMenuItem item = new JMenuItem(label);
    item.setAccelerator(KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK));
    item.addActionListener(e -> action.run());
    return item;
  }

  /** The preferred layout for the node and editor class (initialized on first use), or null. */
  private Layout activateLayout(Node node, Editor editor) {
    Layout found = null;
    for (Object[] l : layoutListeners) {
      if (!((Class<?>) l[0]).isInstance(node) || !((Class<?>) l[1]).isInstance(editor)) continue;
      PreferredLayoutListener listener = (PreferredLayoutListener) l[3];
      Layout layout = layouts.get(l[2]);
      if (layout == null) {
        layouts.put((String) l[2], layout = new Layout());
        listener.onInitializeLayout(new PreferredLayoutEvent(layout));
      }
      listener.onPreferredLayoutActivate(new PreferredLayoutEvent(layout));
      found = layout;
    }
    return found;
  }
}
