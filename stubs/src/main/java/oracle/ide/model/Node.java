// Stand-in for JDeveloper's oracle.ide.model.Node (host program): a document known by its URL, with a dirty flag,
// save/revert and observers (told OBJECT_RELOADED on revert, OBJECT_CLOSING when its editor window closes).
package oracle.ide.model;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.net.URLFileSystem;

public class Node {
  private URL url;
  private boolean dirty;
  private final List<Observer> observers = new CopyOnWriteArrayList<>();

  public URL getURL() { return url; }

  public void setURL(URL url) { this.url = url; }

  /** True while the node's file does not exist on disk. */
  public boolean isNew() { return url == null || !URLFileSystem.exists(url); }

  public boolean isDirty() { return dirty; }

  public void markDirty(boolean dirty) { this.dirty = dirty; }

  /** Writes the node's content to its URL (subclasses holding content override saveImpl). */
  public void save() throws IOException {
    saveImpl();
    markDirty(false);
  }

  protected void saveImpl() throws IOException {}

  /** Drops unsaved changes and tells the observers the node was reloaded. */
  public void revert() throws IOException {
    revertImpl();
    markDirty(false);
    notifyObservers(UpdateMessage.OBJECT_RELOADED);
  }

  protected void revertImpl() throws IOException {}

  public void attach(Observer o) { observers.add(o); }

  public void detach(Observer o) { observers.remove(o); }

  public void notifyObservers(int messageId) {
    UpdateMessage m = new UpdateMessage(messageId);
    for (Observer o : observers) o.update(this, m);
  }

  public String toString() { return url == null ? super.toString() : URLFileSystem.getFileName(url); }
}
