package oracle.jdevimpl.xml.schema.diagram;

/**
 * Listens to value changes of a ListComponent.
 */
public interface ListChangeListener
{
  void valueChanged(ListComponent component);
}
