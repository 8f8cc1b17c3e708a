// Stand-in for JDeveloper's oracle.bali.xml.model.XmlUsage (host program): where a view or GUI of a model is used.
package oracle.bali.xml.model;

public enum XmlUsage { EXPLORER, LAYOUT_EDITOR, PROPERTY_INSPECTOR }
