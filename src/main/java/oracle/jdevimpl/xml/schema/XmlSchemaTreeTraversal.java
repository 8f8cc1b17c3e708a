/*
 * Filters the schema DOM by schema role, hiding some roles and showing others only when they are
 * named or sit under certain parents. A separate before-traversal, created on first use and then
 * reused, walks the plain document tree, except that a node carrying a ModelManager reference
 * yields a synthetic ReferenceNode as its first child. The resolver is read once at construction,
 * while the ModelManager is fetched from the model on each getFirstChild call.
 */
package oracle.jdevimpl.xml.schema;

import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.traversal.FilteredTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.model.dependency.Reference;
import oracle.jdevimpl.xml.schema.diagram.ModelUtils;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * Tree traversal policy for schema documents
 */
public class XmlSchemaTreeTraversal extends FilteredTreeTraversal
{

  //-------------------------------------------------------------------------
  // Ctors
  //-------------------------------------------------------------------------

  /**
   * Creates a new <code>XmlSchemaTreeTraversal</code> for the specified
   * model.
   * 
   * @param model
   *          the model for which this traversal is being created
   */
  public XmlSchemaTreeTraversal(XmlSchemaModel model)
  {
    // call super
    super();

    // store fields
    _resolver = (XmlSchemaMetadataResolver) model.
        getXmlMetadataResolver();
    _model = model;
  }

  //-------------------------------------------------------------------------
  // FilteredTreeTraversal Calls
  //-------------------------------------------------------------------------
  protected short acceptNode(Node node)
  {
    // Under DOM traversal rules, FILTER_SKIP hides a node but still lets its children be visited.
    int role = _resolver.getSchemaRole(node);
    switch (role)
    {
      case 7:
      case 10:
      case 16:
      case 19:
        return NodeFilter.FILTER_SKIP;
      case 8:
        String name = ModelUtils.getName(node);
        return name != null ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_SKIP;
      case 20:
        {
          name = ModelUtils.getName(node);
          if (name != null) return NodeFilter.FILTER_ACCEPT;
          // An unnamed role-20 node is still shown when its DOM parent has role 15 or 21; with no
          // parent, it is skipped.
          Node parent = node.getParentNode();
          if (parent != null)
          {
            int parentRole = _resolver.getSchemaRole(parent);
            if (parentRole == 15
                || parentRole == 21) return NodeFilter.FILTER_ACCEPT;
          }
          return NodeFilter.FILTER_SKIP;
        }          
      default:
        return NodeFilter.FILTER_ACCEPT;
    }
  }

  protected TreeTraversal getBeforeTraversal()
  {
    TreeTraversal retval = _beforeTraversal;
    if (retval == null) {
      _beforeTraversal = retval = new InsertingTraversal();
    }
    return retval;
  }
  
  private class InsertingTraversal extends TreeTraversal
  {

    @Override
    public Node getParentNode(Node node)
    {
      return DocumentTreeTraversal.INSTANCE.getParentNode(node);
    }

    @Override
    public Node getFirstChild(Node node)
    {
      Node retval = null;
      // A ReferenceNode never gets a nested ReferenceNode, and a node without a reference falls
      // back to its DOM first child.
      if (!(node instanceof ReferenceNode)){
        // see if it is insertion target
        Reference ref = _model.getModelManager().getReference(node);
        if (ref != null)
        {
          // A new ReferenceNode is built on every call, so two calls for the same node return
          // different objects.
          retval = new ReferenceNode(_model.getModelManager(), node, ref);
        }
      }
      
      if (retval == null)
      {
        retval = DocumentTreeTraversal.INSTANCE.getFirstChild(node);
      }
      return retval;
    }

    public Node getLastChild(Node node)
    {
      Node retval = null;
      retval = DocumentTreeTraversal.INSTANCE.getLastChild(node);
      return retval;
    }

    @Override
    public Node getNextSibling(Node node)
    {
      Node retval = null;
      // After a ReferenceNode, iteration continues with the first DOM child of whatever that
      // ReferenceNode reports as its parent. getLastChild and getPreviousSibling never produce
      // ReferenceNodes, so only forward walks see them.
      if (node instanceof ReferenceNode) retval = node.getParentNode().getFirstChild();
      else retval = DocumentTreeTraversal.INSTANCE.getNextSibling(node);
      return retval;
    }

    public Node getPreviousSibling(Node node)
    {
      Node retval = null;
      retval = DocumentTreeTraversal.INSTANCE.getPreviousSibling(node);
      return retval;
    }
  }

  //-------------------------------------------------------------------------
  // Data Fields
  //-------------------------------------------------------------------------
  private XmlSchemaMetadataResolver _resolver;
  private XmlSchemaModel _model;
  private TreeTraversal _beforeTraversal;
}
