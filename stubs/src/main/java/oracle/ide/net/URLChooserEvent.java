// Stand-in for JDeveloper's oracle.ide.net.URLChooserEvent (host program).
package oracle.ide.net;

public class URLChooserEvent {
  private final URLFilter filter;

  public URLChooserEvent(URLFilter filter) { this.filter = filter; }

  public URLFilter getCurrentFilter() { return filter; }
}
