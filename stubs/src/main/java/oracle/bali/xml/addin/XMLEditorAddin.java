// Stand-in for JDeveloper's oracle.bali.xml.addin.XMLEditorAddin (host program): the host's XML addin; registers
// which node class opens files of an extension (handed on to the IDE's NodeFactory).
package oracle.bali.xml.addin;

import oracle.ide.Addin;
import oracle.ide.model.DocumentInfo;
import oracle.ide.model.NodeFactory;

public class XMLEditorAddin implements Addin {
  /** XML files and schemas open as plain XML nodes unless an extension registers its own node class. */
  public void initialize() {
    NodeFactory.registerExtension(".xml", XMLSourceNode.class);
    NodeFactory.registerExtension(".xsd", XMLSourceNode.class);
  }

  /** The stand-in keeps only the node class for the extension (e.g. ".xsd"); the other settings are not used. */
  public static void register(Class<? extends XMLSourceNode> nodeClass, String extension, Object unused1,
                              boolean unused2, Object unused3, boolean unused4, DocumentInfo info) {
    NodeFactory.registerExtension(extension, nodeClass);
  }
}
