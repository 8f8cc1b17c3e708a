/*
 * Offers the derivation choices of a complexType, which are type, extends and restricts, in a list
 * editor. The choices and the current value are kept as bit-flag integers and shown as text from
 * the resource bundle. getTextForValue and getValueFromText convert between the two in each
 * direction. While the value is unknown, the editor takes no space in the diagram.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.util.ArrayList;

import oracle.jdevimpl.xml.schema.SchemaConstants;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

/**
 * ListComponent wrapper for the derivation editor of a complexType.
 *
 */
public class DerivationEditor extends ListComponent {

  /* Constants */

  public static final int DERIVATION_UNKNOWN = 0;
  /**
   * These are powers of two, so allowed choices can be OR'ed together and tested bit by bit in
   * setPossibleValues. DERIVATION_UNKNOWN is 0 and sets no bit.
   */
  public static final int DERIVATION_TYPE = 1;
  public static final int DERIVATION_EXTENSION = 2;
  public static final int DERIVATION_RESTRICTION = 4;
  
  /* Instance Attributes */

  private int value;

  public DerivationEditor(Diagram diagram) {
    // By default extension and restriction are offered, and the value starts unknown.
    this(diagram, DERIVATION_EXTENSION | DERIVATION_RESTRICTION);
  }

  public DerivationEditor(Diagram diagram, int possibleValues) {
    this(diagram, possibleValues, DERIVATION_UNKNOWN);
  }

  public DerivationEditor(Diagram diagram, int possibleValues, int value) {
    super(diagram, false);
    // The items are set before the value so the list exists when the text is shown.
    setPossibleValues(possibleValues);
    setValue(value);
  }

  public int getPreferredWidth() {
    // An unknown value gives a zero size, which lets ComplexTypeDefinition's layout hand the whole
    // row to the type editor.
    if (value != DERIVATION_UNKNOWN)
      return super.getPreferredWidth();
    return 0;
  }

  public int getPreferredHeight() {
    if (value != DERIVATION_UNKNOWN)
      return super.getPreferredHeight();
    return 0;
  }

  public void setValue(int value) {
    this.value = value;
    // An unknown or unlisted value gets null text from getTextForValue.
    setText(this.getTextForValue(value));
  }

  public int getValue() {
    return value;
  }

  public void setPossibleValues(int possibleValues) {
    // Items are always added in the order type, extends, restricts, whatever the order of the
    // flags. For example, 6 (extension 2 | restriction 4) gives extends and restricts.
    ArrayList itemList = new ArrayList(3);
    if ((possibleValues & DERIVATION_TYPE) == DERIVATION_TYPE) {
      itemList.add(getTextForValue(DERIVATION_TYPE));
    }
    if ((possibleValues & DERIVATION_EXTENSION) == DERIVATION_EXTENSION) {
      itemList.add(getTextForValue(DERIVATION_EXTENSION));
    }
    if ((possibleValues & DERIVATION_RESTRICTION) == DERIVATION_RESTRICTION) {
      itemList.add(getTextForValue(DERIVATION_RESTRICTION));
    }
    setItems((String[])itemList.toArray(new String[0]));
  }

  protected String getEditorValue() {
    String text = super.getEditorValue();
    // Reading the editor value also updates value, so getValue reflects the user's pick; text that
    // matches no choice becomes DERIVATION_UNKNOWN.
    value = getValueFromText(text);
    return text;
  }

  
  public void setValueFromReferenceType(int refType) {
    // Reference kinds that this switch does not list map to DERIVATION_UNKNOWN, which hides the
    // editor.
    switch(refType) {
      case SchemaConstants.REFERENCE_TYPE_RESTRICTION_BASE:
        setValue(DERIVATION_RESTRICTION);
        break;
      case SchemaConstants.REFERENCE_TYPE_EXTENSION_BASE:
        setValue(DERIVATION_EXTENSION);
        break;
      case SchemaConstants.REFERENCE_TYPE_ELEMENT_TYPE:
        setValue(DERIVATION_TYPE);
        break;
      default:
        setValue(DERIVATION_UNKNOWN);
        break;
    }
  }

  private String getTextForValue(int value) {
    switch (value) {
      case DERIVATION_TYPE:
        return XmlSchemaArb.getString(XmlSchemaArb.TYPE);
      case DERIVATION_EXTENSION:
        return XmlSchemaArb.getString(XmlSchemaArb.EXTENDS);
      case DERIVATION_RESTRICTION:
        return XmlSchemaArb.getString(XmlSchemaArb.RESTRICTS);
      default:
        return null;
    }
  }

  private int getValueFromText(String text) {
    // The comparison is against the same localized strings that getTextForValue returns, so the
    // two methods stay inverse.
    if (XmlSchemaArb.getString(XmlSchemaArb.TYPE).equals(text)) {
      return DERIVATION_TYPE;
    }
    if (XmlSchemaArb.getString(XmlSchemaArb.EXTENDS).equals(text)) {
      return DERIVATION_EXTENSION;
    }
    if (XmlSchemaArb.getString(XmlSchemaArb.RESTRICTS).equals(text)) {
      return DERIVATION_RESTRICTION;
    }
    return DERIVATION_UNKNOWN;
  }

}
