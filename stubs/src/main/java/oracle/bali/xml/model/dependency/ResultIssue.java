// Stand-in for JDeveloper's oracle.bali.xml.model.dependency.ResultIssue (host program): one finding of a
// reference's validation.
package oracle.bali.xml.model.dependency;

import oracle.javatools.status.Severity;

public class ResultIssue {
  private final Severity _severity;
  private final String _message;

  public ResultIssue(Severity severity, String message) { _severity = severity; _message = message; }

  public Severity getSeverity() { return _severity; }
  public String getMessage() { return _message; }
}
