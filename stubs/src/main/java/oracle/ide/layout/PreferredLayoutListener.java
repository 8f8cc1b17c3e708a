// Stand-in for JDeveloper's oracle.ide.layout.PreferredLayoutListener (host program): sets up a named layout the
// first time it is used and is told each time it becomes active.
package oracle.ide.layout;

public interface PreferredLayoutListener {
  void onInitializeLayout(PreferredLayoutEvent e);

  void onPreferredLayoutActivate(PreferredLayoutEvent e);
}
