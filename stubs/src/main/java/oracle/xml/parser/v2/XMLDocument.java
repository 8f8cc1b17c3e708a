// Stand-in for the Oracle XDK's oracle.xml.parser.v2.XMLDocument: a Xerces DOM document whose elements
// are XMLElements and whose attributes are XMLAttrs; print() serializes it.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class XMLDocument extends DocumentImpl implements XMLNode {
  public Element createElementNS(String uri, String qname) { return new XMLElement(this, uri, qname); }

  public Element createElementNS(String uri, String qname, String localName) {
    return new XMLElement(this, uri, qname, localName);
  }

  public Attr createAttribute(String name) { return new XMLAttr(this, name); }

  public Attr createAttributeNS(String uri, String qname) { return new XMLAttr(this, uri, qname); }

  public Attr createAttributeNS(String uri, String qname, String localName) {
    return new XMLAttr(this, uri, qname, localName);
  }

  /** Writes the XML declaration and the document in the given encoding. */
  public void print(OutputStream out, String encoding) throws IOException, TransformerException {
    Writer w = new OutputStreamWriter(out, encoding);
    w.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
    Transformer t = TransformerFactory.newDefaultInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, encoding);
    t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    t.transform(new DOMSource(this), new StreamResult(w));
    w.flush();
  }
}
