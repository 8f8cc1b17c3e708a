package oracle.jdevimpl.xml.schema;

import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.view.FilteredView;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * The view that supports the inspector. It displays only one
 * node - which is either the last selected node inside the content
 * editor or the only selected node.
 */
public class XmlSchemaInspectorView extends FilteredView
{
    /**
     * Accepts every node. This view narrows what it shows through getSelection, not through
     * filtering.
     */
    protected short acceptNode(Node modelNode)
    {
        return NodeFilter.FILTER_ACCEPT;
    }

    public Selection getSelection()
    {
        Selection selection = super.getSelection();

        // The lock covers the fallback lookup into the layout editor view, and the finally block
        // releases it even if that lookup throws.
        acquireReadLock();
        try
        {
            // the super returns only those if their types are the same
            // so the clause below will handle all selection changes
            // between element and attribute selections
            if (selection.isEmpty())
            {
                // lets make sure that if the UI is not activated
                // we can always make a selection
                XmlView designView =
                    getContext().getView(XmlUsage.LAYOUT_EDITOR);

                // An empty selection is replaced by the design view's selection, so the inspector
                // can still show a node while its own UI is inactive.
                selection = designView.getSelection();
            }
        }
        finally
        {
            releaseReadLock();
        }

        return selection;
    }
}
