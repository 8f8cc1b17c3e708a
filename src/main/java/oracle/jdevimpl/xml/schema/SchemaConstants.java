/*
 * Constants shared by the schema classes. They hold the XML Schema namespace URI, the local names
 * of schema elements and attributes, and facet names. They also hold sets of invalid characters,
 * integer codes for kinds of global components and references, and string keys for groups of
 * references. Declared as an interface, so an implementing class can use the names unqualified.
 */
package oracle.jdevimpl.xml.schema;

import java.io.File;

/**
 * SchemaConstants
 *
 */
public interface SchemaConstants {

    /**
     * Namespace URI of XML Schema; the element names below are local names within it.
     */
    public static final String SCHEMA_NAMESPACE              = "http://www.w3.org/2001/XMLSchema";
    
    /**
     * Local names are case-sensitive and follow the Schema spelling exactly, e.g. "complexType"
     * with a capital T.
     */
    public static final String SCHEMA                        = "schema";
    public static final String SIMPLE_TYPE                   = "simpleType";
    public static final String COMPLEX_TYPE                  = "complexType";
    public static final String COMPLEX_CONTENT               = "complexContent";
    public static final String SIMPLE_CONTENT                = "simpleContent";
    public static final String ELEMENT                       = "element";

    /**
     * Compositor and model-group element names.
     */
    public static final String SEQUENCE                      = "sequence";
    public static final String CHOICE                        = "choice";
    public static final String GROUP                         = "group";

    /**
     * Element wildcard and the all compositor.
     */
    public static final String ANY                           = "any";
    public static final String ALL                           = "all";

    public static final String ANNOTATION                    = "annotation";
    public static final String TYPE                          = "type";
    public static final String EXTENSION                     = "extension";
    public static final String RESTRICTION                   = "restriction";

    /**
     * Attributes that hold a component's own name or a QName pointing at another component.
     */
    public static final String NAME                          = "name";
    public static final String REF                           = "ref";
    public static final String BASE                          = "base";

    /**
     * Attribute declarations, attribute wildcard and attribute groups.
     */
    public static final String ATTRIBUTE                     = "attribute";
    public static final String ANY_ATTRIBUTE                 = "anyAttribute";
    public static final String ATTRIBUTE_GROUP               = "attributeGroup";

    /**
     * Identity-constraint element names.
     */
    public static final String KEY                           = "key";
    public static final String KEY_REF                       = "keyref";
    public static final String UNIQUE                        = "unique";

    /**
     * Facet element names; in Schema each facet's value is held in its value attribute (VALUE
     * below).
     */
    public static final String ENUMERATION                   = "enumeration";
    public static final String FRACTION_DIGITS               = "fractionDigits";
    public static final String LENGTH                        = "length";
    public static final String MAX_EXCLUSIVE                 = "maxExclusive";
    public static final String MAX_INCLUSIVE                 = "maxInclusive";
    public static final String MAX_LENGTH                    = "maxLength";
    public static final String MIN_EXCLUSIVE                 = "minExclusive";
    public static final String MIN_INCLUSIVE                 = "minInclusive";
    public static final String MIN_LENGTH                    = "minLength";
    public static final String PATTERN                       = "pattern";
   
    public static final String TOTAL_DIGITS                  = "totalDigits";
    public static final String WHITESPACE                    = "whiteSpace";
    public static final String DOCUMENTATION                 = "documentation";

    /**
     * Attribute that carries the file location on include, import and redefine.
     */
    public static final String SCHEMA_LOCATION               = "schemaLocation";
    
    public static final String INCLUDE                       = "include";
    public static final String IMPORT                        = "import";
    public static final String NAMESPACE                     = "namespace";
    public static final String TARGET_NAMESPACE              = "targetNamespace";

    /**
     * Occurrence bounds; maxOccurs may also hold the word in UNBOUNDED rather than a number.
     */
    public static final String MIN_OCCURS                    = "minOccurs";
    public static final String MAX_OCCURS                    = "maxOccurs";

    public static final String XMLNS                         = "xmlns";

    public static final String VALUE                         = "value";

    public static final String LIST                          = "list";
    public static final String UNION                         = "union";
    public static final String ITEM_TYPE                     = "itemType";
    public static final String MEMBER_TYPES                  = "memberTypes";
    public static final String REDEFINE                      = "redefine";

    /**
     * Reserved namespaces bound to the xmlns and xml prefixes.
     */
    public static final String XMLNS_NAMESPACE               = "http://www.w3.org/2000/xmlns/";
    public static final String XML_NAMESPACE                 = "http://www.w3.org/XML/1998/namespace";
    public static final String UNBOUNDED                     = "unbounded";

    public static final String ELEMENT_FORM_DEFAULT          = "elementFormDefault";

    public static final String QUALIFIED                     = "qualified";
    public static final String MIXED_CONTEXT                 = "mixed";

    public static final String SAMPLE_NAMESPACE              = "http://www.example.org";

    public static final String FIXED                         = "fixed";
    public static final String USE                           = "use";
    public static final String OPTIONAL                      = "optional";
    
    // XMLSchema TargetNamespace attribute value must conform to URI format, hence this must be
    // fully validated by the parser. This is outlined in the example below taken from the XMLSchema
    // Recommendation Section 3.15.1v1.0
    //
    // <schema targetNamespace="http://www.example.com/my-ns" ... >
    // Note that the value of the targetNamespace [attribute] must be a URI reference or the empty string.
    //
    // As such we can fixate the set of characters not allowed:
    public static final String TARGETNS_INVALID_CHARS       = "\"<>#^{}\\|";
    /**
     * The last character depends on the platform: '/' on Unix-like systems and '\' on Windows. The
     * set always has four characters.
     */
    public static final String FILENAME_INVALID_CHARS       = "*:|"+File.separatorChar;

    // Schema constant global names.  These must be unique
    public static final int GLOBAL_TYPE_UNKNOWN = 0;

    // XSD top level types
    public static final int GLOBAL_TYPE_ELEMENT = 1;
    /**
     * Codes 1 to 3 are the three kinds of top-level declarations; 0 means unknown.
     */
    public static final int GLOBAL_TYPE_COMPLEX_TYPE = 2;
    public static final int GLOBAL_TYPE_SIMPLE_TYPE = 3;

    // A singular grouping of complex and simple types for general type management
    public static final int GLOBAL_TYPE_SIMPLE_OR_COMPLEX_TYPE = 4;

    // Model groups and attributes
    public static final int GLOBAL_TYPE_MODEL_GROUP = 5;
    /**
     * Codes 0 to 7 are all distinct, as the comment above requires, so a new kind needs 8 or
     * higher.
     */
    public static final int GLOBAL_TYPE_ATTRIBUTE = 6;
    public static final int GLOBAL_TYPE_ATTRIBUTE_GROUP = 7;

    // Schema constants for reference types
    public static final int REFERENCE_TYPE_UNKNOWN = 0;
    /**
     * Reference kinds use their own numbering that overlaps the global codes, e.g. 2 is both
     * GLOBAL_TYPE_COMPLEX_TYPE and REFERENCE_TYPE_RESTRICTION_BASE, so the two sets must not be
     * compared with each other.
     */
    public static final int REFERENCE_TYPE_REF = 1;
    public static final int REFERENCE_TYPE_RESTRICTION_BASE = 2;
    public static final int REFERENCE_TYPE_EXTENSION_BASE = 3;
    public static final int REFERENCE_TYPE_ELEMENT_TYPE = 4;
    public static final int REFERENCE_TYPE_LIST_TYPE = 5;
    public static final int REFERENCE_TYPE_UNION_TYPE = 6;

    public static final String EMPTY_NAMESPACE = "";
    
    public static final String UKNOWN_NAMESPACE        = "%unknown%";

    /**
     * One key for each category of reference. The string values differ from the constant names,
     * e.g. XSD_ELEMENTTYPE_KEY is "XSD_ELEMENT_REFERENCES", so search by value when tracing where
     * a key is used.
     */
    public static final String XSD_TYPE_KEY = "XSD_TYPE_REFERENCES";
    public static final String XSD_ELEMENTTYPE_KEY = "XSD_ELEMENT_REFERENCES";
    public static final String XSD_ATTRIBUTETYPE_KEY = "XSD_ATTRIBUTE_REFERENCES";
    public static final String XSD_ATTRIBUTEGROUPTYPE_KEY = "XSD_ATTRIBUTE_GROUP_REFERENCES";    
    public static final String XSD_GROUPTYPE_KEY = "XSD_GROUP_REFERENCES";
    public static final String XSD_SCHEMAREF_KEY = "XSD_SCHEMA_REFERENCES";
    
    /**
     * Written as the escape for U+221E, the infinity symbol, so the value does not depend on the
     * source file's encoding.
     */
    public static final String XSD_INFINITY_SIGN     = "\u221E";
}
