// Stand-in for JDeveloper's index of XML references and the refactorings and validation built on it (host program):
// the IndexEntry records of the IndexingFactory reference factories over the loaded files and those beside the
// declaration's file, queried by (key, value) and filtered by Reference.isReferenceFor (find usages); renaming a
// declaration or moving a file rewrites the references found (Reference.updateReference), one transaction per
// file; each loaded file's issue list holds its references' validateDeclaration results, kept up to date.
package oracle.bali.xml.gui.jdev.dependency;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.indexing.IndexingMetadata;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.bali.xml.model.dependency.ValidationResult;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class XmlIndex {
  /** The index key under which reference factories record file references (their value: the file name). */
  public static final String URL_KEY = "XDF_URL_REF";

  private static final Set<XmlModel> s_models = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

  private XmlIndex() {}

  /** Adds a loaded model to the index; its issue list is set now and after it or a file it refers to changes. */
  public static void watch(XmlModel model) {
    s_models.add(model);
    model.addModelListener(e -> {
      if (!e.isDomTreeChanged()) return;
      updateIssues(model);
      URL url = model.getContext().getURL();
      DependencyContext dc = new JDevDependencyContext();
      Set<XmlModel> referrers = new LinkedHashSet<>();
      for (Reference r : referencesTo(loaded(), url))
        referrers.add(r.getXmlContext(dc).getModel());
      referrers.remove(model);
      for (XmlModel m : referrers) updateIssues(m);
    });
    SwingUtilities.invokeLater(() -> updateIssues(model)); // not while the node is loading (it may load others)
  }

  /** The contexts of the loaded files. */
  private static Map<String, XmlContext> loaded() {
    Map<String, XmlContext> contexts = new LinkedHashMap<>();
    synchronized (s_models) {
      for (XmlModel m : s_models) if (isFile(m.getContext())) contexts.put(m.getContext().getURL().toExternalForm(), m.getContext());
    }
    return contexts;
  }

  private static boolean isFile(XmlContext c) { return c != null && "file".equals(c.getURL().getProtocol()); }

  private static void updateIssues(XmlModel model) {
    if (!isFile(model.getContext())) return;
    try {
      IssueList issues = validate(model);
      // posted twice: after what the views post for the same change (the diagram rebuilds, then marks its boxes)
      SwingUtilities.invokeLater(() -> SwingUtilities.invokeLater(() -> model.setIssueList(issues)));
    } catch (RuntimeException e) {
      Logger.getLogger(XmlIndex.class.getName()).log(Level.WARNING, "Validating " + model.getContext().getURL(), e);
    }
  }

  /** The model's issues: the validator callbacks' errors and each reference's validateDeclaration warning or error. */
  public static IssueList validate(XmlModel model) {
    IssueList issues = new IssueList();
    DependencyContext dc = new JDevDependencyContext();
    for (Attr attr : attributes(model)) {
      for (org.xml.sax.SAXParseException e : model.getXmlMetadataResolver().validateAttribute(attr)) // validator callbacks (insp)
        issues.add(new Issue(Severity.ERROR, e.getMessage(), attr, null));
      ReferenceFactory f = IndexingMetadata.getReferenceFactory(model.getContext(), attr);
      if (f == null) continue;
      for (Reference r : f.getReferences(model.getContext(), attr, DependencyUtils.getTextContent(attr))) {
        ValidationResult v = r.validateDeclaration(dc, r.findDeclaration(dc));
        if (v.getResult() == Severity.WARNING || v.getResult() == Severity.ERROR)
          issues.add(new Issue(v.getResult(), v.getMessage(), attr, null));
      }
    }
    return issues;
  }

  private static List<Attr> attributes(XmlModel model) {
    List<Attr> list = new ArrayList<>();
    model.acquireReadLock();
    try {
      Element root = model.getDocument().getDocumentElement();
      if (root != null) collect(root, list);
    } finally {
      model.releaseReadLock();
    }
    return list;
  }

  private static void collect(Node element, List<Attr> list) {
    NamedNodeMap attrs = element.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) list.add((Attr) attrs.item(i));
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) collect(n, list);
  }

  private static QualifiedName qname(Node n) { return QualifiedName.getQualifiedName(n.getNamespaceURI(), n.getLocalName()); }

  /** The references to the declaration in the loaded files and the files beside its own. */
  public static List<Reference> findUsages(DependencyContext dc, XmlIndexDeclaration declaration) {
    return lookUp(candidates(declaration.getXmlContext(dc).getURL()), declaration.getReferenceKey(),
                  declaration.getReferenceValue(dc), r -> r.isReferenceFor(dc, declaration));
  }

  /** The accepted references whose index entry is (key, value) in the files. */
  private static List<Reference> lookUp(Map<String, XmlContext> files, String key, String value, Predicate<Reference> accept) {
    List<Reference> found = new ArrayList<>();
    for (XmlContext c : files.values()) {
      for (Attr a : attributes(c.getModel())) {
        ReferenceFactory f = IndexingMetadata.getReferenceFactory(c, a);
        if (!(f instanceof IndexingFactory index)) continue;
        String text = DependencyUtils.getTextContent(a);
        if (index.getIndexEntries(qname(a.getOwnerElement()), qname(a), text).stream()
              .anyMatch(e -> e.key.equals(key) && e.value.equals(value)))
          for (Reference r : f.getReferences(c, a, text)) if (accept.test(r)) found.add(r);
      }
    }
    return found;
  }

  /** The loaded files and those beside near with its extension. */
  private static Map<String, XmlContext> candidates(URL near) {
    Map<String, XmlContext> contexts = loaded();
    File[] beside = "file".equals(near.getProtocol()) ? new File(near.getPath()).getParentFile().listFiles() : null;
    String suffix = URLFileSystem.getSuffix(near);
    for (File f : beside == null ? new File[0] : beside) {
      if (!f.isFile() || suffix == null || !f.getName().endsWith(suffix)) continue;
      try {
        URL url = f.toURI().toURL();
        if (!contexts.containsKey(url.toExternalForm())) {
          XmlContext c = JDevXmlContext.getXmlContext(url);
          if (c != null) contexts.put(url.toExternalForm(), c);
        }
      } catch (IOException e) {
        // not a readable file: not indexed
      }
    }
    return contexts;
  }

  /** Renames the declaration and the references to it: one undoable transaction in each file changed. */
  public static List<Reference> rename(DependencyContext dc, XmlIndexDeclaration declaration, String newName) {
    List<Reference> refs = findUsages(dc, declaration);
    Node node = declaration.getNode(dc);
    Set<XmlModel> models = new LinkedHashSet<>();
    models.add(declaration.getXmlContext(dc).getModel());
    change(dc, models, refs, "Rename " + declaration.getDisplayName(dc), () -> {
      String old = DependencyUtils.getTextContent(node);
      node.setNodeValue(old.substring(0, declaration.getStartIndex()) + newName + old.substring(declaration.getEndIndex()));
      for (Reference r : refs) r.updateReference(dc, new ValueInfo(r.getValue(dc), newName));
    });
    return refs;
  }

  /**
   * Moves the file (on disk) and rewrites the references to it and its own relative file references (through their
   * getValueFromId): one transaction per file changed. Returns the references rewritten.
   */
  public static List<Reference> moveFile(DependencyContext dc, URL from, URL to) throws IOException {
    List<Reference> refs = referencesTo(candidates(from), from);
    List<String> ids = new ArrayList<>(Collections.nCopies(refs.size(), URLDeclarationProvider.getId(to)));
    File target = new File(to.getPath());
    target.getParentFile().mkdirs();
    Files.move(new File(from.getPath()).toPath(), target.toPath());
    XmlContext moved = JDevXmlContext.getXmlContext(to);
    for (Attr a : moved == null ? List.<Attr>of() : attributes(moved.getModel())) {
      ReferenceFactory f = IndexingMetadata.getReferenceFactory(moved, a);
      String text = DependencyUtils.getTextContent(a);
      if (f == null || text.matches("\\p{Alpha}[\\w+.-]*:.*")) continue; // absolute URLs stay
      for (Reference r : f.getReferences(moved, a, text)) {
        if (!(r instanceof UrlReference)) continue;
        refs.add(r);
        ids.add(URLDeclarationProvider.getId(URLFactory.newURL(from, text)));
      }
    }
    change(dc, new LinkedHashSet<>(), refs, "Move " + URLFileSystem.getFileName(from), () -> {
      for (int i = 0; i < refs.size(); i++) refs.get(i).updateReference(dc, ids.get(i));
    });
    return refs;
  }

  /** The references to the file in the files. */
  private static List<Reference> referencesTo(Map<String, XmlContext> files, URL file) {
    String id = URLDeclarationProvider.getId(file);
    return lookUp(files, URL_KEY, URLFileSystem.getFileName(file), r -> r instanceof UrlReference u && id.equals(u.getDeclarationId()));
  }

  /** Runs the change in one transaction on each model (and those of refs), committed together, else rolled back. */
  private static void change(DependencyContext dc, Set<XmlModel> models, List<Reference> refs, String name, Runnable task) {
    for (Reference r : refs) models.add(r.getXmlContext(dc).getModel());
    dc.setTransientProperty("transactionToken", new TransactionToken());
    for (XmlModel m : models) m.startTransaction(name);
    boolean done = false;
    try {
      task.run();
      done = true;
    } finally {
      for (XmlModel m : models) {
        try {
          if (done) m.commitTransaction();
          else m.rollbackTransaction();
        } catch (XmlCommitException e) {
          m.rollbackTransaction();
        }
      }
    }
  }
}
