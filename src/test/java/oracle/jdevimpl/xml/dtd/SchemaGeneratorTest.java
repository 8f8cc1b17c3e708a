/*
 * Runs the steps of schema generation without the dialog. Private static methods of
 * SchemaGenerator are called by reflection to parse a DTD and add a namespace. The converted
 * schema is written to the file named by the dialog's name generator, and that file is added to a
 * project as a schema node. The test then checks that the next generated name skips the existing
 * file, that the project's model sees the target namespace, and that the schema accepts only
 * namespaced instances.
 */
package oracle.jdevimpl.xml.dtd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdevimpl.xml.schema.XmlSchemaNode;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.XMLDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

/**
 * What SchemaGenerator.generateSchema does after the dialog's OK (the dialog itself needs a display): its getDTD and
 * addNamespace, the conversion, the schema file, the node in the project; and the dialog's default file name.
 */
class SchemaGeneratorTest {
  @TempDir Path dir;

  private static Object call(String name, Object a, Object b) throws Exception {
    // The first declared method with the name is invoked as a static method with exactly two
    // arguments; overloads are not told apart.
    for (Method m : SchemaGenerator.class.getDeclaredMethods())
      if (m.getName().equals(name)) {
        m.setAccessible(true);
        return m.invoke(null, a, b);
      }
    throw new NoSuchMethodException(name);
  }

  @Test
  void dtdBecomesNamespacedSchemaInProject() throws Exception {
    Path dtd = Files.writeString(dir.resolve("lib.dtd"), "<!ELEMENT library (book+)> <!ELEMENT book (title, author*)>"
        + " <!ATTLIST book id ID #REQUIRED> <!ELEMENT title (#PCDATA)> <!ELEMENT author (#PCDATA)>");
    Project project = new Project(URLFactory.newFileURL(dir.resolve("p.jpr").toString()));
    // With no untitled file yet in the directory, the first name is untitled1.
    assertEquals("untitled1", SchemaGenerateDialog.generateFileNameWithoutExt(dir.toString(), "untitled", ".xsd"));
    URL url = URLFactory.newFileURL(dir.resolve("untitled1.xsd").toString());

    XMLDocument xsd = ((DTD) call("getDTD", dtd.toUri().toURL(), "library")).convertDTD2Schema();
    call("addNamespace", xsd, "urn:lib");
    try (OutputStream out = URLFileSystem.openOutputStream(url)) {
      xsd.print(out, "UTF-8");
    }
    XmlSchemaNode node = (XmlSchemaNode) NodeFactory.findOrCreate(XmlSchemaNode.class, url);
    project.add(node, true);

    // untitled1.xsd now exists, so the generator moves on to untitled2.
    assertEquals("untitled2", SchemaGenerateDialog.generateFileNameWithoutExt(dir.toString(), "untitled", ".xsd"));
    assertEquals("urn:lib", node.getModel(project).getDocument().getDocumentElement().getAttribute("targetNamespace"));
    Validator v = SchemaFactory.newDefaultInstance().newSchema(url).newValidator();
    String doc = "<library%s><book id='b1'><title>T</title><author>A</author></book></library>";
    v.validate(new StreamSource(new StringReader(String.format(doc, " xmlns='urn:lib'"))));
    // Without xmlns the library element is in no namespace and does not match the urn:lib
    // declarations, so validation throws.
    assertThrows(SAXException.class, () -> v.validate(new StreamSource(new StringReader(String.format(doc, "")))));
  }
}
