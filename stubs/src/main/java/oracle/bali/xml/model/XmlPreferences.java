// Stand-in for JDeveloper's oracle.bali.xml.model.XmlPreferences (host program): names of context preferences.
package oracle.bali.xml.model;

public final class XmlPreferences {
  public static final String SHOW_EXPERT_ITEMS = "showExpertItems";

  private XmlPreferences() {}
}
