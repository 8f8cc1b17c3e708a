/*
 * Adds no entries, so English lookups resolve here and inherit every row of the base table.
 */
package oracle.jdevimpl.xml.dtd.resource;

public class SchemaFromDTDMessageBundle_en extends SchemaFromDTDMessageBundle {

}
