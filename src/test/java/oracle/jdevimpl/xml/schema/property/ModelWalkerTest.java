/*
 * Checks that ModelWalker.performLookup resolves a QName-valued attribute to its declaration in an
 * included schema and in an imported one, and throws for an unknown prefix. Three schema files are
 * written to a per-test temp folder, main.xsd is opened through JDevXmlContext, and a
 * ValidateAction collects each array of declarations the walker hands it, so the lookups' results
 * can be checked in call order.
 */
package oracle.jdevimpl.xml.schema.property;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.validator.ValidationException;
import oracle.xml.parser.v2.XMLElement;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ModelWalkerTest {
  private static final String XSD = "http://www.w3.org/2001/XMLSchema";
  @TempDir Path dir;

  @Test
  void looksUpAcrossIncludedAndImportedSchemas() throws Exception {
    // the default namespace (urn:other) differs from the targetNamespace: an unprefixed ref resolves against it
    write("main.xsd", "<xsd:schema xmlns:xsd='" + XSD + "' xmlns:m='urn:main' xmlns='urn:other' targetNamespace='urn:main'>"
        + "<xsd:include schemaLocation='types.xsd'/><xsd:import namespace='urn:other' schemaLocation='other.xsd'/>"
        + "<xsd:element name='order' type='m:OrderType'/><xsd:element name='bad' type='q:Missing'/>"
        + "<xsd:element name='line'><xsd:complexType><xsd:sequence><xsd:element ref='note'/></xsd:sequence>"
        + "</xsd:complexType></xsd:element></xsd:schema>");
    // types.xsd has no targetNamespace, so under XML Schema's include rules its OrderType takes
    // urn:main when included, which is why m:OrderType finds it.
    write("types.xsd", "<xsd:schema xmlns:xsd='" + XSD + "'><xsd:complexType name='OrderType'/></xsd:schema>");
    write("other.xsd", "<xsd:schema xmlns:xsd='" + XSD + "' targetNamespace='urn:other'><xsd:element name='note'/></xsd:schema>");
    XmlContext context = JDevXmlContext.getXmlContext(dir.resolve("main.xsd").toUri().toURL());
    // Document order over main.xsd only: 0 is order, 1 is bad, 2 is line and 3 is the ref to note.
    NodeList elements = context.getModel().getDocument().getElementsByTagNameNS(XSD, "element");
    List<XMLElement[]> handed = new ArrayList<>();
    ModelWalker.Action action = new ModelWalker.ValidateAction() {
      // ArrayList.add always returns true, so every call reports success to the walker.
      public boolean performAction(Map<URL, XmlContext> contexts, XMLElement[] nodes) { return handed.add(nodes); }
    };
    ModelWalker walker = new ModelWalker(new SchemaNameMapper());

    // The indexes into handed assume each successful lookup calls performAction exactly once.
    walker.performLookup(context, ((Element) elements.item(0)).getAttributeNode("type"), action);
    assertDeclaration(handed.get(0), "complexType", "OrderType", "types.xsd");
    // The unprefixed ref='note' takes the default namespace urn:other, which is the imported
    // other.xsd's target.
    walker.performLookup(context, ((Element) elements.item(3)).getAttributeNode("ref"), action);
    assertDeclaration(handed.get(1), "element", "note", "other.xsd");
    Attr unknownPrefix = ((Element) elements.item(1)).getAttributeNode("type");
    assertThrows(ValidationException.class, () -> walker.performLookup(context, unknownPrefix, action));
  }

  private void write(String name, String text) throws Exception { Files.writeString(dir.resolve(name), text); }

  /**
   * Expects exactly one declaration: an XSD element of the given kind and name whose document URI
   * ends with the file name.
   */
  private static void assertDeclaration(XMLElement[] found, String kind, String name, String file) {
    assertEquals(1, found.length);
    assertEquals(XSD, found[0].getNamespaceURI());
    assertEquals(kind, found[0].getLocalName());
    assertEquals(name, found[0].getAttribute("name"));
    assertTrue(found[0].getOwnerDocument().getDocumentURI().endsWith(file));
  }
}
