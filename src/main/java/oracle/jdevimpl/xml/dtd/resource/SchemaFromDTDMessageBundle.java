/*
 * Serves the texts of the DTD-to-XSD generation dialog from a key/value table, through static
 * helpers that load the bundle once and then cache it. getBundle resolves the bundle for the JVM
 * default locale on its first call. get and res look a key up in that bundle, and format fills
 * arguments into the looked-up pattern with MessageFormat. The public String constants repeat each
 * table key so that callers can name keys without string literals.
 */
package oracle.jdevimpl.xml.dtd.resource;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * ListResourceBundle reads its entries through getContents, so this class is both the
 * default-language table and the holder of the shared lookup helpers.
 */
public class SchemaFromDTDMessageBundle extends ListResourceBundle
{
  /**
   * Cached result of the first getBundle call. It is null until then and never reset, so a later
   * change of the default locale does not change which table is used.
   */
  private static ResourceBundle instance;

  /**
   * Looks the bundle up by the fully qualified name of this class; with a Japanese default locale
   * that yields the _ja class, with this table as its parent. The first result is kept and
   * returned on every later call.
   */
  public static final ResourceBundle getBundle()
  {
    if (instance == null )
    {
      instance = ResourceBundle.getBundle("oracle.jdevimpl.xml.dtd.resource.SchemaFromDTDMessageBundle");
    }

    return instance;
  }

  /**
   * getString throws MissingResourceException when neither the located bundle nor its parents hold
   * the key, so pass one of the constants below.
   */
  public static String get( String key )
  {
    return getBundle().getString( key );
  }

  /**
   * Same lookup as get under a second name; it adds no behaviour of its own.
   */
  public static String res( String key )
  {
    return get( key );
  }

  /**
   * The looked-up text is used as a MessageFormat pattern, so {0} takes the first argument; with
   * the table below, format(FILE_EXIST_IN_PROJECT, "a.xsd") gives "File a.xsd already exists in
   * project". MessageFormat treats single quotes in a pattern as escapes, so they must be doubled
   * to appear in the output.
   */
  public static String format( String key, Object... arguments )
  {
    return MessageFormat.format(get(key), arguments );
  }
  
  /**
   * Returns the static table itself rather than a copy; ListResourceBundle reads it when it builds
   * its lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Each row is a {key, value} pair, and keys are case-sensitive and must equal the constants
   * after the table. ListResourceBundle rejects a null key or value with a NullPointerException.
   * Three rows hold a {0} placeholder meant for format, and the ampersands in the browse labels
   * are plain text that this class does not interpret.
   */
  static final Object[][] contents =
  {
    {"SCHEMA_GENERATION_FAILED","Failed to generate XSD from DTD."},
    {"SCHEMA_GENERATION_FAILED_T", "XSD Generation Failed"},
    {"SCHEMA_GENERATE_L","Convert DTD to XSD"},
    {"GENERATE_SCHEMA_FILE_T","Generate XSD From DTD"},
    {"DTD_FILE_L","DTD File"},
    {"SPECIFY_DIRECTORY_NAME","Specify a valid directory name\""},
    {"SPECIFY_FILE_NAME","Specify a valid file name."},
    {"FILE_NAME_INVALID_T","Invalid File Name"},
    {"DIRECTORY_NAME_INVALID_T","Invalid Directory Name"},
    {"SPECIFY_VALID_DTD_FILE_NAME","Specify a valid DTD file name."},
    {"DTD_FILE_NAME_INVALID_T","Invalid DTD File Name"},
    {"SPECIFY_VALID_DTD_FILE","Specify a valid DTD file."},
    {"DTD_FILE_INVALID_T","Invalid DTD File"},
    {"SPECIFY_ROOT_ELEMENT","Specify a root element."},
    {"NO_ROOT_ELEMENT_T","No Root Element"},
    {"FILE_EXIST_IN_PROJECT_NOT_AS_XSD","File {0} already exists in project and is not a XSD file"},
    {"SPECIFY_DIFFERENT_FILE_DIRECTORY","Specify a different name for the file or directory."},
    {"FILE_EXIST_IN_PROJECT_T","File Already Exists In Project"},
    {"FILE_EXIST_IN_PROJECT","File {0} already exists in project"},
    {"OVERWRITE?","Do you want to overwrite?"},
    {"FILE_EXIST_IN_FILESYSTEM","File {0} already exists"},
    {"FILE_EXIST_IN_FILESYSTEM_T","File Already Exists"},
    {"DTD_FILE_BROWSE","Bro&wse"},
    {"ROOT_ELEMENT_L","Root Element"},
    {"NAMESPACE_L","Namespace(Optional)"}, 
    {"OPEN_SCHEMA_L","Open Schema"},
    {"ADD_TO_PROJECT_L","Add To Project"},
    {"DEFAULT_FILE_NAME","untitled"},
    {"FILE_NAME_L","File Name"},
    {"DIRECTORY_NAME_L","Directory Name"},
    {"BROWSE","&Browse"},
    {"HELP_GENERATE_XSD_FROM_DTD","f1_xsdgeneratefromdtd_html"},
  };
  
  /**
   * Each constant's value equals its own field name and a row key, so renaming a key means
   * changing the table, the constant and the _ja class together.
   */
  public static final String SCHEMA_GENERATION_FAILED = "SCHEMA_GENERATION_FAILED";
  public static final String SCHEMA_GENERATION_FAILED_T = "SCHEMA_GENERATION_FAILED_T";
  public static final String SCHEMA_GENERATE_L = "SCHEMA_GENERATE_L";
  public static final String GENERATE_SCHEMA_FILE_T = "GENERATE_SCHEMA_FILE_T";
  public static final String DTD_FILE_L = "DTD_FILE_L";
  public static final String SPECIFY_DIRECTORY_NAME = "SPECIFY_DIRECTORY_NAME";
  public static final String SPECIFY_FILE_NAME = "SPECIFY_FILE_NAME";
  public static final String FILE_NAME_INVALID_T = "FILE_NAME_INVALID_T";
  public static final String DIRECTORY_NAME_INVALID_T = "DIRECTORY_NAME_INVALID_T";
  public static final String SPECIFY_VALID_DTD_FILE_NAME = "SPECIFY_VALID_DTD_FILE_NAME";
  public static final String DTD_FILE_NAME_INVALID_T = "DTD_FILE_NAME_INVALID_T";
  public static final String SPECIFY_VALID_DTD_FILE = "SPECIFY_VALID_DTD_FILE";
  public static final String DTD_FILE_INVALID_T = "DTD_FILE_INVALID_T";
  public static final String SPECIFY_ROOT_ELEMENT = "SPECIFY_ROOT_ELEMENT";
  public static final String NO_ROOT_ELEMENT_T = "NO_ROOT_ELEMENT_T";
  public static final String FILE_EXIST_IN_PROJECT_NOT_AS_XSD = "FILE_EXIST_IN_PROJECT_NOT_AS_XSD";
  public static final String SPECIFY_DIFFERENT_FILE_DIRECTORY = "SPECIFY_DIFFERENT_FILE_DIRECTORY";
  public static final String FILE_EXIST_IN_PROJECT_T = "FILE_EXIST_IN_PROJECT_T";
  public static final String FILE_EXIST_IN_PROJECT = "FILE_EXIST_IN_PROJECT";
  /**
   * A question mark cannot appear in a Java identifier, so this constant ends in an underscore
   * while its value keeps the question mark.
   */
  public static final String OVERWRITE_ = "OVERWRITE?";
  public static final String FILE_EXIST_IN_FILESYSTEM = "FILE_EXIST_IN_FILESYSTEM";
  public static final String FILE_EXIST_IN_FILESYSTEM_T = "FILE_EXIST_IN_FILESYSTEM_T";
  public static final String DTD_FILE_BROWSE = "DTD_FILE_BROWSE";
  public static final String ROOT_ELEMENT_L = "ROOT_ELEMENT_L";
  public static final String NAMESPACE_L = "NAMESPACE_L";
  public static final String OPEN_SCHEMA_L = "OPEN_SCHEMA_L";
  public static final String ADD_TO_PROJECT_L = "ADD_TO_PROJECT_L";
  public static final String  DEFAULT_FILE_NAME = "DEFAULT_FILE_NAME";
  public static final String FILE_NAME_L = "FILE_NAME_L";
  public static final String DIRECTORY_NAME_L = "DIRECTORY_NAME_L";
  public static final String BROWSE = "BROWSE";
  public static final String HELP_GENERATE_XSD_FROM_DTD = "HELP_GENERATE_XSD_FROM_DTD";
}
