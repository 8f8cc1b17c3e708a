// Stand-in for JDeveloper's oracle.bali.xml.validator.BaseValidatorCallback (host program): a check that metadata
// attaches to a document, element or attribute; it reports problems to the ErrorHandler. The defaults do nothing.
package oracle.bali.xml.validator;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;

public abstract class BaseValidatorCallback {
  public void validateDocument(Document document, ErrorHandler handler) {}
  public void validateElement(Element element, ErrorHandler handler) {}
  public void validateAttribute(Attr attr, ErrorHandler handler) {}
}
