/*
 * Holds display texts for schema property pages and descriptions for a group of database-storage
 * annotations, keyed by strings. Static helpers load the locale-matched bundle once and return or
 * format an entry by key. getBundle caches the first bundle it loads in a static field, and get,
 * res and format all read through it. Each String constant equals its own key, so callers can pass
 * a constant instead of a literal.
 */
package oracle.jdevimpl.xml.schema.resource;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class XmlSchemaMetadataBundle extends ListResourceBundle
{
  private static ResourceBundle instance;
  
  public static final ResourceBundle getBundle()
  {
    // The first call fixes the locale variant; because instance is never reset, a later change of
    // default locale is not picked up.
    if (instance == null)
      instance = ResourceBundle.getBundle("oracle.jdevimpl.xml.schema.resource.XmlSchemaMetadataBundle");
    return instance;
  }
    
  public static String get(String key)
  {
    // getString throws MissingResourceException when the key is in neither this bundle nor its
    // parents.
    return getBundle().getString(key);
  }

  public static String res(String key)
  {
    // res has the same behaviour as get under a second name.
    return get(key);
  }

  public static String format(String key, Object... arguments)
  {
    // No entry here contains a {n} placeholder or a single quote, so format returns the same text
    // as get and ignores any arguments passed.
    return MessageFormat.format(get(key), arguments);
  }
  
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys must stay identical to the constants below. The quoted "true" in several descriptions
   * uses double quotes, which MessageFormat leaves as literal characters.
   */
  static final Object[][] contents =
  {    
    { "COMPONENT_PAGE", "Schema Components" },    
    { "FACET_PAGE", "Facets" }, 
    { "IDENTITY_CONSTRAINT_PAGE", "Identity Constraints" }, 
    { "XML_SCHEMA", "XML Schema" },
    { "XDB_ANNOTATIONS", "Oracle XDB Annotations" },
    { "XDB_GROUP_NAME", "Oracle XDB" },
    { "MAP_UNBOUNDED_STRING_TO_LOB_DESCRIPTION", "If \"true\", the default mapping for unbounded strings is LOBs." },
    { "STORE_VARRAY_AS_TABLE_DESCRIPTION", "If \"true\", the default mapping for VARRAYs (representing elements with maxOccurs more than 1 is to be stored as tables (OCTs) instead of LOBs." },
    { "MAINTAIN_DOM_DESCRIPTION", "If \"true\", DOM fidelity is maintained for stored instances of this element.  Else, DOM fidelity is not maintained." },
    { "SQL_TYPE_DESCRIPTION", "Name of SQL datatype - either primitive or user defined.  The set of legal SQL types depends on the XML datatype." },
    { "SQL_SCHEMA_DESCRIPTION", "Name of database schema owning user defined SQL type.  Not available if SQLType is a primitive datatype." },
    { "SQL_NAME_DESCRIPTION", "Name of corresponding attribute within SQL object type." },
    { "DEFAULT_TABLE_DESCRIPTION", "Name of the default table in which to store instances of this element." },
    { "DEFAULT_TABLE_SCHEMA_DESCRIPTION", "Name of database schema owning the default table." },
    { "COLUNN_PROPS_DESCRIPTION", "Column properties used while creating the default table." }, 
    { "TABLE_PROPS_DESCRIPTION", "Table properties used while creating the default table." }, 
    { "SQL_INLINE_DESCRIPTION", "If \"true\", the corresponding attribute is embedded within parent object type. Else, the corresponding attribute is a REF XMLType.  Does not apply to global elements." },
    { "SQL_COLL_TYPE_DESCRIPTION", "Name of the SQL collection type." },
    { "SQL_COLL_SCHEMA_DESCRIPTION", "Name of database schema owning the SQL collection type." },   
    { "MAINTAIN_ORDER_DESCRIPTION", "If \"true\", the SQL collection type is a VARRAY, else NESTED TABLE." },    
  };    
  
  /**
   * Each constant's value is its own name, matching a key in contents.
   */
  public static final String COMPONENT_PAGE = "COMPONENT_PAGE";
  public static final String FACET_PAGE = "FACET_PAGE";
  public static final String IDENTITY_CONSTRAINT_PAGE = "IDENTITY_CONSTRAINT_PAGE";
  public static final String XML_SCHEMA = "XML_SCHEMA";
  public static final String XDB_ANNOTATIONS = "XDB_ANNOTATIONS";
  public static final String XDB_GROUP_NAME = "XDB_GROUP_NAME";
  public static final String MAP_UNBOUNDED_STRING_TO_LOB_DESCRIPTION = "MAP_UNBOUNDED_STRING_TO_LOB_DESCRIPTION";
  public static final String STORE_VARRAY_AS_TABLE_DESCRIPTION = "STORE_VARRAY_AS_TABLE_DESCRIPTION";
  public static final String MAINTAIN_DOM_DESCRIPTION = "MAINTAIN_DOM_DESCRIPTION";
  public static final String SQL_TYPE_DESCRIPTION = "SQL_TYPE_DESCRIPTION";
  public static final String SQL_SCHEMA_DESCRIPTION = "SQL_SCHEMA_DESCRIPTION";
  public static final String SQL_NAME_DESCRIPTION = "SQL_NAME_DESCRIPTION";
  public static final String DEFAULT_TABLE_DESCRIPTION = "DEFAULT_TABLE_DESCRIPTION";
  public static final String DEFAULT_TABLE_SCHEMA_DESCRIPTION = "DEFAULT_TABLE_SCHEMA_DESCRIPTION";
  /**
   * The key string and the constant share this exact spelling, and lookups compare it character
   * for character, so renaming only one side makes getString fail.
   */
  public static final String COLUNN_PROPS_DESCRIPTION = "COLUNN_PROPS_DESCRIPTION";
  public static final String TABLE_PROPS_DESCRIPTION = "TABLE_PROPS_DESCRIPTION";
  public static final String SQL_INLINE_DESCRIPTION = "SQL_INLINE_DESCRIPTION";
  public static final String SQL_COLL_TYPE_DESCRIPTION = "SQL_COLL_TYPE_DESCRIPTION";  
  public static final String SQL_COLL_SCHEMA_DESCRIPTION = "SQL_COLL_SCHEMA_DESCRIPTION";
  public static final String MAINTAIN_ORDER_DESCRIPTION = "MAINTAIN_ORDER_DESCRIPTION";  
}
