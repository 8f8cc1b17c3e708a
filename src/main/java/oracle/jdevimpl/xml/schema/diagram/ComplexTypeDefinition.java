/*
 * Draws and edits an XSD complexType as a box with clipped corners. The box holds a name editor, a
 * row with a derivation choice and a base type editor side by side, and an attribute container.
 * update reads the DOM under the view's read lock; when the element's first child in the view's
 * tree traversal is a ReferenceNode, it takes the derivation and base type from that node. Edits
 * in the two list editors return through valueChanged. A derivation edit swaps restriction and
 * extension inside simpleContent or complexContent, and a base type edit sets or removes the base
 * reference. When no base reference exists, getActions offers a set-base-type command, which
 * starts editing a detached base attribute.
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
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.bali.xml.util.DefaultPrefixLookup;
import oracle.bali.xml.util.NamespaceUtils;
import oracle.ide.controller.IdeAction;
import oracle.jdevimpl.xml.schema.ReferenceNode;
import oracle.jdevimpl.xml.schema.SchemaConstants;
import oracle.jdevimpl.xml.schema.XmlSchemaEditorController;
import oracle.jdevimpl.xml.schema.XmlSchemaMetadataResolver;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A complexType declaration component.  Contains a name editor, an attribute
 * container, a base type editor, and a derivation editor.
 *
 */
public class ComplexTypeDefinition
  extends HierarchalSchemaComponent
  implements ListChangeListener {

  /* Instance Attributes */

  private AttrEditor name;  // name editor
  private AttributeContainer attributes;  // container for the attributes
  private DerivationEditor derivation;  //derivation editor
  private TypeEditor type;  // base type editor

  /* Constants */

  private static final int CUTHEIGHT = 5;
  private static final int MINIMUM_WIDTH = 60;
  private static final Color COLOR = new Color(251, 166, 115);

  /**
 * Construct and fire up a complexType declaration.
 */
  public ComplexTypeDefinition(Diagram diagram, Element element) {
    super(diagram, element);

    setBackground(COLOR);

    // The name editor is bound here and rebound on every update.
    Attr attr = element.getAttributeNodeNS(null, "name");
    name = new AttrEditor(diagram, attr);
    name.setFont(GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
    name.setInsets(new Insets(3, 5, 0, 5));
    add(name);

    attributes = new AttributeContainer(diagram, element);
    add(attributes);

    derivation = new DerivationEditor(diagram);
    // This component listens to both list editors; destroy removes these listeners.
    derivation.addListChangeListener(this);
    derivation.setInsets(new Insets(0, 10, 2, 5));
    add(derivation);

    type = new TypeEditor(diagram, element, SchemaConstants.GLOBAL_TYPE_SIMPLE_OR_COMPLEX_TYPE);
    type.setInsets(new Insets(0, 0, 2, 0));
    type.addListChangeListener(this);
    add(type);

    // Runs last because it reads name, derivation and type, which must all exist by now.
    update();
  }

  public void destroy() {
    super.destroy();
    derivation.removeListChangeListener(this);
    type.removeListChangeListener(this);
  }

  public int getPreferredWidth() {
    // The 10 pixels match layout, where the name gets w - 10 and starts CUTHEIGHT to the right.
    int width = name.getPreferredWidth() + 10;
    width = Math.max(width, attributes.getPreferredWidth());
    // Derivation and base type share one row, so their widths add up.
    width = Math.max(width, derivation.getPreferredWidth() +
                            type.getPreferredWidth() + 10);
    width += insets.left + insets.right;
    width = Math.max(width, MINIMUM_WIDTH);

    return width;
  }

  public int getPreferredHeight() {
    int attHeight = attributes.getPreferredHeight();
    int nameHeight = name.getPreferredHeight();
    int typeHeight = type.getPreferredHeight();
    // An empty base type row still takes 2 pixels; layout keeps the same gap. For example, name
    // 18, attributes 40, type 0 and derivation 0 give 18 + 40 + 2 + insets + 5 + 1.
    if (typeHeight == 0)
      typeHeight = 2;
    int derivationHeight = derivation.getPreferredHeight();
    return nameHeight + attHeight + Math.max(typeHeight, derivationHeight) +
      insets.top + insets.bottom + CUTHEIGHT + (attHeight > 0 ? 1 : 0);
  }

  /**
   * Gets the shape for the complex type.
   *
   * Because of the cut out in the corner, the shape changes slightly.
   */
  public Shape getShape() {
    int width = getWidth();
    // Eight corner points plus the first one repeated trace a rectangle with each corner cut
    // diagonally by CUTHEIGHT. For a width of 100 the top edge runs from x 5 to 94.
    int[] xpoints = {0, CUTHEIGHT, width - CUTHEIGHT - 1,
                     width - 1, width - 1, width - CUTHEIGHT - 1, CUTHEIGHT, 0, 0};
    int[] ypoints = {CUTHEIGHT, 0, 0, CUTHEIGHT, height - CUTHEIGHT - 1,
                     height - 1, height - 1, height - CUTHEIGHT - 1, CUTHEIGHT};
    return new Polygon(xpoints, ypoints, xpoints.length);
  }

  /**
  * Here we can see the layout of the complexType declaration.
  */
  public void layout() {
    int w = width - insets.left - insets.right;
    int nameWidth = w - 10;
    name.setBounds(insets.left + CUTHEIGHT, insets.top, nameWidth,
                   name.getPreferredHeight());

    int nameHeight = name.getHeight();

    // When the value is unknown the derivation editor's preferred size is 0, so the type editor
    // starts at the left inset and gets the full row.
    derivation.setBounds(insets.left, insets.top + nameHeight,
                         derivation.getPreferredWidth(),
                         derivation.getPreferredHeight());
    type.setBounds(insets.left + derivation.getWidth(), insets.top + nameHeight,
                   w - derivation.getWidth(), type.getPreferredHeight());
    // This must match getPreferredHeight and paintComponent so the separator and attributes line
    // up.
    int typeHeight = Math.max(type.getHeight(), derivation.getHeight());
    if (typeHeight == 0)
      typeHeight = 2;

    // The attributes start 1 pixel below the row, leaving room for the separator line.
    attributes.setBounds(insets.left,
                         insets.top + nameHeight + typeHeight + 1, w,
                         attributes.getPreferredHeight());
  }

  public void update() {
    super.update();

    //set the name attribute
    diagram.getView().acquireReadLock();
    try {
      // name is null if this runs before the constructor assigns it.
      if (name != null) {
        Attr attr = element.getAttributeNodeNS(null, "name");
        name.setAttr(attr);
      }

      //set the derivation type and the base type
      Node child = diagram.getView().getTreeTraversal().getFirstChild(element);
      if (child instanceof ReferenceNode) {
        ReferenceNode refNode = (ReferenceNode)child;
        Node referee = refNode.getReferee();
        Node refAttr = refNode.getReferenceAttr();
        // The reference kind, such as restriction base or extension base, selects the shown
        // derivation through setValueFromReferenceType.
        int refType = ModelUtils.getRefType(refAttr);
        derivation.setValueFromReferenceType(refType);
        //if the referenced type is neither built in nor a simple type
        //definition, allow the derivation to be restriction or extension.
        //Otherwise only extension is allowed.
        if (!ModelUtils.isBuiltInType(refNode.getRefQName(),
                                      ((Attr)refAttr).getOwnerElement()) &&
            (referee == null ||
             !ModelUtils.isSimpleTypeDefinition(referee))) {
          //set derivation to be restriction or extension
          derivation.setPossibleValues(DerivationEditor.DERIVATION_RESTRICTION |
                                       DerivationEditor.DERIVATION_EXTENSION);
        }
        else {
          //set the derivation to be just extension.
          derivation.setPossibleValues(DerivationEditor.DERIVATION_EXTENSION);
        }
        // The base type editor is bound to the reference node itself.
        type.setReference(refNode);
      }
      else {
        // With no base reference, the derivation editor drops to zero size and the base type
        // editor is cleared.
        derivation.setValue(DerivationEditor.DERIVATION_UNKNOWN);
        type.setReference(null);
      }
    }
    finally {
      diagram.getView().releaseReadLock();
    }
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (attributes.getHeight() > 0) {
      // The separator sits between the base type row and the attribute list and is drawn only when
      // attributes are present.
      int y = insets.top + name.getHeight() +
              Math.max(type.getHeight(), derivation.getHeight());
      if (type.getHeight() == 0)
        y += 2;
      g.drawLine(insets.left, y, width - 1, y);
    }
  }

  public void valueChanged(ListComponent component) {
    // Both editors report to this one listener, so the source decides which change handler runs.
    if (component == derivation) {
      handleDerivationChange();
    }
    else if (component == type) {
      handleBaseTypeChange();
    }
  }

  /*
     * Swaps the restriction and extension child of the content when the
     * derivation changes.
     */
  private void handleDerivationChange() {
    // The new value is read before the transaction so the anonymous task can use it as a final
    // local.
    final int value = derivation.getValue();
    new FixedNameTransactionTask(XmlSchemaArb.getString(XmlSchemaArb.DERIVATION_CHANGE)) {
        protected void performTask(AbstractModel model) {
          // simpleContent is checked first, then complexContent; with neither, there is nothing to
          // swap and the task is cancelled.
          Node content =
            DomUtils.getNamedChild(element, "http://www.w3.org/2001/XMLSchema",
                                   "simpleContent");
          if (content == null) { //check for a complex content child
            content = DomUtils.getNamedChild(element,
                                             "http://www.w3.org/2001/XMLSchema",
                                             "complexContent");
          }
          Document document = diagram.getView().getDocument();
          DefaultPrefixLookup prefixLookup = diagram.getModel().getDefaultPrefixLookup();

          if (content != null) {
            if (value == DerivationEditor.DERIVATION_EXTENSION) {//change to extension
              Element restriction =
                (Element)DomUtils.getNamedChild(content,
                                                "http://www.w3.org/2001/XMLSchema",
                                                "restriction");
              if (restriction != null) {
                // Only the base attribute is copied to the new element; the old element is removed
                // together with its children.
                Element extension =
                  document.createElementNS("http://www.w3.org/2001/XMLSchema",
                                           "extension");
                ModelUtils.copyAttr(restriction, extension, null,
                                    "base");
                // Prefixes are fixed against content while the new element is not yet in the tree.
                NamespaceUtils.fixPrefixes(content, extension, prefixLookup);
                content.removeChild(restriction);
                // The new element is appended, so it becomes the last child of content.
                content.appendChild(extension);
              }
              else {
                cancelTask();
              }
            }
            else { //change to restriction
              Element extension =
                (Element)DomUtils.getNamedChild(content,
                                                "http://www.w3.org/2001/XMLSchema",
                                                "extension");
              if (extension != null) {
                Element restriction =
                  document.createElementNS("http://www.w3.org/2001/XMLSchema",
                                           "restriction");
                ModelUtils.copyAttr(extension, restriction, null,
                                    "base");
                NamespaceUtils.fixPrefixes(content, restriction, prefixLookup);
                content.removeChild(extension);
                content.appendChild(restriction);
              }
              else {
                cancelTask();
              }
            }
          }
          else {
            cancelTask();
          }
        }
      }.run(diagram.getView());
    // This runs after the transaction, whether or not it was cancelled, with the derivation's
    // current value and the base type attribute's value.
    ModelUtils.copyContentForRestriction(diagram.getView(), derivation.getValue(),
                                         type.getAttr().getValue(), element);
  }

  /*
     * Changes the base type on the appropriate child node and updates the DOM with
     * any modifications.
     */
  public void handleBaseTypeChange() {
    String value = type.getText().trim();
    // Text that is blank after trimming removes the base type instead of setting it.
    if (value.length() == 0) {
      removeBaseType();
    }
    else {
      ModelUtils.setBaseType(diagram.getView(), element, value);
      ModelUtils.copyContentForRestriction(diagram.getView(),
                                           derivation.getValue(), value, element);

      // The editor is reset to the stored attribute text, so it shows what was actually written.
      type.setText(type.getAttr().getTextContent());
    }
  }

  private void removeBaseType() {
    Attr attr = type.getAttr();
    Element owner = attr.getOwnerElement();
    // A detached attribute, such as the one setBaseType creates, has no owner; in that case only
    // the editor is cleared.
    if (owner != null) { //an attribute without an owner is simply dropped
      diagram.getModel().startTransaction(XmlSchemaArb.getString(XmlSchemaArb.TYPE_CHANGE));
      try {
        // The base attribute is removed, the attribute and model group children of its owner move
        // up to the complexType, and then the path down to the owner is removed, all in one
        // transaction.
        owner.removeAttributeNode(attr);
        moveContent(owner, element);
        ModelUtils.removePath(element, owner);
        diagram.getModel().commitTransaction();
      }
      catch (XmlCommitException xce) {
        // Every failure rolls the transaction back; ThreadDeath is rethrown, and a commit failure
        // is logged at FINER.
        diagram.getModel().rollbackTransaction();
        ModelUtils.getLogger().log(Level.FINER, xce.getMessage(), xce);
      }
      catch (ThreadDeath td) {
        diagram.getModel().rollbackTransaction();
        throw td;
      }
      catch (Throwable t) {
        diagram.getModel().rollbackTransaction();
      }
    }
    else
      type.setAttr(null);
  }

  /**
   * Add the base type portions of actions.
   */
  public java.util.List<Integer> getActions() {
    // The superclass actions are kept, and set-base-type is added only when no base reference
    // exists yet.
    ArrayList<Integer> list = new ArrayList<>(3);
    list.addAll(super.getActions());
    diagram.getView().acquireReadLock();
    try {
      TreeTraversal traversal = diagram.getView().getTreeTraversal();
      Node child = traversal.getFirstChild(element);
      if (!(child instanceof ReferenceNode)) {
        list.add(new Integer(XmlSchemaEditorController.SET_BASE_TYPE_CMD_ID));
      }
      return list;
    }
    finally {
      diagram.getView().releaseReadLock();
    }
  }

  public boolean handleAction(IdeAction action) {
    // Only the set-base-type command is handled here; all others go to the superclass.
    if (action.getCommandId() ==
        XmlSchemaEditorController.SET_BASE_TYPE_CMD_ID) {
      setBaseType();
      return true;
    }
    return super.handleAction(action);
  }

  /*
     * Creates an empty base="" attribute and starts editing it in the base
     * type editor.
     */
  private void setBaseType() {
    diagram.getView().acquireReadLock();
    try {
      Document document = diagram.getView().getDocument();
      // The attribute is created from the document but not attached to any element; removeBaseType
      // relies on its null owner to just drop it if editing ends with empty text.
      Attr attr = document.createAttributeNS(null, "base");
      type.setAttr(attr);
      type.startEditing();
    }
    finally {
      diagram.getView().releaseReadLock();
    }
  }

  //moves content of old base down to the new base
  private void moveContent(Node from, Node to) {
    XmlSchemaMetadataResolver resovler =
      (XmlSchemaMetadataResolver)diagram.getView().getXmlMetadataResolver();
    // Attribute and model group children move in their original order to the end of to.
    Node child = from.getFirstChild();
    Node next;
    while (child != null) {
      int role = resovler.getSchemaRole(child);
      // The next sibling is saved before any removal, because a removed child no longer links to
      // its siblings.
      next = child.getNextSibling();
      if (ModelUtils.isAttributeRole(role) ||
          ModelUtils.isModelGroupRole(role)) {
        from.removeChild(child);
        to.appendChild(child);
      }
      child = next;
    }
  }

  private void removeComplexContent(Node node) {
    XmlSchemaMetadataResolver resovler =
      (XmlSchemaMetadataResolver)diagram.getView().getXmlMetadataResolver();
    Node child = node.getFirstChild();
    Node next;
    while (child != null) {
      // Only model group children are removed; other children stay. The next sibling is saved
      // first for the same reason as in moveContent.
      int role = resovler.getSchemaRole(child);
      next = child.getNextSibling();
      if (ModelUtils.isModelGroupRole(role)) {
        node.removeChild(child);
      }
      child = next;
    }
  }

  public void handleExpandAll() {
    attributes.handleExpandAll();
  }

  protected EditableTextComponent getFavoriteEditor() {
    return name;
  }
}
