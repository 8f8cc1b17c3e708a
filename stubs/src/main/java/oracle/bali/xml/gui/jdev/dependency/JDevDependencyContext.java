// Stand-in for JDeveloper's oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext (host program): resolves files
// through the IDE's nodes (JDevXmlContext.getXmlContext(URL)).
package oracle.bali.xml.gui.jdev.dependency;

import java.net.URL;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

public class JDevDependencyContext extends DependencyContext {
  public XmlContext getXmlContext(URL url) { return JDevXmlContext.getXmlContext(url); }
}
