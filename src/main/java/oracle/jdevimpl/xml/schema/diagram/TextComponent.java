/*
 * Draws one line of text. Its preferred size is measured with a TextLayout, without any Graphics,
 * and the clipped text and baseline are computed at the first paint through
 * SwingUtilities.layoutCompoundLabel. Both caches are reset by invalidate, which setText calls.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.graphics.GraphicUtils;

/**
 * This component displays a simple single line of text. The preferred
 * size of the text component is large enough to display all of the text.
 * The painting made by the component is very simple; text that does
 * not fit in the component's bounds is clipped.
 */
public class TextComponent
  extends DiagramComponent
{
  public TextComponent(Diagram diagram)
  {
    super(diagram);
  }

  public void setFont(Font font)
  {
    this.font = font;
  }

  public Font getFont()
  {
    return font;
  }

  public String getText()
  {
    return text;
  }

  /**
   * Resets both caches and asks for a repaint, since the size and clipping depend on the text.
   */
  public void setText(String text)
  {
    this.text = text;
    invalidate();
    repaint();
  }

  /**
   * A value of -1 in prefWidth or textX marks the size or paint cache as stale.
   */
  public void invalidate()
  {
    super.invalidate();
    prefWidth = -1;
    textX = -1;
  }

  public int getPreferredWidth()
  {
    if (prefWidth == -1)
    {
      cachePreferredSize();
    }

    return prefWidth;
  }

  /**
   * Height is cached together with width, so prefWidth is the staleness flag.
   */
  public int getPreferredHeight()
  {
    if (prefWidth == -1)
    {
      cachePreferredSize();
    }

    return prefHeight;
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    if (text != null)
    {
      // The paint offsets need a Graphics for font metrics, so they are computed at the first
      // paint after an invalidate.
      if (textX == -1)
      {
        cachePaintOffsets(g);
      }

      Font oldFont = g.getFont();
      Color oldColor = g.getColor();
      
      g.setFont(font);
      g.setColor(getForeground());
      GraphicUtils.drawString(g, clippedText, textX, textY);

      g.setColor(oldColor);
      g.setFont(oldFont);
    }
  }

  /**
   * Null or empty text gives a 0 by 0 size. The advance is rounded to the nearest pixel (41.6
   * becomes 42), and the height gets one extra pixel beyond the insets.
   */
  private void cachePreferredSize()
  {
     if (text == null || text.length() == 0)
     {
       prefWidth = 0;
       prefHeight = 0;
     }
     else
     {
       boolean useAA     = GraphicUtils.useTextAntialiasing();
       // A null transform means identity; antialiasing follows GraphicUtils and fractional metrics
       // are off.
       FontRenderContext frc     = new FontRenderContext(null, useAA, false);
       TextLayout        layout  = new TextLayout(text, font, frc);
       
       prefWidth =  insets.left + (int)(layout.getAdvance()  + 0.5) +
                                   insets.right;                                 

       int textHeight = (int)(layout.getAscent() + layout.getDescent() + 0.5);                                   

       prefHeight = insets.top  + textHeight +
                                  insets.bottom+1; 

     }

  }

  private void cachePaintOffsets(Graphics g)
  {
    FontMetrics metrics = g.getFontMetrics(font);
    Rectangle textRectangle = new Rectangle(0, 0, 0, 0);
    Rectangle viewRectangle = new Rectangle(
      insets.left, insets.top,
      getWidth() - insets.left - insets.right, 
      getHeight() - insets.top - insets.bottom);

    // The text is laid out left and top within the area inside the insets. layoutCompoundLabel
    // returns the text shortened with an ellipsis when it does not fit.
    clippedText = SwingUtilities.layoutCompoundLabel(metrics, text,
      null, SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.TOP, SwingConstants.LEFT,
      viewRectangle, new Rectangle(0, 0, 0, 0), textRectangle, 0);

    textX = textRectangle.x;
    // drawString takes a baseline, so the ascent is added to the text box's top.
    textY = textRectangle.y + metrics.getAscent();
  }

  protected String text;

  private int prefWidth = -1;
  private int prefHeight;
  private int textX = -1;
  private int textY;

  private String clippedText;

  protected Font font = GraphicsUtils.getDiagramFont();
}
