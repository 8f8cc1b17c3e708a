// Stand-in for the Oracle XDK's oracle.xml.xqxp.datamodel.OXMLSequenceType: the declared type of an extension
// function's argument or result, held as the Saxon sequence type it hands on to.
package oracle.xml.xqxp.datamodel;

import net.sf.saxon.value.SequenceType;

public class OXMLSequenceType {
  public static final OXMLSequenceType ITEM_ONE = new OXMLSequenceType(SequenceType.SINGLE_ITEM);
  public static final OXMLSequenceType TSTRING = new OXMLSequenceType(SequenceType.SINGLE_STRING);
  public static final OXMLSequenceType NODE_ZERO_OR_MORE = new OXMLSequenceType(SequenceType.NODE_SEQUENCE);
  private static final OXMLSequenceType STRING_ZERO_OR_MORE = new OXMLSequenceType(SequenceType.STRING_SEQUENCE);

  private final SequenceType type;

  private OXMLSequenceType(SequenceType type) { this.type = type; }

  public SequenceType getSaxonType() { return type; }

  /** The stand-in knows one form: (4, 1), xs:string*. */
  public static OXMLSequenceType getConstantType(int type, int occurrence) {
    if (type == 4 && occurrence == 1) return STRING_ZERO_OR_MORE;
    throw new IllegalArgumentException("Unknown sequence type " + type + "/" + occurrence);
  }
}
