// Stand-in for JDeveloper's oracle.ide.cmd.RevertNodeCommand (host program): reload a node from its file.
package oracle.ide.cmd;

import java.io.IOException;

import oracle.ide.model.Node;

public final class RevertNodeCommand {
  public static void reload(Node node) {
    try {
      node.revert();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
