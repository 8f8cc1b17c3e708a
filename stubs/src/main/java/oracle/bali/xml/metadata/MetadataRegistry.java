// Stand-in for JDeveloper's oracle.bali.xml.metadata.MetadataRegistry (host program): metadata providers by id.
package oracle.bali.xml.metadata;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MetadataRegistry {
  private static final MetadataRegistry s_instance = new MetadataRegistry();

  private final Map<String, MetadataProvider> _providers = new ConcurrentHashMap<>();
  private final MetadataProvider _base = (key, item) -> null;

  public static MetadataRegistry getInstance() { return s_instance; }

  /** The provider that knows nothing beyond the grammar. */
  public MetadataProvider getBaseMetadataProvider() { return _base; }

  public void registerMetadataProvider(String id, MetadataProvider provider) { _providers.put(id, provider); }

  /** The provider registered under id, else the base one. */
  public MetadataProvider getMetadataProvider(String id) { return _providers.getOrDefault(id, _base); }
}
