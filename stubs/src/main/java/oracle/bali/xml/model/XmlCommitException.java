// Stand-in for JDeveloper's oracle.bali.xml.model.XmlCommitException (host program): a transaction could not commit.
package oracle.bali.xml.model;

public class XmlCommitException extends Exception {
  public XmlCommitException(String message) { super(message); }
}
