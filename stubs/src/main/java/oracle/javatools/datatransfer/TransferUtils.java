// Stand-in for JDeveloper's oracle.javatools.datatransfer.TransferUtils (host program): flavor and data-info helpers.
package oracle.javatools.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Map;

public final class TransferUtils {
  /** The flavor under which an ExtendedTransferable hands out itself (e.g. to a drop target of this JVM). */
  static final DataFlavor FLAVOR_EXTENDED = createLocalJvmFlavor(ExtendedTransferable.class);
  private static volatile ExtendedTransferable s_drag;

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

  /** Notes the data of a drag that this JVM starts (null: it ended); its drop targets may see it only as native data. */
  public static void setDraggedTransferable(ExtendedTransferable t) { s_drag = t; }

  /** The ExtendedTransferable that t is or carries (e.g. t wraps it in a drop), else that of this JVM's drag, or null. */
  public static ExtendedTransferable getExtendedTransferable(Transferable t) {
    if (t instanceof ExtendedTransferable e) return e;
    try {
      if (t != null && t.isDataFlavorSupported(FLAVOR_EXTENDED)) return (ExtendedTransferable) t.getTransferData(FLAVOR_EXTENDED);
    } catch (Exception e) {
      // not readable here: see the drag of this JVM
    }
    return s_drag;
  }
}
