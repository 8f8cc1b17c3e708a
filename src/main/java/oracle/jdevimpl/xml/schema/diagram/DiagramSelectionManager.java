package oracle.jdevimpl.xml.schema.diagram;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.SwingUtilities;

import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.model.Selection;
import oracle.jdevimpl.xml.schema.SelectionListener;

import org.w3c.dom.Node;

/**
 * The selected schema components of a diagram and the active one (the last
 * selected, which the keyboard and the context menu act on). The selection
 * is pushed into the view's Selection, so that the inspector follows it and
 * dragging is possible, and is read back when the model's selection changes.
 */
public class DiagramSelectionManager implements SelectionListener
{
  public DiagramSelectionManager(Diagram diagram)
  {
    this.diagram = diagram;
  }

  public DiagramSchemaComponent getActiveComponent()
  {
    return active;
  }

  public java.util.List getSelectedComponents()
  {
    return new ArrayList<DiagramSchemaComponent>(selected);
  }

  /** Whether the component is selected; an AttrEditor is when its Attr is selected in the model. */
  public boolean isSelected(DiagramComponent component)
  {
    return selected.contains(component) || others.contains(component);
  }

  public boolean isActive(DiagramComponent component)
  {
    return component != null && component == active;
  }

  /** Selects and activates only the given component. */
  public void select(DiagramSchemaComponent component)
  {
    selected.clear();
    others.clear();
    if (component != null)
    {
      selected.add(component);
    }
    active = component;
    selectionModified();
  }

  /** Adds the component to the selection and activates it. */
  public void add(DiagramSchemaComponent component)
  {
    if (!selected.contains(component))
    {
      selected.add(component);
    }
    active = component;
    selectionModified();
  }

  public void remove(DiagramSchemaComponent component)
  {
    selected.remove(component);
    if (active == component)
    {
      active = selected.isEmpty() ? null : selected.get(selected.size() - 1);
    }
    selectionModified();
  }

  /** Moves the active component without changing the selection. */
  public void activate(DiagramSchemaComponent component)
  {
    active = component;
    diagram.repaint();
  }

  void clear()
  {
    selected.clear();
    others.clear();
    active = null;
  }

  /** Drops a destroyed component; the selection is read back from the model later. */
  void forget(DiagramComponent component)
  {
    others.remove(component);
    if (selected.remove(component) || active == component)
    {
      if (active == component)
      {
        active = null;
      }
      if (!resyncPending)
      {
        resyncPending = true;
        SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              resyncPending = false;
              selectionChanged();
            }
          });
      }
    }
  }

  /** Re-reads the selected nodes of the view's Selection. */
  public void selectionChanged()
  {
    Selection selection = diagram.getView().getSelection();
    java.util.List<Node> nodes;
    selection.acquireModelReadLock();
    try
    {
      nodes = new ArrayList<Node>(selection.getSelectedNodes());
    }
    finally
    {
      selection.releaseModelReadLock();
    }
    selected.clear();
    others.clear();
    for (Node node : nodes)
    {
      java.util.List components = diagram.getDiagramComponentsForNode(node);
      if (components != null)
      {
        for (Object component : components)
        {
          if (component instanceof DiagramSchemaComponent)
          {
            selected.add((DiagramSchemaComponent) component);
          }
          else
          {
            others.add((DiagramComponent) component);
          }
        }
      }
    }
    if (!selected.contains(active))
    {
      active = selected.isEmpty() ? null : selected.get(0);
    }
    diagram.repaint();
  }

  private void selectionModified()
  {
    diagram.repaint();
    java.util.List<Node> nodes = new ArrayList<Node>(selected.size());
    for (DiagramSchemaComponent component : selected)
    {
      nodes.add(component.getDomElement());
    }
    Selection selection = diagram.getView().getSelection();
    selection.setSelectedNodes(Collections.unmodifiableList(nodes));
    if (active != null)
    {
      selection.setCursorLocation(DomPositionFactory.createDomPosition(active.getDomElement(), 0));
    }
  }

  private final Diagram diagram;
  private final java.util.List<DiagramSchemaComponent> selected = new ArrayList<DiagramSchemaComponent>();
  private final java.util.List<DiagramComponent> others = new ArrayList<DiagramComponent>();
  private DiagramSchemaComponent active;
  private boolean resyncPending;
}
