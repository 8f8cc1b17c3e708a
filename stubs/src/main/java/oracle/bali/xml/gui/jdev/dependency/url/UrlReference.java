// Stand-in for JDeveloper's oracle.bali.xml.gui.jdev.dependency.url.UrlReference (host program): a reference to a
// file by URL. Its declaration is the file's document (found when the file can be read).
package oracle.bali.xml.gui.jdev.dependency.url;

import java.net.URL;

import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.ide.dependency.URLDeclarationProvider;

import org.w3c.dom.Node;

public class UrlReference extends XmlIndexReference {
  private final URL _url;

  public UrlReference(XmlContext context, Node node, int startIndex, int endIndex, URL url) {
    super(context, node, startIndex, endIndex);
    _url = url;
  }

  /** The referred file. */
  public URL getReferenceURL() { return _url; }

  /** The referred file's id (URLDeclarationProvider.getURL turns it back), null if none. */
  public String getDeclarationId() { return URLDeclarationProvider.getId(_url); }

  public Declaration findDeclaration(DependencyContext context) {
    XmlContext target = _url == null ? null : context.getXmlContext(_url);
    return target == null ? null : new FileDeclaration(target);
  }

  /** The referred file: its document node. */
  private static final class FileDeclaration extends Declaration {
    FileDeclaration(XmlContext context) { super(context, context.getModel().getDocument(), 0, 0); }

    protected String getDisplayNameImpl(DependencyContext context) { return getXmlContext(context).getURL().toExternalForm(); }
  }
}
