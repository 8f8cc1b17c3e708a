package oracle.jdevimpl.xml.schema;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Proxy node list .. proxies all entries contained in a node list.
 *
 */
public class ProxyNodeList implements NodeList {

    private ModelManager    manager;
    private Document        owner;
    private Node            parent;
    /**
     * The parent given here becomes the parent of every proxied item.
     */
    private NodeList        list;

    /**
     * Construct the node list using the list to be proxied.
     *
     * @param m model
     * @param o document owner
     * @param p node parent
     * @param nl actual list
     */
    public ProxyNodeList( ModelManager m, Document o, Node p, NodeList nl ) {
        this.manager    = m;
        this.owner      = o;
        this.parent     = p;
        this.list       = nl;
    }

    /**
     * Need to capture any Node objects and create proxies for them accordingly.
     */
    public Node item( int index ) {
        // Each call makes and registers a fresh proxy. An index out of range gives null from the
        // wrapped list and null here.
        return ProxyNode.createProxyNode( manager, owner, parent, list.item( index ) );        
    }

    /**
     * Simple forward ...
     */
    public int getLength() {
        return list.getLength();
    }
}
