/*
 * Filters DOM nodes for a tree traversal: comment nodes are rejected, as are text nodes whose
 * value is null or only whitespace, and every other node, including a null one, is accepted.
 */
package oracle.jdevimpl.xml.schema;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class XmlSchemaExplorerFilter implements NodeFilter
{
    public short acceptNode(Node n)
    {
        if (n != null)
        {
            short nt = n.getNodeType();
            if (n.getNodeType() == Node.COMMENT_NODE)
                return NodeFilter.FILTER_REJECT;

            if (nt == Node.TEXT_NODE)
            {
                String v = n.getNodeValue();
                // A value such as "  \n" trims to empty and is rejected.
                if (v == null || v.trim().equals(""))
                    return NodeFilter.FILTER_REJECT;
                else
                    return NodeFilter.FILTER_ACCEPT;
            }
        }

        return NodeFilter.FILTER_ACCEPT;
    }
}
