package oracle.jdevimpl.xml.schema.diagram;

/** The Expandable interface marks a container as being able to expand and
  * collapse.
  */
public interface Expandable
{
  /** Return whether the container is expanded.
    * @return true if this is expanded.
    */
  public boolean isExpanded();

  /** Set the container to expanded.
    * @param expanded Set this container to expanded.
    */
  public void setExpanded(boolean expanded);
}
