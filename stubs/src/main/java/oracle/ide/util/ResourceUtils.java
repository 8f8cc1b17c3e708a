// Stand-in for JDeveloper's oracle.ide.util.ResourceUtils (host program): a label text with an '&' mnemonic
// marker, set on the label that labels the given component.
package oracle.ide.util;

import java.awt.Component;

import javax.swing.JLabel;

import oracle.bali.share.nls.StringUtils;

public final class ResourceUtils {
  public static void resLabel(JLabel label, Component labelFor, String text) {
    label.setText(StringUtils.stripMnemonic(text));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    label.setLabelFor(labelFor);
  }
}
