/*
 * DOM element proxy over a referee element. Read methods forward to the referee. Each mutating
 * method first throws NO_MODIFICATION_ALLOWED_ERR when isExternal() is true. Attribute nodes going
 * out are wrapped in new ProxyAttr objects with this element as parent, and incoming ProxyAttr
 * arguments are unwrapped to their referee before the call is forwarded. Node lists are wrapped in
 * ProxyNodeList with this element as parent. The non-namespace attribute setters and node lookups
 * go through the NS forms with a null namespace.
 */
package oracle.jdevimpl.xml.schema;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

public class ProxyElement extends ProxyNode implements Element {

  public ProxyElement(ModelManager manager,
                      Document owner,
                      Node parent,
                      Element referee) {
    super(manager, owner, parent, referee);
  }

  // Node methods

  public Node cloneNode(boolean deep) {
    // A deep or shallow copy of the referee is wrapped with the same parent, so the clone is not
    // attached anywhere new.
    return new ProxyElement(manager, this.owner, this.parent,
                            (Element)this.referee.cloneNode(deep));
  }

  // Element methods

  public String getTagName() {
   return ((Element)this.referee).getTagName();
  }

  public String getAttribute(String name){
    return ((Element)this.referee).getAttribute(name);
  }

  public void setAttribute(String name, String value) throws DOMException {
    // The name goes to setAttributeNS with a null namespace, so the attribute is created without a
    // namespace. This matches getAttributeNode(name), which also looks up with a null namespace.
    if (isExternal()) {
      throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

    ((Element)this.referee).setAttributeNS(null, name, value);
  }

  public void removeAttribute(String name) throws DOMException{
    // The removal uses a null namespace as well, so a namespaced attribute with the same local
    // name is not removed.
    if (isExternal()) {
      throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

    ((Element)this.referee).removeAttributeNS(null, name);
  }

  public Attr getAttributeNode(String name){
    // Each call builds a new ProxyAttr, so two lookups of the same attribute return distinct
    // wrapper objects.
    Attr attr = ((Element)this.referee).getAttributeNodeNS(null, name);

    if (attr != null) {
      return new ProxyAttr(this.manager, this.owner, this, attr);
    }

    return null;
  }

  public Attr setAttributeNode(Attr newAttr) throws DOMException {
    if (isExternal()) {
      throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

    // The referee element gets its own node rather than the proxy, since a DOM implementation
    // generally rejects foreign node objects.
    if (newAttr instanceof ProxyAttr) {
      newAttr = (Attr)((ProxyAttr)newAttr).getReferee();
    }

    // Forwards to the NS form. The replaced attribute, if any, is returned as the referee's raw
    // Attr without a wrapper.
    return ((Element)this.referee).setAttributeNodeNS(newAttr);
  }

  public Attr removeAttributeNode(Attr oldAttr) throws DOMException {
    if (isExternal()) {
      throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

    if (oldAttr instanceof ProxyAttr) {
      oldAttr = (Attr)((ProxyAttr)oldAttr).getReferee();
    }

    // The removed attribute is likewise returned unwrapped.
    return ((Element)this.referee).removeAttributeNode(oldAttr);
  }

  public NodeList getElementsByTagName(String name) {
    // Matches found by the referee are wrapped in a list proxy with this element as parent.
    return new ProxyNodeList(this.manager,
                             this.owner,
                             this,
                             ((Element)this.referee).getElementsByTagName(name));
  }

  // DOM Level 2 Element Methods

  public String getAttributeNS(String namespaceURI, String localName) {
    return ((Element)this.referee).getAttributeNS(namespaceURI, localName);
  }

  public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws DOMException {
    if (isExternal()) {
      throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

    ((Element)this.referee).setAttributeNS(namespaceURI, qualifiedName, value);
  }

  public void removeAttributeNS(String namespaceURI, String localName) throws DOMException {
    if (isExternal()) {
      throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

    ((Element)this.referee).removeAttributeNS(namespaceURI, localName);
  }

  public Attr getAttributeNodeNS(String namespaceURI, String localName){
    // Same as getAttributeNode, but with the caller's namespace: a new ProxyAttr wrapper per hit,
    // or null.
    Attr attr = ((Element)this.referee).getAttributeNodeNS(namespaceURI, localName);

    if (attr != null) {
      return new ProxyAttr(this.manager, this.owner, this, attr);
    }

    return null;
  }

  public Attr setAttributeNodeNS(Attr newAttr) throws DOMException {
    if (isExternal()) {
      throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

    if (newAttr instanceof ProxyAttr) {
      newAttr = (Attr)((ProxyAttr)newAttr).getReferee();
    }

    // The raw referee attribute that was replaced is returned unwrapped.
    return ((Element)this.referee).setAttributeNodeNS(newAttr);
  }

  public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
    return new ProxyNodeList(this.manager, this.owner, this,
                             ((Element)this.referee).getElementsByTagNameNS(namespaceURI, localName));
  }

  public boolean hasAttribute(String name) {
    return ((Element)this.referee).hasAttribute(name);
  }

  public boolean hasAttributeNS(String namespaceURI, String localName) {
    return ((Element)this.referee).hasAttributeNS(namespaceURI, localName);
  }

  // DOM Level 3
  public TypeInfo getSchemaTypeInfo() {
    // No schema type information is exposed.
    return null;
  }

  public void setIdAttribute(String name, boolean isId) {
    // After the external check, the ID state is left unchanged; the referee element is not told
    // about the ID.
    if (isExternal()) {
      throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

    // Do nothing
  }

  public void setIdAttributeNode(Attr idAttr,boolean isId) {
    if (isExternal()) {
      throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

    if (idAttr instanceof ProxyAttr) {
      idAttr = (Attr)((ProxyAttr)idAttr).getReferee();
    }

    // Do nothing
  }

  public void setIdAttributeNS(String namespaceURI,String localName, boolean isId) {
    // Only the external check runs; the referee's attributes are not touched.
    if (isExternal()) {
      throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }
  }
}
