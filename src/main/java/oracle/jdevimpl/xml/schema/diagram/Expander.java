/*
 * Draws a small white box with a black minus sign, adding a vertical stroke to make a plus while
 * the linked Expandable is collapsed. A mouse press on it toggles that Expandable's expanded
 * state. The box asks for 11 by 11 pixels, and its outline is an octagon with each corner cut by
 * one pixel.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.event.MouseEvent;

public class Expander extends DiagramComponent implements MouseAware {
  
  /**
   * Target whose state is drawn and toggled; while it is null, presses are not consumed.
   */
  private Expandable expandable;
  
  public Expander(Diagram diagram) 
  {
    this(diagram, null);
    setShowBorder(true);
  }
  
  public Expander(Diagram diagram, Expandable expandable) {
    super(diagram);
    setShowBorder(true);
    setExpandable(expandable);
  }
  
  public void setExpandable(Expandable expandable) {
    this.expandable = expandable;
  }
  
  public int getPreferredWidth() {
    return 11;
  }
  public int getPreferredHeight() {
    return 11;
  }
 
 public Color getBackground()
 {
  return Color.WHITE;
 }
 
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    int width = getWidth();
    int height = getHeight();
    Color oldColor = g.getColor();
    g.setColor(Color.BLACK);
    //Draw Minus symbol  
    
    
    g.drawLine(2, height/2, width - 3, height/2);
    
    //Draw Plus symbol for plus Icon
    if (!expandable.isExpanded()) {  
      // The vertical stroke keeps the same margins as the horizontal one, e.g. x 5 from y 2 to 8
      // in an 11-pixel box.
      g.drawLine(width/2, 2, width/2, height - 3);
    }
        
    g.setColor(oldColor);
  }
  
  
  /**
   * Traces the octagon clockwise from the top-left, clipping one pixel off each corner; the last
   * point repeats the first to close the outline.
   */
  public Shape getShape()
  {
  final int xpoints[] = { 1, width-2, width-1, width-1, width-2, 1, 0, 0, 1
                           };
 final int ypoints[] = { 0, 0, 1, height-2, height-1, height-1, height-2, 1, 0
                          };
 
 Polygon shape = new Polygon(xpoints, ypoints, xpoints.length);
  return shape;
  }
 
 public boolean mouseClicked(MouseEvent e)
  {
   return false;
  }
  
  /**
   * Consumes the press and repaints, so the sign follows the new state at once; without an
   * expandable the press is left to others.
   */
  public boolean mousePressed(MouseEvent e) {
    if (expandable != null) {
      expandable.setExpanded(!expandable.isExpanded());
      repaint();
      return true;
    }
    return false;
  }
}
