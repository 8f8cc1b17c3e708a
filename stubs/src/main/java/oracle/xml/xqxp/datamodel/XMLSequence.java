// Stand-in for the Oracle XDK's oracle.xml.xqxp.datamodel.XMLSequence: a query result, read with next().
package oracle.xml.xqxp.datamodel;

public interface XMLSequence {
  boolean next();

  XMLItem getCurrentItem();
}
