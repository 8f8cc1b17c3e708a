// Stand-in for JDeveloper's oracle.bali.xml.model.event.XmlModelAdapter (host program): an XmlModelListener
// that ignores events.
package oracle.bali.xml.model.event;

import oracle.bali.xml.model.XmlModelEvent;

public class XmlModelAdapter implements XmlModelListener {
  public void modelChanged(XmlModelEvent event) {}
}
