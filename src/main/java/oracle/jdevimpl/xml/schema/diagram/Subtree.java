/*
 * Lays out a schema diagram node with a column of child subtrees built from the DOM children of
 * its element, draws elbow edges between them, and keeps expansion state across model edits. Child
 * subtrees are built lazily: on first expand, or when getFirstSubtree, getChildCount or getChild
 * needs them. When the watched element changes, update discards the whole child column and
 * rebuilds it, carrying expansion over through keys made from element names and attributes. Sizes
 * are cached behind layoutWidth == -1, so invalidate marks them stale and every size or offset
 * getter recomputes through computeSizes first. Parent subtrees read each child's connection
 * offsets, so sizes resolve bottom-up.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.model.XmlView;
import oracle.jdevimpl.xml.schema.ReferenceNode;
import oracle.jdevimpl.xml.schema.SchemaConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The Subtree class is responsible for laying out a root diagram
 * component and all of its children. This class is also responsible
 * for drawing edges and creating child subtrees when the
 * parent expands. Each Subtree is laid out horizontally.
 *
 * Each subtree has one root node and zero or more child subtrees.
 * The child subtrees are added directly as children of this component
 * and are only visible while the subtree is expanded.
 *
 * The subtree is built up in a top-down fashion, but laid out
 * in a bottom-up fashion.
 *
 * When laying out the subtrees, this class must determine whether
 * to align the root node or all child subtrees with the top of
 * the layout. This depends on the connection offset of the root
 * and on the connection offsets of the first and last child subtrees,
 * whose midpoint is where the edges from the root meet.
 *
 * Shortly before the Subtree is to be laid out, getPreferredHeight
 * is called. This calls computeSizes, which computes these
 * connection offsets and decides whether to align the root or
 * the subtrees with the top of the laid out area.
 */
public class Subtree
  extends DiagramComponent
  implements Expandable, oracle.jdevimpl.xml.schema.NodeListener
{
  /**
   * Registers this subtree as a node listener on the root's element, so edits to that element
   * reach update through nodeChanged; destroy removes the listener.
   */
  public Subtree(
    Diagram         diagram,
    TopLevelComponent root)
  {
    super(diagram);
    this.root = root;
    add(root);

    // setExpanded(true) here builds the child subtrees immediately, so iconic model groups start
    // open.
    if (root.getComponent() instanceof IconicModelGroup)
    {
      setExpanded(true);
    }

    // Baseline for expandIfNodesAdded; while the field still holds -1, no growth can be detected.
    rootChildCount = ModelUtils.getContentCount(diagram.getView(),
      root.getComponent().getDomElement());
    diagram.getView().addNodeListener(root.getComponent().getDomElement(), 
                                      this);
  }

  /**
   * Children are destroyed before the root; destroySubtrees also resets expanded to false.
   */
  public void destroy()
  {
    super.destroy();
    destroySubtrees();
    root.destroy();
    diagram.getView().removeNodeListener(root.getComponent().getDomElement(), 
                                         this);
  }

  public void nodeChanged(Node node)
  {
    update();
  }
  
  public TopLevelComponent getRoot()
  {
    return root;
  }

  /**
   * expandIfNodesAdded may force expanded to true first, so the saved state records this tree as
   * expanded. destroySubtrees then clears expanded and the rebuilt children start hidden. Only the
   * restore step reopens nodes, whether they were open before or their content count grew. A
   * collapsed subtree that never built children skips the rebuild.
   */
  public void update()
  {
    expandIfNodesAdded();
    
    if (expanded || subtrees != null)
    {
      Map state = saveExpansionState();
      destroySubtrees();
      createSubtrees();
      restoreExpansionState(state);
    }
  }

  /**
   * Width and height are computed together, so both getters test layoutWidth as the single
   * staleness flag.
   */
  public int getPreferredWidth()
  {
    if (layoutWidth == -1)
    {
      computeSizes();
    }

    return layoutWidth;
  }

  public int getPreferredHeight()
  {
    if (layoutWidth == -1)
    {
      computeSizes();
    }

    return layoutHeight;
  }

  public Color getBackground()
  {
    if (parent != null)
    {
      return parent.getBackground();
    }
    else
    {
      return super.getBackground();
    }
  }

  /**
   * Builds the children on demand; returns null when the element produced no child subtrees.
   */
  public Subtree getFirstSubtree()
  {
    if (subtrees == null)
    {
      createSubtrees();
    }

    return (subtrees.length == 0) ? null : subtrees[0];
  }

  /**
   * Expects subtrees to exist already, for example through getFirstSubtree. Navigation wraps: with
   * three children, the next of index 2 is index 0. A lone child or an unknown subtree gives null.
   */
  public Subtree getNextSubtree(Subtree subtree)
  {
    if (subtrees.length == 1)
    {
      return null;
    }

    int index = getIndexOf(subtree);

    if (index == -1)
    {
      return null;
    }

    return (index < subtrees.length - 1) ? subtrees[index + 1] : subtrees[0];
  }

  /**
   * Wraps the other way: with three children, the previous of index 0 is index 2.
   */
  public Subtree getPreviousSubtree(Subtree subtree)
  {
    if (subtrees.length == 1)
    {
      return null;
    }

    int index = getIndexOf(subtree);

    if (index == -1)
    {
      return null;
    }

    return (index > 0) ? subtrees[index - 1] : subtrees[subtrees.length - 1];
  }

  /**
   * Sets layoutWidth, layoutHeight, rootYOffset and subtreesHeight so that the root's outgoing
   * edge and the midpoint of the child connection points fall on one horizontal line.
   */
  protected void computeSizes()
  {
    layoutWidth = insets.left + (root.isVisible() ?
      root.getPreferredWidth() : 0) + insets.right;

    if (expanded && subtrees != null && subtrees.length > 0)
    {
      // room for the connecting edges
      if (subtrees.length == 1)
      {
        // One child gets a 10-pixel edge gap and several get PARENT_CHILD_SPACING; layout uses the
        // same choice when placing the column.
        layoutWidth += 10;
      }
      else
      {
        layoutWidth += Subtree.PARENT_CHILD_SPACING;
      }

      int maxSubtreeWidth = 0;
      // rootYOffset is the y of the root's outgoing edge, measured from the root's top; an
      // invisible root contributes 0.
      rootYOffset = root.isVisible() ? root.getChildConnectionYOffset() : 0;
      subtreesHeight = 0;

      // sum height of all subtrees
      int totalSubtreeHeight = 0;

      // For heights 40 and 30 with connection offsets 10 and 15, the loop gives total 70.
      // subtreesHeight becomes 40 - 10 + 15 = 45, the first-to-last connection distance before
      // sibling spacing. With a single child, the first and last offsets cancel to 0.
      for (int i = 0; i < subtrees.length; i++)
      {
        if (subtrees[i].getPreferredWidth() > maxSubtreeWidth)
        {
          maxSubtreeWidth = subtrees[i].getPreferredWidth();
        }

        totalSubtreeHeight += subtrees[i].getPreferredHeight();

        if (i == (subtrees.length - 1))
        {
          subtreesHeight += subtrees[i].getConnectionYOffset();
        }
        else
        {
          subtreesHeight += subtrees[i].getPreferredHeight();
        }

        if (i == 0)
        {
          subtreesHeight -= subtrees[i].getConnectionYOffset();
        }
      }

      layoutWidth += maxSubtreeWidth;
      int spacing = Subtree.SIBLING_SPACING * (subtrees.length - 1);
      subtreesHeight += spacing;
      totalSubtreeHeight += spacing;
      // Turns the first-to-last distance into the midpoint's offset from the column top. In the
      // example, the distance 45 + 5 = 50 gives 50 / 2 + 10 = 35, halfway between connection
      // points at 10 and 60.
      subtreesHeight = (subtreesHeight / 2 ) +
        subtrees[0].getConnectionYOffset();

      // The parts of the root and of the column below the shared connection line. For a root 24
      // high with rootYOffset 12 and the example column of 75, these are 12 and 40.
      int rootBelow = (root.isVisible() ?
        (root.getPreferredHeight() - rootYOffset) : 0);
      int subtreesBelow = (totalSubtreeHeight - subtreesHeight);

      // The taller part above the line plus the taller part below it: in the example, 35 + 40 =
      // 75, plus insets.
      layoutHeight = insets.top +
        Math.max(rootYOffset, subtreesHeight) +
        Math.max(rootBelow, subtreesBelow) + insets.bottom;
    }
    else
    {
      rootYOffset = 0;
      subtreesHeight = 0;
      // Collapsed, the subtree is sized to the root alone and the hidden children take no space.
      layoutWidth = insets.left + root.getPreferredWidth() + insets.right;
      layoutHeight = insets.top + root.getPreferredHeight() + insets.bottom;
    }
  }

  public void paintChildren(Graphics g)
  {
    // Edges are drawn after the children, so they paint over them.
    super.paintChildren(g);

    if (expanded && subtrees != null && subtrees.length > 0)
    {
      paintEdges(g);
    }
  }

  /**
   * Each edge has three segments: across from the root's connection point to the middle of the
   * gap, down or up to the child's connection y, then across into the child. With the root at x 0
   * and width 80 and a child at x 100, the vertical segment sits at x 90.
   */
  protected void paintEdges(Graphics g)
  {
    Graphics2D graphics = (Graphics2D)g;

    int x = root.isVisible() ? (root.getX() + root.getChildConnectionXOffset()) :
      insets.left;
    // Without a visible root, edges start at the column midpoint from computeSizes, at the left
    // inset.
    int y = root.isVisible() ? (root.getY() + root.getChildConnectionYOffset()) :
      subtreesHeight + insets.top;

    for (int i = 0; i < subtrees.length; i++)
    {
      Subtree subtree = subtrees[i];
      Stroke stroke = subtree.getRoot().getStroke();
      Stroke originalStroke = null;

      // Only a child root that supplies a stroke changes the pen, and that stroke is restored
      // before the next child.
      if (stroke != null)
      {
        originalStroke = graphics.getStroke();
        graphics.setStroke(stroke);
      }

      int x1 = x;
      int y1 = y;
      int x2 = root.isVisible() ? 
        (root.getX() + root.getWidth() + subtree.getX()) / 2 :
        (x + subtree.getX()) / 2;
      int y2 = y1;

      g.drawLine(x1, y1, x2, y2);
      x1 = x2;
      y2 = subtree.getY() + subtree.getConnectionYOffset();

      g.drawLine(x1, y1, x2, y2);
      y1 = y2;
      x2 = subtree.getX() + subtree.getConnectionXOffset();

      g.drawLine(x1, y1, x2, y2);

      if (originalStroke != null)
      {
        graphics.setStroke(originalStroke);
      }
    }
  }

  /**
   * Aligns the root's connection y with the child midpoint. With rootYOffset 12 and subtreesHeight
   * 35, the root sits 23 pixels lower and the children start at the top. With rootYOffset 40, the
   * root sits at the top and the children start 5 pixels lower.
   */
  public void layout()
  {
    if (layoutWidth == -1)
    {
      computeSizes();
    }

    int y;

    if (expanded && subtrees != null && subtrees.length > 0)
    {
      if (rootYOffset > subtreesHeight)
      {
        root.setBounds(insets.left, insets.top, root.getPreferredWidth(),
          root.getPreferredHeight());
        y = insets.top + rootYOffset - subtreesHeight;
      }
      else
      {
        root.setBounds(insets.left, insets.top + subtreesHeight - rootYOffset,
          root.getPreferredWidth(), root.getPreferredHeight());
        y = insets.top;
      }
    }
    else
    {
      root.setBounds(insets.left, insets.top, root.getPreferredWidth(),
                     root.getPreferredHeight());
      y = 0;
    }

    if (expanded && subtrees != null)
    {
      // The x gap matches the width reserved in computeSizes.
      int x = insets.left + (root.isVisible() ? root.getWidth() : 0) +
               (subtrees.length > 1 ? Subtree.PARENT_CHILD_SPACING : 10);

      for (int i = 0; i < subtrees.length; i++)
      {
        subtrees[i].setBounds(x, y, subtrees[i].getPreferredWidth(),
          subtrees[i].getPreferredHeight());
        y += subtrees[i].getHeight();

        if (i < subtrees.length - 1)
        {
          // The same SIBLING_SPACING that computeSizes added to the column height.
          y += SIBLING_SPACING;
        }
      }
    }
  }

  /**
   * Where a parent's edge enters this subtree: the root's parent connection x, shifted by the left
   * inset.
   */
  public int getConnectionXOffset()
  {
    return insets.left + (root.isVisible() ? root.getParentConnectionXOffset() : 0);
  }

  /**
   * The y a parent's edge must reach. When expanded, it is the shared line from computeSizes, the
   * larger of rootYOffset and subtreesHeight; when collapsed, it is the root's own connection
   * offset.
   */
  public int getConnectionYOffset()
  {
    if (layoutWidth == -1)
    {
      computeSizes();
    }

    if (expanded && subtrees != null && subtrees.length > 0)
    {
      if (rootYOffset > subtreesHeight)
      {
        return insets.top + rootYOffset;
      }
      else
      {
        return insets.top + subtreesHeight;
      }
    }
    else
    {
      return insets.top + root.getChildConnectionYOffset();
    }
  }

  public boolean isExpanded()
  {
    return expanded;
  }

  /**
   * Does nothing if the state is unchanged. The first expand builds the children, and invalidating
   * clears the cached layout because visible children change the size.
   */
  public void setExpanded(boolean expanded)
  {
    if (expanded != this.expanded)
    {
      this.expanded = expanded;

      if (expanded && subtrees == null)
      {
        createSubtrees();
      }

      if (subtrees != null)
      {
        for (int i = 0; i < subtrees.length; i++)
        {
          subtrees[i].setVisible(expanded);
        }

        invalidate();
      }
    }
  }

  public void expandAll()
  {
    handleExpandAll();
  }

  /**
   * Expands the root component, this subtree and then every descendant, recursively.
   */
  public void handleExpandAll()
  {
    root.handleExpandAll();
    setExpanded(true);

    for (int i = 0; i < subtrees.length; i++)
    {
      subtrees[i].handleExpandAll();
    }
  }

  /**
   * Also drops the cached layout sizes so that the next size query recomputes them.
   */
  public void invalidate()
  {
    super.invalidate();
    layoutWidth = -1;
  }

  /**
   * Children are built even for a collapsed subtree, so walkers of the component tree see them,
   * hidden.
   */
  public int getChildCount()
  {
    if (subtrees == null)
    {
      createSubtrees();
    }

    return super.getChildCount();
  }

  public DiagramComponent getChild(int index)
  {
    if (subtrees == null)
    {
      createSubtrees();
    }

    return super.getChild(index);
  }

  /**
   * Child order follows the tree traversal order; the same order sets the vertical layout and
   * next/previous navigation. Each new child takes this subtree's current visibility.
   */
  protected void createSubtrees()
  {
    XmlView view = diagram.getGui().getView();
    ArrayList subtreeList = new ArrayList();
    ArrayList childList = new ArrayList();
    Node rootNode = root.getComponent().getDomElement();

    // The child nodes are only collected under the read lock; components are created after it is
    // released.
    view.acquireReadLock();

    try
    {
      TreeTraversal traversal = view.getTreeTraversal();
      int count = traversal.getChildCount(rootNode);
      subtreeList.ensureCapacity(count);
      childList.ensureCapacity(count);

      for (int i = 0; i < count; i++)
      {
        Node child = traversal.getChild(rootNode, i);
        childList.add(child);
      }
    }
    finally
    {
      view.releaseReadLock();
    }

    Iterator childIter = childList.iterator();

    while (childIter.hasNext())
    {
      Subtree subtree = null;
      Node child = (Node)childIter.next();

      if (child instanceof ReferenceNode)
      {
        ReferenceNode refNode = (ReferenceNode)child;
        int refType = ModelUtils.getRefType(refNode.getReferenceAttr());

        // Reference nodes get a subtree only if they are not a restriction base, have content and
        // are not cyclic.
        if (refType != SchemaConstants.REFERENCE_TYPE_RESTRICTION_BASE && ModelUtils.hasContent(view, child) && !refNode.isCyclicReference())
        {
          subtree = new ReferenceSubtree(diagram, refNode);
        }
      }
      else if (ModelUtils.isContent(rootNode, child))
      {
        HierarchalSchemaComponent component = diagram.getComponentFactory().
          createSchemaComponent(diagram, child);

        if (component != null)
        {
          subtree = new Subtree(diagram, new TopLevelComponent(diagram, component));
        }
      }

      if (subtree != null)
      {
        subtree.setVisible(expanded);
        subtreeList.add(subtree);
        add(subtree);
      }
    }

    subtrees = (Subtree[])subtreeList.toArray(new Subtree[subtreeList.size()]);
  }

  /**
   * Also clears expanded, so an expanded flag without children never survives a rebuild.
   */
  private void destroySubtrees()
  {
    if (subtrees == null)
    {
      return;
    }

    expanded = false;

    for (int i = 0; i < subtrees.length; i++)
    {
      remove(subtrees[i]);
      subtrees[i].destroy();
    }

    subtrees = null;
  }

  /**
   * Maps a point in this subtree's coordinates to a DOM position. The point is translated in place
   * before delegating to the root or to a child.
   */
  public DomPosition getDomPosition(Point p)
  {
    // check if the point is over me
    // need to keep the old rectangle for the previous sibling check
    Rectangle r = new Rectangle();

    if (root.isVisible())
    {
      r = root.getBounds(r);

      if (r.contains(p))
      {
        p.translate(-root.x, -root.y);
        return root.getDomPosition(p);
      }
      else
      {
        // this case handles the case where the point is:
        // - beyond the x position of the left edge of the root component.
        // - below or above the root component
        // and the possibility that this component is part of a Grid.
        // In this case, we don't want to try the child component
        // (because the point isn't over them)
        // and we don't want to go to the root's subtree in the 
        // case of Grid (because the point is either over the previous row 
        // or the next row
        if (parent != null)
        {
          // A point left of the root's right edge but outside the root gives a position on the
          // root's element: 1 when above it, 2 when below. getDomPositionShape draws these as
          // lines above or below.
          if (p.getX() < r.getX() + r.getWidth())
          {
            return DomPositionFactory.createDomPosition(root.getComponent().getDomElement(), p.getY() < r.getY() ?
              1 : 2);
          }
        }
      }
    }

    // is the drop point within the child components
    if (expanded && subtrees != null)
    {
      for (int i = 0; i < subtrees.length; i++)
      {
        r = subtrees[i].getBounds(r);

        // The 2-pixel slack takes in part of the 5-pixel sibling gap. Points below every child
        // fall to the last one, and points above the first go to the first.
        if (p.getY() < (r.getY() + r.getHeight()+2) ||
          i == (subtrees.length - 1))
        {
          p.translate(-subtrees[i].x, -subtrees[i].y);
          return subtrees[i].getDomPosition(p);
        }
      }
    }

    return null;
  }

  public Shape getDomPositionShape(DiagramComponent component,
                                   int relativePosition)
  {
    Shape shape = null;

    // Positions 1 and 2 are drawn as horizontal lines, 2 pixels above the top or below the bottom
    // of the component, as wide as it is; other values are left to the superclass.
    if (relativePosition == 1)
    {
      Rectangle r = component.getBounds(null);
      return new Line2D.Double(r.getX(), r.getY() - 2, r.getX() + r.getWidth(),
                               r.getY() - 2);
    }
    else if (relativePosition == 2)
    {
      Rectangle r = component.getBounds(null);
      return new Line2D.Double(r.getX(), r.getY() + r.getHeight() + 2,
                               r.getX() + r.getWidth(),
                               r.getY() + r.getHeight() + 2);
    }

    shape = super.getDomPositionShape(component, relativePosition);
    return shape;
  }

  /**
   * Matches by identity and returns -1 when the subtree is not a direct child.
   */
  private int getIndexOf(Subtree subtree)
  {
    int i = 0;

    for (; i < subtrees.length && subtrees[i] != subtree; i++)
    {
      ;
    }

    return (i == subtrees.length) ? -1 : i;
  }

  /**
   * A content count rising from 3 to 4 opens the subtree. A baseline of -1 never does, and a
   * shrinking count never collapses it.
   */
  private void expandIfNodesAdded()
  {
    int oldCount = rootChildCount;
    rootChildCount = ModelUtils.getContentCount(diagram.getView(),
      root.getComponent().getDomElement());
      
    if (oldCount != -1 && rootChildCount > oldCount)
    {
      expanded = true;
    }
  }

  /**
   * Builds path keys such as "%element%name=a%element%name=b" and maps each to EXPANDED or to the
   * content count the node had while collapsed. Siblings whose elements hash alike share one key,
   * and the later sibling overwrites the earlier one.
   */
  public Map saveExpansionState()
  {
    HashMap state = new HashMap();
    saveExpansionState(this, "", state);
    return state;
  }

  private void saveExpansionState(Subtree tree, String prefix, Map state)
  {
    String hash = prefix+"%"+getHash(tree.getRoot().getComponent().getDomElement());

    if (tree.isExpanded())
    {
      state.put(hash, Subtree.EXPANDED);
    }
    else
    {
      // record how many children at the time of collapse
      state.put(hash, new Integer(tree.rootChildCount)); 
    }

    if (tree.subtrees != null)
    {
      for (int i = 0; i < tree.subtrees.length; i++)
      {
        saveExpansionState(tree.subtrees[i], hash, state);
      }
    }
  }

  public void restoreExpansionState(Map state)
  {
    restoreExpansionState(this, "", state);
  }

  private void restoreExpansionState(Subtree tree, String prefix, Map state)
  {
    String hash = prefix+"%"+getHash(tree.getRoot().getComponent().getDomElement());
    Object value = state.get(hash);

    // EXPANDED is compared by identity, so only the sentinel written by saveExpansionState
    // matches.
    if (value == Subtree.EXPANDED)
    {
      tree.setExpanded(true);
    }
    else if (value instanceof Integer)    // count children
    {
      int count = ((Integer)value).intValue();
      
      // Opens a node that was collapsed but has gained content since it was saved. Restoring never
      // collapses anything, and it recurses into children that setExpanded just created.
      if (count != -1 && tree.rootChildCount > count)
      {
        tree.setExpanded(true);
      }
    }

    if (tree.subtrees != null)
    {
      for (int i = 0; i < tree.subtrees.length; i++)
      {
        restoreExpansionState(tree.subtrees[i], hash, state);
      }
    }
  }

  /**
   * Local name, then name or else ref, then type. For example, an element with local name element,
   * name item and type xs:string gives "element%name=item%type=xs:string".
   */
  private String getHash(Element element)
  {
    StringBuffer hash = new StringBuffer();
    hash.append(element.getLocalName());

    // write the "name" attribute, if it exists
    String name = element.getAttributeNS(null, "name");
    if (name != null && name.length() > 0)
    {    
      hash.append("%name=");
      hash.append(name);
    }
    else    // write out "ref" only when "name" didn't exist
    {
      String ref = element.getAttributeNS(null, "ref");
      if (ref != null && ref.length() > 0)
      {    
        hash.append("%ref=");
        hash.append(ref);
      }
    }

    // write out the "type" attribute if it exists
    String type = element.getAttributeNS(null, "type");
    if (type != null && type.length() > 0)
    {
      hash.append("%type=");
      hash.append(type);
    }

    return hash.toString();
  }

  /**
   * Depth-first search by equals against each root component, including hidden children; null if
   * none matches.
   */
  public Subtree getSubtreeForComponent(DiagramComponent node)
  {
    if (node != null)
    {
      if (node.equals(getRoot().getComponent()))
      {
        return this;
      }
      else if (subtrees != null)
      {
        for (int i = 0; i < subtrees.length; i++)
        {
          Subtree childTree = subtrees[i].getSubtreeForComponent(node);
          
          if (childTree != null)
          {
            return childTree;
          }
        }
      }
    }

    return null;
  }

  /**
   * Starts from the component's parent, so a Subtree passed in finds its enclosing subtree;
   * returns null at the top.
   */
  public static final Subtree getParentSubtree(DiagramComponent selectedComponent)
  {
    DiagramComponent parent = selectedComponent.getParent();

    while (parent != null && !(parent instanceof Subtree))
    {
      parent = parent.getParent();
    }

    return (Subtree)parent;
  }

  /**
   * Added as the first child in the constructor.
   */
  protected TopLevelComponent root;
  /**
   * Null until built; rebuilt by update.
   */
  protected Subtree[] subtrees;
  protected boolean expanded;
  
  /**
   * -1 marks the cached sizes as stale.
   */
  protected int layoutWidth = -1;
  protected int layoutHeight = -1;
  /**
   * Both are valid only after computeSizes; layout, getConnectionYOffset and paintEdges read them.
   */
  private int rootYOffset;
  private int subtreesHeight;
  private int rootChildCount = -1;
  
  /**
   * Identity marker for expanded nodes in the saved state map.
   */
  private static final Object EXPANDED = new Object();

  protected static final int PARENT_CHILD_SPACING = 20;
  protected static final int SIBLING_SPACING = 5;
}
