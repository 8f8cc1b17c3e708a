// Stand-in for JDeveloper's oracle.bali.xml.grammar.GrammarProvider (host program): the grammars of W3C's
// XMLSchema.xsd (from the xmlresolver data jar) plus the schemas registered for a kind of document, loaded
// with Xerces' XSLoader into one XSModel.
package oracle.bali.xml.grammar;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.resolver.GrammarResolver;

import org.apache.xerces.dom.DOMInputImpl;
import org.apache.xerces.dom.DOMXSImplementationSourceImpl;
import org.apache.xerces.impl.xs.util.StringListImpl;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSImplementation;
import org.apache.xerces.xs.XSLoader;
import org.apache.xerces.xs.XSModel;
import org.apache.xerces.xs.XSNamespaceItemList;
import org.w3c.dom.ls.LSResourceResolver;

public class GrammarProvider {
  private static final String W3C = "org/xmlresolver/www.w3.org/"; // W3C's schemas in the xmlresolver data jar
  private static final Map<List<String>, GrammarProvider> s_providers = new HashMap<>();

  private final XSModel _model;
  private final Map<String, Grammar> _grammars = new HashMap<>();
  private final Map<XSElementDeclaration, ElementDef> _elements = new IdentityHashMap<>();
  private final GrammarResolver _resolver = new GrammarResolver(this);

  /** The provider for XMLSchema.xsd plus the given schemas (shared per list). */
  public static synchronized GrammarProvider getGrammarProvider(Collection<URL> schemas) {
    List<String> uris = new ArrayList<>();
    for (URL u : schemas) if (u != null) uris.add(u.toExternalForm());
    return s_providers.computeIfAbsent(uris, GrammarProvider::new);
  }

  private GrammarProvider(List<String> schemas) {
    List<String> uris = new ArrayList<>(schemas);
    uris.add(0, GrammarProvider.class.getClassLoader().getResource(W3C + "2001/XMLSchema.xsd").toExternalForm());
    XSImplementation impl = (XSImplementation) new DOMXSImplementationSourceImpl().getDOMImplementation("XS-Loader");
    XSLoader loader = impl.createXSLoader(null);
    // W3C's schemas (xml.xsd imported by XMLSchema.xsd) come from the class path, not the network
    loader.getConfig().setParameter("resource-resolver", (LSResourceResolver) (type, ns, publicId, systemId, base) -> {
      URL local = systemId == null || !systemId.startsWith("http://www.w3.org/") ? null
          : GrammarProvider.class.getClassLoader().getResource(W3C + systemId.substring(18));
      return local == null ? null : new DOMInputImpl(publicId, local.toExternalForm(), base);
    });
    _model = loader.loadURIList(new StringListImpl(uris.toArray(new String[0]), uris.size()));
    XSNamespaceItemList items = _model.getNamespaceItems();
    for (int i = 0; i < items.getLength(); i++) {
      String ns = items.item(i).getSchemaNamespace();
      _grammars.put(ns, new Grammar(this, ns));
    }
  }

  /** The grammar of a namespace (null or "" for none), else null. */
  public Grammar getGrammarForNamespace(String namespace) {
    return _grammars.get(namespace == null || namespace.isEmpty() ? null : namespace);
  }

  public GrammarResolver getGrammarResolver() { return _resolver; }

  XSModel getModel() { return _model; }

  synchronized ElementDef elementDef(XSElementDeclaration decl) {
    return _elements.computeIfAbsent(decl, d -> new ElementDef(this, d));
  }
}
