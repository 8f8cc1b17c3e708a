package oracle.jdevimpl.xml.schema.diagram;

import java.util.ArrayList;

import oracle.jdevimpl.xml.schema.ReferenceNode;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * Edits a reference attribute (ref, type, base, itemType) with a combo box of
 * the global names of the given kind (a SchemaConstants.GLOBAL_TYPE_ value),
 * as ModelManager.getGlobals lists them.
 */
public class TypeEditor extends ListComponent
{
  public TypeEditor(Diagram diagram, Element owner, int kind)
  {
    super(diagram, true);
    this.owner = owner;
    this.kind = kind;
  }

  /** Shows the reference attribute of the node; null shows nothing. */
  public void setReference(ReferenceNode reference)
  {
    setAttr(reference == null ? null : (Attr) reference.getReferenceAttr());
  }

  /** Sets the attribute edited, possibly one not yet attached; null shows nothing. */
  public void setAttr(Attr attr)
  {
    this.attr = attr;
    // A null attr shows no text, which List treats as having no itemType.
    setText(attr == null ? null : attr.getValue());
  }

  public Attr getAttr()
  {
    return attr;
  }

  protected void startEditing()
  {
    ArrayList<String> items = new ArrayList<String>();
    try
    {
      // A failure while listing globals is logged, and editing still starts with the items
      // gathered so far, possibly none.
      for (Object global : diagram.getView().getGlobals(owner, kind))
      {
        items.add(String.valueOf(global));
      }
    }
    catch (RuntimeException e)
    {
      ModelUtils.getLogger().fine(String.valueOf(e));
    }
    setItems(items.toArray(new String[items.size()]));
    // This has to come before super.startEditing so that the editor opens at its current bounds.
    diagram.validateLayout();  // a new attr or label may have changed the bounds
    super.startEditing();
  }

  private final Element owner;
  private final int kind;
  private Attr attr;
}
