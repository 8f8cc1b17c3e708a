// Stand-in for JDeveloper's oracle.javatools.annotations.Nullable (host program): marks a value that may be null.
package oracle.javatools.annotations;

import java.lang.annotation.Documented;

@Documented
public @interface Nullable {}
