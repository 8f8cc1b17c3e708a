package oracle.jdevimpl.xml.schema.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.gui.jdev.dependency.XmlIndex;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.NodeFactory;
import oracle.javatools.status.Issue;
import oracle.jdevimpl.xml.schema.XmlSchemaEditorAddin;
import oracle.jdevimpl.xml.schema.XmlSchemaNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/** The callbacks named in XmlSchemaMetadata.xml, run by the model's validation and by the inspector's value check. */
class ValidatorCallbacksTest {
  private static final String XSD = "http://www.w3.org/2001/XMLSchema";
  @TempDir Path dir;

  @BeforeAll
  static void start() { new XmlSchemaEditorAddin().initialize(); } // metadata, XDBExt.xsd, .xsd nodes

  private XmlModel model(String body) throws Exception {
    Path file = dir.resolve("s.xsd");
    Files.writeString(file, "<xsd:schema xmlns:xsd='" + XSD + "' xmlns:t='urn:t' targetNamespace='urn:t'>" + body
        + "</xsd:schema>");
    return ((XmlSchemaNode) NodeFactory.findOrCreate(file.toUri().toURL())).getModel(null);
  }

  private static List<String> issues(XmlModel model) {
    List<String> found = new ArrayList<>();
    for (Issue i : XmlIndex.validate(model)) {
      Attr a = (Attr) i.getConstruct();
      found.add(a.getOwnerElement().getAttribute("name") + "@" + a.getName() + ": " + i.getDescription());
    }
    return found;
  }

  private static Element element(XmlModel model, String localName, int index) {
    return (Element) model.getDocument().getElementsByTagNameNS(XSD, localName).item(index);
  }

  @Test
  void occurrenceLimits() throws Exception {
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
    IllegalArgumentException x = assertThrows(IllegalArgumentException.class,
        () -> resolver.validateValue(resolver.getNodeXmlKey(element(model, "element", 2).getAttributeNode("minOccurs")), e, "3"));
    assertEquals("minOccurs value must be positive integer and must be less than or equal to 2", x.getMessage());
    assertFalse(e.hasAttribute("minOccurs"));
  }

  @Test
  void defaultAndRef() throws Exception {
    XmlModel model = model("<xsd:attribute name='g' type='xsd:string'/><xsd:element name='e'/>"
        + "<xsd:complexType name='T'><xsd:sequence><xsd:element ref='t:e' type='xsd:string'/>"
        + "<xsd:element name='f' default='1' fixed='1'/></xsd:sequence>"
        + "<xsd:attribute name='r' default='1' use='required'/><xsd:attribute name='o' default='1' use='optional'/>"
        + "<xsd:attribute name='n' ref='t:g'/></xsd:complexType>");
    assertEquals(List.of("@ref: Attribute ref can not appear with attribute type",
        "f@default: Attribute default can not appear with attribute fixed",
        "r@default: Attribute default can not appear with attribute use=\"required\"",
        "n@ref: Attribute ref can not appear with attribute name"), issues(model));

    Attr r = element(model, "attribute", 1).getAttributeNode("default"); // the inspector's check of an edited value
    XmlMetadataResolver resolver = model.getXmlMetadataResolver();
    IllegalArgumentException x = assertThrows(IllegalArgumentException.class,
        () -> resolver.validateValue(resolver.getNodeXmlKey(r), r, "2"));
    assertEquals("Attribute default can not appear with attribute use=\"required\"", x.getMessage());
    assertEquals("1", r.getValue());
  }
}
