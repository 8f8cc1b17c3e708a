// Stand-in for JDeveloper's oracle.jdeveloper.audit.extension.ExtensionResource (host program): a field the audit
// framework fills with the manifest resource (e.g. a Rule) of the given id.
package oracle.jdeveloper.audit.extension;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExtensionResource {
  String value();
}
