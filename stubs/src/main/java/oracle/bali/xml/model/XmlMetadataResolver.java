// Stand-in for JDeveloper's oracle.bali.xml.model.XmlMetadataResolver (host program): answers a model's editing
// questions: the XmlKey of a node and its grammar definition, the attributes an element may have, what may be
// inserted where, whether a node is hidden, deletable or immutable, display names, help topics, reference
// factories (indexing metadata) and attribute value checks (the grammar's simple types, through Xerces, and the
// validator callbacks that the metadata names for an attribute: item m:validator, class names apart by spaces).
// The defaults follow the grammar; subclasses refine the *Impl hooks.
package oracle.bali.xml.model;

import static oracle.bali.xml.grammar.QualifiedName.qname;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntFunction;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingMetadata;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.bali.xml.validator.BaseValidatorCallback;

import org.apache.xerces.impl.dv.InvalidDatatypeValueException;
import org.apache.xerces.impl.dv.ValidatedInfo;
import org.apache.xerces.impl.dv.XSSimpleType;
import org.apache.xerces.impl.validation.ValidationState;
import org.apache.xerces.util.NamespaceSupport;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class XmlMetadataResolver {
  private final MetadataEvaluator _evaluator;
  private final AbstractModel _model;
  private final Map<XmlKey, List> _attributeKeys = new ConcurrentHashMap<>();
  private static final QualifiedName VALIDATOR = QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata", "validator");
  private static final Map<String, BaseValidatorCallback> s_callbacks = new ConcurrentHashMap<>();

  public XmlMetadataResolver(MetadataEvaluator evaluator, AbstractModel model) {
    _evaluator = evaluator;
    _model = model;
  }

  /** A resolver of this kind for another model (e.g. a view over the base model). */
  protected XmlMetadataResolver createResolver(MetadataEvaluator evaluator, AbstractModel model) {
    return new XmlMetadataResolver(evaluator, model);
  }

  public AbstractModel getModel() { return _model; }
  public XmlContext getContext() { return _model.getContext(); }
  public MetadataEvaluator getMetadataEvaluator() { return _evaluator; }

  // Keys and grammar -----------------------------------------------------------------------------------------------
  public XmlKey getNodeXmlKey(Node node) {
    short type = node.getNodeType();
    if (type == Node.ATTRIBUTE_NODE)
      return new ImmutableXmlKey(type, path(((Attr) node).getOwnerElement()), qname(node)).intern();
    return new ImmutableXmlKey(type, path(type == Node.ELEMENT_NODE ? node : node.getParentNode()), null).intern();
  }

  private static List<QualifiedName> path(Node n) {
    LinkedList<QualifiedName> path = new LinkedList<>();
    for (; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) path.addFirst(qname(n));
    return path;
  }

  /** The grammar's definition of an element (ElementDef) or attribute (AttributeDef), null if it has none. */
  public GrammarComponent getGrammarComponent(Node node) {
    if (node.getNodeType() == Node.ELEMENT_NODE) return elementDef(getNodeXmlKey(node));
    if (node.getNodeType() != Node.ATTRIBUTE_NODE) return null;
    return attributeDef(elementDef(getNodeXmlKey(((Attr) node).getOwnerElement())), qname(node));
  }

  private ElementDef elementDef(XmlKey key) {
    return key.getElementQNamePath().isEmpty() ? null : getContext().getGrammarResolver().getElementDef(key.getElementQNamePath());
  }

  private AttributeDef attributeDef(ElementDef owner, QualifiedName name) {
    if (owner != null) return owner.getAttributeDef(name);
    Grammar g = name.getNamespace() == null ? null : getContext().getGrammarProvider().getGrammarForNamespace(name.getNamespace());
    return g == null ? null : g.getAttributeDef(name.getName());
  }

  /** The keys of the attributes an element of this key may have. */
  public List getAttributeKeys(XmlKey elementKey) { return _attributeKeys.computeIfAbsent(elementKey, this::createAttributeKeys); }

  protected List createAttributeKeys(XmlKey elementKey) {
    ElementDef def = elementDef(elementKey);
    if (def == null) return Collections.emptyList();
    List<XmlKey> keys = new ArrayList<>();
    for (AttributeDef a : def.getAttributeDefs())
      keys.add(new ImmutableXmlKey(Node.ATTRIBUTE_NODE, elementKey.getElementQNamePath(), a.getQualifiedName()).intern());
    return Collections.unmodifiableList(keys);
  }

  // Node properties ------------------------------------------------------------------------------------------------
  public boolean isHidden(Node node) { return isHiddenImpl(node, getNodeXmlKey(node)); }
  protected boolean isHiddenImpl(Node node, XmlKey key) { return false; }

  public boolean isDeletable(Node node) { return isDeletableImpl(getNodeXmlKey(node), node); }
  protected boolean isDeletableImpl(XmlKey key, Node node) { return true; }

  public boolean isImmutable(Node node) { return isImmutableImpl(getNodeXmlKey(node), node); }
  protected boolean isImmutableImpl(XmlKey key, Node node) { return false; }

  /** Whether the nodes may be wrapped in a new parent. */
  public boolean isSurroundable(Node[] nodes) { return nodes != null && nodes.length > 0; }

  public String getHelpTopic(Node node) { return getHelpTopicImpl(node, getNodeXmlKey(node)); }
  protected String getHelpTopicImpl(Node node, XmlKey key) { return null; }

  protected String getShortDisplayNameImpl(Node node, XmlKey key) { return key.getLocalName(); }

  /** The inspector's name for an attribute (node may be null) of an owner element. */
  public String getPropertyDisplayName(Node node, XmlKey key, Node ownerNode, XmlKey ownerKey) {
    return getPropertyDisplayNameImpl(node, key, ownerNode, ownerKey);
  }
  protected String getPropertyDisplayNameImpl(Node node, XmlKey key, Node ownerNode, XmlKey ownerKey) {
    return getShortDisplayNameImpl(node, key);
  }

  // Insertion ------------------------------------------------------------------------------------------------------
  /** Where something dropped at the position may go. */
  public Collection getPotentialInsertionPositions(DomPosition position) { return Collections.singletonList(position); }

  public boolean isValidInsertion(DomPosition position, List childrenXmlKeys) {
    return allValid(position, childrenXmlKeys.size(), i -> null, i -> (XmlKey) childrenXmlKeys.get(i));
  }

  public boolean isValidInsertion(DomPosition position, NodeList potentialChildren) {
    return allValid(position, potentialChildren.getLength(), potentialChildren::item, i -> getNodeXmlKey(potentialChildren.item(i)));
  }

  private boolean allValid(DomPosition position, int count, IntFunction<Node> child, IntFunction<XmlKey> key) {
    Node container = position.getContainerNode();
    if (container == null) return false;
    XmlKey containerKey = getNodeXmlKey(container);
    for (int i = 0; i < count; i++)
      if (!isValidInsertionImpl(container, containerKey, child.apply(i), key.apply(i), position.getRelativePosition())) return false;
    return true;
  }

  /** Whether the grammar lets parent hold the child (an element, attribute or other node); unknown parents allow all. */
  protected boolean isValidInsertionImpl(Node parent, XmlKey parentKey, Node child, XmlKey childKey, int relativePosition) {
    if (childKey == null && child != null) childKey = getNodeXmlKey(child);
    if (parent == null || childKey == null) return false;
    switch (childKey.getNodeType()) {
      case Node.ELEMENT_NODE:
        if (parent.getNodeType() == Node.DOCUMENT_NODE) {
          Element root = ((Document) parent).getDocumentElement();
          return (root == null || root == child) && elementDef(new ImmutableXmlKey(Node.ELEMENT_NODE,
              List.of(childKey.getElementQName()), null)) != null;
        }
        return !(getGrammarComponent(parent) instanceof ElementDef def) || def.allowsElement(childKey.getElementQName());
      case Node.ATTRIBUTE_NODE:
        return parent.getNodeType() == Node.ELEMENT_NODE && (!(getGrammarComponent(parent) instanceof ElementDef def)
            || def.allowsAttribute(QualifiedName.getQualifiedName(childKey.getNamespace(), childKey.getLocalName())));
      case Node.TEXT_NODE:
      case Node.CDATA_SECTION_NODE:
        return parent.getNodeType() == Node.ELEMENT_NODE;
      default:
        return true;
    }
  }

  /** The keys of the elements that may be created at the position. */
  public Collection getCreateableChildrenXmlKeys(DomPosition position) {
    return getCreateableChildrenXmlKeysImpl(position, getNodeXmlKey(position.getContainerNode()));
  }

  /** The grammar's child elements of the parent key. */
  protected Collection getCreateableChildrenXmlKeysImpl(DomPosition position, XmlKey parentKey) {
    ElementDef def = parentKey.getNodeType() == Node.ELEMENT_NODE ? elementDef(parentKey) : null;
    List<XmlKey> keys = new ArrayList<>();
    if (def != null)
      for (ElementDef child : def.getChildElementDefs())
        keys.add(DerivedXmlKey.createElementKey(getContext().getGrammarResolver(), parentKey, List.of(child.getQualifiedName())).intern());
    return keys;
  }

  // References and values ------------------------------------------------------------------------------------------
  /** The factory of the references the node (an attribute) holds, from the indexing metadata; null if none. */
  public ReferenceFactory getReferenceFactory(Node node) { return IndexingMetadata.getReferenceFactory(getContext(), node); }

  /**
   * Checks a value for the attribute key on an element (node: the element or the attribute) against the grammar's
   * type of that attribute and by its validator callbacks (on a copy of the element holding the value); throws
   * IllegalArgumentException with the reason (the first callback's message) when it is not valid.
   */
  public void validateValue(XmlKey key, Node node, String value) {
    Node owner = node instanceof Attr a ? a.getOwnerElement() : node;
    if (key.getNodeType() != Node.ATTRIBUTE_NODE || !(owner instanceof Element)) return;
    QualifiedName name = QualifiedName.getQualifiedName(key.getNamespace(), key.getLocalName());
    AttributeDef def = attributeDef((ElementDef) getGrammarComponent(owner), name);
    if (def != null && def.getType() instanceof XSSimpleType type) checkType(type, owner, value);
    Element copy = (Element) owner.cloneNode(false); // detached: the callbacks see the value, the model no change
    copy.setAttributeNS(key.getNamespace(), key.getLocalName(), value);
    List<SAXParseException> errors = runCallbacks(key, copy.getAttributeNodeNS(key.getNamespace(), key.getLocalName()));
    if (!errors.isEmpty()) throw new IllegalArgumentException(errors.get(0).getMessage(), errors.get(0));
  }

  private static void checkType(XSSimpleType type, Node owner, String value) {
    NamespaceSupport namespaces = new NamespaceSupport(); // the prefixes in scope, for QName values
    for (Node n : ancestors(owner)) {
      NamedNodeMap attrs = n.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++) {
        Node a = attrs.item(i);
        if ("http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI()))
          namespaces.declarePrefix(("xmlns".equals(a.getLocalName()) ? "" : a.getLocalName()).intern(), a.getNodeValue().intern());
      }
    }
    ValidationState state = new ValidationState();
    state.setNamespaceSupport(namespaces);
    state.setExtraChecking(false);
    try {
      type.validate(value, state, new ValidatedInfo());
    } catch (InvalidDatatypeValueException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  /** Runs the attribute's validator callbacks (metadata item m:validator); what they report, in order. */
  public List<SAXParseException> validateAttribute(Attr attr) { return runCallbacks(getNodeXmlKey(attr), attr); }

  private List<SAXParseException> runCallbacks(XmlKey key, Attr attr) {
    Object names = getMetadataEvaluator().getMetadataItem(key, VALIDATOR, attr);
    List<SAXParseException> errors = new ArrayList<>();
    if (names == null) return errors;
    ErrorHandler handler = new ErrorHandler() {
      public void warning(SAXParseException e) { errors.add(e); }
      public void error(SAXParseException e) { errors.add(e); }
      public void fatalError(SAXParseException e) { errors.add(e); }
    };
    for (String name : names.toString().trim().split("\\s+")) {
      try {
        s_callbacks.computeIfAbsent(name, XmlMetadataResolver::newCallback).validateAttribute(attr, handler);
      } catch (RuntimeException e) {
        Logger.getLogger(XmlMetadataResolver.class.getName()).log(Level.WARNING, "validator " + name, e);
      }
    }
    return errors;
  }

  private static BaseValidatorCallback newCallback(String className) {
    try {
      return (BaseValidatorCallback) Class.forName(className).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static List<Node> ancestors(Node element) {
    LinkedList<Node> list = new LinkedList<>();
    for (Node n = element; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) list.addFirst(n);
    return list;
  }
}
