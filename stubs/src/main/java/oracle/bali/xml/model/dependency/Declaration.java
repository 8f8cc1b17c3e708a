// Stand-in for JDeveloper's oracle.bali.xml.model.dependency.Declaration (host program): the text range of a node
// that declares something references point to.
package oracle.bali.xml.model.dependency;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public abstract class Declaration {
  private final XmlContext _context;
  private final Node _node;
  private final int _start;
  private final int _end;

  public Declaration(XmlContext context, Node node, int startIndex, int endIndex) {
    _context = context;
    _node = node;
    _start = startIndex;
    _end = endIndex;
  }

  public XmlContext getXmlContext(DependencyContext context) { return _context; }
  public Node getNode(DependencyContext context) { return _node; }
  public int getStartIndex() { return _start; }
  public int getEndIndex() { return _end; }

  public String getDisplayName(DependencyContext context) { return getDisplayNameImpl(context); }

  protected String getDisplayNameImpl(DependencyContext context) {
    String s = DependencyUtils.getTextContent(_node);
    return s.substring(Math.min(_start, s.length()), Math.min(_end, s.length()));
  }
}
