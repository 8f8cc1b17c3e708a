// Stand-in for JDeveloper's oracle.bali.xml.dom.position.DomPositionFactory (host program).
package oracle.bali.xml.dom.position;

import org.w3c.dom.Node;

public final class DomPositionFactory {
  private DomPositionFactory() {}

  /** relative: 0 inside, 1 before, 2 after the node. */
  public static DomPosition createDomPosition(Node node, int relative) { return new DomPosition(node, relative); }
}
