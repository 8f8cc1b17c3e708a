// Stand-in for JDeveloper's oracle.jdeveloper.builder.file.FileBuilderModel (host program): a builder model for one
// new file with an extension; it refuses, as the NewFilePanel's validator, a file that already exists.
package oracle.jdeveloper.builder.file;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.component.NewFilePanel;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversalException;
import oracle.jdeveloper.builder.AbstractBuilderModel;

public abstract class FileBuilderModel extends AbstractBuilderModel implements NewFilePanel.URLValidator {
  private final String extension;

  protected FileBuilderModel(Context ctx, String extension) {
    this.extension = extension;
    initializeFromContext(ctx);
  }

  public String getFileExtension() { return extension; }

  public boolean getEnforceFileExtension() { return true; }

  public String getFileType() { return getBuilderType(); }

  public void validateNewFileURL(URL url) throws TraversalException {
    if (URLFileSystem.exists(url))
      throw new TraversalException("The file " + URLFileSystem.getPlatformPathName(url) + " already exists.",
          "New " + getFileType());
  }
}
