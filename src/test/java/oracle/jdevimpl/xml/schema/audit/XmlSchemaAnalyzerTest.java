/*
 * Audits a parsed schema with Auditor and expects duplicate global names reported only between
 * components of the same kind: element a and type T. Element x and simple type x share a name but
 * differ in kind, and the local b inside global b is not global. With the rule disabled no
 * violations come back.
 */
package oracle.jdevimpl.xml.schema.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jdeveloper.audit.analyzer.Auditor;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.analyzer.ViolationReport;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** The analyzer as the manifest registers it, run by the host's audit: duplicates of one kind only; off when disabled. */
class XmlSchemaAnalyzerTest {
  @Test
  void reportsDuplicateGlobalNamesUnlessDisabled() throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(
        "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:t'>"
        + "<xs:element name='a'/><xs:element name='a'/><xs:complexType name='T'/><xs:complexType name='T'/>"
        + "<xs:element name='x'/><xs:simpleType name='x'><xs:restriction base='xs:string'/></xs:simpleType>"
        + "<xs:element name='b'><xs:complexType><xs:sequence><xs:element name='b'/></xs:sequence></xs:complexType>"
        + "</xs:element></xs:schema>")));
    assertEquals(List.of("Element a is already declared.", "Type T is already declared."),
        Auditor.audit(doc).stream().map(ViolationReport::getMessage).toList());
    Rule rule = Auditor.getRule("oracle.ide.xml.duplicatename-error");
    rule.setEnabled(false);
    try {
      assertEquals(List.of(), Auditor.audit(doc));
    } finally {
      // Re-enabled in finally so a failed assertion cannot leave the rule off for later audits.
      rule.setEnabled(true);
    }
    assertEquals(2, Auditor.audit(doc).size()); // re-enabled after a disabled run
  }
}
