// Stand-in for JDeveloper's oracle.bali.xml.util.NodeCustomizer (host program): edits a node (e.g. in a dialog)
// inside the caller's transaction; customizeNode returns whether to commit.
package oracle.bali.xml.util;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import org.w3c.dom.Node;

public interface NodeCustomizer {
  boolean isNodeCustomizable(XmlContext context, Node node, XmlKey key);
  boolean customizeNode(XmlContext context, Node node, XmlKey key);
}
