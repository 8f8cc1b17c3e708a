// Stand-in for JDeveloper's oracle.bali.xml.addin.XMLSourceNode (host program): the IDE node of an XML file. Its
// model is made on first use: a JDevXmlContext set up through the subclass hooks, the model the subclass makes,
// the DOM read from the file; save writes the DOM, revert reads the file again.
package oracle.bali.xml.addin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

public class XMLSourceNode extends Node {
  private XmlModel _model;

  public synchronized XmlModel getModel(Project project) {
    if (_model == null) {
      JDevXmlContext context = new JDevXmlContext(this, project);
      registerViewFactories(context);
      registerGuiFactories(context);
      registerServiceProviders(context);
      XmlModel model = createXmlModel(context, createMetadataProvider(context, false));
      try {
        model.read(getURL());
      } catch (IOException e) {
        Logger.getLogger(getClass().getName()).log(Level.WARNING, "cannot read " + getURL(), e);
      }
      _model = model;
      context.attachModel(model);
      model.addModelListener(e -> {
        if (e.isDomTreeChanged() && !e.containsPropertyChange(XmlModelEvent.DOCUMENT_CHANGED)) markDirty(true);
      });
      oracle.bali.xml.gui.jdev.dependency.XmlIndex.watch(model); // index, issue list (refs)
      context.getView(XmlUsage.LAYOUT_EDITOR); // made with the model, as an open editor would
    }
    return _model;
  }

  protected void registerViewFactories(JDevXmlContext context) {}
  protected void registerGuiFactories(JDevXmlContext context) {}
  protected void registerServiceProviders(JDevXmlContext context) {}

  protected MetadataProvider createMetadataProvider(JDevXmlContext context, boolean forLayout) {
    return MetadataRegistry.getInstance().getBaseMetadataProvider();
  }

  protected XmlModel createXmlModel(JDevXmlContext context, MetadataProvider provider) { return new XmlModel(provider); }

  /** The indexing metadata (TraversalHandlers, reference factories) for this kind of document; none by default. */
  public List<URL> getIndexingMetadataURLS() { return Collections.emptyList(); }

  protected void saveImpl() throws IOException {
    XmlModel model = _model;
    if (model == null || !model.isDocumentValid()) return; // the file is kept as it is: unread, or not well-formed
    try (OutputStream out = URLFileSystem.openOutputStream(getURL())) {
      model.getDomModel().write(out);
    }
  }

  protected void revertImpl() throws IOException {
    XmlModel model = _model;
    if (model != null) model.read(getURL());
  }
}
