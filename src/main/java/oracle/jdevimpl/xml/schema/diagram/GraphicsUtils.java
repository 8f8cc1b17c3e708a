/*
 * Holds the fonts and colors the diagram boxes paint with, plus a helper that draws a drop shadow.
 * Components read these static values while painting, and DiagramComponent.getErrorColor returns
 * ERROR_COLOR.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Fonts, colors and drawing helpers shared by the diagram components.
 */
public final class GraphicsUtils
{
  private GraphicsUtils()
  {
  }

  public static Font getDiagramFont()
  {
    return DIAGRAM_FONT;
  }

  public static Font getCardinalityFont()
  {
    return CARDINALITY_FONT;
  }

  /**
   * Draws a translucent shadow below and right of the given rectangle.
   */
  public static void drawDropShadow(Graphics g, Rectangle r)
  {
    Color oldColor = g.getColor();
    g.setColor(SHADOW_COLOR);
    // The right strip starts 4 pixels down and the bottom strip 4 pixels in and stops at the right
    // edge, so the translucent strips never overlap. For r = (10, 10, 100, 20) the right strip
    // covers x 110–114, y 14–34 and the bottom strip covers x 14–110, y 30–34.
    g.fillRect(r.x + r.width, r.y + 4, 4, r.height);
    g.fillRect(r.x + 4, r.y + r.height, r.width - 4, 4);
    // Restores the caller's color so the border and text painted afterwards are unaffected.
    g.setColor(oldColor);
  }

  public static final Color CARDINALITY_COLOR = new Color(90, 90, 90);
  public static final Color ERROR_FOREGROUND = Color.BLACK;
  public static final Color ERROR_BACKGROUND = new Color(255, 255, 225);
  public static final Color REFERENCE_COLOR = new Color(235, 235, 235);
  public static final Color REFERENCE_COLOR_DARK = new Color(205, 205, 205);
  public static final Color EXTERNAL_REFERENCE_COLOR = new Color(255, 244, 225);
  public static final Color EXTERNAL_REFERENCE_COLOR_DARK = new Color(235, 205, 160);
  public static final Color SELECTION_COLOR = new Color(255, 160, 0);
  public static final Color ERROR_COLOR = Color.RED;

  /**
   * Black with alpha 70 of 255, so the shapes underneath still show through the shadow.
   */
  private static final Color SHADOW_COLOR = new Color(0, 0, 0, 70);
  private static final Font DIAGRAM_FONT = new Font("Dialog", Font.PLAIN, 11);
  private static final Font CARDINALITY_FONT = new Font("Dialog", Font.PLAIN, 9);
}
