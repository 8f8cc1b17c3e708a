// Stand-in for JDeveloper's oracle.bali.xml.model.event.XmlModelListener (host program): told of model events.
package oracle.bali.xml.model.event;

import oracle.bali.xml.model.XmlModelEvent;

public interface XmlModelListener extends java.util.EventListener {
  void modelChanged(XmlModelEvent event);
}
