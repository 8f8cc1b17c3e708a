// Stand-in for JDeveloper's oracle.bali.xml.model.XmlContext (host program): everything around one file's model:
// its URL, views by usage (made by the registered view factories), grammars, data transfer registries.
package oracle.bali.xml.model;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import oracle.bali.xml.addin.SchemaRegistryAddin;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.model.datatransfer.operation.OperationManager;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.DataTransferPluginRegistry;
import oracle.javatools.status.IssueList;

public abstract class XmlContext {
  private final URL _url;
  private XmlModel _model;
  private final List<XmlViewFactory> _viewFactories = new ArrayList<>();
  private final Map<XmlUsage, XmlView> _views = new EnumMap<>(XmlUsage.class);
  private final DataTransferPluginRegistry _dataTransfer = new DataTransferPluginRegistry();
  private final OperationManager _operations = new OperationManager();
  private GrammarProvider _grammars;

  protected XmlContext(URL url) { _url = url; }

  /** Sets the model: its metadata resolver is made, then its contextAttached() runs. */
  public void attachModel(XmlModel model) {
    _model = model;
    model.attach(this);
  }

  public URL getURL() { return _url; }
  public XmlModel getModel() { return _model; }
  public XmlModel getSourceModel() { return _model; }
  public IssueList getIssueList() { return _model.getIssueList(); }
  public Logger getLogger() { return Logger.getLogger("oracle.bali.xml"); }

  /** The model of another file, loaded like this one; null if it cannot be read. */
  public abstract XmlModel getRelatedXmlModel(URL url);

  public URL getURLForRelativePath(String path) {
    try {
      return new URL(_url, path);
    } catch (MalformedURLException e) {
      return null;
    }
  }

  public void registerViewFactory(XmlViewFactory factory) { _viewFactories.add(factory); }

  /** The view for usage, made on first use by the last registered view factory (or the default one). */
  public synchronized XmlView getView(XmlUsage usage) {
    XmlView view = _views.get(usage);
    if (view == null) {
      XmlViewFactory f = _viewFactories.isEmpty() ? new XmlViewFactory() : _viewFactories.get(_viewFactories.size() - 1);
      view = f.createView(_model, usage);
      _views.put(usage, view);
      view.attach(this, _model);
    }
    return view;
  }

  /** Nothing in the stand-in reads preferences. */
  public void setPreferenceValue(String name, Object value) {}

  /** W3C's XMLSchema.xsd and the schemas registered for the file's extension. */
  public synchronized GrammarProvider getGrammarProvider() {
    if (_grammars == null) {
      String path = _url == null ? "" : _url.getPath();
      String ext = path.lastIndexOf('.') < 0 ? "" : path.substring(path.lastIndexOf('.')).toLowerCase();
      _grammars = GrammarProvider.getGrammarProvider(SchemaRegistryAddin.getSchemas(ext));
    }
    return _grammars;
  }

  public GrammarResolver getGrammarResolver() { return getGrammarProvider().getGrammarResolver(); }

  public DataTransferPluginRegistry getDataTransferPluginRegistry() { return _dataTransfer; }
  public OperationManager getOperationManager() { return _operations; }

  /** The token of the user gesture the next transactions belong to (the stand-in does not group transactions). */
  public void setTransactionToken(TransactionToken token) {}
}
