// Stand-in for JDeveloper's oracle.bali.xml.model.dependency.ValueInfo (host program): the old and new text of a
// reference being updated.
package oracle.bali.xml.model.dependency;

public class ValueInfo {
  private final String _newValue;

  public ValueInfo(String oldValue, String newValue) { _newValue = newValue; }

  public String getNewValue() { return _newValue; }
}
