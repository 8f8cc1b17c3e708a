package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import oracle.jdevimpl.xml.schema.XmlSchemaDesignGui;

import org.w3c.dom.Node;

/**
 * The design view: the Diagram at the origin with its zoomed size, under a
 * DiagramGlassPane that covers the whole panel and handles all user input.
 * Meant to be shown in a scroll pane.
 */
public class DiagramPanel extends JPanel implements Scrollable
{
  public DiagramPanel(XmlSchemaDesignGui gui, ComponentFactory factory)
  {
    super(null);
    setBackground(Color.WHITE);

    diagram = new Diagram(gui, factory);
    glassPane = new DiagramGlassPane();
    glassPane.setOpaque(false);
    glassPane.setFocusable(true);
    glassPane.addFocusListener(new FocusListener()
      {
        public void focusGained(FocusEvent e)
        {
          diagram.setFocused(true);
        }

        public void focusLost(FocusEvent e)
        {
          Component opposite = e.getOppositeComponent();
          if (opposite == null || !glassPane.isAncestorOf(opposite))
          {
            diagram.setFocused(false);
          }
        }
      });
    addHierarchyListener(new HierarchyListener()
      {
        public void hierarchyChanged(HierarchyEvent e)
        {
          // focus the diagram when shown: the glass pane shows its messages while focused
          if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing())
          {
            glassPane.requestFocusInWindow();
          }
        }
      });
    add(glassPane);  // first child: on top of the diagram
    add(diagram);
    glassPane.setDiagram(diagram);
    if (!java.awt.GraphicsEnvironment.isHeadless())
    {
      // drops of palette items and dragged boxes
      new java.awt.dnd.DropTarget(glassPane, new oracle.bali.xml.gui.swing.dnd.ModelDropHandler(gui)
        {
          protected oracle.bali.xml.dom.position.DomPosition getDomPosition(java.awt.Point p)
          {
            return diagram.getDomPosition(new java.awt.Point(p.x - diagram.getX(), p.y - diagram.getY()));
          }
        });
    }
  }

  public Diagram getDiagram()
  {
    return diagram;
  }

  public DiagramGlassPane getGlassPane()
  {
    return glassPane;
  }

  public void dispose()
  {
    diagram.dispose();
    glassPane.dispose();
  }

  /**
   * Shows the diagram of the given xsd:schema element, or none if null. The
   * same element is rebuilt keeping the expansion state.
   */
  public void setDiagramRoot(Node root)
  {
    DiagramComponent current = diagram.getRootComponent();
    if (root != null && current != null &&
        root == ((DiagramSchemaComponent) current).getDomElement())
    {
      diagram.refreshDiagram();
    }
    else
    {
      diagram.setRoot(root);
    }
    revalidate();
    repaint();
  }

  public void setSupported(boolean supported)
  {
    glassPane.setSupported(supported);
  }

  public void setValid(boolean valid)
  {
    glassPane.setValid(valid);
  }

  public void doLayout()
  {
    Dimension size = diagram.getZoomedSize();
    diagram.setBounds(0, 0, size.width, size.height);
    glassPane.setBounds(0, 0, getWidth(), getHeight());
  }

  public Dimension getPreferredSize()
  {
    return diagram.getZoomedSize();
  }

  public boolean isOptimizedDrawingEnabled()
  {
    return false;  // the children overlap
  }

  public Dimension getPreferredScrollableViewportSize()
  {
    return getPreferredSize();
  }

  public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction)
  {
    return 16;
  }

  public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction)
  {
    return (orientation == SwingConstants.VERTICAL) ? visible.height : visible.width;
  }

  public boolean getScrollableTracksViewportWidth()
  {
    return getParent() instanceof JViewport &&
      getParent().getWidth() > getPreferredSize().width;
  }

  public boolean getScrollableTracksViewportHeight()
  {
    return getParent() instanceof JViewport &&
      getParent().getHeight() > getPreferredSize().height;
  }

  private final Diagram diagram;
  private final DiagramGlassPane glassPane;
}
