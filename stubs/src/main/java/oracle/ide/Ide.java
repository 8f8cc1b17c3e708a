// Stand-in for JDeveloper's oracle.ide.Ide (host program) and its start: main reads every META-INF/extension.xml
// on the class path, creates and initializes the addins it names, shows the main window (File > New with the
// manifests' gallery wizards and those registered with the WizardManager, File > Open, the project's files) and
// opens the files named on the command line. Also command ids, the active project and the Oracle home folder.
//
// Manifest format (the stand-in's own):
//   <extension id="..." bundle="(EXTENSION_NAME, EXTENSION_OWNER)"><addin class="..."/><wizard class="..."/>
//     <analyzer class="..." bundle="..."><rule id="..." category="..."/></analyzer></extension>
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.wizard.Wizard;
import oracle.ide.wizard.WizardManager;
import oracle.javatools.dialogs.ExceptionDialog;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Ide {
  /** Addins of the host itself, started before the manifests' (the XML editor registers .xml/.xsd nodes). */
  private static final String[] HOST_ADDINS = { "oracle.bali.xml.addin.XMLEditorAddin",
    "oracle.bali.xml.gui.jdev.dependency.XmlReferenceMenu" }; // refactoring items of the context menu (refs)
  private static final Map<String, Integer> cmdIds = new ConcurrentHashMap<>();
  private static final List<Wizard> galleryWizards = new ArrayList<>();
  private static JFrame mainWindow;
  private static Project project;
  private static String oracleHome;

  public static int findOrCreateCmdID(String name) {
    return cmdIds.computeIfAbsent(name, n -> cmdIds.size() + 1000);
  }

  /** The main window; null until main has shown it. */
  public static JFrame getMainWindow() { return mainWindow; }

  /** The project: project.jpr in the directory of system property ide.project.dir (default: the working dir). */
  public static synchronized Project getActiveProject() {
    if (project == null) {
      String dir = System.getProperty("ide.project.dir", System.getProperty("user.dir"));
      project = new Project(URLFactory.newFileURL(new File(dir, "project.jpr").getPath()));
    }
    return project;
  }

  /**
   * The Oracle home (system property ide.oracle.home, default target/oracle-home), ending in a separator; prepared
   * with jlib/schemas.zip holding xsd/XMLSchema.xsd, xsd/xml.xsd and their DTDs from the xmlresolver data jar.
   */
  public static synchronized String getOracleHomeDirectory() {
    if (oracleHome == null) {
      File home = new File(System.getProperty("ide.oracle.home", "target/oracle-home")).getAbsoluteFile();
      File zip = new File(home, "jlib/schemas.zip");
      if (!zip.exists() && Ide.class.getResource("/org/xmlresolver/www.w3.org/2001/XMLSchema.xsd") != null) {
        try {
          zip.getParentFile().mkdirs();
          File tmp = File.createTempFile("schemas", ".zip", zip.getParentFile());
          try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp.toPath()))) {
            for (String name : new String[] { "XMLSchema.xsd", "xml.xsd", "XMLSchema.dtd", "datatypes.dtd" }) {
              try (InputStream in = Ide.class.getResourceAsStream("/org/xmlresolver/www.w3.org/2001/" + name)) {
                if (in == null) continue;
                out.putNextEntry(new ZipEntry("xsd/" + name));
                in.transferTo(out);
              }
            }
          }
          if (!tmp.renameTo(zip)) tmp.delete();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      oracleHome = home.getPath() + File.separator;
    }
    return oracleHome;
  }

  public static void main(String[] args) throws Exception {
    getOracleHomeDirectory();
    List<String> addins = new ArrayList<>(List.of(HOST_ADDINS)), wizards = new ArrayList<>();
    for (Element root : readManifests()) readManifest(root, addins, wizards);
    for (String name : addins) {
      Object addin = create(name, "addin");
      if (addin instanceof Addin) {
        try {
          ((Addin) addin).initialize();
        } catch (Exception | LinkageError e) {
          System.err.println("Addin " + name + " failed to initialize: " + e);
          e.printStackTrace();
        }
      }
    }
    for (String name : wizards) {
      Object w = create(name, "wizard");
      if (w instanceof Wizard) galleryWizards.add((Wizard) w);
    }
    if (GraphicsEnvironment.isHeadless()) return;
    SwingUtilities.invokeAndWait(() -> {
      showMainWindow();
      for (String a : args) EditorManager.getEditorManager().openDefaultEditorInFrame(URLFactory.newFileURL(a));
    });
  }

  /** The root elements of every META-INF/extension.xml on the class path (the audit reads its analyzers there). */
  public static List<Element> readManifests() throws IOException {
    List<Element> roots = new ArrayList<>();
    Enumeration<URL> urls = Ide.class.getClassLoader().getResources("META-INF/extension.xml");
    while (urls.hasMoreElements()) {
      URL url = urls.nextElement();
      try (InputStream in = url.openStream()) {
        roots.add(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
      } catch (Exception e) {
        System.err.println("Could not read " + url + ": " + e);
      }
    }
    return roots;
  }

  private static void readManifest(Element root, List<String> addins, List<String> wizards) {
    String name = root.getAttribute("id");
    try {
      ResourceBundle b = ResourceBundle.getBundle(root.getAttribute("bundle"));
      name = b.getString("EXTENSION_NAME") + " (" + b.getString("EXTENSION_OWNER") + ")";
    } catch (RuntimeException e) { // no bundle: the id names it
    }
    System.out.println("Extension " + name);
    NodeList l = root.getElementsByTagName("addin");
    for (int i = 0; i < l.getLength(); i++) addins.add(((Element) l.item(i)).getAttribute("class"));
    l = root.getElementsByTagName("wizard");
    for (int i = 0; i < l.getLength(); i++) wizards.add(((Element) l.item(i)).getAttribute("class"));
  }

  private static Object create(String className, String what) {
    try {
      return Class.forName(className).getDeclaredConstructor().newInstance();
    } catch (Exception | LinkageError e) {
      System.err.println("Could not load " + what + " " + className + ": " + e);
      return null;
    }
  }

  private static Context newContext() { return new Context(null, getActiveProject()); }

  private static void showMainWindow() {
    JFrame f = new JFrame("JDeveloper (stand-in) - " + getActiveProject().getURL().getPath());
    JMenu file = new JMenu("File"), newMenu = new JMenu("New");
    file.setMnemonic('F');
    newMenu.addMenuListener(new MenuListener() {
      public void menuSelected(MenuEvent e) {
        newMenu.removeAll();
        List<Wizard> all = new ArrayList<>(galleryWizards);
        all.addAll(WizardManager.getInstance().getWizards());
        for (Wizard w : all) {
          JMenuItem item = new JMenuItem(w.getShortLabel(), w.getIcon());
          item.setEnabled(w.isAvailable(newContext()));
          item.addActionListener(ev -> {
            try {
              w.invoke(newContext());
            } catch (RuntimeException | LinkageError ex) {
              ExceptionDialog.showExceptionDialog(f, ex);
            }
          });
          newMenu.add(item);
        }
      }
      public void menuDeselected(MenuEvent e) {}
      public void menuCanceled(MenuEvent e) {}
    });
    JMenuItem open = new JMenuItem("Open...");
    open.addActionListener(e -> {
      JFileChooser c = new JFileChooser(new File(getActiveProject().getURL().getPath()).getParentFile());
      if (c.showOpenDialog(f) == JFileChooser.APPROVE_OPTION)
        EditorManager.getEditorManager().openDefaultEditorInFrame(URLFactory.newFileURL(c.getSelectedFile().getPath()));
    });
    JMenuItem exit = new JMenuItem("Exit");
    exit.addActionListener(e -> System.exit(0));
    file.add(newMenu);
    file.add(open);
    file.addSeparator();
    file.add(exit);
    JMenuBar bar = new JMenuBar();
    bar.add(file);
    bar.add(oracle.jdeveloper.audit.analyzer.Auditor.createMenu(f)); // the audit framework's menu
    f.setJMenuBar(bar);
    JList<Node> files = new JList<>(getActiveProject().getChildren());
    files.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        Node n = files.getSelectedValue();
        if (e.getClickCount() == 2 && n != null) EditorManager.getEditorManager().openDefaultEditorInFrame(n.getURL());
      }
    });
    f.getContentPane().add(new JScrollPane(files), BorderLayout.CENTER);
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setSize(600, 400);
    f.setLocationByPlatform(true);
    mainWindow = f;
    f.setVisible(true);
  }
}
