// Stand-in for JDeveloper's oracle.ide.controls.SortedComboBoxModel (host program): a combo box model kept in
// the order of the items' strings.
package oracle.ide.controls;

import javax.swing.DefaultComboBoxModel;

public class SortedComboBoxModel extends DefaultComboBoxModel {
  public void addElement(Object item) {
    int i = 0;
    while (i < getSize() && String.valueOf(getElementAt(i)).compareTo(String.valueOf(item)) <= 0) i++;
    insertElementAt(item, i);
  }
}
