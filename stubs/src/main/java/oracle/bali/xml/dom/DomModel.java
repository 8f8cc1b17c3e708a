// Stand-in for JDeveloper's oracle.bali.xml.dom.DomModel (host program): the DOM of one file, read through the
// XDK replacement's DOMParser and written back with its XML declaration.
package oracle.bali.xml.dom;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DomModel {
  private final XMLDocument _document = new XMLDocument();
  private XmlDeclarationInfo _declaration;
  private boolean _valid = true;

  public XMLDocument getDocument() { return _document; }

  public void setXmlDeclarationInfo(XmlDeclarationInfo info) { _declaration = info; }

  /** Whether the last read was well-formed (an empty or missing file counts as valid). */
  public boolean isValid() { return _valid; }

  /** Replaces the document's content with the file at url; a missing or empty file gives an empty document. */
  public void read(URL url) throws IOException {
    byte[] bytes;
    try (InputStream in = url.openStream()) {
      bytes = in.readAllBytes();
    } catch (java.io.FileNotFoundException e) {
      bytes = new byte[0];
    }
    Document parsed = null;
    if (bytes.length > 0) {
      DOMParser parser = new DOMParser();
      InputSource source = new InputSource(new ByteArrayInputStream(bytes));
      source.setSystemId(url.toExternalForm());
      try {
        parser.parse(source);
        parsed = parser.getDocument();
      } catch (SAXException e) {
        parsed = null; // not well-formed: an empty, invalid document
      }
    }
    _valid = bytes.length == 0 || parsed != null;
    if (parsed != null && parsed.getXmlEncoding() != null)
      _declaration = new XmlDeclarationInfo(XmlDeclarationInfo.VERSION_1_0, parsed.getXmlEncoding(), null);
    while (_document.getFirstChild() != null) _document.removeChild(_document.getFirstChild());
    for (Node n = parsed == null ? null : parsed.getFirstChild(); n != null; n = n.getNextSibling())
      if (n.getNodeType() != Node.DOCUMENT_TYPE_NODE) _document.appendChild(_document.importNode(n, true));
    _document.setDocumentURI(url.toExternalForm());
  }

  public void write(OutputStream out) throws IOException {
    String enc = _declaration != null && _declaration.getEncoding() != null ? _declaration.getEncoding() : "UTF-8";
    try {
      _document.print(out, enc);
    } catch (javax.xml.transform.TransformerException e) {
      throw new IOException(e);
    }
  }
}
