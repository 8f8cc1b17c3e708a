// Stand-in for JDeveloper's oracle.bali.xml.addin.palette.XMLPaletteItemHandler (host program): inserts the node a
// palette item stands for.
package oracle.bali.xml.addin.palette;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlView;

public interface XMLPaletteItemHandler {
  /** Inserts a node for xmlKey at insertionPosition (null: at the view's cursor); false if nothing was inserted. */
  boolean doInsertion(XmlView xmlView, XmlKey xmlKey, DomPosition insertionPosition);
}
