// Stand-in for the Oracle XDK's oracle.xml.xqxp.functions.OXMLFunction: an XQuery extension function.
package oracle.xml.xqxp.functions;

import oracle.xml.xqxp.XQException;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;

public abstract class OXMLFunction {
  public abstract String getFunctionName();

  public abstract int getNumberArgs();

  public abstract OXMLSequenceType getArgType(int index);

  public abstract OXMLSequenceType getReturnType();

  public abstract OXMLSequence invoke(OXMLFunctionContext ctx, OXMLSequence[] args) throws XQException;
}
