// Stand-in for JDeveloper's oracle.bali.xml.gui.jdev.JDevViewHostedGui (host program): a GUI hosted in an IDE view.
package oracle.bali.xml.gui.jdev;

import oracle.ide.view.View;

public interface JDevViewHostedGui {
  void setOwningJDevView(View view);

  View getOwningJDevView();
}
