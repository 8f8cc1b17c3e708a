// Stand-in for the Oracle XDK's oracle.xml.parser.v2.XMLParseException: a parse error with its position.
package oracle.xml.parser.v2;

import org.xml.sax.SAXParseException;

public class XMLParseException extends SAXParseException {
  public XMLParseException(String msg, String pubId, String sysId, int line, int col, int type) {
    super(msg, pubId, sysId, line, col);
  }
}
