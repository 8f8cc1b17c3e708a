/*
 * Shows the attributes of one schema element as a vertical stack of Subtree children and rebuilds
 * that stack whenever the element changes. update saves which subtrees are expanded, destroys all
 * children, collects attribute nodes under the view's read lock, creates one component per node,
 * and then re-expands subtrees whose DOM element was expanded before. Attributes reached through
 * references other than an attributeGroup ref come first and are marked inherited. Direct
 * attributes, including attributeGroup contents, follow them. Once a restriction base reference is
 * seen, a later direct attribute removes an earlier same-named inherited one. getDomPosition maps
 * a point to an insertion position before or after a child.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.jdevimpl.xml.schema.NodeListener;
import oracle.jdevimpl.xml.schema.ReferenceNode;
import oracle.jdevimpl.xml.schema.SchemaConstants;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AttributeContainer extends DiagramComponent implements NodeListener {
  private Element element;
  /**
   * Holds reference nodes and attributeGroup elements met while collecting attributes. destroyAll
   * clears it at every rebuild.
   */
  private ArrayList attributeGroups = new ArrayList();

  private static final Insets CHILD_INSETS = new Insets(3,2,2,2);
  /**
   * Vertical gap in pixels between stacked children, so n children add (n-1) gaps.
   */
  private static final int BUFFER_HEIGHT = 3;
  private static final Color COLOR = new Color(79,185,204);

  /**
   * The container registers on the element itself, so any change to the element triggers a full
   * rebuild through nodeChanged. destroy removes this listener.
   */
  public AttributeContainer(Diagram diagram, Element element) {
    super(diagram);
    this.element = element;
    setInsets(CHILD_INSETS);
    diagram.getView().addNodeListener(element, this);
    update();
  }

  public void nodeChanged(Node node) {
    update();
  }
  
  public void update() {
    setBackground(COLOR);
    // After destroy has set element to null, update only resets the background.
    if (element != null) {
      // Expansion state must be taken before destroyAll discards the subtrees. It is keyed by DOM
      // element so that it survives the recreation of the components.
      List state = saveAttExpandedState();
      destroyAll();
      addAttributes();
      restoreAttExpandedState(state);
      invalidate();
    }
  }

  public void destroy() {
    // The listener is removed before element is cleared, because removal needs the same element
    // that was used to register. A null element also turns later update calls into no-ops.
    diagram.getView().removeNodeListener(element, this);
    element = null;
    destroyAll();
    super.destroy();
  }

  /**
   * Width is the widest child plus the left and right insets. For example, children 80 and 120
   * wide with insets 2 and 2 give 124. An empty container reports 0.
   */
  public int getPreferredWidth() {
    if ( numChildren > 0 ) {
      int width = 0;
      
      for (int i = 0; i < numChildren; i++) {
        width = Math.max(width, children[i].getPreferredWidth());
      }
      
      return width + insets.left + insets.right;
    }
    else {
      return 0;
    }
  }
  
  /**
   * Height is the sum of the children's heights, plus the top and bottom insets, plus the gaps
   * between children. For example, children 20 and 30 high give 3+2+20+30+3 = 58.
   */
  public int getPreferredHeight() {
    if ( numChildren > 0 ) {
      int height = insets.top + insets.bottom;
      
      if ( children != null ) {
        for (int i = 0; i < numChildren; i++) {
          height += children[i].getPreferredHeight();
        }
        
        height += (numChildren-1)*BUFFER_HEIGHT;
      }
      
      return height;
    }
    else {
      return 0;
    }
  }
  
  /**
   * Stacks the children at their preferred sizes, left-aligned at insets.left. The gap is added
   * only between children, which keeps this in step with getPreferredHeight.
   */
  public void layout() {
    if ( children != null ) {
      int y = insets.top;
      
      for (int i=0; i<numChildren; i++) {
        children[i].setBounds(insets.left, y, children[i].getPreferredWidth(), children[i].getPreferredHeight());
        y += children[i].getHeight();
        
        if ( i < numChildren-1 ) {
          y += BUFFER_HEIGHT;
        }
      }
    }
  }
  
  /**
   * Tests the children top-down until one yields a position. A point inside an attribute-group
   * subtree is delegated to that subtree. Otherwise the upper half of a child gives relative
   * position 1 and the lower half gives 2, both on the child's DOM element. Inherited declarations
   * are skipped, so the search moves on to the next child. The result is null when the point lies
   * below every child.
   */
  public DomPosition getDomPosition(Point p) {
    DomPosition pos = null;
    Rectangle bounds = new Rectangle();

    for (int i = 0; pos==null && i < numChildren; i++) {
      // This cast relies on createAttributeComponents adding only Subtree children.
      Subtree childTree = (Subtree)children[i];
      DiagramComponent child = childTree.getRoot().getComponent();
      bounds = childTree.getBounds(bounds);
      
      if ( bounds.contains(p) && child instanceof AttributeGroup ) {
        // The caller's Point is moved into child coordinates for the delegated lookup and then
        // moved back, because the object is changed in place.
        p.translate(-bounds.x, -bounds.y);
        pos = childTree.getDomPosition(p);
        p.translate(bounds.x, bounds.y);
      }
      else if ( p.getY() < bounds.getY() + bounds.getHeight()/2 ) {
        //skip inherited attributes
        if ( !(child instanceof AttributeDeclaration) || !((AttributeDeclaration)child).isInherited() ) {
          // Because children are tested in order, a point in the gap above a child also falls into
          // this branch for that child.
          pos = DomPositionFactory.createDomPosition(((DiagramSchemaComponent)child).getDomElement(), 1);
        }      
      }
      else if ( p.getY() < bounds.getY() + bounds.getHeight() ) {
        //skip inherited attributes
        if ( !(child instanceof AttributeDeclaration) || !((AttributeDeclaration)child).isInherited() ) {
          pos = DomPositionFactory.createDomPosition(((DiagramSchemaComponent)child).getDomElement(), 2);
        }      
      }
    }
    
    return pos;
  }

  /**
   * Relative positions 1 and 2 are drawn as a line along the top or bottom edge of the component.
   * This matches the before and after meaning they have in getDomPosition.
   */
  public Shape getDomPositionShape(DiagramComponent component, int relativePosition) {
    Shape shape = null;
    
    if ( relativePosition == 1 ) {
      Rectangle bounds = component.getBounds(null);
      return new Line2D.Double(bounds.getX(),bounds.getY(),bounds.getX()+bounds.getWidth(),bounds.getY());
    }
    else if ( relativePosition == 2 ) {
      Rectangle bounds = component.getBounds(null);
      return new Line2D.Double(bounds.getX(),bounds.getY()+bounds.getHeight(),bounds.getX()+bounds.getWidth(),bounds.getY()+bounds.getHeight());
    }
    else {
      shape = super.getDomPositionShape(component,relativePosition);
    }
    
    return shape;
  }

  /**
   * Inherited attributes go into referenceChildren and direct ones into directChildren. Once a
   * restriction base reference sets the override flag, the flag stays on for the rest of the walk.
   */
  private void addAttributes() {
    ArrayList referenceChildren = new ArrayList();
    ArrayList directChildren = new ArrayList();
    boolean override = false;
    
    // The read lock covers only the DOM walk. Components are created after it is released.
    diagram.getView().acquireReadLock();
    try {
      TreeTraversal traversal = diagram.getView().getTreeTraversal();
      
      for ( Node child=traversal.getFirstChild(element); child!=null; child=traversal.getNextSibling(child) ) {
        if ( child instanceof ReferenceNode ) {
          ReferenceNode refNode = (ReferenceNode)child;
          Node parent = refNode.getReferenceAttr();
          // The reference type is read from the reference attribute itself. Only then is parent
          // replaced by the attribute's owner element, whose local name is tested below.
          int type = ModelUtils.getRefType(parent);
          if(parent instanceof Attr) {
              parent = ((Attr)parent).getOwnerElement();
          }
          Node referee = refNode.getReferee();
    
          if ( type == SchemaConstants.REFERENCE_TYPE_RESTRICTION_BASE ) {
            override = true;
          }
          
          //Don't go into cyclic reference
          if(!refNode.isCyclicReference()) {
            // The contents of an attributeGroup ref count as direct attributes, and the ref node
            // is recorded in attributeGroups. Any other reference, such as a type base,
            // contributes inherited attributes.
            if ( type == SchemaConstants.REFERENCE_TYPE_REF && parent.getLocalName().equals("attributeGroup") ) {
              attributeGroups.add(child);
              getAttributes(referee, directChildren);
            }
            else {
              getAttributes(referee, referenceChildren);
            }
          }
        }
        else if ( ModelUtils.isAttributeRole(ModelUtils.getSchemaRole(child)) ) {
          if ( override ) {
            // Overriding removes at most one matching inherited entry. The direct attribute is
            // still added after that.
            overrideAttribute(child, referenceChildren);
          }
          
          directChildren.add(child);
        }
      }
    }
    finally {
      diagram.getView().releaseReadLock();
    }

    createAttributeComponents(referenceChildren, true);
    createAttributeComponents(directChildren, false);
  }
  
  /**
   * Recursively collects the attributes under node into list in document order. It follows
   * non-cyclic references and descends into attributeGroup elements. Each recursion level has its
   * own override flag, and overriding works against the same list that is being filled.
   */
  private void getAttributes(Node node, List list) {
    if (node == null) return; // an unresolved reference (e.g. xsd:anySimpleType) has no referee
    boolean override = false;
    TreeTraversal traversal = diagram.getView().getTreeTraversal();
    
    for(Node child = traversal.getFirstChild(node); child != null; child = traversal.getNextSibling(child)) {
      if(child instanceof ReferenceNode) {
        ReferenceNode refNode = (ReferenceNode)child;
        Node refAttr = refNode.getReferenceAttr();
        int type = ModelUtils.getRefType(refAttr);
        Node referee = refNode.getReferee();
        
        if(type == SchemaConstants.REFERENCE_TYPE_RESTRICTION_BASE) {
          override = true;
        }
        
        //Don't go into cyclic reference
        if(!refNode.isCyclicReference()) {
          // Every reference kind feeds the same list here, so nested references keep the inherited
          // or direct placement that the caller chose.
          getAttributes(referee, list);
        }
      }
      else if("attributeGroup".equals(child.getLocalName())) {
        attributeGroups.add(child);
        getAttributes(child, list);
      }
      else if(ModelUtils.isAttributeRole(ModelUtils.getSchemaRole(child))) {
        if(override) {
          overrideAttribute(child, list);
        }
        
        list.add(child);
      }
    }
  }

  /**
   * Removes at most one earlier entry that the new node replaces. For anyAttribute that is the
   * first anyAttribute in the list. For attribute it is the first entry whose name equals the new
   * node's name. Other local names change nothing.
   */
  private void overrideAttribute(Node attribute, List list) {
    String type = attribute.getLocalName();
    
    if("anyAttribute".equals(type)) {
      //only one can be in a list
      for(int i = 0; i < list.size(); i++) {
        Node node = (Node)list.get(i);
        
        if("anyAttribute".equals(node.getLocalName())) {
          list.remove(i);
          
          return;
        }
      }
    }
    else if("attribute".equals(type)) {
      String name = ModelUtils.getName(attribute);
      
      if(name == null) {
        // An attribute without a name is matched by its ref value, so <attribute ref="x"/> removes
        // an entry named "x".
        name = ModelUtils.getAttribute((Element)attribute, "ref");
      }
      
      for(int i = 0; i < list.size(); i++) {
        Node node = (Node)list.get(i);
        
        if(name.equals(ModelUtils.getName(node))) {
          list.remove(i);
          
          return;
        }
      }
    }
  }

  /**
   * Wraps each node as factory component, then TopLevelComponent, then Subtree, and adds it in
   * collection order. Nodes for which the factory returns null are dropped. Only
   * AttributeDeclaration components receive the inherited flag.
   */
  private void createAttributeComponents(Collection attributes, boolean isReference) {
    ComponentFactory factory = diagram.getComponentFactory();
    
    for(Iterator iterator = attributes.iterator(); iterator.hasNext();) {
      Node attribute = (Node)iterator.next();
      DiagramComponent component = factory.createSchemaComponent(diagram, attribute);

      if(component != null) {
        Subtree tree = new Subtree(diagram, new TopLevelComponent(diagram, (HierarchalSchemaComponent)component));
        
        add(tree);
                  
        if(component instanceof AttributeDeclaration) {
          ((AttributeDeclaration)component).setInherited(isReference);
        }
      }
    }
  }

  /**
   * While the container has a parent it takes the parent's background. COLOR shows only while it
   * is detached.
   */
  public Color getBackground() {
    if (parent != null) {
      Color parentColor = parent.getBackground();
      return parentColor;
    }
    else {
      return COLOR;
    }
  }  
    
  /**
   * Detaches and destroys each child, then sets numChildren to 0 rather than removing entries from
   * the array.
   */
  private void destroyAll() {
    attributeGroups.clear();
    
    for (int i=0; i<numChildren; i++) {
      DiagramComponent child = children[i];
      Element element = null;
            
      if ( child instanceof DiagramSchemaComponent ) {
        element = ((DiagramSchemaComponent)child).getDomElement();
      }
            
      child.setParent(null);
      child.destroy();      
    }
    
    numChildren = 0;
  }
  
  /**
   * Records the DOM element at the root of each expanded subtree.
   */
  private List saveAttExpandedState () {
    List state = new ArrayList();
    
    //remember the elements of the expanded children
    for (int i=0; i<numChildren; i++) {
      Subtree tree = (Subtree)children[i];
      Node elem = tree.getRoot().getComponent().getDomElement();
      
      if (tree.isExpanded()) {
        state.add(elem);
      }
    }
    
    return state;
  }
  
  /**
   * This only expands subtrees. A subtree is expanded when its root element is contained in state,
   * and every other subtree keeps its state from creation.
   */
  private void restoreAttExpandedState (List state) {
    if (state.isEmpty()) {
      return;
    }
    
    //loop through existing attributes, and expand ones that were originally expanded
    for (int i=0; i<numChildren; i++) {
      Subtree tree = (Subtree)children[i];
      Node elem = tree.getRoot().getComponent().getDomElement();
      boolean isExpanded = state.contains(elem);
      
      if (isExpanded) {
        tree.setExpanded(true);
      }
    }
  }
  
  
  public void handleExpandAll() {
    for ( int i = 0; i < numChildren; i++ ) {
      children[i].handleExpandAll();
    }
  }
  public void repaint() {
      super.repaint();
     
    }
}
