// Stand-in for JDeveloper's oracle.bali.ewt.text.MultiLineLabel (host program): a label that shows text on
// several lines (at newlines and, with a WordWrapper, at word boundaries within the preferred columns).
package oracle.bali.ewt.text;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class MultiLineLabel extends JComponent {
  private String text;
  private WordWrapper wrapper;
  private int columns = 40;

  public MultiLineLabel() { this(null, null); }

  public MultiLineLabel(WordWrapper wrapper, String text) {
    this.wrapper = wrapper;
    this.text = text;
    setFont(UIManager.getFont("Label.font"));
    setForeground(UIManager.getColor("Label.foreground"));
  }

  public void setText(String text) { this.text = text; revalidate(); repaint(); }

  public void setTextWrapper(WordWrapper wrapper) { this.wrapper = wrapper; revalidate(); }

  public void setPreferredColumns(int columns) { this.columns = columns; revalidate(); }

  private List<String> lines(FontMetrics fm, int width) {
    if (text == null || text.isEmpty()) return List.of();
    return wrapper == null ? Arrays.asList(text.split("\n", -1)) : wrapper.wrap(text, fm, width);
  }

  public Dimension getPreferredSize() {
    if (isPreferredSizeSet()) return super.getPreferredSize();
    FontMetrics fm = getFontMetrics(getFont());
    Insets in = getInsets();
    int max = columns * fm.charWidth('n'), w = 0;
    List<String> lines = lines(fm, max);
    for (String l : lines) w = Math.max(w, fm.stringWidth(l));
    return new Dimension(w + in.left + in.right, lines.size() * fm.getHeight() + in.top + in.bottom);
  }

  protected void paintComponent(Graphics g) {
    Insets in = getInsets();
    if (isOpaque()) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    g.setFont(getFont());
    g.setColor(getForeground());
    FontMetrics fm = g.getFontMetrics();
    int y = in.top + fm.getAscent();
    for (String l : lines(fm, Math.max(1, getWidth() - in.left - in.right))) {
      g.drawString(l, in.left, y);
      y += fm.getHeight();
    }
  }
}
