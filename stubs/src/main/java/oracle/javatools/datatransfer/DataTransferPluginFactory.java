// Stand-in for JDeveloper's oracle.javatools.datatransfer.DataTransferPluginFactory (host program).
package oracle.javatools.datatransfer;

public interface DataTransferPluginFactory {
  DataTransferPlugin createPlugin(AugmentableTransferable trans);
}
