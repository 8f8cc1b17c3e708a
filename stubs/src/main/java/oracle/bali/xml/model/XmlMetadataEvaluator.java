// Stand-in for JDeveloper's oracle.bali.xml.model.XmlMetadataEvaluator (host program): a model's metadata items,
// taken from its metadata provider.
package oracle.bali.xml.model;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;

import org.w3c.dom.Node;

public class XmlMetadataEvaluator implements MetadataEvaluator {
  private final MetadataProvider _provider;

  /**
   * Only provider is kept; grammars, resolver and model are ignored, like node in getMetadataItem.
   */
  public XmlMetadataEvaluator(MetadataProvider provider, GrammarProvider grammars, GrammarResolver resolver, AbstractModel model) {
    _provider = provider;
  }

  public Object getMetadataItem(XmlKey key, QualifiedName item, Node node) {
    return _provider == null ? null : _provider.getMetadataItem(key, item);
  }
}
