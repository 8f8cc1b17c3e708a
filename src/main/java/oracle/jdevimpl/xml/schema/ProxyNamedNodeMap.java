package oracle.jdevimpl.xml.schema;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Proxy named node map
 *
 */
public class ProxyNamedNodeMap implements org.w3c.dom.NamedNodeMap {

    /**
     * The parent given here is the node owning these attributes; every proxy this map returns
     * reports it as its parent.
     */
    private ModelManager  manager;
    private Document      owner;
    private Node          parent;
    private NamedNodeMap  map;

    /**
     * Construct the node map using the map to be proxied.
     *
     * @param m model
     * @param o document owner
     * @param p node parent
     * @param nnm actual map
     */
    public ProxyNamedNodeMap( ModelManager m, Document o, Node p, NamedNodeMap nnm )
    {
        this.manager    = m;
        this.owner  = o;
        this.parent = p;
        this.map    = nnm; 
    }


    /**
     * Need to capture any Node objects and create proxies for them accordingly.
     */
    public Node getNamedItem( String name )                
    {
        // A missing name stays null, because createProxyNode returns null for a null referee. Each
        // call builds a new proxy and registers it with the manager, so two lookups of one name
        // give two proxy objects.
        return ProxyNode.createProxyNode( manager, owner, parent, map.getNamedItem( name ) ); 
    }

    /**
     * Throw an exception because we're read-only.
     */
    public org.w3c.dom.Node setNamedItem( Node arg ) throws DOMException {
        // All four mutators refuse with NO_MODIFICATION_ALLOWED_ERR whether or not the underlying
        // node is external, so this map is read-only in every case.
        throw new DOMException( DOMException.NO_MODIFICATION_ALLOWED_ERR, null );
    }

    /**
     * Throw an exception because we're read-only.
     */
    public Node removeNamedItem( String name ) throws DOMException {
        throw new DOMException( DOMException.NO_MODIFICATION_ALLOWED_ERR, null );
    }

    /**
     * Need to capture any Node objects and create proxies for them accordingly.
     */
    public Node item( int index )               
    {
        // An index outside 0 to getLength()-1 yields null from the wrapped map, and that null
        // passes straight through.
        return ProxyNode.createProxyNode( manager, owner, parent, map.item( index ) );
    }

    /**
     * Simple forward ...
     */
    public int getLength() 
    {
        return map.getLength();
    }

    /**
     * Need to capture any Node objects and create proxies for them accordingly.
     */
    public Node getNamedItemNS( String uri, String name )        
    {
        return ProxyNode.createProxyNode( manager, owner, parent, map.getNamedItemNS( uri, name ) );
    }

    /**
     * Throw an exception because we're read-only.
     */
    public Node setNamedItemNS( Node node ) throws DOMException {
        throw new DOMException( DOMException.NO_MODIFICATION_ALLOWED_ERR, null );
    }

    /**
     * Throw an exception because we're read-only.
     */
    public Node removeNamedItemNS( String namespaceURI, String localName ) throws DOMException {
        throw new DOMException( DOMException.NO_MODIFICATION_ALLOWED_ERR, null );
    }
}
