/*
 * Checks that XmlSchemaWizardModel.buildFile writes a new schema file from the chosen name, target
 * namespace and prefix. build creates a project in a temp folder, points the wizard model at a
 * file in its default directory, builds through a source node for that URL and parses the written
 * file namespace-aware, so the tests can check the schema element's namespace, declarations and
 * sample element.
 */
package oracle.jdevimpl.xml.schema.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URL;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class XmlSchemaWizardModelTest {
  private static final String XSD = "http://www.w3.org/2001/XMLSchema";

  @TempDir Path dir;

  /** Builds the new schema as the builder does after OK, and reads the file it wrote. */
  private Element build(String name, String tns, String prefix) throws Exception {
    // The file is read back from dir in build, so this relies on the wizard's default directory
    // being the project's folder.
    Project project = new Project(URLFactory.newFileURL(new File(dir.toFile(), "p.jpr").getPath()));
    XmlSchemaWizardModel model = new XmlSchemaWizardModel(new Context(null, project));
    URL url = URLFactory.newURL(model.getDirectory(), name);
    model.setURL(url);
    model.setTargetNS(tns);
    model.setPrefix(prefix);
    Node node = NodeFactory.findOrCreate(XMLSourceNode.class, url);
    // buildFile must report success before the file is read.
    assertEquals(true, model.buildFile(node));
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Without namespace awareness getNamespaceURI and getLocalName would give null.
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(new File(dir.toFile(), name)).getDocumentElement();
  }

  @Test
  void writesSchemaWithExampleElementAndNamespaces() throws Exception {
    // The namespace is given with spaces around it; the checks below expect it trimmed.
    Element schema = build("a.xsd", " http://example.com/a ", "a");
    assertEquals(XSD, schema.getNamespaceURI());
    assertEquals("schema", schema.getLocalName());
    assertEquals("http://example.com/a", schema.getAttribute("targetNamespace"));
    assertEquals("http://example.com/a", schema.getAttribute("xmlns:a"));
    assertEquals("qualified", schema.getAttribute("elementFormDefault"));
    Element element = (Element) schema.getElementsByTagNameNS(XSD, "element").item(0);
    assertEquals("exampleElement", element.getAttribute("name"));
    assertEquals("A sample element", element.getElementsByTagNameNS(XSD, "documentation").item(0).getTextContent());
  }

  @Test
  void defaultNamespaceWithoutPrefixAndPrefixXsdKeepsSchema() throws Exception {
    // An empty prefix makes the target namespace the default namespace (xmlns).
    assertEquals("http://example.com/b", build("b.xsd", "http://example.com/b", "").getAttribute("xmlns"));
    // With prefix xsd, that prefix is bound to the target namespace, yet the schema element must
    // stay in the XML Schema namespace.
    Element schema = build("c.xsd", "http://example.com/c", "xsd");
    assertEquals(XSD, schema.getNamespaceURI());
    assertEquals("http://example.com/c", schema.getAttribute("xmlns:xsd"));
  }
}
