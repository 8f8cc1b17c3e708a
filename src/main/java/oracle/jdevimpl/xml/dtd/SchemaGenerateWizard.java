package oracle.jdevimpl.xml.dtd;

import java.awt.event.KeyEvent;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.util.MenuSpec;
import oracle.ide.wizard.Wizard;

public class SchemaGenerateWizard extends Wizard {

  /**
   * Get the wizard short label
   */
  public String getShortLabel() {
    return MessageBundleUtil.getString("SCHEMA_GENERATE_L");
  }

  /**
   * Get the wizard menu label
   */
  public String getMenuLabel() {
    return MessageBundleUtil.getString("SCHEMA_GENERATE_L");
  }

  /**
   * Get the menu specification
   */
  public MenuSpec getMenuSpecification() {
    // Created once on first request and reused; VK_D is the menu mnemonic.
    if (menuSpec == null) 
      menuSpec = new MenuSpec(MessageBundleUtil.getString("SCHEMA_GENERATE_L"), 
                              new Integer(KeyEvent.VK_D), null);
    return menuSpec;
  }

  /**
   * Whether the wizard is available.
   * @param context  Current context
   */
  public boolean isAvailable(Context context) {
    // Offered only when the context has a project.
    return (context != null && context.getProject() != null);
  }

  public Icon getIcon() {
    return null;
  }

  public String toString() {
    return MessageBundleUtil.getString("SCHEMA_GENERATE_L");
  }
  
  /**
   * Invoke the wizard
   * @param context Current context
   */
  public boolean invoke(Context context) {
    // SchemaGenerator does all the work; true is returned whatever the outcome.
    SchemaGenerator generator = new SchemaGenerator(context);
    generator.generateSchema();
    return true;
  }
  
  private MenuSpec menuSpec = null;
}
