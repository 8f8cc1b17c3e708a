package oracle.jdevimpl.xml.schema.property;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * Messages are addressed by index, so each constant must equal the position of its text in
 * contents. The localized bundles must keep the same order.
 */
public final class PropertyArb extends ArrayResourceBundle {
    private static final ArrayResourceBundle resources =
          (ArrayResourceBundle)BundleLoader.getBundle(PropertyArb.class.getName(),
                             PropertyArb.class.getClassLoader());

    public static final ArrayResourceBundle getInstance() {
        return resources;
    }

    protected Object[] getContents() {
        return contents;
    }

    public static String getString(int key) {
        return resources.getStringImpl(key);
    }

    public static char getChar(int key) {
        return resources.getCharImpl(key);
    }

    public static Integer getInteger(int key) {
        return resources.getIntegerImpl(key);
    }

    /**
     * The same values are repeated in each localized class and must stay in step with these.
     */
    public static final int REFINFO_ERROR = 0;
    public static final int REFINFO_PREFIX_ERROR = 1;
    public static final int REFINFO_IMPORT_ERROR = 2;
    public static final int REFINOF_NOT_FOUND = 3;
    public static final int ID_NOT_USED = 4;
    public static final int ELEMENT = 5;
    public static final int TYPE = 6;

    /**
     * Doubled single quotes are the message-format escape for one quote, so the fourth entry
     * prints ID 'a1' not found for a1.
     */
    private static final Object[] contents = {
        /* XXX I18N_INFORMATION The format consists of 0) name 1) given namespace */ "Cannot resolve {0} in namespace {1}",
        /* XXX I18N_INFORMATION The format consists of 0) prefix */ "Cannot resolve namespace for prefix {0}",
        /* XXX I18N_INFORMATION The format consists of 0) import namespace */ "Cannot find import for namespace {0}",
        /* XXX I18N_INFORMATION The format consists of 0) id */ "ID ''{0}'' not found in this document",
        /* XXX I18N_INFORMATION The format consists of 0) id */ "''{0}'' is not used",
        /* XXX I18N_INFORMATION The format consists of 0) name 1) namespace */ "XML Schema Element {0} in {1}",
        /* XXX I18N_INFORMATION The format consists of 0) name 1) namespace */ "XML Schema Type {0} in {1}"
    };
    /**
     * The index must be one of the constants above. The params fill {0}, {1} and so on, in order.
     */
    public static String format(int index, Object[] params) {
        return resources.formatImpl(index, params);
    }

    public static String format(int index, Object param1) {
        return resources.formatImpl(index, param1);
    }

    public static String format(int index, Object param1, Object param2) {
        return resources.formatImpl(index, param1, param2);
    }

    public static String format(int index, Object param1, Object param2,
                                Object param3) {
        return resources.formatImpl(index, param1, param2, param3);
    }
}
