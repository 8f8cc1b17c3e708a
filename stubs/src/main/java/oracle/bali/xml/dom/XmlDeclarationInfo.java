// Stand-in for JDeveloper's oracle.bali.xml.dom.XmlDeclarationInfo (host program): the version, encoding and
// standalone flag written in a document's XML declaration.
package oracle.bali.xml.dom;

public class XmlDeclarationInfo {
  public static final String VERSION_1_0 = "1.0";
  private final String _encoding;

  public XmlDeclarationInfo(String version, String encoding, Boolean standalone) {
    _encoding = encoding;
  }
  public String getEncoding() { return _encoding; }
}
