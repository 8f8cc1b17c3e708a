// Stand-in for JDeveloper's oracle.ide.model.DocumentInfo (host program): display name and icon of a document kind
// (not shown by the stand-in).
package oracle.ide.model;

import oracle.ide.util.ArrayResourceBundle;

public class DocumentInfo {
  public DocumentInfo(String name, ArrayResourceBundle bundle, int iconKey) {}
}
