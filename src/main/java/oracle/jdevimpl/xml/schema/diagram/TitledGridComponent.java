package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Shape;
import java.net.URL;

import oracle.jdeveloper.xml.schema.dependency.SchemaReference;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * A TitledGridComponent is a DiagramComponent that displays a title
 * and a set of key-value pairs. The key-value pairs are displayed
 * in a Grid.
 *
 * Subclasses override getDisplayAttributes to choose the attributes
 * shown in the grid.
 */
public abstract class TitledGridComponent
  extends HierarchalSchemaComponent
{
  /**
   * Creates the title text and the grid holding the attribute rows.
   */
  public TitledGridComponent(Diagram diagram, Element element,
    String title)
  {
    // update skips the grid while text is still null, so it can run before these fields exist. The
    // call at the end fills the grid.
    super(diagram, element);

    text = new TextComponent(diagram);
    text.setText(title);
    text.setInsets(new Insets(3, 10, 3, 10));
    text.setFont(GraphicsUtils.getDiagramFont().deriveFont(Font.BOLD));
    add(text);

    grid = new Grid(diagram);
    add(grid);

    update();
  }

  /**
   * Overrides getShape() to return the shape of this component. The shape is
   * a polygon with the top-right corner bent in.
   */
  public Shape getShape()
  {
    // The top-right corner is cut diagonally over 5 pixels. With a width of 100, the edge runs
    // from (94,0) to (99,5).
    final int[] xpoints = {0, width-6, width-1, width-1, 0, 0};
    final int[] ypoints = {0,       0,       5, height-1,  height-1,  0};

    return new Polygon(xpoints, ypoints, xpoints.length);
  }

  /**
   * Computes the width of this component based on the widths
   * of the text and the grid.
   */
  public int getPreferredWidth()
  {
    // The 5 pixels keep the title clear of the folded corner. layout() narrows the text bounds by
    // the same amount.
    int width = text.getPreferredWidth() + 5;

    if (grid.getRowCount() > 0)
    {
      width = Math.max(width, grid.getPreferredWidth());
    }

    width += insets.left + insets.right;

    return width;
  }

  /**
   * Computes the height of this component based on the heights
   * of the text and grid.
   */
  public int getPreferredHeight()
  {
    int height = text.getPreferredHeight() + insets.top + insets.bottom;

    if (grid.getRowCount() > 0)
    {
      // The extra pixel is the separator line. layout() places the grid at textHeight + 1.
      height += grid.getPreferredHeight() + 1;
    }

    return height;
  }

  /**
   * Sets the positions and sizes of the text and grid.
   */
  public void layout()
  {
    int textHeight = text.getPreferredHeight();

    text.setBounds(insets.left, insets.top, width - insets.left - insets.right - 5,
      textHeight);
    grid.setBounds(insets.left, insets.top + textHeight + 1, 
      width - insets.left - insets.right,
      grid.getPreferredHeight());
  }

  /**
   * Paints the component, a separator line between the title and the
   * grid when the grid has rows, and the folded top right corner.
   */
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    if (grid.getRowCount() > 0)
    {
      int y = insets.top + text.getHeight();
      g.drawLine(0, y, width-1, y);
    }

    // cute box in top right corner
    g.drawLine(width-6, 0, width-6, 6);
    g.drawLine(width-6, 6, width-1, 6);
  }

  public void update()
  {
    super.update();

    if (text != null)
    {
      grid.removeAllRows();
      String[] atts = getDisplayAttributes();

      if (atts != null)
      {
        for (int i = 0; i < atts.length; i++)
        {
          Attr attr = element.getAttributeNodeNS(null, atts[i]);

          // Listed attributes that are absent from the element get no row.
          if (attr != null)
          {
            grid.addRow(new AttrRow(diagram, attr, true));
          }
        }
        // listen to the model of the referenced schema, if any
        Attr attr = element.getAttributeNode("schemaLocation");
        if (attr != null)
        {
          SchemaReference ref = (SchemaReference)diagram.getView().getReferenceFromAttr(attr);
          // At most one model listener is kept per component. On a URL change the old one is
          // removed before the new one is added. destroy() removes whichever is current.
          URL oldUrl = url;
          url = ref.getReferenceURL();
          if (oldUrl != null && !oldUrl.equals(url))
          {
        	diagram.getModel().getModelManager().removeModelListener(oldUrl);
        	if (url != null)
        	  diagram.getModel().getModelManager().addModelListener(url);
          }
          else if (oldUrl == null && url != null)
          {
        	diagram.getModel().getModelManager().addModelListener(url);
          }
      }
    }
    }
  }

  /**
   * Returns the attribute to use for the title. Defaults to null.
   */
  protected Attr getTitleAttr()
  {
    return null;
  }

  /**
   * Returns the names of the attributes whose values should be
   * displayed by this component.
   */
  protected String[] getDisplayAttributes()
  {
    return null;
  }

  public void destroy()
  {
    super.destroy();
    diagram.getModel().getModelManager().removeModelListener(url);
  }
  
  protected EditableTextComponent getFavoriteEditor()
  {
    if (grid != null)
    {
      return grid.getFirstEditableRow();
    }
    else
    {
      return null;
    }
  }

  private TextComponent text;
  private Grid grid;
  private URL url; // location of the referenced schema whose model is listened to
}
