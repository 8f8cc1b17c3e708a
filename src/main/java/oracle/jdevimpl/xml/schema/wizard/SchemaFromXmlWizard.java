/*
 * Gallery wizard that builds a SchemaFromXmlModel, shows one SchemaFromXmlDialogPanel with its
 * help topic, and gives the model the dialog it runs in. That dialog later serves as the parent of
 * the error box the model shows when the source XML fails to parse.
 */
package oracle.jdevimpl.xml.schema.wizard;

import javax.swing.Icon;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Project;
import oracle.jdeveloper.builder.AbstractBuilder;
import oracle.jdeveloper.builder.AbstractBuilderModel;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

public class SchemaFromXmlWizard extends AbstractBuilder {

  protected String _getTitleString()  {
    // The dialog title is the same text as the short gallery label.
    return getShortLabel();
  }

  public String getShortLabel() {
    return XmlSchemaArb.getString(XmlSchemaArb.WIZARD_TITLE2);
  }

  public String getLongLabel() {
    return XmlSchemaArb.getString(XmlSchemaArb.GALLERY_ITEM_DESCRIPTION);
  }

  public Icon getIcon() {
    return XmlSchemaArb.getIcon(XmlSchemaArb.WIZARD_ICON);
  }

  protected String getHeaderDescription() {
      return XmlSchemaArb.getString(XmlSchemaArb.HEADER_DESCRIPTION);
  }

  protected AbstractBuilderModel _buildModel(Context context) {
    // A null context, or one whose project is not a Project (including null), ends the wizard here
    // with an IllegalStateException.
    if (context == null || !(context.getProject() instanceof Project)) {
      throw new IllegalStateException();
    }
    
    return new SchemaFromXmlModel (context);
  }

  protected BaliWizardPanel buildPanel(Context context, BaliWizardState state) {
    SchemaFromXmlDialogPanel panel = new SchemaFromXmlDialogPanel (context);

    // The help topic id comes from the resource bundle, not a literal.
    HelpSystem.getHelpSystem().registerTopic( panel,
                                              XmlSchemaArb.getString(XmlSchemaArb.GenerateSchema_help) );
    return panel;
  }

  protected JEWTDialog buildDialog(Context context, BaliWizardState baliWizardState) {
      // The state is cast to the model made by _buildModel, so the dialog must exist before a
      // build runs.
      JEWTDialog dlg = super.buildDialog(context, baliWizardState);
      ((SchemaFromXmlModel)baliWizardState).setBuilderDialog(dlg);
      return dlg;
  }
}
