// Stand-in for the Oracle XDK's oracle.xquery.XQException: an XQuery error (unchecked, as extension
// functions declare it while overriding OXMLFunction.invoke).
package oracle.xquery;

public class XQException extends oracle.xml.xqxp.XQException {
  public XQException(String message, Throwable cause) { super(message, cause); }
}
