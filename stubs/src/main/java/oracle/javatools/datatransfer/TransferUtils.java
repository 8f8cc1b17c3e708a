// Stand-in for JDeveloper's oracle.javatools.datatransfer.TransferUtils (host program): flavor and data-info helpers.
package oracle.javatools.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.util.Map;

public final class TransferUtils {
  private TransferUtils() {}

  public static DataFlavor createLocalJvmFlavor(Class<?> c) {
    try {
      return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + c.getName(), null,
                            c.getClassLoader());
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public static TransferDataInfo createDataInfo(DataFlavor flavor, Object data, float rank, Map<String, ?> metadata) {
    return new TransferDataInfo(flavor, data, rank, metadata);
  }
}
