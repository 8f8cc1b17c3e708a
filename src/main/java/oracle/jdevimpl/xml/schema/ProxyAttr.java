/*
 * DOM attribute proxy that forwards reads to the wrapped referee attribute. setValue throws
 * NO_MODIFICATION_ALLOWED_ERR when isExternal() is true, and otherwise writes through to the
 * referee. The owner element is the proxy parent given to the constructor.
 */
package oracle.jdevimpl.xml.schema;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.TypeInfo;

public class ProxyAttr extends ProxyNode implements Attr {

  public ProxyAttr(ModelManager manager,
                   Document owner,
                   Node parent,
                   Node referee) {
    super(manager, owner, parent, referee);
  }

  // Node methods

  public Node cloneNode(boolean deep) {
    // Copies the referee but keeps the same manager, owner and parent, so the clone reports the
    // same owner element.
    return new ProxyAttr(manager, this.owner, this.parent,
                         this.referee.cloneNode(deep));
  }

  public String getName() {
    return ((Attr)referee).getName();
  }

  public boolean getSpecified() {
    return ((Attr)referee).getSpecified();
  }

  public String getValue() {
    return ((Attr)referee).getValue();
  }

  public void setValue(String value) throws DOMException {
    if (isExternal()) {
      throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

    ((Attr)referee).setValue(value);
  }

  public Element getOwnerElement() {
    // Returns the parent passed in at construction, not the referee's own owner element.
    return (Element)this.parent;
  }

  // DOM Level 3
  public TypeInfo getSchemaTypeInfo() {
    // No schema type information is exposed, and isId always reports false.
    return null;
  }

  public boolean isId() {
    return false;
  }
}
