/*
 * Draws one schema attribute declaration as a box. The first line holds an icon that reflects the
 * use attribute, plus a name editor. The second line holds a derivation selector and a type
 * editor, and a facet container may follow. update rebuilds the name editor and fills derivation
 * and type from the element's first child. A ref reference makes the name a TypeEditor and takes
 * derivation and type from the referee's own first-child reference. Otherwise the name edits the
 * name attribute. Edits arrive in valueChanged and are written inside model transactions that roll
 * back on failure.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.XmlCommitException;
import oracle.ide.controller.IdeAction;
import oracle.jdevimpl.xml.schema.ProxyElement;
import oracle.jdevimpl.xml.schema.ReferenceNode;
import oracle.jdevimpl.xml.schema.SchemaConstants;
import oracle.jdevimpl.xml.schema.XmlSchemaEditorController;
import oracle.jdevimpl.xml.schema.XmlSchemaModel;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AttributeDeclaration extends HierarchalSchemaComponent implements ListChangeListener {
  private ImageComponent image;
  private EditableTextComponent name;
  /**
   * Set by the owning container for attributes that come from a referenced definition. It only
   * changes the background colour.
   */
  private boolean inherited;
  private DerivationEditor derivation;
  private TypeEditor type;
  private FacetContainer facets;
  //the referred to element if name is a TypeEditor
  private Element referee;

  /**
   * Preferred width is clamped to the range 60..200 pixels.
   */
  private static final int MINIMUM_WIDTH = 60;
  private static final int MAXIMUM_WIDTH = 200;
  /**
   * Space in pixels kept to the right of the name on the first line.
   */
  private static final int NAME_BUFFER_WIDTH = 10;

  /**
   * The child editors are built before update runs, because update reads derivation and type and
   * may replace facets. The name editor is created only by update.
   */
  public AttributeDeclaration(Diagram diagram, Element element) {
    super(diagram, element);
    setForeground(Color.BLACK);
    
    // The derivation choices are limited to type and restriction.
    derivation = new DerivationEditor(diagram, DerivationEditor.DERIVATION_TYPE | DerivationEditor.DERIVATION_RESTRICTION);
    derivation.addListChangeListener(this);
    derivation.setInsets(new Insets(0,5,2,5));
    add(derivation);
    
    facets = new FacetContainer(diagram, element);
    facets.setForeground(Color.BLACK);
    add(facets);
    
    type = new TypeEditor(diagram, element, SchemaConstants.GLOBAL_TYPE_SIMPLE_TYPE);
    type.setInsets(new Insets(0,0,2,5));
    type.addListChangeListener(this);
    add(type);
    
    image = new ImageComponent(diagram);
    add(image);
    
    update();
  }

  public void destroy() {
    super.destroy();
    
    // Listeners are detached after super.destroy. The name editor is checked because only a
    // TypeEditor name was registered as a listener.
    if (name instanceof TypeEditor) {
      ((TypeEditor)name).removeListChangeListener(this);
    }
    
    type.removeListChangeListener(this);
    derivation.removeListChangeListener(this);
  }

  public void setInherited(boolean inherited) {
    this.inherited = inherited;
    
    // Inherited attributes use REFERENCE_COLOR and all others use white.
    setBackground(inherited ? GraphicsUtils.REFERENCE_COLOR : Color.WHITE);
  }

  public boolean isInherited () {
    return inherited;
  }

  public int getPreferredWidth() {
    int width = image.getPreferredWidth();
    
    if (name != null) {
      width += name.getPreferredWidth() + NAME_BUFFER_WIDTH;
    }

    int line2Width = 0;
    line2Width += derivation.getPreferredWidth();
    line2Width += type.getPreferredWidth();
    width = Math.max(width, line2Width);
    
    if (facets != null) {
      width = Math.max(width, facets.getPreferredWidth());
    }
    
    width += insets.left + insets.right;
    
    width = Math.max(width, MINIMUM_WIDTH);
    width = Math.min(width, MAXIMUM_WIDTH);
    
    return width;
  }
    
  public int getPreferredHeight() {
    int line1Height = image.getPreferredHeight();
    
    if (name != null) {
      line1Height = Math.max(line1Height, name.getPreferredHeight());
    }
        
    int line2Height = 0;
    
    if (derivation != null) {
      line2Height = Math.max(line2Height,derivation.getPreferredHeight());
    }
    
    if (type != null) {
      line2Height = Math.max(line2Height,type.getPreferredHeight());
    }    
    
    if (line2Height == 0) {
      line2Height = 2;
    }
            
    int facetHeight = 0;
    
    if (facets != null) {
      facetHeight = facets.getPreferredHeight();
    }
    
    int height = line1Height + line2Height + facetHeight + insets.top + insets.bottom + (facetHeight > 0 ? 1 : 0);
    
    return height;
  }

  public void layout() {
    // The icon is clipped to the inner width, and the name takes the rest minus the buffer, never
    // less than 0.
    int imageWidth = Math.min(image.getPreferredWidth(), width - insets.left - insets.right);
    int line1PrefHeight = image.getPreferredHeight();
    
    if (name != null) {
      line1PrefHeight = Math.max(line1PrefHeight, name.getPreferredHeight());
    }
        
    image.setBounds(insets.left, insets.top, imageWidth, line1PrefHeight);
         
    int nameWidth = Math.max(0, width - imageWidth - insets.left - insets.right - NAME_BUFFER_WIDTH);
  
    if (name != null) {
      name.setBounds(insets.left + imageWidth, insets.top, nameWidth, line1PrefHeight);
    }
    
    int line1Height = image.getHeight();
    
    if (name != null) {
      line1Height = Math.max(name.getHeight(), line1Height);
    }
          
    derivation.setBounds(insets.left, insets.top + line1Height, derivation.getPreferredWidth(), derivation.getPreferredHeight());
    // The type editor takes all inner width to the right of derivation.
    type.setBounds(insets.left + derivation.getWidth(), insets.top + line1Height, width - insets.left - insets.right - derivation.getWidth(), type.getPreferredHeight());
    
    int line2Height = Math.max(type.getHeight(), derivation.getHeight());
    int line1n2Height = line1Height + (line2Height > 0 ? line2Height : 2);

    if (facets != null) {
      // Facets fill the remaining height below a 1-pixel gap, where paintComponent draws the
      // separator.
      facets.setBounds(insets.left, insets.top + line1n2Height + 1, width - insets.left - insets.right, height - line1n2Height - insets.top - insets.bottom - 1);
    }
  }
  
  public void update() {
    super.update();
        
    // The parent is checked at every update, so the insets change only once the declaration sits
    // in a container or group.
    if (parent instanceof AttributeContainer || parent instanceof AttributeGroup) {
      setInsets(new Insets(1,1,1,1));
    }
    
    if (image != null) {
      image.setImage(XmlSchemaArb.getInstance(), getIcon());
    }
    
    // The old name editor is detached and removed on every update, so a new editor of the right
    // kind can replace it.
    if (name != null) {
      if (name instanceof TypeEditor) {
         ((TypeEditor)name).removeListChangeListener(this);
      }
      
      remove(name);
      name = null;
    }
        
    Element target = null;
    referee = null;
    
    diagram.getView().acquireReadLock();
    try {
      TreeTraversal traversal = diagram.getView().getTreeTraversal();
      Node child = traversal.getFirstChild(element);
  
      if ( child instanceof ReferenceNode ) {
        ReferenceNode reference = (ReferenceNode)child;
        int refType = ModelUtils.getRefType(reference.getReferenceAttr());
        
        // Derivation first reflects the element's own reference. In the ref case it is overwritten
        // below from the referee's reference, or set to unknown if the referee has none.
        derivation.setValueFromReferenceType(refType);
        
        if ( refType == SchemaConstants.REFERENCE_TYPE_REF ) {
          name = new TypeEditor(diagram, element, SchemaConstants.GLOBAL_TYPE_ATTRIBUTE);
          ((TypeEditor)name).addListChangeListener(this);
          ((TypeEditor)name).setReference(reference);
      
          //the type and derivation come from the referee's own reference, if any
          referee = (Element)reference.getReferee();
          // Cleared so the type editor shows nothing unless the referee has its own reference.
          reference = null;
          
          if ( referee != null ) {
            target = referee;
            child = traversal.getFirstChild(referee);
  
            if ( child instanceof ReferenceNode ) {
              reference = (ReferenceNode)child;
              refType = ModelUtils.getRefType(reference.getReferenceAttr());
            }
          }
        }
        else {
          // For non-ref references, such as a type, the name edits the declaration's own name
          // attribute.
          name = new AttrEditor(diagram, getNameAttr());
        }
        
        type.setReference(reference);
        
        if ( reference != null ) {
          derivation.setValueFromReferenceType(refType);
        }
        else {
          derivation.setValue(DerivationEditor.DERIVATION_UNKNOWN);
        }
      }
      else {
        derivation.setValue(DerivationEditor.DERIVATION_UNKNOWN);
        type.setReference(null);
        name = new AttrEditor(diagram, getNameAttr());
      }
      
      // Editability is judged on the referee when there is one, otherwise on the element. External
      // ProxyElements are read-only.
      target = (target == null) ? element : target;
      boolean editable = !(target instanceof ProxyElement) || !((ProxyElement)target).isExternal();
      derivation.setEditable(editable);
      type.setEditable(editable);
      
      if (name != null) {
        name.setEditable(editable);
      }
  
      // Every branch above assigns name, so it is set here.
      name.setInsets(new Insets(1,1,1,1));
      add(name);
      
      //facets are OMITTED when a list or union is used
      Node list = DomUtils.getNamedChild(diagram.getView().getTreeTraversal(), element, "http://www.w3.org/2001/XMLSchema", "list");
      Node union = DomUtils.getNamedChild(diagram.getView().getTreeTraversal(), element, "http://www.w3.org/2001/XMLSchema", "union");
  
      // Facets are destroyed while a list or union child exists and are created again once neither
      // is present.
      if (list != null || union != null) {
        if (facets != null) {
          facets.destroy();
          remove(facets);
          facets = null;
        }
      }
      else if (facets == null) {
        facets = new FacetContainer(diagram, element);
        add(facets);
      }
    }
    finally {
      diagram.getView().releaseReadLock();
    }
  }
  
  /**
   * Set Type is offered only when the first child is not a reference, meaning no type or ref is
   * shown yet.
   */
  public List<Integer> getActions() {
    final List<Integer> list=new ArrayList<Integer>(3);
    list.addAll(super.getActions());
    
    diagram.getView().acquireReadLock();
    try {
      TreeTraversal traversal = diagram.getView().getTreeTraversal();
      Node child = traversal.getFirstChild(element);

      if ( !(child instanceof ReferenceNode) ) {
        list.add(new Integer(XmlSchemaEditorController.SET_TYPE_CMD_ID));
      }
    
      return list;
    }
    finally {
      diagram.getView().releaseReadLock();
    }
  }
  
  public void paintComponent(Graphics g) {
    int y = getHeight();    
    // The border is drawn just inside the insets. When facets are visible, a separator is drawn
    // just above the facet area.
    g.drawLine(insets.left-1, insets.top-1, width-insets.right, insets.top-1);
    g.drawLine(insets.left-1, insets.top, insets.left-1 , y-insets.top);
    g.drawLine(insets.left, y-1, width-insets.left , y-1);
    g.drawLine(width-1, insets.top, width-1 , y-1);
    
    if ( facets != null && facets.getHeight() > 0 ) {
      y = y - facets.getHeight() - insets.bottom;
      g.drawLine(insets.left, y-1, width-1, y-1);
    }
  }  
  
  protected String getName() {
    return null;
  }
  
  protected Attr getNameAttr() {
    // Reads the no-namespace name attribute, which can be null.
    Attr attr = element.getAttributeNodeNS(null, "name");
    
    return attr;
  }
  
  /**
   * "required" and "prohibited" pick their own icons. Any other value of use, or none, gives the
   * optional icon.
   */
  protected int getIcon() {
    String use = element.getAttributeNS(null, "use");    

    if ( use != null ) {
      if ( use.equals("required") ) {
        return XmlSchemaArb.REQUIRED_ICON;
      }
      else if ( use.equals("prohibited") ) {
        return XmlSchemaArb.PROHIBITED_ICON;
      }     
    }
    
    return XmlSchemaArb.OPTIONAL_ICON;
  }

  public boolean handleAction(IdeAction action) {
    int id = action.getCommandId();
    
    if ( id == XmlSchemaEditorController.SET_TYPE_CMD_ID ) {
      setType();
      return true;
    }
    else {
      return super.handleAction(action);
    }
  }

  /**
   * Dispatches by the identity of the editor whose value changed.
   */
  public void valueChanged(ListComponent component) {
    if (component == type) {
      handleTypeChange();
    }
    else if (component == name) {
      handleNameChange();
    }
    else if (component == derivation) {
      handleDerivationChange();
    }
  }
  
  /**
   * Creates a detached type attribute and starts editing it. Nothing reaches the model until
   * handleTypeChange commits.
   */
  private void setType() {
    diagram.getView().acquireReadLock();
    try {
      Attr attr = diagram.getView().getDocument().createAttributeNS(null, "type");
      type.setAttr(attr);
      type.startEditing();
    }
    finally {
      diagram.getView().releaseReadLock();
    }
  }
  
  /**
   * Blank or whitespace-only text removes the type, and any other text applies it. On a commit
   * failure the editor text reverts to the attribute's content.
   */
  private void handleTypeChange() {
    diagram.getModel().startTransaction(XmlSchemaArb.getString(XmlSchemaArb.TYPE_CHANGE));
    
    try {      
      if (type.getText() != null &&
              type.getText().trim().length() != 0) {
        changeType();
      }
      else {
        removeType();
      }
      
      diagram.getModel().commitTransaction();
    }
    catch (XmlCommitException xce) {
      diagram.getModel().rollbackTransaction();
      type.setText(type.getAttr().getTextContent());
      ModelUtils.getLogger().log(Level.FINER, xce.getMessage(), xce);
    }
    catch (ThreadDeath td) {
      diagram.getModel().rollbackTransaction();
      throw td;
    }
    catch (Throwable t) {
      diagram.getModel().rollbackTransaction();
      ModelUtils.getLogger().log(Level.SEVERE, t.getMessage(), t);
    }
  }
  
  /**
   * Writes the trimmed text to the attribute held by the name editor. On a commit failure the text
   * reverts to the attribute's value.
   */
  private void handleNameChange() {
    String value = name.getText().trim();
    diagram.getModel().startTransaction(XmlSchemaArb.getString(XmlSchemaArb.ATTRIBUTE_CHANGE));
    
    Attr attr = ((TypeEditor)name).getAttr();
    
    try {
      attr.setValue(value);
      
      diagram.getModel().commitTransaction();
    }
    catch (XmlCommitException xce) {
      diagram.getModel().rollbackTransaction();
      name.setText(attr.getValue());
      ModelUtils.getLogger().log(Level.FINER, xce.getMessage(), xce);
    }
    catch (ThreadDeath td) {
      diagram.getModel().rollbackTransaction();
      throw td;
    }
    catch (Throwable t) {
      diagram.getModel().rollbackTransaction();
      ModelUtils.getLogger().log(Level.SEVERE, t.getMessage(), t);
    }
  }

  /**
   * Reapplies the current type text under the newly chosen derivation.
   */
  private void handleDerivationChange() {
    diagram.getModel().startTransaction(XmlSchemaArb.getString(XmlSchemaArb.DERIVATION_CHANGE));
    
    try {
      changeType();
      diagram.getModel().commitTransaction();
    }
    catch (XmlCommitException xce) {
      diagram.getModel().rollbackTransaction();
      ModelUtils.getLogger().log(Level.FINER, xce.getMessage(), xce);
    }
    catch (ThreadDeath td) {
      diagram.getModel().rollbackTransaction();
      throw td;
    }
    catch (Throwable t) {
      diagram.getModel().rollbackTransaction();
      ModelUtils.getLogger().log(Level.SEVERE, t.getMessage(), t);
    }
  }

  /**
   * Writes to the referee when the name is a ref, otherwise to the element. Type or unknown
   * derivation clears the content and sets the type attribute to the text. Restriction clears the
   * content and builds an anonymous simple type with that base. Other values change nothing.
   */
  private void changeType() {
    XmlSchemaModel model = diagram.getModel();
    int value = derivation.getValue();
    String base = type.getText();
    Element target = (referee != null) ? referee : element;

    if (value == DerivationEditor.DERIVATION_TYPE || value == DerivationEditor.DERIVATION_UNKNOWN) {
        ModelUtils.removeContent(target);
        target.setAttributeNS(null, "type", base);
    }
    else if (value == DerivationEditor.DERIVATION_RESTRICTION) {
        ModelUtils.removeContent(target);
        ModelUtils.createAnonymousSimpleType(model, target, base);
    }
  }
  
  /**
   * An attribute with an owner is removed in its own transaction. When the owner is not the target
   * (a ProxyElement target is first replaced by its referee), the path between them is removed as
   * well. An unattached attribute, such as one from an uncommitted setType, is only dropped from
   * the editor.
   */
  private void removeType() {
    Attr attr = type.getAttr();
    Element owner = attr.getOwnerElement();
            
    if ( owner != null ) {
      diagram.getModel().startTransaction(XmlSchemaArb.getString(XmlSchemaArb.TYPE_CHANGE));
      
      try {
        owner.removeAttributeNode(attr);
              
        Element target = (referee != null) ? referee : element;
        
        if(target instanceof ProxyElement) {
            target = (Element)((ProxyElement)target).getReferee();
        }
        
        if(owner != target) {
            ModelUtils.removePath(target, owner);
        }
        
        diagram.getModel().commitTransaction();
      }
      catch (XmlCommitException xce) {
        diagram.getModel().rollbackTransaction();
        ModelUtils.getLogger().log(Level.FINER, xce.getMessage(), xce);
      }
      catch (ThreadDeath td) {
        diagram.getModel().rollbackTransaction();
        throw td;
      }
      catch (Throwable t) {
        diagram.getModel().rollbackTransaction();
        ModelUtils.getLogger().log(Level.SEVERE, t.getMessage(), t);
      }
    }
    else {
      type.setAttr(null);
    }
  }
  
  /**
   * The name editor is the preferred editor for this component.
   */
  protected EditableTextComponent getFavoriteEditor() {
    return name;
  }
}
