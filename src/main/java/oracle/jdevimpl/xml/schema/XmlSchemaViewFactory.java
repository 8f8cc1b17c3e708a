package oracle.jdevimpl.xml.schema;

import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.XmlViewFactory;
import oracle.bali.xml.model.view.NodeFilteredView;

public class XmlSchemaViewFactory
    extends XmlViewFactory
{

  /**
   * Creates a new XmlSchemaViewFactory.
   */
  protected XmlSchemaViewFactory()
  {
  }

    /**
     * Lazy and unsynchronized, so concurrent first calls can create separate instances.
     */
    public static XmlSchemaViewFactory
    getInstance(
    )
    {
        if (_instance == null) {
            _instance = new XmlSchemaViewFactory();
        }
        return _instance;
    }

  /**
   * Creates an <code>XmlView</code> for the specified usage.
   * 
   * @param usage
   *          the context in which the view will be used
   * @return an <code>XmlView</code> for <code>usage</code>
   */
  public XmlView createView(XmlModel model, XmlUsage usage)
  {
    XmlView retval;
    // Explorer, layout editor and inspector usages get schema-specific views; those views ignore
    // model. All other usages are delegated to the superclass.
    if (XmlUsage.EXPLORER.equals(usage))
    {
      NodeFilteredView filteredView = new NodeFilteredView();
      filteredView.setNodeFilter(new XmlSchemaExplorerFilter());
      retval = filteredView;
    }
    else if (XmlUsage.LAYOUT_EDITOR.equals(usage))
    {
      retval = new XmlSchemaLayoutView();
    }
    else if (XmlUsage.PROPERTY_INSPECTOR.equals(usage))
    {
        retval = new XmlSchemaInspectorView();
    }       
    else
    {
      retval = super.createView(model, usage);
    }
    return retval;
  }
  
private static XmlSchemaViewFactory _instance;
}
