// Stand-in for JDeveloper's oracle.ide.util.ArrayResourceBundle (host program): a ResourceBundle whose keys are the
// indexes of getContents(); an index missing in a locale's bundle is looked up in its parent. Icons and images are
// class resources named relative to the bundle's class; a one-letter string read as an Integer is its key code.
package oracle.ide.util;

import java.awt.Image;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public abstract class ArrayResourceBundle extends ResourceBundle {
  protected abstract Object[] getContents();

  private Object lookup(int key, boolean wantBundle) {
    Object[] c = getContents();
    if (key >= 0 && key < c.length && c[key] != null) return wantBundle ? this : c[key];
    return parent instanceof ArrayResourceBundle ? ((ArrayResourceBundle) parent).lookup(key, wantBundle) : null;
  }

  protected Object handleGetObject(String key) {
    try {
      return lookup(Integer.parseInt(key), false);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  public Enumeration<String> getKeys() {
    return Collections.enumeration(IntStream.range(0, getContents().length).mapToObj(String::valueOf)
        .collect(Collectors.toList()));
  }

  public String getStringImpl(int key) {
    Object o = lookup(key, false);
    return o == null ? null : o.toString();
  }

  public char getCharImpl(int key) {
    String s = getStringImpl(key);
    return s == null || s.isEmpty() ? 0 : s.charAt(0);
  }

  public char getMnemonicImpl(int key) { return getCharImpl(key); }

  public Integer getIntegerImpl(int key) {
    Object o = lookup(key, false);
    if (o == null || o instanceof Integer) return (Integer) o;
    String s = o.toString();
    return s.length() == 1 ? Integer.valueOf(Character.toUpperCase(s.charAt(0))) : Integer.valueOf(s.trim());
  }

  public String formatImpl(int key, Object... params) {
    String s = getStringImpl(key);
    return s == null ? null : MessageFormat.format(s, params);
  }

  public Image getImageImpl(int key) {
    ImageIcon icon = (ImageIcon) getIconImpl(key);
    return icon == null ? null : icon.getImage();
  }

  public Icon getIconImpl(int key) {
    Object o = lookup(key, false);
    if (o instanceof Icon) return (Icon) o;
    if (o == null) return null;
    URL url = lookup(key, true).getClass().getResource(o.toString());
    return url == null ? null : new ImageIcon(url);
  }
}
