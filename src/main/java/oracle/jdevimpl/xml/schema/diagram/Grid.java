/*
 * Lays out the cells of Row objects as a table of children. addRow appends the row and adds its
 * cells as children, getColumnWidths takes the widest cell for each column index, and the
 * preferred size and layout both leave a one-pixel gap between columns and between rows.
 * paintComponent then draws the separator lines into those gaps. The rows list and the children
 * array must stay in step, so clearing goes through removeAllRows.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Graphics;
import java.util.ArrayList;

/**
 * Rows of cells laid out in columns: a column is as wide as its widest
 * cell, the last one takes the remaining width. Lines separate the rows and
 * the columns. The cells are the children of the grid.
 */
public class Grid extends DiagramComponent
{
  public Grid(Diagram diagram)
  {
    super(diagram);
  }

  public void addRow(Row row)
  {
    rows.add(row);
    for (int i = 0; i < row.getColumnCount(); i++)
    {
      add(row.getColumn(i));
    }
  }

  public int getRowCount()
  {
    return rows.size();
  }

  public void removeAllRows()
  {
    // Clears the array directly instead of calling remove for each cell, so the grid is
    // invalidated only once, at the end.
    for (int i = 0; i < numChildren; i++)
    {
      children[i].setParent(null);
      children[i].destroy();
      children[i] = null;
    }
    numChildren = 0;
    rows.clear();
    invalidate();
  }

  /** The editor of the first row that has one. */
  public EditableTextComponent getFirstEditableRow()
  {
    for (Row row : rows)
    {
      // Stops at the first AttrRow and returns its favorite editor, which may be null. Later rows
      // are not examined.
      if (row instanceof AttrRow)
      {
        return ((AttrRow) row).getFavoriteEditor();
      }
    }
    return null;
  }

  private int[] getColumnWidths()
  {
    int count = 0;
    for (Row row : rows)
    {
      // The column count is the largest among all rows, so a short row leaves its missing columns
      // to be sized by the longer rows.
      count = Math.max(count, row.getColumnCount());
    }
    int[] widths = new int[count];
    for (Row row : rows)
    {
      for (int i = 0; i < row.getColumnCount(); i++)
      {
        widths[i] = Math.max(widths[i], row.getColumn(i).getPreferredWidth());
      }
    }
    return widths;
  }

  public int getPreferredWidth()
  {
    int[] widths = getColumnWidths();
    // Adds one pixel for each separator between columns. For widths {40, 60} and zero insets this
    // gives 40 + 60 + 1 = 101. Math.max keeps an empty grid from getting -1.
    int width = insets.left + insets.right + Math.max(0, widths.length - 1);
    for (int w : widths)
    {
      width += w;
    }
    return width;
  }

  public int getPreferredHeight()
  {
    int height = insets.top + insets.bottom + Math.max(0, rows.size() - 1);
    for (Row row : rows)
    {
      height += row.getRowHeight();
    }
    return height;
  }

  public void layout()
  {
    int[] widths = getColumnWidths();
    int y = insets.top;
    for (Row row : rows)
    {
      int h = row.getRowHeight();
      int x = insets.left;
      for (int i = 0; i < row.getColumnCount(); i++)
      {
        // The last cell of each row stretches to the right inset. With width 101, a one-column row
        // gets 101, spanning both columns.
        int w = (i == row.getColumnCount() - 1) ? width - insets.right - x : widths[i];
        row.getColumn(i).setBounds(x, y, w, h);
        // Skips the one-pixel gap where paintComponent draws the vertical line.
        x += w + 1;
      }
      y += h + 1;
    }
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    for (int r = 0; r < rows.size(); r++)
    {
      Row row = rows.get(r);
      // The row's bottom is read from its first cell, so every row is expected to have at least
      // one column.
      DiagramComponent first = row.getColumn(0);
      int bottom = first.getY() + first.getHeight();
      if (r < rows.size() - 1)
      {
        g.drawLine(0, bottom, width - 1, bottom);
      }
      for (int i = 0; i < row.getColumnCount() - 1; i++)
      {
        DiagramComponent cell = row.getColumn(i);
        int x = cell.getX() + cell.getWidth();
        // Ends one pixel above the horizontal separator, so the two lines do not cross.
        g.drawLine(x, first.getY(), x, bottom - 1);
      }
    }
  }

  private final java.util.List<Row> rows = new ArrayList<Row>();
}
