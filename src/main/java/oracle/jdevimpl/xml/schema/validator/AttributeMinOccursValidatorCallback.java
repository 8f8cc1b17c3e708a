/*
 * Checks a minOccurs attribute against the maxOccurs on the same element and reports, with code
 * 61, when minOccurs is larger. Empty, non-integer or negative minOccurs values end the check
 * without a report, and exceptions are logged rather than thrown. The document and element hooks
 * are empty.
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
 * AttributeMinOccursValidatorCallback ensures that the value of minOccurs is
 * not greater than the value of maxOccurs.
 */
public class AttributeMinOccursValidatorCallback extends BaseValidatorCallback 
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
      int     minOccurs   = 1;
      int     maxOccurs   = 1;
      String  minOccStr   = attr.getValue();   
      String  errorMsg    = null;
    
      if (minOccStr.isEmpty())
      {
        return;
      }
                                       
      try
      {
        minOccurs = Integer.parseInt(minOccStr);
      }
      catch (NumberFormatException nfe)
      {
        // Non-integer values such as "2.0" are not checked here.
        return;
      }                
                              
      if (minOccurs >= 0)
      {
        Element  element     = attr.getOwnerElement();
        String   maxOccStr   = ModelUtils.getAttribute(element, "maxOccurs");
        // Starting maxOccurs at minOccurs makes the comparison pass whenever maxOccurs is
        // "unbounded", not an integer or negative, since those cases leave it at minOccurs or
        // reset it to minOccurs.
        maxOccurs            = minOccurs;
                
        if (null == maxOccStr)
        {
          // An absent maxOccurs counts as 1, so minOccurs="3" alone fails with 1 in the message,
          // while minOccurs="0" or "1" passes.
          maxOccurs = 1;
        }
        else 
        {  
          if (!maxOccStr.equals("unbounded"))
          {                  
            try
            {
              maxOccurs = Integer.parseInt(maxOccStr);
              
              if (maxOccurs < 0)
              {
                maxOccurs = minOccurs;
              }
            } 
            catch (NumberFormatException pe)
            {
            }          
          }
        }
      
        if (minOccurs > maxOccurs)
        {
          // The message gets the effective maxOccurs: minOccurs="5" maxOccurs="2" reports 2.
          // MessageFormat formats it as a locale number, so 1000 may appear as 1,000.
          errorMsg = MessageFormat.format(XmlSchemaArb.getString(XmlSchemaArb.MINOCCURS_NOT_IN_RANGE_MESSAGE), 
                                          maxOccurs);
        }
      }
      
      if (errorMsg != null)
      {                        
        handler.error(new ValidationException(61, errorMsg, attr));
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
