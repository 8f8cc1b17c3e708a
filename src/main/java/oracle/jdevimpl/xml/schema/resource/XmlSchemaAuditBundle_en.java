/*
 * Empty English variant; every entry comes from XmlSchemaAuditBundle.
 */
package oracle.jdevimpl.xml.schema.resource;

public class XmlSchemaAuditBundle_en extends XmlSchemaAuditBundle
{
}
