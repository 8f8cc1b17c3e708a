// Stand-in for JDeveloper's oracle.bali.xml.model.traversal.MutableTraversalData (host program): the traversal
// data while handlers fill it.
package oracle.bali.xml.model.traversal;

import java.util.HashMap;
import java.util.Map;

public class MutableTraversalData implements TraversalData {
  private final Map<String, Object> _data = new HashMap<>();

  public Object get(String key) { return _data.get(key); }
  public void put(String key, Object value) { _data.put(key, value); }
}
