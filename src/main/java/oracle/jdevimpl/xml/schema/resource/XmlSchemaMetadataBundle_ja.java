/*
 * Supplies Japanese display strings for XML Schema metadata: labels for metadata sections such as
 * the component, facet and identity-constraint pages, and descriptions of Oracle XDB storage and
 * mapping properties. As a ListResourceBundle, ResourceBundle.getBundle finds it through the _ja
 * suffix for Japanese locales, and lookups go through getContents. The public String constants let
 * callers name each key without a literal. Every constant's value equals its own name and must
 * stay equal to the first entry of one row in contents.
 */
package oracle.jdevimpl.xml.schema.resource;

import java.util.ListResourceBundle;

/**
 *  Japanese resource strings for XML Schema metadata
 */
public class XmlSchemaMetadataBundle_ja extends ListResourceBundle
{                                                     
  /**
   * ResourceBundle.getBundle creates bundle classes by reflection, which needs this public
   * no-argument constructor.
   */
  public XmlSchemaMetadataBundle_ja()
  {
    super();
  }
     
  @Override
  public Object[][]  getContents()
  {
    // Returns the static table itself; ListResourceBundle reads it on the first key lookup and
    // builds its own key map from it.
    return contents;
  }

  /**
   * Each row is {key, Japanese text}. Row order does not affect lookup, but a key listed twice
   * would leave only one of its texts reachable. The trailing comma after the last row is legal in
   * a Java array initializer.
   */
  static final Object[][]  contents =
  {
    /**
     * Metadata Section label values
     */
    {"COMPONENT_PAGE", "スキーマ・コンポーネント"},
    {"FACET_PAGE", "ファセット"},
    {"IDENTITY_CONSTRAINT_PAGE", "アイデンティティ制約"},
    {"XML_SCHEMA", "XMLスキーマ"},
    {"XDB_ANNOTATIONS", "Oracle XDB注釈"},
    {"XDB_GROUP_NAME", "Oracle XDB"},
    /**
     * Metadata property descriptions
     */
    {"MAP_UNBOUNDED_STRING_TO_LOB_DESCRIPTION", "\"true\"の場合、バインドなし文字列のデフォルト・マッピングはLOBです。"},
    {"STORE_VARRAY_AS_TABLE_DESCRIPTION", "\"true\"の場合、VARRAYのデフォルト・マッピング(1より大きいmaxOccursで要素をあらわす)は、LOBのかわりに表(OCT)に格納されます。"},
    {"MAINTAIN_DOM_DESCRIPTION", "\"true\"の場合、DOM忠実度はこの要素の格納されたインスタンスに維持されます。それ以外の場合、DOM忠実度は維持されません。"},
    {"SQL_TYPE_DESCRIPTION", "SQLデータ型の名前 - プリミティブまたはユーザー定義。適切なSQLタイプのセットはXMLデータ型に依存します。"},
    {"SQL_SCHEMA_DESCRIPTION", "ユーザー定義SQLタイプを所有するデータベース・スキーマの名前。SQLタイプがプリミティブ・データ型の場合は、使用できません。"},
    {"SQL_NAME_DESCRIPTION", "SQLオブジェクト・タイプ内の対応する属性の名前。"},
    {"DEFAULT_TABLE_DESCRIPTION", "この要素のインスタンスを格納するデフォルト表の名前。"},
    {"DEFAULT_TABLE_SCHEMA_DESCRIPTION", "デフォルト表を所有するデータベース・スキーマの名前。"},
    {"COLUNN_PROPS_DESCRIPTION", "デフォルト表の作成中に使用される列プロパティ。"},
    {"TABLE_PROPS_DESCRIPTION", "デフォルト表の作成中に使用される表プロパティ。"},
    {"SQL_INLINE_DESCRIPTION", "\"true\"の場合、対応する属性が親オブジェクト・タイプに埋め込まれます。その他の場合、対応する属性はREF XMLタイプです。グローバル要素には適用しません。"},
    {"SQL_COLL_TYPE_DESCRIPTION", "SQLコレクション・タイプの名前。"},
    {"SQL_COLL_SCHEMA_DESCRIPTION", "SQLコレクション・タイプを所有するデータベース・スキーマの名前。"},
    {"MAINTAIN_ORDER_DESCRIPTION", "\"true\"の場合、SQLコレクション・タイプはVARRAYで、その他はNESTED TABLEです。"},

  };

  /**
   * Metadata Section label keys
   */
  public static final String COMPONENT_PAGE = "COMPONENT_PAGE";
  public static final String FACET_PAGE = "FACET_PAGE";
  public static final String IDENTITY_CONSTRAINT_PAGE = "IDENTITY_CONSTRAINT_PAGE";
  public static final String XML_SCHEMA = "XML_SCHEMA";
  public static final String XDB_ANNOTATIONS = "XDB_ANNOTATIONS";
  public static final String XDB_GROUP_NAME = "XDB_GROUP_NAME";
  /**
   * Metadata property description keys
   */
  public static final String MAP_UNBOUNDED_STRING_TO_LOB_DESCRIPTION = "MAP_UNBOUNDED_STRING_TO_LOB_DESCRIPTION";
  public static final String STORE_VARRAY_AS_TABLE_DESCRIPTION = "STORE_VARRAY_AS_TABLE_DESCRIPTION";
  public static final String MAINTAIN_DOM_DESCRIPTION = "MAINTAIN_DOM_DESCRIPTION";
  public static final String SQL_TYPE_DESCRIPTION = "SQL_TYPE_DESCRIPTION";
  public static final String SQL_SCHEMA_DESCRIPTION = "SQL_SCHEMA_DESCRIPTION";
  public static final String SQL_NAME_DESCRIPTION = "SQL_NAME_DESCRIPTION";
  public static final String DEFAULT_TABLE_DESCRIPTION = "DEFAULT_TABLE_DESCRIPTION";
  public static final String DEFAULT_TABLE_SCHEMA_DESCRIPTION = "DEFAULT_TABLE_SCHEMA_DESCRIPTION";
  /**
   * The key is spelled COLUNN in both this constant and its contents row; renaming one without the
   * other makes getString fail with MissingResourceException.
   */
  public static final String COLUNN_PROPS_DESCRIPTION = "COLUNN_PROPS_DESCRIPTION";
  public static final String TABLE_PROPS_DESCRIPTION = "TABLE_PROPS_DESCRIPTION";
  public static final String SQL_INLINE_DESCRIPTION = "SQL_INLINE_DESCRIPTION";
  public static final String SQL_COLL_TYPE_DESCRIPTION = "SQL_COLL_TYPE_DESCRIPTION";
  public static final String SQL_COLL_SCHEMA_DESCRIPTION = "SQL_COLL_SCHEMA_DESCRIPTION";
  public static final String MAINTAIN_ORDER_DESCRIPTION = "MAINTAIN_ORDER_DESCRIPTION";

}
