// Stand-in for JDeveloper's oracle.ide.net.URLFileSystem (host program): file operations on URLs, done on the
// local file of a file: URL (read-only answers for other protocols).
package oracle.ide.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

public final class URLFileSystem {
  private static File file(URL url) {
    return url != null && "file".equals(url.getProtocol()) ? new File(url.getPath()) : null;
  }

  public static OutputStream openOutputStream(URL url) throws IOException {
    File f = file(url);
    if (f == null) throw new IOException("cannot write " + url);
    if (f.getParentFile() != null) f.getParentFile().mkdirs();
    return new FileOutputStream(f);
  }

  /** The URL of the containing directory, ending in '/'. */
  public static URL getParent(URL url) {
    String s = url.toExternalForm();
    if (s.endsWith("/")) s = s.substring(0, s.length() - 1);
    int i = s.lastIndexOf('/');
    return i < 0 ? null : URLFactory.newURL(s.substring(0, i + 1));
  }

  public static String getFileName(URL url) {
    String s = url.getPath();
    if (s.endsWith("/")) s = s.substring(0, s.length() - 1);
    return s.substring(s.lastIndexOf('/') + 1);
  }

  /** The extension with its dot (".xsd"), or null. */
  public static String getSuffix(URL url) {
    String name = getFileName(url);
    int i = name.lastIndexOf('.');
    return i < 0 ? null : name.substring(i);
  }

  public static URL convertSuffix(URL url, String oldSuffix, String newSuffix) {
    String s = url.toExternalForm();
    if (oldSuffix != null && s.endsWith(oldSuffix)) s = s.substring(0, s.length() - oldSuffix.length());
    return URLFactory.newURL(s + (newSuffix == null ? "" : newSuffix));
  }

  public static String getPlatformPathName(URL url) {
    File f = file(url);
    return f != null ? f.getPath() : url.toExternalForm();
  }

  public static boolean isLocal(URL url) {
    String s = url.toExternalForm();
    return s.startsWith("file:") || s.startsWith("jar:file:");
  }

  public static boolean isDirectory(URL url) { File f = file(url); return f != null && f.isDirectory(); }

  public static boolean exists(URL url) { File f = file(url); return f != null && f.exists(); }

  public static boolean canRead(URL url) { File f = file(url); return f != null && f.canRead(); }

  public static boolean canWrite(URL url) { File f = file(url); return f != null && f.canWrite(); }

  /** True when the file exists and is writable, or its nearest existing ancestor is a writable directory. */
  public static boolean canCreate(URL url) {
    File f = file(url);
    if (f == null) return false;
    if (f.exists()) return f.canWrite();
    File p = f.getAbsoluteFile().getParentFile();
    while (p != null && !p.exists()) p = p.getParentFile();
    return p != null && p.isDirectory() && p.canWrite();
  }

  /** True when url lies under the directory base. */
  public static boolean isBaseURLFor(URL base, URL url) {
    if (base == null || url == null) return false;
    String b = base.toExternalForm();
    if (!b.endsWith("/")) b += "/";
    return url.toExternalForm().startsWith(b);
  }

  /** The path of target relative to the directory of base (target's full form when they share no root). */
  public static String toRelativeSpec(URL target, URL base) {
    if (!target.getProtocol().equals(base.getProtocol())) return target.toExternalForm();
    String[] t = target.getPath().split("/", -1), b = getParent(base).getPath().split("/", -1);
    int i = 0;
    while (i < t.length - 1 && i < b.length - 1 && t[i].equals(b[i])) i++;
    StringBuilder sb = new StringBuilder();
    for (int j = i; j < b.length - 1; j++) sb.append("../");
    for (int j = i; j < t.length; j++) sb.append(t[j]).append(j < t.length - 1 ? "/" : "");
    return sb.toString();
  }
}
