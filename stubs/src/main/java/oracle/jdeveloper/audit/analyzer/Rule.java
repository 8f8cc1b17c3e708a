// Stand-in for JDeveloper's oracle.jdeveloper.audit.analyzer.Rule (host program): an audit rule of the manifest,
// with its label, message pattern and category label from the analyzer's bundle; the user may disable it.
package oracle.jdeveloper.audit.analyzer;

public class Rule {
  final String label, message, category;
  private boolean enabled;

  Rule(String label, String message, String category, boolean enabled) {
    this.label = label;
    this.message = message;
    this.category = category;
    this.enabled = enabled;
  }

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
