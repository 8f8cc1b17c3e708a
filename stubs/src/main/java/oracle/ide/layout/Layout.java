// Stand-in for JDeveloper's oracle.ide.layout.Layout (host program): named window layout with properties;
// "Layout.ShowInspector" = "true" shows the editor's inspector beside it.
package oracle.ide.layout;

import java.util.HashMap;
import java.util.Map;

public class Layout {
  private final Map<String, String> properties = new HashMap<>();

  public void setProperty(String key, String value) { properties.put(key, value); }

  public String getProperty(String key) { return properties.get(key); }
}
