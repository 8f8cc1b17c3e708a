// Stand-in for JDeveloper's oracle.bali.xml.share.PropertyChange (host program): a property's new value.
package oracle.bali.xml.share;

public class PropertyChange {
  private final Object _new;

  public PropertyChange(Object newValue) { _new = newValue; }

  public Object getNewValue() { return _new; }
  public boolean getNewBooleanValue() { return Boolean.TRUE.equals(_new); }
}
