// Stand-in for JDeveloper's oracle.bali.xml.model.datatransfer.operation.OperationFactory (host program): makes the
// operations (AbstractPositionTargetingOperation) that may apply a transferable's data to a model.
package oracle.bali.xml.model.datatransfer.operation;

import java.util.List;

import oracle.bali.xml.model.XmlContext;
import oracle.javatools.datatransfer.ExtendedTransferable;

public interface OperationFactory {
  List createRelevantOperations(XmlContext context, ExtendedTransferable transferable);
}
