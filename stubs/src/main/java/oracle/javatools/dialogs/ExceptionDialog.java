// Stand-in for JDeveloper's oracle.javatools.dialogs.ExceptionDialog (host program): shows an exception and its
// stack trace (printed as well; headless: printed only).
package oracle.javatools.dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class ExceptionDialog {
  public static void showExceptionDialog(Component parent, Throwable t) {
    t.printStackTrace();
    if (GraphicsEnvironment.isHeadless()) return;
    StringWriter trace = new StringWriter();
    t.printStackTrace(new PrintWriter(trace));
    JScrollPane details = new JScrollPane(new JTextArea(trace.toString()));
    details.setPreferredSize(new Dimension(600, 250));
    JOptionPane.showMessageDialog(parent, new Object[] { String.valueOf(t.getMessage()), details },
        "Exception: " + t.getClass().getSimpleName(), JOptionPane.ERROR_MESSAGE);
  }
}
