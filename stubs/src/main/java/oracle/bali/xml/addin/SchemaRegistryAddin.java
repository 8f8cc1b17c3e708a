// Stand-in for JDeveloper's oracle.bali.xml.addin.SchemaRegistryAddin (host program): the schemas (grammars)
// registered for documents of a file extension.
package oracle.bali.xml.addin;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SchemaRegistryAddin {
  private static final Map<String, List<URL>> SCHEMAS = new HashMap<>();

  private SchemaRegistryAddin() {}

  /** ext with its dot, e.g. ".xsd". */
  public static synchronized void registerSchema(URL schema, String ext) {
    List<URL> l = SCHEMAS.computeIfAbsent(ext.toLowerCase(), k -> new ArrayList<>());
    if (schema != null && !l.contains(schema)) l.add(schema);
  }

  public static synchronized List<URL> getSchemas(String ext) {
    return new ArrayList<>(SCHEMAS.getOrDefault(ext.toLowerCase(), List.of()));
  }
}
