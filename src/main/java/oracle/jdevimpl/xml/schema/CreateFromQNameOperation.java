package oracle.jdevimpl.xml.schema;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.io.IOException;
import java.util.Collections;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.datatransfer.operation.AbstractPositionTargetingOperation;
import oracle.bali.xml.model.task.NoNameTransactionTask;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;

import org.w3c.dom.Node;

/**
 * DataFlavor operation that would create a node in the document for a global
 * component (element, attribute, schema type, intrduction type).
 */
public class CreateFromQNameOperation extends AbstractPositionTargetingOperation
{
	/**
   * The recognized data flavor.
   */
  public static final DataFlavor FLAVOR_QNAME = TransferUtils.createLocalJvmFlavor(QualifiedName.class);
  
  
  /**
   * Returns false only when no qualified name can be fetched. Otherwise it returns true, even if
   * the insertion task is cancelled.
   */
  public boolean apply(final AbstractModel model, 
                       final DomPosition pos,
                       final TransferDataInfo data,
                       final TransactionToken token) throws IOException, XmlCommitException
  {
    // get qualified name
    final QualifiedName qname = (QualifiedName) data.getData(FetchMode.STANDARD, false);
    if (qname != null)
    {
      // perform transaction task
      new NoNameTransactionTask()
      {
        protected void performTask(final AbstractModel model)
        	throws XmlCommitException 
        {
          // set transaction token
          model.getContext().setTransactionToken(token);
          
          // get metadata resolver
          XmlSchemaMetadataResolver resolver = (XmlSchemaMetadataResolver) model.getXmlMetadataResolver();
          
          // get container node
          Node node = pos.getContainerNode();
          XmlKey nodeKey = resolver.getNodeXmlKey(node);
          
          // compute XmlKey that would be inserted
          XmlKey key = resolver.getXmlKeyForInsertion(nodeKey, qname);
          
          // insert XML contribution
          node = model.insertXmlKey(key, pos);
          // A null node means no node was generated, so the task is cancelled instead of
          // committing.
          if (node == null)
          {
            // the generation did not succeed: cancel the task
            cancelTask();
          }
        }
      }.runThrowingXCE(model);
      
      // done
      return true;
    }

    // unrecognized transfer data info
    return false;
  }

  public String getDisplayName(AbstractModel model, TransferDataInfo info)
  {
    // get display name of data
    String nm = (info == null) ? null : (String) 
    		info.getMetadata(TransferDataInfo.METADATA_MEDIUM_DESCRIPTION);
    
    // Falls back to the generic "DragCreate" label when the transfer has no medium description.
    return (nm == null) ? model.getTranslatedString("DragCreate") : 
    	model.getTranslatedString("DragCreate_Data", nm);
  }

  public float getSuitabilityRank()
  {
    return 1;
  }

  public int getSupportedActions()
  {
    // Only copy drops are offered; the dragged name is never moved.
    return DnDConstants.ACTION_COPY;
  }

  protected boolean isValidData(AbstractModel model, TransferDataInfo info, Object data)
  {
    // Null data passes here, so checks can run before the data is available. Any other data must
    // be a QualifiedName.
    return super.isValidData(model, info, data) &&
           ((data == null) || (data instanceof QualifiedName));
  }

  protected boolean isValidPosition(AbstractModel model, 
      															DomPosition pos,
      															TransferDataInfo info, 
      															Object data)
  {
    if (!super.isValidPosition(model, pos, info, data))
    {
      return false;
    }
    else if (pos == null)
    {
      return false;
    }
    else if (data == null)
    {
      // Without the qualified name the insertion cannot be checked, so the position is accepted.
      // The key is computed again at drop time in apply().
      return true;
    }
    else
    {
      // the resolver must be XmlSchemaMetadataResolver
      if (model.getXmlMetadataResolver() instanceof XmlSchemaMetadataResolver)
      {
        // get metadata resolver
        QualifiedName qName = (QualifiedName) data;
        XmlSchemaMetadataResolver resolver = (XmlSchemaMetadataResolver) 
        		model.getXmlMetadataResolver();
        
        // get node
        Node node = pos.getContainerNode();
        // Computes the key the same way as apply(), so the check matches what would actually be
        // inserted.
        XmlKey nodeKey = resolver.getNodeXmlKey(node);
        
        // compute XmlKey that would be inserted
        XmlKey key = resolver.getXmlKeyForInsertion(nodeKey, qName);
        
        // return whether it'll work or not
        return resolver.isValidInsertion(pos, Collections.singletonList(key));
      }
      
      return false;
    }
  }
  
  
  protected DomPosition convertPosition(AbstractModel model, 
                                        DomPosition pos,
                                        Object data)
  {
    // The model adjusts the drop position to one where an insertion can take place.
    return model.convertInsertionPosition(pos);
  }

  
  protected DataFlavor getRequiredDataFlavor()
  {
    return FLAVOR_QNAME;
  }
}
