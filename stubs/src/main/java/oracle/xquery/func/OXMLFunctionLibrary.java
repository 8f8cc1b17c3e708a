// Stand-in for the Oracle XDK's oracle.xquery.func.OXMLFunctionLibrary: the extension functions of one namespace.
package oracle.xquery.func;

import oracle.xml.xqxp.functions.OXMLFunction;

public abstract class OXMLFunctionLibrary {
  public abstract String getNamespace();

  /** The function of that name and number of arguments, or null. */
  public abstract OXMLFunction getFunction(String name, int argCount);
}
