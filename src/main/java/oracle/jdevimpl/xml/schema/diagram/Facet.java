/*
 * Shows one facet element as a row: its local name in a label cell and an editor for its "value"
 * attribute, split by a vertical line. The label cell's width comes from the enclosing
 * FacetContainer, so the dividers of all rows in that container line up; the parent must therefore
 * be a FacetContainer.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import oracle.jdevimpl.xml.schema.ProxyElement;

import org.w3c.dom.Element;

public class Facet extends DiagramSchemaComponent {
  private TextComponent label;
  private AttrEditor value;
  
  public Facet(Diagram diagram, Element element) {
    super(diagram, element);
    setBackground(Color.WHITE);
    
    label = new TextComponent(diagram);
    label.setText(element.getLocalName());
    label.setInsets(new Insets(1,5,1,3));
    add(label);
    
    value = new AttrEditor(diagram);
    value.setInsets(new Insets(1,3,1,5));
    add(value);

    update();
  }

  public TextComponent getLabel() {
    return label;
  }

  /**
   * Rebinds the editor to the current attribute and allows editing unless the element is a
   * ProxyElement flagged external.
   */
  public void update() {
    value.setAttr(element.getAttributeNodeNS(null, "value"));
    boolean editable = (!(element instanceof ProxyElement)) || !((ProxyElement)element).isExternal();
    value.setEditable(editable);
  }

  public int getPreferredWidth() {
    // The extra 1 is the one-pixel column where paintComponent draws the divider.
    return insets.left + insets.right +((FacetContainer)parent).getLabelWidth() + value.getPreferredWidth() + 1;
  }
  
  public int getPreferredHeight() {
    return insets.top + insets.bottom + Math.max(label.getPreferredHeight(), value.getPreferredHeight());
  }

  public void layout() {
    int w = width - insets.left - insets.right;
    int labelWidth = ((FacetContainer)parent).getLabelWidth();
    label.setBounds(insets.left, insets.top, labelWidth, height);
    // The value cell starts one pixel past the label and takes the rest; e.g. width 100, zero side
    // insets and label width 40 give a value cell at 41 that is 59 wide.
    value.setBounds(insets.left + labelWidth + 1, insets.top, w - labelWidth - 1, height);
  }

  
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Color oldColor = g.getColor();
    g.setColor(Color.BLACK);
    int x = insets.left + label.getWidth();
    // Draws into the one-pixel gap that layout leaves between the label and value cells.
    g.drawLine(x, 0, x, height-1);
    g.setColor(oldColor);
  }
  
  protected EditableTextComponent getFavoriteEditor() {
    return value;
  }
}
