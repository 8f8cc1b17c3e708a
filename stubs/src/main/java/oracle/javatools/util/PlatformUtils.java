// Stand-in for JDeveloper's oracle.javatools.util.PlatformUtils (host program).
package oracle.javatools.util;

public final class PlatformUtils {
  public static boolean isMac() { return System.getProperty("os.name", "").startsWith("Mac"); }
}
