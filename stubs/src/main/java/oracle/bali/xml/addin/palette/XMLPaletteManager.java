// Stand-in for JDeveloper's oracle.bali.xml.addin.palette.XMLPaletteManager (host program): the palette item handler
// per editor class, and the palette shown beside such an editor.
package oracle.bali.xml.addin.palette;

import java.awt.Component;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.bali.xml.model.XmlView;

public final class XMLPaletteManager {
  private static final Map<Class<?>, XMLPaletteItemHandler> HANDLERS = new ConcurrentHashMap<>();

  private XMLPaletteManager() {}

  public static void registerItemHandler(XMLPaletteItemHandler handler, Class editorClass) {
    HANDLERS.put(editorClass, handler);
  }

  /** The palette for an editor of editorClass over view; null if no item handler is registered for that class. */
  public static Component createPaletteGUI(XmlView view, Class editorClass) {
    XMLPaletteItemHandler handler = HANDLERS.get(editorClass);
    return handler == null || view == null ? null : new XMLPalette(view, handler);
  }
}
