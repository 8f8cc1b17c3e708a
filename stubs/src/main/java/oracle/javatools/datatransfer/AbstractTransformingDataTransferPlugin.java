// Stand-in for JDeveloper's oracle.javatools.datatransfer.AbstractTransformingDataTransferPlugin (host program):
// hands the data infos of its source flavor to augmentImpl.
package oracle.javatools.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.util.Collection;
import java.util.List;

public abstract class AbstractTransformingDataTransferPlugin implements DataTransferPlugin {
  protected abstract DataFlavor getSourceFlavor();

  protected abstract void augmentImpl(AugmentableTransferable trans, Collection sourceDataInfos);

  public void augment(AugmentableTransferable trans) {
    List<TransferDataInfo> infos = trans.getDataInfos(getSourceFlavor());
    if (!infos.isEmpty()) augmentImpl(trans, infos);
  }
}
