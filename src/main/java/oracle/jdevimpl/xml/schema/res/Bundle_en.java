/*
 * Adds no entries or behavior of its own; everything comes from Bundle.
 */
package oracle.jdevimpl.xml.schema.res;

public class Bundle_en extends Bundle
{
}
