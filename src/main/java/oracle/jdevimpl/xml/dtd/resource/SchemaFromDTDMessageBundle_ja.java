/*
 * Supplies the Japanese table for the keys of the base bundle, with every value written as Unicode
 * escapes. ResourceBundle.getBundle returns this class for a Japanese default locale when asked
 * for the base bundle's name, and sets the base table as its parent, so a key absent here falls
 * back to the base text. It does not extend the base class and has none of its static helpers.
 * Code reaches it through SchemaFromDTDMessageBundle.get, res or format, which find it by the _ja
 * suffix on the class name.
 */
package oracle.jdevimpl.xml.dtd.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle creates this class by reflection, so its name must stay the base name plus "_ja".
 * The class must also stay public with a public no-argument constructor, the implicit one here.
 */
public class SchemaFromDTDMessageBundle_ja extends ListResourceBundle
{
  /**
   * Hands the static array to ListResourceBundle, which builds its key lookup from it on the first
   * query.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  static final Object[][] contents =
  {
    {"SCHEMA_GENERATION_FAILED","\u0044\u0054\u0044\u304B\u3089\u306E\u0058"+
                              "\u0053\u0044\u306E\u751F\u6210\u306B\u5931"+
                              "\u6557\u3057\u307E\u3057\u305F\u3002"},
    {"SCHEMA_GENERATION_FAILED_T", "\u0058\u0053\u0044\u751F\u6210\u306B\u5931"+
                                 "\u6557\u3057\u307E\u3057\u305F"},
    {"SCHEMA_GENERATE_L","\u0044\u0054\u0044\u306E\u0058"+
                       "\u0053\u0044\u3078\u306E\u5909\u63db"},
    {"GENERATE_SCHEMA_FILE_T","\u0044\u0054\u0044\u304B\u3089\u306E"+
                            "\u0058\u0053\u0044\u306E\u751F\u6210"},
    {"DTD_FILE_L","\u0044\u0054\u0044\u30D5\u30A1"+
                "\u30A4\u30EB"},
    {"SPECIFY_DIRECTORY_NAME","\u6709\u52B9\u306A"+
                            "\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u540D"+
                            "\u306E\u6307\u5B9A\""},
    {"SPECIFY_FILE_NAME","\u6709\u52B9\u306A\u30D5"+
                       "\u30A1\u30A4\u30EB\u540D\u3092\u6307\u5B9A\u3057"+
                       "\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"FILE_NAME_INVALID_T","\u7121\u52B9\u306A\u30D5"+
                         "\u30A1\u30A4\u30EB\u540D"},
    {"DIRECTORY_NAME_INVALID_T","\u7121\u52B9\u306A\u30C7"+
                              "\u30A3\u30EC\u30AF\u30C8\u30EA\u540D"},
    {"SPECIFY_VALID_DTD_FILE_NAME","\u6709\u52B9\u306A\u0044"+
                                 "\u0054\u0044\u30D5\u30A1\u30A4\u30EB\u540D"+
                                 "\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060"+
                                 "\u3055\u3044\u3002"},
    {"DTD_FILE_NAME_INVALID_T","\u7121\u52B9\u306A\u0044"+
                             "\u0054\u0044\u30D5\u30A1\u30A4\u30EB\u540D"},
    {"SPECIFY_VALID_DTD_FILE","\u6709\u52B9\u306A\u0044"+
                            "\u0054\u0044\u30D5\u30A1\u30A4\u30EB\u3092\u6307"+
                            "\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"DTD_FILE_INVALID_T","\u7121\u52B9\u306A\u0044\u0054"+
                        "\u0044\u30D5\u30A1\u30A4\u30EB"},
    {"SPECIFY_ROOT_ELEMENT","\u30EB\u30FC\u30C8\u8981"+
                          "\u7D20\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060"+
                          "\u3055\u3044\u3002"},
    {"NO_ROOT_ELEMENT_T","\u30EB\u30FC\u30C8\u8981"+
                       "\u7D20\u306A\u3057"},
    {"FILE_EXIST_IN_PROJECT_NOT_AS_XSD","\u30D5\u30A1"+
                                      "\u30A4\u30EB\u007B\u0030\u007D\u306F\u30D7"+
                                      "\u30ED\u30B8\u30A7\u30AF\u30C8\u306B\u3059"+
                                      "\u3067\u306B\u5B58\u5728\u3057\u3001\u0058"+
                                      "\u0053\u0044\u30D5\u30A1\u30A4\u30EB\u3067"+
                                      "\u306F\u3042\u308A\u307E\u305B\u3093"},
    {"SPECIFY_DIFFERENT_FILE_DIRECTORY","\u30D5\u30A1\u30A4"+
                                      "\u30EB\u307E\u305F\u306F\u30C7\u30A3\u30EC"+
                                      "\u30AF\u30C8\u30EA\u306B\u5225\u306E\u540D"+
                                      "\u524D\u3092\u6307\u5B9A\u3057\u3066\u304F"+
                                      "\u3060\u3055\u3044\u3002"},
    {"FILE_EXIST_IN_PROJECT_T","\u30D5\u30A1"+
                             "\u30A4\u30EB\u304C\u30D7\u30ED\u30B8\u30A7\u30AF"+
                             "\u30C8\u306B\u3059\u3067\u306B\u5B58\u5728"},
    {"FILE_EXIST_IN_PROJECT","\u30D5\u30A1"+
                           "\u30A4\u30EB\u007B\u0030\u007D\u306F\u30D7\u30ED"+
                           "\u30B8\u30A7\u30AF\u30C8\u306B\u3059\u3067\u306B"+
                           "\u5B58\u5728\u3057\u307E\u3059"},
    {"OVERWRITE?","\u4E0A\u66F8\u304D\u3057\u307E"+
                "\u3059\u304B\u3002"},
    {"FILE_EXIST_IN_FILESYSTEM","\u30D5\u30A1"+
                              "\u30A4\u30EB\u007B\u0030\u007D\u306F\u3059\u3067"+
                              "\u306B\u5B58\u5728\u3057\u3066\u3044\u307E\u3059"},
    {"FILE_EXIST_IN_FILESYSTEM_T","\u30D5\u30A1\u30A4"+
                                "\u30EB\u304C\u3059\u3067\u306B\u5B58\u5728"+
                                "\u3057\u3066\u3044\u307E\u3059"},
    {"DTD_FILE_BROWSE","\u53C2\u7167\u0028\u0026\u0057"+
                     "\u0029"},
    {"ROOT_ELEMENT_L","\u30EB\u30FC\u30C8\u8981"+
                    "\u7D20"},
    {"NAMESPACE_L","\u30CD\u30FC\u30E0\u30B9\u30DA"+
                 "\u30FC\u30B9\u0028\u30AA\u30D7\u30B7\u30E7\u30F3\u0029"},
    {"OPEN_SCHEMA_L","\u30B9\u30AD\u30FC\u30DE\u3092"+
                   "\u958B\u304F"},
    {"ADD_TO_PROJECT_L","\u30D7\u30ED\u30B8\u30A7\u30AF"+
                      "\u30C8\u306B\u8FFD\u52A0"},
    {"DEFAULT_FILE_NAME","\u0075\u006E\u0074\u0069\u0074\u006C\u0065\u0064"},
    {"FILE_NAME_L","\u30D5\u30A1\u30A4\u30EB\u540D"},
    {"DIRECTORY_NAME_L","\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u540D"},
    {"BROWSE","\u53C2\u7167\u0028\u0026\u0042\u0029"},
    {"HELP_GENERATE_XSD_FROM_DTD","\u0066\u0031\u005f\u0078\u0073\u0064\u0067"+
                                "\u0065\u006e\u0065\u0072\u0061\u0074\u0065"+
                                "\u0066\u0072\u006f\u006d\u0064\u0074\u0064"+
                                "\u005f\u0068\u0074\u006d\u006c"},
  };
  /**
   * These repeat the base class's key constants with identical values. They are separate fields,
   * but lookups go by string value, so either set reaches the same row.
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
   * As in the base class, the underscore stands for the question mark that the key holds but a
   * Java identifier cannot.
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
  /**
   * A key added only to the base table is still found for a Japanese locale through the parent
   * chain, but it shows the base text until a row is added here as well.
   */
  public static final String HELP_GENERATE_XSD_FROM_DTD = "HELP_GENERATE_XSD_FROM_DTD";
}
