// Stand-in for JDeveloper's oracle.ide.Context (host program): the node and project an action works on.
package oracle.ide;

import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class Context {
  private final Node node;
  private final Project project;

  public Context(Node node) { this(node, Ide.getActiveProject()); }

  public Context(Node node, Project project) { this.node = node; this.project = project; }

  public Node getNode() { return node; }

  public Project getProject() { return project; }
}
