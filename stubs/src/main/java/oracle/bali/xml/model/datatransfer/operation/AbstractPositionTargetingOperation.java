// Stand-in for JDeveloper's oracle.bali.xml.model.datatransfer.operation.AbstractPositionTargetingOperation (host
// program): applies transfer data of one flavor at a DOM position; subclasses check the data and the position.
// A drop target asks getApplicableData while dragging over a position and perform on the drop.
package oracle.bali.xml.model.datatransfer.operation;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.ExtendedTransferable;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;

public abstract class AbstractPositionTargetingOperation {
  public abstract boolean apply(AbstractModel model, DomPosition pos, TransferDataInfo data, TransactionToken token)
      throws IOException, XmlCommitException;

  public abstract String getDisplayName(AbstractModel model, TransferDataInfo info);

  public abstract float getSuitabilityRank();

  /** The DnDConstants actions supported. */
  public abstract int getSupportedActions();

  protected abstract DataFlavor getRequiredDataFlavor();

  protected boolean isValidData(AbstractModel model, TransferDataInfo info, Object data) { return info != null; }

  protected boolean isValidPosition(AbstractModel model, DomPosition pos, TransferDataInfo info, Object data) {
    return true;
  }

  protected abstract DomPosition convertPosition(AbstractModel model, DomPosition pos, Object data);

  /** The first data info of this operation's flavor in t that it can apply at pos; null if none. */
  public TransferDataInfo getApplicableData(AbstractModel model, DomPosition pos, ExtendedTransferable t)
      throws IOException {
    for (TransferDataInfo info : t.getDataInfos(getRequiredDataFlavor())) {
      Object data = info.getData(FetchMode.NO_SIDE_EFFECTS, false);
      if (isValidData(model, info, data) && isValidPosition(model, pos, info, data)) return info;
    }
    return null;
  }

  /** Applies the data at pos, converted to the model's place for it. */
  public boolean perform(AbstractModel model, DomPosition pos, TransferDataInfo info, TransactionToken token)
      throws IOException, XmlCommitException {
    DomPosition at = convertPosition(model, pos, info.getData(FetchMode.NO_SIDE_EFFECTS, false));
    return at != null && apply(model, at, info, token);
  }
}
