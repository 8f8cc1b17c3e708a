package oracle.jdevimpl.xml.schema;

/**
 * Listens to selection changes in the base model, as fired by the
 * ModelManager.
 */
public interface SelectionListener
{
  void selectionChanged();
}
