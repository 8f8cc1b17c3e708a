/*
 * Tracks an XML Schema model and the schemas it includes or imports. It looks up global
 * definitions and declarations across those schemas and passes model changes on to listeners. A
 * ModelHandler is attached both to the base model's IDE document and, as a model listener, to the
 * base model and to each related model it loads; it caches the related models by URL. On a change
 * it clears per-node listener and proxy state, asks the schema design GUI to refresh, or notifies
 * the listeners registered for the changed node and its owning container. Lookups read each
 * model's traversal data under that model's read lock, then recurse into referenced schemas, with
 * a list of visited URLs that stops cycles. Selection and node notifications are posted to the
 * Swing event thread.
 */
package oracle.jdevimpl.xml.schema;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.xml.namespace.QName;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.bali.xml.model.dependency.ValidationResult;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.ide.model.Observer;
import oracle.ide.model.UpdateMessage;
import oracle.jdeveloper.xml.schema.dependency.ComplexTypeDeclaration;
import oracle.jdeveloper.xml.schema.dependency.NamedDeclaration;
import oracle.jdeveloper.xml.schema.dependency.NamedReference;
import oracle.jdeveloper.xml.schema.dependency.SchemaReference;
import oracle.jdeveloper.xml.schema.dependency.SimpleTypeDeclaration;
import oracle.jdevimpl.xml.schema.diagram.ModelUtils;
import oracle.jdevimpl.xml.schema.validator.SchemaValidatorUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ModelManager {
  private XmlSchemaModel baseModel;
  private ModelHandler baseModelHandler;
  /**
   * Maps a referee node to the LinkedList of ProxyNode objects registered for it; an entry is
   * removed when its list empties, and the whole map is cleared on document change and reload.
   */
  private HashMap proxyMap = new HashMap();
  /**
   * One NodeHandler per DOM node that has node listeners, created lazily by addNodeListener and
   * dropped once its last listener is removed.
   */
  private HashMap nodeHandlers;
  private LinkedList selectionListeners = new LinkedList();
  /**
   * For each URL passed to addModelListener, every schema URL found by walking its references, so
   * removeModelListener can detach those models as well.
   */
  private HashMap<URL, List<URL>> nestedIncludes = new HashMap<URL, List<URL>>();


  public ModelManager(XmlSchemaModel baseModel) {
    this.baseModel = baseModel;
    nodeHandlers = new HashMap();

    // Creating the handler registers it as a model listener on the base model; attaching it to the
    // IDE document also lets it observe reload and closing messages. This assumes the model's
    // context is a JDevXmlContext.
    baseModelHandler = new ModelHandler(baseModel);
    ((JDevXmlContext)baseModel.getContext()).getIdeDocument().attach(baseModelHandler);
  }
  
  /**
   * Returns display strings such as "tns:Address", not QNames. For the simple-or-complex and
   * simple-type kinds, the built-in XML Schema types come first, written with whatever prefix the
   * referring element binds to the XML Schema namespace. referringNode must be an Element.
   */
  public List getGlobals(Node referringNode, int type) {
    List globalDefs = new ArrayList();
    String targetNS = ModelUtils.getTargetNamespace((Element)referringNode);
    
    if (type == SchemaConstants.GLOBAL_TYPE_SIMPLE_OR_COMPLEX_TYPE || type == SchemaConstants.GLOBAL_TYPE_SIMPLE_TYPE) {
      String prefix = ModelUtils.getPrefixForNamespace(referringNode, "http://www.w3.org/2001/XMLSchema");
      ModelUtils.addBuiltinTypes(globalDefs, prefix);
    }

    // A fresh visited list for each query, so every reachable schema is walked at most once per
    // call.
    getDefinitions(baseModel, globalDefs, referringNode, type, targetNS, new ArrayList ());
    return globalDefs;
 }
 
 /**
  * Collects the names of this model's globals of the requested kind, turns each into a name that
  * can be written at referringNode, then repeats this for referenced schemas, appending everything
  * to globalDefs.
  */
 private void getDefinitions(XmlModel model, List globalDefs, Node referringNode, int type, String targetNS, List alreadyseen) {
    TraversalData tData = null;
    
    try 
    {
      model.acquireReadLock();
      // The traversal data is fetched under the read lock but read after the lock is released.
      tData = model.getTraversalData();
    }
    finally {
      model.releaseReadLock();
    }
    
    // May be null when the traversal data holds no map for this kind, which is why every branch
    // below checks it.
    HashMap types = getDataTypesForSpecifiedType(tData, type);
    
    List typeList = new ArrayList();
    
    // Complex and simple-type queries both read the shared type map, so its declarations are
    // filtered by class; every other kind keeps all keys.
    switch (type) 
    {           
      case SchemaConstants.GLOBAL_TYPE_COMPLEX_TYPE :
        if(types != null) 
        {
          Set keys = types.keySet();
          QName key = null;         
          NamedDeclaration decl = null;
          
          Iterator iter = keys.iterator();
          while(iter.hasNext()) 
          {
            key = (QName)iter.next();
            decl = (NamedDeclaration)types.get(key);
            
            if(decl instanceof ComplexTypeDeclaration) 
              typeList.add(key);
          }
        }
        break;
        
      case SchemaConstants.GLOBAL_TYPE_SIMPLE_TYPE :
        if(types != null) 
        {
          Set keys = types.keySet();
          QName key = null;         
          NamedDeclaration decl = null;
          
          Iterator iter = keys.iterator();
          while(iter.hasNext()) 
          {
            key = (QName)iter.next();
            decl = (NamedDeclaration)types.get(key);            
            if(decl instanceof SimpleTypeDeclaration) 
              typeList.add(key);
          }
        }
        break;
        
      default:
        if(types != null) 
          typeList.addAll(types.keySet());
        break;
      }
          
    // An empty string stands for "no target namespace", so the equality tests below never see
    // null.
    if (targetNS == null) 
      targetNS = "";
              
    String defaultNS = ModelUtils.getDefaultNamespace(referringNode);
    
    String name = ((Element)referringNode).getAttribute("name");

    // Drops the referring definition's own name from the base model's results. For example,
    // complexType name="Address" with target namespace "urn:a" removes QName("urn:a", "Address"),
    // so a type is not offered as a reference to itself.
    if(model == baseModel && !("".equals(name)) ) 
    {
      QName self = new QName(targetNS, name);
      typeList.remove(self);
    }
    
    Iterator iter = typeList.iterator();
    while(iter.hasNext()) 
    {
      QName item = (QName) iter.next();
      
      // Unqualified keys are taken to belong to the targetNS passed in, which for an include is
      // the including schema's namespace.
      String namespace = item.getNamespaceURI();
      if (namespace == null || namespace.equals("")) 
        namespace = targetNS;
     
      String pref = ModelUtils.getPrefixForNamespace(referringNode, namespace);

      String qname = null;

      // With a prefix bound to the namespace, "Address" becomes "tns:Address". With no prefix, the
      // bare local name is used only when the default namespace equals the target namespace or
      // both are empty; otherwise qname stays null and the item is skipped.
      if(pref != null) 
        qname = pref + ":" + item.getLocalPart();
      else if( ("".equals(targetNS) && "".equals(defaultNS)) || defaultNS.equals(targetNS))
        qname = item.getLocalPart();     
      
      // Duplicates reached through several schemas, or matching a built-in, are added only once.
      if(qname != null && !globalDefs.contains(qname))
        globalDefs.add(qname);
    }

    List<SchemaReference> schemas = (List) tData.get("XSD_SCHEMA_REFERENCES");
    
    // Computed before the loop reassigns model: references in the base model are always followed,
    // those in nested schemas only when they are transitive.
    boolean direct = (model == baseModel);
    if(schemas != null) 
    {
      iter = schemas.iterator();
      while(iter.hasNext()) 
      {
        SchemaReference schema = (SchemaReference)iter.next();
        URL url = schema.getReferenceURL();
                
        // The URL is marked as seen before its model is loaded or validated, so a reference that
        // fails here is not tried again along another path.
        if(alreadyseen != null) 
        {
          if(alreadyseen.contains(url))
            continue;
          
          alreadyseen.add(url);
        }
        
        // A schema is followed only if it is local or the base model already holds a cached
        // validation result for its URL.
        if((schema.isTransitive() || direct) && (schema.isLocal() || shouldLoadSchema(url)))
        {
          // Yields null for the base model itself, so a schema that points back to the base model
          // is not walked again.
          model = baseModelHandler.getRelatedXmlModel(url);
          
          if(model != null && validateSchemaRef(model, schema)) 
          {
            String newTargetNS = schema.getTargetNamespace();
            String refTargetNS = targetNS;
            // An import switches to the imported schema's namespace even when that is empty or
            // null; an include without a target namespace keeps the including schema's namespace.
            if((newTargetNS != null && !newTargetNS.equals(""))  || schema.isImportReference()) 
              refTargetNS = newTargetNS;
            
            getDefinitions(model, globalDefs, referringNode, type, refTargetNS, alreadyseen);
          }
        }
      }
    }
  }
  
  /**
   * Runs findDeclaration on a worker thread while this thread waits on declList, holding the base
   * model's read lock during the wait. Returns the declaration's node, or the owning element when
   * that node is an attribute. Returns null when nothing is found, the declaration is not a
   * NamedDeclaration, or the wait times out.
   */
  public Node resolveReference(Reference reference) {
    Runnable finder = null;
    final Reference ref = reference;
    // Serves as both the result holder and the monitor. The worker always adds an entry, even a
    // null one, so the waiting thread is woken.
    final List declList = Collections.synchronizedList(new ArrayList());

    finder = new Runnable() {
      public void run() {
        Declaration decl = null;
        if(ref != null) {
          JDevDependencyContext dc = new JDevDependencyContext();
          decl = ref.findDeclaration(dc);
        }

        synchronized(declList) 
        {
          declList.add(decl);
          declList.notifyAll();
        }
      }
    };

    Declaration decl = null;
    Thread t = new Thread(finder, "Find Declaration");
    t.start();

    synchronized(declList)
    {
      baseModel.acquireReadLock();

      try 
      {
        // Checked while holding the monitor, so a result that arrived before this block was
        // entered is not missed by waiting.
        if (declList.isEmpty()) 
          declList.wait(22000); // wait for 22 sec max
      } catch(InterruptedException ie) {
        Logger logger = Logger.getLogger("ModelManager.resolveReference()");
        logger.log(Level.WARNING, "Thread Interrupted", ie);
      }
      finally {
        baseModel.releaseReadLock();
      }

      // After a timeout the list is still empty and decl stays null; a result the worker adds
      // later is ignored.
      if(!declList.isEmpty())    
        decl = (Declaration)declList.get(0);
    }

    Node node = null;
    
    if(decl != null && decl instanceof NamedDeclaration) 
    {
     node = ((NamedDeclaration)decl).getNode();
    }
    
    if(node != null && node instanceof Attr) 
      node = ((Attr)node).getOwnerElement();
    
    return node;
  }
  
  /**
   * Same lookup, restricted to the shared simple-or-complex type map.
   */
  public NamedDeclaration getDeclFromQName(QName qname, XmlModel model, String targetNS, List alreadyseen) {
    return  getDeclFromQName(qname, SchemaConstants.GLOBAL_TYPE_SIMPLE_OR_COMPLEX_TYPE, model, targetNS, alreadyseen);
  }
  
  /**
   * Depth-first search that returns the first match in this model, or else in referenced schemas
   * in reference order. It follows references by the same rules as getDefinitions; a null
   * alreadyseen starts a new visited list.
   */
  public NamedDeclaration getDeclFromQName(QName qname, int type, XmlModel model, String targetNS, List alreadyseen) {
    if(alreadyseen == null)
      alreadyseen = new ArrayList();

    model.acquireReadLock();

    TraversalData tData = null;
    try 
    {
      tData = model.getTraversalData();
    }
    finally {
      model.releaseReadLock();
    }
    
    HashMap types = getDataTypesForSpecifiedType(tData, type);
    // Null both when the name is absent and when its namespace does not match targetNS.
    NamedDeclaration decl = getDeclaration(types, targetNS, qname);

    if(decl != null)
      return decl;
    
    List<SchemaReference> schemas = (List) tData.get("XSD_SCHEMA_REFERENCES");
    
    boolean direct = (model == baseModel);
    if(schemas != null) 
    { 
      Iterator iter = schemas.iterator();
      while(iter.hasNext()) 
      {
        SchemaReference schema = (SchemaReference)iter.next();
        URL url = schema.getReferenceURL();
          
        if(alreadyseen != null) 
        { 
          if(alreadyseen.contains(url))
            continue;
          
          alreadyseen.add(url);
        }
        
        if((schema.isTransitive() || direct) && (schema.isLocal() || shouldLoadSchema(url))) 
        {
          model = baseModelHandler.getRelatedXmlModel(url);
          
          if(model != null && validateSchemaRef(model, schema)) 
          {
            String newTargetNS = schema.getTargetNamespace();
            String refTargetNS = targetNS;
            if((newTargetNS != null && !newTargetNS.equals(""))  || schema.isImportReference()) 
              refTargetNS = newTargetNS;
            
            decl = getDeclFromQName(qname, type, model, refTargetNS, alreadyseen);
            if(decl != null) 
              return decl;
          }
        }
      }
    }
    return null;
  }

  /**
   * With a targetNS, the qname must be in that namespace. The exact key is tried first, then an
   * unqualified key with the same local part. For example, ("urn:a","T") with targetNS "urn:a"
   * tries ("urn:a","T") and then ("","T"); a null targetNS allows only the exact lookup.
   */
  private NamedDeclaration getDeclaration(HashMap types, String targetNS, QName qname) {
    QName tempName = null;
    
    NamedDeclaration decl = null;
    if(types != null )
    {
      if(targetNS != null)
      {
        if(!targetNS.equals(qname.getNamespaceURI()) )
          return null;
        else
          tempName = new QName("", qname.getLocalPart());
      }
      
      decl = (NamedDeclaration)types.get(qname);

      if(decl == null && tempName != null)
        decl = (NamedDeclaration)types.get(tempName);
    }
    
    return decl;
  }
  
  private boolean validateSchemaRef(XmlModel model, SchemaReference schemaRef) 
  {
    // The reference's node may be an attribute; the import and include validators receive its
    // owning element.
    Node node = schemaRef.getNode();
    if(node instanceof Attr)
      node = ((Attr)node).getOwnerElement();
      
    if (schemaRef.isImportReference()) 
      return SchemaValidatorUtils.validateImportElement((Element)node, model);
    else
      return SchemaValidatorUtils.validateIncludeElement((Element)node, model);
  }

  public void addNodeListener(Node node, NodeListener listener) {
    NodeHandler handler = (NodeHandler)nodeHandlers.get(node);

    // NodeHandler ignores a listener it already holds, so adding the same listener twice for a
    // node keeps one registration.
    if(handler == null) {
      handler = new NodeHandler();
      nodeHandlers.put(node, handler);
    }

    handler.addNodeListener(listener);
  }

  public void removeNodeListener(Node node, NodeListener listener) {
    NodeHandler handler = (NodeHandler)nodeHandlers.get(node);

    if(handler != null) {
      handler.removeNodeListener(listener);

      // Drops the handler once it has no listeners, so nodes without listeners are not kept in the
      // map.
      if(handler.isEmpty())
        nodeHandlers.remove(node);
    }
  }

  private void removeAllNodeListeners() 
  {
    Iterator iter = nodeHandlers.keySet().iterator();
    
    while(iter.hasNext())
    {
      Object obj = iter.next();
      NodeHandler nh = (NodeHandler)nodeHandlers.get(obj);
      // Each list is emptied as well, so notifications already queued on the event thread reach no
      // one.
      nh.clear();
    }
    
    nodeHandlers.clear();
  }
  
  public void addSelectionListener(SelectionListener listener) 
  {
    selectionListeners.add(listener);
  }
 
  public void removeSelectionListener(SelectionListener listener) 
  {
    selectionListeners.remove(listener);
  }
 
  private void fireSelectionChanged() 
  {
    // Listeners run on the event thread, over a copy of the list taken at run time, so a listener
    // may add or remove listeners during its callback.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        Iterator iterator = ((List)selectionListeners.clone()).iterator();
        while (iterator.hasNext())
        {
          SelectionListener listener = (SelectionListener)iterator.next();
          listener.selectionChanged();
        }
      }
    });
  }
  
  /**
   * Builds the references for node from its text content, using the factory the metadata resolver
   * supplies. Returns the first NamedReference, or the last reference when none is named, or null
   * when there is no factory or no reference. The early return still releases the lock through the
   * finally block.
   */
  public Reference getReferenceFromAttr(Node node) 
  {
    Reference ref = null;
    baseModel.acquireReadLock();

    try
    {
      XmlMetadataResolver resolver = baseModel.getXmlMetadataResolver();
      ReferenceFactory refFactory = resolver.getReferenceFactory(node);
      if(refFactory == null) 
        return null;
      
      Collection<Reference> references = refFactory.getReferences(baseModel.getContext(), node,
                                                      DependencyUtils.getTextContent(node));
      
      if(!references.isEmpty())
      {
        Iterator<Reference> iter = references.iterator();
        
        while (iter.hasNext()) 
        {
          ref = iter.next();
          if(ref instanceof NamedReference)
            break; 
        }
      }
    }
    finally {
      baseModel.releaseReadLock();
    }
    
    return ref;     
  }

  /**
   * For "xs:string" this returns the namespace bound to "xs" at referringNode, or the marker
   * "%unknown%" when the prefix is unbound. For an unprefixed name it returns the default
   * namespace.
   */
  final protected String getNamespace(Node referringNode, String qname) 
  {
    String namespace = null;
    
    String prefix = ModelUtils.getPrefix(qname);
    if(prefix != null) 
    {
      namespace = ModelUtils.getNamespaceForPrefix(referringNode, prefix);
      
      if(namespace == null)  
        namespace = "%unknown%"; //NO I18N 
    }
    else {
      namespace = ModelUtils.getDefaultNamespace(referringNode);
    }
    
    return namespace;
  }

  /**
   * For an XML Schema element, picks the attribute that holds its reference: ref, then type, then
   * the base of an anonymous complexType or simpleType content. For example, element > complexType
   * > complexContent > extension base="t" yields that base attribute. Returns null for other
   * nodes.
   */
  public Reference getReference(Node node) 
  {
    Node reference = null;
    Reference globalRef = null;
    
    if("http://www.w3.org/2001/XMLSchema".equals(node.getNamespaceURI()) &&
       node.getNodeType() == Node.ELEMENT_NODE) 
    {
      Element element = (Element)node;
      reference = element.getAttributeNodeNS(null, "ref"); //NO I18N
      
      if(reference == null)
        reference = element.getAttributeNodeNS(null, "type"); //NO I18N
              
        
      if(reference == null) 
      {        
        String localName = node.getLocalName();
        
        if(localName != null) 
        {
          if ("element".equals(localName)) //NO I18N
          {
            Node complexType = DomUtils.getNamedChild(node, "http://www.w3.org/2001/XMLSchema", "complexType"); //NO I18N
            if(complexType != null) 
              reference = getComplexTypeReference(complexType);
            else 
            {
              Node simpleType = DomUtils.getNamedChild(node, "http://www.w3.org/2001/XMLSchema", "simpleType"); //NO I18N
              if(simpleType != null) 
                reference = getSimpleTypeReference(simpleType);
            }
          }
          else if ("complexType".equals(localName) && ModelUtils.getName(node) != null) //NO I18N
            reference = getComplexTypeReference(node);
          else if ("simpleType".equals(localName)) //NO I18N
            reference = getSimpleTypeReference(node);
        }
      }
    }

    if(reference != null) 
      globalRef = getReferenceFromAttr(reference);
    
    return globalRef;
  }
  
  private Node getComplexTypeReference(Node node) 
  {
    Node reference = null;
    
    // complexContent is preferred over simpleContent; with neither, there is no base to return.
    Node content = DomUtils.getNamedChild(node, "http://www.w3.org/2001/XMLSchema", "complexContent"); //NO I18N
    if(content == null) 
      content = DomUtils.getNamedChild(node, "http://www.w3.org/2001/XMLSchema", "simpleContent"); //NO I18N
    
    if(content != null) 
      reference = getExtensionOrRestrictionBase(content);
    
    return reference;
  }
  
  private Node getSimpleTypeReference(Node node) 
  {
    return getExtensionOrRestrictionBase(node);
  }
  
  private Node getExtensionOrRestrictionBase(Node node) 
  {
    // extension is preferred over restriction. A restriction without a base may nest a simpleType,
    // which is searched in turn: restriction > simpleType > restriction base="xs:int" returns that
    // base attribute.
    boolean isExtension = true;
    Element element = (Element)DomUtils.getNamedChild(node, "http://www.w3.org/2001/XMLSchema", "extension"); //NO I18N
    if(element == null) 
    {
      isExtension = false;
      element = (Element)DomUtils.getNamedChild(node, "http://www.w3.org/2001/XMLSchema", "restriction"); //NO I18N
    }
    
    if(element != null) 
    {
      Attr base = element.getAttributeNodeNS(null, "base"); //NO I18N
      if(base != null)
        return base;
      
      if(!isExtension) 
      {
        //look for embedded simpleType
        Node simpleType = DomUtils.getNamedChild(element, "http://www.w3.org/2001/XMLSchema", "simpleType"); //NO I18N
        if(simpleType != null) 
          return getExtensionOrRestrictionBase(simpleType);
      }
    }
    
    return null;
  }
    
  /**
   * Groups proxies by referee, so a structural change on the referee can reset the children of all
   * its proxies.
   */
  void addProxyNode(ProxyNode proxy) {
    List list = (List)proxyMap.get(proxy.getReferee());
    if(list == null) {
      list = new LinkedList();
      proxyMap.put(proxy.getReferee(), list);
    }

    list.add(proxy);
  }

  void removeProxyNode(ProxyNode proxy) 
  {
    List list = (List)proxyMap.get(proxy.getReferee());
    if(list != null) 
    {
      list.remove(proxy);
      if(list.isEmpty())
        proxyMap.remove(proxy.getReferee());
    }
  }

  /**
   * Climbs from node through container roles and through unnamed nodes of the two listed roles.
   * Returns the first ancestor where the climb stops. Returns null when node itself stops the
   * climb or the climb runs past the root.
   */
  private Node getContainerOwner(Node node) 
  {
    try 
    {
      baseModel.acquireReadLock();
      
      Node owner = null;
      XmlSchemaMetadataResolver resolver = (XmlSchemaMetadataResolver)baseModel.getXmlMetadataResolver();
      Node current = node;

      int role = resolver.getSchemaRole(current);
      String name = ModelUtils.getName(current);

      // climb past container nodes and unnamed nodes of roles 20 and 8
      while(ModelUtils.isContainerRole(role) || 
           ((role == 20 || role == 8) 
            && name == null)) 
      {
        current = current.getParentNode();
        if (current == null)
          break;
        
        role = resolver.getSchemaRole(current);
        name = ModelUtils.getName(current);
      }

      // When the loop breaks at the root, current is null and owner stays null.
      if (current != node)
        owner = current;
           
      return owner;
    } 
    finally {
      baseModel.releaseReadLock();
    }
  }
  
  /**
   * A whole-document change is either a "documentChanged" property change or a DOM change rooted
   * at the document node.
   */
  private boolean isDocumentChangedEvent(XmlModelEvent event)
  {
    if(event.isPropertyChanged() && event.containsPropertyChange("documentChanged")) //NO I18N
      return true;
    
    if(event.isDomTreeChanged()) 
    {
      Node node = event.getChangeRoot();
      if(node != null && node.getNodeType() == Node.DOCUMENT_NODE) 
        return true;
    }
    
    return false;
  }

  /**
   * A URL counts as loadable only once the base model holds a cached validation result for it.
   */
  private boolean shouldLoadSchema(URL url) 
  {
    baseModel.acquireReadLock();
    try 
    {
      ValidationResult result = baseModel.getCachedURLValidationResult(url);
      return (result != null);
    }
    finally {
      baseModel.releaseReadLock();
    }
  }
  
  /**
   * Deferred to the event thread. Loading the model registers the handler as its listener; every
   * URL reachable from it is recorded so removeModelListener can detach them too.
   */
  public void addModelListener(final URL url)
  {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() 
      {
        XmlModel model = baseModelHandler.getRelatedXmlModel(url);
        if(model != null) 
        {
          List<URL> associatedUrls = new ArrayList<URL>();
          recurseAddModelListener(model, associatedUrls);
          nestedIncludes.put(url, associatedUrls);
        }
      }
    });
  }
  
  /**
   * associatedUrls serves as the visited set. Unlike the lookups, this follows references whether
   * or not they are transitive, and it records a URL even when that URL is not loaded.
   */
  public void recurseAddModelListener(XmlModel model, List associatedUrls)
  {
    if(model != null) {
      TraversalData tData = null;
      
      try 
      {
        model.acquireReadLock();
        tData = model.getTraversalData();
      }
      finally {
        model.releaseReadLock();
      }
  
      List<SchemaReference> schemas = (List) tData.get("XSD_SCHEMA_REFERENCES");
    
      if(schemas != null) 
      {
        for(SchemaReference schema: schemas)
        {
          URL url = schema.getReferenceURL();
          if(!associatedUrls.contains(url))
          {
            associatedUrls.add(url);
            
            if(schema.isLocal() || shouldLoadSchema(url)) 
            {
              // May be null for the base model or an unresolvable URL; the recursive call checks
              // model for null first.
              model = baseModelHandler.getRelatedXmlModel(url);
              recurseAddModelListener(model, associatedUrls);
            }
          }
        }
      }
    
    }
  }
  
  /**
   * Detaches the model for url and the model of every URL recorded for it; removeModel ignores
   * URLs with no cached model.
   */
  public void removeModelListener(URL url)
  {
    baseModelHandler.removeModel(url);
    List<URL> associatedUrls = nestedIncludes.get(url);
    
    if(associatedUrls != null) 
    {
      for(URL associatedUrl: associatedUrls)
        baseModelHandler.removeModel(associatedUrl);
    }
  }

  /**
   * Maps a kind constant to its traversal data key. The unknown kind gets an empty map, and any
   * other constant, including the simple and complex type kinds, reads the type map. The result
   * may be null.
   */
  private HashMap getDataTypesForSpecifiedType(TraversalData tData, int type) 
  {
    switch (type) 
    {     
      case SchemaConstants.GLOBAL_TYPE_UNKNOWN :
        return new HashMap();
        
      case SchemaConstants.GLOBAL_TYPE_ELEMENT :
        return (HashMap) tData.get("XSD_ELEMENT_REFERENCES");
        
      case SchemaConstants.GLOBAL_TYPE_MODEL_GROUP :
        return (HashMap) tData.get("XSD_GROUP_REFERENCES");
        
      case SchemaConstants.GLOBAL_TYPE_ATTRIBUTE :
        return (HashMap) tData.get("XSD_ATTRIBUTE_REFERENCES");
      
      case SchemaConstants.GLOBAL_TYPE_ATTRIBUTE_GROUP :
        return (HashMap) tData.get("XSD_ATTRIBUTE_GROUP_REFERENCES");
        
      default:
        return (HashMap) tData.get("XSD_TYPE_REFERENCES"); //NO I18N
    }  
  }

  /**
   * One instance listens to the base model and to every related model, so handlers compare
   * event.getModel() with baseModel to tell the sources apart.
   */
  private class ModelHandler extends XmlModelAdapter implements Observer 
  {
    private XmlModel _model;
    /**
     * URL to related model; each cached model has this handler as a listener until removed,
     * refreshed or reloaded.
     */
    private HashMap relatedModels;

    public ModelHandler(XmlModel model) 
    {
      _model = model;
      _model.addModelListener(this);
      relatedModels = new HashMap();
    }

    public void modelChanged(final XmlModelEvent event) 
    {
      
      // The layout editor GUI is preferred, and the active GUI is used when there is none.
      XmlGui activeGui = ((JDevXmlContext)baseModel.getContext()).getGui(XmlUsage.LAYOUT_EDITOR);
      
      if(activeGui == null) 
        activeGui = ((JDevXmlContext)baseModel.getContext()).getActiveGui();
      
      final XmlGui gui = activeGui;

      if(isDocumentChangedEvent(event)) 
      {
        // After a whole-document change the old nodes no longer apply, so per-node listeners and
        // proxies are dropped.
        removeAllNodeListeners();
        proxyMap.clear();
        
        // Only a related model's document change triggers documentChanged here; a base-model one
        // just clears state.
        if (event.getModel() != baseModel && gui instanceof XmlSchemaDesignGui) 
        {
          SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
              ((XmlSchemaDesignGui)gui).documentChanged();
            }
          });
        }          
      }  
      else if(event.containsPropertyChange("XmlModelURLMap")) 
      {
        refreshGUI(gui);
      }
      else if(event.isDomTreeChanged()) {
        Node node = event.getChangeRoot();

        // Returning here also skips the selection check at the end of the method for this event.
        if(!DomUtils.isElement(node))
          return;

        if (ModelUtils.isSchemaElement((Element)node) && event.getModel() == baseModel) 
          return;

        if (node != null) 
        {
          // The owning container, or the node itself, is taken up one level. When that parent is
          // the schema or a redefine element, a top-level definition changed and the whole GUI is
          // refreshed.
          Element parent = (Element)getContainerOwner(node);
          if (parent == null)
            parent = (Element)node;
          
          parent = DomUtils.isElement(parent.getParentNode()) ? (Element)parent.getParentNode() : null;
          
          if (parent != null && 
              (ModelUtils.isSchemaElement(parent) || "redefine".equals(parent.getLocalName())) || //NO I18N
              ModelUtils.isSchemaElement((Element)node)) 
          {
            refreshGUI(gui);
          } 
          else {
            // Proxies that mirror this node rebuild their children after a structural change.
            if (event.isDomStructureChanged()) {
              List list = (List)proxyMap.get(node);
              if (list != null) {
                Iterator proxyIterator = list.iterator();
                while (proxyIterator.hasNext()) {
                  ProxyNode proxy = (ProxyNode)proxyIterator.next();
                  proxy.resetChildren();
                }
              }
            }
            // Listeners of the changed node are told first, then those of its container owner.
            notifyNodeHandler(node);
            
            Node owner = getContainerOwner(node);
            if( owner != null && owner != node) 
              notifyNodeHandler(owner);            
         }
       }
      }

      // Only selection or cursor moves in the base model notify selection listeners.
      if ((event.isSelectionChanged() ||
           (event.isPropertyChanged() && event.containsPropertyChange("cursorLocation"))) && //NO I18N
          event.getModel() == baseModel) 
      {
        fireSelectionChanged();
      }
    }

    protected void notifyNodeHandler(Node node) 
    {
      NodeHandler handler = (NodeHandler)nodeHandlers.get(node);
      if (handler != null)
        handler.fireNodeChanged(node);
    }
 
   /**
    * Models are cached by URL, and this handler is added as a listener only on first load. The
    * base model and unresolved URLs give null and are not cached, so they are looked up again on
    * the next call.
    */
   private XmlModel getRelatedXmlModel(URL url)
   {
      if (relatedModels == null)
        relatedModels = new HashMap();

      XmlModel model = (XmlModel) relatedModels.get(url);
      
      if (model == null) 
      {
        model = _model.getContext().getRelatedXmlModel(url);
        if (model == baseModel || model == null) 
          return null;

        relatedModels.put(url, model);
        
        model.addModelListener(this);
      }

      return model;
    }


    /**
     * On reload while the design GUI is active, detaches from every related model and reverts
     * http-based documents. It then clears the caches and proxies and asks the GUI to rebuild. On
     * closing, the handler detaches itself from the IDE document.
     */
    public void update(Object observed, UpdateMessage change) {
      if(change.getMessageID() == UpdateMessage.OBJECT_RELOADED) {
        final XmlGui gui = ((JDevXmlContext)baseModel.getContext()).getActiveGui();
        
        if(gui instanceof XmlSchemaDesignGui) {
          
          Iterator iter = relatedModels.keySet().iterator();
          URL url = null;
          while(iter.hasNext()) 
          {
            url = (URL)iter.next();
            XmlModel model = (XmlModel)relatedModels.get(url);
            model.removeModelListener(this);
            
            if("http".equals(url.getProtocol())) 
            {
              XMLSourceNode node = ((JDevXmlContext)model.getContext()).getIdeDocument();
              try {
                node.revert();                           
              }
              catch (IOException ioe) {
                ModelUtils.getLogger().log(Level.WARNING, ioe.getMessage(), ioe);
              }
            }
          }
                              
          relatedModels.clear();
          nestedIncludes.clear();
          proxyMap.clear();
          
          SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
              ((XmlSchemaDesignGui)gui).documentChanged();
            }
          });
        }
      }
      else if(change.getMessageID() == UpdateMessage.OBJECT_CLOSING) 
      {
        ((JDevXmlContext)baseModel.getContext()).getIdeDocument().detach(this);
      }
    }
    
    private void removeModel(URL url)
    {
      // A URL with no cached model is ignored.
      XmlModel model = (XmlModel)relatedModels.remove(url);
      if(model != null) 
        model.removeModelListener(this);
    }
    
    /**
     * Drops related models so the next lookup loads and listens to them again. Unlike a reload,
     * proxies and node listeners are kept.
     */
    private void refreshGUI(final XmlGui gui) 
    {
      if(gui instanceof XmlSchemaDesignGui) 
      {
        Iterator iter = relatedModels.keySet().iterator();
        while(iter.hasNext()) 
        {
          XmlModel model = (XmlModel)relatedModels.get(iter.next());
          model.removeModelListener(this);
        }
        
        relatedModels.clear();
        nestedIncludes.clear();
         
        SwingUtilities.invokeLater(new Runnable() {
          public void run()
          {
            ((XmlSchemaDesignGui)gui).refreshGUI();
          }
        });
      }
    }
  }

  /**
   * Listener list for one node; addNodeListener keeps at most one copy of each listener.
   */
  private class NodeHandler {
    LinkedList listeners = new LinkedList();

    public NodeHandler() {
    }

    public void addNodeListener(NodeListener nodeListener) {
      if(!listeners.contains(nodeListener)) 
        listeners.add(nodeListener);
    }

    public void removeNodeListener(NodeListener nodeListener) {
      listeners.remove(nodeListener);
    }
    
    /**
     * The copy is taken when the runnable runs, so listeners added or removed before then are
     * reflected.
     */
    public void fireNodeChanged(Node node)
    {
      final Node changedNode = node;
      
      SwingUtilities.invokeLater(new Runnable() {
        public void run()
        {
          Iterator iter = ((List)listeners.clone()).iterator();
          while(iter.hasNext()) {
            NodeListener nl = (NodeListener)iter.next();
            nl.nodeChanged(changedNode);
          }
        }
      });
    }

    private boolean isEmpty() 
    {
      return listeners.isEmpty();
    }
    private void clear()
    {
      if(listeners != null)
        listeners.clear();
    }
  }
}
