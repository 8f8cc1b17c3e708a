// Stand-in for the Oracle XDK's oracle.xml.parser.v2.XSLException: a failed XPath evaluation.
package oracle.xml.parser.v2;

public class XSLException extends Exception {
  public XSLException(String message, Throwable cause) { super(message, cause); }
}
