/*
 * Draws an XML Schema element declaration as a box with three parts. At the top is a bold name
 * row, which is either an editor for the name attribute or, for a ref element, a reference editor
 * with an icon. Below it, a derivation selector and a type editor share one row. Then come the
 * attribute and facet containers. update() rebuilds the name row and the reference state from the
 * DOM under the view's read lock, following a ref to its referee to choose what the type row
 * shows. Edits made in the type, name and derivation editors come back through valueChanged and
 * are written to the model inside transactions that roll back on failure.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.jdevimpl.xml.schema.ProxyElement;
import oracle.jdevimpl.xml.schema.ProxyNode;
import oracle.jdevimpl.xml.schema.ReferenceNode;
import oracle.jdevimpl.xml.schema.SchemaConstants;
import oracle.jdevimpl.xml.schema.XmlSchemaEditorController;
import oracle.jdevimpl.xml.schema.XmlSchemaModel;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** ElementDeclaration is a DiagramSchemaComponent that represents an element
  * declaration.
  */
public class ElementDeclaration
       extends HierarchalSchemaComponent
       implements ListChangeListener
{
  /**
   * The child editors are created and added before update() runs at the end, because update()
   * configures derivation and type and adds the name and image components beside them.
   */
  public ElementDeclaration(Diagram diagram, Element element)
  {
    super(diagram, element);

    setBackground(COLOR);
    setForeground(Color.WHITE);

    // The flags are OR-ed together so the selector offers plain type, extension and restriction.
    // Registering this as listener routes its changes to handleDerivationChange.
    this.derivation = new DerivationEditor(diagram, DerivationEditor.DERIVATION_TYPE |
                                           DerivationEditor.DERIVATION_EXTENSION |
                                           DerivationEditor.DERIVATION_RESTRICTION);
    derivation.addListChangeListener(this);
    derivation.setInsets(new Insets(0, 5, 2, 5));
    add(derivation);

    attributes = new AttributeContainer(diagram, element);
    add(attributes);

    facets = new FacetContainer(diagram, element);
    facets.setForeground(Color.BLACK);
    add(facets);

    // The type editor only accepts global simple or complex types. Its value changes reach
    // handleTypeChange through valueChanged.
    type = new TypeEditor(diagram, element, SchemaConstants.GLOBAL_TYPE_SIMPLE_OR_COMPLEX_TYPE);
    type.setInsets(new Insets(0, 0, 2, 5));
    type.addListChangeListener(this);
    add(type);

    update();
  }

  /**
   * A name editor carries this listener only when it is a TypeEditor, which update() creates for
   * ref elements, so only that case is unregistered.
   */
  public void destroy()
  {
    super.destroy();

    type.removeListChangeListener(this);
    derivation.removeListChangeListener(this);

    if (name != null && (name instanceof TypeEditor))
    {
      ((TypeEditor) name).removeListChangeListener(this);
    }
  }

  /**
   * The name row width is the name width plus the icon width, or plus a 5 pixel gap when there is
   * no icon. This is compared with the derivation-plus-type row, the attributes and the facets,
   * and the widest gets the side insets, with a floor of 60. Example: name 40 and no icon gives
   * 45, derivation 20 plus type 50 gives 70, attributes 30, and insets of 2 each side give 74.
   */
  public int getPreferredWidth()
  {
    int width = 0;

    if (name != null) width = name.getPreferredWidth();

    if (image != null)
      width += image.getPreferredWidth();
    else
      width += 5;

    width =
      Math.max(width,
               derivation.getPreferredWidth() + type.getPreferredWidth());

    width = Math.max(width, attributes.getPreferredWidth());
    width = Math.max(width, facets.getPreferredWidth());
    width += insets.left + insets.right;

    width = Math.max(width, MINIMUM_WIDTH);

    return width;
  }

  public int getPreferredHeight()
  {
    int attHeight  = attributes.getPreferredHeight();
    int facetHeight = facets.getPreferredHeight();
    int nameHeight = name != null ? name.getPreferredHeight() : 0;

    if (image != null) nameHeight = Math.max(nameHeight,
                                             image.getPreferredHeight());

    int typeHeight = type.getPreferredHeight();

    // An empty type row still reserves 2 pixels, matching the gap that layout leaves.
    if (typeHeight == 0) typeHeight = 2;

    int derivationHeight = derivation.getPreferredHeight();

    // One extra pixel is added only when attributes or facets are present; paintComponent draws
    // the separator line in that pixel row.
    return  nameHeight + attHeight + facetHeight +
            Math.max(typeHeight, derivationHeight) +
            insets.top + insets.bottom +
            ((attHeight > 0 || facetHeight > 0) ? 1 : 0);
  }

  public void layout()
  {
    int w = width - insets.left - insets.right;

    int nameWidth = w;

    // The icon is right-aligned on the name row and is as tall as the taller of icon and name, so
    // both share one row height.
    if (image != null)
    {
      int height =
        name == null ? image.getPreferredHeight() :
          Math.max(image.getPreferredHeight(),
                   name.getPreferredHeight());

      image.setBounds(insets.left + w - image.getPreferredWidth(), insets.top,
                      image.getPreferredWidth(), height);
      nameWidth -= image.getWidth();
    }
    else
    {
      // With no icon, a 5 pixel gap is kept at the right, mirroring getPreferredWidth.
      nameWidth -= 5;
    }

    int y = insets.top;

    if (name != null)
    {
      name.setBounds(insets.left, insets.top, nameWidth,
                     name.getPreferredHeight());
    }

    int nameHeight = name != null ? name.getHeight() : 0;

    if (image != null) nameHeight = Math.max(nameHeight, image.getHeight());

    y += nameHeight;

    derivation.setBounds(insets.left, y,
                         derivation.getPreferredWidth(),
                         derivation.getPreferredHeight());

    // The type editor starts where the derivation selector ends and takes the remaining inner
    // width.
    type.setBounds(insets.left + derivation.getWidth(), y,
                   w - derivation.getWidth(), type.getPreferredHeight());


    int typeHeight = Math.max(type.getHeight(), derivation.getHeight());

    // The row is at least 2 pixels high, and the following increment leaves one pixel for the
    // separator before the attributes.
    y += typeHeight > 0 ? typeHeight : 2;
    y++;

    attributes.setBounds(insets.left, y, w, attributes.getPreferredHeight());
    y += attributes.getHeight();
    facets.setBounds(insets.left, y, w, facets.getPreferredHeight());
  }

  public Shape getShape()
  {
    int width  = getWidth();
    int height = getHeight();

    // The points trace the bounds with each corner cut by one pixel. The ninth point repeats the
    // first, which closes the outline.
    int xpoints[] =
      { 1, width-2, width-1, width-1, width-2, 1, 0, 0, 1 };

    int ypoints[] =
      { 0, 0, 1, height-2, height-1, height-1, height-2, 1, 0 };

    return new Polygon(xpoints, ypoints, xpoints.length);
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    if (attributes.getHeight() > 0 || facets.getHeight() > 0)
    {
      // The separator sits below the name row (the taller of name and icon) and the type row. The
      // added 2 accounts for an empty type row, as in layout.
      int y = insets.top + type.getHeight();

      if (image != null && name != null)
        y += Math.max(name.getHeight(), image.getHeight());
      else if (image != null)
        y += image.getHeight();
      else if (name != null)
        y += name.getHeight();

      if (type.getHeight() == 0) y += 2;

      g.drawLine(insets.left, y, width - 1, y);
    }
  }

  /**
   * Any previous name editor and icon are removed, and referee is cleared, so repeated calls
   * rebuild the row instead of stacking children.
   */
  public void update()
  {
    super.update();

    if (name != null)
    {
      if (name instanceof TypeEditor)
        ((TypeEditor) name).removeListChangeListener(this);

      remove(name);
      name = null;
    }

    if (image != null)
    {
      remove(image);
      image = null;
    }

    referee = null;

    // The DOM is traversed under the view's read lock, and the finally block releases it even if
    // building the editors throws.
    diagram.getView().acquireReadLock();

    try
    {
      TreeTraversal traversal = diagram.getView().getTreeTraversal();
      Node          child     = traversal.getFirstChild(element);

      // A ReferenceNode as first child means the element carries a ref or type reference. Its kind
      // sets the derivation selector.
      if (child instanceof ReferenceNode)
      {
        ReferenceNode reference = (ReferenceNode) child;
        Node          refAttr   = reference.getReferenceAttr();
        int           refType   = ModelUtils.getRefType(refAttr);

        derivation.setValueFromReferenceType(refType);

        // For a ref, the name row shows the referenced global element with a reference icon. The
        // type row then shows the referee's own first-child reference, if it has one.
        if (refType == SchemaConstants.REFERENCE_TYPE_REF)
        {
          name = new TypeEditor(diagram, element, SchemaConstants.GLOBAL_TYPE_ELEMENT);
          ((TypeEditor) name).addListChangeListener(this);
          ((TypeEditor) name).setReference(reference);
          name.setInsets(new Insets(3, 5, 0, 0));
          name.setFont(GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
          add(name);

          image = new ImageComponent(diagram, XmlSchemaArb.getInstance(), XmlSchemaArb.REFERENCE_ICON);
          image.setInsets(new Insets(2, 3, 0, 5));
          add(image);

          referee = (Element) reference.getReferee();
          // Clearing reference here makes a missing referee, or a referee without a ReferenceNode
          // child, leave the type row empty with derivation unknown.
          reference = null;

          if (referee != null)
          {
            child = traversal.getFirstChild(referee);

            if (child instanceof ReferenceNode)
            {
              reference = (ReferenceNode) child;
              refAttr   = reference.getReferenceAttr();
              refType   = ModelUtils.getRefType(refAttr);
            }
          }
        }

        type.setReference(reference);

        if (reference != null)
        {
          refAttr = reference.getReferenceAttr();
          refType = ModelUtils.getRefType(refAttr);

          derivation.setValueFromReferenceType(refType);
        }
        else
        {
          derivation.setValue(DerivationEditor.DERIVATION_UNKNOWN);
        }
      }
      else
      {
        derivation.setValue(DerivationEditor.DERIVATION_UNKNOWN);
        type.setReference(null);
      }

      // Elements that are not refs take their name row from the unqualified name attribute.
      // Without that attribute there is no name row.
      if (name == null)
      {
        Attr attr = element.getAttributeNodeNS(null, "name");

        if (attr != null)
        {
          name = new AttrEditor(diagram, attr);
          name.setInsets(new Insets(3, 5, 0, 5));
          name.setFont(GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
          add(name);
        }
      }

      // Editability follows the referee when there is one. An external ProxyElement is read-only,
      // and any other node is editable.
      Node target = referee != null ? referee : element;
      boolean editable =  !(target instanceof ProxyElement) ||
                          !((ProxyElement) target).isExternal();

      derivation.setEditable(editable);
      type.setEditable(editable);

      // Only an AttrEditor name follows this flag; a TypeEditor name keeps its own setting.
      if (name instanceof AttrEditor)
        name.setEditable(editable);
    }
    finally
    {
      diagram.getView().releaseReadLock();
    }
  }

  /**
   * External proxy elements get no extra commands. Toggle-reference is offered only for elements
   * that ModelUtils does not report as global. Set-type is offered only when there is neither a
   * reference child nor an anonymous type.
   */
  public List<Integer> getActions()
  {
    ArrayList<Integer> list = new ArrayList<>(3);

    list.addAll(super.getActions());

    diagram.getView().acquireReadLock();

    try
    {
      if (!(element instanceof ProxyElement) ||
          !((ProxyElement) element).isExternal())
      {
        if (!ModelUtils.isGlobal(element))
        {
          list.add(new Integer(XmlSchemaEditorController.TOGGLE_REFERENCE_CMD_ID));
        }

        TreeTraversal traversal = diagram.getView().getTreeTraversal();
        Node          child     = traversal.getFirstChild(element);

        if (!(child instanceof ReferenceNode))
        {
          if (ModelUtils.getAnonymousType(element) == null)
          {
            list.add(new Integer(XmlSchemaEditorController.SET_TYPE_CMD_ID));
          }
        }
      }
    }
    finally
    {
      diagram.getView().releaseReadLock();
    }

    return list;
  }

  /**
   * Commands not handled here fall through to the superclass, which returns its own result.
   */
  public boolean handleAction(IdeAction action)
  {
    int id = action.getCommandId();

    if (id == XmlSchemaEditorController.TOGGLE_REFERENCE_CMD_ID)
    {
      toggleReference();

      return true;
    }

    if (id == XmlSchemaEditorController.SET_TYPE_CMD_ID)
    {
      setType();

      return true;
    }

    return super.handleAction(action);
  }

  /**
   * The source is matched by identity against the three child editors; any other component is
   * ignored.
   */
  public void valueChanged(ListComponent component)
  {
    if      (component == type)       handleTypeChange();
    else if (component == name)       handleNameChange();
    else if (component == derivation) handleDerivationChange();
  }

  /**
   * Text that is null or only whitespace removes the type, and any other text applies it with the
   * current derivation.
   */
  private void handleTypeChange()
  {
    diagram.getModel().startTransaction(XmlSchemaArb.getString(XmlSchemaArb.TYPE_CHANGE));

    try
    {
      if (type.getText() != null && type.getText().trim().length() != 0)
        changeType();
      else
        removeType();

      diagram.getModel().commitTransaction();
    }
    catch (XmlCommitException xce)
    {
      // On a commit failure the editor text is reset from the type attribute so the display
      // matches the model again, and the exception is logged at FINER only.
      diagram.getModel().rollbackTransaction();
      type.setText(type.getAttr().getValue());
      ModelUtils.getLogger().log(Level.FINER, xce.getMessage(), xce);
    }
    catch (ThreadDeath td)
    {
      // ThreadDeath is rethrown after the rollback so thread termination is not swallowed; other
      // throwables are shown in a dialog instead.
      diagram.getModel().rollbackTransaction();
      throw td;
    }
    catch (Throwable t)
    {
      diagram.getModel().rollbackTransaction();
      ExceptionDialog.showExceptionDialog(Ide.getMainWindow(), t);
    }

    // When the element has an XML Schema complexType child, its content is rebuilt for the current
    // derivation and type text. This step runs after the transaction, outside the try block.
    Element target =
      (Element) DomUtils.getNamedChild(element, "http://www.w3.org/2001/XMLSchema",
                                      "complexType");

    if (target != null)
    {
      ModelUtils.copyContentForRestriction(diagram.getView(),
                                           derivation.getValue(),
                                           type.getText(), target);
    }
  }

  private void handleNameChange()
  {
    // The trimmed editor text is written to the attribute held by the name editor, which is cast
    // to TypeEditor.
    String value = name.getText().trim();

    diagram.getModel().startTransaction(XmlSchemaArb.getString(XmlSchemaArb.ATTRIBUTE_CHANGE));

    Attr attr = ((TypeEditor) name).getAttr();

    try
    {
      attr.setValue(value);
      diagram.getModel().commitTransaction();
    }
    catch (XmlCommitException xce)
    {
      diagram.getModel().rollbackTransaction();
      name.setText(attr.getValue());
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
      ExceptionDialog.showExceptionDialog(Ide.getMainWindow(), t);
    }
  }

  /**
   * A new derivation reapplies the unchanged type text through changeType, so the element's
   * content is rebuilt for the new derivation.
   */
  private void handleDerivationChange()
  {
    diagram.getModel().startTransaction(XmlSchemaArb.getString(XmlSchemaArb.DERIVATION_CHANGE));

    try
    {
      changeType();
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
      ExceptionDialog.showExceptionDialog(Ide.getMainWindow(), t);
    }

    Element target =
      (Element) DomUtils.getNamedChild(element,
                                      "http://www.w3.org/2001/XMLSchema",
                                      "complexType");
    if (target != null)
    {
      ModelUtils.copyContentForRestriction(diagram.getView(),
                                           derivation.getValue(),
                                           type.getText(), target);
    }
  }

  /**
   * Removes the type attribute from its owner. When that owner is not the target itself,
   * ModelUtils.removePath is applied between the target and the owner. Proxies are unwrapped first
   * so the comparison uses the underlying element.
   */
  private void removeType()
  {
    Attr    attr  = type.getAttr();
    Element owner = attr.getOwnerElement();

    if (owner != null)
    {
      diagram.getModel().startTransaction(XmlSchemaArb.getString(XmlSchemaArb.TYPE_CHANGE));

      try
      {
        owner.removeAttributeNode(attr);

        Element target = referee != null ? referee : element;

        if (target instanceof ProxyElement)
          target = (Element) ((ProxyElement) target).getReferee();

        if (owner != target) ModelUtils.removePath(target, owner);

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
        ExceptionDialog.showExceptionDialog(Ide.getMainWindow(), t);
      }
    }
    else
    {
      type.setAttr(null);
    }

  }

  /**
   * Writes the type to the referee for ref elements and otherwise to the element. Plain or unknown
   * derivation clears the content and sets the type attribute. Extension keeps an existing
   * complexType that contains an extension and retargets its base; otherwise it rebuilds an
   * anonymous complexType. Restriction always rebuilds, as a simple type when the base is simple
   * and as a complex type otherwise.
   */
  private void changeType()
  {
    XmlSchemaModel model = diagram.getModel();
    int            value = derivation.getValue();
    String         base  = type.getText();
    Element target = referee != null ? referee : element;

    if      (value == DerivationEditor.DERIVATION_TYPE || value == DerivationEditor.DERIVATION_UNKNOWN)
    {
      ModelUtils.removeContent(target);
      target.setAttributeNS(null, "type", base);
    }
    else if (value == DerivationEditor.DERIVATION_EXTENSION)
    {
      NodeList nl =
        target.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "complexType");
      NodeList extensions =
        target.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "extension");

      // Both lookups search all descendants, so the base change is applied to the first
      // complexType found.
      if (nl != null && nl.getLength() > 0 &&
          extensions != null && extensions.getLength() > 0)
      {
        ModelUtils.setBaseType(diagram.getView(), nl.item(0), base);
      }
      else
      {
        ModelUtils.removeContent(target);
        ModelUtils.createAnonymousComplexTypeWithExtension(model, target, base);
      }
    }
    else if (value == DerivationEditor.DERIVATION_RESTRICTION)
    {
      ModelUtils.removeContent(target);

      if (ModelUtils.isSimpleType(model, target, base))
        ModelUtils.createAnonymousSimpleType(model, target, base);
      else
        ModelUtils.createAnonymousComplexTypeWithRestriction(model, target,
                                                             base);
    }
  }

  /**
   * A ProxyNode is unwrapped to its referee, and the transaction runs on the view's base model.
   */
  private void toggleReference()
  {
    Node node = element;

    if (node instanceof ProxyNode)
      node = ((ProxyNode) node).getReferee();

    XmlModel model = diagram.getGui().getView().getBaseModel();

    model.startTransaction(XmlSchemaArb.getString(XmlSchemaArb.TOGGLE_REFERENCE));

    try
    {
      ModelUtils.toggleReference(node);
      model.commitTransaction();
    }
    catch (ThreadDeath td)
    {
      diagram.getModel().rollbackTransaction();
      throw td;
    }
    catch (Throwable t)
    {
      diagram.getModel().rollbackTransaction();
      ExceptionDialog.showExceptionDialog(Ide.getMainWindow(), t);
    }
  }

  /**
   * Creates an unattached type attribute and opens the type editor on it. The attribute only
   * reaches the element once an edit is applied through changeType.
   */
  private void setType()
  {
    diagram.getView().acquireReadLock();

    try
    {
      Attr attr = diagram.getView().getDocument().createAttributeNS(null, "type");

      type.setAttr(attr);
      type.startEditing();
    }
    finally
    {
      diagram.getView().releaseReadLock();
    }
  }

  public void handleExpandAll()
  {
    attributes.handleExpandAll();
  }

  /**
   * Returns null when the element has neither a name attribute nor a ref.
   */
  protected EditableTextComponent getFavoriteEditor()
  {
    return name;
  }

  /**
   * Either an AttrEditor for the name attribute or a TypeEditor for a ref, set by update().
   */
  private EditableTextComponent name;
  private DerivationEditor      derivation;
  private AttributeContainer    attributes;
  private FacetContainer        facets;
  private ImageComponent        image;
  private TypeEditor            type;
  /**
   * The element reached through a ref, or null. update() resets it, and changeType and removeType
   * write to it instead of the element.
   */
  private Element               referee;

  /**
   * Lower bound, in pixels, on the preferred width, applied after the insets are added.
   */
  private static final int MINIMUM_WIDTH = 60;

  private static final Color COLOR = new Color( 51, 102, 153 );
}
