// Stand-in for JDeveloper's oracle.ide.model.Observer (host program): told of a node's reload and close.
package oracle.ide.model;

public interface Observer {
  void update(Object observed, UpdateMessage change);
}
