/*
 * Draws an "any" model group as a bold "any" label. The preferred size adds 20 px of width and 6
 * px of height around the label, and layout insets the label by 10 px and 3 px to match.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Font;

import org.w3c.dom.Element;

public class AnyModelGroup extends ModelGroup {
    private TextComponent name;
    
    
    public AnyModelGroup(Diagram diagram, Element element) {
        super(diagram, element);
        setForeground(Color.BLACK);
        
        name = new TextComponent(diagram);
        name.setText("any");
        name.setFont(GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
        add(name);
    }
    
    
    public int getPreferredWidth() {
        return name.getPreferredWidth() + 20;
    }
    
    public int getPreferredHeight() {
        return name.getPreferredHeight() + 6;
    }
    
    public void layout() {
        // These offsets mirror the padding added in the preferred size, so at preferred size the
        // label gets exactly its own preferred size.
        name.setBounds(10, 3, width - 20, height - 6);
    }
}
