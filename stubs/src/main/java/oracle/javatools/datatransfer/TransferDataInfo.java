// Stand-in for JDeveloper's oracle.javatools.datatransfer.TransferDataInfo (host program): one piece of transfer
// data: its flavor, the data and descriptive metadata.
package oracle.javatools.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.util.Map;

public class TransferDataInfo {
  public static final String METADATA_MEDIUM_DESCRIPTION = "mediumDescription";

  private final DataFlavor flavor;
  private final Object data;
  private final Map<String, ?> metadata;

  public TransferDataInfo(DataFlavor flavor, Object data, float rank, Map<String, ?> metadata) {
    this.flavor = flavor; this.data = data; this.metadata = metadata;
  }

  public DataFlavor getFlavor() { return flavor; }

  public Object getData(FetchMode mode, boolean interactive) throws IOException { return data; }

  public Object getMetadata(String key) { return metadata == null ? null : metadata.get(key); }
}
