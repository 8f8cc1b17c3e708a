// Stand-in for JDeveloper's oracle.ide.component.NewFilePanel (host program): asks for a new file's name and
// directory. A GridBag panel whose rows 0-3 are its own (vertical layout: name label, name field, directory label,
// directory field with Browse); subclasses add their rows below. getFileURL() checks the input.
package oracle.ide.component;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLTextField;
import oracle.ide.panels.TraversalException;

public class NewFilePanel extends JPanel {
  /** Last check of the URL a NewFilePanel is about to return. */
  public interface URLValidator {
    void validateNewFileURL(URL url) throws TraversalException;
  }

  private final JTextField nameField = new JTextField();
  private final URLTextField dirField = new URLTextField();
  private String extension = "", fileType = "File";
  private boolean enforceExtension;
  private URLValidator validator;

  public NewFilePanel() {
    super(new GridBagLayout());
    JLabel name = new JLabel("File Name:"), dir = new JLabel("Directory:");
    name.setDisplayedMnemonic('N');
    name.setLabelFor(nameField);
    dir.setDisplayedMnemonic('D');
    dir.setLabelFor(dirField);
    JButton browse = new JButton("Browse...");
    browse.setMnemonic('B');
    browse.addActionListener(dirField);
    Insets gap = new Insets(10, 0, 2, 0), none = new Insets(0, 0, 0, 0);
    int w = GridBagConstraints.WEST, c = GridBagConstraints.CENTER, h = GridBagConstraints.HORIZONTAL;
    add(name, new GridBagConstraints(0, 0, 2, 1, 0, 0, w, GridBagConstraints.NONE, none, 0, 0));
    add(nameField, new GridBagConstraints(0, 1, 2, 1, 1, 0, c, h, none, 0, 0));
    add(dir, new GridBagConstraints(0, 2, 2, 1, 0, 0, w, GridBagConstraints.NONE, gap, 0, 0));
    add(dirField, new GridBagConstraints(0, 3, 1, 1, 1, 0, c, h, new Insets(0, 0, 0, 5), 0, 0));
    add(browse, new GridBagConstraints(1, 3, 1, 1, 0, 0, c, GridBagConstraints.NONE, none, 0, 0));
  }

  /** 1 = vertical (labels above fields). */
  public int getLayoutOrientation() { return 1; }

  public void setSupportsAutoFill(boolean autoFill) {}

  public void setFileExtension(String ext) { extension = ext == null ? "" : ext; }

  public void setFileType(String type) { fileType = type; }

  public void setEnforceFileExtension(boolean enforce) { enforceExtension = enforce; }

  public void setDirectoryURL(URL dir) { dirField.setURL(dir); }

  public void setFileName(String name) { nameField.setText(name == null ? "" : name + extension); }

  public void setCanOverwriteOpenNodes(boolean canOverwrite) {}

  public void setNewFileURLValidator(URLValidator v) { validator = v; }

  /** The new file's URL; refuses a blank or path-like name, a bad directory, or what the validator refuses. */
  public URL getFileURL() throws TraversalException {
    String title = "New " + fileType, name = nameField.getText().trim();
    if (name.isEmpty()) throw new TraversalException("Please enter a file name.", title);
    if (name.contains("/") || name.contains(File.separator))
      throw new TraversalException("The file name must not contain a path: " + name, title);
    URL dir = dirField.getURL();
    if (dir == null || URLFileSystem.exists(dir) && !URLFileSystem.isDirectory(dir) || !URLFileSystem.canCreate(dir))
      throw new TraversalException("Please enter a directory where the file can be created.", title);
    if (enforceExtension && !name.toLowerCase().endsWith(extension.toLowerCase())) name += extension;
    URL url = URLFactory.newURL(dir, name);
    if (validator != null) validator.validateNewFileURL(url);
    return url;
  }
}
