// Stand-in for JDeveloper's oracle.ide.net.URLTextField (host program): a text field holding a directory path;
// as an ActionListener (of a Browse button) it asks for the directory with a URLChooser.
package oracle.ide.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JTextField;

public class URLTextField extends JTextField implements ActionListener {
  /** The directory URL of the text, or null when it is blank. */
  public URL getURL() {
    String t = getText().trim();
    return t.isEmpty() ? null : URLFactory.newDirURL(t);
  }

  public void setURL(URL url) { setText(url == null ? "" : URLFileSystem.getPlatformPathName(url)); }

  public void actionPerformed(ActionEvent e) {
    URLChooser c = new URLChooser();
    c.setSelectionScope(1);
    c.setSelectedURL(getURL());
    if (c.showOpenDialog(this) == 0) setURL(c.getSelectedURL());
  }
}
