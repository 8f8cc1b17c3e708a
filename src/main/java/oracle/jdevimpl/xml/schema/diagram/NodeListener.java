/*
 * Receives notice that a given DOM node has changed.
 */
package oracle.jdevimpl.xml.schema.diagram;

import org.w3c.dom.Node;

public interface NodeListener
{
    void nodeChanged(Node node);
}
