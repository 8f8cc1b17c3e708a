/*
 * Supplies the display strings, mnemonic letters, message templates and image paths used by the
 * XML schema editor, diagram publishing and the schema-from-XML wizard. Callers pass one of the
 * int constants to a static accessor. Each accessor forwards to a single shared bundle that
 * BundleLoader creates when the class is initialized. The constants are positions in the contents
 * array, so the numbering must stay in step with the order of its entries. Entries holding
 * {0}-style placeholders are templates meant for the format overloads. Single-letter entries are
 * meant for getChar or getMnemonic.
 */
package oracle.jdevimpl.xml.schema.resource;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * This class extends ArrayResourceBundle for the XmlSchema package
 */
public final class XmlSchemaArb extends ArrayResourceBundle
{
    /**
     * Looked up once, during class initialization, by this class's fully qualified name through
     * its own class loader, and cast to ArrayResourceBundle. Every static accessor below reads
     * through this one shared object, so no caller needs an instance of its own.
     */
    private static final ArrayResourceBundle resources =
        (ArrayResourceBundle) BundleLoader.getBundle(XmlSchemaArb.class.getName(), XmlSchemaArb.class.getClassLoader());

    /**
     * Each key equals the index of the contents entry carrying its name; for example,
     * NAMESPACE_ERROR is 65 and sits at the entry tagged 65. A new key has to be appended at the
     * end with its entry appended at the same position. If an entry were inserted in the middle,
     * every later entry would stop lining up with its constant.
     */
    public static final int XML_SCHEMA_EDITOR = 0;
    public static final int XML_SCHEMA_EDITOR_ICON = 1;
    public static final int XML_SCHEMA_EDITOR_MNEMONIC = 2;
    public static final int XML_SCHEMA_EXPLORER = 3;
    public static final int XML_SCHEMA_ICON = 4;
    public static final int XML_SCHEMA_DOCUMENT = 5;
    public static final int LAYOUT_NAME = 6;
    public static final int SEQUENCE_IMAGE = 7;
    public static final int CHOICE_IMAGE = 8;
    public static final int ALL_IMAGE = 9;
    public static final int ATTRIBUTE_CHANGE = 10;
    public static final int TYPE_CHANGE = 11;
    public static final int BASE_TYPE_CHANGE = 12;
    public static final int DERIVATION_CHANGE = 13;
    public static final int OPTIONAL_ICON = 14;
    public static final int REQUIRED_ICON = 15;
    /**
     * The matching entry has one placeholder, an estimated memory figure in megabytes, so it is
     * filled through the single-argument format overload.
     */
    public static final int PROHIBITED_ICON = 16;
    public static final int REFERENCE_ICON = 17;
    public static final int ANY_ATTRIBUTE_ICON = 18;
    public static final int TOGGLE_REFERENCE = 19;
    public static final int TOGGLE_REFERENCE_ICON = 20;
    public static final int TOGGLE_REFERENCE_MNEMONIC = 21;
    public static final int SET_TYPE = 22;
    public static final int SET_BASE_TYPE = 23;
    public static final int SET_ITEM_TYPE = 24;
    public static final int TYPE = 25;
    public static final int EXTENDS = 26;
    public static final int RESTRICTS = 27;
    public static final int INVALID_DOCUMENT = 28;
    public static final int UNRESOLVED_REF_TYPE = 29;
    public static final int EDIT_ANNOTATION = 30;
    public static final int EDIT_ANNOTATION_TRANSACTION_NAME = 31;
    public static final int ANNOTATION_PAGE_TITLE = 32;
    public static final int ANNOTATION_LABEL = 33;
    public static final int ANNOTATION_LABEL_MNEMONIC = 34;
    public static final int PUBLISH_DIAGRAM = 35;
    public static final int PUBLISH_SUBTREE = 36;
    public static final int PUBLISH_DIAGRAM_DIALOG_TITLE = 37;
    public static final int PUBLISH_SUBTREE_DIALOG_TITLE = 38;
	/**
	 * From this key on, most contents tags carry only a name and no index, so a position has to be
	 * counted. EDIT_NAMESPACES is 39 because the tagged entries 0 to 38 come before it, and the
	 * next numbered tag, 65, confirms the count.
	 */
	public static final int EDIT_NAMESPACES = 39;
	public static final int EDIT_NAMESPACES_TRANSACTION_NAME = 40;
	public static final int PUBLISH_DIAGRAM_TOO_BIG = 41;
	public static final int JPGFilter_text = 42;
	public static final int SVGFilter_text = 43;
	public static final int SVGZFilter_text = 44;
	public static final int PNGFilter_text = 45;
	/**
	 * The entry quotes a single placeholder, the file name being asked about.
	 */
	public static final int ExportDiagramFileExists_text = 46;
	/**
	 * This entry and GenerateSchema_help (122) hold identifier-style values rather than sentences
	 * shown to the user.
	 */
	public static final int ExportDiagramDialog_help = 47;
	public static final int SVGComment_text = 48;
	public static final int CAN_NOT_CREATE_FILE = 49;
	public static final int CAN_NOT_OVERWRITE_FILE = 50;
    public static final int NAMESPACE_PAGE_TITLE = 51;
    public static final int NAMESPACE_LABEL = 52;
    public static final int TARGET_NAMESPACE = 53;
    public static final int TARGET_NAMESPACE_MNEMONIC = 54;
    public static final int DEFAULT_NAMESPACE = 55;
    public static final int DEFAULT_NAMESPACE_MNEMONIC = 56;
    public static final int NAMESPACE_PREFIXES = 57;
    public static final int NAMESPACE_PREFIXES_MNEMONIC = 58;
    public static final int PREFIX = 59;
    public static final int NAMESPACE = 60;
    public static final int ADD_BUTTON_LABEL = 61;
    public static final int ADD_BUTTON_MNEMONIC = 62;
    public static final int REMOVE_BUTTON_LABEL = 63;
    public static final int REMOVE_BUTTON_MNEMONIC = 64;
    public static final int NAMESPACE_ERROR = 65;
    public static final int NO_TARGET_NAMESPACE_PREFIX = 66;
    public static final int NO_SCHEMA_NAMESPACE_PREFIX = 67;
    public static final int NO_PREFIX = 68;
    public static final int NO_NAMESPACE = 69;
    public static final int DUPLICATE_NAMESPACE = 70;
    /**
     * The entry is just "{0}:{1}", joining two values with a colon. For example, filling {0} with
     * 1 and {1} with unbounded gives 1:unbounded.
     */
    public static final int CARDINALITY_FORMAT = 71;
    public static final int UNSUPPORTED_VERSION = 72;
    public static final int WIZARD_TITLE = 73;
    public static final int WIZARD_FILE_TYPE = 74;
    public static final int WIZARD_ICON = 75;
    public static final int WIZARD_EXAMPLE_ELEMENT_NAME = 76;
    public static final int WIZARD_EXAMPLE_ELEMENT_ANNOTATION = 77;
    public static final int TARGETNAMESPACE_LABEL = 78;
    public static final int PREFIX_LABEL = 79;
    public static final int SET_ATTRIBUTE_ERROR_TITLE = 80;
    /**
     * The matching template fills {0} with a name and {1} with a value, then puts {2} on a new
     * line after a newline character. It therefore needs three arguments, while its title at 80
     * takes only one.
     */
    public static final int SET_ATTRIBUTE_ERROR_MESSAGE = 81;
    public static final int ATTRIBUTE_NAME_DUPLICATED = 82;
    public static final int TYPE_NAME_DUPLICATED = 83;
    public static final int ELEMENT_NAME_DUPLICATED = 84;
    public static final int ATTRIBUTE_REF_UNEXPECTED = 85;
    public static final int DEFAULT = 86;
    public static final int XML_SCHEMA_LABEL = 87;
    public static final int FINISH_PAGE_TITLE = 88;
    public static final int FINISH_PAGE_TEXT = 89;
    public static final int ERROR_GENERATING_SCHEMA = 90;
    public static final int ERROR_GENERATING_SCHEMA_TITLE = 91;
    public static final int FILE_LOCATION = 92;
    public static final int CHOOSE_SCHEMA_FILE = 93;
    public static final int CHOOSE_XML_FILE = 94;
    public static final int DIRECTORY = 95;
    public static final int BROWSE = 96;
    public static final int BROWSE2 = 97;
    public static final int XML_LOCATION = 98;
    public static final int PREFERENCES = 99;
    public static final int GENERATE_ENUMERATIONS = 100;
    public static final int SCHEMA_DIR_INVALID_TITLE = 101;
    public static final int SCHEMA_DIR_INVALID_MSG = 102;
    public static final int SCHEMA_FILENAME_INVALID_TITLE = 103;
    public static final int SCHEMA_FILENAME_INVALID_MSG = 104;
    public static final int SCHEMA_FILE_EXISTS_MSG = 105;
    public static final int SCHEMA_FILE_EXISTS_TITLE = 106;
    public static final int SCHEMA_FILE_CANNOT_OVERWRITE = 107;
    public static final int SCHEMA_FILE_CANNOT_OVERWRITE_TITLE = 108;
    public static final int SCHEMA_FILE_CANNOT_CREATE_TITLE = 109;
    public static final int XML_FILE_NOT_VALID_TITLE = 110;
    public static final int XML_FILE_NOT_VALID_MSG = 111;
    public static final int WIZARD_TITLE2 = 112;
    public static final int WELCOME_WIZARD_TITLE = 113;
    public static final int WIZARD_DESCRIPTION = 114;
    public static final int GALLERY_ITEM_DESCRIPTION = 115;
    public static final int SCHEMA_FILE_ERROR = 116;
    public static final int ERROR_PARSING_XML = 117;
    public static final int XML_FILTER_DESC = 118;
    public static final int LINE = 119;
    public static final int COLUMN = 120;
    public static final int ALL_FILES_FILTER_DESC = 121;
    public static final int GenerateSchema_help = 122;
    public static final int HEADER_DESCRIPTION = 123;
    public static final int MUTUAL_EXCLUSIVE_ATTR_MESSAGE = 124;
    /**
     * The maxOccurs message has no placeholder and can be read with getString. The minOccurs
     * message at 126 carries the upper bound in {0}, so it needs format with one argument.
     */
    public static final int MAXOCCURS_NOT_IN_RANGE_MESSAGE = 125;
    public static final int MINOCCURS_NOT_IN_RANGE_MESSAGE = 126;
    public static final int SCHEMA_CODE_ASSIST_TEXT = 127;
    public static final int MAKE_GLOBAL = 128;
    public static final int MAKE_TYPE_GLOBAL = 129;
    public static final int GENERATE_XML_FROM_SCHEMA = 130;
    public static final int SCHEMA_FIND = 131;
    public static final int FIND_MATCH_CASE = 132;
    public static final int FIND_NEXT = 133;
    public static final int FIND_PREVIOUS = 134;
    /**
     * These labels include their keyboard shortcut text inside the string itself, so changing a
     * shortcut means editing the text here.
     */
    public static final int ZOOM_IN = 135;
    public static final int ZOOM_OUT = 136;
    public static final int ZOOM_TO_SELECTED = 137;
    public static final int ZOOM_FIT_TO_WINDOW = 138;
    public static final int SCHEMA_HIDE_ALL_ATTR = 139;
    public static final int SCHEMA_SHOW_ALL_ATTR = 140;

    /**
     * Returns the shared bundle loaded at class initialization; it does not create a new one on
     * each call.
     */
    public static final ArrayResourceBundle getInstance()
    {
        return resources;
    }

    /**
     * Returns the static contents array itself, not a copy. The key constants above are indexes
     * into this array, so every instance sees the same table.
     */
    protected Object[] getContents()
    {
        return contents;
    }

    /**
     * Returns a string for the given key.
     * @param key
     * @return The string.
     */
    public static String getString(int key)
    {
        // Delegates to the shared bundle. The key should be one of the constants above, which run
        // from 0 to 140. Template entries come back with their {n} placeholders unfilled.
        return resources.getStringImpl(key);
    }

    /**
     * Returns a char for the given key.
     * @param key
     * @return The char.
     */
    public static char getChar(int key)
    {
        // Meant for single-letter entries such as XML_SCHEMA_EDITOR_MNEMONIC, whose value is "M".
        return resources.getCharImpl(key);
    }

    /**
     * Returns an Integer for the given key.
     * @param key
     * @return The Integer.
     */
    public static Integer getInteger(int key)
    {
        // Delegates to the shared bundle's integer lookup for the given key.
        return resources.getIntegerImpl(key);
    }

    /**
     * Position is the contract: entry n answers key n, and the 141 entries match keys 0 to 140.
     * Path entries such as "images/xmlSchema.png" are read through getIcon or getImage. Entries
     * with {n} placeholders are read through format. Tags written inside entries are labels only,
     * so they are not checked against the constants.
     */
    private static final Object[] contents =
    {
        /* 0 XML_SCHEMA_EDITOR */   "Design",
        /* 1 XML_SCHEMA_EDITOR_ICON */ "images/xmlSchema.png",
        /* 2 XML_SCHEMA_EDITOR_MNEMONIC */ "M",
        /* 3 XML_SCHEMA_EXPLORER */ "Design",
        /* 4 XML_SCHEMA_ICON */ "images/xmlSchema.png",
        /* 5 XML_SCHEMA_DOCUMENT */ "XML Schema Document",
        /* 6 LAYOUT_NAME */ "Schema Editing",
        /* 7 SEQUENCE_IMAGE */ "images/sequence.gif",
        /* 8 CHOICE_IMAGE */ "images/choice.gif",
        /* 9 ALL_IMAGE */ "images/all.gif",
        /* 10 ATTRIBUTE_CHANGE */ "Attribute change",
        /* 11 TYPE_CHANGE */    "Change Type",
        /* 12 BASE_TYPE_CHANGE */ "Change Base Type",
        /* 13 DERIVATION_CHANGE */ "Change Derivation",
        /* 14 OPTIONAL_ICON */  "images/optional.gif",
        /* 15 REQUIRED_ICON */  "images/required.gif",
        /* 16 PROHIBITED_ICON */ "images/prohibited.gif",
        /* 17 REFERENCE_ICON */ "images/reference.png",
        /* 18 ANY_ATTRIBUTE_ICON */ "images/anyattribute.gif",
        /* 19 TOGGLE_REFERENCE */ "Toggle Reference",
        /* 20 TOGGLE_REFERENCE_ICON */ "images/reference.png",
        /* 21 TOGGLE_REFERENCE_MNEMONIC */ "F",
        /* 22 SET_TYPE */ "Set Type",
        /* 23 SET_BASE_TYPE */ "Set Base Type",
        /* 24 SET_ITEM_TYPE */ "Set Item Type",

        /* 25 TYPE */           "type",
        /* 26 EXTENDS */        "extends",
        /* 27 RESTRICTS */      "restricts",

        /* 28 INVALID_DOCUMENT */   "The schema is invalid.  Please use the code editor to correct any syntax problems, then return to the visual editor.",
        /* 29 UNRESOLVED_REF_TYPE */  "Unresolved Reference or type.",
        /* 30 EDIT_ANNOTATION */    "Edit Annotation...",
        /* 31 EDIT_ANNOTATION_TRANSACTION_NAME */  "Edit Annotation",
        /* 32 ANNOTATION_PAGE_TITLE */  "Annotation",
        /* 33 ANNOTATION_LABEL */   "Enter the annotation text below:",
        /* 34 ANNOTATION_LABEL_MNEMONIC */    "E",
        /* 35 PUBLISH_DIAGRAM */     "Publish Diagram...",
        /* 36 PUBLISH_SUBTREE */     "Publish Subtree...",
        /* 37 PUBLISH_DIAGRAM_DIALOG_TITLE */     "Publish Diagram",
        /* 38 PUBLISH_SUBTREE_DIALOG_TITLE */     "Publish Subtree",
		/*EDIT_NAMESPACES*/				"Edit Namespaces...",
		/*EDIT_NAMESPACES_TRANSACTION_NAME*/			"Edit Namespaces",
		/* PUBLISH_DIAGRAM_TOO_BIG */  "You are trying to publish a diagram that has a large number of pages. This process will take at least \"{0}\" MB of memory if you choose PNG or JPEG. You might find that you will get a smaller file if you publish using SVG or SVGZ instead.",
		/*JPEG FILTER*/			"JPEG Files",
		/*SVG FILTER*/			"SVG Files",
		/*SVGZ FILTER*/			"SVGZ Files",
		/*PNG FILTER*/          "PNG Files",
		/*File exists*/			"File exists, do you want to overwrite file \"{0}\"?",
		/*HELP_ID*/				"f1_mcomdexportdiagram_html",
		/*DESCRIPTION*/			"SVG Publish of diagram \"{0}\" from Oracle JDeveloper",
		/*CAN_NOT_CREATE_FILE*/	"Failed to create the new file \"{0}\". Please check the write permissions on the directory.",
		/*CAN_NOT_OVERWRITE_FILE*/	"Failed to overwrite the file \"{0}\". Please check the write permissions on the file.",
		/*NAMESPACE_PAGE_TITLE*/    "Namespaces",
		/*NAMESPACE_LABEL*/    "Configure the namespaces for this schema.",
		/*TARGET_NAMESPACE*/    "Target Namespace:",
		/*TARGET_NAMESPACE_MNEMONIC*/    "T",
		/*DEFAULT_NAMESPACE*/    "Default Namespace:",
		/*DEFAULT_NAMESPACE_MNEMONIC*/    "D",
		/*NAMESPACE_PREFIXES*/    "Namespace Prefixes:",
		/*NAMESPACE_PREFIXES_MNEMONIC*/    "N",
		/*PREFIX*/    "Prefix",
		/*NAMESPACE*/    "Namespace",
		/*ADD_BUTTON_LABEL*/    "Add",
		/*ADD_BUTTON_MNEMONIC*/    "A",
		/*REMOVE_BUTTON_LABEL*/    "Remove",
		/*REMOVE_BUTTON_MNEMONIC*/    "R",
		/*65 NAMESPACE_ERROR */    "Namespace Error",
		/*NO_TARGET_NAMESPACE_PREFIX*/    "The target namespace must have a prefix assigned to it, or be set as the default namespace.",
		/*NO_SCHEMA_NAMESPACE_PREFIX*/    "The XML Schema namespace must have a prefix assigned to it, or be set as the default namespace.",
		/*NO_PREFIX*/    "You must specify a prefix for namespace \"{0}\"",
		/*NO_NAMESPACE*/    "You must specify a namespace for prefix \"{0}\"",
		/*DUPLICATE_NAMESPACE*/    "Prefix \"{0}\" cannot be defined more than once.",
		/*CARDINALITY_FORMAT*/    "{0}:{1}",
		/*UNSUPPORTED_VERSION*/    "The version of XML Schema used by this document is not supported.  You may still use the code editor to edit this file.",
		/*73 WIZARD_TITLE*/  "XML Schema",
		/*WIZARD_FILE_TYPE*/ "XML Schema",
		/*WIZARD_ICON*/ "images/xmlSchema.png",
		/*WIZARD_EXAMPLE_ELEMENT_NAME*/ "exampleElement",
		/*WIZARD_EXAMPLE_ELEMENT_ANNOTATION*/ "A sample element",
		/*TARGETNAMESPACE_LABEL*/ "&Target Namespace:",
		/*PREFIX_LABEL*/ "&Prefix:",
		/*SET_ATTRIBUTE_ERROR_TITLE*/ "Error changing {0}",
		/*SET_ATTRIBUTE_ERROR_MESSAGE*/ "Could not set {0} to {1}.\n{2}",
		/*ATTRIBUTE_NAME_DUPLICATED*/ "Attribute {0} appears more than once",
		/*83 TYPE_NAME_DUPLICATED*/ "Type {0} appears more than once",
		/*ELEMENT_NAME_DUPLICATED*/ "Element {0} appears more than once",
		/*ATTRIBUTE_REF_UNEXPECTED*/ "Attribute ref can not appear with attribute {0}",
		/*DEFAULT*/ "<default>",
		/*XML_SCHEMA_LABEL*/ "XML &Schema:",
		/*FINISH_PAGE_TITLE*/ "You have finished describing your XML Schema Document.",
		/*FINISH_PAGE_TEXT*/ "When you click finish, a new XML Schema will be added to your project.",
		/*ERROR_GENERATING_SCHEMA*/ "An error has occured while generating the schema. Please correct the reported error and try again.",
		/*ERROR_GENERATING_SCHEMA_TITLE*/ "Error generating Schema",
		/*FILE_LOCATION*/ "File Location",
		/*93 CHOOSE_SCHEMA_FILE*/ "Choose a schema file to create.",
		/*CHOOSE_XML_FILE*/ "Choose the XML file used to generate the schema.",
		/*DIRECTORY*/ "&Directory:",
		/*BROWSE*/ "Bro&wse...",
		/*BROWSE2*/ "B&rowse...",
		/*XML_LOCATION*/ "X&ML Document:",
		/*PREFERENCES*/ "Preferences",
		/*GENERATE_ENUMERATIONS*/ "Generate &Enumerations",
		/*SCHEMA_DIR_INVALID_TITLE*/ "Schema directory invalid",
		/*SCHEMA_DIR_INVALID_MSG*/ "Please provide a valid directory path.",
		/*103 SCHEMA_FILENAME_INVALID_TITLE*/ "Schema filename invalid",
		/*SCHEMA_FILENAME_INVALID_MSG*/ "Please provide a valid file name.",
		/*SCHEMA_FILE_EXISTS_MSG*/ "The XML Schema \"{0}\" exists. Do you want to overwrite it?",
		/*SCHEMA_FILE_EXISTS_TITLE*/ "Confirm Overwrite",
		/*SCHEMA_FILE_CANNOT_OVERWRITE*/ "Cannot overwrite the Schema file \"{0}\".",
		/*SCHEMA_FILE_CANNOT_OVERWRITE_TITLE*/ "Cannot Overwrite",
		/*SCHEMA_FILE_CANNOT_CREATE_TITLE*/ "Cannot create file",
		/*XML_FILE_NOT_VALID_TITLE*/ "Invalid file path",
		/*XML_FILE_NOT_VALID_MSG*/ "XML file does not exist.",
		/*WIZARD_TITLE2*/ "XML Schema from XML Document",
		/*113 WELCOME_WIZARD_TITLE*/ "Create XML Schema from XML Document",
		/*WIZARD_DESCRIPTION*/ "This wizard will aid in the creation of a new XML Schema based on an XML Document.\n\nClick Next to continue.",
		/*GALLERY_ITEM_DESCRIPTION*/ "Opens the Create XML Schema from XML Document wizard, in which you choose an XML Document to use to generate an XML Schema.\n\nTo enable this option, you must select a project or a file within a project in the application navigator.",
		/*SCHEMA_FILE_ERROR*/ "Error creating the Schema file \"{0}\". Either the file path is invalid or access is denied.",
		/*ERROR_PARSING_XML*/ "Error while parsing XML",
		/*XML_FILTER_DESC*/ "XML Files",
		/*LINE*/ "Line:",
		/*COLUMN*/ "Column:",
		/*121 ALL_FILES_FILTER_DESC*/ "All Files",
		/*GenerateSchema_help*/  "f1_xsdgenerate_html",
		/*HEADER_DESCRIPTION*/ "Enter details for generating the new schema file.",
		/*MUTUAL_EXCLUSIVE_ATTR_MESSAGE*/ "Attribute {0} can not appear with attribute {1}",
		/*MAXOCCURS_NOT_IN_RANGE_MESSAGE */ "maxOccurs value must be greater than 0 or \"unbounded\"",
		/*MINOCCURS_NOT_IN_RANGE_MESSAGE*/ "minOccurs value must be positive integer and must be less than or equal to {0}",
		/*SCHEMA_CODE_ASSIST_TEXT*/    "Code Assist",
		/*MAKE_GLOBAL*/ "Make Global",
		/*MAKE_TYPE_GLOBAL*/ "Convert To Global Type",
		/*GENERATE_XML_FROM_SCHEMA*/ "Generate XML Document",
		/*SCHEMA_FIND*/ "Find Node",
		/*FIND_MATCH_CASE*/ "Match Case",
		/*FIND_NEXT*/ "Find next",
		/*FIND_PREVIOUS*/ "Find previous",
		/*ZOOM_IN*/ "Zoom In (Ctrl-NumPad +)",
		/*ZOOM_OUT*/ "Zoom Out (Ctrl-NumPad -)",
		/*ZOOM_TO_SELECTED*/ "Zoom to Selected",
		/*ZOOM_FIT_TO_WINDOW*/ "Fit to Window",
		/*SCHEMA_HIDE_ALL_ATTR*/ "Hide All Attributes",
		/*SCHEMA_SHOW_ALL_ATTR*/ "Show All Attributes"
    };


    /**
     * Returns a formatted string for the given key.
     * @param key
     * @param params
     * @return The formatted string.
     */
    public static String format(int key, Object[] params)
    {
        // Fills the template's placeholders by position, with params[0] going into {0}. This is
        // the overload to use when the argument count is not one, two or three.
        return resources.formatImpl(key, params);
    }

    /**
     * Returns a formatted string for the given key and parameter.
     * @param key
     * @param param1
     * @return The formatted string.
     */
    public static String format(int key, Object param1)
    {
        // Fills {0} only. For example, DUPLICATE_NAMESPACE with "xs" gives: Prefix "xs" cannot be
        // defined more than once.
        return resources.formatImpl(key, param1);
    }

    /**
     * Returns a formatted string for the given key.
     * @param key
     * @param param1
     * @param param2
     * @return The formatted string.
     */
    public static String format(int key, Object param1, Object param2)
    {
        // Fills {0} and {1}. For example, MUTUAL_EXCLUSIVE_ATTR_MESSAGE with "ref" and "name"
        // gives: Attribute ref can not appear with attribute name.
        return resources.formatImpl(key, param1, param2);
    }

    /**
     * Returns a formatted string for the given key.
     * @param key
     * @param param1
     * @param param2
     * @param param3
     * @return The formatted string.
     */
    public static String format(int key, Object param1, Object param2, Object param3)
    {
        // Fills {0}, {1} and {2}. SET_ATTRIBUTE_ERROR_MESSAGE is the one entry here with three
        // placeholders, and its third value lands on a line of its own.
        return resources.formatImpl(key, param1, param2, param3);
    }

    /**
     * Returns an Icon for the given key.
     * @param key
     * @return The Icon.
     */
    public static Icon getIcon(int key)
    {
        // Intended for keys whose entry is an image path, such as REFERENCE_ICON, which is
        // "images/reference.png". The path text is handed to the shared bundle's icon lookup.
        return resources.getIconImpl(key);
    }

    /**
     * Returns an Image for the given key.
     * @param key
     * @return The image.
     */
    public static Image getImage(int key)
    {
        // Intended for image-path keys such as SEQUENCE_IMAGE, CHOICE_IMAGE and ALL_IMAGE. Like
        // getIcon, it delegates to the shared bundle.
        return resources.getImageImpl(key);
    }

    /**
     * Returns a mnemonic for the given key.
     * @param key
     * @return The Mnemonic.
     */
    public static char getMnemonic(int key)
    {
        // Intended for the one-letter *_MNEMONIC entries; for example, ADD_BUTTON_MNEMONIC holds
        // "A" and REMOVE_BUTTON_MNEMONIC holds "R".
        return resources.getMnemonicImpl(key);
    }
}
