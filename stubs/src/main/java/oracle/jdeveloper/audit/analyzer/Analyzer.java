// Stand-in for JDeveloper's oracle.jdeveloper.audit.analyzer.Analyzer (host program): base of audit analyzers,
// whose enter/exit methods the audit calls while it visits a document (Auditor); a disabled analyzer is skipped.
package oracle.jdeveloper.audit.analyzer;

public abstract class Analyzer {
  boolean enabled = true;

  public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
