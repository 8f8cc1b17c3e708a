/*
 * Uses the XDK DTD parser directly. A first parse of a DTD file lists its element declarations. A
 * second parse names book as the root and converts the DTD to an XML Schema document. That schema
 * gets a target and default namespace, is printed, and is then loaded by the JDK validator. An
 * instance using an allowed lang value must validate, and one using a value outside the
 * enumeration must fail.
 */
package oracle.jdevimpl.xml.dtd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.NamedNodeMap;
import org.xml.sax.SAXException;

/** The XDK calls of SchemaGenerateDialog (root list) and SchemaGenerator (DTD to XSD, then addNamespace). */
class DtdConversionTest {
  @TempDir Path dir;

  @Test
  void dtdBecomesSchemaThatValidates() throws Exception {
    Path dtd = Files.writeString(dir.resolve("book.dtd"), String.join("\n",
        "<!ENTITY % inline 'b | i'>",
        "<!ELEMENT book (title, (chapter | appendix)+)>",
        "<!ATTLIST book id ID #REQUIRED lang (en | fr) 'en'>",
        "<!ELEMENT title (#PCDATA | %inline;)*>",
        "<!ELEMENT b (#PCDATA)> <!ELEMENT i (#PCDATA)>",
        "<!ELEMENT chapter (title?, (para | note)*)> <!ATTLIST chapter num CDATA #IMPLIED>",
        "<!ELEMENT appendix (para+)> <!ELEMENT para (#PCDATA)> <!ELEMENT note EMPTY>"));

    DOMParser roots = new DOMParser();
    try (InputStream in = Files.newInputStream(dtd)) {
      // With a null root name the parse still yields every declared element, as the check on all
      // eight names below shows.
      roots.parseDTD(in, null);
    }
    NamedNodeMap decls = roots.getDoctype().getElementDecls();
    Set<String> names = new TreeSet<>();
    for (int i = 0; i < decls.getLength(); i++) names.add(decls.item(i).getNodeName());
    assertEquals(Set.of("appendix", "b", "book", "chapter", "i", "note", "para", "title"), names);

    DOMParser parser = new DOMParser();
    parser.parseDTD(dtd.toUri().toURL(), "book");
    XMLDocument xsd = parser.getDoctype().convertDTD2Schema();
    xsd.getDocumentElement().setAttribute("targetNamespace", "urn:book"); // as SchemaGenerator.addNamespace
    // Both attributes are needed: targetNamespace places the declarations in urn:book, and the
    // default namespace lets the generated unprefixed references resolve to them.
    xsd.getDocumentElement().setAttribute("xmlns", "urn:book");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    xsd.print(out, "UTF-8");

    Validator validator = SchemaFactory.newDefaultInstance()
        .newSchema(new StreamSource(new ByteArrayInputStream(out.toByteArray()))).newValidator();
    // The %s placeholder takes the lang value. 'fr' is in the (en | fr) enumeration of the ATTLIST
    // and 'de' is not, so only the second validation throws.
    String instance = "<book xmlns='urn:book' id='b1' lang='%s'><title>A <b>bold</b> one</title>"
        + "<chapter num='1'><para>p</para><note/></chapter><appendix><para>q</para></appendix></book>";
    validator.validate(new StreamSource(new StringReader(String.format(instance, "fr"))));
    assertThrows(SAXException.class,
        () -> validator.validate(new StreamSource(new StringReader(String.format(instance, "de")))));
  }
}
