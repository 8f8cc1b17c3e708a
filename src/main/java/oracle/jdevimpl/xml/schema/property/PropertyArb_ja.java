package oracle.jdevimpl.xml.schema.property;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Japanese texts at the same indexes as PropertyArb. Placeholders keep their numbers where word
 * order moves; the first entry puts {1} before {0}.
 */
public final class PropertyArb_ja extends ArrayResourceBundle {
    protected Object[] getContents() {
        return contents;
    }

    public static final int REFINFO_ERROR = 0;
    public static final int REFINFO_PREFIX_ERROR = 1;
    public static final int REFINFO_IMPORT_ERROR = 2;
    public static final int REFINOF_NOT_FOUND = 3;
    public static final int ID_NOT_USED = 4;
    public static final int ELEMENT = 5;
    public static final int TYPE = 6;

    private static final Object[] contents = {
        /* XXX I18N_INFORMATION The format consists of 0) name 1) given namespace */ "ネームスペース{1}で{0}を解決できません",
        /* XXX I18N_INFORMATION The format consists of 0) prefix */ "接頭辞{0}のネームスペースを解決できません",
        /* XXX I18N_INFORMATION The format consists of 0) import namespace */ "ネームスペース{0}のインポートが見つかりません",
        /* XXX I18N_INFORMATION The format consists of 0) id */ "ID ''{0}''がこのドキュメントに見つかりません",
        /* XXX I18N_INFORMATION The format consists of 0) id */ "''{0}''は使用されていません",
        /* XXX I18N_INFORMATION The format consists of 0) name 1) namespace */ "{1}内のXMLスキーマ要素{0}",
        /* XXX I18N_INFORMATION The format consists of 0) name 1) namespace */ "{1}内のXMLスキーマ・タイプ{0}"
    };
}
