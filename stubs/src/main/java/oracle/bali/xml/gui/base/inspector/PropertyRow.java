// Stand-in for JDeveloper's oracle.bali.xml.gui.base.inspector.PropertyRow (host program): one attribute row of a
// property model (set, or allowed by the grammar): its XmlKey and display name; a group's header row has no key.
package oracle.bali.xml.gui.base.inspector;

import oracle.bali.xml.metadata.XmlKey;

public class PropertyRow {
  private final XmlKey key;
  private final String displayName;

  public PropertyRow(XmlKey key, String displayName) {
    this.key = key;
    this.displayName = displayName != null ? displayName : key.getLocalName();
  }

  public XmlKey getXmlKey() { return key; }

  public String getDisplayName() { return displayName; }

  public String getNamespace() {
    String ns = key.getNamespace();
    return ns == null || ns.isEmpty() ? null : ns;
  }

  public String getLocalName() { return key.getLocalName(); }
}
