/*
 * Checks where schema components may be inserted and what inserting them does. canDrop asks the
 * model's XmlSchemaMetadataResolver whether a new component's key is valid at the start of a
 * target element. drop performs a CreateFromQNameOperation with a transferable holding the
 * component's qualified name, as a diagram drop does, so the document is changed. Another test
 * inserts through XmlSchemaItemHandler, as the palette does. model writes one schema file per
 * test, with prefix t bound to the target namespace, and at finds elements by XPath.
 */
package oracle.jdevimpl.xml.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.ide.model.NodeFactory;
import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class XmlSchemaInsertionTest {
  private static final String XSD = XMLConstants.W3C_XML_SCHEMA_NS_URI;
  @TempDir Path dir;

  @BeforeAll
  static void registerNode() { NodeFactory.registerExtension(".xsd", XmlSchemaNode.class); }

  private XmlSchemaModel model(String body) throws Exception {
    Path file = dir.resolve("s.xsd");
    // Each call writes the same s.xsd in the per-test folder, so a test works on one model.
    Files.writeString(file, "<xsd:schema xmlns:xsd='" + XSD + "' xmlns:t='urn:t' targetNamespace='urn:t'>" + body
        + "</xsd:schema>");
    return (XmlSchemaModel) ((XmlSchemaNode) NodeFactory.findOrCreate(file.toUri().toURL())).getModel(null);
  }

  private static Element at(XmlSchemaModel model, String xpath) throws Exception {
    javax.xml.xpath.XPath x = XPathFactory.newInstance().newXPath();
    x.setNamespaceContext(new javax.xml.namespace.NamespaceContext() {
      // Every prefix maps to the schema namespace, so the xsd: steps in the XPath expressions
      // match schema elements.
      public String getNamespaceURI(String p) { return XSD; }
      public String getPrefix(String ns) { return "xsd"; }
      public java.util.Iterator<String> getPrefixes(String ns) { return List.of("xsd").iterator(); }
    });
    // NODE returns the first match in document order, or null when nothing matches.
    return (Element) x.evaluate(xpath, model.getDocument(), XPathConstants.NODE);
  }

  private static boolean canDrop(XmlSchemaModel model, Node target, String component) {
    XmlSchemaMetadataResolver r = (XmlSchemaMetadataResolver) model.getXmlMetadataResolver();
    QualifiedName q = QualifiedName.getQualifiedName(XSD, component);
    // The key comes from the target's own key plus the component's qualified name, and position 0
    // means the target's first child slot.
    return r.isValidInsertion(DomPositionFactory.createDomPosition(target, 0),
                              List.of(r.getXmlKeyForInsertion(r.getNodeXmlKey(target), q)));
  }

  /** Drops a component's QName as the diagram's drop target does: the valid operation's apply. */
  private static boolean drop(XmlSchemaModel model, Node target, String component) throws Exception {
    CreateFromQNameOperation op = new CreateFromQNameOperation();
    DomPosition pos = DomPositionFactory.createDomPosition(target, 0);
    AugmentableTransferable t = new AugmentableTransferable();
    t.augment(TransferUtils.createDataInfo(CreateFromQNameOperation.FLAVOR_QNAME,
                                           QualifiedName.getQualifiedName(XSD, component), 1.0f, null));
    // A null result means the operation does not apply to this data at this position, and drop
    // reports false without performing.
    TransferDataInfo info = op.getApplicableData(model, pos, t);
    return info != null && op.perform(model, pos, info, null);
  }

  @Test
  void builtInSimpleTypesTakeAttributesAndFacetsButNoModelGroups() throws Exception {
    XmlSchemaModel model = model("<xsd:element name='e' type='xsd:string'/><xsd:element name='c' type='t:C'/>"
        + "<xsd:complexType name='C'><xsd:sequence/><xsd:attribute name='a'/></xsd:complexType>");
    // e has a built-in simple type, so it accepts attributes and facets but no model group.
    Element e = at(model, "//xsd:element[@name='e']");
    assertTrue(canDrop(model, e, "attribute"));
    // The existing attribute from C is offered here as a node list instead of a new key.
    assertTrue(model.getXmlMetadataResolver().isValidInsertion(DomPositionFactory.createDomPosition(e, 0), // moved as is
                                                               model.getDocument().getElementsByTagNameNS(XSD, "attribute")));
    assertTrue(canDrop(model, e, "enumeration"));
    assertFalse(canDrop(model, e, "sequence"));
    // c refers to a named complex type, so it accepts a sequence but no facet.
    Element c = at(model, "//xsd:element[@name='c']");
    assertTrue(canDrop(model, c, "sequence"));
    assertFalse(canDrop(model, c, "enumeration"));
    // Neither a sequence nor a complexType that is not simple content takes these components.
    assertFalse(canDrop(model, at(model, "//xsd:sequence"), "attribute"));
    assertFalse(canDrop(model, at(model, "//xsd:complexType"), "enumeration"));
  }

  @Test
  void dropWrapsAndPlacesTheNewComponent() throws Exception {
    XmlSchemaModel model = model("<xsd:element name='e' type='xsd:string'/>"
        + "<xsd:simpleType name='S'><xsd:restriction base='xsd:int'/></xsd:simpleType>"
        + "<xsd:complexType name='C'><xsd:sequence/><xsd:attribute name='a'/></xsd:complexType>");
    // Adding an attribute to a simply typed element wraps it: complexType, simpleContent,
    // extension based on the old type, with the new attribute first.
    assertTrue(drop(model, at(model, "//xsd:element[@name='e']"), "attribute"));
    Element ext = at(model, "//xsd:element[@name='e']/xsd:complexType/xsd:simpleContent/xsd:extension");
    assertEquals("xsd:string", ext.getAttribute("base"));
    assertEquals("attribute", ((Element) ext.getFirstChild()).getLocalName());
    // The type attribute moves into the extension's base and is removed from the element.
    assertFalse(at(model, "//xsd:element[@name='e']").hasAttribute("type"));

    assertTrue(drop(model, at(model, "//xsd:simpleType[@name='S']"), "maxInclusive"));
    // A facet dropped on a named simple type lands inside its restriction.
    assertTrue(at(model, "//xsd:simpleType[@name='S']/xsd:restriction/xsd:maxInclusive") != null);

    // An attribute declaration cannot contain an element.
    assertFalse(drop(model, at(model, "//xsd:attribute[@name='a']"), "element"));
    assertFalse(drop(model, at(model, "//xsd:complexType[@name='C']"), "choice")); // one content model only
  }

  @Test
  void paletteInsertsIntoTheSelectedSequence() throws Exception {
    XmlSchemaModel model = model("<xsd:complexType name='C'><xsd:sequence/></xsd:complexType>");
    // The layout-editor view is the one the palette inserts through.
    XmlView view = model.getContext().getView(XmlUsage.LAYOUT_EDITOR);
    Element seq = at(model, "//xsd:sequence");
    // The key describes an element node named xsd:element; inserted at position 0, the new element
    // becomes the sequence's first child.
    assertTrue(XmlSchemaItemHandler.getInstance().doInsertion(view,
        new ImmutableXmlKey(Node.ELEMENT_NODE, List.of(QualifiedName.getQualifiedName(XSD, "element")), null),
        DomPositionFactory.createDomPosition(seq, 0)));
    assertEquals("element", seq.getFirstChild().getLocalName());
  }
}
