// Stand-in for JDeveloper's oracle.jdeveloper.audit.analyzer.AuditContext (host program): collects the violations
// reported during an audit.
package oracle.jdeveloper.audit.analyzer;

import java.util.ArrayList;
import java.util.List;

public class AuditContext {
  final List<ViolationReport> reports = new ArrayList<>();

  public ViolationReport report(Rule rule, Object construct) {
    ViolationReport r = new ViolationReport(rule, construct);
    reports.add(r);
    return r;
  }
}
