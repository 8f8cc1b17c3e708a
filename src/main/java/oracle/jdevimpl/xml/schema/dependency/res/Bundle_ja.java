/*
 * Japanese message table for the same keys as the base bundle. The name and owner entries are kept
 * as-is, and the message texts are written as Unicode escapes with the same {0} placeholders. It
 * extends ListResourceBundle directly and has none of the static helpers, so lookups reach it
 * through Bundle.getBundle when the locale selects it.
 */
package oracle.jdevimpl.xml.schema.dependency.res;

import java.util.ListResourceBundle;

public class Bundle_ja extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Keys must match those of the base table, or lookups under this locale miss the entry.
     */
    static final Object[][] contents = {
        {"EXTENSION_NAME", "dependency-xsd"},
        {"EXTENSION_OWNER", "Oracle"},
        {"EXTERNAL_URL_WARNING", "\u30ea\u30e2\u30fc\u30c8\u30fb\u30b9\u30ad\u30fc\u30de{0}\u304c\u30ed\u30fc\u30c9\u3055\u308c\u3066\u3044\u307e\u305b\u3093"},
        {"REFERENCE_NOT_FOUND", "\u53c2\u7167{0}\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093"},
        {"NAMESPACES_INCORRECT", "{0}\u306e\u30cd\u30fc\u30e0\u30b9\u30da\u30fc\u30b9\u5b9a\u7fa9\u304c\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093"},
		{"OUT_OF_PROJECT_CONTEXT", "\u53c2\u7167\u3055\u308c\u305f\u30b9\u30ad\u30fc\u30de\u306f\u73fe\u5728\u306e\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u306e\u7bc4\u56f2\u5916\u3067\u3059\u3002"}
    };

    /**
     * These constants duplicate the base bundle's keys, so both sets must be kept equal.
     */
    public static final String EXTENSION_NAME = "EXTENSION_NAME";
    public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
    public static final String EXTERNAL_URL_WARNING = "EXTERNAL_URL_WARNING";
    public static final String REFERENCE_NOT_FOUND = "REFERENCE_NOT_FOUND";
    public static final String NAMESPACES_INCORRECT = "NAMESPACES_INCORRECT";
	public static final String OUT_OF_PROJECT_CONTEXT = "OUT_OF_PROJECT_CONTEXT";
}
