// Stand-in for JDeveloper's oracle.bali.xml.gui.jdev.palette.VisualEditorItemHandler (host program): inserts a palette
// item's node in one transaction of the view, where the metadata resolver allows it, and selects it.
package oracle.bali.xml.gui.jdev.palette;

import java.util.List;

import oracle.bali.xml.addin.palette.XMLPaletteItemHandler;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlView;

import org.w3c.dom.Node;

public class VisualEditorItemHandler implements XMLPaletteItemHandler {
  public boolean doInsertion(XmlView xmlView, XmlKey xmlKey, DomPosition insertionPosition) {
    DomPosition pos = insertionPosition != null ? insertionPosition : xmlView.getSelection().getCursorLocation();
    pos = pos == null ? null : xmlView.convertInsertionPosition(pos);
    if (pos == null || xmlKey == null || !xmlView.getXmlMetadataResolver().isValidInsertion(pos, List.of(xmlKey)))
      return false;
    xmlView.startTransaction("Insert " + xmlKey.getLocalName());
    try {
      Node n = xmlView.insertXmlKey(xmlKey, pos);
      if (n == null) {
        xmlView.rollbackTransaction();
        return false;
      }
      xmlView.commitTransaction();
      xmlView.getSelection().setSelectedNodes(List.of(n));
      xmlView.getSelection().setCursorLocation(DomPositionFactory.createDomPosition(n, 0));
      return true;
    } catch (XmlCommitException | RuntimeException e) {
      xmlView.rollbackTransaction();
      return false;
    }
  }
}
