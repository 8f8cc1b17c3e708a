/*
 * Ties a diagram box to one schema element. The constructor registers the box in the diagram's
 * node map, so error marks and node updates reach it. getDomPosition falls back to the element
 * itself for drops, and paint draws the selection outline over the box. getActions and
 * handleAction map context-menu command ids to publishing or to annotation editing. editAnnotation
 * works on the model node behind the view element, creates an xsd:annotation if there is none, and
 * commits or rolls back one view transaction depending on the customizer's answer.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.logging.Level;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.util.NamespaceUtils;
import oracle.bali.xml.util.NodeCustomizer;
import oracle.bali.xml.util.XmlModelUtils;
import oracle.ide.controller.IdeAction;
import oracle.jdevimpl.xml.schema.ProxyElement;
import oracle.jdevimpl.xml.schema.XmlSchemaEditorController;
import oracle.jdevimpl.xml.schema.XmlSchemaLayoutView;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A diagram component bound to one XML Schema element: it can be selected,
 * offers context actions and is registered in the diagram's node map.
 */
public class DiagramSchemaComponent extends DiagramComponent
{
  public DiagramSchemaComponent(Diagram diagram, Element element)
  {
    super(diagram);
    this.element = element;
    // If the diagram already holds an error for this element, addToAllNodesMap applies it at once;
    // destroy later drops the entry through Diagram.forget.
    diagram.addToAllNodesMap(element, this);
  }

  public Element getDomElement()
  {
    return element;
  }

  /** A fresh list of the command ids this component offers in its context menu. */
  public java.util.List<Integer> getActions()
  {
    ArrayList<Integer> list = new ArrayList<Integer>();
    // External proxy elements get no annotation editing, but publishing is offered for every
    // component.
    if (!isExternal())
    {
      list.add(XmlSchemaEditorController.EDIT_ANNOTATION_CMD_ID);
    }
    list.add(XmlSchemaEditorController.PUBLISH_SUBTREE_CMD_ID);
    return list;
  }

  public boolean handleAction(IdeAction action)
  {
    int id = action.getCommandId();
    if (id == XmlSchemaEditorController.PUBLISH_SUBTREE_CMD_ID)
    {
      new ExportHandler(diagram).publishDiagram(this);
      return true;
    }
    if (id == XmlSchemaEditorController.EDIT_ANNOTATION_CMD_ID)
    {
      editAnnotation();
      return true;
    }
    // Handled ids return true; any other id returns false, so the caller can try elsewhere.
    return false;
  }

  /** The editor that F2 starts, or null. */
  protected EditableTextComponent getFavoriteEditor()
  {
    return null;
  }

  /** The position of the child under the point, else inside this component's element. */
  public DomPosition getDomPosition(Point p)
  {
    DomPosition position = super.getDomPosition(p);
    // When no child claims the point, the position is built from this element with offset 0.
    return (position != null) ? position : DomPositionFactory.createDomPosition(element, 0);
  }

  /** Paints the component and, if selected, its outline in the selection color. */
  public void paint(Graphics g)
  {
    super.paint(g);
    DiagramSelectionManager manager = diagram.getSelectionManager();
    if (manager.isSelected(this))
    {
      Graphics2D g2 = (Graphics2D) g;
      g2.setColor(GraphicsUtils.SELECTION_COLOR);
      // The 2.5 stroke marks the active selection only while the diagram has focus; any other
      // selected box gets 1.5.
      g2.setStroke(new BasicStroke(manager.isActive(this) && diagram.isFocused() ? 2.5f : 1.5f));
      g2.draw(getShape());
    }
  }

  private boolean isExternal()
  {
    return (element instanceof ProxyElement) && ((ProxyElement) element).isExternal();
  }

  /**
   * Edits the xsd:annotation of the element (created if absent) with its
   * node customizer, in one transaction.
   */
  private void editAnnotation()
  {
    XmlSchemaLayoutView view = diagram.getView();
    // A result that is not an Element leaves nothing to annotate, and no transaction is started.
    Node target = view.viewToModel(element);
    if (!(target instanceof Element))
    {
      return;
    }
    boolean commit = false;
    // The transaction opens before the annotation may be inserted, so a rollback also removes a
    // freshly created annotation.
    view.startTransaction(XmlSchemaArb.getString(XmlSchemaArb.EDIT_ANNOTATION_TRANSACTION_NAME));
    try
    {
      Element annotation = ModelUtils.getChild(target, "annotation");
      if (annotation == null)
      {
        // Created in the XML Schema namespace, then given a prefix by fixPrefixes with the model's
        // default prefix lookup.
        annotation = target.getOwnerDocument().
          createElementNS("http://www.w3.org/2001/XMLSchema", "annotation");
        NamespaceUtils.fixPrefixes(target, annotation,
                                   view.getBaseModel().getDefaultPrefixLookup());
        DomPosition position = ModelUtils.getAnnotationInsertionPosition(target);
        // Relative position 1 inserts before the returned node; otherwise the annotation goes
        // before the first child, or is appended when the element has no children (insertBefore
        // with null).
        target.insertBefore(annotation, (position.getRelativePosition() == 1) ?
                            position.getTargetNode() : target.getFirstChild());
      }
      XmlKey key = view.getNodeXmlKey(annotation);
      NodeCustomizer customizer = XmlModelUtils.getCustomizerOrDefault(view, key, annotation);
      // Short-circuits: customizeNode runs only if a customizer exists and accepts the node, and
      // its result decides the commit.
      commit = customizer != null &&
        customizer.isNodeCustomizable(view.getContext(), annotation, key) &&
        customizer.customizeNode(view.getContext(), annotation, key);
    }
    catch (RuntimeException | Error e)
    {
      // Unchecked failures roll back and rethrow, so the transaction is not left open.
      view.rollbackTransaction();
      throw e;
    }
    if (!commit)
    {
      // Also reached when there is no customizer or it refuses the node.
      view.rollbackTransaction();
      return;
    }
    try
    {
      view.commitTransaction();
    }
    catch (XmlCommitException xce)
    {
      // A rejected commit is rolled back and only logged at FINER.
      view.rollbackTransaction();
      ModelUtils.getLogger().log(Level.FINER, xce.getMessage(), xce);
    }
  }

  protected Element element;
}
