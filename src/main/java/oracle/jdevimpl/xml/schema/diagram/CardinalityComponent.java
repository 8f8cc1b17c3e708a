/*
 * Shows an element's occurrence range, such as a minimum and maximum, as a small borderless label
 * next to it in a model. Each setter rebuilds the text and decides visibility, and the label hides
 * and takes no space unless the range goes beyond one.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.text.MessageFormat;

import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

/**
 * Quantifier component to show the cardinality of an element in the context of
 * models.
 *
 */
public class CardinalityComponent
  extends TextComponent {

  /* Instance Attributes */

   private int minimum;
   private int maximum;

  /**
   * This sentinel for maximum is shown as a symbol instead of a number in updateText.
   */
  public static final int UNBOUNDED = -1;


  /**
   * Construct a cardinality component.
   */
  public CardinalityComponent(Diagram diagram) {
    super(diagram);

    setFont(GraphicsUtils.getCardinalityFont());
    setForeground(GraphicsUtils.CARDINALITY_COLOR);
    setShowBorder(false);
  }

  public int getPreferredWidth() {
    if (showCardinality()) {
      return super.getPreferredWidth();
    }
    return 0;
  }

  public int getPreferredHeight() {
    if (showCardinality()) {
      return super.getPreferredHeight();
    }
    return 0;
  }

  public void setMinimum(int minimum) {
    // Each setter rebuilds the text on its own, so after only one of the two calls the label
    // reflects the old value of the other field (0 initially).
    this.minimum = minimum;
    updateText();
    setVisible(showCardinality());
  }

  public void setMaximum(int maximum) {
    this.maximum = maximum;
    updateText();
    setVisible(showCardinality());
  }

  private boolean showCardinality() {
    // For example, 0..1 and 1..1 are hidden, 1..5 is shown, and 0 with UNBOUNDED is shown.
    return ((minimum > 1) || (maximum > 1) || (maximum == UNBOUNDED));
  }

  private void updateText() {
    String min = String.valueOf(minimum);
    String max = maximum == UNBOUNDED ? "\u221e"
                                      : String.valueOf(maximum);
    // The pattern comes from the resource bundle; the minimum and maximum strings are passed as
    // its first and second arguments.
    MessageFormat formatter =
      new MessageFormat(XmlSchemaArb.getString(XmlSchemaArb.CARDINALITY_FORMAT));
    setText(formatter.format(new Object[]{min, max}));
  }

}
