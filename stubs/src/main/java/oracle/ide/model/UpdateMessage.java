// Stand-in for JDeveloper's oracle.ide.model.UpdateMessage (host program): what happened to an observed node.
package oracle.ide.model;

public class UpdateMessage {
  public static final int OBJECT_RELOADED = 1, OBJECT_CLOSING = 2;
  private final int id;

  public UpdateMessage(int id) { this.id = id; }

  public int getMessageID() { return id; }
}
