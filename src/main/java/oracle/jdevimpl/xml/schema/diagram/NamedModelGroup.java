/*
 * Draws a named model group as a box with a bold label at its centre. The label is a TypeEditor
 * when the element's first child is a ReferenceNode of the ref kind; otherwise it is an AttrEditor
 * on the element's "name" attribute, and there is no label when neither applies. The box sizes
 * itself from the label. Changes to a TypeEditor label come back through valueChanged and are
 * written to that editor's attribute inside a model transaction.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Font;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.jdevimpl.xml.schema.ReferenceNode;
import oracle.jdevimpl.xml.schema.SchemaConstants;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class NamedModelGroup extends ModelGroup implements ListChangeListener
{
    private EditableTextComponent name;

    private final static int MINIMUM_WIDTH = 60;
    private final static int MAXIMUM_WIDTH = 200;

    public NamedModelGroup(Diagram diagram, Element element)
    {
        super(diagram, element);

        setForeground(Color.BLACK);

        update();
    }

    public void destroy()
    {
        super.destroy();

        if (name != null && name instanceof TypeEditor)
        {
            ((TypeEditor)name).removeListChangeListener(this);
        }
    }

    /**
     * Adds 10 pixels of padding on each side and clamps the result to 60..200; a 30-pixel label
     * gives 60, and a 250-pixel label gives 200. Returns 0 when there is no label.
     */
    public int getPreferredWidth()
    {
        if (name != null)
        {
            int width = name.getPreferredWidth() + 20;
            width = Math.max(width, MINIMUM_WIDTH);
            width = Math.min(width, MAXIMUM_WIDTH);
            return width;
        }
        return 0;
    }

    public int getPreferredHeight()
    {
        if (name != null)
        {
            // The 6 extra pixels match the 3-pixel top and bottom margins used in layout().
            return name.getPreferredHeight() + 6;
        }
        return 0;
    }

    public void layout()
    {
        if (name != null)
        {
            name.setBounds(10, 3, width - 20, height - 6);
        }
    }

    public void update()
    {
        // The old label and its listener are removed first, so repeated updates never stack labels
        // or notifications.
        super.update();

        if (name != null)
        {
            if (name instanceof TypeEditor)
            {
                ((TypeEditor)name).removeListChangeListener(this);
            }
            remove(name);
            name = null;
        }

        // The read lock is held while the DOM is traversed, and the finally block releases it even
        // if building the label throws.
        diagram.getView().acquireReadLock();
        try
        {
            TreeTraversal traversal = diagram.getView().getTreeTraversal();

            Node child = traversal.getFirstChild(element);
            if (child instanceof ReferenceNode)
            {
                ReferenceNode reference = (ReferenceNode)child;
                int refType = ModelUtils.getRefType(reference.getReferenceAttr());
                if (refType == SchemaConstants.REFERENCE_TYPE_REF)
                {
                    name = new TypeEditor(diagram, element, SchemaConstants.GLOBAL_TYPE_MODEL_GROUP);
                    name.setFont(GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
                    ((TypeEditor)name).addListChangeListener(this);
                    ((TypeEditor)name).setReference(reference);
                    name.setFont(GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
                    add(name);
                }
            }

            if (name == null)
            {
                Attr attr = element.getAttributeNodeNS(null, "name");

                if (attr != null)
                {
                    name = new AttrEditor(diagram, attr);
                    name.setFont(GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
                    add(name);
                }
            }
        }
        finally
        {
            diagram.getView().releaseReadLock();
        }
    }

    public void valueChanged(ListComponent component)
    {
        // Only changes to this group's own label are handled.
        if (component == name)
            handleNameChange();
    }

    private void handleNameChange()
    {
        // The trimmed text is captured before the transaction, so the task writes the value the
        // user entered.
        final String value = name.getText().trim();

        FixedNameTransactionTask handleNameChange = new FixedNameTransactionTask("NamedModelGroup Handle Name change")
        {
            protected void performTask(AbstractModel model)
            {
                Attr attr = ((TypeEditor)name).getAttr();
                attr.setValue(value);
            }

            // When the commit fails, the label is reset to the attribute's current value before
            // the default exception handling runs.
            protected boolean handleThrownXmlCommitException(AbstractModel model, XmlCommitException xce, String txnName)
            {
                Attr attr = ((TypeEditor)name).getAttr();
                name.setText(attr.getValue());
                return super.handleThrownXmlCommitException(model, xce, txnName);
            }
        };
        handleNameChange.run(diagram.getModel());

    }

    protected EditableTextComponent getFavoriteEditor()
    {
        return name;
    }
}
