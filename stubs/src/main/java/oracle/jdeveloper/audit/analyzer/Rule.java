// Stand-in for JDeveloper's oracle.jdeveloper.audit.analyzer.Rule (host program): an audit rule of the manifest.
package oracle.jdeveloper.audit.analyzer;

public class Rule {
  private final String id;
  private boolean enabled = true;

  public Rule(String id) { this.id = id; }

  public String getId() { return id; }

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
