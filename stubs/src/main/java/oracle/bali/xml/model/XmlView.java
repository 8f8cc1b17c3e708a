// Stand-in for JDeveloper's oracle.bali.xml.model.XmlView (host program): one usage's view of a base XmlModel, with
// its own selection; DOM, lock, transactions and metadata are the base model's, and the base model's events are
// passed on to the view's listeners.
package oracle.bali.xml.model;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.metadata.XmlKey;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlView extends AbstractModel {
  private XmlContext _context;
  private XmlModel _base;
  private final Selection _selection = new Selection(this);

  void attach(XmlContext context, XmlModel base) {
    _context = context;
    _base = base;
    base.addModelListener(this::fireModelEvent);
    baseModelAttached();
  }

  /** Called once the view is attached to its context and base model. */
  protected void baseModelAttached() {}

  public XmlModel getBaseModel() { return _base; }
  public XmlContext getContext() { return _context; }
  public Selection getSelection() { return _selection; }
  public Document getDocument() { return _base.getDocument(); }
  public TreeTraversal getTreeTraversal() { return _base.getTreeTraversal(); }
  public XmlMetadataResolver getXmlMetadataResolver() { return _base.getXmlMetadataResolver(); }
  public void acquireReadLock() { _base.acquireReadLock(); }
  public void releaseReadLock() { _base.releaseReadLock(); }
  public void startTransaction(String name) { _base.startTransaction(name); }
  public void commitTransaction() throws XmlCommitException { _base.commitTransaction(); }
  public void rollbackTransaction() { _base.rollbackTransaction(); }

  /** The model node a view node stands for (null if none). */
  public Node viewToModel(Node viewNode) { return viewNode; }

  public DomPosition viewToModel(DomPosition viewPosition) {
    Node n = viewPosition == null ? null : viewToModel(viewPosition.getTargetNode());
    return n == null ? null : DomPositionFactory.createDomPosition(n, viewPosition.getRelativePosition());
  }

  public DomPosition convertInsertionPosition(DomPosition pos) { return viewToModel(pos); }

  public Node insertXmlKey(XmlKey key, DomPosition pos) {
    DomPosition at = viewToModel(pos);
    return at == null ? null : _base.insertXmlKey(key, at);
  }
}
