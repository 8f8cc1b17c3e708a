/*
 * Resolves a qualified-name reference inside a schema attribute value to the named declaration it
 * points to, possibly in another schema file. The constructor turns the referenced text slice into
 * a QName using the namespace declarations on the node and its ancestors, and records the
 * schemaLocation of any enclosing redefine element. findDeclaration looks in the bundled
 * schema-for-schemas for XMLSchema-namespace names, then searches breadth-first from this file (or
 * the redefined schema) through the schema references recorded in each file's traversal data, then
 * falls back to the bundled xml.xsd. isReferenceFor matches a candidate declaration against this
 * reference, and updateReferenceImpl rewrites only the local part of the text inside an undoable
 * transaction; subclasses choose which declaration map is searched through getReferenceKey.
 */
package oracle.jdeveloper.xml.schema.dependency;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.javatools.annotations.Nullable;
import oracle.jdeveloper.handler.classpath.ClasspathHandlerFacade;
import oracle.jdevimpl.xml.schema.diagram.ModelUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * References to named declarations in XML schemas.
 */
//  Declarations are handled somewhat differently than other XML references.
//  Rather than actually store the target, we simply store enough information to
//  compute it later.

public abstract class NamedReference extends XmlIndexReference
{
    /**
     * Sentinel name that getQName returns when a prefix has no namespace declaration in scope;
     * findDeclaration returns null at once for it.
     */
    protected static final QName NOT_FOUND =
        new QName("jdev", "not-found");

    /** The schema for W3C XML schemas. */
    protected static final URL SCHEMA_FOR_SCHEMA;

    /** The schema for the xml namespace. */
    protected static final URL SCHEMA_FOR_XML;

    /**
     * Runs once at class load and builds jar URLs that point inside jlib/schemas.zip under the
     * IDE's Oracle home directory.
     */
    static
    {
        URL oracleHome =
            URLFactory.newDirURL(Ide.getOracleHomeDirectory());
        URL schemasZip = URLFactory.newURL(oracleHome, "jlib/schemas.zip");

        SCHEMA_FOR_SCHEMA =
            URLFactory.newJarURL(schemasZip, "xsd/XMLSchema.xsd");
        SCHEMA_FOR_XML =
            URLFactory.newJarURL(schemasZip, "xsd/xml.xsd");
    }

    /** The qualified name target of the references. */
    protected QName qname;

    /** The schema URL to use to locate the named declaration using redefine */
    protected URL redefSchemaURL;
  
    /**
     * The start and end indices set by the superclass bound the slice of the node's text that
     * getQName reads, so super must run first; redefSchemaURL stays null unless the node lies
     * inside a redefine element with a non-empty schemaLocation.
     */
    public NamedReference(XmlContext context, Node node,
                            int startIndex, int endIndex)
    {
        super(context, node, startIndex, endIndex);
        qname = getQName(node);
        redefSchemaURL = getRedefinedSchemaURL(context, node);
    }

    public QName getQName()
    {
        return qname;
    }

    protected abstract String getReferenceKey();

    /**
     * Returns true only for a NamedDeclaration with an equal QName, when it comes from the
     * schema-for-schemas, from this file (unless under a redefine), or from a schema referenced
     * directly by this file; otherwise it runs the full findDeclaration search and compares nodes
     * by identity.
     */
    public boolean isReferenceFor(DependencyContext context,
                                    Declaration declaration)
    {
        if (declaration instanceof NamedDeclaration)
        {
            NamedDeclaration named = (NamedDeclaration)declaration;

            if ((qname != null) && qname.equals(named.getQName()))
            {
                URL url = named.getFileURL();
                URL thisurl = getFileURL();

                if (url.equals(SCHEMA_FOR_SCHEMA))
                    return true;

                // Under a redefine, a declaration in this same file is rejected outright, because
                // findDeclaration starts such a search at the redefined schema rather than this
                // file.
                if (url.equals(thisurl))
                    return (redefSchemaURL != null ? false : true);

                Collection<SchemaReference> schemas = getSchemaReferences(context);
                if (schemas != null)
                {
                    for (SchemaReference schema : schemas)
                    {
                        if (url.equals(schema.getSchemaLocation()))
                            return true;
                    }
                }
            }

            // chameleon includes and files further away: as findDeclaration resolves it
            Declaration found = findDeclaration(context);
            // Identity comparison: a match needs the very same DOM node, not just an equal name.
            return found != null && found.getNode(context) == named.getNode(context);
        }

        return false;
    }

    @Nullable protected Collection<SchemaReference> getSchemaReferences(DependencyContext context)
    {
        return getSchemaReferences(context, getXmlContext(context));
    }

    /**
     * Reads the reference list from this document's traversal data while holding the model's read
     * lock; the result is null when the traversal recorded no schema references.
     */
    @Nullable protected Collection<SchemaReference> getSchemaReferences(
                           DependencyContext context, XmlContext xmlContext)
    {
        XmlModel model = xmlContext.getModel();
        model.acquireReadLock();
        try
        {
            return SchemaReference.getSchemaReferences(context.getTraversalData(xmlContext));
        }
        finally
        {
            model.releaseReadLock();
        }
    }

    /**
     * Search order: schema-for-schemas for the XMLSchema namespace, then the breadth-first walk
     * over files, then xml.xsd for the xml namespace; the first hit wins and null means not found.
     */
    public Declaration findDeclaration(DependencyContext context)
    {
        NamedDeclaration declaration = null;

        if (NOT_FOUND.equals(qname))
            return null;

        String namespace = qname.getNamespaceURI();

        if ("http://www.w3.org/2001/XMLSchema".equals(namespace))
        {
            declaration = getNamedDeclaration(SCHEMA_FOR_SCHEMA, context,
                getReferenceKey(), qname);
        }

        if (declaration == null)
        {
            HashSet<URL> alreadySeen = new HashSet<URL>();
            LinkedList<Map.Entry<SchemaReference,String>> queue =
                new LinkedList<Map.Entry<SchemaReference,String>>();

            // The empty alreadySeen set forces the first pass; if the starting file has no
            // XmlContext, the continue leaves alreadySeen non-empty and the queue empty, so the
            // loop ends with nothing found.
            while (!queue.isEmpty() || alreadySeen.isEmpty())
            {
                Map.Entry<SchemaReference,String> schemaEntry = null;
                SchemaReference schemaRef = null;
                String targetNS = null;
                String newTargetNS = null;
                boolean isImport = false;
                URL url;

                if (queue.isEmpty())
                {
                    // The first pass starts at the redefined schema, taking the target namespace
                    // from the attribute's owner element through ModelUtils, or else at this
                    // document with no target namespace.
                    if (redefSchemaURL != null)
                    {
                        url = redefSchemaURL;
                        Node node = getNode(context);
                        if (node.getNodeType() == Node.ATTRIBUTE_NODE)
                        {
                            Element owner = ((Attr)node).getOwnerElement();
                            targetNS = ModelUtils.getTargetNamespace(owner);
                        }
                    }
                    else
                        url = getXmlContext(context).getURL();
                }
                else
                {
                    // Each later pass takes a queued reference, the target namespace that was in
                    // effect in the file that queued it, and the reference's own namespace and
                    // import flag.
                    schemaEntry = queue.removeFirst();
                    schemaRef = schemaEntry.getKey();
                    url = schemaRef.getSchemaLocation();
                    targetNS = schemaEntry.getValue();
                    newTargetNS = schemaRef.getTargetNamespace();
                    isImport = schemaRef.isImportReference();
                }

                // Visiting each URL at most once stops the walk from cycling through schemas that
                // reference each other.
                if (! alreadySeen.contains(url))
                {
                    alreadySeen.add(url);
                    XmlContext xmlContext = context.getXmlContext(url);
                    if (xmlContext == null)
                        continue;

                    QName tempName = qname;
                    // A reference's own non-empty namespace replaces the inherited one, and an
                    // import always replaces it, even with null; e.g. a file with target "urn:a"
                    // that includes a schema with no namespace keeps "urn:a".
                    if ((newTargetNS != null && !newTargetNS.equals("")) || isImport)
                        targetNS = newTargetNS;

                    // With a target namespace in effect, the name is looked up here only if its
                    // namespace equals that target, adding an unqualified form; otherwise tempName
                    // is null and the file is skipped for lookup, though its references are still
                    // queued.
                    if ((targetNS != null) && !targetNS.equals(""))
                    {
                        if (targetNS.equals(namespace))
                            tempName = new QName("", qname.getLocalPart());
                        else
                            tempName = null;
                    }

                    if (tempName != null)
                    {
                        // Tries the full name first, then the no-namespace form; e.g. {urn:a}foo
                        // with target urn:a tries {urn:a}foo and then {}foo.
                        declaration = getNamedDeclaration(xmlContext, context,
                                    getReferenceKey(), qname);
                        if (declaration == null)
                            declaration = getNamedDeclaration(xmlContext, context,
                                                getReferenceKey(), tempName);
                    }

                    if (declaration != null)
                        break;

                    // get schema references and add them to the queue.
                    Collection<SchemaReference> schemas =
                        getSchemaReferences(context, xmlContext);

                    if (schemas != null)
                    {
                        // Keyed by reference, so equal references collapse into one entry, and the
                        // queue order follows HashMap iteration rather than document order; each
                        // entry carries the target namespace in effect for the current file.
                        HashMap<SchemaReference,String> schemaMap =
                             new HashMap<SchemaReference,String>();
                        for (SchemaReference schema : schemas)
                        {
                            // Invalid references are never followed; non-transitive ones are
                            // followed only from the starting file, since alreadySeen holds
                            // exactly one URL during that first pass.
                            if (!schema.isValid(context) ||
                                (!schema.isTransitive() && alreadySeen.size() > 1))
                                continue;

                            URL schemaUrl = schema.getSchemaLocation();
                            if (schemaUrl != null)
                                schemaMap.put(schema, targetNS);
                        }

                        queue.addAll(schemaMap.entrySet());
                    }
                }
            }
        }

        // fall back to the schema for the xml namespace.
        if (declaration == null &&
           "http://www.w3.org/XML/1998/namespace".equals(namespace))
        {
            // A name in the xml namespace that no schema in the walk declares is looked up in the
            // bundled xml.xsd.
            declaration = getNamedDeclaration(SCHEMA_FOR_XML, context,
                getReferenceKey(), qname);
        }

        return declaration;
    }

    protected CommandResult updateReferenceImpl(
        final DependencyContext context, final ValueInfo value)
    {
        // use a fixed name task, so the redo and undo operations are properly
        // labelled.

        final Node node = getNode(context);
        // The fixed task name labels the undo and redo entries; when the dependency context holds
        // a "transactionToken" transient property, that token is set on the model context before
        // the edit.
        new FixedNameTransactionTask("Update XML Schema reference")
        {
            protected void performTask(AbstractModel model)
                                    throws XmlCommitException
            {
                Object prop = context.getTransientProperty("transactionToken");
                if (prop != null)
                    model.getContext().setTransactionToken((TransactionToken)prop);

                // make sure to use the full value, otherwise
                // the prefix is not updated properly.
                final String oldValue = DomUtils.getTextNodeValue(node);
                // The last colon in the referenced slice sets where replacement starts, so the
                // prefix is kept; e.g. slice "tns:Foo" at 0..7 gives colon 3, start 4, and the new
                // value "Bar" yields "tns:Bar"; with no colon, start equals the slice start and
                // the whole slice is replaced.
                int colon = getValue(node).lastIndexOf(':');
                int start = getStartIndex() +colon +1;
                int end = getEndIndex();

                StringBuilder builder = new StringBuilder(oldValue);
                builder.replace(start, end, value.getNewValue());

                // Passes the full old and new node text, not only the replaced part.
                updateValue(context,
                    new ValueInfo(oldValue, builder.toString()));
            }
        }.run(getXmlContext(context).getModel());

        // Returns OK once the task has run; a failure inside the task does not change this value.
        return CommandResult.OK;
    }

    /**
     * Splits at the first colon; an unprefixed name takes the nearest default namespace (QName
     * stores a null namespace as the empty string), and an undeclared prefix yields NOT_FOUND.
     */
    protected QName getQName(Node node)
    {
        String value = getValue(node);
        int colon = value.indexOf(':');
        if (colon == -1)
        {
            String defaultNamespace = getDefaultNamespace(node);
            return new QName(defaultNamespace, value);
        }

        String prefix    = value.substring(0, colon);
        String localName = value.substring(colon + 1);
        String namespace = resolvePrefix(node, prefix);

        return (namespace == null) ? NOT_FOUND
               : new QName(namespace, localName);
    }

    protected String getDefaultNamespace(Node node)
    {
        return getPrefixMap(node).get("");
    }

    protected String resolvePrefix(Node node, String prefix)
    {
        return getPrefixMap(node).get(prefix);
    }

    /**
     * Walks from the owning element up to the outermost element; the nearest declaration of a
     * prefix wins because getPrefixes never overwrites a key, and the preset "xml" entry cannot be
     * overridden by a declaration. The node must be an attribute or an element.
     */
    protected Map<String,String> getPrefixMap(Node node)
    {
        Map<String,String> map = new HashMap<String,String>();
        map.put("xml", "http://www.w3.org/XML/1998/namespace");

        Element element;
        if (node.getNodeType() == Node.ATTRIBUTE_NODE)
            element = ((Attr)node).getOwnerElement();
        else
            element = (Element)node;

        while (element != null)
        {
            getPrefixes(element, map);

            Node parent = element.getParentNode();
            element = (parent.getNodeType() == Node.ELEMENT_NODE
                       ? (Element)parent : null);
        }

        return map;
    }

    /**
     * Only attributes in the xmlns namespace are collected; the default declaration "xmlns" is
     * stored under the empty-string key.
     */
    private void getPrefixes(Element element,
                          Map<String,String> map)
    {
        // we don't need to specifically collect for the element or the
        // attribute, since the only possible reference is the one we
        // are tracking.
        NamedNodeMap attrs = element.getAttributes();
        for (int i=0; i<attrs.getLength(); i++)
        {
            Node node = attrs.item(i);
            if (node.getNodeType() == Node.ATTRIBUTE_NODE)
            {
                Attr attr = (Attr)node;
                String namespace = attr.getNamespaceURI();
                if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(namespace))
                {
                    // we have a map stored under the prefix
                    String name = attr.getLocalName();
                    if (XMLConstants.XMLNS_ATTRIBUTE.equals(name))
                        name = "";

                    if (!map.containsKey(name))
                        map.put(name, attr.getValue());
                }
            }
        }
    }

    /**
     * Returns only the part of the node's text between the reference's start and end indices.
     */
    protected final String getValue(Node node)
    {
        String value = DomUtils.getTextNodeValue(node);
        return value.substring(getStartIndex(), getEndIndex());
    }

    protected NamedDeclaration getNamedDeclaration(
                    DependencyContext context, String key, QName qname)
    {
        XmlContext xmlContext = getXmlContext(context);
        return getNamedDeclaration(xmlContext, context, key, qname);
    }

    /**
     * Returns null when the dependency context has no XmlContext for the URL, for example when the
     * bundled schema cannot be loaded.
     */
    protected NamedDeclaration getNamedDeclaration(URL url,
                    DependencyContext context, String key, QName qname)
    {
        XmlContext xmlContext = context.getXmlContext(url);
        if (xmlContext != null)
            return getNamedDeclaration(xmlContext, context, key, qname);

        return null;
    }

    /**
     * Looks up the declaration map that the traversal stored under the given key, holding the read
     * lock; the result is null when no map or no entry exists.
     */
    protected NamedDeclaration getNamedDeclaration(XmlContext xmlContext,
                    DependencyContext context, String key, QName qname)
    {
        XmlModel model = xmlContext.getModel();
        model.acquireReadLock();

        try
        {
            TraversalData data = context.getTraversalData(xmlContext);
            Map<QName,NamedDeclaration> map =
                        NamedDeclaration.getDeclarationMap(data, key);
            if (map == null)
                return null;

            return map.get(qname);
        }
        finally
        {
            model.releaseReadLock();
        }
    }

    /**
     * Resolves the node against a fresh JDevDependencyContext.
     */
    public Node getNode()
    {
        return getNode(new JDevDependencyContext());
    }

    /**
     * Uses the nearest ancestor whose local name is "redefine", whatever its namespace. A missing
     * or empty schemaLocation gives null; an absolute URL is used as is, a classpath URL is
     * resolved against the context's project or else the active project when one exists, and any
     * other text is resolved relative to this document.
     */
    private URL getRedefinedSchemaURL(XmlContext context, Node node)
    {
        Element current;
        URL location = null;

        if (node.getNodeType() == Node.ATTRIBUTE_NODE)
            current = ((Attr)node).getOwnerElement();
        else
            current = (Element)node;
        
        Node parent = current.getParentNode();
        String urlSpec = null;

        while (parent != null)
        {
            if ("redefine".equals(parent.getLocalName()))
            {
                urlSpec = ((Element) parent).getAttribute("schemaLocation");
                break;
            }
            parent = parent.getParentNode();
        }

        if (urlSpec != null && !"".equals(urlSpec))
        {
            try
            {
                location = new URL(urlSpec);
                if ("classpath".equals(location.getProtocol()))
                {
                    Project project = null;
                    if (context instanceof JDevXmlContext)
                        project = ((JDevXmlContext)context).getProject();
                    if (project == null)
                        project = Ide.getActiveProject();
                    if (project != null)
                        location = ClasspathHandlerFacade.resolveClasspathURL(project, location);
                }
            }
            catch (MalformedURLException ne)
            {
                location = context.getURLForRelativePath(urlSpec);
            }
        }
        return location;
    }
}
