// Stand-in for JDeveloper's oracle.javatools.status.Severity (host program): how bad an issue is.
package oracle.javatools.status;

public enum Severity { OK, WARNING, ERROR }
