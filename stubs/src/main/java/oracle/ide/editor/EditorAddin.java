// Stand-in for JDeveloper's oracle.ide.editor.EditorAddin (host program): an addin contributing an editor (tab)
// for the node classes it registers with the EditorManager.
package oracle.ide.editor;

import oracle.ide.Addin;
import oracle.ide.util.MenuSpec;

public abstract class EditorAddin implements Addin {
  /** An oracle.ide.editor.Editor subclass with a no-argument constructor. */
  public abstract Class getEditorClass();

  /** Its label is the tab's title. */
  public abstract MenuSpec getMenuSpecification();

  /** True for the tab selected when the window opens. */
  public boolean isDefault() { return false; }
}
