/*
 * Green diagram box for a simple type. It shows a heading that is either an editor for the name
 * attribute or fixed "<simpleType>" text, then a row with "restricts" text and a type editor, then
 * a facet container unless a list or union child exists. update rebuilds the heading, the
 * restricts visibility and the facets from the DOM under the view's read lock, and the constructor
 * calls it. Edits in the type editor reach valueChanged, which removes the base attribute or
 * writes it on a restriction child inside a model transaction. The set-base-type command is
 * offered only when the first child is not a reference node.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.logging.Level;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.util.DefaultPrefixLookup;
import oracle.bali.xml.util.NamespaceUtils;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.jdevimpl.xml.schema.ReferenceNode;
import oracle.jdevimpl.xml.schema.SchemaConstants;
import oracle.jdevimpl.xml.schema.XmlSchemaEditorController;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**************************************************************************
 * The definition of a simple type in the diagram.
 */
public class
  SimpleTypeDefinition
    extends HierarchalSchemaComponent
    implements ListChangeListener
{
  public SimpleTypeDefinition(
    Diagram diagram,
    Element element
  )
  {
    super(diagram, element);
    
    setBackground(COLOR);
    setForeground(Color.BLACK);
    
    restricts = new TextComponent(diagram);
    
    restricts.setText(
      XmlSchemaArb.getString(XmlSchemaArb.RESTRICTS));
    
    restricts.setInsets(new Insets(0, 10, 2, 5));
    
    add(restricts);
    
    type = new TypeEditor(diagram, element, SchemaConstants.GLOBAL_TYPE_SIMPLE_TYPE);
    type.setInsets(new Insets(0, 0, 2, 0));
    // Type edits are routed to valueChanged through this listener, which destroy unregisters.
    type.addListChangeListener(this);
    add(type);
    
    // Creates the heading and facets that the size and layout methods read.
    update();
  }
  
  public void
  destroy()
  {
    super.destroy();
    
    type.removeListChangeListener(this);
  }
  
  public int
  getPreferredWidth()
  {
    // The +10 matches the 5 pixels that layout leaves on each side of the heading.
    int          width = name.getPreferredWidth() + 10;
    
    if (facets != null)
    {
      width = Math.max(width, facets.getPreferredWidth());
    }
    
    int            typeWidth = type.getPreferredWidth() + 10;
    
    if (restricts.isVisible())
    {
      typeWidth += restricts.getPreferredWidth();
    }
    
    width = Math.max(width, typeWidth);
    
    width += insets.left + insets.right;
    // Clamped to 60..200 after insets, so content of 250 gives 200 and content of 40 gives 60.
    width = Math.max(width, MINIMUM_WIDTH);
    width = Math.min(width, MAXIMUM_WIDTH);
    
    return width;
  }
  
  public int
  getPreferredHeight()
  {
    int          typeHeight = type.getPreferredHeight();
    
    // An empty type row still reserves 2 pixels, the same value that layout and paintComponent
    // use, so the divider lands in the same place.
    if (typeHeight == 0)
    {
      typeHeight = 2;
    }

    if (restricts.isVisible())
    {
      typeHeight = Math.max(restricts.getPreferredHeight(), typeHeight);
    }
    
    int          facetHeight = 0;
    
    if (facets != null)
    {
      facetHeight = facets.getPreferredHeight();
    }
    
    // The +1 is added only when facets take space, for the divider above them.
    return insets.top + name.getPreferredHeight() + typeHeight + facetHeight +
      ((facetHeight > 0) ? 1 : 0) + insets.bottom;
  }
  
  public Shape getShape()
  {
    int width = getWidth();
    
    // The top corners are cut diagonally by 5 pixels and the bottom corners by 1. For width 100
    // and height 50 the points are (0,5),(5,0),(94,0),(99,5),(99,48),(98,49),(1,49),(0,48).
    int []xpoints =
      {0, 5, width - 6, width - 1, width - 1, width - 2, 1, 0, 0};
    int []ypoints =
      {5, 0, 0, 5, height - 2, height - 1, height - 1, height - 2, 5};
    
    return new Polygon(xpoints, ypoints, xpoints.length);
  }
  
  public void layout()
  {
    int          w = width - insets.left - insets.right;    
    int          nameWidth = w - 10;

    name.setBounds(
      insets.left + 5, insets.top, nameWidth, name.getPreferredHeight());
    
    // y holds the x position along the type row, starting at the left inset and moving right past
    // the restricts text when it is visible.
    int          y = insets.left, typeWidth = w;
    
    if (restricts.isVisible())
    {
      restricts.setBounds(
        y, insets.top + name.getHeight(), restricts.getPreferredWidth(),
        restricts.getPreferredHeight());
      
      y += restricts.getWidth();
      typeWidth -= restricts.getWidth();
    }

    type.setBounds(
      y, insets.top + name.getHeight(), typeWidth, type.getPreferredHeight());
    
    // Uses the same 2-pixel minimum as getPreferredHeight.
    int          typeHeight = Math.max(type.getHeight(), restricts.getHeight());
    
    if (typeHeight == 0)
    {
      typeHeight = 2;
    }
    
    if (facets != null)
    {
      // Facets start one pixel below the type row, leaving the line that paintComponent draws.
      facets.setBounds(
        insets.left, insets.top + name.getHeight() + typeHeight + 1,
        w, facets.getPreferredHeight());
    }
  }
    
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    if (facets != null)
    {
      // Recomputes the divider position from layout: the heading bottom plus the row height, plus
      // 2 when the type editor is empty.
      int y = insets.top + name.getHeight() +
        Math.max(type.getHeight(), restricts.getHeight());
      
      if (type.getHeight() == 0)
      {
        y += 2;
      }
      
      g.drawLine(insets.left, y, width - 1, y);
    }
  }
  
  // refresh the view
  public void update()
  {
    super.update();

    // The heading is rebuilt on each update because the name attribute may appear or vanish,
    // switching between an AttrEditor and plain text.
    if (name != null)
    {
      name.destroy();
      remove(name);
      name = null;
    }
    
    // All DOM reads happen under the read lock, which the finally block releases even if building
    // fails.
    diagram.getView().acquireReadLock();
    
    try
    {
      Attr         attr = element.getAttributeNodeNS(null, "name");
        
      if (attr != null)
      {
        name = new AttrEditor(diagram, attr);
      }
      else
      {
        name = new TextComponent(diagram);
        name.setText("<simpleType>");
      }
      
      name.setFont(GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
      name.setInsets(new Insets(3, 5, 0, 5));
      add(name);
      
      Node           child =
        diagram.getView().getTreeTraversal().getFirstChild(element);
        
      // A reference node as first child makes the "restricts" text visible and hands the reference
      // to the type editor, and otherwise the editor's reference is cleared.
      if (child instanceof ReferenceNode)
      {
        restricts.setVisible(true);
        type.setReference((ReferenceNode)child);
      }
      else
      {
        restricts.setVisible(false);
        type.setReference(null);
      }
      
      Node           list = 
        DomUtils.getNamedChild(
          diagram.getView().getTreeTraversal(), element, 
          "http://www.w3.org/2001/XMLSchema", "list");
          
      Node           union = 
        DomUtils.getNamedChild(
          diagram.getView().getTreeTraversal(), element, 
          "http://www.w3.org/2001/XMLSchema", "union");
      
      // A list or union child removes any facets. Otherwise a facet container is created once and
      // kept across later updates.
      if ((list != null) || (union != null))
      {
        if (facets != null)
        {
          facets.destroy();
          remove(facets);
          facets = null;
        }
      }
      else if (facets == null)
      {
        facets = new FacetContainer(diagram, element);
        add(facets);
      }
    }
    finally
    {
      diagram.getView().releaseReadLock();
    }
  }
  
  public java.util.List<Integer>
  getActions()
  {
    ArrayList<Integer>               list = new ArrayList<Integer>(3);
    
    list.addAll(super.getActions());
    
    diagram.getView().acquireReadLock();
    
    try
    {
      TreeTraversal   traversal = diagram.getView().getTreeTraversal();
        Node         child = traversal.getFirstChild(element);
        
      // The set-base-type command is offered only while no reference child exists.
      if (!(child instanceof ReferenceNode))
      {
        list.add(new Integer(XmlSchemaEditorController.SET_BASE_TYPE_CMD_ID));
      }
    }
    finally
    {
      diagram.getView().releaseReadLock();
    }
    
    return list;
  }

  public boolean
  handleAction(IdeAction action)
  {
    if (action.getCommandId() == 
        XmlSchemaEditorController.SET_BASE_TYPE_CMD_ID)
    {
      setBaseType();
      
      return true;
    }
    else
    {
      return super.handleAction(action);
    }
  }

  private void setBaseType()
  {
    diagram.getView().acquireReadLock();
    
    try
    {
      // The fresh "base" attribute is created but not attached. Clearing the editor then finds no
      // owner in removeType, while a value goes through setType onto a restriction element.
      Attr                attr = 
        diagram.getView().getDocument().createAttributeNS(null, "base");
      
      type.setAttr(attr);
      type.startEditing();
    }
    finally
    {
      diagram.getView().releaseReadLock();
    }
  }

  public void valueChanged(ListComponent component)
  {
    if (component == type)
    {
      handleTypeChange();
    }
  }

  private void handleTypeChange()
  {
    // Trimmed text decides between removal (empty) and setting the base type.
    String value = type.getText().trim();
    
    if (value.length() 
 == 0)
    {
      removeType();
    }
    else
    {
      setType(value);
    }
  }

  private void removeType()
  {
    Attr         attr = type.getAttr();
    // A null owner means the attribute was never attached, as after setBaseType, so only the
    // editor is cleared.
    Element      owner = attr.getOwnerElement();

    if (owner != null)
    {
      diagram.getModel().startTransaction(
        XmlSchemaArb.getString(XmlSchemaArb.TYPE_CHANGE));

      try
      {
        owner.removeAttributeNode(attr);
        
        // remove the structure that is no longer used
        if (owner != element)
        {
          ModelUtils.removePath(element, owner);
        }
        
        diagram.getModel().commitTransaction();
      }
      catch (XmlCommitException xce)
      {
        diagram.getModel().rollbackTransaction();
        
        ModelUtils.getLogger().log(Level.FINER, xce.getMessage(), xce);
      }
      catch (ThreadDeath td)
      {
        diagram.getModel().rollbackTransaction();

        throw td;
      }
      catch (Throwable t)
      {
        diagram.getModel().rollbackTransaction();
        
        ExceptionDialog.showExceptionDialog(
          Ide.getMainWindow(), t);
      }
    }
    else
    {
      type.setAttr(null);
    }
  }

  private void setType(String type)
  {
    diagram.getModel().startTransaction(
      XmlSchemaArb.getString(XmlSchemaArb.TYPE_CHANGE));

    String          oldTyp = null;
    
    try
    {
      Document         document = element.getOwnerDocument();
      DefaultPrefixLookup       prefixLookup = 
        diagram.getView().getBaseModel().getDefaultPrefixLookup();
      // Reuses an existing restriction child or creates one, with its prefix fixed to match the
      // element's namespace prefixes before appending.
      Element          restriction =  
        (Element)DomUtils.getNamedChild(
          element, "http://www.w3.org/2001/XMLSchema", "restriction");

      if (restriction == null)
      {
        restriction = 
          document.createElementNS(
            "http://www.w3.org/2001/XMLSchema", "restriction");
        
        NamespaceUtils.fixPrefixes(element, restriction, prefixLookup);
        
        element.appendChild(restriction);
      }
    
      // DOM getAttribute gives an empty string for an absent attribute, so a missing base never
      // equals a non-empty new value.
      oldTyp = restriction.getAttribute("base");
        
      // Facets depend on the base type, so they are cleared only when the base actually changes,
      // and setting the same value keeps them.
      if (oldTyp == null || !oldTyp.equals(type))
      {
        restriction.setAttributeNS(null, "base", type);
      
        // remove any existing facets
        ModelUtils.removeFacets(element);
      }
      
      diagram.getModel().commitTransaction();
    }
    catch (XmlCommitException xce)
    {
      diagram.getModel().rollbackTransaction();
      
      // After a failed commit the editor shows the previous base again, or loses its attribute
      // when none was read.
      if (oldTyp != null)
      {
        this.type.setText(oldTyp);
      }
      else
      {
        this.type.setAttr(null);
      }
      
      ModelUtils.getLogger().log(Level.FINER, xce.getMessage(), xce);
    }
    catch (ThreadDeath td)
    {
      diagram.getModel().rollbackTransaction();
      
      throw td;
    }
    catch (Throwable t)
    {
      diagram.getModel().rollbackTransaction();
      
      ExceptionDialog.showExceptionDialog(
        Ide.getMainWindow(), t);
    }
  }

  protected EditableTextComponent getFavoriteEditor()
  {
    // Only an editable heading is offered, so the plain "<simpleType>" text gives null.
    if (name instanceof EditableTextComponent)
    {
      return (EditableTextComponent)name;
    }
    else
    {
      return null;
    }
  }
  
  private TextComponent                name;
  private TypeEditor                   type;
  private TextComponent                restricts;
  private FacetContainer               facets;
  
  private static final int MINIMUM_WIDTH = 60, MAXIMUM_WIDTH = 200;

  private static final Color COLOR = new Color(90, 186, 90);
}
