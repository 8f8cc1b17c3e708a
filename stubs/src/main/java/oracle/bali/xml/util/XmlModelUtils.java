// Stand-in for JDeveloper's oracle.bali.xml.util.XmlModelUtils (host program): the node customizer that the
// metadata names for a key (item {http://xmlns.oracle.com/bali/xml/metadata}customizer: a NodeCustomizer class name).
package oracle.bali.xml.util;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlView;
import org.w3c.dom.Node;

public final class XmlModelUtils {
  public static final QualifiedName CUSTOMIZER = QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata", "customizer");

  private XmlModelUtils() {}

  /** The customizer the metadata declares for key, null if none (the stand-in has no default customizer). */
  public static NodeCustomizer getCustomizerOrDefault(XmlView view, XmlKey key, Node node) {
    Object item = view.getXmlMetadataResolver().getMetadataEvaluator().getMetadataItem(key, CUSTOMIZER, node);
    if (item == null || item instanceof NodeCustomizer) return (NodeCustomizer) item;
    try {
      return (NodeCustomizer) Class.forName(item.toString().trim()).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("customizer " + item, e);
    }
  }
}
