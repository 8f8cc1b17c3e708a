// Stand-in for JDeveloper's oracle.jdeveloper.builder.SourceModel (host program): the file a builder model makes.
package oracle.jdeveloper.builder;

import java.net.URL;

import oracle.ide.net.URLFileSystem;

public abstract class SourceModel {
  AbstractBuilderModel owner;

  public abstract String getExtension();

  /** True when the builder model's file already exists. */
  public boolean checkForExistingFile() {
    URL url = owner.getURL();
    return url != null && URLFileSystem.exists(url);
  }
}
