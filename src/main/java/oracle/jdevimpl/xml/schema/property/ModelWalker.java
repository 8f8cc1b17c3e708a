/*
 * Resolves a reference value held in an XML node, such as a prefixed name in an attribute, to the
 * XMLElement nodes it names, by running an XQuery loaded from a resource path that a NameMapper
 * supplies. performLookup splits the value into prefix and local part, resolves the prefix to a
 * namespace and asks the NameMapper which element kind to search for. It then calls lookupElement,
 * which binds the query's external variables, runs the query and caches the result array.
 * lookupElement records the calling document's context in _contextMap before the query runs, so
 * the location function registered in the constructor can use that map during the query to open
 * related documents. clearCache empties both maps.
 */
package oracle.jdevimpl.xml.schema.property;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.task.ReadOnlyTask;
import oracle.bali.xml.share.FastMessageFormat;
import oracle.bali.xml.validator.ValidationException;
import oracle.ide.Ide;
import oracle.ide.net.URLFactory;
import oracle.javatools.util.Holder;
import oracle.jdeveloper.handler.classpath.ClasspathHandlerFacade;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;
import oracle.xml.xqxp.datamodel.XMLItem;
import oracle.xml.xqxp.datamodel.XMLSequence;
import oracle.xml.xqxp.functions.OXMLFunction;
import oracle.xml.xqxp.functions.OXMLFunctionContext;
import oracle.xquery.PreparedXQuery;
import oracle.xquery.XQException;
import oracle.xquery.XQueryContext;
import oracle.xquery.func.OXMLFunctionLibrary;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * Looks up the elements that a reference in an XML document points to,
 * using an XQuery supplied by a NameMapper.
 *
 */

public class ModelWalker {

    /**
     * Namespace under which XMLEFFunctionLibrary exposes its functions; a query must bind a prefix
     * to this URI to call location.
     */
    private static final String XMLEF_XQUERY_NAMESPACE =
        "http://xmlns.oracle.com/bali/xml/xquery";
    // OXMLFunction sequence form of xs:string*
    public static final OXMLSequenceType ZERO_OR_MORE_STRINGS =
        OXMLSequenceType.getConstantType(4, 1);
    /**
     * Shared zero-length result that performLookup returns when the value is null, or when nothing
     * matched and the action is not validating.
     */
    public static final XMLElement[] EMPTY_LIST = new XMLElement[0];
    /**
     * Static map from XQuery resource path to the query most recently prepared for it;
     * lookupElement fills it.
     */
    static Map<String, PreparedXQuery> s_storedModelWalkQuery = new HashMap<String, PreparedXQuery>();
    // Maps names and supplies the xquery to use
    protected NameMapper _builder;
    // Cached query results
    Map<List<?>, XMLElement[]> _cacheMap = new HashMap<List<?>, XMLElement[]>();
    /**
     * One XQuery context per walker; every query that lookupElement prepares comes from it, so all
     * of them see the location function registered in the constructor.
     */
    private XQueryContext _xQueryContext;
    /**
     * Maps a document URL to the XmlContext it was opened through; lookupElement records the
     * calling document before its query runs, and LocationFunction both reads this map to resolve
     * relative locations and adds each related document it opens.
     */
    private Map<URL, XmlContext> _contextMap = new HashMap<URL, XmlContext>();

    /**
     * Registering the library here, before any query is prepared, is what makes the location
     * function available to every query this walker runs.
     */
    public ModelWalker(NameMapper builder) {
        super();
        _builder = builder;
        _xQueryContext = new XQueryContext();
        // Register the non-standard extension function library.
        _xQueryContext.registerLibrary(new XMLEFFunctionLibrary());
    }

    /**
     * Builds the QName key for the NameMapper; an unprefixed attribute has no namespace of its
     * own, so its owner element's namespace is used, e.g. a plain ref attribute on an element in
     * the XML Schema namespace yields {XML Schema namespace}ref. Whenever the namespace is null
     * the node must be an Attr, because the cast assumes it.
     */
    private QName getQName(Node node) {
        String localName = node.getLocalName();
        String namespaceuri = node.getNamespaceURI();
        if (namespaceuri == null) {
            namespaceuri = ((Attr)node).getOwnerElement().getNamespaceURI();
        }
        return new QName(namespaceuri, localName);
    }

    /**
     * Returns a copy, so callers can read or change it without affecting the walker's own map.
     */
    public Map<URL, XmlContext> getContextMap() {
        return new HashMap<URL, XmlContext>(_contextMap);
    }

    /**
     * Keys on the node's document URI; returns null when that document has not passed through
     * lookupElement or the location function, or after clearCache.
     */
    public XmlContext getContextForNode(XMLNode contextNode) {
        String documentURI = contextNode.getDocument().getDocumentURI();
        URL url = URLFactory.newURL(documentURI);
        return _contextMap.get(url);
    }

    /**
     * Copies a live NodeList into an array of the same length and order; an empty list gives an
     * empty array.
     */
    public static Node[] convert(NodeList list){
        Node[] nodes = new Node[list.getLength()];
        for (int counter = 0; counter < list.getLength(); counter++) {
            nodes[counter] = list.item(counter);
        }
        return nodes;
    }

    /**
     * The same copy for a NamedNodeMap, in the order item(i) gives.
     */
    public static Node[] convert(NamedNodeMap list){
        Node[] nodes = new Node[list.getLength()];
        for (int counter = 0; counter < list.getLength(); counter++) {
            nodes[counter] = list.item(counter);
        }
        return nodes;
    }

    /**
     * For an Attr the parent is its owner element and children and attributes stay null, since DOM
     * attributes sit outside the parent/child tree; other nodes get their parent, children and
     * attributes copied into arrays.
     */
    public static NodeInfo getNodeInfo(Node node) {
        NodeInfo ni = new NodeInfo();
        if (node instanceof Attr) {
            ni.parent = ((Attr)node).getOwnerElement();
        } else {
            ni.parent = node.getParentNode();
            ni.children = convert(node.getChildNodes());
            ni.attributes = convert(node.getAttributes());
        }
        ni.value = node.getNodeValue();
        ni.localname = node.getLocalName();
        ni.prefix = node.getPrefix();
        ni.namespace = node.getNamespaceURI();
        return ni;
    }

    /**
     * An embedded function library
     */
    protected class XMLEFFunctionLibrary extends OXMLFunctionLibrary {

        public String getNamespace() {
            return XMLEF_XQUERY_NAMESPACE;
        }

        /**
         * Only location with exactly three arguments is supplied; any other name or arity returns
         * null, meaning this library has no such function.
         */
        public OXMLFunction getFunction(String functionName, int argLength) {
            if (functionName.equals("location") && argLength==3) {
                return new LocationFunction();
            }
            return null;
        }
    }

    /**
     * The location function.
     * Takes a document, a namespace and a list of locations, and returns
     * the related documents found at those locations.
     */
    protected class LocationFunction extends OXMLFunction {

        public String getFunctionName() {
            return "location";
        }

        public int getNumberArgs() {
            return 3;
        }

        /**
         * Declares location(item, string, string*): index 0 is the document node, 1 a namespace
         * string, 2 zero or more location strings; any other index throws, matching the argument
         * count of 3.
         */
        public OXMLSequenceType getArgType(int index) {
            switch (index) {
            case 0:
                return OXMLSequenceType.ITEM_ONE;
            case 1:
                return OXMLSequenceType.TSTRING;
            case 2:
                return ZERO_OR_MORE_STRINGS;
            default:
                throw new IllegalStateException("Too many argument");
            }
        }

        public OXMLSequenceType getReturnType() {
            return OXMLSequenceType.NODE_ZERO_OR_MORE;
        }

        /**
         * Resolves each location string relative to the context of the first argument's document
         * and returns the document nodes of the related models found there. Locations that do not
         * resolve are skipped, so three locations of which one has no model yield two documents.
         */
        public OXMLSequence invoke(OXMLFunctionContext ctx,
                                    OXMLSequence[] args) throws XQException {
            // The sequence must be advanced before its item is read, and that item must be an
            // XMLDocument for the cast to succeed.
            OXMLSequence seq = args[0];
            seq.next();
            final XMLDocument originalDocument = (XMLDocument)args[0].getItem().getNode();
            final OXMLSequence namespaceSeq = args[1];
            namespaceSeq.next();

            OXMLSequence retSeq = ctx.createSequence();
            List<String> locationList = new ArrayList<String>();
            // All location strings are collected before any of them is resolved.
            while (args[2].next()) {
                String location = args[2].getCurrentItem().getString();
                locationList.add(location);
            }
            int n = locationList.size();
            for (int j = 0; j < n; j++) {
                String location = locationList.get(j);
                String originalDocumentURI = originalDocument.getDocumentURI();
                // Without a document URI there is no key into _contextMap, so the location is
                // skipped.
                if (originalDocumentURI != null) {
                    final URL documentURL = URLFactory.newURL(originalDocumentURI);
                    // An XQuery error for one location is printed and the loop goes on with the
                    // next location; a runtime exception is printed and rethrown, ending the call.
                    try {
                        final XmlContext context =
                            _contextMap.get(documentURL);
                        // Only documents registered in _contextMap, by lookupElement or by an
                        // earlier location call, can resolve relative locations; other documents
                        // contribute nothing.
                        if (context != null) {

                            // A Holder is used because a local variable captured by the anonymous
                            // ReadOnlyTask below cannot be reassigned, while this URL is replaced
                            // after classpath resolution.
                            Holder<URL> relativeURL =
                                new Holder(context.getURLForRelativePath(location));
                            if (relativeURL.value != null) {
                                // A classpath URL is turned into a concrete URL before the model
                                // is fetched; if that throws IOException, the classpath URL itself
                                // is used.
                                if ("classpath".equals(relativeURL.value.getProtocol())) {
                                    try {
                                        relativeURL.value =
                                                ClasspathHandlerFacade.resolveClasspathURL(relativeURL.value);
                                    } catch (IOException ioe) {
                                        // ignore
                                    }
                                }
                                XmlModel otherModel =
                                    context.getRelatedXmlModel(relativeURL.value);
                                // A null model means no related model exists for the URL, and that
                                // location is skipped.
                                if (otherModel != null) {

                                    // Registers the related document's context under its URL, so a
                                    // location call made on that document can in turn resolve
                                    // paths relative to it.
                                    _contextMap.put(relativeURL.value,
                                                    otherModel.getContext());

                                    // Reads the document inside a ReadOnlyTask and sets its URI to
                                    // the resolved URL, so later location calls and
                                    // getContextForNode find it under the key just stored.
                                    XMLDocument document =
                                        new ReadOnlyTask<XMLDocument>() {
                                            @Override
                                            protected XMLDocument runImpl(AbstractModel model) {
                                                XMLDocument document =
                                                    (XMLDocument)model.getDocument();
                                                document.setDocumentURI(relativeURL.value.toExternalForm());
                                                return document;
                                            }
                                        }.run(otherModel);

                                    OXMLItem item = ctx.createItem();
                                    item.setNode(document);
                                    retSeq.appendItem(item);
                                }
                            }
                        }
                    } catch (oracle.xml.xqxp.XQException e) {
                        e.printStackTrace();

                    } catch (RuntimeException re) {
                        re.printStackTrace();
                        throw re;
                    }
                }

            }

            return retSeq;
        }
    }

    /**
     * Builds jar:file:<home path>jlib/schemas.zip!/xsd/XMLSchema.xsd from the file part of the IDE
     * home directory URL, which assumes that path ends with a separator.
     */
    protected static URL getSchemaXSDLocation() {
        String homeDir = Ide.getOracleHomeDirectory();
        URL homeDirURL = URLFactory.newFileURL(homeDir);
        String urlFileFormat = homeDirURL.getFile();
        String xsdURL =
            "jar:file:" + urlFileFormat + "jlib/schemas.zip!/xsd/XMLSchema.xsd";
        return URLFactory.newURL(xsdURL);
    }

    /**
     * Strategy that tells the walker which element kind a referring attribute names, where the
     * default target namespace comes from, which XQuery resource to run and what extra bindings to
     * add before it runs.
     */
    public interface NameMapper {
        /**
         * maps from a QName to a MappedName
         */
        public String getMappedName(QName localName);

        /**
         * gets the default target namespace at the node
         * @throws XSLException
         */
        public String getDefaultTargetNamespace(XMLDocument doc,
                                                XMLNode node) throws XSLException;

        /**
         * Allow any additional query information to be added prior to query execution
         */
        void modifyQuery(PreparedXQuery pq);

        /**
         * The resource path of the xquery to use
         */
        String getXQueryPath();

    }

    /**
     * Actions that can be performed on the result of a lookup
     */
    public interface Action {
        /**
         * Returns true if the action should continue
         * @param contextURLMap The context where this may be obtained
         * @param nodes The nodes which the action occured on
         * @return true if should continue
         */
        public boolean performAction(Map<URL, XmlContext> contextURLMap,
                                     XMLElement[] nodes);

        /**
         * Returns true if the action is failable, i.e validation actions that
         * determine that something cannot be resolved
         * @return true if the action is failable
         */
        public boolean isValidationAction();
    }

    /**
     * Delegates performAction but reports itself as non-validating, so performLookup returns an
     * empty result instead of throwing ValidationException when a prefix or name cannot be
     * resolved.
     */
    public static class SkipValidationAction implements Action {
        private Action _action;

        public SkipValidationAction(Action action) {
            super();
            _action = action;
        }

        public boolean performAction(Map<URL, XmlContext> contextURLMap,
                                     XMLElement[] nodes) {
            return _action.performAction(contextURLMap, nodes);
        }

        public boolean isValidationAction() {
            return false;
        }
    }

    /**
     * Does nothing with the results but marks the lookup as validating, so an unbound prefix or an
     * empty result makes performLookup throw ValidationException.
     */
    public static class ValidateAction implements Action {
        public boolean performAction(Map<URL, XmlContext> contextURLMap,
                                     XMLElement[] nodes) {
            return true;
        }

        public boolean isValidationAction() {
            return true;
        }
    }

    /**
     * Neither acts on the results nor makes failures throw.
     */
    public static class NullAction implements Action {
        public boolean performAction(Map<URL, XmlContext> contextURLMap,
                                     XMLElement[] nodes) { return true; }

        public boolean isValidationAction() {
            return false;
        }
    }

    /**
     * Looks up the node's own value, e.g. the text of a ref attribute.
     */
    public XMLElement[] performLookup(XmlContext passedContext, Node node,
                                      Action action) throws Exception {
        String valueToLookUp = node.getNodeValue();
        return performLookup(passedContext, node, action, valueToLookUp);
    }

    /**
     * Resolves valueToLookUp as a possibly prefixed name in node's namespace scope; e.g.
     * "tns:Address" with tns bound to urn:a gives local part Address in urn:a, while an unprefixed
     * name uses the in-scope default namespace, or "" if there is none. The node must be an
     * XMLNode, and performAction runs only when something is found, with its return value ignored.
     */
    public XMLElement[] performLookup(XmlContext passedContext, Node node,
                                      Action action,
                                      String valueToLookUp) throws Exception {
        if (valueToLookUp == null) {
            return EMPTY_LIST;
        }

        XmlModel model = passedContext.getSourceModel();
        XMLDocument doc = (XMLDocument)model.getDocument();
        String targetNamespace =
            _builder.getDefaultTargetNamespace(doc, (XMLNode)node);
        // Only the first colon splits, so "a:b:c" gives prefix a and value b:c.
        int colonIndex = valueToLookUp.indexOf(':');
        String prefix = null;
        if (colonIndex != -1) {
            prefix = valueToLookUp.substring(0, colonIndex);
            valueToLookUp =
                    valueToLookUp.substring(colonIndex + 1, valueToLookUp.length());
        }

        String foundNamespace =
            null;

        XMLNode xmlNode = (XMLNode)node;

        if (prefix != null) {
            foundNamespace = xmlNode.lookupNamespaceURI(prefix);
            // An unbound prefix throws only for a validating action; otherwise the lookup goes on
            // with a null namespace.
            if (foundNamespace == null) {
                if (action.isValidationAction()) {
                    throw new ValidationException(4567,
                                                  FastMessageFormat.formatMessage(PropertyArb.getString(PropertyArb.REFINFO_PREFIX_ERROR),
                                                                                  prefix),
                                                  node);
                }
            }
        } else {
            // A null prefix asks for the default namespace; when there is none it becomes the
            // empty string, so the query always gets a non-null value.
            foundNamespace = xmlNode.lookupNamespaceURI(null);
            if (foundNamespace == null) foundNamespace = "";
        }

        // The mapped name is the element kind to search for, e.g. element for ref under
        // SchemaNameMapper, and the node's own local name is passed as the lookup attribute.
        String mappedName = getMappedName(node);
        XMLElement[] found =
            lookupElement(passedContext, doc, mappedName, node.getLocalName(),
                          valueToLookUp, foundNamespace);

        if (found.length > 0) {
            action.performAction(_contextMap, found);
            return found;
        }
        // With no match, a validating action gets a ValidationException naming the local part and
        // namespace, and any other action gets EMPTY_LIST.
        if (action.isValidationAction()) {
            throw new ValidationException(4567,
                                          FastMessageFormat.formatMessage(PropertyArb.getString(PropertyArb.REFINFO_ERROR),
                                                                          valueToLookUp,
                                                                          foundNamespace),
                                          node);
        }
        return EMPTY_LIST;
    }

    /**
     * Keeps the part after the last colon, so a mapped name xsd:element becomes element, and a
     * name with no colon is kept whole because lastIndexOf returns -1; the mapper must return
     * non-null for this node's QName.
     */
    public String getMappedName(Node node) {
        String mappedName = _builder.getMappedName(getQName(node));
        mappedName =
                mappedName.substring(mappedName.lastIndexOf(":") + 1, mappedName.length());
        return mappedName;
    }

    /**
     * Runs the NameMapper's XQuery against doc and caches the result array for each combination of
     * document, element kind, attribute, value and namespace. passedContext must be a
     * JDevXmlContext, because its IDE document URL becomes doc's URI and is recorded in
     * _contextMap before the query runs. Any failure is logged and returns an empty array that is
     * not cached, so a later call tries again.
     */
    public XMLElement[] lookupElement(XmlContext passedContext,
                                      XMLDocument doc,
                                      String elementToLookup,
                                      String lookupAttribute,
                                      String valueToLookUp,
                                      String namespaceToLookup) {
        WeakReference wr = null;
        // Arrays.asList gives element-wise equals and hashCode, so equal arguments return the
        // cached array; that array is shared, so callers must not modify it.
        List<?> key =
            Arrays.asList(new Serializable[] { doc, elementToLookup, lookupAttribute, valueToLookUp,
                                              namespaceToLookup });
        XMLElement[] cachedQuery = _cacheMap.get(key);
        if (cachedQuery != null) {
            return cachedQuery;
        }

        boolean cache = false;
        PreparedXQuery pq = null;
        try {
            String xqueryPath = _builder.getXQueryPath();
            assert (xqueryPath != null) : "XQuery path shouldn't be null";
            pq = null;
            if (pq == null) {
                // The query text is read as a resource relative to this class, and a path that
                // starts with /, as SchemaNameMapper's does, resolves from the classpath root.
                Reader r =
                    new InputStreamReader(new BufferedInputStream(getClass().getResourceAsStream(xqueryPath)));
                pq = _xQueryContext.prepareXQuery(r);
                r.close();
                s_storedModelWalkQuery.put(xqueryPath, pq);
            }

            // Binds the external variables by name, so these names must match the ones the XQuery
            // resource declares.
            pq.setNode(new QName("this"), doc);
            pq.setString(new QName("namespace"),
                         namespaceToLookup);
            pq.setString(new QName("elementToLookup"),
                         elementToLookup);
            pq.setString(new QName("lookupAttribute"),
                         lookupAttribute);
            pq.setString(new QName("valueToLookup"),
                         valueToLookUp);
            URL documentUrl =
                ((JDevXmlContext)passedContext).getIdeDocument().getURL();

            // Giving doc this URI and recording the context under the same URL is what lets
            // LocationFunction find the context from the document's URI during executeQuery.
            doc.setDocumentURI(documentUrl.toString());
            // update the context map
            _contextMap.put(documentUrl, passedContext);

            // modifyQuery runs after the standard bindings, so a mapper can add its own, such as
            // SchemaNameMapper's isSchema.
            _builder.modifyQuery(pq);
            XMLSequence seq = pq.executeQuery();
            List<XMLElement> list = new ArrayList<XMLElement>();
            // Every result item must be an element node; otherwise the cast fails and the catch
            // returns an empty array.
            while (seq.next()) {
                XMLItem t = seq.getCurrentItem();
                XMLElement message = (XMLElement)t.getNode();
                list.add(message);
            }

            XMLElement[] result = list.toArray(new XMLElement[list.size()]);
            _cacheMap.put(key, result);
            return result;
        } catch (Exception e) {
            Logger.getLogger(ModelWalker.class.getName()).log(Level.WARNING, e.getMessage(), e);
        } finally {
            if (pq != null && cache != true) {
                pq.close();
            }
        }
        return new XMLElement[0];
    }

    /**
     * Drops cached results and all recorded contexts, so getContextForNode returns null until
     * lookups run again.
     */
    public void clearCache() {
        _cacheMap.clear();
        _contextMap.clear();
    }

    /**
     * Returns the value of this node's own xmlns:prefix declaration, or null if there is none;
     * inherited declarations are not seen, and every item must be an Attr for the cast.
     */
    public static String getNamespaceForPrefix(String prefix,
                                               NamedNodeMap nnmp) {
        String foundNamespace = null;
        for (int counter = 0; counter < nnmp.getLength(); counter++) {
            Attr namespaceDeclaration = (Attr)nnmp.item(counter);
            String name = namespaceDeclaration.getName();
            if (name.startsWith("xmlns:")) {
                String value = namespaceDeclaration.getValue();
                if (name.endsWith(":" + prefix)) {
                    foundNamespace = value;
                    return foundNamespace;
                }
            }
        }
        return foundNamespace;
    }

    /**
     * Plain holder filled by getNodeInfo; for an attribute, children and attributes stay null.
     */
    public static class NodeInfo {
        public Node parent;
        public Node[] children;
        public Node[] attributes;
        public String localname;
        public String namespace;
        public String prefix;
        public String value;
    }
}
