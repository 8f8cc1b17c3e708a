// Stand-in for JDeveloper's oracle.ide.controller.MenuConstants (host program): context menu sections.
package oracle.ide.controller;

public interface MenuConstants {
  float SECTION_DYNAMIC_CTXT_MENU = 8.0f;
}
