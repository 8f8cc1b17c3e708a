/*
 * Draws the schema root as a box with a folded top-right corner. The box holds a bold "<schema>"
 * heading above one row made of a "targetNamespace" label and an editable field. update copies the
 * element's no-namespace targetNamespace attribute into the field, or shows localized default text
 * when the attribute is absent. Edits to the field reach textValueChanged, which adds, changes or
 * removes that attribute in one view transaction and moves matching namespace declarations to the
 * new value. It then calls update to resync the field. handleAction adds a namespace-editing
 * command that passes the schema element to the model's node customizer.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.ArrayList;
import java.util.logging.Level;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.util.NodeCustomizer;
import oracle.bali.xml.util.XmlModelUtils;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.jdevimpl.xml.schema.XmlSchemaEditorController;
import oracle.jdevimpl.xml.schema.XmlSchemaMetadataResolver;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**************************************************************************
 * A schema root in the diagram.
 */
public class
  SchemaRootComponent
    extends HierarchalSchemaComponent
    implements TextListener
{
  public
    SchemaRootComponent(
      Diagram diagram,
      Element element
    )
  {
    super(diagram, element);
    
    setExpandable(false);
    
    name = new TextComponent(diagram);
    name.setInsets(new Insets(3, 10, 3, 10));
    name.setFont(
     GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
    name.setText("<schema>");
    add(name);
    
    label = new TextComponent(diagram);
    label.setInsets(new Insets(2, 3, 2, 3));
    label.setText("targetNamespace");
    add(label);
    
    targetNamespace = new EditableTextComponent(diagram);
    targetNamespace.setInsets(new Insets(2, 3, 2, 3));
    // Every edit of the field is routed to textValueChanged through this listener, which destroy
    // unregisters.
    targetNamespace.addTextListener(this);
    add(targetNamespace);
    
    // Fills the field from the element before the first layout.
    update();
  }
  
  public void
  destroy()
  {
    super.destroy();
    
    if (targetNamespace != null)
    {
      targetNamespace.removeTextListener(this);
    }
  }
  
  public int
  getChildConnectionXOffset()
  {
    // Child connectors start 15 pixels in from the left edge and at the bottom of the box, below
    // the namespace row.
    return 15;
  }
  
  public int
  getChildConnectionYOffset()
  {
    return getPreferredHeight();
  }
  
  public Shape
  getShape()
  {
    // The outline runs clockwise from top-left, and the top edge stops 6 pixels short so a
    // diagonal can cut to 5 pixels down the right edge. For width 100 and height 40 the points are
    // (0,0),(94,0),(99,5),(99,39),(0,39).
    int []xpoints = {0, width - 6, width - 1, width - 1, 0, 0};
    int []ypoints = {0, 0, 5, height - 1, height - 1, 0};
    
    return new Polygon(xpoints, ypoints, xpoints.length);
  }
  
  public int
  getPreferredWidth()
  {
    // The extra 5 pixels leave room for the folded corner beside the heading, matching the 5 that
    // layout subtracts from the heading width.
    int          width = name.getPreferredWidth() + 5;
    
    if (targetNamespace != null)
    {
      // The namespace row needs label, field and a 1-pixel divider. With a heading of 60, a label
      // of 40 and a field of 80, width is max(65, 121) = 121 before insets.
      width = 
       Math.max(
        width,
        label.getPreferredWidth() + targetNamespace.getPreferredWidth() +
         1);
    }
    
    width += insets.left + insets.right;
    
    return width;
  }
  
  public int
  getPreferredHeight()
  {
    int      height = name.getPreferredHeight() + insets.top + insets.bottom;
    
    if (targetNamespace != null)
    {
      // The +1 is the horizontal divider that paintComponent draws between heading and row.
      height +=
        Math.max(label.getPreferredHeight(), targetNamespace.getPreferredHeight())
         + 1;
    }
    
    return height;
  }
  
  public void
  layout()
  {
    name.setBounds(
      insets.left, insets.top,
      width - insets.left - insets.right - 5, name.getPreferredHeight());
    
    if (targetNamespace != null)
    {
      // Label and field share the taller of their heights so the vertical divider spans the whole
      // row.
      int nsHeight = Math.max(
        label.getPreferredHeight(), targetNamespace.getPreferredHeight());
        
      label.setBounds(
        insets.left, insets.top + name.getHeight() + 1, label.getPreferredWidth(),
        nsHeight);
      // The field starts one pixel right of the label, leaving the column where paintComponent
      // draws the vertical divider.
      targetNamespace.setBounds(
        insets.left + label.getWidth() + 1, insets.top + name.getHeight() + 1,
        targetNamespace.getPreferredWidth(), nsHeight);
    }
  }
  
  public void
  paintComponent(Graphics g)
  {
    super.paintComponent(g);
    
    if (targetNamespace != null)
    {
      // This is the pixel row that layout leaves free below the heading.
      int          y = insets.top + name.getHeight();
      
      g.drawLine(0, y, width - 1, y);
      
      int          x = label.getX() + label.getWidth();
      
      g.drawLine(x, y, x, height - 1);
    }
    
    // Draws the fold of the corner that getShape cuts off, running down from (width-6, 0) to y = 6
    // and then right to the edge.
    g.drawLine(width - 6, 0, width - 6, 6);
    g.drawLine(width - 6, 6, width - 1, 6);
  }
  
  public void
  update()
  {
    Attr          attr = 
      element.getAttributeNodeNS(null, "targetNamespace");
      
    if (attr != null)
    {
      targetNamespace.setText(attr.getValue());
    }
    else if (targetNamespace != null)
    {
      // With no attribute the field shows the localized default text, which textValueChanged reads
      // back as a request to remove the attribute.
      targetNamespace.setText(DEFAULT_NAMESPACE);
    }
  }
  
  public void
  textValueChanged(TextEvent e)
  {
    // Trimming makes a whitespace-only entry count as empty.
    String          targetNS = targetNamespace.getText().trim();
    Attr          attr = 
      element.getAttributeNodeNS(null, "targetNamespace");
      
    // oldNS stays null when the attribute was absent, so adding a first target namespace rewrites
    // no declarations.
    String          oldNS = null;
    
    if (attr != null)
    {
      oldNS = attr.getValue();
    }
    
    XmlView view = diagram.getView();
    
    boolean attributeRemoved = false;
    
    view.startTransaction(
      XmlSchemaArb.getString(XmlSchemaArb.ATTRIBUTE_CHANGE));
    
    try
    {
      // Empty text and the default placeholder both mean no target namespace. attributeRemoved is
      // set even when no attribute existed, which skips the declaration pass below.
      if ((targetNS.length() == 0) || DEFAULT_NAMESPACE.equals(targetNS))
      {
        if (attr != null)
        {
          attr.getOwnerElement().removeAttributeNode(attr);
        }
        
        attributeRemoved = true;
      }
      else if (attr == null)
      {
        element.setAttributeNS(null, "targetNamespace", targetNS);
      }
      else
      {
        attr.setValue(targetNS);
      }
      
      // Namespace declaration attributes whose URI equalled the old target namespace are pointed
      // at the new one, so their prefixes follow it. For example, old "urn:a" and new "urn:b" turn
      // a declaration with value "urn:a" into "urn:b".
      if (oldNS != null && !attributeRemoved)
      {
        NamedNodeMap attributes = element.getAttributes();
        
        for (int i = 0; i < attributes.getLength(); i++)
        {
          Attr current = (Attr)attributes.item(i);
          
          if ("http://www.w3.org/2000/xmlns/".equals(current.getNamespaceURI()) &&
              (oldNS.equals(current.getValue())))
          {
            current.setValue(targetNS);
          }
        }
      }
      
      view.commitTransaction();
    }
    catch (XmlCommitException xce)
    {
      view.rollbackTransaction();
      // A failed commit is rolled back and only logged at FINER, while other throwables except
      // ThreadDeath are shown in a dialog.
      ModelUtils.getLogger().log(Level.FINER, xce.getMessage(), xce);
    }
    catch (ThreadDeath td)
    {
      view.rollbackTransaction();
      
      // ThreadDeath is rethrown after rollback so the catch-all below does not swallow a thread
      // stop.
      throw td;
    }
    catch (Throwable t)
    {
      view.rollbackTransaction();
      ExceptionDialog.showExceptionDialog(Ide.getMainWindow(), t);
    }
    
    // Re-reading the attribute shows the committed value, or the previous one after a rollback,
    // and puts the default text back into an emptied field.
    update();
  }
  
  public java.util.List<Integer>
  getActions()
  {
    ArrayList               listOfCmds = (ArrayList)super.getActions();

    // The superclass's action list is extended in place with the namespace-editing command.
    listOfCmds.add(
      new Integer(
        XmlSchemaEditorController.EDIT_NAMESPACES_CMD_ID));
        
    return listOfCmds;
  }
  
  public boolean
  handleAction(IdeAction action)
  {
    if (action.getCommandId() ==
        XmlSchemaEditorController.EDIT_NAMESPACES_CMD_ID)
    {
      // Stays false unless the customizer reports a change, in which case the transaction is
      // committed, otherwise it is rolled back.
      boolean             doCommit = false;
      XmlView             view = diagram.getView();
      
      view.startTransaction(
        XmlSchemaArb.getString(XmlSchemaArb.EDIT_NAMESPACES_TRANSACTION_NAME));
      
      try
      {
        XmlContext         context = view.getContext();
        XmlSchemaMetadataResolver       resolver = 
          (XmlSchemaMetadataResolver)diagram.getView().getXmlMetadataResolver();
        XmlKey        key = null;
        Node          schemaNode = getDomElement(); 
        
        // The schema metadata resolver supplies the key used to look up a customizer for the
        // schema element.
        key = resolver.getNodeXmlKey(schemaNode);
        
        NodeCustomizer    customizer = 
          XmlModelUtils.getCustomizerOrDefault(view, key, schemaNode);
        
        // Without a customizer, or if it declines this node, doCommit stays false and the
        // transaction is rolled back below.
        if (customizer != null &&
            customizer.isNodeCustomizable(context, schemaNode, key))
        {
          doCommit = customizer.customizeNode(context, schemaNode, key);
        }
      }
      catch (RuntimeException re)
      {
        view.rollbackTransaction();
        
        throw re;
      }
      catch (ThreadDeath th)
      {
        view.rollbackTransaction();
        
        throw th;
      }
      catch (Throwable t)
      {
        view.rollbackTransaction();
        
       // Each failure path rolls back before leaving, and checked throwables are wrapped in an
       // IllegalStateException carrying only their message.
       throw new IllegalStateException(
         "unexpected throwable: " + t.getMessage());
      }
// doCommit is boolean returned by customizeNode to indicate that
// the transaction should be committed or not.
      if (doCommit)
      {
        try
        {
          view.commitTransaction();
        }
        catch (XmlCommitException xce)
        {
          view.rollbackTransaction();
        }
      }
      else
      {
        view.rollbackTransaction();
      }
      
      // Reports the command as handled even when nothing changed or the commit failed.
      return true;
    }
    else
    {
      return super.handleAction(action);
    }
  }
  
  protected EditableTextComponent
  getFavoriteEditor()
  {
    // The namespace field is the editor this component offers by default.
    return targetNamespace;
  }
  
  /**
   * Localized placeholder shown for an absent attribute and compared, after trimming, with user
   * input in textValueChanged.
   */
  private static final String DEFAULT_NAMESPACE = 
    XmlSchemaArb.getString(XmlSchemaArb.DEFAULT);
  
  // <schema> name
  private TextComponent       name;
  // the targetNamespace label
  private TextComponent       label;
  // the targetNamespace text
  private EditableTextComponent       targetNamespace;
}
