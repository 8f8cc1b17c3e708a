// Stand-in for JDeveloper's oracle.bali.xml.model.dependency.Reference (host program): the text range of a node (an
// attribute's value) that refers to a declaration: finding it, validating it, rewriting the text.
package oracle.bali.xml.model.dependency;

import java.net.URL;

import oracle.bali.xml.indexing.IndexingMetadata;
import oracle.bali.xml.model.XmlContext;
import oracle.javatools.status.Severity;

import org.w3c.dom.Node;

public abstract class Reference extends NodeRange {
  public Reference(XmlContext context, Node node, int startIndex, int endIndex) { super(context, node, startIndex, endIndex); }

  /** The URL of the referring file. */
  public URL getURL() { return getXmlContext(null).getURL(); }
  public URL getFileURL() { return getURL(); }

  /** The reference's text. */
  public String getValue(DependencyContext context) { return text(); }

  /** Writes value's new text as the node's whole value (call within a transaction). */
  public void updateValue(DependencyContext context, ValueInfo value) { getNode(context).setNodeValue(value.getNewValue()); }

  /** The declaration referred to, null if none is found. */
  public abstract Declaration findDeclaration(DependencyContext context);

  public boolean isReferenceFor(DependencyContext context, Declaration declaration) {
    return declaration != null && declaration.equals(findDeclaration(context));
  }

  /** OK when the declaration was found, else an error (the metadata bundle's REFERENCE_NOT_FOUND). */
  public ValidationResult validateDeclaration(DependencyContext context, Declaration declaration) {
    if (declaration != null) return ValidationResult.OK;
    String message = IndexingMetadata.getMessage(getXmlContext(context), "REFERENCE_NOT_FOUND", getValue(context));
    return new ValidationResult(Severity.ERROR, message != null ? message : "Reference " + getValue(context) + " not found");
  }

  public String getDisplayName(DependencyContext context) { return getDisplayNameImpl(context); }
  protected String getDisplayNameImpl(DependencyContext context) { return getValue(context); }

  /** Rewrites the reference (e.g. after a rename) through updateReferenceImpl. */
  public CommandResult updateReference(DependencyContext context, ValueInfo value) {
    return updateReferenceImpl(context, value);
  }

  /** Rewrites the reference to point to the declaration with the given id (e.g. a moved file). */
  public CommandResult updateReference(DependencyContext context, String declarationId) {
    String value = getValueFromId(context, declarationId);
    return value == null ? CommandResult.FAILED : updateReference(context, new ValueInfo(getValue(context), value));
  }

  protected CommandResult updateReferenceImpl(DependencyContext context, ValueInfo value) {
    updateValue(context, value);
    return CommandResult.OK;
  }

  /** The reference text for a declaration id. */
  protected String getValueFromId(DependencyContext context, String id) { return id; }
}
