// Stand-in for JDeveloper's oracle.ide.net.DefaultURLFilter (host program): accepts files with one extension.
package oracle.ide.net;

public class DefaultURLFilter extends WildcardURLFilter {
  public DefaultURLFilter(String description, String extension) {
    super("*" + extension, true, description);
  }
}
