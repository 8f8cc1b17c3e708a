// Stand-in for JDeveloper's oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException (host program):
// a metadata file could not be read.
package oracle.bali.xml.metadata.standalone;

public class StandaloneMetadataFileException extends Exception {
  public StandaloneMetadataFileException(String message, Throwable cause) { super(message, cause); }
}
