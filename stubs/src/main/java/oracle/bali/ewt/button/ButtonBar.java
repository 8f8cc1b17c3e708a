// Stand-in for JDeveloper's oracle.bali.ewt.button.ButtonBar (host program): a row of equally sized buttons.
package oracle.bali.ewt.button;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class ButtonBar extends JPanel {
  public ButtonBar() { super(new GridLayout(1, 0, 5, 0)); }
}
