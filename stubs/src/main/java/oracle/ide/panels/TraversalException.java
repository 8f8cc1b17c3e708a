// Stand-in for JDeveloper's oracle.ide.panels.TraversalException (host program): a panel refusing its input, with
// the message to show.
package oracle.ide.panels;

import java.awt.Component;

import javax.swing.JOptionPane;

public class TraversalException extends Exception {
  private final String title;

  public TraversalException(String message, String title) {
    super(message);
    this.title = title;
  }

  public void showMessageDialog(Component parent) {
    JOptionPane.showMessageDialog(parent, getMessage(), title, JOptionPane.ERROR_MESSAGE);
  }
}
