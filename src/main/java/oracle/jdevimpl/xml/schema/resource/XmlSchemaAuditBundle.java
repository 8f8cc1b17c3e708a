/*
 * Holds the default texts of the schema audit rules as key-value pairs, with static helpers that
 * load the locale-matched bundle once and then return or format an entry by key. The String
 * constants at the end repeat the keys used in contents.
 */
package oracle.jdevimpl.xml.schema.resource;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class XmlSchemaAuditBundle extends ListResourceBundle
{
  private static ResourceBundle instance;
  public static final ResourceBundle getBundle()
  {
    // The bundle is loaded on the first call and cached, so the locale in force then decides the
    // variant, for example XmlSchemaAuditBundle_ja under a Japanese default locale; later locale
    // changes are not seen.
    if (instance == null)
      instance = ResourceBundle.getBundle("oracle.jdevimpl.xml.schema.resource.XmlSchemaAuditBundle");
    return instance;
  }
    
  public static String get(String key)
  {
    // An unknown key makes getString throw MissingResourceException.
    return getBundle().getString(key);
  }

  public static String res(String key)
  {
    return get(key);
  }

  public static String format(String key, Object... arguments)
  {
    // Example: format(NAME_ALREADY_EXISTS, "Element", "foo") gives Element foo is already
    // declared.
    return MessageFormat.format(get(key), arguments);
  }
  
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  
  static final Object[][] contents =
  {
    { "duplicatename-error.label", "Duplicate name error" },
    { "duplicatename-error.message", "{message}" },
    { "duplicatename-error.tip", "" },
    { "duplicatename-error.description", "Reports any duplicate schema node definition." },
    { "schema.label", "Xml Schema Validation" },
    { "schema.tip", "Applies additional rules for validating schema" },
    { "schema.description", "Applies additional rules for validating schema" },
    { "NAME_ALREADY_EXISTS", "{0} {1} is already declared." },
  };
    
  
  public static final String DUPLICATENAME_ERROR_LABEL = "duplicatename-error.label";
  public static final String DUPLICATENAME_ERROR_MESSAGE = "duplicatename-error.message";
  public static final String DUPLICATENAME_ERROR_TIP = "duplicatename-error.tip";
  public static final String DUPLICATENAME_ERROR_DESCRIPTION = "duplicatename-error.description";
  public static final String SCHEMA_LABEL = "schema.label";
  public static final String SCHEMA_TIP = "schema.tip";
  public static final String SCHEMA_DESCRIPTION = "schema.description";
  public static final String NAME_ALREADY_EXISTS = "NAME_ALREADY_EXISTS";
  
  
}
