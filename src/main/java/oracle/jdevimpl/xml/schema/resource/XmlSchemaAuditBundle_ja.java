/*
 * Japanese texts for the same eight keys as XmlSchemaAuditBundle. It extends ListResourceBundle
 * directly, so it has none of the base class's get, res or format helpers;
 * XmlSchemaAuditBundle.getBundle returns it when the default locale is Japanese.
 */
package oracle.jdevimpl.xml.schema.resource;

import java.util.ListResourceBundle;

public class XmlSchemaAuditBundle_ja extends ListResourceBundle
{

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys must match the base bundle character for character. When loaded through getBundle, a key
   * missing here falls back to the base bundle's English text through the parent chain.
   */
  static final Object[][] contents =
  {
    { "duplicatename-error.label", "名前重複エラー" },
    { "duplicatename-error.message", "{message}" },
    { "duplicatename-error.tip", "" },
    { "duplicatename-error.description", "重複したスキーマ・ノード定義をレポートします。" },
    { "schema.label", "XMLスキーマ検証" },
    { "schema.tip", "スキーマ検証用の追加ルールを適用します" },
    { "schema.description", "スキーマ検証用の追加ルールを適用します" },
    { "NAME_ALREADY_EXISTS", "{0} {1}はすでに宣言されています。" },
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
