// Stand-in for JDeveloper's data transfer operation registry (host program): the context's operation factories,
// after the host's own move and copy of dragged nodes.
package oracle.bali.xml.model.datatransfer.operation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.xml.model.XmlContext;
import oracle.javatools.datatransfer.ExtendedTransferable;

public class OperationManager {
  private final List<OperationFactory> factories = new CopyOnWriteArrayList<>();

  public void registerOperationFactory(OperationFactory f) { factories.add(f); }

  /** The operations of all factories for the transferable. */
  public List createRelevantOperations(XmlContext context, ExtendedTransferable t) {
    List ops = new ArrayList(List.of(new NodesOperation(false), new NodesOperation(true)));
    for (OperationFactory f : factories) {
      List l = f.createRelevantOperations(context, t);
      if (l != null) ops.addAll(l);
    }
    return ops;
  }
}
