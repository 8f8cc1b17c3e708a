// Stand-in for JDeveloper's oracle.bali.xml.model.traversal.TraversalData (host program): what the traversal
// handlers collected over a model's document, by key.
package oracle.bali.xml.model.traversal;

public interface TraversalData {
  Object get(String key);
}
