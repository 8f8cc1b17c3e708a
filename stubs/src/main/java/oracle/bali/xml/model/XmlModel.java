// Stand-in for JDeveloper's oracle.bali.xml.model.XmlModel (host program): the DOM of one file (read through the
// XDK replacement's DOMParser) with a read lock and transactions. DOM changes are logged through the document's
// mutation events: rollback undoes the log, commit fires one XmlModelEvent and keeps the log for undo/redo.
package oracle.bali.xml.model;

import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.indexing.IndexingMetadata;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.dependency.ValidationResult;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.bali.xml.util.DefaultPrefixLookup;
import oracle.bali.xml.util.NamespaceUtils;
import oracle.javatools.status.IssueList;
import oracle.xml.parser.v2.XMLDocument;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MutationEvent;

public class XmlModel extends AbstractModel {
  private record Change(Node where, boolean structure, Runnable undo) {}

  private final MetadataProvider _provider;
  private final DomModel _dom = new DomModel();
  private final ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();
  private XmlContext _context;
  private XmlMetadataResolver _resolver;
  private List<Change> _log = new ArrayList<>();
  private final Deque<Integer> _transactions = new ArrayDeque<>(); // log size at each open transaction's start
  private final Deque<List<Change>> _undo = new ArrayDeque<>(), _redo = new ArrayDeque<>();
  private boolean _muted;
  private TraversalData _traversalData;
  private IssueList _issues;

  public XmlModel(MetadataProvider provider) {
    _provider = provider;
    EventTarget doc = _dom.getDocument();
    for (String type : new String[] {"DOMNodeInserted", "DOMNodeRemoved", "DOMAttrModified", "DOMCharacterDataModified"})
      doc.addEventListener(type, e -> logChange((MutationEvent) e), false);
  }

  // Context --------------------------------------------------------------------------------------------------------
  void attach(XmlContext context) {
    _context = context;
    _resolver = createMetadataResolver(_provider);
    contextAttached();
  }

  /** Called once the context is set and the metadata resolver made. */
  protected void contextAttached() {}

  protected XmlMetadataResolver createMetadataResolver(MetadataProvider provider) {
    return new XmlMetadataResolver(new XmlMetadataEvaluator(provider, _context.getGrammarProvider(),
                                                            _context.getGrammarResolver(), this), this);
  }

  public XmlContext getContext() { return _context; }
  public XmlMetadataResolver getXmlMetadataResolver() { return _resolver; }
  public DomModel getDomModel() { return _dom; }
  public XMLDocument getDocument() { return _dom.getDocument(); }
  public TreeTraversal getTreeTraversal() { return DocumentTreeTraversal.INSTANCE; }
  public DefaultPrefixLookup getDefaultPrefixLookup() { return new DefaultPrefixLookup(getDocument()); }
  /** Whether the file parsed (an empty one counts as valid). */
  public boolean isDocumentValid() { return _dom.isValid(); }

  /** No URL validation results are cached by the stand-in: remote schemas count as not loadable. */
  public ValidationResult getCachedURLValidationResult(URL url) { return null; }

  public IssueList getIssueList() { return _issues; }

  public void setIssueList(IssueList issues) {
    _issues = issues;
    fireModelEvent(new XmlModelEvent(this).addPropertyChange(XmlModelEvent.ISSUE_LIST, issues));
  }

  /** (Re)reads the file: the document keeps its identity, its content is replaced; undo history is dropped. */
  public void read(URL url) throws java.io.IOException {
    boolean wasValid = isDocumentValid();
    // Mutations made while parsing are not logged, so reading a file never becomes an undoable
    // step.
    _muted = true;
    try {
      _dom.read(url);
    } finally {
      _muted = false;
    }
    _log = new ArrayList<>();
    _undo.clear();
    _redo.clear();
    _traversalData = null;
    XmlModelEvent e = new XmlModelEvent(this).setDomChange(getDocument(), true).addPropertyChange(XmlModelEvent.DOCUMENT_CHANGED, url);
    if (wasValid != isDocumentValid()) e.addPropertyChange(XmlModelEvent.DOCUMENT_VALID, isDocumentValid());
    fireModelEvent(e);
  }

  // Lock and transactions ------------------------------------------------------------------------------------------
  public void acquireReadLock() { _lock.readLock().lock(); }
  public void releaseReadLock() { _lock.readLock().unlock(); }

  /**
   * The name is ignored. Only the log size at the start is pushed, so nested transactions stack.
   */
  public void startTransaction(String name) { _transactions.push(_log.size()); }

  public void commitTransaction() throws XmlCommitException {
    if (_transactions.isEmpty()) throw new XmlCommitException("no transaction to commit");
    _transactions.pop();
    // Only the outermost commit moves the log to the undo stack and fires one event. An empty log
    // fires nothing.
    if (!_transactions.isEmpty() || _log.isEmpty()) return;
    List<Change> done = _log;
    _log = new ArrayList<>();
    _undo.push(done);
    _redo.clear();
    fireModelEvent(eventFor(done));
  }

  /** Undoes the DOM changes made since the innermost open transaction started. */
  public void rollbackTransaction() {
    if (_transactions.isEmpty()) return;
    int start = _transactions.pop();
    _muted = true;
    try {
      while (_log.size() > start) _log.remove(_log.size() - 1).undo().run();
    } finally {
      _muted = false;
    }
  }

  /**
   * Undo and redo are refused while any transaction is open.
   */
  public boolean canUndo() { return !_undo.isEmpty() && _transactions.isEmpty(); }
  public boolean canRedo() { return !_redo.isEmpty() && _transactions.isEmpty(); }

  /** Undoes the last committed transaction as one step. */
  public void undo() { replay(_undo, _redo); }
  public void redo() { replay(_redo, _undo); }

  private void replay(Deque<List<Change>> from, Deque<List<Change>> to) {
    if (from.isEmpty() || !_transactions.isEmpty()) return;
    List<Change> changes = from.pop();
    for (int i = changes.size() - 1; i >= 0; i--) changes.get(i).undo().run(); // logged anew, as the way back
    List<Change> back = _log;
    _log = new ArrayList<>();
    to.push(back);
    fireModelEvent(eventFor(back));
  }

  private XmlModelEvent eventFor(List<Change> changes) {
    XmlModelEvent e = new XmlModelEvent(this);
    for (Change c : changes)
      if (isInDocument(c.where())) e.setDomChange(c.where(), c.structure());
      else if (c.structure()) e.setDomChange(getDocument(), true);
    if (!e.isDomTreeChanged()) e.setDomChange(getDocument(), false);
    return e;
  }

  private boolean isInDocument(Node n) {
    while (n != null && n != getDocument()) n = n.getNodeType() == Node.ATTRIBUTE_NODE ? ((Attr) n).getOwnerElement() : n.getParentNode();
    return n != null;
  }

  private void logChange(MutationEvent e) {
    // Cached traversal data is dropped on every mutation, even muted ones during read or rollback,
    // because this runs before the mute check.
    _traversalData = null;
    if (_muted) return;
    Node t = (Node) e.getTarget();
    switch (e.getType()) {
      case "DOMNodeInserted" -> {
        Node parent = t.getParentNode();
        _log.add(new Change(parent, true, () -> parent.removeChild(t)));
      }
      case "DOMNodeRemoved" -> {
        Node parent = t.getParentNode(), next = t.getNextSibling();
        _log.add(new Change(parent, true, () -> parent.insertBefore(t, next)));
      }
      case "DOMAttrModified" -> {
        Element el = (Element) t;
        Attr a = (Attr) e.getRelatedNode();
        String prev = e.getPrevValue();
        boolean l1 = a.getLocalName() == null;
        Runnable undo = switch (e.getAttrChange()) {
          case MutationEvent.ADDITION -> () -> {
            if (l1) el.removeAttribute(a.getName()); else el.removeAttributeNS(a.getNamespaceURI(), a.getLocalName());
          };
          case MutationEvent.REMOVAL -> () -> { if (l1) el.setAttributeNode(a); else el.setAttributeNodeNS(a); };
          default -> () -> a.setValue(prev);
        };
        // An attribute change is logged against its owner element, not the attribute, and as a
        // non-structural change.
        _log.add(new Change(el, false, undo));
      }
      default -> {
        String prev = e.getPrevValue();
        _log.add(new Change(t, false, () -> t.setNodeValue(prev)));
      }
    }
  }

  // Traversal data -------------------------------------------------------------------------------------------------
  /** What the TraversalHandlers of the node's indexing metadata collected over the document (kept until a change). */
  public TraversalData getTraversalData() {
    TraversalData data = _traversalData;
    if (data == null) {
      MutableTraversalData d = new MutableTraversalData();
      acquireReadLock();
      try {
        IndexingMetadata.traverse(this, d);
      } finally {
        releaseReadLock();
      }
      _traversalData = data = d;
    }
    return data;
  }

  // Insertion and deletion -----------------------------------------------------------------------------------------
  /** The position where a node for forXmlKey (or like forKeysNode) may go at or near position; null if none. */
  public DomPosition findValidInsertionPosition(XmlKey forXmlKey, Node forKeysNode, DomPosition position, XmlKey expected) {
    XmlKey key = forXmlKey != null ? forXmlKey : getNodeXmlKey(forKeysNode);
    // Only the given position itself is checked. The expected key is ignored and no other place is
    // searched.
    return _resolver.isValidInsertion(position, java.util.Collections.singletonList(key)) ? position : null;
  }

  public Node insertXmlKey(XmlKey key, DomPosition pos) {
    DomPosition at = findValidInsertionPosition(key, null, pos, null);
    if (at == null) return null;
    Node container = at.getContainerNode();
    String ns = key.getNamespace();
    if (key.getNodeType() == Node.ATTRIBUTE_NODE) {
      ((Element) container).setAttributeNS(ns == null || ns.isEmpty() ? null : ns, key.getLocalName(), "");
      return ((Element) container).getAttributeNodeNS(ns == null || ns.isEmpty() ? null : ns, key.getLocalName());
    }
    Element e = getDocument().createElementNS(ns == null || ns.isEmpty() ? null : ns, key.getLocalName());
    NamespaceUtils.fixPrefixes(container, e, getDefaultPrefixLookup());
    at.insert(e);
    return e;
  }

  /** Deletes the node (within a transaction) if the metadata allows it. */
  public void deleteNode(Node node) { deleteNodeImpl(node, new ArrayList<>()); }

  protected void deleteNodeImpl(Node toDelete, Collection deletedNodes) {
    if (!_resolver.isDeletable(toDelete)) return;
    if (toDelete.getNodeType() == Node.ATTRIBUTE_NODE) ((Attr) toDelete).getOwnerElement().removeAttributeNode((Attr) toDelete);
    else toDelete.getParentNode().removeChild(toDelete);
    deletedNodes.add(toDelete);
  }
}
