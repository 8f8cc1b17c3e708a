package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** An EditableTextComponent extends TextComponent with the ability to edit the
  * text value of the component.  This component uses the DiagramGlassPane to
  * show and layout an editor.
  */
public class EditableTextComponent
       extends TextComponent
       implements MouseAware
{
  /** Create a new editable text component.
    * @param diagram The diagram into which this component sits.
    */
  public EditableTextComponent(Diagram diagram)
  {
    super(diagram);
  }

  /** Add a text listener.
    * @param listener The TextListener to add.
    */
  public void addTextListener(TextListener listener)
  {
    // The list is created on first add and stays null until then, so every reader checks for null.
    if (listeners == null) listeners = new ArrayList();

    listeners.add(listener);
  }

  /** Remove a text listener.
    * @param listener The TextListener to remove.
    */
  public void removeTextListener(TextListener listener)
  {
    if (listeners != null) listeners.remove(listener);
  }

  /** This method does nothing and returns false.
    * @param event The mouse event.
    * @return false
    */
  public boolean mouseClicked(MouseEvent event)
  {
    return false;
  }

  /** If the diagram is focused, start editing the text.
    * @return true if editing was started, false otherwise.
    */
  public boolean startEditingOnKeyPressed()
  {
    // Returning false when the diagram is unfocused leaves the key to other handlers.
    if (diagram.isFocused())
    {
      startEditing();

      return true;
    }

    return false;
  }

  /** Start editing on a plain left click when the diagram is focused and the
    * enclosing schema component is the active one.
    * @param event The mouse event
    * @return true if editing was started, false if the event cannot be
    * handled.
    */
  public boolean mousePressed(MouseEvent event)
  {
    // Shift or Control clicks and other buttons are left to selection. Editing starts only inside
    // the schema component that is already active, so a first click selects and a later click
    // edits.
    if (!event.isShiftDown() && !event.isControlDown() &&
        SwingUtilities.isLeftMouseButton(event))
    {
      DiagramSchemaComponent active =
        diagram.getSelectionManager().getActiveComponent();

      if (diagram.isFocused() && isAncestor(active))
      {
        startEditing();

        return true;
      }
    }

    return false;
  }

  /** Set whether this text component is editable.
    */
  public void setEditable(boolean editable)
  {
    this.editable = editable;
  }

  protected void startEditing()
  {
    // Nothing happens when not editable or when the diagram sits outside a DiagramPanel, since the
    // editor lives on that panel's glass pane.
    if (editable)
    {
      DiagramGlassPane glassPane = getGlassPane();

      if (glassPane != null)
      {
        editor = createEditor();

        float zoom = diagram.getZoomFactor();

        // The glass pane is not zoomed, so the font is scaled to match the drawn text: at zoom 2 a
        // 10 point font shows at 20.
        AffineTransform tranform = AffineTransform.getScaleInstance(zoom, zoom);

        editor.setFont(getFont().deriveFont(tranform));
        glassPane.add(editor);
        editor.setBounds(getEditorBounds());
        editor.revalidate();
        // Focus moves to the editor, so the diagram is kept marked focused; focusLost clears this
        // only when focus leaves the glass pane.
        diagram.setFocused(true);

        focusEditor();
      }
    }
  }

  protected JComponent createEditor()
  {
    JTextField field = new JTextField(text);

    // Matching the insets keeps the edited text where the painted text was.
    field.setBorder
     (BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom,
                                      insets.right));
    field.addActionListener(listener);
    field.addFocusListener(listener);
    field.addKeyListener(listener);

    field.setBackground(getBackground());
    field.setForeground(getForeground());

    return field;
  }

  /**
   * Listeners are detached before the editor is removed, so focus events raised by the removal do
   * not call back into stopEditing.
   */
  protected void destroyEditor(JComponent editor)
  {
    ((JTextField) editor).removeActionListener(listener);
    editor.removeFocusListener(listener);
    editor.removeKeyListener(listener);
  }

  protected String getEditorValue()
  {
    return ((JTextField) editor).getText();
  }

  protected void focusEditor()
  {
    editor.requestFocus();
  }

  protected void stopEditing()
  {
    if (editor != null)
    {
      destroyEditor(editor);

      // Listeners fire only on a real change; committing the same text, or null over null, fires
      // nothing.
      String oldValue = text;

      text = getEditorValue();
      invalidate();
      diagram.revalidate();

      DiagramGlassPane glassPane = getGlassPane();

      glassPane.remove(editor);
      glassPane.repaint();
      editor = null;

      if (!Objects.equals(oldValue, text)) fireTextChanged();
    }
  }

  /**
   * The edited text is discarded; text keeps its old value and no event fires.
   */
  protected void cancelEditing()
  {
    if (editor != null)
    {
      destroyEditor(editor);
      getGlassPane().remove(editor);
      getGlassPane().repaint();
      editor = null;
    }
  }

  /**
   * Sums ancestor offsets in unzoomed units, scales, then adds the diagram position. Local x 10
   * under parents at 20 and 30 gives 60; at zoom 1.5 that is 90; with the diagram at x 5, 95.
   */
  protected Rectangle getEditorBounds()
  {
    Rectangle bounds = getBounds(null);

    for (DiagramComponent parent = getParent();
         parent != null; parent = parent.getParent())
    {
      bounds.x += parent.getX();
      bounds.y += parent.getY();
    }

    float zoom = diagram.getZoomFactor();

    bounds.x = (int) (bounds.x * zoom);
    bounds.y = (int) (bounds.y * zoom);
    bounds.width = (int)(bounds.width * zoom);
    bounds.height = (int)(bounds.height * zoom);

    bounds.x += diagram.getX();
    bounds.y += diagram.getY();

    return bounds;
  }

  protected void fireTextChanged()
  {
    if (listeners != null)
    {
      // A copy is iterated so listeners may add or remove listeners while being notified.
      for (Iterator i = ((List) listeners.clone()).iterator(); i.hasNext(); )
      {
        TextListener listener = (TextListener) i.next();

        listener.textValueChanged(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
      }
    }
  }

  protected DiagramGlassPane getGlassPane()
  {
    DiagramGlassPane glassPane = null;
    Component parent = diagram.getParent();

    if (parent instanceof DiagramPanel)
    {
      glassPane = ((DiagramPanel) parent).getGlassPane();
    }

    return glassPane;
  }

  private boolean isAncestor(DiagramComponent component)
  {
    DiagramComponent parent;

    // Only the nearest DiagramSchemaComponent ancestor is compared, so an active outer component
    // does not count.
    for (parent = getParent(); parent != null &&
         !(parent instanceof DiagramSchemaComponent);
         parent = parent.getParent());

    return parent != null && parent == component;
  }

  private class EditorListener
          implements ActionListener,
                     FocusListener,
                     KeyListener
  {
    public EditorListener()
    {}

    public void actionPerformed(ActionEvent event)
    {
      stopEditing();

      // Focus returns to the glass pane only if the edit actually ended.
      if (editor == null) getGlassPane().requestFocus();
    }

    public void focusGained(FocusEvent event)
    {}

    public void focusLost(FocusEvent event)
    {
      DiagramGlassPane glassPane = getGlassPane();

      if (glassPane == null)
      {
        if (editor != null) destroyEditor(editor);
      }
      else
      {
        stopEditing();

        if (editor == null)
        {
          // Focus moving to another component on the glass pane keeps the diagram focused.
          if (glassPane.isAncestorOf(event.getOppositeComponent())) return;

          diagram.setFocused(false);
        }
      }
    }

    public void keyPressed(KeyEvent event)
    {
      if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
      {
        cancelEditing();
        getGlassPane().requestFocus();
        event.consume();
      }
    }

    public void keyReleased(KeyEvent event)
    {}

    public void keyTyped(KeyEvent event)
    {}
  }

  protected EditorListener listener = new EditorListener();

  private   ArrayList listeners;
  protected boolean      editable = true;
  protected JComponent   editor;
}
