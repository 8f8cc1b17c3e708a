// Stand-in for JDeveloper's oracle.bali.xml.model.AbstractModel (host program): what models and their views share:
// the DOM, read lock, transactions, metadata, listeners and insertion of new nodes.
package oracle.bali.xml.model;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.event.XmlModelListener;
import oracle.bali.xml.share.FastMessageFormat;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public abstract class AbstractModel {
  private static final Map<String, String> STRINGS = Map.of("DragCreate", "Create", "DragCreate_Data", "Create {0}");
  private final List<XmlModelListener> _listeners = new CopyOnWriteArrayList<>();

  public abstract XmlContext getContext();
  public abstract Document getDocument();
  public abstract TreeTraversal getTreeTraversal();
  public abstract XmlMetadataResolver getXmlMetadataResolver();
  public abstract void acquireReadLock();
  public abstract void releaseReadLock();
  public abstract void startTransaction(String name);
  public abstract void commitTransaction() throws XmlCommitException;
  public abstract void rollbackTransaction();

  /** Creates the node that key describes at pos (or the valid place nearest to it); null if it can't be made. */
  public abstract Node insertXmlKey(XmlKey key, DomPosition pos);

  /** The place in the model's DOM where an insertion at pos goes. */
  public DomPosition convertInsertionPosition(DomPosition pos) { return pos; }

  public XmlKey getNodeXmlKey(Node node) { return getXmlMetadataResolver().getNodeXmlKey(node); }

  public String getTranslatedString(String key, Object... args) {
    return FastMessageFormat.formatMessage(STRINGS.getOrDefault(key, key), args);
  }

  public void addModelListener(XmlModelListener l) { _listeners.add(l); }
  public void removeModelListener(XmlModelListener l) { _listeners.remove(l); }

  protected void fireModelEvent(XmlModelEvent event) {
    for (XmlModelListener l : _listeners) l.modelChanged(event);
  }
}
