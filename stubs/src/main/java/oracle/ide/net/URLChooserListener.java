// Stand-in for JDeveloper's oracle.ide.net.URLChooserListener (host program): told when the chooser's filter changes.
package oracle.ide.net;

public interface URLChooserListener {
  void listSelectionChanged(URLChooserEvent event);

  void urlFilterChanged(URLChooserEvent event);
}
