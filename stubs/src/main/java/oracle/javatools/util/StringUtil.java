// Stand-in for JDeveloper's oracle.javatools.util.StringUtil (host program).
package oracle.javatools.util;

import java.io.File;

public final class StringUtil {
  /** A long path shortened for a message: its start, "...", and its file name. */
  public static String truncateFileNameForMessage(String path) {
    if (path.length() <= 80) return path;
    String name = path.substring(path.lastIndexOf(File.separatorChar) + 1);
    int keep = Math.max(10, 77 - name.length());
    return path.substring(0, Math.min(keep, path.length())) + "..." + File.separator + name;
  }
}
