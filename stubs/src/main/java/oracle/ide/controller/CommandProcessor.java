// Stand-in for JDeveloper's oracle.ide.controller.CommandProcessor (host program): flush writes a node's pending
// changes to its file.
package oracle.ide.controller;

import java.io.IOException;

import oracle.ide.model.Node;

public final class CommandProcessor {
  private static final CommandProcessor INSTANCE = new CommandProcessor();

  public static CommandProcessor getInstance() { return INSTANCE; }

  public void flush(Node node) {
    if (!node.isDirty() && !node.isNew()) return;
    try {
      node.save();
    } catch (IOException e) {
      node.markDirty(true);
      e.printStackTrace();
    }
  }
}
