// Stand-in for the Oracle XDK's oracle.xml.parser.v2.DTD: the declarations read by DOMParser.parseDTD;
// convertDTD2Schema hands the conversion on to trang.
package oracle.xml.parser.v2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
import com.thaiopensource.relaxng.edit.SchemaCollection;
import com.thaiopensource.relaxng.input.dtd.DtdInputFormat;
import com.thaiopensource.relaxng.output.LocalOutputDirectory;
import com.thaiopensource.relaxng.output.xsd.XsdOutputFormat;
import com.thaiopensource.resolver.BasicResolver;
import org.apache.xerces.dom.DocumentTypeImpl;
import org.w3c.dom.NamedNodeMap;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

public class DTD extends DocumentTypeImpl {
  private final byte[] bytes; // the DTD text when it was read from a stream, else null

  DTD(XMLDocument doc, String name, String systemId, byte[] bytes) {
    super(doc, name, null, systemId);
    this.bytes = bytes;
  }

  void addElementDecl(String name) { getElements().setNamedItem(ownerDocument.createElementDefinition(name)); }

  /** The declared elements (<!ELEMENT>), by name. */
  public NamedNodeMap getElementDecls() { return getElements(); }

  /** The XML Schema (xs: prefix, unprefixed references) that trang makes of this DTD. */
  public XMLDocument convertDTD2Schema() throws Exception {
    Path dir = Files.createTempDirectory("dtd2xsd");
    try {
      String uri = getSystemId();
      if (bytes != null) {
        Path in = dir.resolve("in.dtd");
        Files.write(in, bytes);
        uri = in.toUri().toString();
      }
      ErrorHandler eh = new ErrorHandler() {
        public void warning(SAXParseException e) {}
        public void error(SAXParseException e) throws SAXParseException { throw e; }
        public void fatalError(SAXParseException e) throws SAXParseException { throw e; }
      };
      SchemaCollection sc = new DtdInputFormat().load(uri, new String[0], "xsd", eh, BasicResolver.getInstance());
      File out = dir.resolve("out.xsd").toFile();
      new XsdOutputFormat().output(sc, new LocalOutputDirectory(sc.getMainUri(), out, ".xsd", "UTF-8", 72, 2),
                                   new String[0], "dtd", eh);
      try (Stream<Path> files = Files.list(dir)) {
        if (files.count() > (bytes != null ? 2 : 1)) // trang writes one more schema per declared namespace
          throw new IOException("DTDs that declare namespaces are not supported: " + getSystemId());
      }
      DOMParser parser = new DOMParser();
      parser.parse(new InputSource(new ByteArrayInputStream(Files.readAllBytes(out.toPath()))));
      return parser.getDocument();
    } finally {
      try (Stream<Path> files = Files.walk(dir)) {
        files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
      }
    }
  }
}
