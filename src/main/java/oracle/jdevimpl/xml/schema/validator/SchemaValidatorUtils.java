package oracle.jdevimpl.xml.schema.validator;

import java.net.URL;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.xml.schema.diagram.ModelUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * SchemaValidatorUtils is a set of static utility methods used by the various other
 * classes in the oracle.jdevimpl.xml.schema.validator package.
 */
public class SchemaValidatorUtils
{  
                    
  /**
   * Holds only static methods and is never instantiated.
   */
  private SchemaValidatorUtils()
  {
  }
    
  /**
   * Is given <import> element complies with the W3C rules w.r.t the schemaLocation
   * refers to
   */
  public static final boolean validateImportElement(Element importElement, XmlModel referredSModel)
  {
    // A null model or element yields false without taking the lock.
    if (referredSModel != null && importElement != null)
    {
      // The read lock is held while the referred model is read. The finally block releases it on
      // every return and on exceptions.
      referredSModel.acquireReadLock();
      
      try // *** In case of exception lock must release ***
      {   
        Element schemaElementInReferredS = getSchemaElement(referredSModel);      
                  
        if (schemaElementInReferredS != null)
        {                        
          // Getting targetNamespace of schemaLocation refers to   
          String referredSTargetNS = ModelUtils.getTargetNamespace(schemaElementInReferredS);

          // Getting namespace specified on <import>
          String enclosingNS = ModelUtils.getAttribute(importElement, "namespace");

          // Getting targetNamespace of enclosing schema
          
          // [a] Walking up from the <import> element to the enclosing <schema> element
          Element node = importElement;
          String  localName = null;
		  
		  // Stops at the first ancestor, or the element itself, whose local name is "schema". The
		  // namespace is not checked here, unlike in getSchemaElement.
		  while (node != null)
		  {
		    localName = node.getLocalName();
		    
			if (!"schema".equals(localName))
			{
			  node = (Element)node.getParentNode();
			}
			else
			{
			  break;
			}
		  }
          String referringSTargetNS = ModelUtils.getTargetNamespace(node);

          // schemaLocation refers to a schema with no targetNamespace (chameleon)
          if (referredSTargetNS == null)
          {                                                
            // the <import> doesn't have namespace and the enclosing schema has targetNamespace
            if (enclosingNS == null && referringSTargetNS != null)
            {     
              return true;
            }
          }
          else if (referredSTargetNS != null && enclosingNS != null)
          {
            // [c] the <import> has namespace and it is same as the schema's targetNamespace,
            // but different from the enclosing schema's targetNamespace
            if (enclosingNS.equals(referredSTargetNS))
            {
              // For example, namespace="A" with a referred targetNamespace "A" passes if the
              // enclosing schema has no targetNamespace or has "B", and fails if it has "A".
              if (referringSTargetNS == null || (referringSTargetNS != null && !enclosingNS.equals(referringSTargetNS)))
              {
                return true;
              }
            }
          }      
        }
      }
      finally
      {              
        referredSModel.releaseReadLock();
      }
    }
    
    // Every other combination is rejected, including an import whose namespace differs from the
    // referred targetNamespace.
    return false;
  }
  
  /**
   * Is given <include> element complies with the W3C rules w.r.t the schemaLocation
   * refers to
   */
  public static final boolean validateIncludeElement(Element includeElement, XmlModel referredSModel)
  {
    if (referredSModel != null && includeElement != null)
    {
      referredSModel.acquireReadLock();
      
      try // *** In case of exception lock must release ***
      {   
        Element schemaElementInReferredS = getSchemaElement(referredSModel);
                  
        if (schemaElementInReferredS != null)
        {                        
          // Getting targetNamespace of schemaLocation refers to   
          String referredSTargetNS = ModelUtils.getTargetNamespace(schemaElementInReferredS);

          // schemaLocation refers to a schema with no targetNamespace 
          if (referredSTargetNS == null)
          {
            // A schema with no targetNamespace is accepted for include whatever the enclosing
            // schema declares.
            return true;
          }
          else 
          {
            // Getting targetNamespace of enclosing schema
          
            // [a] Walking up from the <include> element to the enclosing <schema> element
            Element node = includeElement;
            String  localName = null;
		  
		          while (node != null)
		          {
		            localName = node.getLocalName();
		    
			          if (!"schema".equals(localName))
			          {
			            node = (Element)node.getParentNode();
			          }
			          else
			          {
			            break;
			          }
		          }
          
              String referringSTargetNS = ModelUtils.getTargetNamespace(node);
          
              // Otherwise both targetNamespaces must be present and equal. An enclosing schema
              // without one is rejected.
              if (referringSTargetNS != null && referredSTargetNS.equals(referringSTargetNS))
              {
                return true;
              }
          }
        }
      }
      finally
      {              
        referredSModel.releaseReadLock();
      }
    }
    
    return false;
  } 
  
  /**
   * Returns the first element, in the order the model's traversal yields, that has the XML Schema
   * namespace and local name "schema". Returns null when there is no document or no such element.
   */
  private static Element getSchemaElement(XmlModel model)
  {
    // Getting schema element from active model
    Document  document = model.getDocument();
        
    if (document != null)
    {              
      TreeTraversal traversal = model.getTreeTraversal();                                
      Node          node = traversal.getNextNode(document);
        
      while (node != null)
      {
        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
          Element element = (Element)node;
                
          if (("http://www.w3.org/2001/XMLSchema".equals(element.getNamespaceURI())) &&
              ("schema".equals(element.getLocalName())))
          {
            return (Element)node;
          }
        }
            
        node = traversal.getNextNode(node);
      }
    }     
    
    return null;
  }
  
  /**
   * Returns false if the parent URL lies under the project's HTML root
   * directory while the target URL does not.
   */
  public static final boolean validateRelativePath(XmlContext xmlContext, URL targetURL, URL parentURL) 
  {   
    // If we're inside the IDE, and we're targeting outside of the deployment
    // unit, then raise an error.
    Project project = null;
    // Outside a JDevXmlContext there is no project, and the method returns true.
    if (xmlContext instanceof JDevXmlContext)
    {
      project = ((JDevXmlContext)xmlContext).getProject();
    }
    
    if (project != null)
    {
      J2eeSettings config = J2eeSettings.getInstance(project);
    
      if (config != null)
      {                               
        URL htmlRootURL = config.getHtmlRootDirectory();
                 
        // Fails only for a parent under the HTML root whose target lies outside it. When both lie
        // outside, or no settings exist, the result is true.
        if (URLFileSystem.isBaseURLFor(htmlRootURL, parentURL) && 
            !URLFileSystem.isBaseURLFor(htmlRootURL, targetURL))
        {
          return false;
        }
      }
    }
    
    return true;
  }
}
