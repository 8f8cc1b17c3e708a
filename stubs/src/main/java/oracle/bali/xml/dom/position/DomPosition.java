// Stand-in for JDeveloper's oracle.bali.xml.dom.position.DomPosition (host program): a place in a DOM tree,
// inside (0), before (1) or after (2) a target node.
package oracle.bali.xml.dom.position;

import org.w3c.dom.Node;

public final class DomPosition {
  private final Node _target;
  private final int _relative;

  DomPosition(Node target, int relative) { _target = target; _relative = relative; }

  public Node getTargetNode() { return _target; }
  public int getRelativePosition() { return _relative; }
  public boolean isInside() { return _relative == 0; }
  public boolean isBefore() { return _relative == 1; }
  public boolean isAfter() { return _relative == 2; }

  /** The node that gets the children inserted here. */
  public Node getContainerNode() { return isInside() || _target == null ? _target : _target.getParentNode(); }

  /** Inserts node here (inside: as last child). */
  public void insert(Node node) {
    if (isInside()) _target.appendChild(node);
    else _target.getParentNode().insertBefore(node, isBefore() ? _target : _target.getNextSibling());
  }

  public boolean equals(Object o) {
    return o instanceof DomPosition && ((DomPosition) o)._target == _target && ((DomPosition) o)._relative == _relative;
  }
  public int hashCode() { return System.identityHashCode(_target) * 3 + _relative; }
}
