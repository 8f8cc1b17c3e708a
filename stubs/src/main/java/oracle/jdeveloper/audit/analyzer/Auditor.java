// Stand-in for JDeveloper's audit framework (host program): reads the <analyzer class bundle> entries of every
// META-INF/extension.xml on the class path with their <rule id key category enabled> (label and message pattern:
// KEY.label, KEY.message; category: CATEGORY.label in the analyzer's bundle), creates the analyzers and injects the
// rules into their fields annotated @ExtensionResource(rule id). audit() visits a DOM document as the framework does,
// calling the analyzers' enter/exit(AuditContext, T) methods (T the most specific type the node is) on the document
// and, in document order, on each element. createMenu() makes the main window's Audit menu.
package oracle.jdeveloper.audit.analyzer;

import java.awt.Component;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.jdeveloper.audit.extension.ExtensionResource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Auditor {
  private static final Map<String, Rule> rules = new LinkedHashMap<>();
  private static final List<Analyzer> analyzers = new ArrayList<>();
  private static boolean loaded;

  private static synchronized void load() {
    if (loaded) return;
    loaded = true;
    try {
      for (Element root : Ide.readManifests()) {
        NodeList l = root.getElementsByTagName("analyzer");
        for (int i = 0; i < l.getLength(); i++) {
          Element a = (Element) l.item(i);
          try {
            load(a);
          } catch (Exception | LinkageError e) {
            System.err.println("Could not load analyzer " + a.getAttribute("class") + ": " + e);
          }
        }
      }
    } catch (IOException e) {
      System.err.println("Could not read the audit manifests: " + e);
    }
  }

  private static void load(Element a) throws ReflectiveOperationException {
    ResourceBundle b = ResourceBundle.getBundle(a.getAttribute("bundle"));
    NodeList l = a.getElementsByTagName("rule");
    for (int i = 0; i < l.getLength(); i++) {
      Element r = (Element) l.item(i);
      String key = r.getAttribute("key");
      rules.put(r.getAttribute("id"), new Rule(b.getString(key + ".label"), b.getString(key + ".message"),
          b.getString(r.getAttribute("category") + ".label"), !"false".equals(r.getAttribute("enabled"))));
    }
    Analyzer an = (Analyzer) Class.forName(a.getAttribute("class")).getDeclaredConstructor().newInstance();
    for (Class<?> c = an.getClass(); c != Analyzer.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        ExtensionResource res = f.getAnnotation(ExtensionResource.class);
        if (res == null) continue;
        f.setAccessible(true);
        f.set(an, rules.get(res.value()));
      }
    }
    analyzers.add(an);
  }

  /** The rule of the manifests with that id, or null. */
  public static Rule getRule(String id) {
    load();
    return rules.get(id);
  }

  /** Audits doc with every analyzer; the violations in the order reported. */
  public static synchronized List<ViolationReport> audit(Document doc) {
    load();
    AuditContext ctx = new AuditContext();
    for (Analyzer a : analyzers) {
      call(a, "enter", ctx, doc);
      if (doc.getDocumentElement() != null) visit(a, ctx, doc.getDocumentElement());
      call(a, "exit", ctx, doc);
    }
    return ctx.reports;
  }

  private static void visit(Analyzer a, AuditContext ctx, Element e) {
    call(a, "enter", ctx, e);
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) visit(a, ctx, (Element) n);
    call(a, "exit", ctx, e);
  }

  // A disabled analyzer (it may disable itself when entering the document) still sees the document's exit.
  private static void call(Analyzer a, String name, AuditContext ctx, Node node) {
    if (!a.enabled && !(node instanceof Document)) return;
    Method best = null;
    for (Method m : a.getClass().getMethods()) {
      Class<?>[] p = m.getParameterTypes();
      if (m.getName().equals(name) && p.length == 2 && p[0] == AuditContext.class && p[1].isInstance(node)
          && (best == null || best.getParameterTypes()[1].isAssignableFrom(p[1]))) best = m;
    }
    try {
      if (best != null) best.invoke(a, ctx, node);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(name + " of " + a.getClass().getName() + " failed", e);
    }
  }

  /** The Audit menu: "Audit FILE" for each open XML file, then the rules as check boxes under their categories. */
  public static JMenu createMenu(Component owner) {
    load();
    JMenu menu = new JMenu("Audit");
    menu.setMnemonic('A');
    menu.addMenuListener(new MenuListener() {
      public void menuSelected(MenuEvent ev) {
        menu.removeAll();
        for (oracle.ide.model.Node n : EditorManager.getEditorManager().getOpenNodes()) {
          if (!(n instanceof XMLSourceNode)) continue;
          JMenuItem item = new JMenuItem("Audit " + n);
          item.addActionListener(e -> show(owner, n.toString(), ((XMLSourceNode) n).getModel(Ide.getActiveProject())));
          menu.add(item);
        }
        if (menu.getItemCount() == 0) menu.add(new JMenuItem("Audit (no file open)")).setEnabled(false);
        String category = null;
        for (Rule r : rules.values()) {
          if (!r.category.equals(category)) {
            menu.addSeparator();
            menu.add(new JMenuItem(category = r.category)).setEnabled(false);
          }
          JCheckBoxMenuItem box = new JCheckBoxMenuItem(r.label, r.isEnabled());
          box.addActionListener(e -> r.setEnabled(box.isSelected()));
          menu.add(box);
        }
      }
      public void menuDeselected(MenuEvent e) {}
      public void menuCanceled(MenuEvent e) {}
    });
    return menu;
  }

  private static void show(Component owner, String file, XmlModel model) {
    List<ViolationReport> reports;
    model.acquireReadLock();
    try {
      reports = audit(model.getDocument());
    } finally {
      model.releaseReadLock();
    }
    JList<Object> list = new JList<>(reports.toArray());
    list.setVisibleRowCount(Math.min(Math.max(reports.size(), 3), 15));
    JOptionPane.showMessageDialog(owner, reports.isEmpty() ? "No violations." : new JScrollPane(list),
        "Audit of " + file + ": " + reports.size() + " violation(s)",
        reports.isEmpty() ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.WARNING_MESSAGE);
  }
}
