// Stand-in for JDeveloper's oracle.javatools.status.Issue (host program): a problem found on a construct (e.g. a
// DOM node), with the actions that fix it.
package oracle.javatools.status;

import java.util.List;

import javax.swing.Action;

public class Issue {
  private final String description;
  private final Object construct;
  private final List<Action> transforms;

  public Issue(Severity severity, String description, Object construct, List<Action> transforms) {
    this.description = description; this.construct = construct;
    this.transforms = transforms == null ? List.of() : transforms;
  }

  public String getDescription() { return description; }

  public Object getConstruct() { return construct; }

  public boolean hasTransforms() { return !transforms.isEmpty(); }

  public Iterable<Action> getTransforms() { return transforms; }
}
