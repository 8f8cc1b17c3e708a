package oracle.jdevimpl.xml.schema;

import oracle.bali.xml.gui.base.inspector.BaseInspectorGui;
import oracle.bali.xml.gui.base.inspector.PropertyModelUtils;
import oracle.bali.xml.gui.base.inspector.PropertyRow;
import oracle.bali.xml.gui.jdev.inspector.JDevDomPropertyModel;

import org.w3c.dom.Node;

/**
 * Specialized property model denies write access to external nodes.
 */
public class XmlSchemaPropertyModel extends JDevDomPropertyModel
{

  public XmlSchemaPropertyModel(Node node, BaseInspectorGui gui)
  {
    super(node, gui);
    // Looked up once; getProperty compares column indexes against it.
    _writableIndex = getColumnIndex(COLUMN_IS_WRITABLE);
  }

  /**
   * Returns value for a property row and column.
   * 
   * @param row
   *          a property row
   * @param column
   *          a column index
   * @return value for property row and <code>column</code>
   */
  protected Object getProperty(PropertyRow row, int column)
  {
    // Only the writable column is overridden; every other column comes from the superclass.
    if (column == _writableIndex)
    {
      // make all external nodes read only
      Node node = PropertyModelUtils.getAncestorNode(this, 0);
      
      // External proxy nodes report not writable, whatever the superclass would say.
      if (node instanceof ProxyNode && ((ProxyNode)node).isExternal())
        return Boolean.FALSE; // always read only
    }
    return super.getProperty(row,column);
  }
  
private final transient int _writableIndex;
}
