// Stand-in for the Oracle XDK's oracle.xml.xqxp.functions.OXMLFunctionContext: makes an extension
// function's results.
package oracle.xml.xqxp.functions;

import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequence;

public class OXMLFunctionContext {
  public OXMLSequence createSequence() { return new OXMLSequence(); }

  public OXMLItem createItem() { return new OXMLItem(null); }
}
