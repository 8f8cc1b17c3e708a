// Stand-in for JDeveloper's oracle.javatools.datatransfer.AugmentableTransferable (host program): a transferable
// to which plugins add further data (augment).
package oracle.javatools.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AugmentableTransferable implements ExtendedTransferable {
  private final List<TransferDataInfo> infos = new ArrayList<>();

  public AugmentableTransferable() {}

  /** A copy of t's data infos, to be augmented apart from t. */
  public AugmentableTransferable(ExtendedTransferable t) {
    for (DataFlavor f : t.getTransferDataFlavors()) if (!f.equals(TransferUtils.FLAVOR_EXTENDED)) infos.addAll(t.getDataInfos(f));
  }

  public void augment(TransferDataInfo info) { infos.add(info); }

  public List<TransferDataInfo> getDataInfos(DataFlavor flavor) {
    List<TransferDataInfo> l = new ArrayList<>();
    for (TransferDataInfo i : infos) if (i.getFlavor().equals(flavor)) l.add(i);
    return l;
  }

  public DataFlavor[] getTransferDataFlavors() {
    Set<DataFlavor> s = new LinkedHashSet<>();
    for (TransferDataInfo i : infos) s.add(i.getFlavor());
    s.add(TransferUtils.FLAVOR_EXTENDED);
    return s.toArray(new DataFlavor[0]);
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return flavor.equals(TransferUtils.FLAVOR_EXTENDED) || !getDataInfos(flavor).isEmpty();
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
    if (flavor.equals(TransferUtils.FLAVOR_EXTENDED)) return this;
    List<TransferDataInfo> l = getDataInfos(flavor);
    if (l.isEmpty()) throw new UnsupportedFlavorException(flavor);
    return l.get(0).getData(FetchMode.STANDARD, false);
  }
}
