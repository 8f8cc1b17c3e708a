/*
 * Callback interface that receives a changed DOM node through nodeChanged.
 */
package oracle.jdevimpl.xml.schema;

import org.w3c.dom.Node;

public interface NodeListener {
  public void nodeChanged(Node node);
}
