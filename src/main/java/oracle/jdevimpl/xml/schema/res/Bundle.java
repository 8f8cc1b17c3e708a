/*
 * Supplies the schema extension's name and owner strings from a list bundle, caching the first
 * ResourceBundle lookup, and returns a string by key or fills a MessageFormat pattern with
 * arguments.
 */
package oracle.jdevimpl.xml.schema.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class Bundle extends ListResourceBundle {
    private static ResourceBundle instance;
    public static final ResourceBundle getBundle() {
        if (instance == null) {
            instance = ResourceBundle.getBundle("oracle.jdevimpl.xml.schema.res.Bundle");
        }
        return instance;
    }
    public static String get(String key) {
        // An unknown key makes getString throw MissingResourceException.
        return getBundle().getString(key);
    }
    public static String format(String key, Object... arguments) {
        return MessageFormat.format(get(key), arguments);
    }

    public Object[][] getContents() {
        return contents;
    }
    static final Object[][] contents = {
        {"EXTENSION_NAME", "XML Schema Editor"},
        {"EXTENSION_OWNER", "Oracle"}
    };

    /**
     * Each constant's value is its own key, so callers can pass it to get.
     */
    public static final String EXTENSION_NAME = "EXTENSION_NAME";
    public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
}
