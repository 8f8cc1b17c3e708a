/*
 * English message table for the dependency extension, plus static helpers that look up the bundle
 * once and read or format messages by key. The string constants at the end repeat the keys in the
 * first column of the table. format passes the text through MessageFormat, so {0} placeholders
 * take the given arguments.
 */
package oracle.jdevimpl.xml.schema.dependency.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class Bundle extends ListResourceBundle {
    /**
     * Loaded on the first getBundle call and reused afterwards. ResourceBundle.getBundle picks a
     * locale variant such as Bundle_ja from the default locale.
     */
    private static ResourceBundle instance;
    public static final ResourceBundle getBundle() {
    if (instance == null) {
            instance=ResourceBundle.getBundle("oracle.jdevimpl.xml.schema.dependency.res.Bundle");
        }
    	return instance;
    }
    public static String get(String key) {
        // ResourceBundle.getString throws MissingResourceException for a key that is not in the
        // table.
        return getBundle().getString(key);
    }
    public static String res(String key) {
        return get(key);
    }
    /**
     * For example, format(REFERENCE_NOT_FOUND, "a.xsd") yields "Reference a.xsd not found" with
     * the English table.
     */
    public static String format(String key, Object... arguments) {
        return MessageFormat.format(get(key), arguments);
    }

    public Object[][] getContents() {
        return contents;
    }
    static final Object[][] contents = {
        {"EXTENSION_NAME", "dependency-xsd"},
        {"EXTENSION_OWNER", "Oracle"},
        {"EXTERNAL_URL_WARNING", "Remote schema {0} not loaded"},
        {"REFERENCE_NOT_FOUND", "Reference {0} not found"},
        {"NAMESPACES_INCORRECT", "Incorrect namespace definition for {0}"},
		{"OUT_OF_PROJECT_CONTEXT", "Referred schema is outside the current project context."}
    };

    public static final String EXTENSION_NAME = "EXTENSION_NAME";
    public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
    public static final String EXTERNAL_URL_WARNING = "EXTERNAL_URL_WARNING";
    public static final String REFERENCE_NOT_FOUND = "REFERENCE_NOT_FOUND";
    public static final String NAMESPACES_INCORRECT = "NAMESPACES_INCORRECT";
	public static final String OUT_OF_PROJECT_CONTEXT = "OUT_OF_PROJECT_CONTEXT";
}
