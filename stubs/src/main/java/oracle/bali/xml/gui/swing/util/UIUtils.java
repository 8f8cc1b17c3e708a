// Stand-in for JDeveloper's oracle.bali.xml.gui.swing.util.UIUtils (host program): layout helpers.
package oracle.bali.xml.gui.swing.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public final class UIUtils {
  private UIUtils() {}

  /** A container that lays out the components added to it as rows of label/field pairs (fields take the width). */
  public static Container createLabelFieldContainer() {
    return new JPanel(new GridBagLayout()) {
      protected void addImpl(Component c, Object constraints, int index) {
        if (constraints == null) {
          int n = getComponentCount(), col = n % 2;
          constraints = new GridBagConstraints(col, n / 2, 1, 1, col, 0, GridBagConstraints.WEST,
              col == 1 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE,
              new Insets(0, 0, 5, col == 0 ? 10 : 0), 0, 0);
        }
        super.addImpl(c, constraints, index);
      }
    };
  }
}
