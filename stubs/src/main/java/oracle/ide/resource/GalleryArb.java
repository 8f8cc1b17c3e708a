// Stand-in for JDeveloper's oracle.ide.resource.GalleryArb (host program): the New Gallery's labels that the
// project names by index.
package oracle.ide.resource;

public final class GalleryArb {
  public static String getString(int key) {
    switch (key) {
      case 113: return "XML Schema";
      case 114: return "Creates a new, empty XML Schema document.";
      default: return null;
    }
  }
}
