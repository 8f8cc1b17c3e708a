// Stand-in for the Oracle XDK's oracle.xml.parser.v2.DOMParser: Xerces' namespace-aware DOM parser building
// XMLDocuments; parseDTD reads a DTD's declarations through the JDK's SAX DeclHandler.
package oracle.xml.parser.v2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;
import org.xml.sax.helpers.DefaultHandler;

public class DOMParser {
  private static final String STREAM_ID = "urn:x-dtd:stream";
  private final org.apache.xerces.parsers.DOMParser parser = new org.apache.xerces.parsers.DOMParser();
  private DTD doctype;

  public DOMParser() {
    try {
      parser.setProperty("http://apache.org/xml/properties/dom/document-class-name", XMLDocument.class.getName());
      parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
      parser.setFeature("http://xml.org/sax/features/namespaces", true);
      parser.setErrorHandler(new DefaultHandler()); // fatal errors are thrown, the rest is silent
    } catch (SAXException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Parses the document; give the source a system id so that relative references resolve. */
  public void parse(InputSource in) throws IOException, SAXException {
    try {
      parser.parse(in);
    } catch (SAXParseException e) {
      throw new XMLParseException(e.getMessage(), e.getPublicId(), e.getSystemId(), e.getLineNumber(),
                                  e.getColumnNumber(), 2);
    }
  }

  public XMLDocument getDocument() { return (XMLDocument) parser.getDocument(); }

  // The XDK's validation and error reporting settings: errors are thrown here.
  public void setValidationMode(int mode) {}

  public void setErrorStream(OutputStream out) {}

  public void showWarnings(boolean show) {}

  /** Reads the DTD at url (relative parameter entities resolve against it); rootName may be null. */
  public void parseDTD(URL url, String rootName) throws IOException, SAXException {
    parseDTD(url.toExternalForm(), null, rootName);
  }

  /** Reads a DTD from a stream (it has no base URI); rootName may be null. */
  public void parseDTD(InputStream in, String rootName) throws IOException, SAXException {
    parseDTD(STREAM_ID, in.readAllBytes(), rootName);
  }

  private void parseDTD(String systemId, byte[] bytes, String rootName) throws IOException, SAXException {
    String root = rootName == null ? "root" : rootName;
    DTD dtd = new DTD(new XMLDocument(), root, systemId, bytes);
    DefaultHandler2 handler = new DefaultHandler2() {
      public void elementDecl(String name, String model) { dtd.addElementDecl(name); }
      public InputSource resolveEntity(String name, String publicId, String baseURI, String sysId) {
        return bytes != null && STREAM_ID.equals(sysId) ? new InputSource(new ByteArrayInputStream(bytes)) : null;
      }
      public void error(SAXParseException e) throws SAXException { throw e; }
    };
    try {
      XMLReader reader = SAXParserFactory.newDefaultInstance().newSAXParser().getXMLReader();
      reader.setProperty("http://xml.org/sax/properties/declaration-handler", handler);
      reader.setEntityResolver(handler);
      reader.setErrorHandler(handler);
      reader.parse(new InputSource(new StringReader("<!DOCTYPE " + root + " SYSTEM '" + systemId + "'><" + root + "/>")));
    } catch (javax.xml.parsers.ParserConfigurationException e) {
      throw new SAXException(e);
    }
    doctype = dtd;
  }

  public DTD getDoctype() { return doctype; }
}
