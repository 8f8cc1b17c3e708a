// Stand-in for the Oracle XDK's oracle.xml.parser.v2.XMLElement: the element class of an XMLDocument
// (a Xerces DOM element).
package oracle.xml.parser.v2;

import org.apache.xerces.dom.ElementNSImpl;

public class XMLElement extends ElementNSImpl implements XMLNode {
  XMLElement(XMLDocument doc, String uri, String qname, String localName) { super(doc, uri, qname, localName); }

  XMLElement(XMLDocument doc, String uri, String qname) { super(doc, uri, qname); }
}
