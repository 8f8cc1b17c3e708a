/*
 * Lists the facet children of a schema element as a column of Facet rows separated by one-pixel
 * lines, and rebuilds that column whenever its node listener reports a change. Depending on the
 * element's schema role, it reads either its own children, stopping at the first child of role 15
 * or 21, or every child of its parent node. It also caches the label width its rows share, and
 * maps mouse points to positions at a row's upper or lower edge.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.jdevimpl.xml.schema.NodeListener;
import oracle.jdevimpl.xml.schema.XmlSchemaMetadataResolver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FacetContainer extends DiagramComponent implements NodeListener {
  private Element element;
  private Node parentNode;
  /**
   * Widest label preferred width among the rows; -1 marks it stale so the next getLabelWidth call
   * recomputes it.
   */
  private int labelWidth = -1;
  
  public FacetContainer(Diagram diagram, Element element) {
    super(diagram);
    this.element = element;
    
    // The read lock covers the role lookup and listener registration; update() takes its own lock
    // after this one is released.
    diagram.getView().acquireReadLock();
    try {
      XmlSchemaMetadataResolver resolver = (XmlSchemaMetadataResolver)diagram.getView().getXmlMetadataResolver();
      int role = resolver.getSchemaRole(element);
      
      // Whether parentNode is set records which node got the listener, and destroy unregisters
      // from that same node.
      if (role != 15 && role != 21) {
        diagram.getView().addNodeListener(element, this);
      } else {
        // Facets of these roles live on the parent node, so listen there
        parentNode = diagram.getView().getTreeTraversal().getParentNode(element); 
        diagram.getView().addNodeListener(parentNode, this);
      }
    } finally {
      diagram.getView().releaseReadLock();
    }
    update();
  }
  
  public void nodeChanged(Node node) {
    update();
  }

  /**
   * Clearing the cache makes the rows pick up a recomputed label width after any change to their
   * content.
   */
  public void invalidate() {
    super.invalidate();
    labelWidth = -1;
  }
  
  /**
   * Discards every existing row and creates one Facet per child of role 11, in document order;
   * once destroy has nulled element, it only clears.
   */
  public void update() {
    destroyAll();

    if (element != null) {
      diagram.getView().acquireReadLock();
      try {
        TreeTraversal traversal = diagram.getView().getTreeTraversal();
        XmlSchemaMetadataResolver resolver = (XmlSchemaMetadataResolver) diagram.getView().getXmlMetadataResolver();
        
        Node child;
        if (parentNode != null) {
          child = traversal.getFirstChild(parentNode);
        } else {
          child = traversal.getFirstChild(element);  
        }
        while (child != null) {
          int role = resolver.getSchemaRole(child);
          // Applies only when reading the element's own children: a child of role 15 or 21 ends
          // the scan, so children after it never become rows.
          if ((parentNode == null) && ((role == 15) || (role == 21))) {
            break;
          } 
          if (role == 11) {
            DiagramComponent facet = createFacetComponent(child);
            if (facet != null) {
              add(facet);
            }
          } 
          child = traversal.getNextSibling(child);
        }
      } finally {
        diagram.getView().releaseReadLock();
      }
    }
  }
  
  public void destroy() {
    if (parentNode != null) {
      diagram.getView().removeNodeListener(parentNode, this);
    } else {
      diagram.getView().removeNodeListener(element, this);
    }
    element = null;
    super.destroy();
  }
  
  public int getPreferredWidth() {
    // Widest row plus side insets; an empty container measures zero in both directions, so it
    // takes no space.
    if (numChildren > 0) {
      int width = 0;
      for (int i = 0; i < numChildren; i++) {
        width = Math.max(width, children[i].getPreferredWidth());
      }
      return width + insets.left + insets.right; 
    }
    return 0;
  }

  public int getPreferredHeight() {
    if (numChildren > 0) {
      // Rows are stacked with one pixel between neighbours, e.g. three rows 16 high give 16*3 + 2
      // = 50, plus the top and bottom insets.
      int height = insets.top + insets.bottom;
      if (children != null) {
        for (int i = 0; i < numChildren; i++) {
          height += children[i].getPreferredHeight();
          if (i < numChildren - 1) {
            height++;
          }
        }
      }
      return height;
    }
    return 0;
  }
  
  public void layout() {
    if (children != null) {
      int y = insets.top;
      for (int i = 0; i < numChildren; i++) {
        children[i].setBounds(insets.left, y,  width - insets.left - insets.right, children[i].getPreferredHeight());
        // The one-pixel step matches the gap counted in getPreferredHeight; paintComponent draws
        // the separators there.
        y += children[i].getHeight() + 1;
      }
    }
  }
  
  /**
   * Returns position 1 on the element of the row whose upper half holds the point, and 2 for its
   * lower half; e.g. for a row at y 10 that is 16 high, y 12 gives 1 and y 20 gives 2. A point in
   * a gap or below the last row gives null. Each row must be a DiagramSchemaComponent.
   */
  public DomPosition getDomPosition(Point p)
  {
    DomPosition pos = null;    
    Rectangle bounds;
    bounds = new Rectangle();
    
    for (int i = 0; pos == null && i < numChildren; i++)
    {
      bounds = children[i].getBounds(bounds);
      if (p.getY() < bounds.getY() + bounds.getHeight() / 2)
      {
        pos = DomPositionFactory.createDomPosition(((DiagramSchemaComponent)children[i]).getDomElement(), 1);
      }
      else if (p.getY() < bounds.getY() + bounds.getHeight())
      {
        pos = DomPositionFactory.createDomPosition(((DiagramSchemaComponent)children[i]).getDomElement(), 2);
      }
      
    }
    
    return pos;
  }

  /**
   * Gets DOM position indicator shape for the container.
   */
  public Shape getDomPositionShape(DiagramComponent component, int relativePosition)
  {
    Shape shape = null;
    // Position 1 is shown as a line along the component's top edge and position 2 along its bottom
    // edge; other values use the inherited shape.
    if (relativePosition == 1)
    {
      Rectangle bounds = component.getBounds(null);
      shape = new Line2D.Double(bounds.getX(), bounds.getY(),
                                bounds.getX() + bounds.getWidth(),
                                bounds.getY());
      
    }
    else if (relativePosition == 2)
    {
      Rectangle bounds = component.getBounds(null);
      shape = new Line2D.Double(bounds.getX(), bounds.getY() + bounds.getHeight(),
                                bounds.getX() + bounds.getWidth(),
                                bounds.getY() + bounds.getHeight());
    }
    else
    {
      shape = super.getDomPositionShape(component, relativePosition);
    }
    
    return shape;
  }
  
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Color oldColor = g.getColor();
    g.setColor(Color.BLACK);
    // Stops one short so that no line is drawn below the last row.
    for (int i = 0; i < numChildren - 1; i++) {
      int y = children[i].getY() + children[i].getHeight();
      g.drawLine(insets.left, y, width - insets.right, y);
    }
    g.setColor(oldColor);
  }
  
  /**
   * Rows call this while sizing and laying out, so every child must be a Facet when the cache is
   * rebuilt.
   */
  public int getLabelWidth() {
    if (labelWidth == -1) {
      computeLabelWidth();
    } 
    return labelWidth;
  }
  
  private void computeLabelWidth() {
    labelWidth = 0;
    for (int i = 0; i < numChildren; i++) {
      Facet facet = (Facet)children[i];
      labelWidth = Math.max(facet.getLabel().getPreferredWidth(),  labelWidth);
    }
  }
  
  
  private DiagramSchemaComponent createFacetComponent(Node node) {
    return new Facet(diagram, (Element)node);
  }

  /**
   * Detaches and destroys each row before resetting the count to zero.
   */
  private void destroyAll() {
    for (int i = 0; i < numChildren; i++) {
      ((DiagramSchemaComponent)children[i]).getDomElement();
      children[i].setParent(null);
      children[i].destroy();
    }
    numChildren = 0;
  }
  
  /**
   * Returns the value editor of the first Facet row, or null when there is none.
   */
  public final EditableTextComponent getFirstEditableRow()
  {
    for (int i=0; i < numChildren; i++)
    {
      if (children[i] instanceof Facet)
      {
        return ((Facet)children[i]).getFavoriteEditor();
      }
    }
    return null;
  }
}
