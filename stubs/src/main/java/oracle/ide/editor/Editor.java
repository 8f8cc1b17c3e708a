// Stand-in for JDeveloper's oracle.ide.editor.Editor (host program): a tab of an editor window. The host sets the
// context, puts getGUI() in the tab and getInspectorGUI() (when not null) beside it, calls open() once the window
// is shown and close() when it closes.
package oracle.ide.editor;

import java.awt.Component;

import oracle.ide.view.View;

public abstract class Editor extends View {
  public void open() {}

  public void close() {}

  public Component getInspectorGUI() { return null; }
}
