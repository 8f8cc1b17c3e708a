/*
 * Empty English variant; every entry comes from XmlSchemaMetadataBundle.
 */
package oracle.jdevimpl.xml.schema.resource;

public class XmlSchemaMetadataBundle_en extends XmlSchemaMetadataBundle
{
}
