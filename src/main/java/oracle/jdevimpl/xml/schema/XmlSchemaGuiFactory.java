/*
 * Supplies one shared factory that builds schema-specific GUIs: a design GUI for the layout editor
 * usage, a schema inspector GUI for the property inspector usage, and every other usage is handed
 * to the JDev GUI factory.
 */
package oracle.jdevimpl.xml.schema;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.XmlGuiFactory;
import oracle.bali.xml.gui.jdev.JDevXmlGuiFactory;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;

/**
 * The schema specific xmlgui factory - to create the content editor and inspector
 */
public class XmlSchemaGuiFactory extends XmlGuiFactory
{
    protected XmlSchemaGuiFactory() 
    {
        
    }
    
    public static XmlSchemaGuiFactory getInstance()
    {
        // Built on the first call and reused afterwards.
        if (instance == null)
        {
            instance = new XmlSchemaGuiFactory();
        }
        return instance;
    }
    
    public XmlGui createGui(XmlView xmlView, XmlUsage xmlUsage)
    {
      if (XmlUsage.LAYOUT_EDITOR.equals(xmlUsage))
      {
          return new XmlSchemaDesignGui(xmlView);
      }
      else if (XmlUsage.PROPERTY_INSPECTOR.equals(xmlUsage))
      {
          return new XmlSchemaInspectorGui(xmlView);
      }

      // Any other usage, including null, falls through to the JDev factory.
      return JDevXmlGuiFactory.getJDevGuiFactory().createGui(xmlView, xmlUsage);    
    }

    private static XmlSchemaGuiFactory instance = null;
}
