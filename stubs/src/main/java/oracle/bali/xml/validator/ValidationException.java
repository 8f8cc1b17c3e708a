// Stand-in for JDeveloper's oracle.bali.xml.validator.ValidationException (host program): a validation problem
// (code, message) at a node.
package oracle.bali.xml.validator;

import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;

public class ValidationException extends SAXParseException {
  private final transient Node _node;

  public ValidationException(int code, String message, Node node) {
    super(message, null);
    _node = node;
  }

  public Node getNode() { return _node; }
}
