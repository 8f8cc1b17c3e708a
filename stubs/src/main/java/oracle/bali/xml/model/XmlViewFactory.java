// Stand-in for JDeveloper's oracle.bali.xml.model.XmlViewFactory (host program): makes the view of a model for a
// usage (XmlContext.getView); by default an unfiltered FilteredView.
package oracle.bali.xml.model;

import oracle.bali.xml.model.view.FilteredView;

public class XmlViewFactory {
  public XmlView createView(XmlModel model, XmlUsage usage) { return new FilteredView(); }
}
