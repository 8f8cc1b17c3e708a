/*
 * Edits a diagram label's text through a drop-down combo box whose choices are the strings given
 * to setItems, shown in a SortedComboBoxModel. The inherited editing cycle calls createEditor to
 * build the combo and attach the inner ListListener, then focusEditor, and later stopEditing and
 * destroyEditor. ListListener ends editing when an action fires with the popup closed, when the
 * popup closes, or when focus leaves while no popup is open. Once editing ends, registered
 * ListChangeListeners are told only if the text actually changed.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.ide.controls.SortedComboBoxModel;

public class ListComponent extends EditableTextComponent {
    private ArrayList listeners;
    private boolean fieldEditable;
    /**
     * Choices for the combo box; setItems must be called before createEditor runs, because the
     * loop there reads items.length.
     */
    private String[] items;

    private ListListener listListener = new ListListener();

    public ListComponent( Diagram diagram ) {
        this( diagram, true );
    }

    public ListComponent( Diagram diagram, boolean editable ) {
        super( diagram );
        this.fieldEditable = editable;
    }

    public void setItems( final String[] items ) {
        this.items = items;
    }

    /**
     * Applies at once to an open combo box; otherwise it takes effect the next time createEditor
     * builds one.
     */
    public void setFieldEditable( boolean fieldEditable ) {
        this.fieldEditable = fieldEditable;
        if ( editor != null ) {
              ((JComboBox)editor).setEditable( fieldEditable );
        }
    }

    /**
     * The list is created on first use, and the same listener can be added more than once.
     */
    public void addListChangeListener( ListChangeListener listener ) {
        if ( listeners == null ) {
            listeners = new ArrayList();
        }
        listeners.add( listener );
    }

    public void removeListChangeListener( ListChangeListener listener ) {
        if ( listeners != null ) {
            listeners.remove( listener );
        }
    }

    /**
     * The combo box and its inner editor component both get the key and focus listeners, because
     * typing in an editable combo reaches the inner component rather than the combo itself.
     */
    protected JComponent createEditor() {
        JComboBox comboBox = new JComboBox();
        SortedComboBoxModel model = new SortedComboBoxModel();
        for ( int i=0; i<items.length; i++ ) {
            model.addElement( items[i] );
        }
        comboBox.setModel( model );
        comboBox.setEditable( fieldEditable );
        comboBox.setSelectedItem( text );
        comboBox.addActionListener( listListener );
        comboBox.addFocusListener( listListener );
        comboBox.addPopupMenuListener( listListener );
        comboBox.addKeyListener( listener );
        comboBox.getEditor().getEditorComponent().addKeyListener(listener);
        comboBox.getEditor().getEditorComponent().addFocusListener(listListener);
        return comboBox;
    }

    /**
     * Removes exactly the listeners that createEditor attached, so a discarded combo box no longer
     * reacts to events.
     */
    protected void destroyEditor( JComponent editor ) {
        JComboBox comboBox = (JComboBox)editor;
        comboBox.removeActionListener( listListener );
        comboBox.removeFocusListener( listListener );
        comboBox.removePopupMenuListener( listListener );
        comboBox.removeKeyListener( listener );
        comboBox.getEditor().getEditorComponent().removeKeyListener( listener );
        comboBox.getEditor().getEditorComponent().removeFocusListener( listListener );
    }

    /**
     * An editable combo box takes keyboard input in its inner editor component, so focus goes
     * there; otherwise the combo itself takes focus.
     */
    protected void focusEditor() {
        JComboBox comboBox = (JComboBox)editor;
        if ( comboBox.isEditable() ) {
            comboBox.getEditor().getEditorComponent().requestFocus();
        } else {
            comboBox.requestFocus();
        }
    }

    protected String getEditorValue() {
        return (String)((JComboBox)editor).getSelectedItem();
    }

    /**
     * Grows the inherited bounds to at least the combo's preferred size; for example, 80x14 bounds
     * with a 100x20 preferred size become 100x20.
     */
    protected Rectangle getEditorBounds() {
        Rectangle bounds = super.getEditorBounds();
        Dimension prefSize = editor.getPreferredSize();
        bounds.width = Math.max( prefSize.width, bounds.width );
        bounds.height = Math.max( prefSize.height, bounds.height );
        return bounds;
    }

    /**
     * The editor and the old text are captured before super.stopEditing() runs, so an event fires
     * only when an editor was open and the text differs afterwards; with old text "a", choosing
     * "b" fires and choosing "a" again does not.
     */
    protected void stopEditing() {
        boolean fireEvent = (editor != null);
        String oldValue = text;
        super.stopEditing();
        if ( fireEvent && !getText().equals( oldValue ) ) {
            fireValueChanged();
        }
    }

    protected void fireValueChanged() {
        if ( listeners != null ) {
            // The listener list is cloned before iterating, so a listener can add or remove
            // listeners during notification without disturbing this loop.
            Iterator iterator = ((java.util.List)listeners.clone()).iterator();
            while ( iterator.hasNext() ) {
                ListChangeListener listener =
                      (ListChangeListener)iterator.next();
                listener.valueChanged( this );
            }
        }
    }

    private class ListListener implements PopupMenuListener, ActionListener,
                                          FocusListener {
        public void actionPerformed( ActionEvent e ) {
            JComboBox comboBox = (JComboBox)editor;
            // The combo fires action events while the user moves through an open popup, so editing
            // is committed only when the popup is closed.
            if ( !comboBox.isPopupVisible() ) {
                stopEditing();
                // When the edit has ended and the editor is gone, focus moves to the glass pane.
                if ( editor == null ) {
                    getGlassPane().requestFocus();
                }
            }
        }

        public void popupMenuCanceled( PopupMenuEvent e ) {
        }

        public void popupMenuWillBecomeInvisible( PopupMenuEvent e ) {
            // Deferred to the event queue so it runs after the combo box has finished closing its
            // popup and updating its selection.
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    stopEditing();
                    if ( editor == null ) {
                        getGlassPane().requestFocus();
                    }
                }
            });
        }

        public void popupMenuWillBecomeVisible( PopupMenuEvent e ) {
        }

        public void focusGained( FocusEvent fe ) {
        }

        public void focusLost(FocusEvent fe ) {
            if (editor != null) {
                // Losing focus while the popup is showing does not end the edit.
                if (!((JComboBox)editor).isPopupVisible()) {
                    stopEditing();
                }
            }
        }

    }
}
