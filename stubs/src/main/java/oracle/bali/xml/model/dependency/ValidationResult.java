// Stand-in for JDeveloper's oracle.bali.xml.model.dependency.ValidationResult (host program): the outcome of
// validating a reference against its declaration; OK is the one success value.
package oracle.bali.xml.model.dependency;

import oracle.javatools.status.Severity;

public class ValidationResult {
  public static final ValidationResult OK = new ValidationResult(Severity.OK, null);

  private final ResultIssue _issue;

  public ValidationResult(Severity severity, String message) { this(new ResultIssue(severity, message)); }
  public ValidationResult(ResultIssue issue) { _issue = issue; }

  public Severity getResult() { return _issue.getSeverity(); }
  public String getMessage() { return _issue.getMessage(); }
  public String toString() { return getResult() + (getMessage() == null ? "" : ": " + getMessage()); }
}
