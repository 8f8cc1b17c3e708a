/*
 * Supplies the data-transfer framework with an XmlSchemaDataTransferPlugin, which adds element
 * QNames to XML key transfers; each call builds a new plugin and ignores the transferable
 * argument.
 */
package oracle.jdevimpl.xml.schema;

import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.DataTransferPlugin;
import oracle.javatools.datatransfer.DataTransferPluginFactory;

/**
 * Factory for the XmlSchema Data Transfer Plugins
 */
public class XmlSchemaDataTransferPluginFactory implements DataTransferPluginFactory {
  public XmlSchemaDataTransferPluginFactory() {
  }


  public DataTransferPlugin createPlugin(AugmentableTransferable trans) {
     return new XmlSchemaDataTransferPlugin();
  }

}
