/*
 * Checks the schema editor's attribute callbacks in two ways: XmlIndex.validate over a whole
 * model, with each issue turned into an "owner-name@attribute: message" string, and
 * XmlMetadataResolver.validateValue for one edited value, which throws IllegalArgumentException
 * with the same message and leaves the DOM unchanged. A third test opens the property inspector
 * GUI and checks where the Oracle XDB group sits and that the rows of a component reached through
 * an import are read-only. Each test writes s.xsd into its own temp folder, with targetNamespace
 * urn:t bound to prefix t, after the addin has been initialized once for the class.
 */
package oracle.jdevimpl.xml.schema.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.gui.base.inspector.XmlDomPropertyModel;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndex;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.model.NodeFactory;
import oracle.javatools.status.Issue;
import oracle.jdevimpl.xml.schema.ModelManager;
import oracle.jdevimpl.xml.schema.ProxyNode;
import oracle.jdevimpl.xml.schema.XmlSchemaEditorAddin;
import oracle.jdevimpl.xml.schema.XmlSchemaInspectorGui;
import oracle.jdevimpl.xml.schema.XmlSchemaModel;
import oracle.jdevimpl.xml.schema.XmlSchemaNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The callbacks named in XmlSchemaMetadata.xml, run by the model's validation and by the inspector's value check; the
 * inspector's XDB properties and read-only imported components.
 */
class ValidatorCallbacksTest {
  private static final String XSD = "http://www.w3.org/2001/XMLSchema";
  /**
   * An instance field, so each test gets a fresh folder and its own s.xsd.
   */
  @TempDir Path dir;

  @BeforeAll
  static void start() { new XmlSchemaEditorAddin().initialize(); } // metadata, XDBExt.xsd, .xsd nodes

  /**
   * The body is wrapped in a schema element whose targetNamespace is urn:t, so refs such as t:e
   * point into the same file.
   */
  private XmlModel model(String body) throws Exception {
    Path file = dir.resolve("s.xsd");
    Files.writeString(file, "<xsd:schema xmlns:xsd='" + XSD + "' xmlns:t='urn:t' targetNamespace='urn:t'>" + body
        + "</xsd:schema>");
    return ((XmlSchemaNode) NodeFactory.findOrCreate(file.toUri().toURL())).getModel(null);
  }

  private static List<String> issues(XmlModel model) {
    List<String> found = new ArrayList<>();
    // Each issue's construct is cast to Attr, so these tests expect only attribute issues; an
    // owner without a name attribute, such as a sequence, gives an empty name, e.g. "@minOccurs".
    // The list keeps the validator's order, which the List.of comparisons depend on.
    for (Issue i : XmlIndex.validate(model)) {
      Attr a = (Attr) i.getConstruct();
      found.add(a.getOwnerElement().getAttribute("name") + "@" + a.getName() + ": " + i.getDescription());
    }
    return found;
  }

  private static Element element(XmlModel model, String localName, int index) {
    // The index counts only XSD elements of that local name, in document order across the whole
    // schema.
    return (Element) model.getDocument().getElementsByTagNameNS(XSD, localName).item(index);
  }

  @Test
  void occurrenceLimits() throws Exception {
    // Worked cases: the sequence has min 3 over max 2, so its message cites 2; a has max 0 with
    // the default min 1; c has min 2 over the default max 1, so its message cites 1. b (0 and 0),
    // d (unbounded), e and the any with minOccurs x give no entry.
    XmlModel model = model("<xsd:group name='g'><xsd:sequence minOccurs='3' maxOccurs='2'>"
        + "<xsd:element name='a' maxOccurs='0'/><xsd:element name='b' minOccurs='0' maxOccurs='0'/>"
        + "<xsd:element name='c' minOccurs='2'/><xsd:element name='d' minOccurs='2' maxOccurs='unbounded'/>"
        + "<xsd:element name='e' maxOccurs='2'/><xsd:any minOccurs='x'/></xsd:sequence></xsd:group>");
    assertEquals(List.of("@minOccurs: minOccurs value must be positive integer and must be less than or equal to 2",
        "a@maxOccurs: maxOccurs value must be greater than 0 or \"unbounded\"",
        "c@minOccurs: minOccurs value must be positive integer and must be less than or equal to 1"), issues(model));

    // the inspector's check of an edited value: minOccurs 3 with maxOccurs 2; the DOM is left as it was
    Element e = element(model, "element", 4);
    XmlMetadataResolver resolver = model.getXmlMetadataResolver();
    // The key stands for the kind of attribute, so it can check a value for e, which has no
    // minOccurs attribute yet.
    XmlKey minOccurs = resolver.getNodeXmlKey(element(model, "element", 2).getAttributeNode("minOccurs")); // c's = e's
    // The element itself is passed as the node here, since it has no minOccurs Attr to pass.
    IllegalArgumentException x = assertThrows(IllegalArgumentException.class, () -> resolver.validateValue(minOccurs, e, "3"));
    assertEquals("minOccurs value must be positive integer and must be less than or equal to 2", x.getMessage());
    // The rejected value must not have been added to the element.
    assertFalse(e.hasAttribute("minOccurs"));
  }

  @Test
  void defaultAndRef() throws Exception {
    // Worked cases: the nameless ref with a type reports on ref; f's default with fixed, and r's
    // default with use required, each report on default; o, being optional, passes; n's ref with a
    // name reports on ref.
    XmlModel model = model("<xsd:attribute name='g' type='xsd:string'/><xsd:element name='e'/>"
        + "<xsd:complexType name='T'><xsd:sequence><xsd:element ref='t:e' type='xsd:string'/>"
        + "<xsd:element name='f' default='1' fixed='1'/></xsd:sequence>"
        + "<xsd:attribute name='r' default='1' use='required'/><xsd:attribute name='o' default='1' use='optional'/>"
        + "<xsd:attribute name='n' ref='t:g'/></xsd:complexType>");
    assertEquals(List.of("@ref: Attribute ref can not appear with attribute type",
        "f@default: Attribute default can not appear with attribute fixed",
        "r@default: Attribute default can not appear with attribute use=\"required\"",
        "n@ref: Attribute ref can not appear with attribute name"), issues(model));

    // The attributes in order are g, r, o and n, so index 1 is r's default of "1".
    Attr r = element(model, "attribute", 1).getAttributeNode("default"); // the inspector's check of an edited value
    XmlMetadataResolver resolver = model.getXmlMetadataResolver();
    IllegalArgumentException x = assertThrows(IllegalArgumentException.class,
        () -> resolver.validateValue(resolver.getNodeXmlKey(r), r, "2"));
    assertEquals("Attribute default can not appear with attribute use=\"required\"", x.getMessage());
    // The rejected "2" leaves the stored value as it was.
    assertEquals("1", r.getValue());
  }

  @Test
  void inspectorShowsXdbGroupAndKeepsImportsReadOnly() throws Exception {
    // Written beside s.xsd, so the relative schemaLocation in the import finds it.
    Files.writeString(dir.resolve("o.xsd"), "<xsd:schema xmlns:xsd='" + XSD + "' targetNamespace='urn:o'>"
        + "<xsd:element name='note' type='xsd:string'/></xsd:schema>");
    // The o prefix is declared on element e, not on the schema element.
    XmlSchemaModel model = (XmlSchemaModel) model("<xsd:import namespace='urn:o' schemaLocation='o.xsd'/>"
        + "<xsd:element name='e' xmlns:o='urn:o'><xsd:complexType><xsd:sequence><xsd:element ref='o:note'/>"
        + "</xsd:sequence></xsd:complexType></xsd:element>");
    XmlSchemaInspectorGui gui = (XmlSchemaInspectorGui) ((JDevXmlContext) model.getContext()).getGui(XmlUsage.PROPERTY_INSPECTOR);
    // Index 1 is the nested element that refers to o:note.
    Element e = element(model, "element", 0), ref = element(model, "element", 1);
    XmlDomPropertyModel local = gui.createPropertyModel(e);
    List<String> names = new ArrayList<>();
    // Column 0 holds the property names.
    for (int row = 0; row < local.getRowCount(); row++) names.add((String) local.getValueAt(row, 0));
    // The group's header row is labelled with a down-pointing triangle before its name.
    int group = names.indexOf("\u25BC Oracle XDB");
    // Expects the group header after type, with SQLName and SQLType below it; the names are shown
    // if the check fails.
    assertTrue(group > names.indexOf("type") && names.indexOf("SQLName") > group && names.indexOf("SQLType") > group, names.toString());
    // Column 1 holds the value, which is editable for a component declared in this file.
    assertTrue(local.isCellEditable(names.indexOf("SQLName"), 1));

    ModelManager manager = model.getModelManager();
    // Follows the ref to the note declaration in o.xsd.
    Node note = manager.resolveReference(manager.getReference(ref));
    // The proxy puts the imported declaration in place of the ref, so the inspector shows note's
    // own properties.
    XmlDomPropertyModel imported = gui.createPropertyModel(ProxyNode.createProxyNode(manager, model.getDocument(), ref, note));
    assertEquals("name=note", imported.getValueAt(0, 0) + "=" + imported.getValueAt(0, 1));
    // Every value cell of the imported component must be read-only.
    for (int row = 0; row < imported.getRowCount(); row++) assertFalse(imported.isCellEditable(row, 1));
  }
}
