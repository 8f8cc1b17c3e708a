/*
 * Supplies the English display strings, one-letter mnemonics, image paths and help identifiers for
 * the schema designer, its annotation and namespace editors, diagram publishing and the
 * schema-generation wizard. Lookups go by position: each public int constant equals the index of
 * its entry in the contents array that getContents hands to the ArrayResourceBundle base. The
 * array holds 141 entries, indices 0 to 140, in exactly the order of the constants, so the two
 * lists must always be edited together. Some entries are patterns with {0}, {1} or {2}
 * placeholders that the caller fills.
 */
package oracle.jdevimpl.xml.schema.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Only getContents is overridden, and the class keeps no other state or lookup logic. Because it
 * is final, no subclass can change the table.
 */
public final class XmlSchemaArb_en extends ArrayResourceBundle {
    /**
     * Returns the shared static array itself rather than a copy, so a caller that stores into it
     * changes the text seen by every later lookup; treat the result as read-only.
     */
    protected Object[] getContents() {
        return contents;
    }

    // keys
    public static final int XML_SCHEMA_EDITOR = 0;
    /**
     * Entries ending in .png or .gif are relative image paths, not text. This one,
     * images/xmlSchema.png, is the same string stored at XML_SCHEMA_ICON (4) and WIZARD_ICON (75),
     * so editing one entry leaves the others unchanged.
     */
    public static final int XML_SCHEMA_EDITOR_ICON = 1;
    /**
     * Mnemonics in this part of the table are separate one-letter entries, here "M", while the
     * label at position 0, "Design", has no marker; later wizard labels instead embed an ampersand
     * before one letter.
     */
    public static final int XML_SCHEMA_EDITOR_MNEMONIC = 2;
    /**
     * Holds "Design", the same text as XML_SCHEMA_EDITOR but a separate entry, so the two can be
     * changed independently.
     */
    public static final int XML_SCHEMA_EXPLORER = 3;
    public static final int XML_SCHEMA_ICON = 4;
    public static final int XML_SCHEMA_DOCUMENT = 5;
    
    public static final int LAYOUT_NAME = 6;
    
    /**
     * The model-icon group mixes kinds: positions 7 to 9 and 14 to 18 are image paths, while 10 to
     * 13 are change descriptions such as "Change Type". The kind of an entry therefore cannot be
     * inferred from its neighbours.
     */
    public static final int SEQUENCE_IMAGE = 7;
    public static final int CHOICE_IMAGE = 8;
    public static final int ALL_IMAGE = 9;
    public static final int ATTRIBUTE_CHANGE = 10;
    public static final int TYPE_CHANGE = 11;
    public static final int BASE_TYPE_CHANGE = 12;
    public static final int DERIVATION_CHANGE = 13;
    public static final int OPTIONAL_ICON = 14;
    public static final int REQUIRED_ICON = 15;
    public static final int PROHIBITED_ICON = 16;
    public static final int REFERENCE_ICON = 17;
    public static final int ANY_ATTRIBUTE_ICON = 18;
    
    public static final int TOGGLE_REFERENCE = 19;
    /**
     * Stores images/reference.png, the same path as REFERENCE_ICON at 17.
     */
    public static final int TOGGLE_REFERENCE_ICON = 20;
    public static final int TOGGLE_REFERENCE_MNEMONIC = 21;
    
    public static final int SET_TYPE = 22;
    public static final int SET_BASE_TYPE = 23;
    public static final int SET_ITEM_TYPE = 24;
    
    /**
     * TYPE, EXTENDS and RESTRICTS hold the lower-case words "type", "extends" and "restricts" at
     * 25 to 27.
     */
    public static final int TYPE = 25;
    public static final int EXTENDS = 26;
    public static final int RESTRICTS = 27;
    
    // editor bundle    
    public static final int INVALID_DOCUMENT = 28;
    public static final int UNRESOLVED_REF_TYPE = 29;
    public static final int EDIT_ANNOTATION = 30;
    /**
     * EDIT_ANNOTATION (30) has a trailing ellipsis, "Edit Annotation...", while this transaction
     * name is the same text without it; EDIT_NAMESPACES at 39 and 40 follow the same pairing.
     */
    public static final int EDIT_ANNOTATION_TRANSACTION_NAME = 31;
    public static final int ANNOTATION_PAGE_TITLE = 32;    
    public static final int ANNOTATION_LABEL = 33;
    public static final int ANNOTATION_LABEL_MNEMONIC = 34;
    
    public static final int PUBLISH_DIAGRAM = 35;
    public static final int PUBLISH_SUBTREE = 36;
    public static final int PUBLISH_DIAGRAM_DIALOG_TITLE = 37;
    public static final int PUBLISH_SUBTREE_DIALOG_TITLE = 38;
    
    public static final int EDIT_NAMESPACES = 39;
    public static final int EDIT_NAMESPACES_TRANSACTION_NAME = 40;
    
    /**
     * Pattern with one placeholder: {0} is a memory figure written inside quotes before "MB", so
     * an argument of 120 yields at least "120" MB of memory.
     */
    public static final int PUBLISH_DIAGRAM_TOO_BIG = 41;
    
    public static final int JPGFilter_text = 42;
    public static final int SVGFilter_text = 43;
    public static final int SVGZFilter_text = 44;
    public static final int PNGFilter_text = 45;
    /**
     * The {0} argument is the file name, quoted in the question. In the array, this entry's
     * trailing comment describes the text instead of naming the constant, so its place is found by
     * counting to index 46.
     */
    public static final int ExportDiagramFileExists_text = 46;
    /**
     * Holds the identifier f1_mcomdexportdiagram_html rather than display text;
     * GenerateSchema_help at 122 has the same form.
     */
    public static final int ExportDiagramDialog_help = 47;
    /**
     * {0} takes the diagram name, which appears in quotes in the resulting text.
     */
    public static final int SVGComment_text = 48;
    
    /**
     * CAN_NOT_CREATE_FILE and CAN_NOT_OVERWRITE_FILE each take the file name as {0}. The first
     * asks the user to check directory permissions, the second file permissions.
     */
    public static final int CAN_NOT_CREATE_FILE = 49;
    public static final int CAN_NOT_OVERWRITE_FILE = 50;
    
    // NS editor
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
    /**
     * NO_TARGET_NAMESPACE_PREFIX and NO_SCHEMA_NAMESPACE_PREFIX take no arguments, whereas the
     * three messages after them each take one.
     */
    public static final int NO_TARGET_NAMESPACE_PREFIX = 66;
    public static final int NO_SCHEMA_NAMESPACE_PREFIX = 67;
    /**
     * {0} is the namespace that lacks a prefix; NO_NAMESPACE at 69 takes the prefix that lacks a
     * namespace.
     */
    public static final int NO_PREFIX = 68;
    public static final int NO_NAMESPACE = 69;
    /**
     * {0} is a prefix, not a namespace: passing "xs" gives Prefix "xs" cannot be defined more than
     * once.
     */
    public static final int DUPLICATE_NAMESPACE = 70;
    
    /**
     * "{0}:{1}" joins two arguments with a colon and nothing else, so arguments 1 and 5 give
     * "1:5".
     */
    public static final int CARDINALITY_FORMAT = 71;
    
    public static final int UNSUPPORTED_VERSION = 72;

    // wizard
    public static final int WIZARD_TITLE = 73;
    public static final int WIZARD_FILE_TYPE = 74;
    public static final int WIZARD_ICON = 75;
    /**
     * Holds "exampleElement", with "A sample element" at 77 as its companion text; the name has no
     * spaces, unlike the display labels around it.
     */
    public static final int WIZARD_EXAMPLE_ELEMENT_NAME = 76; 
    public static final int WIZARD_EXAMPLE_ELEMENT_ANNOTATION = 77; 
    /**
     * TARGETNAMESPACE_LABEL and PREFIX_LABEL embed an ampersand before one letter, "&Target
     * Namespace:" and "&Prefix:". TARGET_NAMESPACE (53) instead keeps its letter in a separate
     * entry (54).
     */
    public static final int TARGETNAMESPACE_LABEL = 78;
    public static final int PREFIX_LABEL = 79;
    
    // other    
    public static final int SET_ATTRIBUTE_ERROR_TITLE = 80;
    /**
     * Takes three arguments, and an embedded newline puts {2} on a line of its own: ("minOccurs",
     * "-1", "bad value") gives Could not set minOccurs to -1. followed by bad value on the next
     * line.
     */
    public static final int SET_ATTRIBUTE_ERROR_MESSAGE = 81;
    public static final int ATTRIBUTE_NAME_DUPLICATED = 82;
    public static final int TYPE_NAME_DUPLICATED = 83;
    public static final int ELEMENT_NAME_DUPLICATED = 84;
    public static final int ATTRIBUTE_REF_UNEXPECTED = 85;    
    /**
     * Holds "<default>", with its angle brackets as literal text.
     */
    public static final int DEFAULT = 86;
    
    /**
     * From here on, many entries in the array carry no trailing comment naming their constant, so
     * matching rests on position alone. This is index 87, "XML &Schema:", and FINISH_PAGE_TITLE is
     * the sentence after it.
     */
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
    /**
     * BROWSE and BROWSE2 differ only in where the ampersand sits, "Bro&wse..." against
     * "B&rowse...", so the two marked letters differ.
     */
    public static final int BROWSE2 = 97;
    public static final int XML_LOCATION = 98;
    public static final int PREFERENCES = 99;
    public static final int GENERATE_ENUMERATIONS = 100;
    public static final int SCHEMA_DIR_INVALID_TITLE = 101;
    public static final int SCHEMA_DIR_INVALID_MSG = 102;
    public static final int SCHEMA_FILENAME_INVALID_TITLE=103;
    public static final int SCHEMA_FILENAME_INVALID_MSG=104;
    /**
     * Unlike the neighbouring title-then-message pairs such as 101 and 102, the message here (105)
     * comes before its title (106). The array order follows these numbers, not a naming pattern.
     */
    public static final int SCHEMA_FILE_EXISTS_MSG=105;
    public static final int SCHEMA_FILE_EXISTS_TITLE = 106;
    public static final int SCHEMA_FILE_CANNOT_OVERWRITE = 107;
    public static final int SCHEMA_FILE_CANNOT_OVERWRITE_TITLE = 108;
    public static final int SCHEMA_FILE_CANNOT_CREATE_TITLE = 109;
    /**
     * The title "Invalid file path" pairs with the message "XML file does not exist." at 111.
     */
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
    
    
    /**
     * Takes two attribute names: ("ref", "name") gives Attribute ref can not appear with attribute
     * name.
     */
    public static final int MUTUAL_EXCLUSIVE_ATTR_MESSAGE = 124;
    /**
     * MAXOCCURS_NOT_IN_RANGE_MESSAGE takes no argument. MINOCCURS_NOT_IN_RANGE_MESSAGE takes the
     * upper bound as {0}, so 5 gives less than or equal to 5.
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
     * The shortcut hints in the zoom texts, such as (Ctrl-NumPad +), are literal characters of the
     * string, so they change only when the text here is edited.
     */
    public static final int ZOOM_IN=135;
    public static final int ZOOM_OUT=136;
    public static final int ZOOM_TO_SELECTED=137;
    public static final int ZOOM_FIT_TO_WINDOW=138;
    
    public static final int SCHEMA_HIDE_ALL_ATTR=139;
    /**
     * This is the last index, 140, and contents has 141 entries. A new key takes 141, and its text
     * must be appended after "Show All Attributes", or every lookup past the insertion point
     * returns the wrong string.
     */
    public static final int SCHEMA_SHOW_ALL_ATTR=140;
    

    // bundle contents
    private static final Object[] contents = {
        // XML Schema Editor
        "Design", // XML_SCHEMA_EDITOR
        "images/xmlSchema.png", // XML_SCHEMA_EDITOR_ICON
        "M", // XML_SCHEMA_EDITOR_MNEMONIC
        
        // Structure window layout name
        "Design", // XML_SCHEMA_EXPLORER

        // Project Node Icon
        "images/xmlSchema.png", // XML_SCHEMA_ICON
        "XML Schema Document", // XML_SCHEMA_DOCUMENT
        
        // Layouts
        "Schema Editing", // LAYOUT_NAME
        
        // Model Icons
        "images/sequence.gif", // SEQUENCE_IMAGE
        "images/choice.gif", // CHOICE_IMAGE
        "images/all.gif", // ALL_IMAGE
        "Attribute change", // ATTRIBUTE_CHANGE
        "Change Type", // TYPE_CHANGE
        "Change Base Type", // BASE_TYPE_CHANGE
        "Change Derivation", // DERIVATION_CHANGE
        "images/optional.gif", // OPTIONAL_ICON
        "images/required.gif", // REQUIRED_ICON
        "images/prohibited.gif", // PROHIBITED_ICON
        "images/reference.png", // REFERENCE_ICON
        "images/anyattribute.gif", // ANY_ATTRIBUTE_ICON       
        
        // Toggle reference action
        "Toggle Reference", // TOGGLE_REFERENCE
        "images/reference.png", // TOGGLE_REFERENCE_ICON
        "F", // TOGGLE_REFERENCE_MNEMONIC

        // Set type action
        "Set Type", // SET_TYPE
        "Set Base Type", // SET_BASE_TYPE
        "Set Item Type", // SET_ITEM_TYPE
        
        // Property labels
        "type", // TYPE
        "extends", // EXTENDS
        "restricts", // RESTRICTS

        "The schema is invalid.  Please use the code editor to correct any syntax problems, then return to the visual editor.", // INVALID_DOCUMENT
        "Unresolved Reference or type.", // UNRESOLVED_REF_TYPE
        
        // Edit Annotation
        "Edit Annotation...", // EDIT_ANNOTATION
        "Edit Annotation", // EDIT_ANNOTATION_TRANSACTION_NAME
        "Annotation", // ANNOTATION_PAGE_TITLE
        "Enter the annotation text below:", // ANNOTATION_LABEL
        "E", // ANNOTATION_LABEL_MNEMONIC
        
        // publishing
        "Publish Diagram...", // PUBLISH_DIAGRAM
        "Publish Subtree...", // PUBLISH_SUBTREE
        "Publish Diagram", // PUBLISH_DIAGRAM_DIALOG_TITLE
        "Publish Subtree", // PUBLISH_SUBTREE_DIALOG_TITLE
        
        // namespaces
        "Edit Namespaces...", // EDIT_NAMESPACES
        "Edit Namespaces", // EDIT_NAMESPACES_TRANSACTION_NAME
        
        // export dialog
        "You are trying to publish a diagram that has a large number of pages. This process will take at least \"{0}\" MB of memory if you choose PNG or JPEG. You might find that you will get a smaller file if you publish using SVG or SVGZ instead.", // PUBLISH_DIAGRAM_TOO_BIG
        
        "JPEG Files", //JPGFilter_text
        "SVG Files", //SVGFilter_text
        "SVGZ Files", //SVGZFilter_text
        "PNG Files", //PNGFilter_text
        "File exists, do you want to overwrite file \"{0}\"?", // text asking user if overwrite existing file
        "f1_mcomdexportdiagram_html", // ExportDiagramDialog_help
        "SVG Publish of diagram \"{0}\" from Oracle JDeveloper", // SVGComment_text
        
        "Failed to create the new file \"{0}\". Please check the write permissions on the directory.", // CAN_NOT_CREATE_FILE
        "Failed to overwrite the file \"{0}\". Please check the write permissions on the file.", // CAN_NOT_OVERWRITE_FILE

        // namespace editor
        "Namespaces", // NAMESPACE_PAGE_TITLE
        "Configure the namespaces for this schema.", ///NAMESPACE_LABEL
         
        "Target Namespace:", // TARGET_NAMESPACE
        "T", // TARGET_NAMESPACE_MNEMONIC
        "Default Namespace:", // DEFAULT_NAMESPACE
        "D", // DEFAULT_NAMESPACE_MNEMONIC
        "Namespace Prefixes:", // NAMESPACE_PREFIXES
        "N", // NAMESPACE_PREFIXES_MNEMONIC
        "Prefix", // PREFIX
        "Namespace", // NAMESPACE
        "Add", // ADD_BUTTON_LABEL
        "A", // ADD_BUTTON_MNEMONIC
        "Remove", // REMOVE_BUTTON_LABEL
        "R", // REMOVE_BUTTON_MNEMONIC

        // namespace validation messages
        "Namespace Error", // NAMESPACE_ERROR
        "The target namespace must have a prefix assigned to it, or be set as the default namespace.", // NO_TARGET_NAMESPACE_PREFIX
        "The XML Schema namespace must have a prefix assigned to it, or be set as the default namespace.", // NO_SCHEMA_NAMESPACE_PREFIX
        "You must specify a prefix for namespace \"{0}\"", // NO_PREFIX
        "You must specify a namespace for prefix \"{0}\"", // NO_NAMESPACE
        "Prefix \"{0}\" cannot be defined more than once.", // DUPLICATE_NAMESPACE

        // cardinality
        "{0}:{1}", // CARDINALITY_FORMAT 
        
        // versioning
        "The version of XML Schema used by this document is not supported.  You may still use the code editor to edit this file.", // UNSUPPORTED_VERSION      
        
        // wizard page
        "XML Schema", // WIZARD_TITLE
        "XML Schema", // WIZARD_FILE_TYPE
        "images/xmlSchema.png", // WIZARD_ICON
        "exampleElement", // WIZARD_EXAMPLE_ELEMENT_NAME
        "A sample element", // WIZARD_EXAMPLE_ELEMENT_ANNOTATION
        "&Target Namespace:", // TARGETNAMESPACE_LABEL
        "&Prefix:", // PREFIX_LABEL
        
        "Error changing {0}", //SET_ATTRIBUTE_ERROR_TITLE
        "Could not set {0} to {1}.\n{2}", // SET_ATTRIBUTE_ERROR_MESSAGE
        "Attribute {0} appears more than once", // ATTRIBUTE_NAME_DUPLICATED
        "Type {0} appears more than once", // TYPE_NAME_DUPLICATED
        "Element {0} appears more than once", // ELEMENT_NAME_DUPLICATED
        "Attribute ref can not appear with attribute {0}", //ATTRIBUTE_REF_UNEXPECTED
        "<default>", // DEFAULT
        "XML &Schema:",
        "You have finished describing your XML Schema Document.",
        "When you click finish, a new XML Schema will be added to your project.",
        "An error has occured while generating the schema. Please correct the reported error and try again.",
        "Error generating Schema",//ERROR_GENERATING_SCHEMA_TITLE
        "File Location", // FILE_LOCATION
        "Choose a schema file to create.",//CHOOSE_SCHEMA_FILE
        "Choose the XML file used to generate the schema.",
        "&Directory:",
        "Bro&wse...",
        "B&rowse...",
        "X&ML Document:",
        "Preferences",
        "Generate &Enumerations",
        "Schema directory invalid",//SCHEMA_DIR_INVALID_TITLE
        "Please provide a valid directory path.",//SCHEMA_DIR_INVALID_MSG
        "Schema filename invalid",
        "Please provide a valid file name.",
        "The XML Schema \"{0}\" exists. Do you want to overwrite it?",//SCHEMA_FILE_EXISTS_MSG
        "Confirm Overwrite",//SCHEMA_FILE_EXISTS_TITLE
        "Cannot overwrite the Schema file \"{0}\".",//SCHEMA_FILE_CANNOT_OVERWRITE
        "Cannot Overwrite", // Title for message about overwrite
        "Cannot create file",
        "Invalid file path",
        "XML file does not exist.",//XML_FILE_NOT_VALID_MSG
        "XML Schema from XML Document",//WIZARD_TITLE2
        "Create XML Schema from XML Document",
        "This wizard will aid in the creation of a new XML Schema based on an XML Document.\n\nClick Next to continue.",
        "Opens the Create XML Schema from XML Document wizard, in which you choose an XML Document to use to generate an XML Schema.\n\nTo enable this option, you must select a project or a file within a project in the application navigator.",
        "Error creating the Schema file \"{0}\". Either the file path is invalid or access is denied.",//SCHEMA_FILE_ERROR
        "Error while parsing XML",//ERROR_PARSING_XML
        "XML Files",//XML_FILTER_DESC
        "Line:",//LINE
        "Column:",//COLUMN
        "All Files",//ALL_FILES_FILTER_DESC
        "f1_xsdgenerate_html",//GenerateSchema_help
        "Enter details for generating the new schema file.", // HEADER_DESCRIPTION
        "Attribute {0} can not appear with attribute {1}",//MUTUAL_EXCLUSIVE_ATTR_MESSAGE
        "maxOccurs value must be greater than 0 or \"unbounded\"", // MAXOCCURS_NOT_IN_RANGE_MESSAGE
        "minOccurs value must be positive integer and must be less than or equal to {0}", // MINOCCURS_NOT_IN_RANGE_MESSAGE
        "Code Assist", // SCHEMA_CODE_ASSIST_TEXT
        "Make Global",//MAKE_GLOBAL
        "Convert To Global Type",//MAKE_TYPE_GLOBAL
        "Generate XML Document",//GENERATE_XML_FROM_SCHEMA
        "Find Node",//SCHEMA_FIND
        "Match Case",
        "Find next",
        "Find previous",
        "Zoom In (Ctrl-NumPad +)",
        "Zoom Out (Ctrl-NumPad -)",
        "Zoom to Selected",
        "Fit to Window",
        "Hide All Attributes",
        "Show All Attributes"
        
    };
}
