// Stand-in for JDeveloper's oracle.bali.xml.metadata.standalone.OracleStandaloneMetadataFactory (host program):
// reads a metadata file.
package oracle.bali.xml.metadata.standalone;

import java.net.URL;

public final class OracleStandaloneMetadataFactory {
  private OracleStandaloneMetadataFactory() {}

  public static StandaloneMetadataFile createStandaloneMetadataFile(URL url) throws StandaloneMetadataFileException {
    return new StandaloneMetadataFile(url);
  }
}
