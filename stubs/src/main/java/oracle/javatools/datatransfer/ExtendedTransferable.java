// Stand-in for JDeveloper's oracle.javatools.datatransfer.ExtendedTransferable (host program): a Transferable
// whose data is a list of TransferDataInfos.
package oracle.javatools.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.List;

public interface ExtendedTransferable extends Transferable {
  List<TransferDataInfo> getDataInfos(DataFlavor flavor);
}
