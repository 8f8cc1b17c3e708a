/*
 * Shows an xsd:list element as a bordered box with a bold title row, an optional itemType row (a
 * label and a TypeEditor) and a FacetContainer, separated by lines drawn in paintComponent. update
 * loads the itemType attribute into the editor and hides the label when there is none. The
 * preferred size, layout and painting all decide whether that row exists from the label's
 * visibility. The box listens to its own editor: valueChanged writes or removes itemType in one
 * model transaction and calls update again. The set-item-type action starts that path by giving
 * the editor a new, unattached attribute.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;

import oracle.ide.controller.IdeAction;
import oracle.jdevimpl.xml.schema.ProxyElement;
import oracle.jdevimpl.xml.schema.SchemaConstants;
import oracle.jdevimpl.xml.schema.XmlSchemaEditorController;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Element;

/**
 * An xsd:list: its title, the itemType editor and the facets. An inner
 * simpleType is a child subtree.
 */
public class List extends HierarchalSchemaComponent implements ListChangeListener
{
  public List(Diagram diagram, Element element)
  {
    super(diagram, element);
    setBackground(COLOR);
    setForeground(Color.BLACK);

    title = new TextComponent(diagram);
    title.setText("<list>");
    title.setFont(GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
    title.setInsets(new Insets(3, 10, 3, 10));
    add(title);

    label = new TextComponent(diagram);
    label.setText("itemType");
    label.setInsets(new Insets(2, 3, 2, 3));
    add(label);

    type = new TypeEditor(diagram, element, SchemaConstants.GLOBAL_TYPE_SIMPLE_TYPE);
    type.setInsets(new Insets(2, 3, 2, 3));
    type.addListChangeListener(this);
    add(type);

    facets = new FacetContainer(diagram, element);
    add(facets);

    update();
  }

  public void destroy()
  {
    super.destroy();
    // The constructor registered this box as a listener of its editor; removing it here stops a
    // destroyed box from receiving value changes.
    type.removeListChangeListener(this);
  }

  public void update()
  {
    super.update();
    type.setAttr(element.getAttributeNodeNS(null, "itemType"));
    type.setEditable(!isExternal());
    // The row is shown only when the editor has text, so a list without itemType gets no label or
    // type row.
    label.setVisible(type.getText() != null);
  }

  private boolean isExternal()
  {
    return (element instanceof ProxyElement) && ((ProxyElement) element).isExternal();
  }

  private int getRowHeight()
  {
    // The row is as tall as the taller of its two parts, plus one pixel for the separator line
    // above it. A hidden row takes no height.
    return label.isVisible() ? Math.max(label.getPreferredHeight(), type.getPreferredHeight()) + 1 : 0;
  }

  public int getPreferredWidth()
  {
    int width = title.getPreferredWidth();
    if (label.isVisible())
    {
      // The extra pixel is room for the vertical line painted between the label and the editor.
      width = Math.max(width, label.getPreferredWidth() + type.getPreferredWidth() + 1);
    }
    width = Math.max(width, facets.getPreferredWidth());
    return width + insets.left + insets.right;
  }

  public int getPreferredHeight()
  {
    int facetHeight = facets.getPreferredHeight();
    // Facets add their height plus one separator pixel only when that height is above zero. With
    // no facets and no itemType, the box is just the title plus the insets.
    return insets.top + title.getPreferredHeight() + getRowHeight() +
      (facetHeight > 0 ? facetHeight + 1 : 0) + insets.bottom;
  }

  public void layout()
  {
    int w = width - insets.left - insets.right;
    int y = insets.top + title.getPreferredHeight();
    title.setBounds(insets.left, insets.top, w, title.getPreferredHeight());
    if (label.isVisible())
    {
      // h drops the separator pixel that getRowHeight added, and the row starts one pixel below
      // the title, so the line painted at y stays clear.
      int h = getRowHeight() - 1;
      label.setBounds(insets.left, y + 1, label.getPreferredWidth(), h);
      type.setBounds(insets.left + label.getWidth() + 1, y + 1,
                     w - label.getWidth() - 1, h);
      y += h + 1;
    }
    // When the row is hidden, y is still the bottom of the title, so the facets follow directly
    // after one separator pixel.
    facets.setBounds(insets.left, y + 1, w, facets.getPreferredHeight());
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    int y = title.getY() + title.getHeight();
    if (label.isVisible())
    {
      g.drawLine(0, y, width - 1, y);
      int x = label.getX() + label.getWidth();
      g.drawLine(x, y, x, label.getY() + label.getHeight());
      y = label.getY() + label.getHeight();
    }
    if (facets.getHeight() > 0)
    {
      g.drawLine(0, y, width - 1, y);
    }
  }

  public java.util.List<Integer> getActions()
  {
    java.util.List<Integer> list = new ArrayList<Integer>(super.getActions());
    // The action is offered only on an editable list with neither an itemType nor an inner
    // simpleType, since the schema language gives the item type by one or the other.
    if (!isExternal() && type.getText() == null && ModelUtils.getChild(element, "simpleType") == null)
    {
      list.add(XmlSchemaEditorController.SET_ITEM_TYPE_CMD_ID);
    }
    return list;
  }

  public boolean handleAction(IdeAction action)
  {
    if (action.getCommandId() == XmlSchemaEditorController.SET_ITEM_TYPE_CMD_ID)
    {
      // The attribute is created from the view's document under its read lock and is not attached.
      // The model stays unchanged until valueChanged commits a value.
      diagram.getView().acquireReadLock();
      try
      {
        type.setAttr(diagram.getView().getDocument().createAttributeNS(null, "itemType"));
      }
      finally
      {
        diagram.getView().releaseReadLock();
      }
      label.setVisible(true);
      type.startEditing();
      return true;
    }
    return super.handleAction(action);
  }

  /** Sets the itemType typed in the editor; a blank value removes it. */
  public void valueChanged(ListComponent component)
  {
    // Edits go to the model counterpart of the view element. When the view maps it to nothing, the
    // edit is dropped without opening a transaction.
    Element target = (Element) diagram.getView().viewToModel(element);
    String value = (type.getText() == null) ? "" : type.getText().trim();
    if (target == null)
    {
      return;
    }
    diagram.getModel().startTransaction(XmlSchemaArb.getString(XmlSchemaArb.TYPE_CHANGE));
    try
    {
      // For example, typing ' xsd:int ' stores 'xsd:int', while clearing the field, or a null
      // text, removes the attribute.
      if (value.length() == 0)
      {
        target.removeAttributeNS(null, "itemType");
      }
      else
      {
        target.setAttributeNS(null, "itemType", value);
      }
      diagram.getModel().commitTransaction();
    }
    catch (Exception e)
    {
      // A failed write is rolled back and only logged. update below then reloads the editor from
      // the unchanged element.
      diagram.getModel().rollbackTransaction();
      ModelUtils.getLogger().fine(String.valueOf(e));
    }
    update();
  }

  protected EditableTextComponent getFavoriteEditor()
  {
    // Only a list that has an itemType makes its editor the favourite; otherwise null is returned.
    return type.getText() != null ? type : null;
  }

  private TextComponent title;
  private TextComponent label;
  private TypeEditor type;
  private FacetContainer facets;

  private static final Color COLOR = new Color(190, 228, 190);
}
