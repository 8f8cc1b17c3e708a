// Stand-in for JDeveloper's oracle.javatools.util.ModelUtil (host program).
package oracle.javatools.util;

public final class ModelUtil {
  public static boolean hasLength(String s) { return s != null && !s.isEmpty(); }
}
