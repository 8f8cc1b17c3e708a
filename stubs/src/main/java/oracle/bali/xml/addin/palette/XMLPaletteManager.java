// Stand-in for JDeveloper's oracle.bali.xml.addin.palette.XMLPaletteManager (host program): the palette item handler
// per editor class.
package oracle.bali.xml.addin.palette;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class XMLPaletteManager {
  private static final Map<Class<?>, XMLPaletteItemHandler> HANDLERS = new ConcurrentHashMap<>();

  private XMLPaletteManager() {}

  public static void registerItemHandler(XMLPaletteItemHandler handler, Class editorClass) {
    HANDLERS.put(editorClass, handler);
  }

  public static XMLPaletteItemHandler getItemHandler(Class editorClass) { return HANDLERS.get(editorClass); }
}
