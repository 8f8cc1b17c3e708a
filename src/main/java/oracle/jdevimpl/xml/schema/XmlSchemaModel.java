/*
 * Adapts the generic XML model to XML Schema documents. Attaching to a context builds the schema
 * tree traversal and registers a data-transfer plugin factory and an operation factory.
 * resolveReference, getNamespace, getGlobals and getModelManager all delegate to the single
 * ModelManager that createModelManager stores. For a target in the XML Schema namespace, an
 * insertion request goes through getImportLocation, which may choose another container, build a
 * holder node for the new content and then adjust the position by schema role. Deletion removes
 * only nodes the resolver allows, then drops an anonymous type that the deletion left empty.
 */
package oracle.jdevimpl.xml.schema;

import java.util.Collection;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataEvaluator;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.util.DefaultPrefixLookup;
import oracle.bali.xml.util.NamespaceUtils;
import oracle.jdevimpl.xml.schema.diagram.ModelUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Model for XML schemas
 */
public class XmlSchemaModel extends XmlModel
{

  //-------------------------------------------------------------------------
  // Ctors
  //-------------------------------------------------------------------------

  /**
   * Creates an <code>XmlSchemaModel</code>
   */
  public XmlSchemaModel()
  {
    // Looks up the provider under the same registry key that XmlSchemaNode.createMetadataProvider
    // uses.
    super(MetadataRegistry.getInstance().getMetadataProvider("xml schema metadata"));
  }

  /**
   * Creates an XmlSchemaModel with the specified metadata provider.
   * 
   * @param metadataProvider
   *          a provider for schema metadata
   */
  public XmlSchemaModel(MetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }

  //-------------------------------------------------------------------------
  // Public Methods
  //-------------------------------------------------------------------------

  /**
   * Returns an <code>XmlSchemaTreeTraversal</code> for this model.
   * 
   * @return an <code>XmlSchemaTreeTraversal</code> for this model
   */
  public XmlSchemaTreeTraversal getSchemaTraversal()
  {
    return _schemaTraversal;
  }

  //-------------------------------------------------------------------------
  // Context Calls
  //-------------------------------------------------------------------------
  protected void contextAttached()
  {
    // call super
    super.contextAttached();

    // initialize schema tree traversal
    _schemaTraversal = new XmlSchemaTreeTraversal(this);
    // The traversal created just above reads and casts this model's metadata resolver in its
    // constructor, so it depends on createMetadataResolver having supplied an
    // XmlSchemaMetadataResolver.
    getContext().getDataTransferPluginRegistry().registerFactory(new XmlSchemaDataTransferPluginFactory());
    // add the CreateFromQNameOperation to the OperationManager
    getContext().getOperationManager().registerOperationFactory(
        new XmlSchemaOperationFactory());
  }
  
  /**
   * resolveReference, getNamespace and getGlobals dereference _modelManager, so this must be
   * called before them, and getModelManager returns null until it is; a second call replaces the
   * earlier manager.
   */
  public void createModelManager()
  {
    _modelManager = new ModelManager(this);
  }
  
  public Node resolveReference(Reference ref)
  {
    return _modelManager.resolveReference(ref);
  }
  
  public String getNamespace(Node referringNode, String qname)
  {
    return _modelManager.getNamespace(referringNode, qname);
  }
  
  public List getGlobals(Node referringNode, int kind)
  {
    return _modelManager.getGlobals(referringNode, kind);
  }
  
  public ModelManager getModelManager()
  {
    return _modelManager;
  }
  
  /**
   * The evaluator combines the given provider with the context's grammar provider and grammar
   * resolver. getXmlSchemaMetadataResolver and XmlSchemaTreeTraversal cast the model's resolver to
   * XmlSchemaMetadataResolver, so they rely on this override returning that type.
   */
  protected XmlMetadataResolver createMetadataResolver(MetadataProvider metadataProvider)
  {
    XmlContext context = getContext();
    MetadataEvaluator evaluator = new XmlMetadataEvaluator(metadataProvider,
                                context.getGrammarProvider(),
                                context.getGrammarResolver(),this);
    return new XmlSchemaMetadataResolver(evaluator,this);
  }
  
  /* (non-Javadoc)
   * @see oracle.bali.xml.model.XmlModel#findValidInsertionPosition(oracle.bali.xml.metadata.XmlKey, org.w3c.dom.Node, oracle.bali.xml.dom.position.DomPosition, oracle.bali.xml.metadata.XmlKey)
   */
  public DomPosition findValidInsertionPosition(XmlKey forXmlKey, Node forKeysNode, DomPosition position, XmlKey expected) {
    // Only a target node in the XML Schema namespace gets schema-specific handling; a null target
    // node leaves namespace null and, like a node from any other namespace, falls through to the
    // inherited search.
    Node n = position.getTargetNode();
    String namespace = null;
    if (n != null) namespace = n.getNamespaceURI();
    if ("http://www.w3.org/2001/XMLSchema".equals(namespace)) 
    {
      // A null key is derived from the node being inserted, so getImportLocation has a key to work
      // with.
      if (forXmlKey == null) forXmlKey = getNodeXmlKey(forKeysNode);
      return getImportLocation(forXmlKey, position);
    }
    return super.findValidInsertionPosition(forXmlKey, forKeysNode, position,expected);
  }
  
  private DomPosition getImportLocation(XmlKey key, DomPosition location)
  {
    DomPosition inspos = location;
    Node insertionTarget = location.getContainerNode();
    XmlSchemaMetadataResolver resolver = getXmlSchemaMetadataResolver();
    // look for insertion target
    insertionTarget = resolver.getInsertionTarget(insertionTarget, key);
    // When the resolver picks a different container for this key, the search restarts at relative
    // position 0 inside it; otherwise the caller's position is kept.
    if (insertionTarget != location.getContainerNode())
    {
      inspos = DomPositionFactory.createDomPosition(insertionTarget, 0);
    }
    // If the key cannot go directly at this position, createImportLocation may build a holder
    // node. When it returns null, the position stays as found.
    boolean validHere = resolver.isValidInsertionDirect(inspos, key);
    if (!validHere)
    {
      Node impTarget = createImportLocation(insertionTarget, key);
      if (impTarget != null) inspos = DomPositionFactory.createDomPosition(impTarget, 0);
    }
    // Only positions at relative 0 are reordered, which covers every position built in this
    // method; a caller's position with another relative value is returned untouched.
    if (inspos.getRelativePosition() == 0)
    {
      inspos = ensureCorrectOrdering(inspos, key);
    }
    return inspos;
  }
  
  /**
   * Moves a position at the start of a container to the slot that the key's role requires, and
   * returns the original position when no rule matches or no qualifying child is found. Relative
   * position 1 on a child is what the comments below call inserting before that child.
   */
  private DomPosition ensureCorrectOrdering(DomPosition insertionAt, XmlKey key)
  {
    DomPosition retval = insertionAt;
    XmlSchemaMetadataResolver resolver = getXmlSchemaMetadataResolver();
    Node parent = insertionAt.getContainerNode();
    int parentRole = resolver.getSchemaRole(parent);
    int role = resolver.getSchemaRole(key);
    // role 1 is an annotation
    if (role == 1)
    {
      retval = ModelUtils.getAnnotationInsertionPosition(parent);
    }
    else if (role == 14)
    {
      // insert before the first child that isn't of role 1, 14 or unknown (-1)
      Node child = parent.getFirstChild();
      // Example: with children of role 1, then role 14, then any other known role, the loop stops
      // at the third child and the new node goes before it. If every child has role 1, 14 or -1,
      // child ends as null and insertionAt is kept.
      while (child != null)
      {
        int cRole = resolver.getSchemaRole(child);
        if (cRole != 1 
            && cRole != 14
            && cRole != -1) break;
        child = child.getNextSibling();
      }
      if (child != null)
      {
        retval = DomPositionFactory.createDomPosition(child, 1);
      }
      return retval;
    }
    else if (parentRole != 17 &&
        (ModelUtils.isModelGroupRole(role) || ModelUtils.isContainerRole(role)))
    {
      // model groups and containers go before the first attribute
      Node child = parent.getFirstChild();
      // This branch is skipped when the parent has role 17. With no attribute-role child, the loop
      // ends at null and the original position is returned.
      while (child != null)
      {
        int cRole = resolver.getSchemaRole(child);
        if (ModelUtils.isAttributeRole(cRole)) break;
        else child = child.getNextSibling();
      }
      if (child != null)
      {
        retval = DomPositionFactory.createDomPosition(child, 1);
      }
    }
    return retval;
  }
  
  /**
   * Returns a node to insert into, or null when the parent and key roles match none of the four
   * cases. It also returns null in the third case when the target has no unqualified type
   * attribute.
   */
  private Node createImportLocation(final Node insertionTarget, final XmlKey key)
  {
    Node retval = null;
    XmlSchemaMetadataResolver resolver = getXmlSchemaMetadataResolver();
    int parentRole = resolver.getSchemaRole(insertionTarget);
    int role = resolver.getSchemaRole(key);
    if ((parentRole == 15 ||
        parentRole == 21) &&
         role == 11)
    {
      // The insertion target itself is wrapped, and the new restriction that now holds it becomes
      // the container.
      retval = createListOrUnionRestriction(insertionTarget);
    }
    else if (parentRole == 9 &&
        (ModelUtils.isAttributeRole(role)
         || ModelUtils.isModelGroupRole(role)))
    {
      // create anonymous complex type, derived
      retval = ModelUtils.createAnonymousComplexTypeWithExtension(this,
                  (Element) insertionTarget);
    }
    else if ((parentRole == 9 ||
             parentRole == 4 ) &&
             role == 11)
    {
      Element insTarget = (Element) insertionTarget;
      // Only a type attribute with no namespace is read. Without one, no holder is created and
      // getImportLocation keeps its position.
      Attr typeAttr = insTarget.getAttributeNodeNS(null, "type");
      if (typeAttr != null)
      {
        String type = typeAttr.getValue();
        // ModelUtils decides from the attribute value whether the referenced type is simple, which
        // chooses between an anonymous simple type and an anonymous complex type with restriction.
        boolean isSimpleType = ModelUtils.isSimpleType(this, insertionTarget, type);
        retval = isSimpleType ?
                   ModelUtils.createAnonymousSimpleType(this, insTarget) :
                   ModelUtils.createAnonymousComplexTypeWithRestriction(this, insTarget);
      }
    }
    else if ((parentRole == 9 ||
              parentRole == 4 ) &&
              (role == 15  ||
               role == 21) )
    {
      retval = ModelUtils.createAnonymousSimpleType(this, (Element) insertionTarget);
    }
    return retval;
  }
  
  /**
   * Builds a restriction containing a simpleType, moves node into that simpleType and returns the
   * restriction. The restriction is appended as the parent's last child, not at node's former
   * index.
   */
  private Node createListOrUnionRestriction(final Node node)
  {
    /*
     * given node.getLocalName() == "list" or "union"
     * 
     * <xsd:restriction base="somesimpletype">
     *   <xsd:simpleType>
     *    <node>
     *    </node>
     *   </xsd:simpleType>
     * </xsd:restriction>
     *        
     */
    Node parent = node.getParentNode();
    Document doc = node.getOwnerDocument();
    Node restr = doc.createElementNS("http://www.w3.org/2001/XMLSchema", "restriction");
    DefaultPrefixLookup prefixLookup = getDefaultPrefixLookup();
    // Each new or moved element is passed to fixPrefixes with its future parent and the model's
    // default prefix lookup before it is attached.
    NamespaceUtils.fixPrefixes(parent, restr, prefixLookup);
    parent.appendChild(restr);
    Node simpleType = doc.createElementNS("http://www.w3.org/2001/XMLSchema", "simpleType");
    NamespaceUtils.fixPrefixes(restr, simpleType, prefixLookup);
    restr.appendChild(simpleType);
    // Detaching node here leaves its old parent holding the new restriction in node's place.
    parent.removeChild(node);
    NamespaceUtils.fixPrefixes(simpleType, node, prefixLookup);
    simpleType.appendChild(node);
    return restr;
  }
  
  
  /**
   * This cast holds because createMetadataResolver returns an XmlSchemaMetadataResolver.
   */
  private XmlSchemaMetadataResolver getXmlSchemaMetadataResolver()
  {
    return (XmlSchemaMetadataResolver) getXmlMetadataResolver();
  }
  
  /**
   * Nodes the resolver reports as not deletable stay in place and are not added to deletedNodes.
   * The parent comes from the model's tree traversal. cleanUp runs before toDelete is recorded, so
   * an emptied anonymous type is added to deletedNodes ahead of the node whose removal emptied it.
   */
  protected void deleteNodeImpl(Node toDelete, Collection deletedNodes)
  {
    XmlMetadataResolver resolver = getXmlMetadataResolver();
    boolean deletable = resolver.isDeletable(toDelete);
    if (deletable)
    {
      Node parent = getTreeTraversal().getParentNode(toDelete);
      parent.removeChild(toDelete);
      cleanUp(parent, deletedNodes);
      deletedNodes.add(toDelete);
    }
  }
  
  /**
   * Checks one level only: toCleanUp is removed when it is a simpleType or complexType with no
   * children, directly inside an element or attribute. Example: deleting the only child of an
   * element's anonymous complexType removes that complexType as well.
   */
  private void cleanUp(Node toCleanUp,Collection deletedNodes)
  {
    XmlKey key = getNodeXmlKey(toCleanUp);
    String localName = key.getLocalName();
    // drop an anonymous type left empty inside an element or attribute
    if ((localName.equals("simpleType") || localName.equals("complexType")) &&
         !toCleanUp.hasChildNodes())
    {
      Node parent = getTreeTraversal().getParentNode(toCleanUp);
      localName = parent.getLocalName();
      if (localName.equals("element") || localName.equals("attribute"))
      {
        parent.removeChild(toCleanUp);
        deletedNodes.add(toCleanUp);
      }
    }
  }

  //-------------------------------------------------------------------------
  // Data Fields
  //-------------------------------------------------------------------------

  private ModelManager _modelManager;
  private XmlSchemaTreeTraversal _schemaTraversal;
}
