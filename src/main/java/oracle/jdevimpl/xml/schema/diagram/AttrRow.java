/*
 * One table row for an attribute: an optional name label in column 0 and an AttrEditor for the
 * value in the last column. The row height is the taller of the two cells.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Insets;

import org.w3c.dom.Attr;

public class AttrRow implements Row {
    private boolean showName;
    
    private TextComponent label;
    private AttrEditor editor;
    
    
    public AttrRow(Diagram diagram, Attr attr, boolean showName) {
        this.showName = showName;
        
        if (showName) {
            label = new TextComponent(diagram);
        }
        editor = new AttrEditor(diagram, attr);
        editor.setInsets(new Insets(2, 3, 2, 3));
        
        setAttr(attr);
    }
    
    
    /**
     * When the name is shown, attr must be non-null because its name is read directly.
     */
    public void setAttr(Attr attr) {
        if (showName) {
            label.setText(attr.getName());
            label.setInsets(new Insets(2, 3, 2, 3));
        }
        editor.setAttr(attr);
    }
    
    
    public int getRowHeight() {
        if (showName) {
            return Math.max(label.getPreferredHeight(), editor.getPreferredHeight());
        } else {
            return editor.getPreferredHeight();
        }
    }
    
    public int getColumnCount() {
        // Two columns when the label exists, otherwise one.
        return label != null ? 2 : 1;
    }
    
    public DiagramComponent getColumn(int column) {
        // Without a label, or for any index other than 0, the editor is returned.
        return label != null && column == 0 ? label : editor;
    }
    
    public String getLastError() {
        return (editor != null) ? editor.getLastError() : null;
    }
    
    public final EditableTextComponent getFavoriteEditor() {
        return editor;
    }
}
