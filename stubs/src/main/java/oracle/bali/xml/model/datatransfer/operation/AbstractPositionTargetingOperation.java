// Stand-in for JDeveloper's oracle.bali.xml.model.datatransfer.operation.AbstractPositionTargetingOperation (host
// program): applies transfer data of one flavor at a DOM position; subclasses check the data and the position.
package oracle.bali.xml.model.datatransfer.operation;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.share.TransactionToken;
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

  protected DomPosition convertPosition(AbstractModel model, DomPosition pos, Object data) { return pos; }
}
