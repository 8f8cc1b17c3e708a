// Stand-in for JDeveloper's oracle.ide.net.WildcardURLFilter (host program): accepts file names matching a pattern
// such as "*.xml" (directories always pass, so that one can walk into them).
package oracle.ide.net;

import java.net.URL;
import java.util.regex.Pattern;

public class WildcardURLFilter implements URLFilter {
  private final Pattern pattern;
  private final String description;

  public WildcardURLFilter(String wildcard, boolean ignoreCase, String description) {
    String re = Pattern.quote(wildcard).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q");
    pattern = Pattern.compile(re, ignoreCase ? Pattern.CASE_INSENSITIVE : 0);
    this.description = description;
  }

  public boolean accept(URL url) {
    return URLFileSystem.isDirectory(url) || pattern.matcher(URLFileSystem.getFileName(url)).matches();
  }

  public String getDescription() { return description; }
}
