/*
 * English variant that inherits every entry unchanged from the base bundle.
 */
package oracle.jdevimpl.xml.schema.dependency.res;

public class Bundle_en extends Bundle {
}
