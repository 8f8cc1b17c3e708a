// Stand-in for JDeveloper's oracle.bali.ewt.dialog.JEWTDialog (host program): a modal JDialog with a content
// component and an OK/Cancel/Help button row; dismissDialog closes it unless an override returns early.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class JEWTDialog extends JDialog {
  public static final int BUTTON_OK = 1, BUTTON_CANCEL = 2, BUTTON_HELP = 4;

  private final JPanel contentHolder = new JPanel(new BorderLayout());
  private final JButton okButton = new JButton("OK");
  private Component content;
  private Dimension preferred;
  private boolean cancelled = true;

  public JEWTDialog(Frame parent, String title, int buttons) {
    super(parent, title, true);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { dismissDialog(true); }
    });
    JPanel bar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    if ((buttons & BUTTON_HELP) != 0) bar.add(new JButton("Help"));
    if ((buttons & BUTTON_OK) != 0) {
      okButton.addActionListener(e -> dismissDialog(false));
      bar.add(okButton);
      getRootPane().setDefaultButton(okButton);
    }
    if ((buttons & BUTTON_CANCEL) != 0) {
      JButton cancel = new JButton("Cancel");
      cancel.addActionListener(e -> dismissDialog(true));
      bar.add(cancel);
      getRootPane().registerKeyboardAction(e -> dismissDialog(true),
          KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    contentHolder.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
    getContentPane().add(contentHolder, BorderLayout.CENTER);
    getContentPane().add(bar, BorderLayout.SOUTH);
  }

  public Component getContent() { return content; }

  public void setContent(Component c) {
    if (content != null) contentHolder.remove(content);
    content = c;
    if (c != null) contentHolder.add(c, BorderLayout.CENTER);
  }

  public void setPreferredSize(int width, int height) { preferred = new Dimension(width, height); }

  public void setOKButtonEnabled(boolean enabled) { okButton.setEnabled(enabled); }

  /** Closes the dialog; an override that returns without calling super keeps it open. */
  protected void dismissDialog(boolean cancelled) {
    this.cancelled = cancelled;
    setVisible(false);
  }

  /** Shows the dialog modally; true when it was closed with OK. */
  public boolean runDialog() {
    cancelled = true;
    pack();
    if (preferred != null) setSize(Math.max(getWidth(), preferred.width), Math.max(getHeight(), preferred.height));
    setLocationRelativeTo(getOwner());
    setVisible(true);
    dispose();
    return !cancelled;
  }
}
