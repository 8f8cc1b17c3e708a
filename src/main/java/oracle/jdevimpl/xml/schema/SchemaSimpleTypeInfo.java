/*
 * Holds what was seen of one element or attribute: its path and the distinct trimmed text values,
 * and infers a single built-in type for them. setTextData runs once per occurrence; typeOf
 * classifies each value and the result is merged into a running type that only widens. Equality
 * and hash use the path alone, so infos of any SchemaTypeInfo kind with the same path are equal.
 */
package oracle.jdevimpl.xml.schema;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;

/**
 * One element or attribute of the instance documents: its name, namespace and path
 * (attributes end in "/@name"), the distinct trimmed text values seen and the narrowest
 * simple type that fits them all. Two infos are equal when their paths are.
 */
public class SchemaSimpleTypeInfo
implements SchemaTypeInfo
{
    /**
     * These patterns screen the lexical form: decimals accept forms like 1. and .5, and dates and
     * dateTimes need years of four or more digits, with an optional zone.
     */
    private static final Pattern INTEGER = Pattern.compile("[+-]?\\d+");
    private static final Pattern DECIMAL = Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");
    private static final Pattern DATE = Pattern.compile("-?\\d{4,}-\\d\\d-\\d\\d(Z|[+-]\\d\\d:\\d\\d)?");
    private static final Pattern DATETIME =
        Pattern.compile("-?\\d{4,}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d(\\.\\d+)?(Z|[+-]\\d\\d:\\d\\d)?");
    /**
     * Created on the first value that matches a date pattern.
     */
    private static DatatypeFactory datatypeFactory;

    private final String name;
    private final String uri;
    private final String xpath;
    private DataTypes type;
    private final List<String> textData = new ArrayList<String>();
    private boolean required = true;

    public SchemaSimpleTypeInfo(String name, String uri, String xpath) {
        this.name = name;
        // A null namespace becomes "", so callers test getUri().isEmpty() for no namespace.
        this.uri = uri == null ? "" : uri;
        this.xpath = xpath;
    }

    public String getName() { return name; }

    public String getXPath() { return xpath; }

    public String getUri() { return uri; }

    public DataTypes getTextDataType() { return type; }

    public String getDataTypeValue() {
        // With no value recorded yet, the type reads as string.
        return (type == null ? DataTypes.STRING : type).getXsdName();
    }

    public List<String> getTextDataList() { return textData; }

    public boolean isSimpleType() { return true; }

    public void setTextDataType(DataTypes type) { this.type = type; }

    /** Records one value (trimmed) and widens the type to fit it. */
    public void setTextData(String text) {
        String t = text.trim();
        // Duplicates keep one entry, but their type is still merged below.
        if (!textData.contains(t)) {
            textData.add(t);
        }
        DataTypes vt = typeOf(t);
        // E.g. "3" then "2.5" gives decimal, and "3" then "true" gives string; once string, every
        // later value keeps it string. An empty value is string, so one empty occurrence makes the
        // whole thing string.
        if (type == null || type == vt) {
            type = vt;
        } else if ((type == DataTypes.INTEGER || type == DataTypes.DECIMAL)
                   && (vt == DataTypes.INTEGER || vt == DataTypes.DECIMAL)) {
            type = DataTypes.DECIMAL;
        } else {
            type = DataTypes.STRING;
        }
    }

    /** For an attribute: false once an instance of its element lacked it. */
    public boolean isRequired() { return required; }

    public void setRequired(boolean required) { this.required = required; }

    public int hashCode() { return xpath.hashCode(); }

    public boolean equals(Object obj) {
        // Compares against any SchemaTypeInfo by path, consistent with hashCode.
        return obj instanceof SchemaTypeInfo && xpath.equals(((SchemaTypeInfo)obj).getXPath());
    }

    private static DataTypes typeOf(String t) {
        // Only the literals true and false count as boolean; 1 and 0 fall to the integer test.
        if ("true".equals(t) || "false".equals(t)) return DataTypes.BOOLEAN;
        if (INTEGER.matcher(t).matches()) return DataTypes.INTEGER;
        if (DECIMAL.matcher(t).matches()) return DataTypes.DECIMAL;
        if (DATE.matcher(t).matches() && isCalendar(t, DatatypeConstants.DATE)) return DataTypes.DATE;
        if (DATETIME.matcher(t).matches() && isCalendar(t, DatatypeConstants.DATETIME)) return DataTypes.DATETIME;
        return DataTypes.STRING;
    }

    private static boolean isCalendar(String t, QName kind) {
        try {
            if (datatypeFactory == null) datatypeFactory = DatatypeFactory.newDefaultInstance();
            // The parsed value must also report the expected schema type, date or dateTime; a
            // value the calendar parser rejects counts as no match.
            return kind.equals(datatypeFactory.newXMLGregorianCalendar(t).getXMLSchemaType());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
