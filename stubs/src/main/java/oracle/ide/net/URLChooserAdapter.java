// Stand-in for JDeveloper's oracle.ide.net.URLChooserAdapter (host program).
package oracle.ide.net;

public class URLChooserAdapter implements URLChooserListener {
  public void listSelectionChanged(URLChooserEvent event) {}

  public void urlFilterChanged(URLChooserEvent event) {}
}
