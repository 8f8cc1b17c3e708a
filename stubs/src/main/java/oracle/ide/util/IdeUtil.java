// Stand-in for JDeveloper's oracle.ide.util.IdeUtil (host program): the IDE's file encoding (IANA name).
package oracle.ide.util;

public final class IdeUtil {
  public static String getIdeIanaEncoding() { return "UTF-8"; }
}
