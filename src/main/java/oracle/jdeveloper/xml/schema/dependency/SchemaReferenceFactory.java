package oracle.jdeveloper.xml.schema.dependency;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.TraversalReferenceFactory;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.annotations.Nullable;
import oracle.jdeveloper.handler.classpath.ClasspathHandlerFacade;

import org.w3c.dom.Node;

/**
 * Factory for references to XML schemas.
 */
public class SchemaReferenceFactory extends TraversalReferenceFactory
    implements IndexingFactory
{
    /**
     * @param context the context in which to resolve references.
     *                This may be an instance of JDevXmlContext in which
     *                case that context will be used to attempt to resolve
     *                a classpath protocol url.
     * @param node the node to which the reference refers.
     * @param value the value of the reference in the document.
     */
    @Nullable
    protected URL getSchemaLocation(XmlContext context, Node node,
                                    String value)
    {
        // An absolute URL is tried first. A classpath URL stays unresolved when no project is
        // found. A malformed value is resolved relative to the document.
        URL location = null;
        
        try
        {
            location = new URL(value);
            if ("classpath".equals(location.getProtocol()))
            {
                Project project = null;
                if (context instanceof JDevXmlContext)
                    project = ((JDevXmlContext)context).getProject();
                if (project == null)
                        project = Ide.getActiveProject();
                
                if (project != null)
                {
                    location = ClasspathHandlerFacade.resolveClasspathURL(project, location);
                }
            }
        }
        catch (MalformedURLException ne)
        {
            // not an absolute URL, resolve it relative to the document
            location = context.getURLForRelativePath(value);
        }

        return location;
    }

    /**
     * @param context the context in which to resolve references.
     * @param node the node to which the reference refers.
     * @param value the value of the reference in the document.
     * 
     * @return returns null in XMLSchema for imports, and the target namespace
     *         for any other schema import reference types.
     */
    @Nullable
    protected String getTargetNamespace(XmlContext context, Node node,
                                        String value)
    {
        // Null here. NamedReference then keeps the inherited namespace unless the reference is an
        // import.
        return null;
    }

    // includes, redefines and imports should be transitive.
    protected boolean isTransitive(XmlContext context, Node node,
                                   String value)
    {
        // Always true here, so every reference is followed beyond the starting file in
        // findDeclaration.
        return true;
    }
    
    /**
     * @param context the context in which to resolve references.
     * @param node the node to which the reference refers.
     * @param value the value of the reference in the document.
     */
    protected Reference getReference(XmlContext context, Node node,
                                   String value)
    {
        // The reference spans the whole attribute value, and the import flag comes from the
        // isImportReference hook.
        URL location = getSchemaLocation(context, node, value);
        String namespace = getTargetNamespace(context, node, value);
        boolean isTransitive = isTransitive(context, node, value);
        
        SchemaReference ref =
            new SchemaReference(context, node, 0, value.length(),
                                    location, namespace, isTransitive);
          ref.setIsImportReference(isImportReference());
          return ref;
    }

    /**
     * @param context the context in which to resolve references.
     * @param node the node to which the reference refers.
     * @param value the value of the reference in the document.
     */
    public Collection<Reference> getReferences(XmlContext context,
                                                 Node node,
                                                 String value)
    {
        return Collections.singleton(getReference(context, node, value));
    }

    /**
     * The index gets the last path segment under "XDF_URL_REF", over the whole value. For example
     * "../types/common.xsd" gives "common.xsd".
     */
    public List<IndexEntry> getIndexEntries(
        QualifiedName elementQN, QualifiedName attrQN, String value)
    {
        // we should record the last path segment for the index, not the
        // entire URL or path.

        String filename = null;

        try
        {
            URL url = new URL(value);
            filename = URLFileSystem.getFileName(url);
        }
        catch (MalformedURLException e)
        {
            // not a URL, may be a path
            File file = new File(value);
            filename = file.getName();
        }

        IndexEntry entry = new IndexEntry("XDF_URL_REF", filename, 0, value.length());

        return Collections.singletonList(entry);
    }

    /**
     * False here, which routes validation to the include namespace check.
     */
    protected boolean isImportReference()
    {
        return false;
    }
}
