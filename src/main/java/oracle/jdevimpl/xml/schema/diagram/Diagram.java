package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import oracle.bali.xml.gui.XmlGui;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.jdevimpl.xml.schema.XmlSchemaLayoutView;
import oracle.jdevimpl.xml.schema.XmlSchemaModel;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * The Swing component that draws the schema: a root Subtree of light-weight
 * DiagramComponents, laid out unzoomed and painted under the zoom factor.
 * It keeps the map from DOM nodes to the components that show them.
 */
public class Diagram extends JComponent
{
  public Diagram(XmlGui gui, ComponentFactory factory)
  {
    this.gui = gui;
    this.factory = factory;
    selectionManager = new DiagramSelectionManager(this);
    getView().addSelectionListener(selectionManager);
  }

  public void dispose()
  {
    getView().removeSelectionListener(selectionManager);
    setRoot(null);
  }

  public XmlGui getGui()
  {
    return gui;
  }

  public XmlSchemaLayoutView getView()
  {
    return (XmlSchemaLayoutView) gui.getView();
  }

  public XmlSchemaModel getModel()
  {
    return (XmlSchemaModel) getView().getBaseModel();
  }

  public ComponentFactory getComponentFactory()
  {
    return factory;
  }

  public DiagramSelectionManager getSelectionManager()
  {
    return selectionManager;
  }

  /** The box of the schema element, or null. */
  public DiagramComponent getRootComponent()
  {
    return (root == null) ? null : root.getRoot().getComponent();
  }

  /** Rebuilds the diagram for the given xsd:schema element (null for none), expanded one level. */
  public void setRoot(Node node)
  {
    if (root != null)
    {
      root.destroy();
      root = null;
    }
    allNodes.clear();
    nodeOf.clear();
    selectionManager.clear();
    if (node != null)
    {
      HierarchalSchemaComponent component = factory.createSchemaComponent(this, node);
      if (component != null)
      {
        root = new Subtree(this, new TopLevelComponent(this, component));
        root.setExpanded(true);
      }
    }
    componentInvalidated(root);
  }

  /** Rebuilds the diagram, keeping the expansion state. */
  public void refreshDiagram()
  {
    if (root != null)
    {
      Map state = root.saveExpansionState();
      setRoot(root.getRoot().getComponent().getDomElement());
      if (root != null)
      {
        root.restoreExpansionState(state);
      }
    }
  }

  void componentInvalidated(DiagramComponent component)
  {
    if (component == root)
    {
      layoutValid = false;
      revalidate();
      repaint();
    }
  }

  public float getZoomFactor()
  {
    return zoom;
  }

  /** Zooms in, keeping the given point (glass pane coordinates, or null) in place. */
  public void zoomIn(Point p)
  {
    setZoomFactor(zoom * ZOOM_STEP, p);
  }

  public void zoomOut(Point p)
  {
    setZoomFactor(zoom / ZOOM_STEP, p);
  }

  private void setZoomFactor(float factor, Point p)
  {
    factor = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, factor));
    if (factor == zoom)
    {
      return;
    }
    float ratio = factor / zoom;
    zoom = factor;
    revalidate();
    repaint();
    if (p != null && getParent() instanceof JComponent)
    {
      final JComponent panel = (JComponent) getParent();
      Rectangle visible = panel.getVisibleRect();
      visible.x += Math.round((p.x - getX()) * ratio) + getX() - p.x;
      visible.y += Math.round((p.y - getY()) * ratio) + getY() - p.y;
      final Rectangle target = visible;
      SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            panel.scrollRectToVisible(target);
          }
        });
    }
  }

  public boolean isFocused()
  {
    return focused;
  }

  public void setFocused(boolean focused)
  {
    this.focused = focused;
    repaint();
  }

  /** The unzoomed size of the diagram. */
  public Dimension getPreferredSize()
  {
    if (root == null)
    {
      return new Dimension(0, 0);
    }
    return new Dimension(root.getPreferredWidth() + 2 * MARGIN,
                         root.getPreferredHeight() + 2 * MARGIN);
  }

  Dimension getZoomedSize()
  {
    Dimension size = getPreferredSize();
    size.width = (int) Math.ceil(size.width * zoom);
    size.height = (int) Math.ceil(size.height * zoom);
    return size;
  }

  public void doLayout()
  {
    layoutDiagram();
  }

  /** Lays out now if invalid, e.g. before an editor is placed over a component. */
  void validateLayout()
  {
    if (!layoutValid)
    {
      layoutDiagram();
    }
  }

  private void layoutDiagram()
  {
    layoutValid = true;
    if (root != null)
    {
      root.setBounds(MARGIN, MARGIN, root.getPreferredWidth(), root.getPreferredHeight());
      root.layoutTree();
      if (zoom != 1.0f)
      {
        // paint once unzoomed off screen: texts cache where they go and how they are clipped with the
        // metrics they were measured with (zoomed metrics would clip them)
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        g.setClip(0, 0, root.getWidth(), root.getHeight());
        root.paint(g);
        g.dispose();
      }
    }
  }

  /** Paints on a white background under scale(zoom). */
  public void paint(Graphics g)
  {
    if (!layoutValid)
    {
      layoutDiagram();
    }
    Graphics2D g2 = (Graphics2D) g.create();
    g2.scale(zoom, zoom);
    Dimension size = getPreferredSize();
    g2.setColor(Color.WHITE);
    g2.fillRect(0, 0, size.width, size.height);
    if (root != null)
    {
      g2.translate(root.getX(), root.getY());
      root.paint(g2);
    }
    g2.dispose();
  }

  /** The deepest component at the point, given in diagram coordinates (zoomed). */
  public DiagramComponent getDiagramComponentAt(Point p)
  {
    if (root == null)
    {
      return null;
    }
    if (!layoutValid)
    {
      layoutDiagram();
    }
    int x = (int) Math.floor(p.x / zoom) - root.getX();
    int y = (int) Math.floor(p.y / zoom) - root.getY();
    return root.getComponentAt(x, y);
  }

  /** The schema component at the point, given in diagram coordinates (zoomed). */
  public DiagramSchemaComponent getSchemaComponentAt(Point p)
  {
    for (DiagramComponent c = getDiagramComponentAt(p); c != null; c = c.getParent())
    {
      if (c instanceof DiagramSchemaComponent)
      {
        return (DiagramSchemaComponent) c;
      }
      if (c instanceof TopLevelComponent)
      {
        return ((TopLevelComponent) c).getComponent();
      }
      if (c instanceof Subtree)
      {
        return null;
      }
    }
    return null;
  }

  /** The DOM position for a drop at the point, given in diagram coordinates (zoomed), or null. */
  public oracle.bali.xml.dom.position.DomPosition getDomPosition(Point p)
  {
    if (root == null)
    {
      return null;
    }
    if (!layoutValid)
    {
      layoutDiagram();
    }
    return root.getDomPosition(new Point((int) Math.floor(p.x / zoom) - root.getX(),
                                         (int) Math.floor(p.y / zoom) - root.getY()));
  }

  public void scrollToVisible(DiagramComponent component)
  {
    if (!layoutValid)
    {
      layoutDiagram();
    }
    Rectangle r = component.getBounds(null);
    for (DiagramComponent p = component.getParent(); p != null; p = p.getParent())
    {
      r.translate(p.getX(), p.getY());
    }
    scrollRectToVisible(new Rectangle((int) (r.x * zoom), (int) (r.y * zoom),
                                      (int) Math.ceil(r.width * zoom),
                                      (int) Math.ceil(r.height * zoom)));
    repaint();
  }

  public void addToAllNodesMap(Node node, DiagramComponent component)
  {
    java.util.List<DiagramComponent> list = allNodes.get(node);
    if (list == null)
    {
      list = new ArrayList<DiagramComponent>(1);
      allNodes.put(node, list);
    }
    list.add(component);
    nodeOf.put(component, node);
    if (errors.containsKey(node))
    {
      component.setLastError(errors.get(node));  // a box built after the issues came
    }
  }

  public void removeFromAllNodesMap(Node node, DiagramComponent component)
  {
    java.util.List<DiagramComponent> list = allNodes.get(node);
    if (list != null)
    {
      list.remove(component);
      if (list.isEmpty())
      {
        allNodes.remove(node);
      }
    }
    nodeOf.remove(component);
  }

  /** Drops a destroyed component from the node map and the selection. */
  void forget(DiagramComponent component)
  {
    Node node = nodeOf.get(component);
    if (node != null)
    {
      removeFromAllNodesMap(node, component);
    }
    selectionManager.forget(component);
  }

  /** The components showing the node, or null. */
  public java.util.List getDiagramComponentsForNode(Node node)
  {
    return allNodes.get(node);
  }

  /**
   * Updates the components of the changed node, or of its nearest ancestor
   * that has some. A null node clears the error marks.
   */
  public void nodeChanged(Node node)
  {
    if (node == null)
    {
      errors.clear();
      for (DiagramComponent c : nodeOf.keySet())
      {
        c.setLastError(null);
      }
    }
    for (Node n = node; n != null; n = parentOf(n))
    {
      java.util.List<DiagramComponent> list = allNodes.get(n);
      boolean updated = false;
      if (list != null)
      {
        for (DiagramComponent c : new ArrayList<DiagramComponent>(list))
        {
          if (c instanceof DiagramSchemaComponent)
          {
            c.update();
            updated = true;
          }
        }
      }
      if (updated)
      {
        break;
      }
    }
    repaint();
  }

  /** Marks the components of each issue's construct with its description. */
  public void handleXMLIssues(IssueList issues)
  {
    for (Issue issue : issues)
    {
      Object construct = issue.getConstruct();
      if (construct instanceof Attr)
      {
        markError(((Attr) construct).getOwnerElement(), issue.getDescription());
      }
      if (construct instanceof Node)
      {
        markError((Node) construct, issue.getDescription());
      }
    }
    repaint();
  }

  private void markError(Node node, String error)
  {
    errors.merge(node, error, (old, added) -> old + "\n" + added);
    java.util.List<DiagramComponent> list = allNodes.get(node);
    if (list != null)
    {
      for (DiagramComponent c : list)
      {
        String old = c.getLastError();
        c.setLastError((old == null || old.length() == 0) ? error : old + "\n" + error);
      }
    }
  }

  private static Node parentOf(Node node)
  {
    return (node instanceof Attr) ? ((Attr) node).getOwnerElement() : node.getParentNode();
  }

  private final XmlGui gui;
  private final ComponentFactory factory;
  private final DiagramSelectionManager selectionManager;
  private final Map<Node, java.util.List<DiagramComponent>> allNodes =
    new HashMap<Node, java.util.List<DiagramComponent>>();
  private final Map<DiagramComponent, Node> nodeOf = new IdentityHashMap<DiagramComponent, Node>();
  private final Map<Node, String> errors = new HashMap<Node, String>();
  private Subtree root;
  private boolean layoutValid;
  private boolean focused;
  private float zoom = 1.0f;

  private static final int MARGIN = 10;
  private static final float ZOOM_STEP = 1.25f;
  private static final float MIN_ZOOM = 0.1f;
  private static final float MAX_ZOOM = 4.0f;
}
