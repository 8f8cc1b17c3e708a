/*
 * Checks a maxOccurs attribute: when its value parses to 0 and the owner element has no minOccurs
 * attribute, it reports a range error as a ValidationException with code 61. Values that are
 * "unbounded", empty or not integers are skipped, and exceptions are logged rather than thrown.
 * The document and element hooks are empty.
 */
package oracle.jdevimpl.xml.schema.validator;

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
 * AttributeMaxOccursValidatorCallback reports an error when maxOccurs is 0
 * while minOccurs is not specified.
 */
public class AttributeMaxOccursValidatorCallback extends BaseValidatorCallback 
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
      int     maxOccurs    = 1;
      String  maxOccursStr = attr.getValue();      
      String  errorMsg     = null;
    
      if (!maxOccursStr.equals("unbounded") && !maxOccursStr.isEmpty())
      {
        try
        {
          maxOccurs = Integer.parseInt(maxOccursStr);
        }
        catch (NumberFormatException nfe)
        {
          // A value such as "1.5" or "many" ends the check with no report.
          return;
        }                
                                
        // Negative values skip this block, so 0 is the only value that can fail: maxOccurs="0"
        // alone errors, while maxOccurs="0" minOccurs="0" and maxOccurs="-1" pass.
        if (maxOccurs >= 0)
        {
          Element  element      = attr.getOwnerElement();
          String   minOccursStr = ModelUtils.getAttribute(element, "minOccurs");
        
          if (null == minOccursStr && maxOccurs < 1)
          {                              
            errorMsg = XmlSchemaArb.getString(XmlSchemaArb.MAXOCCURS_NOT_IN_RANGE_MESSAGE);
          }
        }
      
        if (errorMsg != null)
        {                        
          // errorMsg can only be set inside the block above, so this reports at most one error per
          // attribute.
          handler.error(new ValidationException(61, errorMsg, attr));
        }
      }
    }
    catch (Exception ex)
    {
      Logger.getLogger("oracle.jdevimpl.xml.schema").log(Level.SEVERE, 
                                                         "An unexpected exception has occurred.", 
                                                         ex);

    }    
  } 
}
