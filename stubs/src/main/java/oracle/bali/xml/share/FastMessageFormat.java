// Stand-in for JDeveloper's oracle.bali.xml.share.FastMessageFormat (host program): fills {0}, {1}... in a pattern.
package oracle.bali.xml.share;

public final class FastMessageFormat {
  private FastMessageFormat() {}

  public static String formatMessage(String pattern, Object... args) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < pattern.length(); i++) {
      int end = pattern.indexOf('}', i);
      if (pattern.charAt(i) == '{' && end > i + 1 && pattern.substring(i + 1, end).matches("\\d+")
          && Integer.parseInt(pattern.substring(i + 1, end)) < args.length) {
        b.append(args[Integer.parseInt(pattern.substring(i + 1, end))]);
        i = end;
      } else b.append(pattern.charAt(i));
    }
    return b.toString();
  }
}
