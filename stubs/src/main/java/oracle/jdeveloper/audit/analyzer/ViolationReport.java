// Stand-in for JDeveloper's oracle.jdeveloper.audit.analyzer.ViolationReport (host program): one violation of a
// rule at a node, with named parameters for its message.
package oracle.jdeveloper.audit.analyzer;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViolationReport {
  private final Map<String, Object> parameters = new LinkedHashMap<>();

  public void addParameter(String name, Object value) { parameters.put(name, value); }
}
