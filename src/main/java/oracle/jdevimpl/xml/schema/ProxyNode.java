package oracle.jdevimpl.xml.schema;

import oracle.bali.xml.dom.AbstractNode;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base Proxy node.  All other nodes will extend from this, so it stands to reason
 * that all nodes will ultimately have an additional dependency on this class.  We
 * use a proxy at this level since DOM requires at least this set of functionality.
 * By proxying we ensure our node tree does not lap over external documents.
 *
 */
public class ProxyNode extends AbstractNode implements org.w3c.dom.Node {

    /**
     * The owner is the document this proxy tree presents. The referee lives either in that
     * document or in another one. When they differ the node is external, and every mutating call
     * throws instead of forwarding.
     */
    protected ModelManager manager;
    protected Document     owner;
    protected Node         parent;
    protected Node         referee;

    /**
     * Structural caches are filled lazily by the getters. Null means both "not computed yet" and
     * "none exists", so a missing child or sibling is asked of the referee again on every call.
     */
    private   ProxyNode firstChild;
    private   ProxyNode lastChild;
    private   ProxyNode previousSibling;
    private   ProxyNode nextSibling;

    /**
     * Constructor is protected; use createProxyNode to obtain instances.
     *
     * @param m       model
     * @param o       document owner
     * @param p       parent node
     * @param referee actual data node
     */
    protected ProxyNode( ModelManager m, Document o, Node p, Node referee ) {
        this.manager    = m;
        this.owner  = o;
        this.parent = p;
        this.referee    = referee;        
    }

    /**
     * Get the node we are mapping to
     */
    public Node getReferee() {
        return referee;
    }

    /**
     * Get the document of the node we are mapping to
     */
    public Document getRefereeDocument() {
        return referee.getOwnerDocument();
    }

    /**
     * Simple forward ...
     */
    public String getNodeName() {
        return referee.getNodeName();
    }
    
    /**
     * Simple forward ...
     */
    public String getNodeValue() throws DOMException {
        return referee.getNodeValue();
    }

    /**
     * Only set if non-external ... otherwise throw an exception.
     */
    public void setNodeValue( String nodeValue ) throws DOMException {
        // A write to a node from another document is refused here and never reaches the referee.
        if( isExternal() ) {
            throw new DOMException( DOMException.NO_MODIFICATION_ALLOWED_ERR, null );
        } else {
            referee.setNodeValue( nodeValue );
        }        
    }

    /**
     * Simple forward ...
     */
    public short getNodeType() {
        return referee.getNodeType();
    }

    /**
     * Returns the parent given at construction.
     */
    public Node getParentNode() {
        // The parent comes from construction, not from the referee, so walking up stays inside the
        // proxy tree even when the referee belongs to an external document.
        return parent;
    }

    /**
     * Need to create a proxy node list now to handle external child nodes.
     */
    public NodeList getChildNodes() {
        // A new list is built on each call, and its items are proxied afresh on each access. They
        // are therefore different objects from the cached first and last child proxies.
        return new ProxyNodeList( manager, owner, this, referee.getChildNodes() );        
    }

    /**
     * Compute first child on demand ... cache once required and forward calls.
     */
    public Node getFirstChild() {
        if( firstChild == null ) {
            // Children get this proxy as their parent, so upward navigation returns here rather
            // than to the referee.
            firstChild = createChildProxyNode( referee.getFirstChild() );
        }
        return firstChild;
    }

    /**
     * Compute last child on demand ... cache once required and forward calls.
     */
    public Node getLastChild() { 
        if( lastChild == null ) {
            lastChild = createChildProxyNode( referee.getLastChild() );
        }
        return lastChild;
    }

    /**
     * Compute previous sibling on demand ... cache once required and forward calls.
     */
    public Node getPreviousSibling() {
        if( previousSibling == null ) {
            // Siblings share this node's parent rather than taking it as their parent.
            previousSibling = createSiblingProxyNode( referee.getPreviousSibling() );
        }
        return previousSibling;
    }

    /**
     * Compute next sibling on demand ... cache once required and forward calls.
     */
    public Node getNextSibling() {
        if( nextSibling == null ) {
            nextSibling = createSiblingProxyNode( referee.getNextSibling() );
        }
        return nextSibling;
    }

    /**
     * Construct a named node map proxy.
     */
    public NamedNodeMap getAttributes() {
        // Attribute proxies are given this node as their parent.
        return new ProxyNamedNodeMap( manager, owner, this, referee.getAttributes() );        
    }

    /**
     * Forward ... 
     */
    public Document getOwnerDocument() {
        // Returns the proxy owner, not the referee's document; getRefereeDocument gives the
        // latter.
        return owner;
    }

    /**
     * Proxy ... 
     */
    public Node insertBefore( Node newChild, Node refChild ) throws DOMException {
        if( isExternal() ) {
            throw new DOMException( DOMException.NO_MODIFICATION_ALLOWED_ERR, null );
        } else {
            // Proxies are unwrapped so the referee's DOM receives its own nodes rather than
            // wrappers. The cached child and sibling proxies are left as they are; resetChildren
            // makes them recomputed after a change.
            if( newChild instanceof ProxyNode ) {
                newChild = ((ProxyNode)newChild).getReferee();
            }
            if( refChild instanceof ProxyNode ) {
                refChild = ((ProxyNode)refChild).getReferee();
            }
        }
        // The referee's own result is returned, not a proxy for it.
        return referee.insertBefore( newChild, refChild );        
    }

    /**
     * Proxy ... 
     */
    public Node replaceChild( Node newChild, Node oldChild ) throws DOMException {
        if( isExternal() ) {
            throw new DOMException( DOMException.NO_MODIFICATION_ALLOWED_ERR, null );
        } else {
            if( oldChild instanceof ProxyNode ) {
                oldChild = ((ProxyNode)oldChild).getReferee();
            }
            if( newChild instanceof ProxyNode ) {
                newChild = ((ProxyNode)newChild).getReferee();
            }
        }
        // Same unwrapping as insertBefore; null arguments are passed to the referee unchanged.
        return referee.replaceChild( newChild, oldChild );                    
    }

    /**
     * Throw an exception if external, otherwise forward to the referee.
     */
    public Node removeChild( Node oldChild ) throws DOMException {
        if( isExternal() ) {
            throw new DOMException( DOMException.NO_MODIFICATION_ALLOWED_ERR, null );
        } else {
            if( oldChild instanceof ProxyNode ) {
                oldChild = ((ProxyNode)oldChild).getReferee();
            }
        }
        return referee.removeChild( oldChild );                            
    }

    /**
     * Throw an exception if external, otherwise forward to the referee.
     */
    public Node appendChild( Node newChild ) throws DOMException {
        if( isExternal() ) {
            throw new DOMException( DOMException.NO_MODIFICATION_ALLOWED_ERR, null );
        } else {
            if( newChild instanceof ProxyNode ) {
                newChild = ((ProxyNode)newChild).getReferee();
            }
        }
        return referee.appendChild( newChild );
    }

    /**
     * Forward ... 
     */
    public boolean hasChildNodes() {
        return referee.hasChildNodes();
    }

    /**
     * Clones the referee and wraps the clone in a new proxy.
     */
    public Node cloneNode( boolean deep ) {
        // The clone is wrapped with the constructor instead of createProxyNode. It is therefore
        // always a plain ProxyNode, even for elements, and is not registered with the manager.
        return new ProxyNode( manager, owner, parent, referee.cloneNode( deep ) );
    }

    /**
     * Forward ... 
     */
    public void normalize() {
        referee.normalize();
    }

    /**
     * Forward ... 
     */
    public boolean isSupported( String feature, String version ) {
        return referee.isSupported( feature, version );
    }

    /**
     * Forward ...
     */
    public String getNamespaceURI() {
        return referee.getNamespaceURI();
    }

    public String getPrefix() {
        return referee.getPrefix();
    }

    /**
     * If we're not external then we can allow this call to proceed /
     * otherwise we throw an exception.
     */
    public void setPrefix( String prefix ) throws DOMException {
        if( isExternal() ) {
            throw new DOMException( DOMException.NO_MODIFICATION_ALLOWED_ERR, null );
        } else {
            referee.setPrefix( prefix );
        }        
    }

    public String getLocalName() {
        return referee.getLocalName();
    }
    
    public boolean hasAttributes() {
        return referee.hasAttributes();
    }

    /**
     * The siblings of this node (if it has any) should also be a ProxyNode and of the
     * same type.
     *
     * @param sibling sibling to create a proxy for
     */
    protected ProxyNode createSiblingProxyNode( Node sibling ) {
        return createProxyNode( manager, owner, parent, sibling );
    }

    /**
     * The children of this node should also be a ProxyNode and of the
     * same type.
     *
     * @param child child to create a proxy for
     */
    protected ProxyNode createChildProxyNode( Node child ) {
        return createProxyNode( manager, owner, this, child );
    }

    /**
     * Constructs a new node proxy based on the node type ...
     *
     * @param m       model
     * @param o       document owner
     * @param p       parent node
     * @param referee actual data node 
     */
    public static ProxyNode createProxyNode( ModelManager m, Document o, Node p, Node referee ) {

        // Null in gives null out, so the lazy getters can pass a missing referee child or sibling
        // straight through.
        if( referee == null ) {
            return null;
        }
        
        ProxyNode result;
        
        // Element and attribute referees get their specialised subclasses; every other node type
        // uses this base class.
        if( referee.getNodeType() == Node.ELEMENT_NODE ) {
            result = new ProxyElement( m, o, p, (Element)referee );
        } else if( referee.getNodeType() == Node.ATTRIBUTE_NODE ) {
            result = new ProxyAttr( m, o, p, (Attr)referee );
        } else {            
            result = new ProxyNode( m, o, p, referee );
        }

        // Every proxy built here is registered. resetChildren and reset are the places that
        // unregister them.
        m.addProxyNode( result );

        return result;        
    }

    /**
     * Convenience method to determine if this node is external of not.
     */    
    public boolean isExternal() {
        // Compares document identity, not equality. A proxy whose owner is the referee's own
        // document is editable.
        return ( owner != ( referee.getOwnerDocument() ) );
    }

    /**
     * Clear out all cached children ... this will reset things so that children
     * are re-computed on next access.
     */
    public void resetChildren() {
        // Only the child caches are dropped; the sibling caches of this node stay. Each dropped
        // child is unregistered and reset in turn, which clears its own children and siblings.
        if( firstChild != null ) {
            manager.removeProxyNode( firstChild );
            firstChild.reset();
            firstChild = null;
        }
        if( lastChild != null ) {
            manager.removeProxyNode( lastChild );
            lastChild.reset();
            lastChild = null;
        }                
    }

    /**
     * Clear out cache of structural references ...
     */
    protected void reset() {
        // Unlike resetChildren this also drops both sibling caches, recursing through each cached
        // proxy before nulling the link.
        if( firstChild != null ) {
            manager.removeProxyNode( firstChild );
            firstChild.reset();
            firstChild = null;
        }
        if( lastChild != null ) {
            manager.removeProxyNode( lastChild );
            lastChild.reset();
            lastChild = null;
        }                
        if( previousSibling != null ) {
            manager.removeProxyNode( previousSibling );
            previousSibling.reset();
            previousSibling = null;
        }
        if( nextSibling != null ) {
            manager.removeProxyNode( nextSibling );
            nextSibling.reset();
            nextSibling = null;
        }        
    }
}
