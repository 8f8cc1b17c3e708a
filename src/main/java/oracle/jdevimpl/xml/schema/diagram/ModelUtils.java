/*
 * Reads and edits XML Schema DOM trees for the schema diagram: it classifies schema elements by an
 * integer role code looked up by local name, decides which children count as displayable content,
 * and rewrites type definitions (anonymous types, base type changes, ref/name toggling, copying
 * inherited model groups). Most helpers resolve a prefixed name to a QName through the model and
 * then ask the model manager for the declaration. Counting helpers that take an XmlView hold its
 * read lock for the whole walk, while setBaseType and copyContentForRestriction make their edits
 * inside model transactions and roll back on failure. The role table and the built-in type list
 * are filled once in the static initializer and are only read after that.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.util.DefaultPrefixLookup;
import oracle.bali.xml.util.NamespaceUtils;
import oracle.ide.Ide;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.jdeveloper.xml.schema.dependency.ComplexTypeDeclaration;
import oracle.jdeveloper.xml.schema.dependency.NamedDeclaration;
import oracle.jdeveloper.xml.schema.dependency.SimpleTypeDeclaration;
import oracle.jdevimpl.xml.schema.ProxyNode;
import oracle.jdevimpl.xml.schema.ReferenceNode;
import oracle.jdevimpl.xml.schema.SchemaConstants;
import oracle.jdevimpl.xml.schema.XmlSchemaLayoutView;
import oracle.jdevimpl.xml.schema.XmlSchemaModel;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utilities to get/set into the model.
 */
public class ModelUtils {
  /**
   * Result codes of getContentType; the two overloads of createAnonymousComplexTypeWithExtension
   * and createAnonymousComplexTypeWithRestriction treat every code other than SIMPLE, UNKNOWN
   * included, as complex content.
   */
  public static final int CONTENT_TYPE_SIMPLE = 0;
  public static final int CONTENT_TYPE_COMPLEX = 1;
  public static final int CONTENT_TYPE_UNKNOWN = 2;
  /**
  * Logging
  */
  private static final Logger logger = Logger.getLogger("oracle.jdevimpl.xml.schema.diagram"); // NOI18N
  /**
   * Pairs of an entity reference and the character it stands for, read two at a time by
   * translateXmlMarkup; "&amp;" comes last so an escaped entity such as "&amp;lt;" decodes one
   * level only, to "&lt;", instead of all the way to "<".
   */
  private static String[] markupTable={"&apos;", "\'", "&lt;", "<", "&gt;", ">", "&quot;", "\"", "&amp;", "&"};  
  
  /**
   * Maps an XSD local name to its role code; several names share one code, and getSchemaRole
   * returns -1 for names missing here or outside the XSD namespace.
   */
  private static HashMap roleMap = new HashMap();
  /**
   * Local names of the XSD built-in datatypes, without prefix, used both to recognize built-in
   * type references and to offer them as choices.
   */
  private static final ArrayList<String> BUILT_IN_TYPES;
  
  static {
    // identity constraints
    Integer role = new Integer(13);
    // Role 13 covers the identity constraints, which isContent treats as constraints rather than
    // content.
    roleMap.put("key", role); // NOI18N
    roleMap.put("keyref", role); // NOI18N
    roleMap.put("unique", role); // NOI18N

    // annotations
    role = new Integer(1);
    // Role 1 is annotation and documentation; removeContent and getAnnotationInsertionPosition
    // skip nodes with this role.
    roleMap.put("annotation", role); // NOI18N
    roleMap.put("documentation", role); // NOI18N

    // facets
    role = new Integer(11);
    // Role 11 is every facet; removeFacets deletes exactly these children of a restriction.
    roleMap.put("enumeration", role); // NOI18N
    roleMap.put("fractionDigits", role); // NOI18N
    roleMap.put("length", role); // NOI18N
    roleMap.put("maxExclusive", role); // NOI18N
    roleMap.put("maxInclusive", role); // NOI18N
    roleMap.put("maxLength", role); // NOI18N
    roleMap.put("minExclusive", role); // NOI18N
    roleMap.put("minInclusive", role); // NOI18N
    roleMap.put("minLength", role); // NOI18N
    roleMap.put("pattern", role); // NOI18N
    roleMap.put("totalDigits", role); // NOI18N
    roleMap.put("whiteSpace", role); // NOI18N

    // includes
    role = new Integer(14); 
    // Role 14 is import, include and redefine; under this parent an attributeGroup still counts as
    // content, and annotations are inserted at offset 0.
    roleMap.put("import", role); // NOI18N
    roleMap.put("include", role); // NOI18N
    roleMap.put("redefine", role); // NOI18N

    // The codes below line up with the role predicates: 3, 4 and 5 are attribute roles, 0, 6, 12
    // and 18 are model groups, and 7, 10, 16 and 19 are containers.
    roleMap.put("all", new Integer(0)); // NOI18N
    roleMap.put("any", new Integer(2)); // NOI18N
    roleMap.put("anyAttribute", new Integer(3)); // NOI18N
    roleMap.put("attribute", new Integer(4)); // NOI18N
    roleMap.put("attributeGroup", new Integer(5)); // NOI18N
    roleMap.put("choice", new Integer(6)); // NOI18N
    roleMap.put("complexContent", new Integer(7)); // NOI18N
    roleMap.put("complexType", new Integer(8)); // NOI18N
    roleMap.put("element", new Integer(9)); // NOI18N
    roleMap.put("extension", new Integer(10)); // NOI18N
    roleMap.put("group", new Integer(12)); // NOI18N
    roleMap.put("list", new Integer(15)); // NOI18N 
    roleMap.put("restriction", new Integer(16)); // NOI18N
    roleMap.put("schema", new Integer(17)); // NOI18N
    roleMap.put("sequence", new Integer(18)); // NOI18N
    roleMap.put("simpleContent", new Integer(19)); // NOI18N
    roleMap.put("simpleType", new Integer(20)); // NOI18N
    roleMap.put("union", new Integer(21)); // NOI18N

    // The list is built once and is not changed afterward, so isBuiltInType and addBuiltinTypes
    // always see the same names.
    String[] temp = new String[]{"anySimpleType", "anyType", "anyURI", "base64Binary", "boolean", "byte", "date", "dateTime", "decimal", "double", "duration", "ENTITIES", "ENTITY", "float", "gDay", "gMonth", "gMonthDay", "gYear", "gYearMonth", "hexBinary", "ID", "IDREF", "IDREFS", "int", "integer", "language", "long", "Name", "NCName", "negativeInteger", "NMTOKEN", "NMTOKENS", "nonNegativeInteger", "nonPositiveInteger", "normalizedString", "NOTATION", "positiveInteger", "QName", "short", "string", "time", "token", "unsignedByte", "unsignedInt", "unsignedLong", "unsignedShort"};
    BUILT_IN_TYPES = new ArrayList<String>(Arrays.asList(temp));
  }
  
  private ModelUtils() {}
  
  /**
   * Returns the raw type attribute value, prefix included, or null for non-elements and for an
   * absent or empty attribute; getAttributeNS may return "" for a missing attribute, hence the
   * length test.
   */
  public static final String getType(Node node) {
    String type = null;
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      type = ((Element) node).getAttributeNS(null, "type");
      if (type != null && type.length() == 0) {
        type = null;
      }
    }
    return type;
  }
  
  /**
   * Builds the QName of a named declaration from its name attribute, minus any prefix, plus the
   * targetNamespace of the enclosing schema; the node must be an Element, and the namespace is
   * null when there is no schema ancestor or no targetNamespace.
   */
  public static final QName getQName(Node node) {
    String name = DomUtils.getAttribute(node, "name");
    if (name == null || name.isEmpty()) {
        return null;
    }
    String namespace = getTargetNamespace((Element)node);
 
      return new QName(namespace, ModelUtils.getName(name));
  }
  
  /**
   * Strips everything up to and including the first colon; "xs:string" gives "string", and a name
   * without a colon is returned unchanged.
   */
  public static final String getName(String qname) {
    int colon = qname.indexOf(':');
    if (colon != -1) {
      return qname.substring(colon + 1);
    }
    else {
      return qname;
    }
  }
  
  /**
   * Returns the text before the first colon, or null when the name is unprefixed; "tns:Order"
   * gives "tns".
   */
  public static final String getPrefix(String qname) {
    int colon = qname.indexOf(':');
    if (colon != -1) {
      return qname.substring(0, colon);
    }
    else {
      return null;
    }
  }
  
  public static final boolean isElementDeclaration(Node node) {
    return ModelUtils.isType(node, "element");
  }
 
  public static final boolean isComplexTypeDefinition(Node node) {
    return ModelUtils.isType(node, "complexType");
  }

  public static final boolean isSimpleTypeDefinition(Node node) {
    return ModelUtils.isType(node, "simpleType");
  }
  
  public static final boolean isList(Node node) {
    return ModelUtils.isType(node, "list");
  }
  
  public static final boolean isUnion(Node node) {
    return ModelUtils.isType(node, "union");
  }
  
  /**
   * Matches the local name and the XSD namespace, so an element named "element" in any other
   * namespace, or one created without namespace support and so with a null local name, is not a
   * match.
   */
  public static final boolean isType(Node node, String type) {
    return type.equals(node.getLocalName()) && 
            "http://www.w3.org/2001/XMLSchema".equals(node.getNamespaceURI());
  }
  
  public static final boolean isAttributeRole(int role) {
    return role == 5 || role == 4 || role == 3;
  }
  
  public static final boolean isModelGroupRole(int role) {
    return role == 0 || role == 6 || role == 18 || role == 12;
  }
  
  public static final boolean isContainerRole(int role) {
    return role == 7 || role == 19 || role == 10 
            ||role == 16;
  }
  
  /**
   * Follows a ref first so a reference shows its referee's documentation; otherwise joins the text
   * children of annotation/documentation with newlines, trims the result and decodes entities,
   * returning null when nothing is left.
   */
  public static final String getAnnotation(TreeTraversal traversal, Node node) {
    Node ref = getRef(traversal, node);
    if (ref != null) {
      return getAnnotation(traversal, ref);
    }

    Node annotation = getChild(node, "annotation");

    if (annotation != null) {
      Node documentation = getChild(annotation, "documentation");
      if (documentation != null) {
        // concatenate the text nodes of the documentation element
        StringBuffer buffer = new StringBuffer();
        for (Node child = documentation.getFirstChild(); child != null; child = child.getNextSibling()) {
          // Only plain text nodes are taken, so CDATA sections and nested markup inside
          // documentation are not shown.
          if (child.getNodeType() == Node.TEXT_NODE) {
            if (buffer.length() > 0)
              buffer.append("\n");

            buffer.append(child.getNodeValue());
          }
        }
        String str = buffer.toString().trim();

        // Translate XML markup for display
        if (str.length()>0)
          return translateXmlMarkup(str);
      }
    }
    return null;
  }

  /**
   * Looks only at the first child under the traversal, where the schema tree places a
   * ReferenceNode; a node whose first reference is a type or base reference returns null.
   */
  public static final Node getRef(TreeTraversal traversal, Node node) {
    Node child = traversal.getFirstChild(node);
    if (child instanceof ReferenceNode) {
      ReferenceNode refNode = (ReferenceNode)child;
      if (getRefType(refNode.getReferenceAttr()) == SchemaConstants.REFERENCE_TYPE_REF) {
        return refNode.getReferee();
      }
    }
    return null;
  }

  /**
   * A declaration is global when its parent is xs:schema or xs:redefine; a detached node, or one
   * whose parent is outside the XSD namespace, is local.
   */
  public static final boolean isGlobal(Node node) {
    Node parent = node.getParentNode();
    if (parent != null) {
      String tagName = parent.getLocalName();
      String nameSpace = parent.getNamespaceURI();
      if ("http://www.w3.org/2001/XMLSchema".equals(nameSpace)) {
        return "schema".equals(tagName) || "redefine".equals(tagName);
      }
    }
    return false;
  }
  
  public static final Element getFirstElementChild(TreeTraversal traversal, Node node) {
    for (Node child = traversal.getFirstChild(node); child != null; child = traversal.getNextSibling(child)) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        return (Element)child;
      }
    }
    return null;
  }
  
  /**
   * Applies each pair of the table in order; each entity is used as a regular expression, which
   * works because none of them holds regex metacharacters.
   */
  public static final String translateXmlMarkup(String str) {
    for (int i=0; i<markupTable.length; i=i+2) {
      Pattern apos = Pattern.compile(markupTable[i]);
      Matcher m = apos.matcher(str);
      str = m.replaceAll(markupTable[i+1]);
    }
    return str;
  }
  
  public static final String getName(Node node) {
    String name = null;
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      name = getAttribute((Element)node, "name");
    }
    return name;
  }
  
  /**
   * Reads an unqualified attribute and, unlike getAttributeNS, returns null rather than an empty
   * string when it is absent.
   */
  public static final String getAttribute(Element element, String name) {
    Attr attr = element.getAttributeNodeNS(null, name);
    return attr != null ? attr.getValue() : null;
  }

  /**
   * Null-safe inequality: two nulls are equal, and otherwise equals() of the first argument
   * decides.
   */
  public static final boolean areDifferent(Object one, Object two) {
    return (one == null && two != null)
          || (one != null && two == null)
          || (one != null && !one.equals(two));
  }

  /**
   * Compares the local name only, without a namespace check, so any element named attribute or
   * attributeGroup qualifies.
   */
  public static final boolean isAttribute(Node child) {
    String name = child.getLocalName();
    return "attribute".equals(name) || "attributeGroup".equals(name);
  }

  /**
   * Decides whether a child is drawn as content of its parent. Example: an unnamed simpleType (20)
   * under an element (9) is not content, while the same simpleType under a list (15) or union (21)
   * is; an attribute (4) counts only directly under schema (17).
   */
  public static final boolean isContent(Node parent, Node child) {
    int childRole = getSchemaRole(child);
    int parentRole = getSchemaRole(parent);
    
    if (isContainerRole(childRole) ||
        childRole == -1 ||
        childRole == 1   ||
        childRole == 11 ||
        childRole == 13) { // Not content but a constraint
      return false;
    }
    // An attributeGroup under an import, include or redefine is accepted at once, before the
    // attribute rule below would reject it.
    if (childRole == 5) {
      if (parentRole == 14) {
        return true;
      }
    }
    if (isAttributeRole(childRole) && parentRole != 17) {
      return false;
    }
    if (childRole == 20) {
      // We could have:
      // 1- a simpleType with a name
      // 2- a list with an itemType or inner list
      // 3- a union with memberTypes or inner simpleType
      // Content means case 2 and 3 that are inside a simpleType
      String name = getName(child);
      if (name == null && parentRole != 15 && parentRole != 21) {
        return false;
      }
    }
    // An anonymous complexType is the inline type of its parent and is shown through it, so only a
    // named complexType counts.
    if (childRole == 8) {
      String name = getName(child);
      if (name == null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Walks the tree depth first with an explicit stack, replacing each reference by its referee and
   * skipping cyclic references, so type hierarchies that loop do not make the walk endless;
   * returns on the first content child found.
   */
  public static final boolean hasContent(XmlView view, Node node) {
    // Look for any child that counts as content, following references
    // except those to a restriction base.
    view.acquireReadLock();
    try {
      TreeTraversal traversal = view.getTreeTraversal();
      Stack stack = new Stack();
      stack.push(node);
      while (!stack.isEmpty()) {
        Node current = (Node)stack.pop();

        // Only entries pushed from the loop below can be ReferenceNodes; the starting node is
        // examined as it is.
        if (current instanceof ReferenceNode) {
          ReferenceNode refNode = (ReferenceNode)current;
          if (refNode.isCyclicReference()) {
            continue;
          }
          else {
            current = refNode.getReferee();         
            if (current == null) {
              continue;
            }
          }
        }

        int childCount = traversal.getChildCount(current);
        for (int i = 0; i < childCount; i++) {
          Node child = traversal.getChild(current, i);
          if (child instanceof ReferenceNode) {
            ReferenceNode refNode = (ReferenceNode) child;
            int refType = ModelUtils.getRefType(refNode.getReferenceAttr());
            
            // Restriction bases are not followed, so content inherited from a restricted base does
            // not make the node count as having content.
            if (refType != SchemaConstants.REFERENCE_TYPE_RESTRICTION_BASE) { // Don't follow a restriction base
              stack.push(child);
            }
          }
          else if (isContent(node, child)) {
            return true;
          }
        }
      }
      return false;
    }
    finally {
      view.releaseReadLock();
    }
  }
  
  /**
   * Counts direct children only, without following references, so inherited content is not
   * included; the read lock is held for the walk and released in finally.
   */
  public static final int getContentCount(XmlView view, Node node) {
    view.acquireReadLock();
    try {
      TreeTraversal traversal = view.getTreeTraversal();
      int count = 0;
      for (Node child = traversal.getFirstChild(node); child != null; child = traversal.getNextSibling(child)) {      
        if (isContent(node, child)) {
          count++;
        }
      }
      return count;
    }
    finally {
      view.releaseReadLock();
    }
  }
  
  /**
   * Switches a local declaration between a definition and a reference. Going to ref, the element
   * must carry a name attribute: its children other than annotations and non-elements are removed,
   * every attribute except minOccurs and maxOccurs is dropped, and the name becomes the ref value.
   * Going back, ref="tns:Item" becomes name="Item".
   */
  public static final void toggleReference(Node node) {
    Element element = (Element)node;
    Attr ref = element.getAttributeNodeNS(null, "ref");
    Attr name = element.getAttributeNodeNS(null, "name");
    if (ref == null) {
      removeContent(node);
      NamedNodeMap map = element.getAttributes();
      // Walks the attribute map backwards because each removal shifts the indexes of the later
      // entries.
      for (int i = map.getLength() - 1; i >= 0; i--) {
        Attr attr = (Attr)map.item(i);
        if (!"minOccurs".equals(attr.getLocalName()) && !"maxOccurs".equals(attr.getLocalName())) {
          element.removeAttributeNode(attr);
        }
      }
      element.setAttributeNS(null, "ref", name.getValue());
    }
    else {
      element.setAttributeNS(null, "name", ModelUtils.getName(ref.getValue()));
      element.removeAttributeNS(null, "ref");
    }
  }
  
  /**
   * Removes every XSD child except annotations, leaving text, comments and non-XSD elements (role
   * -1) in place; the backward loop keeps the live NodeList's indexes valid during removal.
   */
  public static final void removeContent(Node node) {
    NodeList children = node.getChildNodes();
    for (int i = children.getLength() - 1; i >= 0; i--) {
      Node child = children.item(i);
      int role = getSchemaRole(child);
      if (role != 1 && role != -1) {
        node.removeChild(child);
      }
    }
  }
  
  /**
   * Deletes the facet children of the node's xs:restriction child; other restriction children,
   * such as a nested simpleType, stay.
   */
  public static final void removeFacets(Node node) {
    Node restriction = DomUtils.getNamedChild(node, "http://www.w3.org/2001/XMLSchema", "restriction");
    if (restriction != null) {
      NodeList children = restriction.getChildNodes();
      for (int i = children.getLength() - 1; i >= 0; --i) {
        Node child = children.item(i);
        if (getSchemaRole(child) == 11) {
          restriction.removeChild(child);
        }
      }
    }
  }

  /**
   * Appends the combined inherited model groups returned by getCopyContent, if there are any, as
   * the last child of the destination.
   */
  public static final void copyContent(Node source, Node destination, TreeTraversal traversal, DefaultPrefixLookup prefixLookup) {
    Node content = getCopyContent(source, destination, traversal, prefixLookup);
    if (content != null) {
      destination.appendChild(content);
    }
  }
  
  /**
   * Returns a detached copy, owned by the destination's document, of the model groups along the
   * base chain of source, or null when the chain has none.
   */
  public static final Node getCopyContent(Node source, Node destination, TreeTraversal traversal, DefaultPrefixLookup prefixLookup) {
    // Walk up the chain of base types, then copy the model groups of each type,
    // starting from the topmost base. When more than one model group is found,
    // they are wrapped in a sequence.
    Node current = source;
    Stack stack = new Stack();
    // Follows the first-child reference of each type to its base, stopping at a cycle or a missing
    // referee; for C extending B extending A the stack ends as C, B, A.
    while (current != null) {
      stack.push(current);
      Node child = traversal.getFirstChild(current);
      current = null;
      if (child instanceof ReferenceNode) {
        ReferenceNode refNode = (ReferenceNode)child;
        if (!refNode.isCyclicReference()) {
          current = refNode.getReferee();
        }
      }
    }

    Node content = null;
    boolean createdSequence = false;
    Document document = destination.getOwnerDocument();
    // Popping takes the topmost base first, so for the chain above A's groups come before B's and
    // C's; with only one group it is returned unwrapped, and the second group wraps both in a new
    // xs:sequence.
    while (!stack.isEmpty()) {
      current = (Node)stack.pop();
      int childCount = traversal.getChildCount(current);
      for (int i = 0; i < childCount; i++) {
        Node child = traversal.getChild(current, i);
        int role = getSchemaRole(child);
        if (isModelGroupRole(role)) {
          Node toCopy = child;
          // A proxy child stands in for another node, so its referee is copied instead of the
          // proxy.
          if (child instanceof ProxyNode) {
            toCopy = ((ProxyNode)child).getReferee();
          }
          Node childCopy = copyNode(toCopy, document);
          if (content != null) {
            if (!createdSequence) {
              Node sequence = document.createElementNS("http://www.w3.org/2001/XMLSchema", "sequence");
              sequence.appendChild(content);
              content = sequence;
              createdSequence = true;
            }
            content.appendChild(childCopy);
          }
          else {
            content = childCopy;
          }
        }
      } 
    }

    // Prefixes are fixed against the destination so copies from another document or scope use
    // prefixes valid where they are inserted.
    if (content != null) {
      NamespaceUtils.fixPrefixes(destination, content, prefixLookup);
    }

    return content;
  }

  /**
   * Nodes from the same document are deep-cloned; others are deep-imported, so in both cases the
   * result belongs to the target document and has no parent yet.
   */
  public static final Node copyNode(Node node, Document document) {
    if (node.getOwnerDocument() == document) {
      return node.cloneNode(true);
    }
    else {
      return document.importNode(node, true);
    }
  }

  /**
   * Uses the qualified node name so a prefixed attribute keeps its prefix on the destination;
   * nothing changes when the source lacks the attribute.
   */
  public static final void copyAttr(Element source, Element destination, String namespace, String name) {
    Attr attr = source.getAttributeNodeNS(namespace, name);
    if (attr != null) {
      destination.setAttributeNS(attr.getNamespaceURI(), attr.getNodeName(), attr.getValue());
    }
  }
  
  /**
   * Non-element nodes such as text and comments get role -1, the same as unknown or non-XSD
   * elements.
   */
  public static final int getSchemaRole(Node node) {
    if (node.getNodeType() != Node.ELEMENT_NODE) {
      return -1;
    }
    return getSchemaRole(node.getNamespaceURI(), node.getLocalName());
  }

  public static final int getSchemaRole(String namespace, String name) {
    if ("http://www.w3.org/2001/XMLSchema".equals(namespace)) {
      Integer role = (Integer)roleMap.get(name);
      if (role != null) {
        return role.intValue();
      }
    }
    return -1;
  }
  
  /**
   * True when the qualified name is an XSD built-in or resolves through the model manager to a
   * simple type declaration; unresolved names give false.
   */
  public static final boolean isSimpleType(XmlSchemaModel model, Node referringNode, String qname) {
    QName qName = new QName(model.getNamespace(referringNode, qname), getName(qname));
    if (isBuiltInType(qName, referringNode)) {
      return true;
    }
    
    NamedDeclaration decl = model.getModelManager().getDeclFromQName(qName, model, null, null);
    if (decl != null && decl instanceof SimpleTypeDeclaration) {
      return true;
    }
    return false;
  }
  
  /**
   * A simpleType has simple content, and a complexType has it only when it holds an
   * xs:simpleContent child; any other node gives false.
   */
  public static final boolean hasSimpleContent(Node node) {
    if (isSimpleTypeDefinition(node)) {
      return true;
    }
    if (isComplexTypeDefinition(node)) {
      Node simpleContent = DomUtils.getNamedChild(node, "http://www.w3.org/2001/XMLSchema", "simpleContent");
      return simpleContent != null;
    }
    return false;
  }
  
  /**
   * Moves the element's type attribute, if any, into the base of a new anonymous simple type.
   */
  public static Node createAnonymousSimpleType(XmlSchemaModel model, Element element) {
    String base = null;
    Attr type = element.getAttributeNodeNS(null, "type");
    if (type != null) {
      base = type.getValue();
    }
    return createAnonymousSimpleType(model, element, base);
  }
  
  /**
   * Replaces the type attribute with an inline xs:simpleType and, when a base is given, an
   * xs:restriction under it; returns the innermost new node so callers can add facets. Example:
   * element type="xs:string" becomes element/simpleType/restriction base="xs:string" and the
   * restriction is returned.
   */
  public static Node createAnonymousSimpleType(XmlSchemaModel model, Element element, String base) {
    Attr type = element.getAttributeNodeNS(null, "type");
    if (type != null) {
      element.removeAttributeNode(type);
    }
    
    DefaultPrefixLookup prefixLookup = model.getDefaultPrefixLookup();
    Document document = element.getOwnerDocument();
    Node simpleType = document.createElementNS("http://www.w3.org/2001/XMLSchema", "simpleType");
    // Prefixes are fixed before each append so the new XSD element uses a prefix bound in the
    // element's scope.
    NamespaceUtils.fixPrefixes(element, simpleType, prefixLookup);
    element.appendChild(simpleType);
    Node target = simpleType;
    
    if (base != null) {
      Element restriction = document.createElementNS("http://www.w3.org/2001/XMLSchema", "restriction");
      restriction.setAttributeNS(null, "base", base);
      NamespaceUtils.fixPrefixes(simpleType, restriction, prefixLookup);
      simpleType.appendChild(restriction);
      target = restriction;
    }
    return target;
  }
  
  /**
   * Uses the element's current type attribute as the extension base.
   */
  public static Node createAnonymousComplexTypeWithExtension(XmlSchemaModel model, Element element) {
    String base = null;
    Attr type = element.getAttributeNodeNS(null, "type");
    if (type != null) {
      base = type.getValue();
    }
    return createAnonymousComplexTypeWithExtension(model, element, base);
  }
  
  /**
   * Replaces the type attribute with an inline xs:complexType; with a base it adds simpleContent
   * for a simple base and complexContent otherwise (an unresolved base included), then an
   * extension carrying the base, which is returned. Without a base the bare complexType is
   * returned.
   */
  public static Node createAnonymousComplexTypeWithExtension(XmlSchemaModel model, Element element, String base) {
    Attr type = element.getAttributeNodeNS(null, "type");
    if (type != null) {
      element.removeAttributeNode(type);
    }
    
    DefaultPrefixLookup prefixLookup = model.getDefaultPrefixLookup();
    Document document = element.getOwnerDocument();
    Node complexType = document.createElementNS("http://www.w3.org/2001/XMLSchema", "complexType");
    NamespaceUtils.fixPrefixes(element, complexType, prefixLookup);
    element.appendChild(complexType);
    Node target = complexType;
    
    if (base != null) {
      int contentType = getContentType(model, element, base);
      if (contentType == CONTENT_TYPE_SIMPLE) {
        Node simpleContent = document.createElementNS("http://www.w3.org/2001/XMLSchema", "simpleContent");
        target = simpleContent;
      } else {
        Node complexContent = document.createElementNS("http://www.w3.org/2001/XMLSchema", "complexContent");
        target = complexContent;
      }
      NamespaceUtils.fixPrefixes(complexType, target, prefixLookup);
      complexType.appendChild(target);
      
      Element extension = document.createElementNS("http://www.w3.org/2001/XMLSchema", "extension");
      extension.setAttributeNS(null, "base", base);
      NamespaceUtils.fixPrefixes(target, extension, prefixLookup);
      target.appendChild(extension);
      target = extension;
    }
    return target;
  }
  
  /**
   * Uses the element's current type attribute as the restriction base.
   */
  public static Node createAnonymousComplexTypeWithRestriction(XmlSchemaModel model, Element element) {
    String base = null;
    Attr type = element.getAttributeNodeNS(null, "type");
    if (type != null) {
      base = type.getValue();
    }
    return createAnonymousComplexTypeWithRestriction(model, element, base);
  }
  
  /**
   * Same construction as the extension form but ends in an xs:restriction with the given base,
   * which is returned for the caller to fill.
   */
  public static Node createAnonymousComplexTypeWithRestriction(XmlSchemaModel model, Element element, String base) {
    Attr type = element.getAttributeNodeNS(null, "type");
    if (type != null) {
      element.removeAttributeNode(type);
    }
    
    DefaultPrefixLookup prefixLookup = model.getDefaultPrefixLookup();
    Document document = element.getOwnerDocument();
    Node complexType = document.createElementNS("http://www.w3.org/2001/XMLSchema", "complexType");
    NamespaceUtils.fixPrefixes(element, complexType, prefixLookup);
    element.appendChild(complexType);
    Node target = complexType;
    
    if (base != null) {
      int contentType = getContentType(model, element, base);
      if (contentType == CONTENT_TYPE_SIMPLE) {
        Node simpleContent = document.createElementNS("http://www.w3.org/2001/XMLSchema", "simpleContent");
        target = simpleContent;
      } else {
        Node complexContent = document.createElementNS("http://www.w3.org/2001/XMLSchema", "complexContent");
        target = complexContent;
      }
      NamespaceUtils.fixPrefixes(complexType, target, prefixLookup);
      complexType.appendChild(target);
      Element restriction = document.createElementNS("http://www.w3.org/2001/XMLSchema", "restriction");
      restriction.setAttributeNS(null, "base", base);
      NamespaceUtils.fixPrefixes(target, restriction, prefixLookup);
      target.appendChild(restriction);
      target = restriction;
    }
    return target;
  }
  
  /**
   * Detaches each node from its parent, walking upward from the given node and stopping once the
   * walk reaches the stop node, which itself stays. Example: with a path A/B/C, C is removed from
   * B and B from A; if the stop node is not an ancestor, the walk goes up until a node has no
   * parent.
   */
  public static final void removePath(Node from, Node to) {
    Node node = to;
    do {
      Node parent = node.getParentNode();
      if (parent != null) {
        parent.removeChild(node);
      }
      node = parent;
    } while (node != null && node != from);
  }
  
  /**
   * Built-in types count as simple except anyType, which falls through to the model lookup; names
   * that do not resolve, or resolve to neither a simple nor a complex type, give
   * CONTENT_TYPE_UNKNOWN.
   */
  public static final int getContentType(XmlSchemaModel model, Node referringNode, String qname) {
    QName qName = new QName(model.getNamespace(referringNode, qname), getName(qname));
    if (isBuiltInType(qName, referringNode) && !"anyType".equals(qName.getLocalPart())) {
      return CONTENT_TYPE_SIMPLE;
    }
        
    NamedDeclaration decl = model.getModelManager().getDeclFromQName(qName, model, null, null);
    if (decl == null) {
      return CONTENT_TYPE_UNKNOWN;
    }
    if (decl instanceof SimpleTypeDeclaration) {
      return CONTENT_TYPE_SIMPLE;
    }
    if (decl instanceof ComplexTypeDeclaration) {
      return CONTENT_TYPE_COMPLEX;
    }
    return CONTENT_TYPE_UNKNOWN;
  }

  /**
   * Rebases a complexType on the given type inside one transaction: it chooses simpleContent or
   * complexContent from the base, moves or wraps the existing content to match, keeps a
   * restriction where the old content used one and otherwise uses an extension, and finally writes
   * the base attribute.
   */
  public static final void setBaseType(XmlSchemaLayoutView view, Node complexType, String base) {
    XmlSchemaModel model = (XmlSchemaModel)view.getBaseModel();
    QName qname = new QName(model.getNamespace(complexType, base), getName(base));
    boolean isSimpleContent = false;
    Node baseTypeNode = null;

    if (isBuiltInType(qname, complexType)) {
      isSimpleContent = true;
    } else {
      NamedDeclaration decl = model.getModelManager().getDeclFromQName(qname, model, null, null);
      if (decl != null) {
        baseTypeNode = decl.getNode();
      }
      if (baseTypeNode != null) {
        // A declaration may point at its name attribute, so the owning element is used to test for
        // simple content.
        if (baseTypeNode instanceof Attr) {
          baseTypeNode = ((Attr)baseTypeNode).getOwnerElement();
        }
        isSimpleContent = hasSimpleContent(baseTypeNode);
      }
    }
    boolean isRestriction = false;
    view.getBaseModel().startTransaction(XmlSchemaArb.getString(XmlSchemaArb.TYPE_CHANGE));
    try {
      Node simpleContent = DomUtils.getNamedChild(complexType, "http://www.w3.org/2001/XMLSchema", "simpleContent");
      Node complexContent = DomUtils.getNamedChild(complexType, "http://www.w3.org/2001/XMLSchema", "complexContent");

      Node content = isSimpleContent ? simpleContent : complexContent;
      Node oldContent = isSimpleContent ? complexContent : simpleContent;
      Document document = complexType.getOwnerDocument();
      DefaultPrefixLookup prefixLookup = view.getBaseModel().getDefaultPrefixLookup();
      // Switching between simple and complex content clears the complexType's non-annotation
      // children, but remembers if the old derivation was a restriction so the new wrapper uses
      // one too.
      if (oldContent != null) {
        removeContent(complexType);
        Node restriction = DomUtils.getNamedChild(oldContent, "http://www.w3.org/2001/XMLSchema", "restriction");
        if (restriction != null) {
          isRestriction = true;
        }
      }
      if (content == null && !complexType.hasChildNodes())  {
        content = document.createElementNS("http://www.w3.org/2001/XMLSchema",
                                               isSimpleContent ? "simpleContent" : "complexContent");
        NamespaceUtils.fixPrefixes(complexType, content, prefixLookup);
        complexType.appendChild(content);
      } else if (content == null && complexType.hasChildNodes()) {
        content = document.createElementNS("http://www.w3.org/2001/XMLSchema",
                                               isSimpleContent ? "simpleContent" : "complexContent");
        NamespaceUtils.fixPrefixes(complexType, content, prefixLookup);
        Node extensionNode = document.createElementNS("http://www.w3.org/2001/XMLSchema",
                                                           "extension");
        NamespaceUtils.fixPrefixes(content, extensionNode, prefixLookup);
        if (!isSimpleContent) { //copy content from complexType to extensionNode in case of complex content
          ModelUtils.copyContent(complexType, extensionNode, view.getTreeTraversal(), prefixLookup);
          ModelUtils.copyAttributeNodes(complexType, extensionNode, view.getTreeTraversal(), prefixLookup);
        }
        content.appendChild(extensionNode);
        ModelUtils.removeContent(complexType);
        complexType.appendChild(content);
      } else {
        Node restriction = DomUtils.getNamedChild(content, "http://www.w3.org/2001/XMLSchema", "restriction");
        if (restriction != null) {
          isRestriction = true;
        }
      }

      Node derivationNode = null;
      // A reused restriction is emptied because its facets or particles were written against the
      // previous base.
      if (isRestriction) {
        derivationNode = DomUtils.getNamedChild(content, "http://www.w3.org/2001/XMLSchema", "restriction");
        if (derivationNode == null) {
          derivationNode = document.createElementNS("http://www.w3.org/2001/XMLSchema", 
                                                         "restriction");
          NamespaceUtils.fixPrefixes(content, derivationNode, prefixLookup);
          content.appendChild(derivationNode);
        }
        ModelUtils.removeContent(derivationNode);
      } else {
        derivationNode = DomUtils.getNamedChild(content, "http://www.w3.org/2001/XMLSchema", "extension");
        if (derivationNode == null) {
          derivationNode = document.createElementNS("http://www.w3.org/2001/XMLSchema", 
                                                         "extension");
          NamespaceUtils.fixPrefixes(content, derivationNode, prefixLookup);
          content.appendChild(derivationNode);
        }
      }
      ((Element)derivationNode).setAttributeNS(null, "base", base);
      view.getBaseModel().commitTransaction();
    } catch (XmlCommitException xce) {
      view.getBaseModel().rollbackTransaction();
      logger.log(Level.FINER, xce.getMessage(), xce);
    } catch (ThreadDeath td) {
      view.getBaseModel().rollbackTransaction();
      throw td;
    } catch (Throwable t) {
      view.getBaseModel().rollbackTransaction();
      ExceptionDialog.showExceptionDialog(Ide.getMainWindow(), t);
    }
  }

  /**
   * Returns the first XSD child with the given local name, or null when it is absent or not an
   * element.
   */
  public static final Element getChild(Node parent, String name) {
    Node node = DomUtils.getNamedChild(parent, "http://www.w3.org/2001/XMLSchema", name);
    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
      return (Element)node;
    }
    return null;
  }

  /**
   * Returns the inline simpleType if there is one, otherwise the inline complexType, otherwise
   * null.
   */
  public static final Node getAnonymousType(Node element) {
    Node type = ModelUtils.getChild(element, "simpleType");
    if (type == null) {
      type = ModelUtils.getChild(element, "complexType");
    }
    return type;
  }

  /**
   * For nodes other than schema and import/include/redefine, anchors the position at the first XSD
   * child that is not an annotation; when there is none, or for those parents, it uses offset 0
   * within the node itself.
   */
  public static final DomPosition getAnnotationInsertionPosition(Node node) {
    int parentRole = getSchemaRole(node);
    if (parentRole != 17 && parentRole != 14) {
      Node child = node.getFirstChild();
      while (child != null) {
        int role = getSchemaRole(child);
        if (role != 1 && role != -1) {
          break;
        }
        child = child.getNextSibling();
      }
      if (child != null) {
        return DomPositionFactory.createDomPosition(child, 1);
      }
    }
    return DomPositionFactory.createDomPosition(node, 0);
  }
  
  /**
   * Copies the attribute, attributeGroup and anyAttribute children seen by the traversal,
   * resolving proxies to their referees, and appends each copy after fixing its prefixes.
   */
  private static void copyAttributeNodes(Node source, Node destination, TreeTraversal traversal, DefaultPrefixLookup prefixLookup) {
    Document document = destination.getOwnerDocument();
    int childCount = traversal.getChildCount(source);
    for (int i = 0; i < childCount; i++) {
      Node child = traversal.getChild(source, i);
      int role = getSchemaRole(child);
      if (ModelUtils.isAttributeRole(role)) {
        Node toCopy = child;
        if (child instanceof ProxyNode) {
          toCopy = ((ProxyNode)child).getReferee();
        }
        Node childCopy = copyNode(toCopy, document);
        NamespaceUtils.fixPrefixes(destination, childCopy, prefixLookup);
        destination.appendChild(childCopy);
      }
    }     
  }
  
  /**
   * Looks for an xmlns:prefix declaration on the enclosing schema element and then its ancestors;
   * declarations on the referring node or between it and the schema are not consulted, and null
   * means no schema ancestor or no binding.
   */
  public static final String getNamespaceForPrefix(Node referringNode, String prefix) {
    Element schema = getSchemaElement(referringNode);
    
    Element node = schema;
    while (node != null) {
      Attr attr = node.getAttributeNodeNS("http://www.w3.org/2000/xmlns/", prefix);
      if (attr != null) {
        return attr.getValue();
      }
      Node parent = node.getParentNode();
      node = parent instanceof Element ? (Element)parent : null;
    }
    return null;
  }
  
  /**
   * Walks from the schema element upward and stops at the first element that yields a non-null
   * prefix; a match on a default xmlns declaration yields null, so the walk continues to the
   * parent.
   */
  public static final String getPrefixForNamespace(Node referringNode, String namespace) {
    Element schema = getSchemaElement(referringNode);
    Element node = schema;
    String preFix = null;
     while (node != null && preFix == null) {
      preFix = getPrefixFromNode(node, namespace);
      Node parent = node.getParentNode();
      node = parent instanceof Element ? (Element)parent : null;
    }
    return preFix;
  }
  
  /**
   * Scans the attributes in map order and answers with the first namespace declaration whose value
   * equals the namespace: the part after the colon for xmlns:p, or null for a default xmlns.
   */
  public static final String getPrefixFromNode(Element schema, String namespace) {
    if (schema != null) {
      NamedNodeMap attributes = schema.getAttributes();
      if (attributes == null) {
        return null;
      }
      
      for (int i = 0; i < attributes.getLength(); ++i) {
        Attr attribute = (Attr)attributes.item(i);
        String name = attribute.getName();
        if (name != null && name.startsWith("xmlns")) {
          String value = attribute.getValue();
          if (namespace != null && namespace.equals(value)) {
            int colon = name.indexOf(':');
            if (colon != -1) {
              return name.substring(colon + 1);
            }
            return null;
          }
        }
      }
    }
    return null;
  }
  
  /**
   * Returns the targetNamespace of the nearest enclosing xs:schema, or null when there is no such
   * ancestor or the attribute is absent.
   */
  public static final String getTargetNamespace(Element element) {
    String TargetNS = null;
    Element schemaElement = getSchemaElement(element);
    if (schemaElement!=null){
       TargetNS = getAttribute(schemaElement, "targetNamespace");
    }
    return TargetNS;
  }
  
  /**
   * Starts at the node itself and walks up to the nearest default namespace declaration; returns
   * an empty string, not null, when none is found.
   */
  public static final String getDefaultNamespace(Node node) {
    while (node != null) {
      if (node instanceof Element) { 
        Attr attr = ((Element)node).getAttributeNodeNS("http://www.w3.org/2000/xmlns/", "xmlns");
        if (attr != null) {
          return attr.getValue();
        }
      }
      node = node.getParentNode();
    }
    return "";
  }
  
  public static boolean isSchemaElement(Element element) {
    return "http://www.w3.org/2001/XMLSchema".equals(element.getNamespaceURI()) && "schema".equals(element.getLocalName());
  }
  
  /**
   * Returns the node itself when it is xs:schema, otherwise the nearest xs:schema ancestor, or
   * null.
   */
  public static Element getSchemaElement(Node node) {
    Node current = node;
    while (current != null) {
      if ((current.getNodeType() == Node.ELEMENT_NODE) && isSchemaElement((Element)current)) {
        return (Element)current;
      }
      current = current.getParentNode();
    }
    return null;
  }
  
  /**
   * Adds each built-in name as prefix:name, for example "xs:int" with prefix "xs", or the bare
   * names when the prefix is null.
   */
  public static void addBuiltinTypes(java.util.List globalDefs, String prefix) {
    if (prefix != null) {
      for (int i = 0; i < BUILT_IN_TYPES.size(); i++) {
        globalDefs.add(prefix + ":" + BUILT_IN_TYPES.get(i));
      }
    } else {
      globalDefs.addAll(BUILT_IN_TYPES);
    }
  }
  
  /**
   * Checks the local part only, so any prefix, whatever namespace it is bound to, is accepted.
   */
  public static boolean isBuiltInType(String type) {
    return BUILT_IN_TYPES.contains(getName(type));
  }
  
  /**
   * When the QName has no namespace its prefix is resolved through the schema element's
   * declarations; the name counts as built-in only in the XSD namespace and only if its local part
   * is in the list.
   */
  public static boolean isBuiltInType(QName type, Node node) {
    String namespace = type.getNamespaceURI();
    if (namespace == null || namespace.equals("")) {
      String prefix = type.getPrefix();
      if (prefix != null) {
        namespace = getNamespaceForPrefix(node, prefix);
      }
    }
    if ("http://www.w3.org/2001/XMLSchema".equals(namespace)) {
      return BUILT_IN_TYPES.contains(type.getLocalPart());
    }
    return false;
  }
  
  /**
   * Classifies a reference by the attribute that holds it: type, ref, or base, where base is split
   * by whether its owner is an extension or a restriction; any other attribute, or a base under
   * another element, gives REFERENCE_TYPE_UNKNOWN.
   */
  static int getRefType(Node refAttr) {
    String localName = refAttr.getLocalName();
    if ("type".equals(localName)) {
      return SchemaConstants.REFERENCE_TYPE_ELEMENT_TYPE;
    }
    if ("base".equals(localName)) {
      Element parent = ((Attr) refAttr).getOwnerElement();
      if ("extension".equals(parent.getLocalName())) {
        return SchemaConstants.REFERENCE_TYPE_EXTENSION_BASE;
      }
      if ("restriction".equals(parent.getLocalName())) {
        return SchemaConstants.REFERENCE_TYPE_RESTRICTION_BASE;
      }
    } else if ("ref".equals(localName)) {
      return SchemaConstants.REFERENCE_TYPE_REF;
    }
    return SchemaConstants.REFERENCE_TYPE_UNKNOWN;
  }

  /**
   * For a restriction derivation with a complex base, copies the base chain's model groups into
   * the element's complexContent/restriction, which must already exist; built-in bases,
   * simple-content bases and unresolved names leave the element unchanged.
   */
  public static void copyContentForRestriction(XmlSchemaLayoutView view, int derivation, String base, Element element) {

    if (derivation != DerivationEditor.DERIVATION_RESTRICTION) {
      return;
    }

    XmlSchemaModel model = (XmlSchemaModel)view.getBaseModel();
    QName qname = new QName(view.getNamespace(element, base), ModelUtils.getName(base));
    NamedDeclaration decl = model.getModelManager().getDeclFromQName(qname, model, null, null);
    if (decl == null) {
      return;
    }

    Node baseNode = decl.getNode();
    if (baseNode == null) {
      return;
    }

    if (baseNode instanceof Attr) {
      baseNode = ((Attr)baseNode).getOwnerElement();
    }

    if (ModelUtils.isBuiltInType(qname, element) || ModelUtils.hasSimpleContent(baseNode)) {
      return;
    }

    Node content = DomUtils.getNamedChild(element, "http://www.w3.org/2001/XMLSchema", "complexContent");
    Element restriction = (Element)DomUtils.getNamedChild(content, "http://www.w3.org/2001/XMLSchema", "restriction");
      
    // The base chain is read under the model's read lock, which is released before the write
    // transaction begins.
    model.acquireReadLock();
    Node copyContent = null;
    try {
      copyContent = ModelUtils.getCopyContent(baseNode, restriction, view.getTreeTraversal(), model.getDefaultPrefixLookup()); 
    } finally {
      model.releaseReadLock();
    }
    if (copyContent != null) {
      model.startTransaction("copy contents for restriction");
      try {
        restriction.appendChild(copyContent);
        model.commitTransaction();
      } catch (XmlCommitException e) {
        model.rollbackTransaction(); 
        logger.log(Level.FINER, e.getMessage(), e);
      }
    }
  }
  
  public static Logger getLogger() {
    return logger;
  }
  
  /**
   * Resolves a possibly prefixed name against the referring node's namespaces, restricting the
   * lookup to the given kind of global declaration, and returns the declaring element or null.
   */
  public static Node getNodeFromName(XmlSchemaModel model, String type, Node referringNode, int parentType) {
    QName qname = new QName(model.getNamespace(referringNode, type), getName(type));
    NamedDeclaration decl = model.getModelManager().getDeclFromQName(qname, parentType, model, null, null);
    Node typeNode = null;
    if (decl != null) {
      typeNode = decl.getNode();
      if (typeNode instanceof Attr) {
        typeNode = ((Attr)typeNode).getOwnerElement();
      }
    }
    return typeNode;
  }
  
  /**
   * Picks the kind of declaration to look up from the referring node's own role.
   */
  public static Node getNodeFromName(XmlSchemaModel model, String type, Node referringNode) {
    int nodeType = getNodeType(referringNode);
    return getNodeFromName(model, type, referringNode, nodeType);
  }
  
  /**
   * Maps element, group, attribute and attributeGroup roles to their global declaration kinds;
   * every other node, non-elements included, maps to the simple-or-complex-type kind.
   */
  public static int getNodeType(Node node) {
    int parentRole = getSchemaRole(node);
    int nodeType;
    if (parentRole == 9) {
      nodeType = SchemaConstants.GLOBAL_TYPE_ELEMENT;
    } else if (parentRole == 12) {
      nodeType = SchemaConstants.GLOBAL_TYPE_MODEL_GROUP;
    } else if (parentRole == 4) {
      nodeType = SchemaConstants.GLOBAL_TYPE_ATTRIBUTE;
    } else if (parentRole == 5) {
      nodeType = SchemaConstants.GLOBAL_TYPE_ATTRIBUTE_GROUP;
    } else {
      nodeType = SchemaConstants.GLOBAL_TYPE_SIMPLE_OR_COMPLEX_TYPE;    
    }
    return nodeType;
  }
  
  /**
   * Capitalizes only the first character of the matching constant's text; a code that matches none
   * of the kinds gives "Definition".
   */
  public static String getNodeTypeName(int type) {
    String typeName = "Definition";
    if (type == SchemaConstants.GLOBAL_TYPE_ELEMENT) {
      typeName = SchemaConstants.ELEMENT.substring(0, 1).toUpperCase() 
        + SchemaConstants.ELEMENT.substring(1);
    }
    if (type == SchemaConstants.GLOBAL_TYPE_MODEL_GROUP) {
      typeName = SchemaConstants.GROUP.substring(0, 1).toUpperCase() 
        + SchemaConstants.GROUP.substring(1);            
    }
    if (type == SchemaConstants.GLOBAL_TYPE_ATTRIBUTE) {
      typeName = SchemaConstants.ATTRIBUTE.substring(0, 1).toUpperCase() 
        + SchemaConstants.ATTRIBUTE.substring(1);            
    }
    if (type == SchemaConstants.GLOBAL_TYPE_ATTRIBUTE_GROUP) {
      typeName = SchemaConstants.ATTRIBUTE_GROUP.substring(0, 1).toUpperCase() 
        + SchemaConstants.ATTRIBUTE_GROUP.substring(1);          
    }
    if (type == SchemaConstants.GLOBAL_TYPE_SIMPLE_OR_COMPLEX_TYPE) {
      typeName = SchemaConstants.TYPE.substring(0, 1).toUpperCase() 
        + SchemaConstants.TYPE.substring(1);
    }
    return typeName;
  }
 
}
