// Stand-in for JDeveloper's oracle.jdeveloper.handler.classpath.ClasspathHandlerFacade (host program): resolves a
// classpath: URL (classpath:/a/b.xsd) to the resource of that name on the class path.
package oracle.jdeveloper.handler.classpath;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import oracle.ide.model.Project;

public final class ClasspathHandlerFacade {
  public static URL resolveClasspathURL(Project project, URL url) {
    try {
      // The project argument is ignored in this stub; JDeveloper resolves against that project's
      // class path.
      return resolveClasspathURL(url);
    } catch (IOException e) {
      return url;
    }
  }

  public static URL resolveClasspathURL(URL url) throws IOException {
    String path = url.getPath();
    while (path.startsWith("/")) path = path.substring(1);
    URL found = ClasspathHandlerFacade.class.getClassLoader().getResource(path);
    if (found == null) throw new FileNotFoundException(url.toExternalForm());
    return found;
  }
}
