// Stand-in for JDeveloper's oracle.ide.dependency.URLDeclarationProvider (host program): the declaration id of a
// file is its URL's external form.
package oracle.ide.dependency;

import java.net.URL;

import oracle.ide.net.URLFactory;

public final class URLDeclarationProvider {
  public static String getId(URL url) { return url == null ? null : url.toExternalForm(); }

  public static URL getURL(String id) { return URLFactory.newURL(id); }
}
