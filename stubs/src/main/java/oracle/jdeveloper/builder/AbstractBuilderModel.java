// Stand-in for JDeveloper's oracle.jdeveloper.builder.AbstractBuilderModel (host program): what a builder (New
// Gallery file wizard) makes: directory, file name and URL, and buildFile, which fills the new file's node.
package oracle.jdeveloper.builder;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.wizard.common.BaliWizardState;

public abstract class AbstractBuilderModel implements BaliWizardState {
  private SourceModel sourceModel;
  private URL directory, url;

  /** The directory of the context's node, else of its project. */
  protected void initializeFromContext(Context ctx) {
    Node node = ctx == null ? null : ctx.getNode();
    Project p = ctx == null ? null : ctx.getProject();
    URL base = node != null && node.getURL() != null ? node.getURL() : p != null ? p.getURL() : null;
    if (base != null) directory = URLFileSystem.isDirectory(base) ? base : URLFileSystem.getParent(base);
  }

  protected abstract SourceModel createSourceModel();

  public SourceModel getSourceModel() {
    if (sourceModel == null) {
      sourceModel = createSourceModel();
      sourceModel.owner = this;
    }
    return sourceModel;
  }

  /** Fills the node of the new file; false when that failed. */
  protected boolean buildFile(Node node) { return true; }

  public String getBuilderType() { return "File"; }

  protected String getBaseName() { return "untitled"; }

  public URL getDirectory() { return directory; }

  public URL getURL() { return url; }

  public void setURL(URL url) {
    this.url = url;
    if (url != null) directory = URLFileSystem.getParent(url);
  }

  /** The file name without extension: the URL's, else the first base name + n that is not taken. */
  public String getFileName() {
    String ext = getSourceModel().getExtension();
    if (url != null) {
      String name = URLFileSystem.getFileName(url);
      return name.endsWith(ext) ? name.substring(0, name.length() - ext.length()) : name;
    }
    for (int i = 1; ; i++) {
      String name = getBaseName() + i;
      if (directory == null || !URLFileSystem.exists(URLFactory.newURL(directory, name + ext))) return name;
    }
  }
}
