// Stand-in for the Oracle XDK's oracle.xml.xqxp.datamodel.OXMLSequence: a list of items with a cursor
// (next() moves to the first item, then on).
package oracle.xml.xqxp.datamodel;

import java.util.ArrayList;
import java.util.List;

public class OXMLSequence implements XMLSequence {
  private final List<OXMLItem> items = new ArrayList<>();
  private int pos = -1;

  public boolean next() { return ++pos < items.size(); }

  public OXMLItem getCurrentItem() { return pos >= 0 && pos < items.size() ? items.get(pos) : null; }

  public OXMLItem getItem() { return getCurrentItem(); }

  public void appendItem(OXMLItem item) { items.add(item); }

  public List<OXMLItem> getItems() { return items; }
}
