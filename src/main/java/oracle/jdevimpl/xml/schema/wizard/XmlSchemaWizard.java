package oracle.jdevimpl.xml.schema.wizard;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.help.HelpSystem;
import oracle.ide.resource.GalleryArb;
import oracle.jdeveloper.builder.AbstractBuilder;
import oracle.jdeveloper.builder.AbstractBuilderModel;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

/**
 * The XMLSchemaWizard
 */
public class XmlSchemaWizard extends AbstractBuilder {
    public XmlSchemaWizard() {
    }

    /**
     * Get the XML Schema icon.
     * @return Icon which will appear on the left-hand side of the page.
     */
    public Icon getIcon() {
        // Same icon as the schema-from-XML wizard.
        return XmlSchemaArb.getIcon(XmlSchemaArb.WIZARD_ICON);
    }

  /**
   * @return      a concise label for the menu item.
   */
  public String getShortLabel() {
    // Menu labels come from the shared gallery resource bundle, keyed by index, not from
    // XmlSchemaArb as the title and icon are.
    return GalleryArb.getString(113);
  }

  /**
   * @return      a detailed label for the menu item.
   */
  public String getLongLabel() {
    return GalleryArb.getString(114);
  }

  // ------------------------------- AbstractBuilder Implementation ---------------

    /**
     * Returns the wizard title.
     */
    protected String _getTitleString() {
        return XmlSchemaArb.getString(XmlSchemaArb.WIZARD_TITLE);
    }

  /**
   * This factory method is responsible for creating the appropriate AbstractBuilderModel. The created model
   * must not be null.
   * @param context     context passed on by the Gallery functionality.
   */
  protected AbstractBuilderModel _buildModel(Context context) {
    // The model captures the context's project at construction and uses it later to obtain the XML
    // model of the new node.
    return new XmlSchemaWizardModel (context);
  }

  /**
   * @param context     context passed on by the Gallery functionality.
   * @param model       the builder model, as created by buildModel.
   * @return            The panel for this wizard.
   */
  protected BaliWizardPanel buildPanel(Context context, BaliWizardState model) {
    SchemaBuilderPanel panel = new SchemaBuilderPanel();
    // The help topic ID is given literally here, while the schema-from-XML wizard looks its topic
    // up through XmlSchemaArb.
    HelpSystem.getHelpSystem().registerTopic(panel, "f1_createxmlschema_html");
    return panel;
  }
}
