// Stand-in for JDeveloper's oracle.ide.layout.PreferredLayoutEvent (host program).
package oracle.ide.layout;

public class PreferredLayoutEvent {
  private final Layout layout;

  public PreferredLayoutEvent(Layout layout) { this.layout = layout; }

  public Layout getLayout() { return layout; }
}
