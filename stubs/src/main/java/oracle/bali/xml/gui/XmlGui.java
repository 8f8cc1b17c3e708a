// Stand-in for JDeveloper's oracle.bali.xml.gui.XmlGui (host program): a user interface over an XmlView. It listens
// to the view, so each committed change or selection change reaches handleModelChangeEvent; the host tells it
// when it is shown or hidden (setShown).
package oracle.bali.xml.gui;

import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.event.XmlModelListener;

public class XmlGui {
  private final XmlView view;
  private final XmlModelListener listener = this::handleModelChangeEvent;
  private boolean shown;

  public XmlGui(XmlView view) {
    this.view = view;
    view.addModelListener(listener);
  }

  public XmlView getView() { return view; }

  public void dispose() { view.removeModelListener(listener); }

  /** Called by the host when the GUI's component is shown (true) or hidden (false). */
  public void setShown(boolean shown) {
    if (this.shown == shown) return;
    this.shown = shown;
    if (shown) handleShown(); else handleHidden();
  }

  protected void handleShown() {}

  protected void handleHidden() {}

  protected void handleModelChangeEvent(XmlModelEvent event) {}
}
