/*
 * Adds XML Schema editing rules to the generic metadata resolver: which nodes are hidden,
 * deletable, immutable or surroundable, and where new schema components may be inserted. An
 * insertion request is first redirected from the chosen parent to the node that should really
 * receive the child, by following ref attributes, nested type definitions and content wrappers.
 * Occurrence, facet, required-attribute and sibling-order checks are then layered on top of the
 * superclass grammar check. Every decision is driven by the integer schema roles that ModelUtils
 * assigns. The constructor also builds a map from schema element names to XDB attribute keys, read
 * from usage metadata, which createAttributeKeys appends to the grammar's attribute keys.
 */
package oracle.jdevimpl.xml.schema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.XMLConstants;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.jdevimpl.xml.schema.diagram.ModelUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlSchemaMetadataResolver extends XmlMetadataResolver {
  /**
   * Maps a QualifiedName in the XML Schema namespace (local name schema, element, complexType or
   * attribute) to the List of XDB attribute keys usable on that element. It is filled only by
   * createXdbMappings during construction and stays empty when no XDB grammar is available.
   */
  private HashMap xdbAttributeMap = new HashMap();

  public XmlSchemaMetadataResolver(MetadataEvaluator metadataEvaluator,
                                   AbstractModel model) {
    super(metadataEvaluator, model);
    // Runs after super returns because it reads the context's grammar provider and the metadata
    // evaluator passed to super.
    createXdbMappings();
  }

  /**
   * Returns this subclass so that derived resolvers keep the schema rules; each new instance
   * builds its own XDB map.
   */
  protected XmlMetadataResolver createResolver(MetadataEvaluator metadataEvaluator,
                                               AbstractModel model) {
    return new XmlSchemaMetadataResolver(metadataEvaluator, model);
  }

  /**
   * Returns the XSD schema "role" of the key, a non-negative number
   * that identifies the syntactic role of a given element in the XML Schema
   * files. If the schema role is unknown, -1 is returned.
   *
   * @return the schema "role" of the key, or -1 if not known
   * @see ModelUtils
   */
  public int getSchemaRole(XmlKey key) {
    // A null key, or a key without an element name, gives -1; otherwise the role comes from the
    // key's namespace plus the element's local name.
    if (key != null) {
      QualifiedName qname = key.getElementQName();
      if (qname != null) {
        return ModelUtils.getSchemaRole(key.getNamespace(), qname.getName());
      }
    }
    return -1;
  }

  /**
   * Returns the XSD schema "role" of the node, a non-negative number
   * that identifies the syntactic role of a given element in the XML Schema
   * files. If the schema role is unknown, -1 is returned.
   *
   * @return the schema "role" of the node, or -1 if not known
   * @see ModelUtils
   */
  public int getSchemaRole(Node node) {
    // ReferenceNode instances always report -1, so none of the role-based rules below apply to
    // them.
    return node instanceof ReferenceNode ? -1 : getSchemaRole(getNodeXmlKey(node));
  }

  /**
   * @return the schema "role" of the qname
   * @see ModelUtils
   */
  public int getSchemaRole(QualifiedName qname) {
    // Unlike the key and node overloads this has no null guard, so a null qname throws
    // NullPointerException.
    return ModelUtils.getSchemaRole(qname.getNamespace(), qname.getName());
  }

  @Override
  protected String getHelpTopicImpl(Node node, XmlKey key) {
    String helpTopic = super.getHelpTopicImpl(node, key);

    // Only fills in a topic when the superclass has none and the key is an element; only the last
    // name in the element path counts.
    if (helpTopic == null && key.getNodeType() == Node.ELEMENT_NODE) {
      List elementPath = key.getElementQNamePath();
      int size = elementPath.size();

      if (size > 0) {
        QualifiedName elementName = (QualifiedName)elementPath.get(size - 1);

        if ("http://www.w3.org/2001/XMLSchema".equals(elementName.getNamespace())) {
          String localName = elementName.getName();
          // Example: an element named complexType in the XML Schema namespace yields
          // f1_xsdcomplextype_html; Locale.US keeps the lowercasing independent of the default
          // locale.
          helpTopic = "f1_xsd" + localName.toLowerCase(Locale.US) + "_html";
        }
      }
    }

    return helpTopic;
  }

  @Override
  protected List createAttributeKeys(XmlKey elementKey) {
    // The superclass gives the grammar's attribute keys; createXdbAttributeKeys gives null or the
    // XDB keys mapped to this element's name.
    List keys = super.createAttributeKeys(elementKey);
    List xdbKeys = createXdbAttributeKeys(elementKey);

    if (xdbKeys != null && !xdbKeys.isEmpty()) {
      // In this branch the returned list is the same List object stored in xdbAttributeMap, so
      // callers receive that shared list.
      if (keys.isEmpty()) {
        // nothing to merge, simply return the list of XDB keys
        keys = xdbKeys;
      } else {
        // copy before adding, the list from the superclass must not be modified
        keys = new ArrayList(keys);
        keys.addAll(xdbKeys);
      }
     }

    return keys;
  }

  @Override
  protected boolean isHiddenImpl(Node node, XmlKey key) {
    // ignore xmlns declarations
    if (key.getNodeType() == Node.ATTRIBUTE_NODE &&
        XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(key.getNamespace())) {
      return true;
    }
    return super.isHiddenImpl(node, key);
  }

  @Override
   protected boolean isDeletableImpl(XmlKey key, Node node) {

    // With a concrete node the checks are about that node; without one, only the key can be
    // inspected, so the schema element rule applies to the key instead.
    if (node != null) {

      Document document = node.getOwnerDocument();
      if (document != null && node == document.getDocumentElement()) {
        // can't delete the document element
        return false;
      } else if (node instanceof ProxyNode &&
                 ((ProxyNode)node).isExternal()) {
        // can't delete external node references, e.g. a node
        // of an imported/included file
        return false;
      }
    } else {

    // Only a key for the schema element in the XML Schema namespace is refused here; all other
    // keys go to the superclass.
    if (key.getNodeType() ==  Node.ELEMENT_NODE &&
        "http://www.w3.org/2001/XMLSchema".equals(key.getNamespace()) &&
        "schema".equals(key.getLocalName())) {
        // can't delete a schema element
        return false;
      }
    }
    return super.isDeletableImpl(key, node);
  }

  @Override
  protected boolean isImmutableImpl(XmlKey key, Node node) {

    // The instanceof test is false for null, so the leading null check changes nothing; any
    // external proxy is immutable whatever the key says.
    if (node != null && node instanceof ProxyNode &&
        ((ProxyNode)node).isExternal()) {
      // can't modify external node references, e.g. node
      // that exists in an imported/included file
      return true;
    }
    return super.isImmutableImpl(key, node);
  }

  @Override
  public boolean isSurroundable(Node[] nodes) {
    // A single external proxy anywhere in the array blocks surrounding the whole selection; a null
    // array is passed on to the superclass.
    if (nodes != null) {
      for (int i = 0; i < nodes.length; i++) {
        if (nodes[i] instanceof ProxyNode &&
            ((ProxyNode)nodes[i]).isExternal()) {
          return false;
        }
      }
    }
    return super.isSurroundable(nodes);
  }

  @Override
  protected boolean isValidInsertionImpl(Node parent,
                                            XmlKey parentKey,
                                            Node child,
                                            XmlKey childKey,
                                            int relativePosition) {

    // Callers may pass only a node, so the key is derived from it; all role checks below need a
    // key.
    if (childKey == null && child != null) {
      childKey = getNodeXmlKey(child);
    }

    if (parent != null && childKey != null) {

      // The child is validated against the redirected target, not the parent the caller picked,
      // for example an inner restriction instead of its enclosing type.
      Node target = getInsertionTarget(parent, childKey);
      if (target != parent) {
        // ignore relativePosition value when target is different
        relativePosition = 0;
      }
      // The grammar check uses the target together with the target's own key, not the caller's
      // parentKey.
      boolean valid = super.isValidInsertionImpl(target, getNodeXmlKey(target), child, childKey, relativePosition);

      if (valid) {
        // Each later check runs only while valid is still true, so the first failing check decides
        // the result.
        valid = checkOccuranceConstraints(target, childKey);

        // Role 11 children also get the facet filter for list and union contexts.
        if (valid && getSchemaRole(childKey) == 11) {
          valid = checkFacets(target, childKey);
        }
        // Required-attribute checking needs a real element, so queries made with only a key skip
        // it.
        if (valid && child != null) {
          valid = checkRequiredAttributes(child, parent, childKey);
        }
        return valid;
      } else {
        // When the grammar rejects the target, insertion can still be allowed if a wrapper (for
        // example an anonymous type) could be created; getXmlKeyForInsertion builds the matching
        // wrapper path.
        return canCreateInsertionTarget(target, childKey);
      }
    }
    // Without a parent or a key there is nothing to redirect, so the superclass alone decides.
    return super.isValidInsertionImpl(parent, parentKey, child, childKey, relativePosition);
  }

  /**
   * Looks up the child's element definition through the parent's grammar component and requires
   * that the element already carries every attribute marked required. If the parent has no
   * ElementDef or the child name is unknown to it, the result is true. Example: a definition
   * requiring name and an element lacking name returns false. Matching uses hasAttribute with the
   * definition's plain name, not a namespace-aware lookup.
   */
  private boolean checkRequiredAttributes(Node child, Node parent, XmlKey key) {
    if (child.getNodeType() == Node.ELEMENT_NODE) {
      Element element = (Element)child;
      GrammarComponent parentComponent = getGrammarComponent(parent);
      if (parentComponent instanceof ElementDef) {
        ElementDef parentElement = (ElementDef)parentComponent;
        QualifiedName qname = key.getElementQName();
        ElementDef childComponent = parentElement.getElementDefByName(qname);
        if (childComponent != null) {
          Collection attributes = childComponent.getAttributeDefs();
          for (Iterator iterator = attributes.iterator(); iterator.hasNext();) {
            AttributeDef attr = (AttributeDef)iterator.next();
            if (attr.isRequired()) {
              if (!element.hasAttribute(attr.getName())) return false;
            }
          }
        }
      }
    }
    return true;
  }

  /**
   * Calls the superclass grammar check straight at the position's container with no child node,
   * skipping redirection and the occurrence, facet and order checks.
   */
  protected boolean isValidInsertionDirect( DomPosition insertionPosition, XmlKey childKey) {
      Node container = insertionPosition.getContainerNode();
      return super.isValidInsertionImpl(container, getNodeXmlKey(container), null, childKey,  insertionPosition.getRelativePosition());
  }

    /**
     * Resolves recursively which node a child with the given key really belongs in. The rules are
     * tried in order, and the first one that yields a node wins; otherwise the parent itself is
     * returned.
     */
    protected Node getInsertionTarget(Node parent, XmlKey key) {

    int parentRole = getSchemaRole(parent);
    int childRole = getSchemaRole(key);

    if (parentRole == 9 ||
        parentRole == 4 ||
        parentRole == 12 ||
        parentRole == 5) {
      // For roles 9, 4, 12 and 5 a ref attribute sends the search to the referenced declaration;
      // an unresolved ref stops at the parent, so its own children are not searched.
      Attr ref = ((Element)parent).getAttributeNodeNS(null, "ref");
      if (ref != null) {
        Node referee = ModelUtils.getNodeFromName((XmlSchemaModel)getModel(), ref.getValue(), parent);
        if (referee != null) {
          return getInsertionTarget(referee, key);
        }
        return parent;
      }
    }

    // For a role 20 parent, a role 11 child goes into the restriction that carries a base, as
    // found by getRestrictionWithBase; if none exists, the later rules still apply.
    if (parentRole == 20 &&
      childRole == 11) {
      Node restriction = getRestrictionWithBase(parent);
      if (restriction != null) {
        // a restriction with a base attribute exists, insert into it
        return restriction;
      }
    }

    // inserting into a nested simpleType whose grandparent is a restriction:
    // use that restriction as the target
    if ( (parentRole == 15 || parentRole == 21) &&
      childRole == 11) {

      // Steps up two levels and uses that node only if it has role 16; otherwise the parent is
      // kept.
      Node simpleType = parent.getParentNode();

      Node restriction = simpleType.getParentNode();

      if (ModelUtils.getSchemaRole(restriction) == 16) {
          return restriction;
      }
    }
    // For roles 9 and 4 an existing simpleType child is preferred over a complexType child, and
    // the search continues inside it.
    if ((parentRole == 9 ||
      parentRole == 4) &&
      (childRole == 15 || childRole == 21
      || childRole == 11
      || ModelUtils.isAttributeRole(childRole)
      || ModelUtils.isModelGroupRole(childRole))) {
      Node simpleType = ModelUtils.getChild(parent, "simpleType");
      if (simpleType != null) {
        return getInsertionTarget(simpleType, key);
      }
      Node complexType = ModelUtils.getChild(parent, "complexType");
      if (complexType != null) {
        return getInsertionTarget(complexType, key);
      }
    }
    // For a role 8 parent, simpleContent is searched first (a restriction with base, otherwise an
    // extension) and complexContent only when simpleContent is absent (a restriction, otherwise an
    // extension).
    if (parentRole == 8 &&
      (childRole == 15 || childRole == 21
      || childRole == 11
      || ModelUtils.isAttributeRole(childRole)
      || ModelUtils.isModelGroupRole(childRole))) {
      Node simpleContent = ModelUtils.getChild(parent, "simpleContent");
      if (simpleContent != null) {
        Node restriction = getRestrictionWithBase(simpleContent);
        if (restriction == null) {
          restriction = ModelUtils.getChild(simpleContent, "extension");
        }
        if (restriction != null) {
          return restriction;
        }
      } else {
        Node complexContent = ModelUtils.getChild(parent, "complexContent");
        if (complexContent != null) {
          Node restriction = ModelUtils.getChild(complexContent,"restriction");
          if (restriction == null) {
            restriction = ModelUtils.getChild(complexContent, "extension");
          }
          if (restriction != null) {
            return restriction;
          }
        }
      }
    }
    return parent;
  }

  /**
   * Decides whether a child that the grammar refused at the target could still be inserted through
   * a generated wrapper. Each rule applies only to the listed role pairs, and any case not matched
   * returns false.
   */
  protected boolean canCreateInsertionTarget(Node parent, XmlKey key) {
    int parentRole = getSchemaRole(parent);
    int childRole = getSchemaRole(key);
    // Roles 15 and 21 with a role 11 child depend only on the facet filter; no other rule is
    // tried.
    if ((parentRole == 15 || parentRole == 21) &&
      childRole == 11 ) {
        boolean valid = checkFacets(parent, key);
      return valid; // no additional checks, just return.
    }

    if (parentRole == 9 &&
      (ModelUtils.isAttributeRole(childRole)
      || ModelUtils.isModelGroupRole(childRole ))) {
      // A wrapper can be generated only when the element has no anonymous type and no ref; with no
      // type attribute either, a new type can simply be added.
      if (ModelUtils.getAnonymousType(parent) == null) {
        if (((Element)parent).getAttributeNodeNS(null, "ref") == null) {
          Attr type = ((Element)parent).getAttributeNodeNS(null, "type");
          if (type == null) return true;
          String tv = type.getValue();
          ModelManager modelManager = getModelManager();

          // A model group child needs a named type that is not a built-in XML Schema type,
          // resolves to a global type and lacks simple content; otherwise the search continues
          // with the later rules.
          if (ModelUtils.isModelGroupRole(childRole)) {
            // The type value is resolved to a namespace through the ModelManager in the context of
            // parent before the built-in check.
            if (XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(modelManager.getNamespace(parent, tv))
                && ModelUtils.isBuiltInType(tv)) {
              // built-in types can't take model group children
            } else {
              Node node = ModelUtils.getNodeFromName((XmlSchemaModel)getModel(), tv, parent, SchemaConstants.GLOBAL_TYPE_SIMPLE_OR_COMPLEX_TYPE);
              if (node != null && !ModelUtils.hasSimpleContent(node)) {
                return true;
              }
            }
          } else {
            // An attribute-type child is accepted when the named type either resolves to a global
            // type or is a built-in XML Schema type.
            boolean isResolved = (ModelUtils.getNodeFromName((XmlSchemaModel)getModel(), tv, parent, SchemaConstants.GLOBAL_TYPE_SIMPLE_OR_COMPLEX_TYPE) != null);
            boolean isBuiltinType = XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(modelManager.getNamespace(parent, tv))
                && ModelUtils.isBuiltInType(tv);
            if (isResolved || isBuiltinType) {
                return true;
            }
          }
        }
      }
    }
    if ((parentRole == 9 || parentRole == 4) &&
      (childRole == 15 || childRole == 21)) {
      // Roles 9 and 4 with role 15 or 21 children are accepted only when no anonymous type, no ref
      // and no type attribute exist.
      if (ModelUtils.getAnonymousType(parent) == null) {
        if (((Element)parent).getAttributeNodeNS(null, "ref") == null) {
          Attr type = ((Element)parent).getAttributeNodeNS(null, "type");
          if (type == null) return true;
        }
      }
    }

    if ((parentRole == 9 || parentRole == 4) &&
      (childRole == 11)) {
      if (ModelUtils.getAnonymousType(parent) == null) {
        if (((Element)parent).getAttributeNodeNS(null, "ref") == null) {
          Attr type = ((Element)parent).getAttributeNodeNS(null, "type");
          // With a type attribute, a role 11 child is accepted when the type is built in or
          // resolves to a type with simple content; without a type attribute this rule does not
          // accept.
          if (type != null) {
          String tv = type.getValue();
          ModelManager modelManager = getModelManager();
            if (XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(modelManager.getNamespace(parent, tv)) &&
              (ModelUtils.isBuiltInType(tv))) {
              return true;
              }
          Node node = ModelUtils.getNodeFromName((XmlSchemaModel)getModel(), tv, parent, SchemaConstants.GLOBAL_TYPE_SIMPLE_OR_COMPLEX_TYPE);
          if (node != null && ModelUtils.hasSimpleContent(node)) {
              return true;
          }
        }
        }
      }
    }
    return false;
  }

  /**
   * Returns false as soon as an existing child or attribute of the target conflicts with adding
   * one more child of the given role. Only what is already present is inspected; the child itself
   * is never examined.
   */
  private boolean checkOccuranceConstraints(Node parent, XmlKey childKey) {
    int parentRole = getSchemaRole(parent);
    int childRole = getSchemaRole(childKey);

    if ( childRole == 1 ) {
      // A role 17 parent is exempt, so it may hold any number of role 1 children.
      if (parentRole != 17) {
        // only one annotation can appear in the parent
        if (ModelUtils.getChild(parent, "annotation") != null)
          return false;
      }
    }

    // A role 20 parent may hold at most one restriction, list or union; any one of them blocks a
    // second of any kind.
    if ( parentRole == 20 &&
        (ModelUtils.isContainerRole(childRole) || childRole == 15
            || childRole == 21)) {

      Node child = ModelUtils.getChild(parent, "restriction");
      if (child != null) { // only one child is allowed
        return false;
      }
      child = ModelUtils.getChild(parent, "list");
      if (child != null) { // only one child is allowed
        return false;
      }
      child = ModelUtils.getChild(parent, "union");
      if (child != null) { // only one child is allowed
        return false;
      }
    }

    // A role 15 parent cannot take a role 20 child when it already has a simpleType child or an
    // itemType attribute.
    if (parentRole == 15
        && childRole == 20) {

      Node child = ModelUtils.getChild(parent, "simpleType");
      if (child != null) { // only one child is allowed
        return false;
      }
      Attr itemType = ((Element)parent).getAttributeNodeNS(null, "itemType");
      if (itemType != null) { // only one itemType and no simpleType child is allowed
        return false;
      }
    }

    // at most one anyAttribute
    if (childRole == 3) {
      Node anyAttribute = ModelUtils.getChild(parent, "anyAttribute");
      if (anyAttribute != null) { // only one child is allowed
        return false;
      }
    }
    // at most one content model child
    if (parentRole == 8 &&
        (childRole == 7
         || childRole == 19
         || ModelUtils.isModelGroupRole(childRole))) {

      // Any existing child of role 7, 19 or a model group role blocks adding another one of these.
      NodeList children = parent.getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        int role = getSchemaRole(children.item(i));

        if (role == 7 ||
            role == 19 ||
            ModelUtils.isModelGroupRole(role)) {
          return false;
        }
      }
    }

   // at most one model group child
   if ( (parentRole == 12 ||
        parentRole == 10 ||
        parentRole == 16)
       && ModelUtils.isModelGroupRole(childRole)) {
     // Roles 12, 10 and 16 hold at most one model group child.
     NodeList children = parent.getChildNodes();
     for (int i = 0; i < children.getLength(); i++) {
       int role = getSchemaRole(children.item(i));

       if (ModelUtils.isModelGroupRole(role)) {
         return false;
       }
     }
   }

   // only one of base attribute and simpleType child
   if ( parentRole == 16 ) {

     // A role 16 parent cannot take a role 20 child if it already has a simpleType child or a base
     // attribute.
     if ( childRole == 20 ) {
       Node child = ModelUtils.getChild(parent, "simpleType");
       if (child != null) { // only one child is allowed
         return false;
       }
       Attr base = ((Element)parent).getAttributeNodeNS(null, "base");
       if (base != null) { // only one base and no simpleType child is allowed
         return false;
       }
     }
   }

   // Roles 19 and 7 hold at most one extension or restriction, in any combination.
   if ((parentRole == 19
       || parentRole == 7)
       && (childRole == 10
       || childRole == 16)) {
     Node child = ModelUtils.getChild(parent, "extension");
       if (child != null) { // only one child is allowed
         return false;
       }
       child = ModelUtils.getChild(parent, "restriction");
       if (child != null) { // only one child is allowed
         return false;
       }
   }

   // can't add a type to an element that already has type= or an anonymous type
   if ( parentRole == 9 &&
       (childRole == 20 || childRole == 8)) {
     // A role 9 parent with a type attribute or an existing simpleType or complexType child cannot
     // take another role 20 or role 8 child.
     Attr type = ((Element)parent).getAttributeNodeNS(null, "type");
     if (type != null) {
       return false;
     }
     Node simpleType = ModelUtils.getChild(parent, "simpleType");
     if (simpleType != null) { // only one child is allowed
       return false;
     }
     Node complexType = ModelUtils.getChild(parent, "complexType");
     if (complexType != null) { // only one child is allowed
       return false;
     }
   }
    return true;
  }

  /**
   * Filters facet names by the kind of simple type they would constrain, using the key's local
   * name as the facet name. A role 16 parent without base is treated as a list or union when its
   * simpleType child holds a list or union child. Example: such a list gives true for length and
   * false for totalDigits. Parents that are neither list nor union accept every name.
   */
  public boolean checkFacets(Node parent, XmlKey key) {
    int parentRole = getSchemaRole(parent);
    String facet = key.getLocalName();
    boolean isList = (parentRole == 15);
    boolean isUnion = (parentRole == 21);
    if (parentRole == 16) {
        Attr base = ((Element)parent).getAttributeNodeNS(null, "base");
        if (base == null) {
          Node simpleType = ModelUtils.getChild(parent, "simpleType");
          if (simpleType != null) {
            if (ModelUtils.getChild(simpleType, "list") != null) {
              isList = true;
            } else if (ModelUtils.getChild(simpleType, "union") != null) {
              isUnion = true;
            }
          }
        }
    }
    if (isList) {
        return "length".equals(facet) || "maxLength".equals(facet)
               || "minLength".equals(facet) || "enumeration".equals(facet)
               || "pattern".equals(facet) || "whiteSpace".equals(facet);
    }
    if (isUnion) {
        return "enumeration".equals(facet) || "pattern".equals(facet);
    }

    return true;

  }

  @Override
  public Collection getPotentialInsertionPositions(DomPosition insertionPosition) {
    // A ref is resolved against the schema model; an unresolved ref or one resolved in another
    // document offers no positions, so nothing is inserted into a shared or missing declaration.
    Node target = insertionPosition.getTargetNode();
    if (target instanceof Element) {
      Attr refAttr = ((Element)target).getAttributeNodeNS(null, "ref");
      if (refAttr != null) {
        String ref = refAttr.getValue();
        Node actualTarget = ModelUtils.getNodeFromName((XmlSchemaModel)getModel(), ref, target);

        if (actualTarget == null ||
            target.getOwnerDocument() != actualTarget.getOwnerDocument()) {
          // Can't insert into an unresolved reference or into an external
          // node referenced by "ref="
          return Collections.EMPTY_LIST;
        }
      }
    }
    // External proxies offer no positions either; the returned empty list is immutable.
    if (target instanceof ProxyNode && ((ProxyNode)target).isExternal()) {
      // no insert when target is an external node reference.
      return Collections.EMPTY_LIST;
    }
    return super.getPotentialInsertionPositions( insertionPosition);
  }

  @Override
  protected Collection getCreateableChildrenXmlKeysImpl(DomPosition position, XmlKey parentKey) {

    // The superclass list is copied with ten spare slots so that the role-specific additions below
    // can be appended without changing it.
    Collection  allChildrenKeys = super.getCreateableChildrenXmlKeysImpl( position, parentKey);
    Collection<XmlKey> baseList = (Collection<XmlKey>)allChildrenKeys;
    ArrayList createableChildrenKeys = new ArrayList( baseList.size() + 10);
    createableChildrenKeys.addAll( baseList);

    // Every key is added through addKey, so each carries the wrapper path from
    // getXmlKeyForInsertion; for example, role 15 or 21 facet keys get a simpleType and
    // restriction path in front.
    switch (getSchemaRole(parentKey)) {
    case 4:
      addKey(createableChildrenKeys, parentKey, "list");
      addKey(createableChildrenKeys, parentKey, "union");
      addKey(createableChildrenKeys, parentKey, "enumeration");
      addKey(createableChildrenKeys, parentKey, "fractionDigits");
      addKey(createableChildrenKeys, parentKey, "length");
      addKey(createableChildrenKeys, parentKey, "maxExclusive");
      addKey(createableChildrenKeys, parentKey, "maxInclusive");
      addKey(createableChildrenKeys, parentKey, "maxLength");
      addKey(createableChildrenKeys, parentKey, "minExclusive");
      addKey(createableChildrenKeys, parentKey, "minInclusive");
      addKey(createableChildrenKeys, parentKey, "minLength");
      addKey(createableChildrenKeys, parentKey, "pattern");
      addKey(createableChildrenKeys, parentKey, "totalDigits");
      addKey(createableChildrenKeys, parentKey, "whiteSpace");
      break;
    case 8:
      addKey(createableChildrenKeys, parentKey, "list");
      addKey(createableChildrenKeys, parentKey, "union");
      addKey(createableChildrenKeys, parentKey, "enumeration");
      addKey(createableChildrenKeys, parentKey, "fractionDigits");
      addKey(createableChildrenKeys, parentKey, "length");
      addKey(createableChildrenKeys, parentKey, "maxExclusive");
      addKey(createableChildrenKeys, parentKey, "maxInclusive");
      addKey(createableChildrenKeys, parentKey, "maxLength");
      addKey(createableChildrenKeys, parentKey, "minExclusive");
      addKey(createableChildrenKeys, parentKey, "minInclusive");
      addKey(createableChildrenKeys, parentKey, "minLength");
      addKey(createableChildrenKeys, parentKey, "pattern");
      addKey(createableChildrenKeys, parentKey, "totalDigits");
      addKey(createableChildrenKeys, parentKey, "whiteSpace");
      break;
    case 9:
      addKey(createableChildrenKeys, parentKey, "all");
      addKey(createableChildrenKeys, parentKey, "choice");
      addKey(createableChildrenKeys, parentKey, "sequence");
      addKey(createableChildrenKeys, parentKey, "group");
      addKey(createableChildrenKeys, parentKey, "attribute");
      addKey(createableChildrenKeys, parentKey, "attributeGroup");
      addKey(createableChildrenKeys, parentKey, "anyAttribute");
      addKey(createableChildrenKeys, parentKey, "list");
      addKey(createableChildrenKeys, parentKey, "union");
      addKey(createableChildrenKeys, parentKey, "enumeration");
      addKey(createableChildrenKeys, parentKey, "fractionDigits");
      addKey(createableChildrenKeys, parentKey, "length");
      addKey(createableChildrenKeys, parentKey, "maxExclusive");
      addKey(createableChildrenKeys, parentKey, "maxInclusive");
      addKey(createableChildrenKeys, parentKey, "maxLength");
      addKey(createableChildrenKeys, parentKey, "minExclusive");
      addKey(createableChildrenKeys, parentKey, "minInclusive");
      addKey(createableChildrenKeys, parentKey, "minLength");
      addKey(createableChildrenKeys, parentKey, "pattern");
      addKey(createableChildrenKeys, parentKey, "totalDigits");
      addKey(createableChildrenKeys, parentKey, "whiteSpace");
      break;
    case 15:
      // facets allowed for a list
      addKey(createableChildrenKeys, parentKey, "length");
      addKey(createableChildrenKeys, parentKey, "maxLength");
      addKey(createableChildrenKeys, parentKey, "minLength");
      addKey(createableChildrenKeys, parentKey, "enumeration");
      addKey(createableChildrenKeys, parentKey, "pattern");
      addKey(createableChildrenKeys, parentKey, "whiteSpace");
      break;
    case 20:
      addKey(createableChildrenKeys, parentKey, "enumeration");
      addKey(createableChildrenKeys, parentKey, "fractionDigits");
      addKey(createableChildrenKeys, parentKey, "length");
      addKey(createableChildrenKeys, parentKey, "maxExclusive");
      addKey(createableChildrenKeys, parentKey, "maxInclusive");
      addKey(createableChildrenKeys, parentKey, "maxLength");
      addKey(createableChildrenKeys, parentKey, "minExclusive");
      addKey(createableChildrenKeys, parentKey, "minInclusive");
      addKey(createableChildrenKeys, parentKey, "minLength");
      addKey(createableChildrenKeys, parentKey, "pattern");
      addKey(createableChildrenKeys, parentKey, "totalDigits");
      addKey(createableChildrenKeys, parentKey, "whiteSpace");
      break;
    case 21:
      // facets allowed for a union
      addKey(createableChildrenKeys, parentKey, "enumeration");
      addKey(createableChildrenKeys, parentKey, "pattern");
      break;
    default:
      break;
    }

    // With a null position the full list is returned unfiltered.
    if ( position != null) {
      // remove the keys that can't be inserted at the position
      for ( int i = createableChildrenKeys.size() - 1; i >= 0; i--) {
        // Iterating from the end lets remove(i) drop entries without shifting the ones still to be
        // checked; each key is tested alone through the public isValidInsertion, which adds the
        // sibling-order rules.
        boolean allowed = isValidInsertion( position, Collections.singletonList(createableChildrenKeys.get( i)));
        if ( !allowed) {
          createableChildrenKeys.remove( i);
        }
      }
    }
    // The list is trimmed to free the unused capacity before it is returned.
    createableChildrenKeys.trimToSize();
    return createableChildrenKeys;
  }

  @Override
  public boolean isValidInsertion(DomPosition position, List childrenXmlKeys) {

    // Sibling-order rules only concern positions next to a node; inside positions go straight to
    // the superclass, and every key must pass before it is consulted.
    if ( !position.isInside()) {
      Node target = position.getTargetNode();
      for ( Iterator it = childrenXmlKeys.iterator(); it.hasNext(); ) {
        XmlKey key = (XmlKey)it.next();
        if ( !isValidInsertion( position, target, key)) {
          return false;
        }
      }
    }

    return super.isValidInsertion( position, childrenXmlKeys);
  }

  @Override
    public boolean isValidInsertion(DomPosition position, NodeList potentialChildren) {

    // Same as the key-list overload, with each key derived from the candidate node.
    if ( !position.isInside()) {
      Node target = position.getTargetNode();
      for ( int i = 0, count = potentialChildren.getLength(); i < count; i++) {
        XmlKey key = getNodeXmlKey(potentialChildren.item( i));
        if ( !isValidInsertion( position, target, key)) {
          return false;
        }
      }
    }

    return super.isValidInsertion( position, potentialChildren);
  }


    /**
     * Builds the key for inserting name under parentKey, with any wrapper elements that
     * canCreateInsertionTarget expects to be generated. Example: a role 9 parent with a role 11
     * child gives the path simpleType then the child; a role 15 parent with a role 11 child gives
     * simpleType, restriction, then the child.
     */
    public XmlKey getXmlKeyForInsertion(XmlKey parentKey, QualifiedName name) {

    ArrayList newNodeNamePath = new ArrayList();

    int parentRole = getSchemaRole(parentKey);
    int childRole = getSchemaRole(name);

    // add the intermediate type elements the new node has to be wrapped in
    if (parentRole == 9) {
      if (ModelUtils.isAttributeRole(childRole) || ModelUtils.isModelGroupRole(childRole)) {
        // complexType
        newNodeNamePath.add(QualifiedName
                            .getQualifiedName("http://www.w3.org/2001/XMLSchema",
                                              "complexType"));
      } else if (childRole == 15
         || childRole == 21
         || childRole == 11) { // simpleType
        newNodeNamePath.add(QualifiedName
                            .getQualifiedName("http://www.w3.org/2001/XMLSchema",
                                              "simpleType"));
      }
    } else if (parentRole == 15 || parentRole == 21) {

      if (childRole == 11) {
        newNodeNamePath.add(QualifiedName
            .getQualifiedName("http://www.w3.org/2001/XMLSchema", "simpleType"));
        newNodeNamePath.add(QualifiedName
            .getQualifiedName("http://www.w3.org/2001/XMLSchema", "restriction"));
      }
    }
    newNodeNamePath.add(name);
    GrammarResolver resolver = getContext().getGrammarResolver();
    // intern returns a canonical key instance for the path.
    XmlKey childKey = DerivedXmlKey.createElementKey(resolver, parentKey, newNodeNamePath).intern();
    return childKey;
  }

    @Override
    protected String getPropertyDisplayNameImpl(Node node, XmlKey key, Node ownerNode, XmlKey ownerKey) {

        // Attributes in the XDB namespace use the short display name instead of the superclass
        // property display name.
        if (key.getNodeType() == Node.ATTRIBUTE_NODE) {
            String namespace = key.getNamespace();

            if (namespace != null && XDB_NAMESPACE.equals(namespace)) {
                return getShortDisplayNameImpl(node, key);
            }
        }

        return super.getPropertyDisplayNameImpl(node,
                                                key,
                                                ownerNode,
                                                ownerKey);
    }


    /**
     * Checks the ordering rules for inserting a child before or after target by scanning all
     * siblings on the relevant side. Allowed sets, when not empty, require every sibling on that
     * side to have a listed role; prohibited sets refuse any sibling with a listed role. Positions
     * that are neither before nor after return true.
     */
    private boolean isValidInsertion( DomPosition position, Node target, XmlKey childKey) {
    boolean isValid = true;
    if ( position.isBefore() || position.isAfter()) {

      Node container = position.getContainerNode();
      int childRole = getSchemaRole(childKey);
      int containerRole = getSchemaRole(container);

      HashSet allowedBefore = new HashSet();
      HashSet allowedAfter = new HashSet();
      HashSet prohibitedBefore = new HashSet();
      HashSet prohibitedAfter = new HashSet();

      // In a role 17 container a role 14 child may only follow roles 14, 1 or unknown (-1); other
      // children with a known role other than 1 must not precede a role 14 sibling.
      if (containerRole == 17) {
        if (childRole ==  14) {
          allowedBefore.add(new Integer(14));
          allowedBefore.add(new Integer(1));
          allowedBefore.add(new Integer(-1));
        } else if (childRole != 1 && childRole != -1) {
          prohibitedAfter.add(new Integer(14));
        }
      }

      // Outside containers 17 and 14, a role 1 child may only follow role 1 or unknown nodes, and
      // other known-role children may not be placed before a role 1 sibling. Example: inserting a
      // role 1 child after a role 9 node fails.
      if (containerRole != 17 && containerRole != 14) {
        if (childRole ==  1) {
          allowedBefore.add(new Integer(1));
          allowedBefore.add(new Integer(-1));
        } else if (childRole != -1) {
          prohibitedAfter.add(new Integer(1));
        }
      }

      // Attribute-role children may not precede roles 7, 19, 0, 6, 12 or 18; model group, role 7
      // and role 19 children may not follow roles 4, 3 or 5.
      if (containerRole != 17) {

        if (ModelUtils.isAttributeRole(childRole)) {
          prohibitedAfter.add(new Integer(7));
          prohibitedAfter.add(new Integer(19));
          prohibitedAfter.add(new Integer(0));
          prohibitedAfter.add(new Integer(6));
          prohibitedAfter.add(new Integer(12));
          prohibitedAfter.add(new Integer(18));
        } else if (ModelUtils.isModelGroupRole(childRole)

            || childRole == 7 || childRole == 19) {

          prohibitedBefore.add(new Integer(4));
          prohibitedBefore.add(new Integer(3));
          prohibitedBefore.add(new Integer(5));

        }
      }

      if ( !allowedBefore.isEmpty() || !prohibitedBefore.isEmpty()) {
        Node start = null;

        // When inserting after target, target itself is a preceding sibling, so the backward scan
        // starts there; when inserting before, it starts at the node before target.
        if (position.isAfter()) {
          start = target;
        } else {
          start = target.getPreviousSibling();
        }
        Node previous = start;

        while (isValid && previous != null) {
          // Nodes whose role is unknown, such as ReferenceNode instances, count as role -1.
          Integer role = new Integer(getSchemaRole(previous));
          if (! (allowedBefore.isEmpty() || allowedBefore.contains(role))
              || prohibitedBefore.contains(role)) {
            isValid = false;
          }
          previous = previous.getPreviousSibling();
        }
      }
      if (isValid && (!allowedAfter.isEmpty() || !prohibitedAfter.isEmpty())) {
        Node start = null;
        // Mirrors the backward scan: when inserting before target, target itself is the first
        // following sibling.
        if (position.isBefore()) {
          start = target;
        } else {
          start = target.getNextSibling();
        }
        Node next = start;

        while (isValid && next != null) {
          Integer role = new Integer(getSchemaRole(next));
          if (! (allowedAfter.isEmpty() || allowedAfter.contains(role))
              || prohibitedAfter.contains(role)) {
            isValid = false;
          }
          next = next.getNextSibling();
        }
      }
    }
    return isValid;
  }

  /**
   * Finds the restriction that actually carries a base attribute, starting at parent if it has
   * role 16, otherwise at its restriction child. While the restriction lacks base, the search
   * descends through its simpleType child into that type's restriction. If the simpleType holds a
   * list or union, the current base-less restriction is returned; if there is no simpleType, the
   * result is null. Example: a restriction without base, holding a simpleType whose restriction
   * has base, returns that inner restriction.
   */
  private Node getRestrictionWithBase(Node parent) {
    int parentRole = getSchemaRole(parent);
    Element restriction = null;
    if (parentRole == 16) {
      restriction = (Element)parent;
    } else {
      restriction = ModelUtils.getChild(parent, "restriction");
    }

    while (restriction != null && restriction.getAttributeNodeNS(null, "base") == null) {
      Node simpleType = ModelUtils.getChild(restriction, "simpleType");
      if (simpleType == null) {
        restriction = null;
      } else if (ModelUtils.getChild(simpleType, "list") != null
                 || ModelUtils.getChild(simpleType, "union") != null) {
        break;
      } else {
          restriction = ModelUtils.getChild(simpleType, "restriction");
      }
    }
    return restriction;
  }

  private ModelManager getModelManager() {
    // The cast assumes the model is an XmlSchemaModel; any other model type throws
    // ClassCastException.
    XmlSchemaModel model = (XmlSchemaModel) getModel();
    return model.getModelManager();
  }

  /**
   * Qualifies name in the XML Schema namespace and wraps it through getXmlKeyForInsertion, so the
   * added key matches the path an insertion would create.
   */
  private void addKey(List childrenKeys, XmlKey parentKey, String name) {
    QualifiedName qname = QualifiedName
                            .getQualifiedName("http://www.w3.org/2001/XMLSchema",
                                              name);
    childrenKeys.add(getXmlKeyForInsertion(parentKey, qname));
  }

  private List createXdbAttributeKeys(XmlKey elementKey) {

    // Only the last element of the path is used, so only schema, element, complexType and
    // attribute elements in the XML Schema namespace can match.
    List path = elementKey.getElementQNamePath();

    if (path.size() > 0) {
      QualifiedName qname = (QualifiedName)path.get(path.size() - 1);
      return (List)xdbAttributeMap.get(qname);
    }

    // A null result makes createAttributeKeys fall back to the superclass keys alone.
    return null;
  }

  private void createXdbMappings() {
    GrammarProvider gp = getContext().getGrammarProvider();
    // Without an XDB grammar the map stays empty and no XDB attributes are ever offered.
    Grammar xdb = gp.getGrammarForNamespace(XDB_NAMESPACE);

    if (xdb != null) {
      ArrayList schema = new ArrayList();
      ArrayList element = new ArrayList();
      ArrayList complexType = new ArrayList();
      ArrayList attribute = new ArrayList();

      for (Iterator iter = xdb.getAttributeDefs().iterator(); iter.hasNext();) {
        AttributeDef ad = (AttributeDef)iter.next();
        XmlKey key = ImmutableXmlKey.createAttributeKey(ad.getQualifiedName());
        // The usage metadata item of each XDB attribute names the schema elements on which it may
        // appear.
        String value =
            (String)getMetadataEvaluator()
                .getMetadataItem(key, XDB_ATTRIBUTE_USAGE, null);

        if (value != null) {
          // Usage tokens are space separated; each recognised token adds the key to its list, so
          // one attribute can land in several lists, for example usage element complexType.
          // Unknown or empty tokens are ignored.
          String[] values = value.split(" ");

          for (int i = 0; i < values.length; i++) {
            if (XDB_USAGE_SCHEMA.equals(values[i])) {
              schema.add(key);
            } else if (XDB_USAGE_ELEMENT.equals(values[i])) {
              element.add(key);
            } else if (XDB_USAGE_COMPLEXTYPE.equals(values[i])) {
              complexType.add(key);
            } else if (XDB_USAGE_ATTRIBUTE.equals(values[i])) {
              attribute.add(key);
            }
          }
        }
      }

      // trim these to save space
      schema.trimToSize();
      element.trimToSize();
      complexType.trimToSize();
      attribute.trimToSize();

      // Each usage token doubles as the local name of the schema element the list is stored under.
      addXdbMapping(XDB_USAGE_SCHEMA, schema);
      addXdbMapping(XDB_USAGE_ELEMENT, element);
      addXdbMapping(XDB_USAGE_COMPLEXTYPE, complexType);
      addXdbMapping(XDB_USAGE_ATTRIBUTE, attribute);
    }
  }

  private void addXdbMapping(String node, List keys) {
    QualifiedName qname =
        QualifiedName.getQualifiedName("http://www.w3.org/2001/XMLSchema",
                                       node);
    // put replaces any earlier list stored for the same name.
    xdbAttributeMap.put(qname, keys);
  }

  /**
   * Namespace of the XDB grammar; the same value marks attributes that get the short display name.
   */
  private static final String XDB_NAMESPACE = "http://xmlns.oracle.com/xdb";
  /**
   * Namespace that qualifies the usage metadata item read for each XDB attribute.
   */
  public static final String XDB_METADATA_NAMESPACE =
    "http://xmlns.oracle.com/xdb/metadata";


  /** QualifiedName for the usage attribute (xdb metadata)*/
  public static final QualifiedName XDB_ATTRIBUTE_USAGE =
    QualifiedName.getQualifiedName(XDB_METADATA_NAMESPACE, "usage");

  /**
   * Usage tokens recognised in the metadata, and also the local names under which the attribute
   * lists are stored.
   */
  private static final String XDB_USAGE_SCHEMA = "schema";
  private static final String XDB_USAGE_ELEMENT = "element";
  private static final String XDB_USAGE_COMPLEXTYPE = "complexType";
  private static final String XDB_USAGE_ATTRIBUTE = "attribute";
}
