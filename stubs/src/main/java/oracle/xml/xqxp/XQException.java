// Stand-in for the Oracle XDK's oracle.xml.xqxp.XQException: an unchecked XQuery error.
package oracle.xml.xqxp;

public class XQException extends RuntimeException {
  public XQException(String message, Throwable cause) { super(message, cause); }
}
