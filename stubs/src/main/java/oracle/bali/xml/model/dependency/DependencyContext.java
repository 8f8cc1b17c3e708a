// Stand-in for JDeveloper's oracle.bali.xml.model.dependency.DependencyContext (host program): what references and
// declarations are resolved in: the models of files by URL, their traversal data, and transient properties of the
// current operation (e.g. "transactionToken").
package oracle.bali.xml.model.dependency;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.traversal.TraversalData;

public abstract class DependencyContext {
  private final Map<String, Object> _transient = new ConcurrentHashMap<>();

  /** The file's context (its model loaded if need be), null if it cannot be read. */
  public abstract XmlContext getXmlContext(URL url);

  /** What the model's traversal collected; call under the model's read lock. */
  public TraversalData getTraversalData(XmlContext context) { return context.getModel().getTraversalData(); }

  public Object getTransientProperty(String name) { return _transient.get(name); }
  public void setTransientProperty(String name, Object value) { _transient.put(name, value); }
}
