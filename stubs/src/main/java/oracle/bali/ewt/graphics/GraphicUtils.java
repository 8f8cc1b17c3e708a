// Stand-in for JDeveloper's oracle.bali.ewt.graphics.GraphicUtils (host program): text drawn (and measured) with
// antialiasing.
package oracle.bali.ewt.graphics;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public final class GraphicUtils {
  private GraphicUtils() {}

  public static boolean useTextAntialiasing() { return true; }

  public static void drawString(Graphics g, String s, int x, int y) {
    if (g instanceof Graphics2D) {
      Graphics2D g2 = (Graphics2D) g;
      Object old = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
      g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      g2.drawString(s, x, y);
      if (old != null) g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, old);
    } else {
      g.drawString(s, x, y);
    }
  }
}
