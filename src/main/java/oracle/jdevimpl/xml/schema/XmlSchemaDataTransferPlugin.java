package oracle.jdevimpl.xml.schema;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.javatools.datatransfer.AbstractTransformingDataTransferPlugin;
import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;

import org.w3c.dom.Node;

/**
 * This plugin augments the transferable with the QName of each
 * element key being transferred, which may be accessed by code
 * interested in the fully-qualified name for XSD elements.
 */
public class XmlSchemaDataTransferPlugin extends AbstractTransformingDataTransferPlugin {
  public XmlSchemaDataTransferPlugin() {
  }


  protected DataFlavor getSourceFlavor() {
    return XmlTransferUtils.FLAVOR_XMLKEY;
  }


  /**
   * Augments the transferable with
   * <ul>
   * <li>data of flavor CreateFromQNameOperation.FLAVOR_QNAME for the QName of the element being added.</li>
   * </ul>
   *
   * @param trans Transferable, not null
   * @param sourceDataInfos Collection of data infos of flavor getSourceFlavor()
   */
  protected void augmentImpl(AugmentableTransferable trans,
                             Collection sourceDataInfos) {
    // Every source info is read before the transferable is changed. New QName infos are collected
    // first and added only after the loop.
    Iterator iterator = sourceDataInfos.iterator();
    HashSet newInfos = new HashSet();
    while (iterator.hasNext()) {
        TransferDataInfo info = (TransferDataInfo)iterator.next();
        try {
          // A null key, or a fetch that throws IOException, skips just that info, so one bad info
          // does not stop the rest.
          XmlKey key = (XmlKey)info.getData(FetchMode.NO_SIDE_EFFECTS, false);
          if (key != null) {
            // Only element keys get a QName flavor. Attribute, text and other node keys add
            // nothing.
            if (key.getNodeType() == Node.ELEMENT_NODE) {
              TransferDataInfo newInfo =
                  TransferUtils.createDataInfo(CreateFromQNameOperation.FLAVOR_QNAME,
                                               key.getElementQName(), 1.0f, null);
              newInfos.add(newInfo);
            }
          }
        } catch (IOException ioe) {
          // ignore 
        }
    }

    iterator = newInfos.iterator();
    while (iterator.hasNext()) {
      TransferDataInfo info = (TransferDataInfo)iterator.next();
      trans.augment(info);
    }
  }
}
