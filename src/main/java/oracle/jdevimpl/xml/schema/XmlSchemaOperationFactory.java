/*
 * For any context and transferable, returns a one-element list holding a new
 * CreateFromQNameOperation; XmlSchemaModel registers this factory when it attaches to a context.
 */
package oracle.jdevimpl.xml.schema;

import java.util.Collections;
import java.util.List;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.datatransfer.operation.OperationFactory;
import oracle.javatools.datatransfer.ExtendedTransferable;

public class XmlSchemaOperationFactory implements OperationFactory
{

  public XmlSchemaOperationFactory()
  {
  }

  public List createRelevantOperations(XmlContext context, ExtendedTransferable transferable)
  {
    return Collections.singletonList(new CreateFromQNameOperation());
  }

}
