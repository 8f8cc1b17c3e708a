/*
 * Checks the element that owns a given attribute and reports, with code 62, when that element also
 * has a name or a type. The message names the attribute it found. The document and element hooks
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
 * AttributeRefValidatorCallback ensures that when the attribute 'ref' is 
 * present in the <schema> <attribute> then 'name' and 'type' are not present.
 */
public class AttributeRefValidatorCallback extends BaseValidatorCallback 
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
    Element  element        = attr.getOwnerElement(); 
    // errorAttrName starts as name and is switched to type only in the type branch.
    String   errorAttrName  = "name";
    
    String   name = ModelUtils.getName(element);
    boolean  isError = false;
    
    // name is tested first, so an element with both name and type is reported once, naming only
    // name.
    if (name != null)
    {
      isError = true;
    }
    else
    {
      String  type = ModelUtils.getType(element);     
    
      if (type != null)
      {
        isError = true;
        errorAttrName = "type";
      }
    }
    
    if (isError)
    {              
      // Only building and sending the report is inside the try; a SAXException from handler.error
      // or a failure loading the message is logged, not rethrown.
      try
      {        
        handler.error(new ValidationException(62, 
                                              MessageFormat.format(XmlSchemaArb.getString(XmlSchemaArb.ATTRIBUTE_REF_UNEXPECTED), errorAttrName),
                                              attr));
      }
      catch (Exception ex)
      {
        Logger.getLogger("oracle.jdevimpl.xml.schema").log(Level.SEVERE, 
                                                           "An unexpected exception has occurred.", 
                                                           ex);
      }
    }
  }
}
