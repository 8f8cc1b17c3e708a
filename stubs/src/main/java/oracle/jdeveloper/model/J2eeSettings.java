// Stand-in for JDeveloper's oracle.jdeveloper.model.J2eeSettings (host program): a project's web settings; the
// HTML root is the project's directory.
package oracle.jdeveloper.model;

import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

public class J2eeSettings {
  private final Project project;

  private J2eeSettings(Project project) { this.project = project; }

  public static J2eeSettings getInstance(Project project) { return new J2eeSettings(project); }

  public URL getHtmlRootDirectory() { return URLFileSystem.getParent(project.getURL()); }
}
