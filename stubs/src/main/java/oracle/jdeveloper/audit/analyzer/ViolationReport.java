// Stand-in for JDeveloper's oracle.jdeveloper.audit.analyzer.ViolationReport (host program): one violation of a
// rule at a node, with named parameters for its message.
package oracle.jdeveloper.audit.analyzer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class ViolationReport {
  private final Rule rule;
  private final Object construct;
  private final Map<String, Object> parameters = new LinkedHashMap<>();

  ViolationReport(Rule rule, Object construct) {
    this.rule = rule;
    this.construct = construct;
  }

  public void addParameter(String name, Object value) { parameters.put(name, value); }

  /** The rule's message pattern with each {name} replaced by that parameter's value. */
  public String getMessage() {
    String m = rule.message;
    for (Map.Entry<String, Object> p : parameters.entrySet()) m = m.replace("{" + p.getKey() + "}", String.valueOf(p.getValue()));
    return m;
  }

  public String toString() {
    String at = construct instanceof Element e
        ? "<" + e.getTagName() + (e.hasAttribute("name") ? " name=\"" + e.getAttribute("name") + "\"" : "") + ">" : "";
    return rule.label + ": " + getMessage() + "   " + at;
  }
}
