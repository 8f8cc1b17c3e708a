// Stand-in for JDeveloper's oracle.ide.model.Project (host program): a project file in a directory and the nodes
// added to it (shown in the main window).
package oracle.ide.model;

import java.net.URL;

import javax.swing.DefaultListModel;

public class Project extends Node {
  private final DefaultListModel<Node> children = new DefaultListModel<>();

  public Project(URL url) { setURL(url); }

  public void add(Node node, boolean notify) {
    if (!children.contains(node)) children.addElement(node);
  }

  public DefaultListModel<Node> getChildren() { return children; }
}
