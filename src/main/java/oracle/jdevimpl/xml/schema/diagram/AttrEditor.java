/*
 * In-place text editor for one DOM attribute value on the schema diagram. setAttr keeps the
 * diagram's node-to-component map in step with the bound attribute. startEditing selects and
 * scrolls to the enclosing schema component before editing begins. stopEditing validates a changed
 * value through the view's metadata resolver and commits it in a model transaction, or else
 * cancels. Invalid values show an error dialog and reopen editing later on the event thread, and
 * an empty value removes the attribute.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Rectangle;
import java.awt.Shape;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlView;
import oracle.ide.Ide;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.jdevimpl.xml.schema.ProxyAttr;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public class AttrEditor extends EditableTextComponent {
    private Attr attr;
    /**
     * Guards against starting twice, and makes stopEditing validate and commit only once per edit
     * session.
     */
    private boolean editing;
    
    
    public AttrEditor(Diagram diagram) {
        this(diagram, null);
    }
    
    public AttrEditor(Diagram diagram, Attr attr) {
        super(diagram);
        setAttr(attr);
    }
    
    
    public void setAttr(Attr attr) {
        if (this.attr != null) {
            // The old attribute is unregistered before switching, so the map keeps no entry
            // pointing this editor at an attribute it no longer shows.
            diagram.removeFromAllNodesMap(this.attr, this);
        }
        this.attr = attr;
        if (attr != null) {
            setText(attr.getValue());
            
            diagram.addToAllNodesMap(this.attr, this);
        }
    }
    
    public Attr getAttr() {
        return attr;
    }
    
    
    protected void startEditing() {
        // Attributes marked external through ProxyAttr cannot be edited, so the request is
        // ignored.
        if (!editing && (!(attr instanceof ProxyAttr) || !((ProxyAttr)attr).isExternal())) {
            if (!diagram.getSelectionManager().isSelected(this)) {
                DiagramComponent parent = getParent();
                // Walks up the parents to the nearest schema component. If none exists, only the
                // editor itself is scrolled into view.
                while (parent != null && !(parent instanceof DiagramSchemaComponent)) {
                    parent = parent.getParent();
                }
                if (parent != null) {
                    diagram.getSelectionManager().select((DiagramSchemaComponent)parent);
                }
                diagram.scrollToVisible(parent != null ? parent : this);
            }
            
            super.startEditing();
            editing = true;
        }
    }
    
    protected void stopEditing() {
        super.stopEditing();
        
        if (editing) {
            editing = false;
            
            String value = this.text;
            // Unchanged text does nothing, so no validation and no transaction take place.
            if (attr != null && !value.equals(attr.getValue())) {
                if (validate(value)) {
                    commit(value);
                } else {
                    // Cancelling restores the attribute's current value. The startEditing that
                    // validate queued then runs afterwards, reopening the editor on that restored
                    // value.
                    cancelEditing();
                }
            }
        }
    }
    
    protected void cancelEditing() {
        editing = false;
        super.cancelEditing();
        if (attr != null) {
            setText(attr.getValue());
            // Invalidate and revalidate so that the diagram re-lays out for the restored text's
            // width, and listeners hear the change.
            invalidate();
            diagram.revalidate();
            fireTextChanged();
        }
    }
    
    
    private boolean validate(String value) {
        XmlView view = diagram.getGui().getView();
        XmlMetadataResolver resolver = view.getXmlMetadataResolver();
        // Validation uses the model node that corresponds to the owner element in the view,
        // together with the attribute's metadata key.
        Node modelNode = view.viewToModel(attr.getOwnerElement());
        XmlKey key = view.getNodeXmlKey(attr);
        try {
            resolver.validateValue(key, modelNode, value);
            return true;
        } catch (Exception e) {
            showError(key, text, e);
            // Deferred so that editing restarts only after the current stop and cancel sequence
            // has finished.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    startEditing();
                }
            });
            return false;
        }
    }
    
    private void commit(String value) {
        XmlModel model = diagram.getGui().getView().getBaseModel();
        model.startTransaction(XmlSchemaArb.getString(XmlSchemaArb.ATTRIBUTE_CHANGE));
        try {
            // A blank or whitespace-only value removes the attribute instead of storing an empty
            // string.
            if (value.trim().length() == 0) {
                attr.getOwnerElement().removeAttributeNode(attr);
            } else {
                attr.setNodeValue(value);
            }
            model.commitTransaction();
        } catch (XmlCommitException xce) {
            model.rollbackTransaction();
            if (this.attr != null) {
                setText(this.attr.getValue());
            }
        } catch (ThreadDeath th) {
            model.rollbackTransaction();
            throw th;
        } catch (Throwable t) {
            model.rollbackTransaction();
            if (this.attr != null) {
                setText(this.attr.getValue());
            }
            ExceptionDialog.showExceptionDialog(Ide.getMainWindow(), t);
        }
    }

    private void showError(XmlKey key, String value, Throwable t) {
        // Falls back from the localized message to the plain message, and then to toString, so the
        // dialog always has some text.
        String error = t.getLocalizedMessage();
        if (error == null) {
            error = t.getMessage();
            if (error == null) {
                error = t.toString();
            }
        }
        
        MessageFormat titleFormat = new MessageFormat(XmlSchemaArb.getString(XmlSchemaArb.SET_ATTRIBUTE_ERROR_TITLE));
        String keyName = key.getLocalName();
        String title = titleFormat.format(new Object[] { keyName });
        
        MessageFormat messageFormat = new MessageFormat(XmlSchemaArb.getString(XmlSchemaArb.SET_ATTRIBUTE_ERROR_MESSAGE));
        // A blank value is shown as the text "null", e.g. "  " becomes "null", because
        // String.valueOf receives a null Object.
        String valueString = String.valueOf(value.trim().length() > 0 ? value : null);
        String message = messageFormat.format(new Object[] { keyName, valueString, error });
        
        JOptionPane.showMessageDialog(Ide.getMainWindow(), message, title, JOptionPane.ERROR_MESSAGE);
    }
    
    
    /**
     * The border shape is just the component's own bounds.
     */
    public Shape getShapeWithBorder() {
        return new Rectangle(0, 0, getWidth(), getHeight());
    }
}
