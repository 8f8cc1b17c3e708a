// Stand-in for the Oracle XDK's oracle.xml.parser.v2.XMLAttr: the attribute class of an XMLDocument
// (a Xerces DOM attribute), so that attributes are XMLNodes too.
package oracle.xml.parser.v2;

import org.apache.xerces.dom.AttrNSImpl;

public class XMLAttr extends AttrNSImpl implements XMLNode {
  XMLAttr(XMLDocument doc, String uri, String qname, String localName) { super(doc, uri, qname, localName); }

  XMLAttr(XMLDocument doc, String uri, String qname) { super(doc, uri, qname); }

  XMLAttr(XMLDocument doc, String name) { super(doc, name); }
}
