// Stand-in for JDeveloper's oracle.ide.ceditor.CodeEditor (host program): the Source tab, showing the text of the
// node's file (read again each time the tab is shown).
package oracle.ide.ceditor;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.HierarchyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.ide.editor.Editor;

public class CodeEditor extends Editor {
  private JTextArea text;

  public Component getGUI() {
    if (text == null) {
      text = new JTextArea();
      text.setEditable(false);
      text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
      text.addHierarchyListener(e -> {
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && text.isShowing()) reload();
      });
      reload();
    }
    return new JScrollPane(text);
  }

  private void reload() {
    try (InputStream in = getContext().getNode().getURL().openStream()) {
      text.setText(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      text.setCaretPosition(0);
    } catch (IOException e) {
      text.setText("");
    }
  }
}
