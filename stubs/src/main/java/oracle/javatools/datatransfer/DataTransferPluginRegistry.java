// Stand-in for JDeveloper's data transfer plugin registry (host program): the factories whose plugins augment
// each transferable made for a context.
package oracle.javatools.datatransfer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataTransferPluginRegistry {
  private final List<DataTransferPluginFactory> factories = new CopyOnWriteArrayList<>();

  public void registerFactory(DataTransferPluginFactory f) { factories.add(f); }

  public void augment(AugmentableTransferable trans) {
    for (DataTransferPluginFactory f : factories) {
      DataTransferPlugin p = f.createPlugin(trans);
      if (p != null) p.augment(trans);
    }
  }
}
