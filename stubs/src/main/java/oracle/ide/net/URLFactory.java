// Stand-in for JDeveloper's oracle.ide.net.URLFactory (host program): builds URLs; file URLs keep the platform
// path as it is (new URL("file", "", path), not %-encoded), so new File(url.getFile()) gives the file back.
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class URLFactory {
  /** The URL of spec; a platform path (no protocol) gives its file URL; null when spec is neither. */
  public static URL newURL(String spec) {
    try {
      return new URL(spec);
    } catch (MalformedURLException e) {
      if (spec == null || spec.isBlank() || !new File(spec).isAbsolute() && spec.matches("\\p{Alpha}[\\w+.-]*:.*"))
        return null;
      return newFileURL(spec);
    }
  }

  public static URL newURL(URL base, String relative) {
    try {
      return new URL(base, relative);
    } catch (MalformedURLException e) {
      return null;
    }
  }

  /** File URL of a platform path, made absolute; a trailing separator is kept. */
  public static URL newFileURL(String path) {
    boolean dir = path.endsWith("/") || path.endsWith(File.separator);
    String p = new File(path).getAbsolutePath().replace(File.separatorChar, '/');
    if (!p.startsWith("/")) p = "/" + p;
    if (dir && !p.endsWith("/")) p += "/";
    try {
      return new URL("file", "", p);
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(path, e);
    }
  }

  /** File URL of a directory path, ending in '/'. */
  public static URL newDirURL(String path) {
    return newFileURL(path.endsWith("/") || path.endsWith(File.separator) ? path : path + "/");
  }

  public static URL newJarURL(URL archive, String entry) {
    return newURL("jar:" + archive.toExternalForm() + "!/" + entry);
  }
}
