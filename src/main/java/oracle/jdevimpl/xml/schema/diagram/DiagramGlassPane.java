package oracle.jdevimpl.xml.schema.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.net.URL;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.MouseInputAdapter;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.swing.dnd.DefaultDragGestureRecognizer;
import oracle.bali.xml.gui.swing.dnd.DragGestureIdentifier;
import oracle.bali.xml.gui.swing.dnd.ModelDragHandler;
import oracle.bali.xml.model.Selection;
import oracle.javatools.util.PlatformUtils;
import oracle.jdevimpl.xml.schema.XmlSchemaDesignGui;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Node;

/********************************************************************
 * Represents the glass pane for the diagram and is responsible for 
 * all user interaction.
 */
public class DiagramGlassPane extends JPanel
{

  // ----------------------------------------------------------------
  // CONSTRUCTORS
  // ----------------------------------------------------------------

  /****************************************************************
   * Creates a new glass pane.
   */
  
  public DiagramGlassPane()
  {
    // register tooltip
    ToolTipManager.sharedInstance().registerComponent(this);
    
    // clear layout
    setLayout(null);
    
    // set focus cycle root
    setFocusCycleRoot(true);
    
    // add key listener
    addKeyListener(new DiagramKeyHandler());

    // add mouse listeners
    DragIdentifier dragIdentifier = new DragIdentifier();
    // The drag identifier receives the mouse events first and forwards them to the mouse handler,
    // so drag detection and normal clicks share one listener registration.
    dragIdentifier.setDelegatee(new DiagramMouseHandler());
    dragIdentifier.registerListeners(this);
    
    // add focus listener
    addFocusListener(
      new FocusListener()
      {
        public void focusGained(FocusEvent fe)
        {
          // The label shows only while focused; this listener keeps that in step with focus
          // changes.
          if (error != null)
          {
            error.setVisible(true);
            repaint();
          }
        }

        public void focusLost(FocusEvent fe)
        {
          if (error != null)
          {
            error.setVisible(false);
            repaint();
          }
        }
      });
  }

  
  // ----------------------------------------------------------------
  // DISPOSAL
  // ----------------------------------------------------------------

  /****************************************************************
   * Disposes of the glass pane.
   */
  
  public void dispose()
  {
    // Removes the error label and clears the action map so bindings no longer reach this pane.
    removeAll();
    if (getActionMap() != null)
    {
      getActionMap().clear();
    }
  }


  // ----------------------------------------------------------------
  // PUBLIC API METHODS
  // ----------------------------------------------------------------

  /****************************************************************
   * Sets the mode of the glass pane
   */
  
  public void setMode(int mode)
  {
    // Setting the current mode again is a no-op. An unknown mode value is stored but leaves the
    // cursor unchanged.
    if (this.mode != mode)
    {
      this.mode = mode;
      switch (mode)
      {
        case MODE_NORMAL:
          setCursor(Cursor.getDefaultCursor());
          break;
        case MODE_GRAB:
          setCursor(GRAB_CURSOR);
          break;
        case MODE_GRABBING:
          setCursor(GRABBING_CURSOR);
          break;
        case MODE_ZOOM_IN:
          setCursor(ZOOM_IN_CURSOR);
          break;
        case MODE_ZOOM_OUT:
          setCursor(ZOOM_OUT_CURSOR);
          break;
      }
    }
  }
  
  
  // ----------------------------------------------------------------
  // PUBLIC SETTER API METHODS
  // ----------------------------------------------------------------

  /****************************************************************
   * Updates the state of the glass pane according to whether the 
   * given document is valid.
   */
  
  public void setValid(boolean valid)
  {
    this.valid = valid;
    updateError();
  }
  
  
  /****************************************************************
   * Updates the state of the glass pane according to whether schema
   * diagrams are supported.
   */

  public void setSupported(boolean supported)
  {
    this.supported = supported;
    updateError();
  }


  // ----------------------------------------------------------------
  // PROTECTED API METHODS FROM JCOMPONENT
  // ----------------------------------------------------------------

  /****************************************************************
   * Performs layout of the glass pane.
   */

  public void doLayout()
  {
    if (error != null)
    {
      Dimension prefSize = error.getPreferredSize();
      Rectangle visible = getVisibleRect();      
      // Centres the label in the visible part of the pane, not the whole pane, so it stays in view
      // when scrolled. For example, a visible width of 800 and a preferred width of 400 give an x
      // offset of 200. When the label is wider than the view, max clamps the offset to 0 and the
      // label starts at the visible left edge.
      error.setBounds(
        visible.x + Math.max(0, (int) (visible.getWidth() - prefSize.getWidth()) / 2),
        visible.y + Math.max(0, (int) (visible.getHeight() - prefSize.getHeight()) / 2),
        (int) prefSize.getWidth(),
        (int) prefSize.getHeight());
    }
  }  
  

  // ----------------------------------------------------------------
  // PRIVATE HELPER METHODS FOR ERROR MESSAGES
  // ----------------------------------------------------------------

  /****************************************************************
   * Updates the error message in the glass pane.
   */
  
  private void updateError()
  {
    // An unsupported version takes precedence over an invalid document, so only one message is
    // ever shown.
    if (!supported)
    {
      setError(XmlSchemaArb.getString(XmlSchemaArb.UNSUPPORTED_VERSION));
    }
    else if (!valid)
    {
      setError(XmlSchemaArb.getString(XmlSchemaArb.INVALID_DOCUMENT));
    }
    else
    {
      setError(null);
    }
  }
  

  /****************************************************************
   * Sets an error message. If <code>null</code>, removes the current
   * message from the pane.
   */
  
  private void setError(String error)
  {
    if (error != null)
    {
      if (this.error != null)
      {
        // A new label is built for every non-null message, and any existing one is removed first,
        // so at most one label is ever a child.
        remove(this.error);
        this.error = null;
      }
      this.error = new MultiLineLabel();
      this.error.setText(error);
      this.error.setOpaque(true);
      this.error.setForeground(GraphicsUtils.ERROR_FOREGROUND);
      this.error.setBackground(GraphicsUtils.ERROR_BACKGROUND);
      this.error.setTextWrapper(WordWrapper.getTextWrapper());
      this.error.setPreferredColumns(60);
      this.error.setBorder(
        BorderFactory.createCompoundBorder(
          BorderFactory.createLineBorder(Color.BLACK, 1),
          BorderFactory.createEmptyBorder(3, 5, 3, 5)));
      // The label is shown only while the pane has focus. The focus listener toggles it
      // afterwards, so an unfocused pane shows just the translucent overlay.
      this.error.setVisible(hasFocus());
      add(this.error);
    }
    else if (this.error != null)
    {
      remove(this.error);
      this.error = null;
    }
    
    repaint();
  }  


  // ----------------------------------------------------------------
  // OVERRIDDEN METHODS
  // ----------------------------------------------------------------
  
  protected boolean processKeyBinding(
    KeyStroke ks, KeyEvent e, int condition, boolean pressed)
  {
    // allow key bindings to execute only if we have a diagram event
    Object activeObject = e.getSource();
    // Returning true tells Swing the binding was handled. Key bindings are therefore swallowed,
    // not passed on, for any event whose source is not a glass pane.
    if (activeObject == null || 
        !(activeObject instanceof DiagramGlassPane))
    {
      return true;
    }
    return super.processKeyBinding(ks, e, condition, pressed);
  }

  
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    
    // are we valid and supported?
    if (!valid || !supported)
    {
      // compute the background paint
      Color transparent = new Color(255, 255, 255, 150);
      // The original colour is restored so later painting is unaffected. The overlay is white at
      // alpha 150 of 255, about 59% opaque.
      Color oldColor = g.getColor();
      g.setColor(transparent);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(oldColor);

      // if we have a label, paint it on top
      if (error != null && error.isVisible())
      {
        // Drawn during paintComponent, so the shadow sits beneath the label, which is painted
        // afterwards as a child.
        GraphicsUtils.drawDropShadow(g, error.getBounds());
      }
    }
    // otherwise, check whether this is a drag & drop operation
    else if (diagram != null)
    {
      Selection selection = diagram.getGui().getView().getSelection();
      // The drop location and the node lookup read the model, so both happen under the model read
      // lock. The lock is released in finally even if painting throws.
      selection.acquireModelReadLock();
      try
      {
        DomPosition dropPosition = selection.getDropLocation();
        if (dropPosition != null)
        {
          java.util.List l = diagram.getDiagramComponentsForNode(dropPosition.getTargetNode());
          if ((l != null))
          {
            Iterator iterator = l.iterator();
            Graphics2D graphics = (Graphics2D) g;
            // ensure that the graphics object is translated to the
            // diagram's origin
            graphics.translate(diagram.getX(), diagram.getY());
            // The transform is saved after translating to the diagram origin but before scaling.
            // Restoring it below removes only the zoom scale, and the following negative translate
            // then returns the graphics to the pane origin. Keep the order of these steps paired.
            AffineTransform transform = graphics.getTransform();
            // scale according to diagram scaling
            graphics.scale(diagram.getZoomFactor(), diagram.getZoomFactor());
            while (iterator.hasNext())
            {
              DiagramSchemaComponent schemaComponent =
                (DiagramSchemaComponent) iterator.next();
              if (isVisible(schemaComponent))
              {
                DiagramComponent diagramComponent = schemaComponent.getParent();
                if (null != diagramComponent)
                {
                  Shape shape = diagramComponent.
                    getDomPositionShape(schemaComponent, 
                      dropPosition.getRelativePosition());
                  if (null != shape)
                  {
                    // save the previous transform
                    AffineTransform oldTransform = graphics.getTransform();
                    // iterate back up the hierarchy and retrieve all the
                    // translations to apply for the schema component
                    // -- get the drop position shape and translate it accordingly
                    while (null != diagramComponent)
                    {
                      // Each ancestor's offset is added so the shape, given relative to its parent
                      // component, lands at its position in the diagram, as in getBounds. The
                      // transform saved just above is restored after each shape, so offsets never
                      // accumulate across iterations.
                      graphics.translate(diagramComponent.getX(),
                        diagramComponent.getY());
                      diagramComponent = diagramComponent.getParent();
                    }
                    // draw as outlines
                    // cache the stroke
                    Stroke stroke = graphics.getStroke();
                    graphics.setStroke(new BasicStroke(2.0F));
                    // XOR against gray keeps the outline visible over any diagram fill. Drawing
                    // the same shape again in the same mode would erase it.
                    graphics.setXORMode(Color.GRAY); // hardcode to Gray
                    graphics.draw(shape);
                    graphics.setXORMode(Color.BLACK);

                    // set it back
                    graphics.setStroke(stroke);
                    graphics.setTransform(oldTransform);
                  }
                }
              }
            }
            // set the transform
            graphics.setTransform(transform);
            // translate back
            graphics.translate(-diagram.getX(), -diagram.getY());
          }
        }
      }
      finally
      {
        selection.releaseModelReadLock();
      }
    }
  }


  // ----------------------------------------------------------------
  // PRIVATE HELPER METHODS
  // ----------------------------------------------------------------
  
  private boolean isVisible(DiagramComponent comp)
  {
    // True only when the component and every ancestor up to the root are visible.
    boolean isVisible = comp.isVisible();
    DiagramComponent parent = comp.getParent();
    while (isVisible)
    {
      if (null != parent)
      {
        isVisible = parent.isVisible();
        parent = parent.getParent();
      }
      else
      {
        break;
      }
    }
    return isVisible;
  }

  /****************************************************************
   * Gets the bounds of the given component relative to the diagram. 
   */
  
  private Rectangle getBounds(DiagramComponent component, Rectangle bounds)
  {
    // The given rectangle may be reused by the component for its own bounds. Ancestor offsets are
    // then added to turn parent-relative coordinates into diagram coordinates.
    bounds = component.getBounds(bounds);
    DiagramComponent parent = component.getParent();
    while (parent != null)
    {
      bounds.x += parent.getX();
      bounds.y += parent.getY();
      parent = parent.getParent();
    }
    return bounds;
  }


  /****************************************************************
   * Gets the parent component for the given component. 
   */
  
  private DiagramComponent getParentComponent(DiagramComponent component)
  {
    DiagramComponent parent = component.getParent();
    if (parent instanceof TopLevelComponent)
    {
      // A TopLevelComponent parent is skipped by two more levels. This expects that parent to have
      // a parent of its own.
      parent = parent.getParent().getParent();
    }
    return parent;
  }


  /****************************************************************
   * Gets the subtree for the given component.
   */
  
  private Subtree getSubtree(DiagramComponent component)
  {
    // Returns the nearest Subtree ancestor, or null when the component has no parent or no such
    // ancestor exists.
    DiagramComponent parent = component.getParent();
    if (parent == null)
    {
      return null;
    }
    while (parent != null && !(parent instanceof Subtree))
    {
      parent = parent.getParent();
    }
    return (Subtree) parent;
  }


  /****************************************************************
   * Sets the diagram and updates the validity from its document.
   */

  public void setDiagram(Diagram diagram)
  {
    this.diagram = diagram;
    // Requires a non-null diagram. Validity is taken from the base model, which also rebuilds or
    // removes the error label.
    setValid(diagram.getView().getBaseModel().isDocumentValid());
  }


  // ----------------------------------------------------------------
  // IMPLEMENTATION OF INTERFACE INNER CLASS (DIAGRAM MOUSE HANDLER)
  // ----------------------------------------------------------------

  /********************************************************************
   * Handles mouse events on the diagram.
   */
  
  private class DiagramMouseHandler
    extends MouseInputAdapter
  {
    
    public void mousePressed(MouseEvent e)
    {
      // on mouse press, we clear internally the flag that indicates whether the 
      // last event changed the selection
      selectedOnPress = false;
      
      // Focus is requested before the validity checks, so key bindings work and the focus listener
      // can show the error label even on an invalid document.
      if (!e.isConsumed())
      {
        // request focus so that key bindings work
        requestFocus();
  
        // if glass pane is not valid or we don't support the document, do not
        // process the mouse press
        if (!valid || !supported)
        {
          return;
        }
        
        // handle popup trigger
        if (handlePopup(e))
        {
          return; // consumed
        }
  
        // if we are in grab mode, we need to start a grabbing action
        if (mode == MODE_GRAB)
        {
          // grabStart is kept for the whole drag. mouseDragged scrolls by start minus current
          // point; a start x of 100 and a current x of 60 move the visible rectangle 40 to the
          // right.
          setMode(MODE_GRABBING);
          grabStart = e.getPoint();
          e.consume();
          return;
        }
  
        // if we are in zoom mode, no need to delegate further so return
        if (mode != MODE_NORMAL)
        {
          return;
        }
        
        // else, we need to find the active diagram component and delegate
        // MouseEvents down the hierarchy to the corresponding MouseAware component
        DiagramComponent component = getComponentForEvent(e);
        // Expanders are handled directly and never bubble up. If an expander does not consume the
        // press, delegation still runs below because selectedOnPress stays false.
        if (component instanceof Expander)
        {
          // since the expanders paint over their children when highlighted,
          // we don't delegate but process it directly
          boolean consume = 
            ((MouseAware) component).mousePressed(e);
          if (consume)
          {
            e.consume();
            return;
          }
        }
        else
        {
          selectedOnPress = handleSelection(e);
        }
        // if no expander handled, delegate event down the hierarchy
        // note that if we explicitly handled the selection, no
        // need to continue the event further
        if (!selectedOnPress && !e.isConsumed())
        {
          boolean consume = false;
          // The press bubbles from the hit component up through its ancestors. The first
          // MouseAware that returns true stops it, and the loop also ends at the root.
          while (!consume)
          {
            if (component == null)
            {
              break;
            }
            if (component instanceof MouseAware)
            {
              consume = ((MouseAware) component).mousePressed(e);
            }
            component = component.getParent();
          }
          if (consume)
          {
            e.consume();
            return;
          }
        }
      }
    }
  

    public void mouseClicked(MouseEvent e)
    {
      if (!e.isConsumed())
      {
        // if glass pane is not valid and/or we don't support the document, do not
        // process the mouse click                                      
        if (!valid || !supported)
        {
          return;
        }
        
        // if we consume the mouse click event, there is no way to
        // edit the content of name/type fields in the diagram although
        // one usually does this by clicking on them. So, if there was a
        // selection performed from the previous mouse press (in another
        // words, if we did not consider the user selected a diagram element)
        // we don't delegate the mouse click event thru the diagram element
        // hierarchy.
        if (selectedOnPress)
        {
          return;
        }
        
        // if we are in normal mode, we need to delegate mouse clicks to
        // the corresponding diagram components.
        if (mode != MODE_NORMAL)
        {
          return;
        }

        DiagramComponent component = 
          getComponentForEvent(e);
        boolean consume = false;
        // Same bubbling as in mousePressed. The first MouseAware ancestor that returns true
        // consumes the click.
        while (!consume)
        {
          if (component == null)
          {
            break;
          }
          if (component instanceof MouseAware)
          {
            consume = ((MouseAware) component).mouseClicked(e);
          }
          component = component.getParent();
        }
        if (consume)
        {
          e.consume();
          return;
        }
      }
    }
    
  
    public void mouseReleased(MouseEvent e)
    {
      // if glass pane is not valid and/or we don't support the document, do not
      // process the mouse release                                      
      if (!valid || !supported)
      {
        return;
      }

      if (!e.isConsumed())
      {
        if (handlePopup(e))
        {
          return; // consumed
        }
  
        // if we are in grabbing mode, we need to revert back to grab mode
        if (mode == MODE_GRABBING)
        {
          setMode(MODE_GRAB);
          e.consume();
          return;
        }
  
        // if we are in zoom in mode, we need to perform a bigger zooming
        if (mode == MODE_ZOOM_IN)
        {
          // Zooms around the release point in pane coordinates. The keyboard zoom keys pass null.
          diagram.zoomIn(e.getPoint());
          e.consume();
          return;
        }
  
        // if we are in zoom out mode, we need to perform a smaller zooming
        if (mode == MODE_ZOOM_OUT)
        {
          diagram.zoomOut(e.getPoint());
          e.consume();
          return;
        }
      }
    }
  
  
    public void mouseDragged(MouseEvent e)
    {
      // if glass pane is not valid and/or we don't support the document, do not
      // process the mouse drag                                      
      if (!valid || !supported)
      {
        return;
      }

      // if we are in grabbing mode, we need to handle the movement
      // as well as enable the diagram to shift its location in the viewing area
      if (!e.isConsumed() && mode == MODE_GRABBING)
      {
        Point grabEnd = e.getPoint();
        Rectangle visible = getVisibleRect();
        visible.x += grabStart.x - grabEnd.x;
        visible.y += grabStart.y - grabEnd.y;
        scrollRectToVisible(visible);
        return;
      }
    }
    
  
    private boolean handlePopup(MouseEvent e)
    {
      if (e.isPopupTrigger())
      {
        // The point is shifted into diagram coordinates for the hit test and then shifted back.
        // The same event object continues to other listeners, so both translations must stay
        // paired.
        e.translatePoint(-diagram.getX(), -diagram.getY());
        DiagramSchemaComponent component = 
          diagram.getSchemaComponentAt(e.getPoint());
        e.translatePoint(diagram.getX(), diagram.getY());
        
        DiagramSelectionManager manager = diagram.getSelectionManager();
        if ((null != component) &&
          !manager.isActive(component) &&
          !manager.isSelected(component))
        {
          // A right-click on a component that is already selected or active keeps the existing
          // selection, so the popup acts on a multi-selection. Only an unselected component
          // replaces it.
          manager.select(component);
        }
          
        ((XmlSchemaDesignGui) diagram.getGui()).showPopupMenu(e);
        e.consume();
        return true;
      }
      return false;
    }

    private boolean handleSelection(MouseEvent e)
    {
      DiagramSelectionManager manager = diagram.getSelectionManager();
      
      // On the Mac, shift-click toggles membership; elsewhere it is control-click. Only the left
      // button counts.
      if (isToggleSelectionEvent(e))
      {
        e.translatePoint(-diagram.getX(), -diagram.getY());
        DiagramSchemaComponent component = 
          diagram.getSchemaComponentAt(e.getPoint());
        e.translatePoint(diagram.getX(), diagram.getY());
        if (component != null)
        {
          // toggle selection
          if (manager.isSelected(component))
          {
            manager.remove(component);
          }
          else
          {
            manager.add(component);
          }
          diagram.scrollToVisible(component);
          return true;
        }
      }
      else if (!isExtendSelectionEvent(e) &&
               SwingUtilities.isLeftMouseButton(e))
      {
        e.translatePoint(-diagram.getX(), -diagram.getY());
        DiagramSchemaComponent component = 
          diagram.getSchemaComponentAt(e.getPoint());
        e.translatePoint(diagram.getX(), diagram.getY());
        if (component != null)
        {
          java.util.List selectedComponents = 
            manager.getSelectedComponents();
          // When the clicked component is already the single selection, false is returned. The
          // press then continues down the component hierarchy, for example to start in-place
          // editing.
          if (selectedComponents.size() != 1 || 
              selectedComponents.get(0) != component)
          {
            // select the newly clicked component
            manager.select(component);
            diagram.scrollToVisible(component);
            return true;
          }
        }
      }
      return false;
    }
    
  
    private boolean isToggleSelectionEvent(MouseEvent e)
    {
      if (SwingUtilities.isLeftMouseButton(e))
      {
        if (PlatformUtils.isMac())
        {
          return e.isShiftDown();
        }
        else
        {
          return e.isControlDown();
        }
      }
      return false;
    }
  
  
    private boolean isExtendSelectionEvent(MouseEvent e)
    {
      // Shift-click is an extend gesture only off the Mac, where shift means toggle.
      // handleSelection leaves extend events unhandled.
      return (!PlatformUtils.isMac() && SwingUtilities.isLeftMouseButton(e) && e.isShiftDown());
    }

  
    private DiagramComponent getComponentForEvent(MouseEvent e)
    {
      e.translatePoint(-diagram.getX(), -diagram.getY());
      DiagramComponent component = 
        diagram.getDiagramComponentAt(e.getPoint());
      e.translatePoint(diagram.getX(), diagram.getY());
      return (component);
    }
    
  
    // member variable to keep track of whether or not we handled actual selection.
    private boolean selectedOnPress;    
    
  }


  // ----------------------------------------------------------------
  // IMPLEMENTATION OF INTERFACE INNER CLASS (DIAGRAM KEY HANDLER)
  // ----------------------------------------------------------------

  /********************************************************************
   * Handles key presses on the diagram.
   */
  
  private class DiagramKeyHandler extends KeyAdapter
  {

    private boolean isZoomEvent(KeyEvent e)
    {
      if (PlatformUtils.isMac())
      {
        return e.isShiftDown();
      }
      else
      {
        return e.isControlDown();
      }
    }

    public void keyPressed(KeyEvent e)
    {
      // if glass pane is not valid and/or we don't support the document, do not
      // process the key press                                      
      if (!valid || !supported)
      {
        return;
      }
      
      switch (e.getKeyCode())
      {
        case KeyEvent.VK_SPACE:
          // if Ctrl key, go to zoom mode
          if (isZoomEvent(e))
          {
            // Space with the zoom modifier enters zoom in, and adding alt enters zoom out.
            // Pressing or releasing alt later switches between the two.
            if (e.isAltDown())
            {
              setMode(MODE_ZOOM_OUT);
              e.consume();
            }
            else
            {
              setMode(MODE_ZOOM_IN);
              e.consume();
            }
          }
          // if no modifiers and not already in grabbing mode, go to grabbing mode
          else if (mode != MODE_GRABBING && e.getModifiers() == 0)
          {
            setMode(MODE_GRAB);
            e.consume();
          }
          break;
          
        // arrow keys
        case KeyEvent.VK_LEFT:
        {
          DiagramSelectionManager manager = diagram.getSelectionManager();
          DiagramComponent activeComponent = manager.getActiveComponent();
          if (activeComponent != null && 
                (e.getModifiers() == 0 || e.isControlDown() || e.isShiftDown()))
          {
            // if plain arrowkey, collapse to the parent
            Subtree parentSubtree = getSubtree(activeComponent);
            Subtree previousSubtree = getSubtree(parentSubtree);
            
            // Reference subtrees are skipped while walking up, so navigation lands on a real
            // subtree.
            while (previousSubtree != null && previousSubtree instanceof ReferenceSubtree)
            {
              previousSubtree = getSubtree(previousSubtree);
            }
            
            if (previousSubtree != null)
            {
              // can go to previous sibling subtree
              DiagramSchemaComponent previousComponent = 
                previousSubtree.getRoot().getComponent();
              // switch to the same component logic as up/down arrows
              // so that shift/control+left also works like shift/control+up
              if (e.isControlDown())
              {
                manager.activate(previousComponent);
              }
              else if (!e.isShiftDown())
              {            
                manager.select(previousComponent);
              }
              diagram.scrollToVisible(previousSubtree.getRoot());
            }
            e.consume();
          }
          break;
        }
          
        case KeyEvent.VK_UP: 
        {
          DiagramSelectionManager manager = diagram.getSelectionManager();
          DiagramComponent activeComponent = manager.getActiveComponent();
          if (activeComponent != null && 
                (e.getModifiers() == 0 || e.isControlDown() || e.isShiftDown()))
          {          
            // if plain arrowkey, do we have a subtree without members?
            DiagramComponent parent = 
              getParentComponent(activeComponent);
            if (parent instanceof Subtree)
            {
              Subtree child = getSubtree(activeComponent);
              Subtree parentSubtree = (Subtree) parent;
              if (parentSubtree != null && child != null)
              {
                Subtree previousSubtree = parentSubtree.getPreviousSubtree(child);
                // When a reference subtree has no previous sibling, the search climbs to its
                // enclosing subtree and retries from there.
                while (previousSubtree == null && 
                         parentSubtree instanceof ReferenceSubtree)
                {
                  child = parentSubtree;                  
                  parentSubtree = getSubtree(parentSubtree);
                  previousSubtree = parentSubtree.getPreviousSubtree(child);
                }                  
                // A reference subtree is replaced by its first non-reference descendant. A chain
                // ending in null leaves nothing to navigate to.
                while (previousSubtree != null && previousSubtree instanceof ReferenceSubtree)
                {
                  previousSubtree = previousSubtree.getFirstSubtree();                   
                }
                if (previousSubtree != null)
                {
                  // can go to previous sibling subtree
                  if (!parentSubtree.isExpanded())
                  {
                    // The parent is expanded first so the newly selected component is shown before
                    // scrolling to it.
                    parentSubtree.setExpanded(true); // expand
                  }
                  DiagramSchemaComponent previousComponent = 
                    previousSubtree.getRoot().getComponent();
                  // Control moves only the active component, leaving the selection untouched.
                  // Shift changes neither, only scrolls. A plain key replaces the selection.
                  if (e.isControlDown())
                  {
                    manager.activate(previousComponent);
                  }
                  else if (!e.isShiftDown())
                  {
                    manager.select(previousComponent);
                  }
                  diagram.scrollToVisible(previousSubtree.getRoot());
                }   
              }
            }
            else if (parent instanceof DiagramComponent)
            {
              // otherwise, we're in the parameter list of a subtree
              // switch to the previous parameter
              DiagramComponent currentComponent = 
                getCurrent(activeComponent);
              DiagramComponent previousComponent = 
                parent.getPreviousChild(currentComponent);
              DiagramSchemaComponent schemaComponent = null;
              if (previousComponent != null)
              {
                if (previousComponent instanceof DiagramSchemaComponent)
                {
                  schemaComponent = (DiagramSchemaComponent) previousComponent;
                }
                else if (previousComponent instanceof Subtree)
                {
                  Subtree tree = (Subtree) previousComponent;
                  schemaComponent = tree.getRoot().getComponent();
                }
                // If the previous child resolves to the component already active, nothing changes.
                // The key is consumed and the switch is left early.
                if (schemaComponent == activeComponent)
                {
                  e.consume();
                  break;
                }
                if (e.isControlDown())
                {
                  manager.activate(schemaComponent);
                }
                else if (!e.isShiftDown())
                {
                  manager.select(schemaComponent);
                }
                diagram.scrollToVisible(schemaComponent);
              }
            }
            // Consumed whenever the active component exists and the modifiers qualify, even if
            // nothing moved, so the key does not scroll the view.
            e.consume();
          }
          break;
        }
          
        case KeyEvent.VK_DOWN: 
        {
          DiagramSelectionManager manager = diagram.getSelectionManager();
          DiagramComponent activeComponent = manager.getActiveComponent();
          if (activeComponent != null && 
              (e.getModifiers() == 0 || e.isControlDown() || e.isShiftDown()))
          {          
            // if plain arrowkey, do we have a subtree without members?
            DiagramComponent parent = getParentComponent(activeComponent);
            if (parent instanceof Subtree)
            {
              Subtree child = getSubtree(activeComponent);
              Subtree parentSubtree = (Subtree) parent;
              if (parentSubtree != null && child != null)
              {
                Subtree nextSubtree = parentSubtree.getNextSubtree(child);
                while (nextSubtree == null && 
                         parentSubtree instanceof ReferenceSubtree)
                {
                  child = parentSubtree;                  
                  parentSubtree = getSubtree(parentSubtree);
                  nextSubtree = parentSubtree.getNextSubtree(child);
                }                  
                while (nextSubtree != null && nextSubtree instanceof ReferenceSubtree)
                {
                  nextSubtree = nextSubtree.getFirstSubtree();                   
                }
                if (nextSubtree != null)
                {
                  // can go to next sibling subtree
                  if (!parentSubtree.isExpanded())
                  {
                    parentSubtree.setExpanded(true); // expand
                  }
                  DiagramSchemaComponent nextComponent = 
                    nextSubtree.getRoot().getComponent();
                  if (e.isControlDown())
                  {
                    manager.activate(nextComponent);
                  }
                  else if (!e.isShiftDown())
                  {
                    manager.select(nextComponent);
                  }
                  diagram.scrollToVisible(nextSubtree.getRoot());
                }   
              }
            }
            else if (parent instanceof DiagramComponent)
            {
              // otherwise, we're in the parameter list of a subtree
              // switch to the next parameter
              DiagramComponent currentComponent = 
                getCurrent(activeComponent);
              DiagramComponent nextComponent = 
                parent.getNextChild(currentComponent);
              DiagramSchemaComponent schemaComponent = null;
              if (nextComponent != null)
              {
                if (nextComponent instanceof DiagramSchemaComponent)
                {
                  schemaComponent = (DiagramSchemaComponent) nextComponent;
                }
                else if (nextComponent instanceof Subtree)
                {
                  Subtree tree = (Subtree) nextComponent;
                  schemaComponent = tree.getRoot().getComponent();
                }
                if (e.isControlDown())
                {
                  manager.activate(schemaComponent);
                }
                else if (!e.isShiftDown())
                {
                  manager.select(schemaComponent);
                }
                diagram.scrollToVisible(schemaComponent);
              }
            }
            e.consume();
          }
          break;
        }
          
        case KeyEvent.VK_RIGHT: 
        {
          DiagramSelectionManager manager = diagram.getSelectionManager();
          DiagramComponent activeComponent = manager.getActiveComponent();
          if (activeComponent != null && 
              (e.getModifiers() == 0 || e.isControlDown() || e.isShiftDown()))
          {
            // if plain arrowkey, expand the subtree
            Subtree subtree = getSubtree(activeComponent);
            if (subtree != null)
            {
              Subtree childSubtree = subtree.getFirstSubtree();
              while (childSubtree != null && childSubtree instanceof ReferenceSubtree)
              {
                childSubtree = childSubtree.getFirstSubtree();
              }
              if (childSubtree != null)
              {
                if (!subtree.isExpanded())
                {
                  subtree.setExpanded(true); // expand
                }
                DiagramSchemaComponent component = 
                  childSubtree.getRoot().getComponent();
                if (e.isControlDown())
                {
                  manager.activate(component);
                }
                else if (!e.isShiftDown())
                {
                  manager.select(component);
                }
                diagram.scrollToVisible(childSubtree.getRoot());
              }
            }
            e.consume();
          }
          break;
        }
        
        // Keypad minus: control zooms out; shift collapses the tree of every selected component
        // whose parent is a TopLevelComponent. Other selected components are ignored.
        case KeyEvent.VK_SUBTRACT:
          if (e.isControlDown())
          {
            diagram.zoomOut(null);
            e.consume();
          }
          else if (e.isShiftDown())
          {
            java.util.List selectedComponents = 
              diagram.getSelectionManager().getSelectedComponents();
            if (null != selectedComponents)
            {
              for (Iterator i = selectedComponents.iterator(); i.hasNext(); )
              {
                DiagramSchemaComponent component = (DiagramSchemaComponent) i.next();
                if (null != component)
                {
                  DiagramComponent parent = component.getParent();
                  if (parent instanceof TopLevelComponent)
                  {
                    TopLevelComponent tlc = (TopLevelComponent) parent;
                    TopLevelComponent.TopLevelSubtree tree = tlc.getTree();
                    tree.setExpanded(false);
                  }
                }                  
              }
            }
            e.consume();
          }
          break;
      
        case KeyEvent.VK_ADD:
          if (e.isControlDown())
          {
            diagram.zoomIn(null);
            e.consume();
          }
          else if (e.isShiftDown())
          {
            java.util.List selectedComponents = 
              diagram.getSelectionManager().getSelectedComponents();
            if (null != selectedComponents)
            {
              for (Iterator i = selectedComponents.iterator(); i.hasNext(); )
              {
                DiagramSchemaComponent component = (DiagramSchemaComponent) i.next();
                if (null != component)
                {
                  DiagramComponent parent = component.getParent();
                  if (parent instanceof TopLevelComponent)
                  {
                    TopLevelComponent tlc = (TopLevelComponent) parent;
                    TopLevelComponent.TopLevelSubtree tree = tlc.getTree();
                    tree.setExpanded(true);
                  }
                }                  
              }
            }
            e.consume();
          }
          break;

        // While zoom-in mode is on, holding alt switches to zoom out. keyReleased switches back
        // when alt is released.
        case KeyEvent.VK_ALT:
          if (mode == MODE_ZOOM_IN)
          {
            setMode(MODE_ZOOM_OUT);
            e.consume();
          }
          break;
          
        case KeyEvent.VK_MULTIPLY:
          if (e.isShiftDown())
          {
            java.util.List selectedComponents = 
              diagram.getSelectionManager().getSelectedComponents();
            if (null != selectedComponents)
            {
              for (Iterator i = selectedComponents.iterator(); i.hasNext(); )
              {
                DiagramSchemaComponent component = (DiagramSchemaComponent) i.next();
                if (null != component)
                {
                  DiagramComponent parent = component.getParent();
                  if (parent instanceof TopLevelComponent)
                  {
                    TopLevelComponent tlc = (TopLevelComponent) parent;
                    TopLevelComponent.TopLevelSubtree tree = tlc.getTree();
                    tree.handleExpandAll();
                  }
                }
              }
            }
            e.consume();
          }
          break;
        case KeyEvent.VK_F2:
          if (!e.isAltDown() && !e.isShiftDown() && !e.isControlDown())
          {
            DiagramSelectionManager manager = diagram.getSelectionManager();
            DiagramSchemaComponent activeComponent = manager.getActiveComponent();
            if (activeComponent != null)
            {
              final EditableTextComponent etc = activeComponent.getFavoriteEditor();
              if (etc != null)
              {
                // start editing the preferred text field of the active component
                etc.startEditingOnKeyPressed();
                e.consume();
            } 
          }
          }
          break;
      }   
     }
   
    
    public void keyReleased(KeyEvent e)
    {
      // if glass pane is not valid and/or we don't support the document, do not
      // process the key release                                      
      if (!valid || !supported)
      {
        return;
      }

      switch (e.getKeyCode())
      {
        // Releasing space ends grab, grabbing and both zoom modes, returning to normal.
        case KeyEvent.VK_SPACE:
          if (mode != MODE_NORMAL)
          {
            setMode(MODE_NORMAL);
            e.consume();
          }
          break;
          
        case KeyEvent.VK_ALT:
          if (mode == MODE_ZOOM_OUT)
          {
            setMode(MODE_ZOOM_IN);
            e.consume();
          }
          break;
      }
    }
    
    
    private DiagramComponent getCurrent(DiagramComponent component)
    {
      DiagramComponent parentComponent = component.getParent();
      if (parentComponent instanceof TopLevelComponent)
      {
        // For a component directly under a TopLevelComponent, its grandparent stands in for it
        // when looking up siblings in the parent's child list.
        return parentComponent.getParent();
      }
      return component;
    }
  
  }  


  // ----------------------------------------------------------------
  // PRIVATE INNER CLASSES OF DIAGRAM GLASS PANE
  // ----------------------------------------------------------------

  /********************************************************************
   * Drag identifier
   */
  
  private class DragIdentifier extends DragGestureIdentifier
  {
  
    /**
     * A drag can start only in normal mode, on a component whose DOM element is already in the
     * model selection. Inherited attributes are excluded.
     */
    protected boolean isDragPossible(MouseEvent e)
    {
      // are we valid and supported?
      if (!valid || !supported || mode != MODE_NORMAL 
        || diagram == null)
      {
        return false;
      }

      e.translatePoint(-diagram.getX(), -diagram.getY());
      DiagramSchemaComponent component = 
        diagram.getSchemaComponentAt(e.getPoint());
      e.translatePoint(diagram.getX(), diagram.getY());
      if (component == null)
      {
        return false;
      }

      // inherited attributes cannot be dragged
      if ((component instanceof AttributeDeclaration) && (((AttributeDeclaration)component).isInherited()))
        return false;
      
      Node node = component.getDomElement();
      Selection selection = 
        diagram.getGui().getView().getSelection();
      // The selection is queried under the model read lock, which is released even if contains
      // throws.
      selection.acquireModelReadLock();
      try
      {
        return selection.contains(node);
      }
      finally
      {
        selection.releaseModelReadLock();
      }
    }
  
  
    protected void startDrag(
      MouseEvent currentEvent, MouseEvent armingEvent)
    {
      // Validity is checked again because it may have changed between arming and starting the
      // drag.
      if (DiagramGlassPane.this.valid && DiagramGlassPane.this.supported)
      {
        // set up the model drag gesture recognizer
        ModelDragHandler handler =
          new ModelDragHandler(diagram.getGui(), null, null);
          
        // request the drag start
        DefaultDragGestureRecognizer recognizer =
          new DefaultDragGestureRecognizer(handler);
        recognizer.requestDragStart(DiagramGlassPane.this, currentEvent,
          DnDConstants.ACTION_COPY_OR_MOVE, 2);
      }
    }
  
  }


  // ----------------------------------------------------------------
  // DATA MEMBERS
  // ----------------------------------------------------------------

  private Diagram diagram;
  /**
   * Both flags start false, so until setValid/setDiagram and setSupported are called the pane
   * paints the overlay and ignores mouse, key, drag and tooltip handling. Only setSupported ever
   * sets supported.
   */
  private boolean valid;
  private boolean supported;
  private MultiLineLabel error;
  /**
   * Defaults to 0, which is MODE_NORMAL.
   */
  private int mode;

  public static final int MODE_NORMAL = 0;
  public static final int MODE_GRAB = 1;
  public static final int MODE_GRABBING = 2;
  public static final int MODE_ZOOM_IN = 3;
  public static final int MODE_ZOOM_OUT = 4;

  private static Cursor GRAB_CURSOR;
  private static Cursor GRABBING_CURSOR;
  private static Cursor ZOOM_IN_CURSOR;
  private static Cursor ZOOM_OUT_CURSOR;
  /**
   * One tooltip instance is shared by all glass panes. createToolTip always returns it, and the
   * error colour is set on it only when a component has an error.
   */
  private final static SchemaToolTip tooltip = new SchemaToolTip();
    
  static
  {
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    // In a headless environment Toolkit.getBestCursorSize would throw, so an empty Dimension is
    // used instead. Its 0x0 size then takes the same fallback path as a toolkit that reports no
    // custom cursor support.
    Dimension cursorSize = GraphicsEnvironment.isHeadless() ? new Dimension() : toolkit.getBestCursorSize(32, 32);
    // A best cursor size of 0x0 means custom cursors cannot be created. Only predefined cursors
    // are used here, and the grabbing and zoom-out modes reuse the grab and zoom-in cursors.
    if (cursorSize.getWidth() == 0 && cursorSize.getHeight() == 0)
    {
      GRAB_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
      GRABBING_CURSOR = GRAB_CURSOR;
      ZOOM_IN_CURSOR = Cursor.getDefaultCursor();
      ZOOM_OUT_CURSOR = ZOOM_IN_CURSOR;
    }
    else
    {
      URL grabURL = DiagramGlassPane.class.
        getResource("/oracle/jdevimpl/xml/schema/resource/images/grab.gif");
      URL grabbingURL = DiagramGlassPane.class.
        getResource("/oracle/jdevimpl/xml/schema/resource/images/grabbing.gif");
      URL zoomInURL = DiagramGlassPane.class.
        getResource("/oracle/jdevimpl/xml/schema/resource/images/zoomin.gif");
      URL zoomOutURL = DiagramGlassPane.class.
        getResource("/oracle/jdevimpl/xml/schema/resource/images/zoomout.gif");
      if (grabURL != null)
      
      {
        // The hotspot is the top-left corner of each cursor image.
        GRAB_CURSOR = toolkit.
          createCustomCursor(toolkit.createImage(grabURL),
            new Point(0, 0), "jdev.grab");
      }
      else
      {
        GRAB_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
      }
      if (grabbingURL != null)
      {
        GRABBING_CURSOR = toolkit.
          createCustomCursor(toolkit.createImage(grabbingURL),
            new Point(0, 0), "jdev.grabbing");
      }
      else
      {
        // A missing grabbing image falls back to the grab cursor, so the cursor does not change
        // while grabbing.
        GRABBING_CURSOR = GRAB_CURSOR;
      }
      if (zoomInURL != null)
      {
        ZOOM_IN_CURSOR = toolkit.
          createCustomCursor(toolkit.createImage(zoomInURL),
            new Point(0, 0), "jdev.zoomin");
      }
      else
      {
        ZOOM_IN_CURSOR = Cursor.getDefaultCursor();
      }
      if (zoomOutURL != null)
      { 
        ZOOM_OUT_CURSOR = toolkit.
          createCustomCursor(toolkit.createImage(zoomOutURL),
            new Point(0, 0), "jdev.zoomout");
      }
      else
      {
        // A missing zoom-out image reuses the zoom-in cursor.
        ZOOM_OUT_CURSOR = ZOOM_IN_CURSOR;
      }
    }
  }

  private Point grabStart;

  @Override
  public String getToolTipText(MouseEvent event)
  {
    if (valid && supported)
    {
      event.translatePoint(-diagram.getX(), -diagram.getY());
      DiagramSchemaComponent component = 
        diagram.getSchemaComponentAt(event.getPoint());
      event.translatePoint(diagram.getX(), diagram.getY());
      if (component != null)
      {
        // The DOM element is read for name, ref, local name and annotation under the view's read
        // lock, released in finally.
        diagram.getView().acquireReadLock();
        try
        {
          // The tooltip text is the name between "%%%" markers, then the annotation, then "~~" and
          // the error. For example, a component named item with no annotation or error gives
          // "%%%item%%%".
          StringBuffer buffer = new StringBuffer();
          // definition
          String annotation =
            ModelUtils.getAnnotation(diagram.getGui().getView().getTreeTraversal(),
            component.getDomElement());
          // NOTE: We always prefer the "name" attribute and only if there
          // is none use the "ref" attribute as the fallback (local name is
          // the last fallback)
          String name = ModelUtils.getName(component.getDomElement());
          // The name attribute comes first, then ref, then the element's local name.
          if (name == null)
          {
            name = ModelUtils.getAttribute(component.getDomElement(),
                                           "ref");
          }
          if (name == null)
          {
            name = component.getDomElement().getLocalName();
          }
          // name
          if (name != null)
          {
            buffer.append("%%%");
            buffer.append(name);
            buffer.append("%%%");
          }
          // annotation
          if (annotation != null)
          {
            buffer.append(annotation);
          }
          // error
          String error = component.getLastError();
          if (error != null && !error.isEmpty())
          {
            buffer.append("~~");
            buffer.append(error);
            tooltip.setErrorTextColor(component.getErrorColor());
          }
          // An empty buffer returns null, which tells Swing to show no tooltip.
          return buffer.length() > 0 ? buffer.toString() : null;
        }
        finally
        {
          diagram.getView().releaseReadLock();
        }
      }
    }
    return null;
  }
  
  @Override
  public JToolTip createToolTip()
  {
    return tooltip;
  }
}
