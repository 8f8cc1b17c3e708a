/*
 * Checks one attribute against its owner element: that element must carry no fixed attribute, and
 * any use attribute must be optional. Only validateAttribute does work; the document and element
 * hooks are empty. A conflict goes to the ErrorHandler as a ValidationException with code 62 that
 * carries the checked attribute. Any exception during the check is logged rather than thrown.
 */
package oracle.jdevimpl.xml.schema.validator;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.validator.BaseValidatorCallback;
import oracle.bali.xml.validator.ValidationException;
import oracle.jdevimpl.xml.schema.diagram.ModelUtils;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;

/**
 * AttributeDefaultValidatorCallback ensures that an attribute with a default
 * is not 'fixed' and that its use is 'optional'.
 */
public class AttributeDefaultValidatorCallback extends BaseValidatorCallback 
{
  
  @Override
  public void validateDocument(Document document, ErrorHandler  handler)
  {     
  }
    
  @Override
  public void validateElement(Element element, ErrorHandler  handler)
  {
  }
  
  @Override
  public void validateAttribute(Attr attr, ErrorHandler  handler)
  {
    try
    {      
      Element  element   = attr.getOwnerElement();
      String   fixed     = ModelUtils.getAttribute(element, "fixed");
      String   use       = ModelUtils.getAttribute(element, "use"); 
      String   errorMsg  = null;
      
      // fixed is tested first, so an element with both fixed and use="required" gets only the
      // fixed message.
      if (fixed != null)
      {
        errorMsg = MessageFormat.format(XmlSchemaArb.getString(XmlSchemaArb.MUTUAL_EXCLUSIVE_ATTR_MESSAGE), 
                                        attr.getLocalName(), "fixed");
      }
      else if (use != null && !use.equals("optional"))
      {
        // Puts the offending value in the message, e.g. use="prohibited"; an absent use or
        // use="optional" reports nothing.
        String  attrMsg = "use=\"" + use + "\"";
        errorMsg = MessageFormat.format(XmlSchemaArb.getString(XmlSchemaArb.MUTUAL_EXCLUSIVE_ATTR_MESSAGE), 
                                        attr.getLocalName(), attrMsg);
      }
    
      if (errorMsg != null)
      {                        
        handler.error(new ValidationException(62, errorMsg, attr));
      }      
    }
    catch (Exception ex)
    {
      // Catches the SAXException that handler.error may throw, as well as runtime failures from
      // the lookups above.
      Logger.getLogger("oracle.jdevimpl.xml.schema").log(Level.SEVERE, 
                                                         "An unexpected exception has occurred.", 
                                                         ex);

    }    
  } 
}
