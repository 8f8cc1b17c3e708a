// Stand-in for JDeveloper's oracle.ide.dialogs.DialogUtil (host program): file choosers starting at a URL (else
// at the context's project directory).
package oracle.ide.dialogs;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;

public final class DialogUtil {
  public static URLChooser newURLChooser(Context context) { return newURLChooser(context, null); }

  public static URLChooser newURLChooser(Context context, URL start) {
    URLChooser c = new URLChooser();
    if (start == null && context != null && context.getProject() != null)
      start = URLFileSystem.getParent(context.getProject().getURL());
    c.setSelectedURL(start);
    return c;
  }
}
