// Stand-in for JDeveloper's oracle.jdeveloper.builder.AbstractBuilder (host program): a New Gallery wizard that
// makes one file. invoke: model -> dialog with the panel -> panel.initializeFromState; OK runs
// validateAndWriteToState (false keeps the dialog open); then the node for model.getURL() is built by
// model.buildFile, saved, added to the project and opened.
package oracle.jdeveloper.builder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.wizard.Wizard;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;

public abstract class AbstractBuilder extends Wizard {
  private BaliWizardPanel panel;

  protected abstract AbstractBuilderModel _buildModel(Context context);

  protected abstract BaliWizardPanel buildPanel(Context context, BaliWizardState state);

  protected abstract String _getTitleString();

  protected String getHeaderDescription() { return getLongLabel(); }

  public String getLongLabel() { return null; }

  protected JEWTDialog buildDialog(Context context, BaliWizardState state) {
    BaliWizardPanel p = panel = buildPanel(context, state);
    JEWTDialog dlg = new JEWTDialog(Ide.getMainWindow(), _getTitleString(),
        JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL | JEWTDialog.BUTTON_HELP) {
      protected void dismissDialog(boolean cancelled) {
        if (cancelled || p.validateAndWriteToState(state)) super.dismissDialog(cancelled);
      }
    };
    JPanel content = new JPanel(new BorderLayout(0, 10));
    String header = getHeaderDescription();
    if (header != null) content.add(new JLabel(header, getIcon(), JLabel.LEADING), BorderLayout.NORTH);
    content.add((Component) p, BorderLayout.CENTER);
    content.setBorder(BorderFactory.createEmptyBorder(4, 4, 8, 4));
    dlg.setContent(content);
    dlg.setPreferredSize(520, 0);
    return dlg;
  }

  public boolean invoke(Context context) {
    AbstractBuilderModel model = _buildModel(context);
    JEWTDialog dlg = buildDialog(context, model);
    panel.initializeFromState(model);
    if (!WizardLauncher.runDialog(dlg)) return false;
    Node node = NodeFactory.findOrCreate(model.getURL());
    if (!model.buildFile(node)) return false;
    try {
      if (node.isNew() || node.isDirty()) node.save();
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (context.getProject() != null) context.getProject().add(node, true);
    EditorManager.getEditorManager().openDefaultEditorInFrame(node.getURL());
    return true;
  }
}
