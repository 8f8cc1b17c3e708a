// Stand-in for the part of JDeveloper's XML indexing (host program) that reads a document kind's indexing metadata
// (XMLSourceNode.getIndexingMetadataURLS): which attributes hold references (a ReferenceFactory, answered by
// XmlMetadataResolver.getReferenceFactory) and which declare names (a Declaration class run as a TraversalHandler
// by XmlModel.getTraversalData). The stand-in's own plain format:
//   <dependency-metadata xmlns:p="..." bundle="RESOURCE_BUNDLE">
//     <reference element="p:e" attribute="a" factory="CLASS"/>
//     <declaration element="p:e" attribute="a" parent="p:x p:y" class="CLASS"/>
//   </dependency-metadata>
// Names are QNames with the file's prefixes (unprefixed: no namespace); parent (optional) lists the allowed parent
// elements; factories have a no-arg constructor, declarations a (XmlContext, Node, int, int) one. The bundle gives
// the host's messages about the references (REFERENCE_NOT_FOUND {0}: a reference whose declaration is missing).
package oracle.bali.xml.indexing;

import static oracle.bali.xml.grammar.QualifiedName.qname;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.bali.xml.model.dependency.TraversalReferenceFactory;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class IndexingMetadata {
  /** One line of the file: a factory or a declaration constructor for element/@attribute under parents. */
  private record Entry(QualifiedName element, QualifiedName attribute, Set<QualifiedName> parents,
                       ReferenceFactory factory, Constructor<?> declaration) {
    boolean matches(Attr attr) {
      Element owner = attr.getOwnerElement();
      Node parent = owner.getParentNode();
      return attribute.equals(qname(attr)) && element.equals(qname(owner))
          && (parents == null || parent != null && parents.contains(qname(parent)));
    }

    Declaration declare(XmlContext context, Attr attr) throws ReflectiveOperationException {
      return (Declaration) declaration.newInstance(context, attr, 0, attr.getValue().length());
    }
  }

  private static final Map<String, IndexingMetadata> s_files = new ConcurrentHashMap<>();
  private static final Logger LOG = Logger.getLogger(IndexingMetadata.class.getName());

  private final List<Entry> _entries = new ArrayList<>();
  private String _bundle;

  private IndexingMetadata(URL url) {
    try (InputStream in = url.openStream()) {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      Element root = f.newDocumentBuilder().parse(in, url.toExternalForm()).getDocumentElement();
      _bundle = root.getAttribute("bundle");
      for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (!(n instanceof Element e)) continue;
        Set<QualifiedName> parents = null;
        if (e.hasAttribute("parent")) {
          parents = new HashSet<>();
          for (String p : e.getAttribute("parent").trim().split("\\s+")) parents.add(qname(e, p));
        }
        QualifiedName element = qname(e, e.getAttribute("element")), attribute = qname(e, e.getAttribute("attribute"));
        if ("reference".equals(e.getLocalName())) {
          ReferenceFactory factory = (ReferenceFactory) Class.forName(e.getAttribute("factory")).getConstructor().newInstance();
          _entries.add(new Entry(element, attribute, parents, factory, null));
        } else if ("declaration".equals(e.getLocalName())) {
          Constructor<?> c = Class.forName(e.getAttribute("class"))
              .getConstructor(XmlContext.class, Node.class, int.class, int.class);
          _entries.add(new Entry(element, attribute, parents, null, c));
        }
      }
    } catch (Exception e) {
      LOG.log(Level.WARNING, "Cannot read indexing metadata " + url, e);
    }
  }

  /** The indexing metadata of the context's kind of document (none unless it is an IDE node's). */
  private static List<IndexingMetadata> of(XmlContext context) {
    List<IndexingMetadata> list = new ArrayList<>();
    if (context instanceof JDevXmlContext c && c.getIdeDocument() != null)
      for (URL url : c.getIdeDocument().getIndexingMetadataURLS())
        list.add(s_files.computeIfAbsent(url.toExternalForm(), k -> new IndexingMetadata(url)));
    return list;
  }

  /** The entries of the tables for the node, if it is an element's attribute. */
  private static List<Entry> matching(List<IndexingMetadata> tables, Node node) {
    List<Entry> list = new ArrayList<>();
    if (node instanceof Attr attr && attr.getOwnerElement() != null)
      for (IndexingMetadata m : tables) for (Entry e : m._entries) if (e.matches(attr)) list.add(e);
    return list;
  }

  /** The factory of the references an attribute holds, null if none is declared. */
  public static ReferenceFactory getReferenceFactory(XmlContext context, Node node) {
    for (Entry e : matching(of(context), node)) if (e.factory() != null) return e.factory();
    return null;
  }

  /** The declaration that an attribute makes (a new one each time), null if none is declared. */
  public static Declaration getDeclaration(XmlContext context, Node node) {
    for (Entry e : matching(of(context), node)) {
      try {
        if (e.declaration() != null) return e.declare(context, (Attr) node);
      } catch (ReflectiveOperationException ex) {
        LOG.log(Level.WARNING, "Cannot make the declaration of " + node, ex);
      }
    }
    return null;
  }

  /** The message key of the context's indexing metadata bundle formatted with args, null if there is none. */
  public static String getMessage(XmlContext context, String key, Object... args) {
    for (IndexingMetadata m : of(context))
      if (!m._bundle.isEmpty()) return MessageFormat.format(ResourceBundle.getBundle(m._bundle).getString(key), args);
    return null;
  }

  /**
   * Runs the declarations, and the references of TraversalReferenceFactories, over the model's document as
   * TraversalHandlers (start then end on each attribute, in document order). Call under the model's read lock.
   */
  public static void traverse(XmlModel model, MutableTraversalData data) {
    List<IndexingMetadata> tables = of(model.getContext());
    Element root = model.getDocument() == null ? null : model.getDocument().getDocumentElement();
    if (!tables.isEmpty() && root != null) traverse(model, data, tables, root);
  }

  private static void traverse(XmlModel model, MutableTraversalData data, List<IndexingMetadata> tables, Element element) {
    NamedNodeMap attrs = element.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr attr = (Attr) attrs.item(i);
      for (Entry e : matching(tables, attr)) {
        try {
          if (e.declaration() != null) {
            run(model, attr, data, e.declare(model.getContext(), attr));
          } else if (e.factory() instanceof TraversalReferenceFactory f) {
            for (Reference r : f.getReferences(model.getContext(), attr, attr.getValue())) run(model, attr, data, r);
          }
        } catch (Exception ex) {
          LOG.log(Level.WARNING, "Indexing " + attr + " failed", ex);
        }
      }
    }
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element child) traverse(model, data, tables, child);
  }

  private static void run(XmlModel model, Attr attr, MutableTraversalData data, Object handler) {
    if (handler instanceof TraversalHandler h) {
      h.handleStartNode(model, attr, data);
      h.handleEndNode(model, attr, data);
    }
  }
}
