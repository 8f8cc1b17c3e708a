package oracle.jdevimpl.xml.schema.resource;

import oracle.ide.util.ArrayResourceBundle;

/** 
 * XML Schema-related resources.
 * Japanese version
 *<p>
 */


public final class XmlSchemaArb_ja extends ArrayResourceBundle
{
  /**
   * Each constant is an index into contents, not a message id. The first key is 0 and every later
   * key is the one before plus 1, so the order of these declarations must match the order of the
   * array entries exactly. Inserting or removing a key renumbers every key after it, and the array
   * must gain or lose an entry at the same position. For example, SET_TYPE works out to 22, so
   * contents[22] has to hold its text.
   */
  public static final int XML_SCHEMA_EDITOR = 0; //"Design";
  public static final int XML_SCHEMA_EDITOR_ICON = XML_SCHEMA_EDITOR + 1; //"images/xmlSchema.png";
  /**
   * Mnemonic entries stay single Latin letters here, even though the label they belong to is in
   * Japanese.
   */
  public static final int XML_SCHEMA_EDITOR_MNEMONIC = XML_SCHEMA_EDITOR_ICON + 1; //"M";
  public static final int XML_SCHEMA_EXPLORER = XML_SCHEMA_EDITOR_MNEMONIC + 1; //"Design";
  public static final int XML_SCHEMA_ICON = XML_SCHEMA_EXPLORER + 1; //"images/xmlSchema.png";
  public static final int XML_SCHEMA_DOCUMENT = XML_SCHEMA_ICON + 1; //"XML Schema Document";
  public static final int LAYOUT_NAME = XML_SCHEMA_DOCUMENT + 1; //"Edit Schema";
  /**
   * Image paths are kept as-is in this bundle. The same path may back several keys, as
   * images/xmlSchema.png does for indexes 1 and 4 and for WIZARD_ICON.
   */
  public static final int SEQUENCE_IMAGE = LAYOUT_NAME + 1; // "images/sequence.gif";
  public static final int CHOICE_IMAGE = SEQUENCE_IMAGE + 1; //"images/choice.gif";
  public static final int ALL_IMAGE = CHOICE_IMAGE + 1; //"images/all.gif";
  public static final int ATTRIBUTE_CHANGE = ALL_IMAGE +1; // "Modify Attribute";
  public static final int TYPE_CHANGE = ATTRIBUTE_CHANGE + 1; // "Modify Type";
  public static final int BASE_TYPE_CHANGE = TYPE_CHANGE + 1; //"Modify Base Type";
  public static final int DERIVATION_CHANGE = BASE_TYPE_CHANGE + 1; //"Modify Derivation";
  public static final int OPTIONAL_ICON = DERIVATION_CHANGE + 1; //"images/optional.gif"
  public static final int REQUIRED_ICON = OPTIONAL_ICON + 1; //"images/required.gif"
  public static final int PROHIBITED_ICON = REQUIRED_ICON + 1; //"images/prohibited.gif"
  public static final int REFERENCE_ICON = PROHIBITED_ICON + 1; //"images/reference.png"
  public static final int ANY_ATTRIBUTE_ICON = REFERENCE_ICON + 1; //"images/anyattribute.gif"
  public static final int TOGGLE_REFERENCE = ANY_ATTRIBUTE_ICON + 1; // "Toggle Reference"
  public static final int TOGGLE_REFERENCE_ICON = TOGGLE_REFERENCE + 1; //"images/reference.png";
  public static final int TOGGLE_REFERENCE_MNEMONIC = TOGGLE_REFERENCE_ICON + 1; //"F";
  public static final int SET_TYPE = TOGGLE_REFERENCE_MNEMONIC + 1; //"Set Type"
  public static final int SET_BASE_TYPE = SET_TYPE + 1; //"Set Base Type"
  public static final int SET_ITEM_TYPE = SET_BASE_TYPE + 1; //"Set Item Type"
  public static final int TYPE = SET_ITEM_TYPE + 1; //"Type"
  public static final int EXTENDS = TYPE + 1; //"extends"
  public static final int RESTRICTS = EXTENDS + 1; //"restricts"
  /**
   * From this key on, the array entries carry only the key name in their trailing comments.
   * INVALID_DOCUMENT works out to 28, directly after RESTRICTS at 27.
   */
  public static final int INVALID_DOCUMENT = RESTRICTS + 1; //"The schema is invalid. Use the Code Editor to correct all syntax errors before returning to the Visual Editor."
  public static final int UNRESOLVED_REF_TYPE = INVALID_DOCUMENT + 1; //"Unresolved reference or type."
  public static final int EDIT_ANNOTATION = UNRESOLVED_REF_TYPE + 1; //"Edit Annotation..."
  public static final int EDIT_ANNOTATION_TRANSACTION_NAME = EDIT_ANNOTATION + 1; //"Edit Annotation"
  public static final int ANNOTATION_PAGE_TITLE = EDIT_ANNOTATION_TRANSACTION_NAME + 1; //"Annotation"
  public static final int ANNOTATION_LABEL = ANNOTATION_PAGE_TITLE + 1; //"Enter text to be used as annotation:"
  public static final int ANNOTATION_LABEL_MNEMONIC = ANNOTATION_LABEL + 1; //"E"
  public static final int PUBLISH_DIAGRAM = ANNOTATION_LABEL_MNEMONIC + 1; //"Publish Diagram..."
  public static final int PUBLISH_SUBTREE = PUBLISH_DIAGRAM + 1; //"Publish Subtree..."
  public static final int PUBLISH_DIAGRAM_DIALOG_TITLE = PUBLISH_SUBTREE + 1; //"Publish Diagram"
  public static final int PUBLISH_SUBTREE_DIALOG_TITLE = PUBLISH_DIAGRAM_DIALOG_TITLE + 1; //"Publish Subtree"
  public static final int EDIT_NAMESPACES = PUBLISH_SUBTREE_DIALOG_TITLE + 1; //"Edit Namespaces..."
  public static final int EDIT_NAMESPACES_TRANSACTION_NAME = EDIT_NAMESPACES + 1; //"Edit Namespaces"
  /**
   * The Japanese text takes one argument, {0}, written in quotes just before "MB". A caller must
   * still supply that value after any rewording.
   */
  public static final int PUBLISH_DIAGRAM_TOO_BIG = EDIT_NAMESPACES_TRANSACTION_NAME + 1; //Attempting to publish a large diagram..."
  public static final int JPGFilter_text = PUBLISH_DIAGRAM_TOO_BIG + 1; //"JPEG file"
  public static final int SVGFilter_text = JPGFilter_text + 1; //"SVG file"
  public static final int SVGZFilter_text = SVGFilter_text + 1; //"SVGZ file"
  public static final int PNGFilter_text =  SVGZFilter_text + 1; //"PNG file"
  /**
   * Placeholders such as {0} are positional arguments filled in by the caller. A translation may
   * move them within the sentence but must keep the same numbers.
   */
  public static final int ExportDiagramFileExists_text = PNGFilter_text + 1; //"File exists. Overwrite file \"{0}\"?"
  /**
   * Help topic ids like this one are kept as-is, not translated, so the lookup finds the same
   * topic in every language.
   */
  public static final int ExportDiagramDialog_help = ExportDiagramFileExists_text + 1; //"f1_mcomdexportdiagram_html".
  public static final int SVGComment_text = ExportDiagramDialog_help + 1; //"SVG publication of diagram \"{0}\"\\u from Oracle JDeveloper"
  public static final int CAN_NOT_CREATE_FILE = SVGComment_text + 1; //"Cannot create the new file \"{0}\". Please check the directory write permissions."
  public static final int CAN_NOT_OVERWRITE_FILE = CAN_NOT_CREATE_FILE + 1; //"Cannot overwrite the file \"{0}\". Please check the file write permissions."
  public static final int NAMESPACE_PAGE_TITLE = CAN_NOT_OVERWRITE_FILE + 1; //"Namespaces"
  public static final int NAMESPACE_LABEL = NAMESPACE_PAGE_TITLE + 1; //"Configure the namespaces for this schema."
  public static final int TARGET_NAMESPACE = NAMESPACE_LABEL + 1; //"Target Namespace:"
  public static final int TARGET_NAMESPACE_MNEMONIC = TARGET_NAMESPACE + 1; //"T"
  public static final int DEFAULT_NAMESPACE = TARGET_NAMESPACE_MNEMONIC + 1; //"Default Namespace:"
  public static final int DEFAULT_NAMESPACE_MNEMONIC = DEFAULT_NAMESPACE + 1; //"D"
  public static final int NAMESPACE_PREFIXES = DEFAULT_NAMESPACE_MNEMONIC + 1; //"Namespace Prefixes:"
  public static final int NAMESPACE_PREFIXES_MNEMONIC = NAMESPACE_PREFIXES + 1; //"N"
  public static final int PREFIX = NAMESPACE_PREFIXES_MNEMONIC + 1; //"Prefix"
  public static final int NAMESPACE = PREFIX + 1; //"Namespace"
  public static final int ADD_BUTTON_LABEL = NAMESPACE + 1; //"Add";
  public static final int ADD_BUTTON_MNEMONIC = ADD_BUTTON_LABEL + 1; //"A";
  public static final int REMOVE_BUTTON_LABEL = ADD_BUTTON_MNEMONIC + 1; //"Delete";
  public static final int REMOVE_BUTTON_MNEMONIC = REMOVE_BUTTON_LABEL + 1; //"R";
  public static final int NAMESPACE_ERROR = REMOVE_BUTTON_MNEMONIC + 1; //"Namespace Error"
  public static final int NO_TARGET_NAMESPACE_PREFIX = NAMESPACE_ERROR + 1; //"The target namespace needs to be assigned a prefix or set as the default namespace."
  public static final int NO_SCHEMA_NAMESPACE_PREFIX = NO_TARGET_NAMESPACE_PREFIX + 1; //"The XML Schema namespace needs to be assigned a prefix or set as the default namespace."
  public static final int NO_PREFIX = NO_SCHEMA_NAMESPACE_PREFIX + 1; //"The namespace {0} needs to be assigned a prefix."
  public static final int NO_NAMESPACE = NO_PREFIX + 1; //"The prefix {0} needs to be assigned a namespace."
  public static final int DUPLICATE_NAMESPACE = NO_NAMESPACE + 1; //"The prefix {0} has been defined more than once."
  /**
   * The whole text is two positional arguments joined by a colon. For example, arguments 0 and 5
   * render as "0:5", so there is nothing here to translate.
   */
  public static final int CARDINALITY_FORMAT = DUPLICATE_NAMESPACE + 1; //"{0}:{1}"
  public static final int UNSUPPORTED_VERSION = CARDINALITY_FORMAT + 1; //"This schema document uses a version of XML Schema which is not supported. This file can be edited in the Code Editor."
  public static final int WIZARD_TITLE = UNSUPPORTED_VERSION + 1; // "XML Schema";
  public static final int WIZARD_FILE_TYPE = WIZARD_TITLE + 1; //"XML Schema"
  public static final int WIZARD_ICON = WIZARD_FILE_TYPE + 1; //"images/xmlSchema.png"
  public static final int WIZARD_EXAMPLE_ELEMENT_NAME = WIZARD_ICON + 1; // "exampleElement";
  public static final int WIZARD_EXAMPLE_ELEMENT_ANNOTATION = WIZARD_EXAMPLE_ELEMENT_NAME + 1; //"Example element"
  /**
   * This label embeds its own mnemonic marker, written in parentheses after the Japanese text as
   * (&T), instead of using a separate _MNEMONIC entry.
   */
  public static final int TARGETNAMESPACE_LABEL = WIZARD_EXAMPLE_ELEMENT_ANNOTATION + 1; //"Target &Namespace:"
  public static final int PREFIX_LABEL = TARGETNAMESPACE_LABEL + 1; //"&Prefix:"
  public static final int SET_ATTRIBUTE_ERROR_TITLE = PREFIX_LABEL + 1; //"Modification Error"
  /**
   * Takes three arguments. The third is placed on its own line after the \n.
   */
  public static final int SET_ATTRIBUTE_ERROR_MESSAGE = SET_ATTRIBUTE_ERROR_TITLE + 1; //"Cannot set {0} to {1}.\n{2}"
  public static final int ATTRIBUTE_NAME_DUPLICATED = SET_ATTRIBUTE_ERROR_MESSAGE + 1; //"The attribute {0} is represented more than once."
  public static final int TYPE_NAME_DUPLICATED = ATTRIBUTE_NAME_DUPLICATED + 1; //"The type {0} is represented more than once."
  public static final int ELEMENT_NAME_DUPLICATED = TYPE_NAME_DUPLICATED + 1; //"The element {0} is represented more than once."
  public static final int ATTRIBUTE_REF_UNEXPECTED = ELEMENT_NAME_DUPLICATED + 1; //"An attribute reference cannot be displayed with the attribute {0}."
  public static final int DEFAULT = ATTRIBUTE_REF_UNEXPECTED + 1; //"<Default>"
  public static final int XML_SCHEMA_LABEL = DEFAULT + 1; //"XML Schema:"
  public static final int FINISH_PAGE_TITLE = XML_SCHEMA_LABEL + 1; //"XML Schema Document Description is Complete"
  public static final int FINISH_PAGE_TEXT = FINISH_PAGE_TITLE + 1; //"If you click Finish, your new XML schema will be added to the project."
  public static final int ERROR_GENERATING_SCHEMA = FINISH_PAGE_TEXT + 1; //"An error occurred during schema generation. Please fix the reported error(s) and then try again."
  public static final int ERROR_GENERATING_SCHEMA_TITLE = ERROR_GENERATING_SCHEMA + 1; //"Errors While Generating Schema"
  public static final int FILE_LOCATION = ERROR_GENERATING_SCHEMA_TITLE + 1; //"Location of file"
  public static final int CHOOSE_SCHEMA_FILE = FILE_LOCATION + 1; //"Indicate the schema file that will be generated."
  public static final int CHOOSE_XML_FILE = CHOOSE_SCHEMA_FILE + 1; //"Indicate the XML file that is used for the schema generation."
  public static final int DIRECTORY = CHOOSE_XML_FILE + 1; //"Directory"
  /**
   * BROWSE and BROWSE2 share the same Japanese label but carry different mnemonic letters, (&W)
   * and (&R), which is why they are separate entries.
   */
  public static final int BROWSE = DIRECTORY + 1; //"Browse"
  public static final int BROWSE2 = BROWSE + 1; //"Browse"
  public static final int XML_LOCATION = BROWSE2  + 1; // "XML Document Location";
  public static final int PREFERENCES = XML_LOCATION + 1; // "Preferences"
  public static final int GENERATE_ENUMERATIONS = PREFERENCES + 1; // "Generate Enumerations";
  public static final int SCHEMA_DIR_INVALID_TITLE = GENERATE_ENUMERATIONS + 1; //    "Invalid XML Schema Directory"
  public static final int SCHEMA_DIR_INVALID_MSG = SCHEMA_DIR_INVALID_TITLE + 1; //    "Please specify a valid directory path."
  public static final int SCHEMA_FILENAME_INVALID_TITLE = SCHEMA_DIR_INVALID_MSG + 1; //    "Invalid XML Schema Filename"
  public static final int SCHEMA_FILENAME_INVALID_MSG = SCHEMA_FILENAME_INVALID_TITLE + 1; //    "Please specify a valid filename."
  public static final int SCHEMA_FILE_EXISTS_MSG = SCHEMA_FILENAME_INVALID_MSG + 1; //    "XML Schema \"{0}\" already exists. Overwrite?"
  public static final int SCHEMA_FILE_EXISTS_TITLE = SCHEMA_FILE_EXISTS_MSG + 1; //    "Confirm Overwrite"
  public static final int SCHEMA_FILE_CANNOT_OVERWRITE = SCHEMA_FILE_EXISTS_TITLE + 1; //    "Cannot overwrite the schema file \"{0}\"."
  public static final int SCHEMA_FILE_CANNOT_OVERWRITE_TITLE = SCHEMA_FILE_CANNOT_OVERWRITE + 1; //    "Cannot Overwrite"
  public static final int SCHEMA_FILE_CANNOT_CREATE_TITLE = SCHEMA_FILE_CANNOT_OVERWRITE_TITLE + 1; //    "Cannot Create File"
  public static final int XML_FILE_NOT_VALID_TITLE = SCHEMA_FILE_CANNOT_CREATE_TITLE + 1; //    "Invalid File Path"
  public static final int XML_FILE_NOT_VALID_MSG = XML_FILE_NOT_VALID_TITLE + 1; //    "The XML File does not exist."
  public static final int WIZARD_TITLE2 = XML_FILE_NOT_VALID_MSG + 1; //  "Generate XML Schema From XML Document";
  public static final int WELCOME_WIZARD_TITLE = WIZARD_TITLE2 + 1; //     = "Create XML Schema from XML Document";
  public static final int WIZARD_DESCRIPTION = WELCOME_WIZARD_TITLE + 1; //   "This wizard generates a new XML Schema from an XML Document.\n\n" + "Click Next to continue."
  public static final int GALLERY_ITEM_DESCRIPTION = WIZARD_DESCRIPTION + 1; //  "Opens an XML Schema Creation Wizard that you can use to specify an " + "XML instance document for generating an XML Schema. To enable this option, you must select either a project or a file inside a project in the Application Navigator.";
  public static final int SCHEMA_FILE_ERROR = GALLERY_ITEM_DESCRIPTION + 1; //    "The schema file \"{0}\" could not be created. Either the file path is invalid or access is denied."
  public static final int ERROR_PARSING_XML = SCHEMA_FILE_ERROR + 1; // "Error While Parsing XML"
  public static final int XML_FILTER_DESC = ERROR_PARSING_XML + 1; // "XML File";
  public static final int LINE = XML_FILTER_DESC + 1; // "Line:";
  public static final int COLUMN = LINE + 1; // "Column:"
  public static final int ALL_FILES_FILTER_DESC = COLUMN + 1; // "All Files";
  /**
   * Kept as-is, like ExportDiagramDialog_help.
   */
  public static final int GenerateSchema_help = ALL_FILES_FILTER_DESC + 1; //  "f1_xsdgenerate_html"
  public static final int HEADER_DESCRIPTION = GenerateSchema_help + 1; // "Enter details for the new XML schema file to be generated."
  public static final int MUTUAL_EXCLUSIVE_ATTR_MESSAGE = HEADER_DESCRIPTION + 1; //"The attribute {0} cannot be displayed with the attribute {1}."
  public static final int MAXOCCURS_NOT_IN_RANGE_MESSAGE = MUTUAL_EXCLUSIVE_ATTR_MESSAGE + 1; //"The maxOccurs value must be greater than 0 (zero) or \"unbounded\"."
  /**
   * {0} is the upper limit printed in the message. For example, 5 gives a text saying minOccurs
   * must be a positive integer no greater than 5.
   */
  public static final int MINOCCURS_NOT_IN_RANGE_MESSAGE = MAXOCCURS_NOT_IN_RANGE_MESSAGE + 1; //"The minOccurs value must be a positive integer less than or equal to {0}."
  public static final int SCHEMA_CODE_ASSIST_TEXT = MINOCCURS_NOT_IN_RANGE_MESSAGE + 1; //"Code Assist"
  public static final int MAKE_GLOBAL = SCHEMA_CODE_ASSIST_TEXT + 1; // "Make Global"
  public static final int MAKE_TYPE_GLOBAL = MAKE_GLOBAL + 1; //"Convert to Global Type"
  public static final int GENERATE_XML_FROM_SCHEMA = MAKE_TYPE_GLOBAL + 1; //"Generate XML Document"
  public static final int SCHEMA_FIND = GENERATE_XML_FROM_SCHEMA + 1; //"Find Node"
  public static final int FIND_MATCH_CASE = SCHEMA_FIND + 1; //"Match Case"
  public static final int FIND_NEXT = FIND_MATCH_CASE + 1; //"Find Next"
  public static final int FIND_PREVIOUS = FIND_NEXT + 1; //"Find Previous"
  /**
   * The shortcut text in parentheses is part of the label and is kept unchanged in the Japanese
   * entry.
   */
  public static final int ZOOM_IN = FIND_PREVIOUS + 1; //"Zoom In (Ctrl-NumPad +)"
  public static final int ZOOM_OUT = ZOOM_IN + 1; //"Zoom Out (Ctrl-NumPad -)"
  public static final int ZOOM_TO_SELECTED = ZOOM_OUT + 1; // "Zoom to Selected"
  public static final int ZOOM_FIT_TO_WINDOW = ZOOM_TO_SELECTED + 1; //"Fit to Window"
  public static final int SCHEMA_HIDE_ALL_ATTR = ZOOM_FIT_TO_WINDOW + 1; //"Hide All Attributes"
  /**
   * This is the last key and works out to 140, so contents needs 141 entries. A new key is chained
   * from here, and its text goes at the end of the array.
   */
  public static final int SCHEMA_SHOW_ALL_ATTR = SCHEMA_HIDE_ALL_ATTR + 1; //"Show All Attributes"

  /**
   * Returns the shared static array itself, not a copy, so any change a caller makes to it would
   * be seen by every later lookup.
   */
  protected Object[] getContents()
  {
    return contents;
  }

  /**
  *  The content of this resource bundle.
  */
  private static final Object[] contents =
    {
      "設計",   // 0 XML_SCHEMA_EDITOR = 0; "設計"
      "images/xmlSchema.png",   //1 XML_SCHEMA_EDITOR_ICON
      "M", //2 XML_SCHEMA_EDITOR_MNEMONIC = 2; "M";
      "設計", // 3 XML_SCHEMA_EXPLORER
      "images/xmlSchema.png", // 4 XML_SCHEMA_ICON
      "XMLスキーマ・ドキュメント", // 5 XML_SCHEMA_DOCUMENT
      "スキーマの編集", //6 LAYOUT_NAME
      "images/sequence.gif",  // 7 SEQUENCE_IMAGE
      "images/choice.gif",  // 8 CHOICE_IMAGE
      "images/all.gif",  // 9 ALL_IMAGE
      "属性の変更", // 10 ATTRIBUTE_CHANGE
      "タイプの変更", // 11  TYPE_CHANGE
      "ベース・タイプの変更",  // 12 BASE_TYPE_CHANGE
      "導出の変更", // 13 DERIVATION_CHANGE
      "images/optional.gif",  //14 OPTIONAL_ICON
      "images/required.gif",  // 15 REQUIRED_ICON
      "images/prohibited.gif",  // 16 PROHIBITED_ICON
      "images/reference.png", // 17 REFERENCE_ICON
      "images/anyattribute.gif",  // 18 ANY_ATTRIBUTE_ICON
      "参照の切替え", //  19 TOGGLE_REFERENCE
      "images/reference.png", // 20  TOGGLE_REFERENCE_ICON
      "F", // 21 TOGGLE_REFERENCE_MNEMONIC
      "タイプの設定", //22  SET_TYPE
      "ベース・タイプの設定",  // 23  SET_BASE_TYPE
      "アイテム・タイプの設定",  // 24  SET_ITEM_TYPE
      "タイプ", // 25  TYPE
      "拡張", // 26  EXTENDS
      "制限", // 27  RESTRICTS
      "スキーマが無効です。コード・エディタを使用して構文エラーをすべて修正してから、ビジュアル・エディタに戻ってください。", //INVALID_DOCUMENT
      "未解決の参照またはタイプ。",  //UNRESOLVED_REF_TYPE  "未解決の参照またはタイプ。"
      "注釈の編集...", //EDIT_ANNOTATION  "注釈の編集..."
      "注釈の編集", //  EDIT_ANNOTATION_TRANSACTION_NAME  "注釈の編集"
      "注釈", // ANNOTATION_PAGE_TITLE  "注釈"
      "注釈テキストを次に入力:",  // ANNOTATION_LABEL
      "E",  //ANNOTATION_LABEL_MNEMONIC
      "ダイアグラムの公開...", //PUBLISH_DIAGRAM  "ダイアグラムの公開..."
      "サブツリーの公開...", //PUBLISH_SUBTREE  "サブツリーの公開..."
      "ダイアグラムの公開", //PUBLISH_DIAGRAM_DIALOG_TITLE  "ダイアグラムの公開"
      "サブツリーの公開", //PUBLISH_SUBTREE_DIALOG_TITLE  "サブツリーの公開"
      "ネームスペースの編集...", //EDIT_NAMESPACES
      "ネームスペースの編集", //EDIT_NAMESPACES_TRANSACTION_NAME
      "多数のページを持つダイアグラムを公開しようとしています。PNGまたはJPEGを選択する場合、このプロセスには\"{0}\"MB以上のメモリーを必要とします。かわりにSVGまたはSVGZを使用して公開する場合、より小さなメモリーのファイルでプロセスを実行できる可能性があります。", // PUBLISH_DIAGRAM_TOO_BIG
      "JPEGファイル", // JPGFilter_text
      "SVGファイル", // SVGFilter_text
      "SVGZファイル", // SVGZFilter_text
      "PNGファイル", // PNGFilter_text
      "ファイルが存在します。ファイル\"{0}\"を上書きしますか。", // ExportDiagramFileExists_text
      "f1_mcomdexportdiagram_html", // ExportDiagramDialog_help
      "Oracle JDeveloperからのダイアグラム\"{0}\"のSVG公開", // SVGComment_text
      "新規ファイル\"{0}\"を作成できませんでした。ディレクトリの書込み権限を確認してください。", // CAN_NOT_CREATE_FILE
      "ファイル\"{0}\"を上書きできませんでした。ファイルの書込み権限を確認してください。", // CAN_NOT_OVERWRITE_FILE
      "ネームスペース", // NAMESPACE_PAGE_TITLE
      "このスキーマのネームスペースを構成します。", // NAMESPACE_LABEL
      "ターゲット・ネームスペース:", // TARGET_NAMESPACE
      "T",  //TARGET_NAMESPACE_MNEMONIC
      "デフォルト・ネームスペース:", // DEFAULT_NAMESPACE
      "D", //DEFAULT_NAMESPACE_MNEMONIC
      "ネームスペース接頭辞:", // NAMESPACE_PREFIXES
      "N", //NAMESPACE_PREFIXES_MNEMONIC
      "接頭辞", // PREFIX
      "ネームスペース", // NAMESPACE
      "追加", // ADD_BUTTON_LABEL
      "A", //ADD_BUTTON_MNEMONIC
      "削除", // REMOVE_BUTTON_LABEL
      "R", //REMOVE_BUTTON_MNEMONIC
      "ネームスペース・エラー", //NAMESPACE_ERROR
      "ターゲット・ネームスペースは、接頭辞を割り当てるか、デフォルト・ネームスペースとして設定する必要があります。", //NO_TARGET_NAMESPACE_PREFIX
      "XMLスキーマ・ネームスペースは、接頭辞を割り当てるか、デフォルト・ネームスペースとして設定する必要があります。", //NO_SCHEMA_NAMESPACE_PREFIX
      "ネームスペース\"{0}\"に接頭辞を指定する必要があります", //NO_PREFIX
      "接頭辞\"{0}\"にネームスペースを指定する必要があります", //NO_NAMESPACE
      "接頭辞\"{0}\"を2回以上定義することはできません。", // DUPLICATE_NAMESPACE
      "{0}:{1}", // CARDINALITY_FORMAT = "{0}:{1}";
      "このドキュメントで使用されているバージョンのXMLスキーマはサポートされていません。コード・エディタを使用してこのファイルを編集することは可能です。", // UNSUPPORTED_VERSION
      "XMLスキーマ", //WIZARD_TITLE
      "XMLスキーマ", //WIZARD_FILE_TYPE
      "images/xmlSchema.png", //WIZARD_ICON
      "exampleElement", //WIZARD_EXAMPLE_ELEMENT_NAME
      "サンプル要素", //WIZARD_EXAMPLE_ELEMENT_ANNOTATION
      "ターゲット・ネームスペース(&T):", // TARGETNAMESPACE_LABEL
      "接頭辞(&P):", // PREFIX_LABEL
      "{0}の変更中のエラー", // SET_ATTRIBUTE_ERROR_TITLE
      "{0}を{1}に設定できませんでした。\n{2}", // SET_ATTRIBUTE_ERROR_MESSAGE
      "属性{0}は複数回表示されます", // ATTRIBUTE_NAME_DUPLICATED
      "タイプ{0}は複数回表示されます", // TYPE_NAME_DUPLICATED
      "要素{0}は複数回表示されます", // ELEMENT_NAME_DUPLICATED
      "属性参照は属性{0}とともに表示できません", // ATTRIBUTE_REF_UNEXPECTED
      "<デフォルト>", // DEFAULT
      "XMLスキーマ(&S):", // XML_SCHEMA_LABEL
      "XMLスキーマ・ドキュメントの記述が終了しました。", //FINISH_PAGE_TITLE
      "「終了」をクリックすると、新しいXMLスキーマがプロジェクトに追加されます。", //FINISH_PAGE_TEXT
      "スキーマの生成中にエラーが発生しました。レポートされたエラーを修正して再試行してください。", //ERROR_GENERATING_SCHEMA
      "スキーマ生成中のエラー", //ERROR_GENERATING_SCHEMA_TITLE
      "ファイルの場所", // FILE_LOCATION = "ファイルの場所";
      "作成するスキーマ・ファイルを選択します。", // CHOOSE_SCHEMA_FILE = "作成するスキーマ・ファイルを選択します。";
      "スキーマの生成に使用するXMLファイルを選択します。", // CHOOSE_XML_FILE = "スキーマの生成に使用するXMLファイルを選択します。";
      "ディレクトリ(&D):", //DIRECTORY
      "参照(&W)...", //BROWSE
      "参照(&R)...", //BROWSE2
      "XMLドキュメント(&M):", //XML_LOCATION
      "プリファレンス", //PREFERENCES
      "列挙の生成(&E)", //GENERATE_ENUMERATIONS
      "無効なスキーマ・ディレクトリ", //SCHEMA_DIR_INVALID_TITLE
      "有効なディレクトリ・パスを指定してください。", //SCHEMA_DIR_INVALID_MSG
      "無効なスキーマ・ファイル名", //SCHEMA_FILENAME_INVALID_TITLE
      "有効なファイル名を指定してください。", // SCHEMA_FILENAME_INVALID_MSG
      "XMLスキーマ\"{0}\"が存在します。上書きしますか。", //SCHEMA_FILE_EXISTS_MSG
      "上書きの確認", //SCHEMA_FILE_EXISTS_TITLE
      "スキーマ・ファイル\"{0}\"を上書きできません。", // SCHEMA_FILE_CANNOT_OVERWRITE
      "上書き不可", //SCHEMA_FILE_CANNOT_OVERWRITE_TITLE
      "ファイル作成不可", //SCHEMA_FILE_CANNOT_CREATE_TITLE
      "無効なファイル・パス", // XML_FILE_NOT_VALID_TITLE
      "XMLファイルが存在しません。", //XML_FILE_NOT_VALID_MSG
      "XMLドキュメントからのXMLスキーマ", //WIZARD_TITLE2
      "XMLドキュメントからXMLスキーマ作成", //WELCOME_WIZARD_TITLE
      "このウィザードでは、新規のXMLスキーマをXMLドキュメントに基づいて作成できます。\n\n「次へ」をクリックして続行します。", //WIZARD_DESCRIPTION
      "XMLドキュメントからXMLスキーマの作成ウィザードを開き、XMLスキーマを生成するために使用するXMLドキュメントを選択します。\n\nこのオプションを有効にするには、アプリケーション・ナビゲータでプロジェクトまたはプロジェクト内のファイルを選択する必要があります。", //GALLERY_ITEM_DESCRIPTION
      "スキーマ・ファイル\"{0}\"の作成中にエラーが発生しました。ファイル・パスが無効か、アクセスが拒否されています。", // SCHEMA_FILE_ERROR
      "XMLの解析中にエラーが発生しました", // ERROR_PARSING_XML
      "XMLファイル", // XML_FILTER_DESC
      "行:", // LINE
      "列:", // COLUMN
      "すべてのファイル", // ALL_FILES_FILTER_DESC
      "f1_xsdgenerate_html", // GenerateSchema_help
      "新規スキーマ・ファイルを生成するための詳細を入力します。", //HEADER_DESCRIPTION
      "属性{0}は属性{1}とともに表示できません。", // MUTUAL_EXCLUSIVE_ATTR_MESSAGE
      "maxOccursの値は、0(ゼロ)より大きいか\"unbounded\"である必要があります", // MAXOCCURS_NOT_IN_RANGE_MESSAGE
      "minOccursの値は正の整数であり、{0}以下である必要があります", // MINOCCURS_NOT_IN_RANGE_MESSAGE
      "コード・アシスト", //SCHEMA_CODE_ASSIST_TEXT
      "グローバル化", //MAKE_GLOBAL
      "グローバル・タイプに変換", // MAKE_TYPE_GLOBAL
      "XMLドキュメントの生成", //GENERATE_XML_FROM_SCHEMA
      "ノード検索", //SCHEMA_FIND
      "大/小文字の区別", //FIND_MATCH_CASE
      "次を検索", //FIND_NEXT
      "前を検索", //FIND_PREVIOUS
      "ズーム・イン(Ctrl-NumPad +)", //ZOOM_IN
      "ズーム・アウト(Ctrl-NumPad -)", //ZOOM_OUT
      "選択領域のズーム", //ZOOM_TO_SELECTED
      "ウィンドウに合せる", //ZOOM_FIT_TO_WINDOW
      "すべての属性の非表示", //SCHEMA_HIDE_ALL_ATTR
      "すべての属性の表示", //SCHEMA_SHOW_ALL_ATTR
    };
}
