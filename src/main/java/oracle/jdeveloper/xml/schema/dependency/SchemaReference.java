/*
 * Represents a reference from a schema attribute to another schema file and records itself in
 * traversal data so NamedReference can walk from file to file. When the traversal visits it, the
 * instance adds itself to a list stored under "XSD_SCHEMA_REFERENCES"; getSchemaReferences reads
 * that list back. Each reference carries a target namespace, a transitive flag and an import flag
 * that steer that walk. Validation runs the superclass's URL check, then a namespace check of the
 * import or include element against the referenced model, then, only if both pass, a check that a
 * local target lies within the project context.
 */
package oracle.jdeveloper.xml.schema.dependency;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.ResultIssue;
import oracle.bali.xml.model.dependency.ValidationResult;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.annotations.Nullable;
import oracle.javatools.status.Severity;
import oracle.jdevimpl.xml.schema.dependency.res.Bundle;
import oracle.jdevimpl.xml.schema.validator.SchemaValidatorUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * References to another XML schema.
 */
public class SchemaReference extends UrlReference
    implements TraversalHandler
{
    /**
     * Stands in as the declaration id whenever the superclass has none, so getDeclarationId never
     * returns null.
     */
    private static final String SCHEMA_NOT_FOUND_ID = "xsd:scheme_reference_not_found";

    /**
     * Returns null when the traversal recorded no schema references for the document.
     */
    public static Collection<SchemaReference> getSchemaReferences(TraversalData data)
    {
        return (Collection<SchemaReference>) data.get(
           "XSD_SCHEMA_REFERENCES");
    }

    /**
     * Creates and stores the list on first use, so every later handleStartNode call appends to the
     * same list.
     */
    private static Collection<SchemaReference> getOrCreateSchemaReferences(MutableTraversalData data)
    {
        Collection<SchemaReference> schemas =
          (Collection<SchemaReference>) data.get(
                  "XSD_SCHEMA_REFERENCES");
        if (schemas == null)
        {
            schemas = new ArrayList<SchemaReference>();
            data.put("XSD_SCHEMA_REFERENCES", schemas);
        }
        return schemas;
    }

    /**
     * Target namespace supplied by the factory; may be null. NamedReference lets a non-empty value
     * replace the inherited target namespace.
     */
    private String namespace;

    // IMPORTS should always be resolved, while INCLUDES and
    // REDEFINES should only be resolved at the top level.
    private boolean isTransitive;

    /**
     * Defaults to false until setIsImportReference is called; it selects the import or include
     * namespace check, and in NamedReference it lets even a null namespace replace the inherited
     * one.
     */
    private boolean isImportReference;

    /**
     * Creates a non-transitive reference, which NamedReference follows only from the file where
     * its search starts.
     */
    public SchemaReference(XmlContext context, Node node,
                           int start, int end,
                           URL url, String namespace)
    {
        this(context, node, start, end, url, namespace, false);
    }

    public SchemaReference(XmlContext context, Node node,
                           int start, int end,
                           URL url, String namespace, boolean isTransitive)
    {
        super(context, node, start, end, url);
        this.namespace = namespace;
        this.isTransitive = isTransitive;
    }

    public boolean isTransitive()
    {
        return isTransitive;
    }
    
    //TODO: There may be multiple definitions of a namespace within
    //    a set of schemas, this will only work for a single definition.
    @Nullable
    public final URL getSchemaLocation()
    {
        // Maps the declaration id back to a URL through URLDeclarationProvider.
        String id = getDeclarationId();
        return (id == null) ? null : URLDeclarationProvider.getURL(id);
    }

    @Nullable
    public String getTargetNamespace()
    {
        return namespace;
    }

    /**
     * True when the location is unknown, when URLFileSystem treats the target as local, or when it
     * shares protocol and host with the URL returned by getURL().
     */
    public boolean isLocal()
    {
        URL schemaLocation = getSchemaLocation();
        return (schemaLocation == null) ||
               isLocalURL(getURL(), schemaLocation);
    }

    public String getDeclarationId()
    {
        String id = super.getDeclarationId();
        return (id == null) ? SCHEMA_NOT_FOUND_ID : id;
    }

    /**
     * Converts an id back into a path relative to the current document's URL; returns null when
     * the id maps to no URL.
     */
    protected String getValueFromId(DependencyContext context, String id)
    {
        URL idUrl = URLDeclarationProvider.getURL(id);
        if (idUrl != null)
        {
            URL base = getXmlContext(context).getURL();
            return URLFileSystem.toRelativeSpec(idUrl, base);
        }
        return null;
    }

    /**
     * Appends the platform path of the target to the fixed label only when the location is known.
     */
    protected String getDisplayNameImpl(DependencyContext context)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("XML Schema Reference");

        URL url = getSchemaLocation();
        if (url != null)
        {
            builder.append(" ");
            builder.append(URLFileSystem.getPlatformPathName(url));
        }
        return builder.toString();
    }
  
    /**
     * Runs the optional project-context check only if the required checks returned OK, so at most
     * one of the two results is reported.
     */
    public ValidationResult validateDeclaration(DependencyContext context,
                                                   Declaration declaration)
    {
        ValidationResult result = validateDeclarationImpl(context, declaration);
        if (result.equals(ValidationResult.OK))
            result = performOptionalValidation(context, declaration);

        return result;
    }

    // TraversalHandler.handleStartNode
    public void handleStartNode(XmlModel model, Node node,
                                MutableTraversalData data)
    {
        // Adds this reference to the shared list in the traversal data each time the traversal
        // calls it.
        getOrCreateSchemaReferences(data).add(this);
    }

    // TraversalHandler.handleEndNode
    public void handleEndNode(XmlModel model, Node node,
                              MutableTraversalData data)
    {
    }

    private static boolean isLocalURL(URL referencedFrom, URL reference)
    {
        return URLFileSystem.isLocal(reference) ||
               (referencedFrom.getProtocol().equals(reference.getProtocol()) &&
                referencedFrom.getHost().equals(reference.getHost()));
    }
    
    public void setIsImportReference(boolean isImportReference)
    {
        this.isImportReference = isImportReference;
    }

    public boolean isImportReference()
    {
        return isImportReference;
    }

    /**
     * Any result other than Severity.OK, including a namespace warning, makes this false, so
     * NamedReference.findDeclaration will not follow the reference.
     */
    public boolean isValid(DependencyContext context)
    {
        ValidationResult result = validateDeclarationImpl(context,
                                       findDeclaration(context));

        if (result.getResult().equals(Severity.OK))
            return true;
        else
            return false;
    }

    /**
     * Holds the read lock of this document's model throughout; the namespace check runs only after
     * the base check passes and the referenced file has an XmlContext. The reference's node must
     * be an attribute, because its owner element is the import or include element.
     */
    public ValidationResult validateDeclarationImpl(DependencyContext context,
                                                   Declaration declaration)
    {
        ValidationResult result = ValidationResult.OK;

        XmlModel model = getXmlContext(context).getModel();
        model.acquireReadLock();
        try
        {
            result = super.validateDeclaration(context, declaration);

            if (result.equals(ValidationResult.OK))
            {
                // only check namespaces if the file can be found.

                XmlContext xmlContext = context.getXmlContext(getReferenceURL());
                if (xmlContext != null)
                {
                    // get the node and find the target namespace to validate
                    // with.
                    Element includeImportElement =
                        ((Attr)getNode(context)).getOwnerElement();

                    // Import references check the import element's namespace values, and all
                    // others check the include element, both against the referenced model; a
                    // mismatch yields a warning rather than an error.
                    if (isImportReference())
                    {
                        // make sure that the namespace values in the import
                        // node match the targetNamespace value.
                        if (!SchemaValidatorUtils.validateImportElement(
                                includeImportElement, xmlContext.getModel()))
                        {
                            String value = getValue(context);
                            String message = MessageFormat.format(
                                                Bundle.get("NAMESPACES_INCORRECT"),
                                                    value);
                            result = new ValidationResult(
                                                Severity.WARNING, message);
                        }
                    }
                    else
                    {
                        // make sure that the namespace values in the include
                        // node match the target namespace value.
                        if (!SchemaValidatorUtils.validateIncludeElement(
                                includeImportElement, xmlContext.getModel()))
                        {
                            String value = getValue(context);
                            String message = MessageFormat.format(
                                                Bundle.get("NAMESPACES_INCORRECT"),
                                                    value);
                            result = new ValidationResult(
                                                Severity.WARNING, message);
                        }
                    }
                }
            }
        }
        finally
        {
            model.releaseReadLock();
        }

        return result;
    }

    /**
     * Checks only local references with a known location and warns when SchemaValidatorUtils
     * reports that the relative path falls outside the project context.
     */
    public ValidationResult performOptionalValidation(DependencyContext context,
                                                   Declaration declaration)
    {
        ValidationResult result = ValidationResult.OK;
        if (isLocal())
        {
            URL targetUrl = getSchemaLocation();
            URL thisUrl = getFileURL();
            if (targetUrl == null)
                return result;

            if (SchemaValidatorUtils.validateRelativePath(getXmlContext(context),
                targetUrl, thisUrl) == false)
            {
                result = new ValidationResult(new ResultIssue(Severity.WARNING,
                        Bundle.get("OUT_OF_PROJECT_CONTEXT")));
            }
        }

        return result;
    }

    /**
     * Resolves the node against a fresh JDevDependencyContext.
     */
    public Node getNode()
    {
        return getNode(new JDevDependencyContext());
    }
}
