// Stand-in for JDeveloper's oracle.bali.ewt.text.WordWrapper (host program): breaks text into lines at word
// boundaries so that each fits a width.
package oracle.bali.ewt.text;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

public class WordWrapper {
  private static final WordWrapper INSTANCE = new WordWrapper();

  public static WordWrapper getTextWrapper() { return INSTANCE; }

  public List<String> wrap(String text, FontMetrics fm, int width) {
    List<String> lines = new ArrayList<>();
    for (String para : text.split("\n", -1)) {
      StringBuilder line = new StringBuilder();
      for (String word : para.split(" ")) {
        String next = line.length() == 0 ? word : line + " " + word;
        if (line.length() > 0 && fm.stringWidth(next) > width) {
          lines.add(line.toString());
          line.setLength(0);
          line.append(word);
        } else {
          line.setLength(0);
          line.append(next);
        }
      }
      lines.add(line.toString());
    }
    return lines;
  }
}
