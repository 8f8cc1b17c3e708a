// Part of the stand-ins for JDeveloper's oracle.bali.xml.model.dependency (host program): what a Reference and a
// Declaration share, the text range of a node of a file's context.
package oracle.bali.xml.model.dependency;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

abstract class NodeRange {
  private final XmlContext _context;
  private final Node _node;
  private final int _start;
  private final int _end;

  NodeRange(XmlContext context, Node node, int startIndex, int endIndex) {
    _context = context;
    _node = node;
    _start = startIndex;
    _end = endIndex;
  }

  public XmlContext getXmlContext(DependencyContext context) { return _context; }
  public Node getNode(DependencyContext context) { return _node; }
  public int getStartIndex() { return _start; }
  public int getEndIndex() { return _end; }

  /** The range's text. */
  String text() {
    String s = DependencyUtils.getTextContent(_node);
    return s.substring(Math.min(_start, s.length()), Math.min(_end, s.length()));
  }
}
