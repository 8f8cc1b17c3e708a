/*
 * Turns a resolved schema Reference into a synthetic node that sits in the proxy tree between the
 * referencing node and what it points at. The constructor does all the resolving at once. It asks
 * the manager for the target, keeps the referencing node and its QName, sets the external flag by
 * comparing owner documents, and wraps the target in a ProxyNode whose parent is this node.
 * Navigation then shows the target as this node's single child, and isCyclicReference walks the
 * ancestors to find references that loop back.
 */
package oracle.jdevimpl.xml.schema;

import javax.xml.namespace.QName;

import oracle.bali.xml.dom.AbstractNode;
import oracle.bali.xml.model.dependency.Reference;
import oracle.jdeveloper.xml.schema.dependency.NamedReference;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * xsd namespace reference node.
 *
 */
public class ReferenceNode extends AbstractNode {

    private Node    parent;
    private Node    refNode;
    private QName   refQName;
    private Node    referee;
    private boolean isExternal;

    /**
     * Reference node is only created for valid references (non null refs), so we
     * are safe in doing all resolution in this constructor.
     */
    public ReferenceNode( ModelManager manager, Node parent, Reference ref ) {

        // Must be set before anything else, because getOwnerDocument reads from parent and the
        // proxy creation below depends on it.
        this.parent     = parent;

        // May be null when the reference cannot be resolved; referee then stays null and
        // isExternal is false.
        Node resref  = manager.resolveReference( ref );

        // Both casts assume the Reference is a NamedReference; any other implementation throws
        // ClassCastException here.
        refNode     = ((NamedReference)ref).getNode();
        refQName    = ((NamedReference)ref).getQName();
        // True only when the resolved node lives in a different document from the referencing
        // parent, for example a type defined in another schema file.
        isExternal  =  (resref!=null && (resref.getOwnerDocument()!=parent.getOwnerDocument()));

        // only create node if we actually have a referenced node.
        if( resref != null ) {
            // Passing this as the proxy's parent lets a walk up from the referee pass back through
            // this node to the referencing element.
            referee     = ProxyNode.createProxyNode( manager, getOwnerDocument(), this, resref );
        }
    }

    /**
     * Unwraps the referee, then climbs from the parent to the root, unwrapping each ancestor and
     * comparing with equals. A match means the target already appears above this node. With no
     * referee the answer is false.
     */
    public boolean isCyclicReference()  {
        boolean result=false;
        if (referee != null) {
            Node n1 = getRealNode(referee);
            Node childNode = getParentNode();

            while(childNode != null) {
                Node n2 = getRealNode(childNode); 
                if (n1.equals(n2)){
                    result=true;
                    break;
                }
                childNode= childNode.getParentNode();
            }
        }
        return result;
    }

    /**
     * Follows getReferee through any chain of ProxyNode and ReferenceNode wrappers down to the
     * underlying DOM node. A ReferenceNode with no referee yields null.
     */
    private Node getRealNode(Node n){
        Node returnNode;
        Node inputNode = n;
        boolean isProxy = (inputNode instanceof ProxyNode?true:false);
        boolean isReferenceNode = (inputNode instanceof ReferenceNode?true:false);    
    
        while (isProxy || isReferenceNode) {
          if(isProxy) {
              inputNode = ((ProxyNode) inputNode).getReferee() ;
          } else if (isReferenceNode){
              inputNode = ((ReferenceNode) inputNode).getReferee() ;
          }
          isProxy = (inputNode instanceof ProxyNode?true:false);
          isReferenceNode = (inputNode instanceof ReferenceNode?true:false); 
    } 
        returnNode=inputNode;
        return returnNode;
    }

    public boolean isExternal() {
        return isExternal;
    }

    public Node getReferenceAttr() {
        return refNode;
    }

    public Node getReferee() {
        return referee;
    }

    /**
     * Every ReferenceNode reports this fixed name and the processing-instruction type, which lets
     * callers tell it apart from real schema nodes.
     */
    public String getNodeName() {
        return "jdeveloper-xsd-editor";
    }
    
    public short getNodeType() {
        return PROCESSING_INSTRUCTION_NODE;
    }

    public String getNodeValue() throws DOMException {
        return null;
    }

    /**
     * Writes are silently ignored, unlike ProxyNode, which throws when it cannot modify.
     */
    public void setNodeValue( String nodeValue ) throws DOMException {
        // do nothing ...
    }

    public Node getParentNode() {
        return parent;
    }

    /**
     * Reads referee live, so the list has length 1 when a target was resolved and 0 otherwise;
     * item(0) gives the referee and any other index gives null.
     */
    public NodeList getChildNodes() {
        // a non changing view that just returns any children.
        return new NodeList() {
            public int getLength() {
                return (referee==null?0:1);
            }
            public Node item( int index ) {
                return (index==0?referee:null);
            }
        };
    }

    public Node getFirstChild() {
        return referee;
    }

    public Node getLastChild() {
        return referee;
    }

    public Node getPreviousSibling() {
        return null;
    }

    public Node getNextSibling() {
        return parent.getFirstChild();
    }

    /**
     * The parent's document, not the referee's; for an external reference the two differ.
     */
    public Document getOwnerDocument() {
        return parent.getOwnerDocument();
    }

    public  QName getRefQName() {
        return refQName;
    }
}
