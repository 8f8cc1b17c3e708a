// Stand-in for JDeveloper's oracle.javatools.datatransfer.DataTransferPlugin (host program): adds data to a
// transferable.
package oracle.javatools.datatransfer;

public interface DataTransferPlugin {
  void augment(AugmentableTransferable trans);
}
