// Stand-in for JDeveloper's oracle.ide.view.View (host program): a pane of the IDE showing a context's node.
package oracle.ide.view;

import java.awt.Component;

import oracle.ide.Context;

public abstract class View {
  private Context context;

  public Context getContext() { return context; }

  public void setContext(Context context) { this.context = context; }

  public abstract Component getGUI();
}
