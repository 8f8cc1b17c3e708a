/*
 * Diagram box for an anyAttribute schema element, showing an icon followed by a fixed label. The
 * constructor adds the label and image children and then calls update, which refreshes both from
 * getIcon and getName. Preferred width is the sum of the children plus insets, clamped to the
 * range 60 to 200. layout places the image at the left and gives the label the remaining width.
 * Marking the box as inherited switches its background to the reference color.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Insets;

import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class AnyAttribute extends HierarchalSchemaComponent {
    private ImageComponent image;
    private TextComponent name;
    
    private boolean inherited;
    
    private static final int MINIMUM_WIDTH = 60;
    private static final int MAXIMUM_WIDTH = 200;
    
    
    public AnyAttribute(Diagram diagram, Element element) {
        super(diagram, element);
        
        setForeground(Color.BLACK);
        
        name = new TextComponent(diagram);
        name.setInsets(new Insets(1, 1, 1, 1));
        add(name);
        
        image = new ImageComponent(diagram);
        add(image);
        
        update();
    }
    
    public void setInherited(boolean inherited) {
        this.inherited = inherited;
        setBackground(inherited ? GraphicsUtils.REFERENCE_COLOR : Color.WHITE);
    }
    
    public boolean isInherited() {
        return inherited;
    }

    public int getPreferredWidth() {
        // Example: image 16, label 100 and insets 2 + 2 give 120. A sum of 300 becomes 200, and 30
        // becomes 60.
        int width = image.getPreferredWidth() + name.getPreferredWidth() + insets.left + insets.right;
        
        width = Math.max(width, MINIMUM_WIDTH);
        width = Math.min(width, MAXIMUM_WIDTH);
        
        return width;
    }
    
    public int getPreferredHeight() {
        return Math.max(image.getPreferredHeight(), name.getPreferredHeight()) + insets.top + insets.bottom;
    }
    
    public void layout() {
        // The image width is capped at the inner width, so a box narrower than the icon does not
        // draw outside itself.
        int imageWidth = Math.min(image.getPreferredWidth(), width - insets.left - insets.right);
        image.setBounds(insets.left, insets.top, imageWidth, height - insets.top - insets.bottom);
        
        // Clamped at zero so that the label never receives a negative width when the image fills
        // the box.
        int nameWidth = Math.max(0, width - imageWidth - insets.left - insets.right);
        name.setBounds(insets.left + imageWidth, insets.top, nameWidth, height - insets.top - insets.bottom);
    }
    
    public void update() {
        super.update();
        // The null checks make update harmless if it runs before the constructor has assigned the
        // children.
        if (image != null) {
            image.setImage(XmlSchemaArb.getInstance(), getIcon());
        }
        if (name != null) {
            name.setText(getName());
        }
    }
    
    /**
     * Uses the unqualified name attribute, falls back to ref, and returns null when neither is
     * present.
     */
    protected Attr getNameAttr() {
        Attr attr = element.getAttributeNodeNS(null, "name");
        if (attr == null)
        {
            attr = element.getAttributeNodeNS(null, "ref");
        }
        return attr;
    }
    
    protected boolean isNameEditable() {
        return false;
    }
    
    /**
     * The label is always "anyAttribute", whatever attributes the element carries, which matches
     * it not being editable.
     */
    protected String getName() {
        return "anyAttribute";
    }
    
    protected int getIcon() {
        return XmlSchemaArb.ANY_ATTRIBUTE_ICON;
    }
}
