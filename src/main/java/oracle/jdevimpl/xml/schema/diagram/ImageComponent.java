/*
 * Shows one icon from a resource bundle, sized as the icon plus the insets. Calling setImage again
 * swaps the icon and triggers a relayout and a repaint.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Graphics;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Shows an icon from a resource bundle.
 */
public class ImageComponent extends DiagramComponent
{
  public ImageComponent(Diagram diagram)
  {
    super(diagram);
  }

  public ImageComponent(Diagram diagram, ArrayResourceBundle bundle, int key)
  {
    this(diagram);
    setImage(bundle, key);
  }

  public void setImage(ArrayResourceBundle bundle, int key)
  {
    icon = bundle.getIconImpl(key);
    invalidate();
    repaint();
  }

  public int getPreferredWidth()
  {
    // With no icon, only the insets count, so the component may be zero-sized.
    return insets.left + insets.right + (icon == null ? 0 : icon.getIconWidth());
  }

  public int getPreferredHeight()
  {
    return insets.top + insets.bottom + (icon == null ? 0 : icon.getIconHeight());
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (icon != null)
    {
      // Draws the icon at the inset origin, passing no component to paintIcon.
      icon.paintIcon(null, g, insets.left, insets.top);
    }
  }

  private Icon icon;
}
