package oracle.jdevimpl.xml.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.view.FilteredView;
import oracle.jdevimpl.xml.schema.diagram.ModelUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The view that supports the diagram GUI. It understands about the
 * manager and the references created by the manager allowing clients
 * to interact with the model
 */
public class XmlSchemaLayoutView extends FilteredView
{
    /**
     * Override for our extensions
     */
    protected void baseModelAttached()
    {
        // The super call runs first so the base model is attached before it is cast and given a
        // manager.
        super.baseModelAttached();
        XmlSchemaModel model = (XmlSchemaModel)getBaseModel();
        // Every accessor below reads the manager from the model, so it has to exist before any of
        // them is called.
        model.createModelManager();

        // The traversal is captured once here. getTreeTraversalImpl and acceptNode both use it, so
        // neither works before a model is attached.
        traversal = model.getSchemaTraversal();
    }

    private ModelManager getModelManager()
    {
        XmlSchemaModel model = (XmlSchemaModel)getBaseModel();
        return model.getModelManager();
    }

    /**
     * Gets the namespace for the qname in the context of the referring node
     * @param referringNode Can be null for unprefixed uri determination
     * @param qname can be null to get the default uri
     */
    public String getNamespace(Node referringNode, String qname)
    {
        return getModelManager().getNamespace(referringNode, qname);
    }

    /**
     * Return a List of global ProxyNode nodes for the  specified kind. The kind must be
     * one of the supported kinds, including WSDL_TYPES and XMLSCHEMA_KIND_ALL.
     * The list does not include proxies of any import or include schemas.
     */
    public List getGlobals(Node referringNode, int kind)
    {
        return getModelManager().getGlobals(referringNode, kind);
    }

    /**
     * Adds a node listener for asychronous removal
     * of proxies when the related node changes. Only
     * element and global attribute changes are allowed
     * to be added.
     * @param node Referent of the proxy
     * @param listener
     */
    public void addNodeListener(Node node, NodeListener listener)
    {
        // Handle the case where the node is a proxy - in which case bail and use the
        // referee
        if (node instanceof ProxyNode)
        {
            // Listeners are keyed by the real node, so a proxy is replaced by its referee.
            // removeNodeListener unwraps the same way, so a listener added through a proxy can be
            // removed through it.
            node = ((ProxyNode)node).getReferee();
        }

        getModelManager().addNodeListener(node, listener);
    }

    /**
     * Removes a node listener for asychronous removal
     * of proxies when the related node changes. Only
     * element and global attribute changes are allowed
     * to be removed.
     * @param listener
     */
    public void removeNodeListener(Node node, NodeListener listener)
    {
        // Handle the case where the node is a proxy - in which case bail and use the
        // referee
        if (node instanceof ProxyNode)
        {
            // Unwraps the proxy exactly as addNodeListener does, so removal finds the same key.
            node = ((ProxyNode)node).getReferee();
        }

        getModelManager().removeNodeListener(node, listener);

    }    

    /**
     * Adds a listener for selections that occur in views that do not allow firing events
     * when firing is disallowed if they can
     * @param listener
     */
    public void addSelectionListener(SelectionListener listener)
    {
        getModelManager().addSelectionListener(listener);
    }

    /**
     * Removes a listener for selections installed with addSelectionListener
     * @param listener
     */
    public void removeSelectionListener(SelectionListener listener)
    {
        getModelManager().removeSelectionListener(listener);
    }

    /*
     * Gets global for model reference
     */
    public Node resolveReference(Reference reference)
    {
        return getModelManager().resolveReference(reference);
    }

    /**
     * Gets the reference given an attribute describing one. Returns null if the kinds don't match
     */
    public Reference getReferenceFromAttr(Node attr)
    {
        return getModelManager().getReferenceFromAttr(attr);
    }
    
    
    public DomPosition viewToModel(DomPosition viewPosition)
    {
        // A null position, or a view node with no model counterpart, gives null. Otherwise the
        // relative position is kept and re-anchored on the model node.
        DomPosition result = null;
        if(viewPosition != null)
        {
            Node viewNode = viewPosition.getTargetNode();
            Node modelNode = viewToModel(viewNode);
            if(modelNode != null)
            {
                result = DomPositionFactory.
                            createDomPosition(modelNode, viewPosition.getRelativePosition());
            }
        }
        return result;
    }

    /*
       ==============================================================
       Overriden methods
       ==============================================================
    */
    public Node viewToModel(Node viewNode)
    {
        // A reference node maps to the node it points at, not to itself.
        if (viewNode instanceof ReferenceNode)
        {
            // gets it target
            return ((ReferenceNode)viewNode).getReferee();
        }
        // it is acceptable to have an external proxy show up
        // but since it row should never be selected, return null
        // just to be safe
        if (viewNode instanceof ProxyNode)
        {
            ProxyNode proxy = (ProxyNode)viewNode;
            if (proxy.isExternal())
            {
                return null;
            }

            // A proxy that is not external maps to its referee in this model.
            return ((ProxyNode)viewNode).getReferee();
        }

        // Random attributes seem to be able to slip through
        // this filter because they might have been added
        // as children of elements in the modelnode tree
        // (is this a modelnode bug?)
        // due to getting the selection back from the caret
        // event (which does not catch any exception).
        // another hack here but we need to special case
        // each elemement with a ref attribute
        if (viewNode instanceof Element)
        {
            // Only an unprefixed ref attribute is read. If the ref resolves into another document,
            // the element maps to null, as an external proxy does. An unresolved ref, or one that
            // resolves in this document, falls through and returns the element itself.
            Attr refAttr = ((Element)viewNode).getAttributeNodeNS(null, "ref");
            if (refAttr != null)
            {
                String ref = refAttr.getValue();
                Node targetNode =
                    ModelUtils.getNodeFromName((XmlSchemaModel)getBaseModel(),
                                               ref,
                                               viewNode);
                if (targetNode != null &&
                    targetNode.getOwnerDocument() !=
                    viewNode.getOwnerDocument())
                {
                    return null;
                }
            }
        }

        // In most cases simple return it
        return viewNode;
    }

    protected TreeTraversal getTreeTraversalImpl()
    {
        return traversal;
    }

    public short acceptNode(Node modelNode)
    {
        // Filtering is entirely up to the schema traversal set in baseModelAttached.
        return traversal.acceptNode(modelNode);
    }

    public boolean requiresValidModel()
    {
        return true;
    }

    protected List initContextActions()
    {
        // Works on a copy, so the inherited list is never changed. The copy drops the convertNode
        // action and is returned read-only.
        List l = super.initContextActions();

        List list = new ArrayList(l.size());
        list.addAll(l);
        list.remove(getAction("convertNode"));

        return Collections.unmodifiableList(list);
    }

    private XmlSchemaTreeTraversal traversal;
}
