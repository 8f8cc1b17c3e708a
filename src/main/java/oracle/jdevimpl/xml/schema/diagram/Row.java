/*
 * Describes a row by its height and its columns, indexed by position.
 */
package oracle.jdevimpl.xml.schema.diagram;

public interface Row
{
    public int getRowHeight();

    public int getColumnCount();
    public DiagramComponent getColumn(int columnIndex);
}
