// Stand-in for JDeveloper's oracle.bali.xml.model.traversal.TraversalHandler (host program): run on a node when the
// model's traversal enters and leaves it (XmlModel.getTraversalData).
package oracle.bali.xml.model.traversal;

import oracle.bali.xml.model.XmlModel;
import org.w3c.dom.Node;

public interface TraversalHandler {
  void handleStartNode(XmlModel model, Node node, MutableTraversalData data);
  void handleEndNode(XmlModel model, Node node, MutableTraversalData data);
}
