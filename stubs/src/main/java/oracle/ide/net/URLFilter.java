// Stand-in for JDeveloper's oracle.ide.net.URLFilter (host program): a file filter of a URLChooser.
package oracle.ide.net;

import java.net.URL;

public interface URLFilter {
  boolean accept(URL url);

  String getDescription();
}
