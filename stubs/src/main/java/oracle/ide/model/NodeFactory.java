// Stand-in for JDeveloper's oracle.ide.model.NodeFactory (host program): one node per URL, of the class
// registered for the file's extension (a plain Node when none is).
package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.net.URLFileSystem;

public final class NodeFactory {
  private static final Map<String, Node> nodes = new HashMap<>();
  private static final Map<String, Class<? extends Node>> byExtension = new HashMap<>();

  /** Node class for files ending in ext (".xsd"); a later registration wins. */
  public static void registerExtension(String ext, Class<? extends Node> nodeClass) {
    byExtension.put(ext.toLowerCase(), nodeClass);
  }

  /** The node class registered for url's extension, null if none. */
  public static synchronized Class<? extends Node> getNodeClass(URL url) {
    String suffix = URLFileSystem.getSuffix(url);
    return suffix == null ? null : byExtension.get(suffix.toLowerCase());
  }

  public static synchronized Node find(URL url) {
    return url == null ? null : nodes.get(url.toExternalForm());
  }

  public static synchronized Node findOrCreate(URL url) {
    Node n = find(url);
    if (n != null) return n;
    Class<? extends Node> c = getNodeClass(url);
    return findOrCreate(c == null ? Node.class : c, url);
  }

  public static synchronized Node findOrCreate(Class<?> nodeClass, URL url) {
    Node n = find(url);
    if (nodeClass.isInstance(n)) return n;
    try {
      n = (Node) nodeClass.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot create " + nodeClass.getName(), e);
    }
    n.setURL(url);
    nodes.put(url.toExternalForm(), n);
    return n;
  }
}
