package oracle.jdevimpl.xml.schema;

import java.util.List;

/**
 * What the schema builder saw of one element or attribute in the instance documents.
 */
public interface SchemaTypeInfo
{
    /** The simple types inferred from text; getXsdName() is the XML Schema built-in type name. */
    enum DataTypes {
        BOOLEAN("boolean"), INTEGER("integer"), DECIMAL("decimal"), DATE("date"), DATETIME("dateTime"), STRING("string");

        private final String xsdName;

        DataTypes(String xsdName) { this.xsdName = xsdName; }

        public String getXsdName() { return xsdName; }
    }

    String getName();

    String getXPath();

    String getUri();

    DataTypes getTextDataType();

    String getDataTypeValue();

    List<String> getTextDataList();

    boolean isSimpleType();

    void setTextDataType(DataTypes type);

    void setTextData(String text);
}
