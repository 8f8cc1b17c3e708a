// Stand-in for JDeveloper's oracle.bali.share.nls.StringUtils (host program): '&' mnemonic markers in labels.
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

public final class StringUtils {
  private StringUtils() {}

  /** The text without its first '&amp;' marker ("&amp;&amp;" stands for a literal ampersand). */
  public static String stripMnemonic(String text) {
    int i = mnemonicIndex(text);
    return i < 0 ? text.replace("&&", "&") : (text.substring(0, i) + text.substring(i + 1)).replace("&&", "&");
  }

  /** The key code of the character after the '&amp;' marker, or 0 when there is none. */
  public static int getMnemonicKeyCode(String text) {
    int i = mnemonicIndex(text);
    return i < 0 ? 0 : KeyEvent.getExtendedKeyCodeForChar(text.charAt(i + 1));
  }

  private static int mnemonicIndex(String text) {
    if (text == null) return -1;
    for (int i = 0; i < text.length() - 1; i++) {
      if (text.charAt(i) == '&') {
        if (text.charAt(i + 1) != '&') return i;
        i++;
      }
    }
    return -1;
  }
}
