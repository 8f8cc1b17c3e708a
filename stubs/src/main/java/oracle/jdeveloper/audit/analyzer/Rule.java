// Stand-in for JDeveloper's oracle.jdeveloper.audit.analyzer.Rule (host program): an audit rule of the manifest,
// which the user may disable.
package oracle.jdeveloper.audit.analyzer;

public class Rule {
  private boolean enabled = true;

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
