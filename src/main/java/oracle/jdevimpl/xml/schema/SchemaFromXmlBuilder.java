/*
 * Infers an XML Schema from one XML document or from every .xml file in a directory, and writes it
 * as UTF-8 over the schema file. build parses all sources first, then runs collect over every
 * document so the info tree holds each element, attribute and value from all of them. Only then
 * does it run count, because required attributes, occurrence bounds and child order are judged
 * against that complete tree. write turns the tree into nested local declarations, using the
 * successors and unordered state that count filled to choose between xsd:sequence and a repeated
 * xsd:choice.
 */
package oracle.jdevimpl.xml.schema;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ide.model.Node;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Text;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Generates an XML Schema from an XML instance document, or from the .xml files of a directory.
 * A first pass over the documents builds the tree of SchemaComplexTypeInfo (elements) and
 * SchemaSimpleTypeInfo (attributes) with their values; a second pass counts, per parent instance,
 * each child's occurrences, which attributes are missing and in what order children come.
 * The schema (nested local elements) is written to the schema URL and the node reloaded from it.
 */
public class SchemaFromXmlBuilder
{
    private static final String XSD_NS = XMLConstants.W3C_XML_SCHEMA_NS_URI;
    private static final int FATAL_ERROR = 2; // XMLParseException type

    private final URL schemaURL;
    private final URL sourceXmlURL;
    private final SchemaFromXMLOptions options;

    /** Children that must come after a child, per element (from the second pass). */
    private final Map<SchemaComplexTypeInfo, Map<SchemaTypeInfo, Set<SchemaTypeInfo>>> successors =
        new IdentityHashMap<>();
    /** Elements whose children repeat apart in an instance: they get a repeated choice. */
    private final Set<SchemaComplexTypeInfo> unordered = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Output document state, set by write and then read by element, simpleType and
     * namedEnumeration, so write must run before them.
     */
    private Document xsd;
    private String xs;          // prefix of the XML Schema namespace
    private String tnsPrefix;   // "pfx:" for references to named types, or ""
    private Element schema;
    /**
     * Names of global simpleTypes already emitted, so namedEnumeration can pick an unused one.
     */
    private final Set<String> typeNames = new HashSet<>();

    public SchemaFromXmlBuilder(URL schemaURL, URL sourceXmlURL, SchemaFromXMLOptions options) {
        this.schemaURL = schemaURL;
        this.sourceXmlURL = sourceXmlURL;
        this.options = options;
    }

    /**
     * Builds the schema into the file of n and reloads n.
     * @return false if there is no source document or the schema can't be written
     * @throws XMLParseException if a source document is not well-formed
     */
    public boolean build(Node n) throws XMLParseException {
        // Every source is parsed before anything is collected, so a document that is not
        // well-formed aborts the build before the schema file is written.
        try {
            List<Document> docs = new ArrayList<>();
            for (URL u : sources()) {
                docs.add(parse(u));
            }
            // An empty directory, or one with no .xml files, gives no documents.
            if (docs.isEmpty()) {
                return false;
            }
            // Synthetic parent with an empty path; roots are keyed under it as "/name", so roots
            // of the same name in different documents have equal keys.
            SchemaComplexTypeInfo top = new SchemaComplexTypeInfo(new SchemaSimpleTypeInfo("", "", ""));
            for (Document d : docs) {
                collect(top, d.getDocumentElement(), "");
            }
            // Counting needs the finished tree from all documents: an attribute seen only in a
            // later document must still be marked optional because an earlier document's instance
            // lacks it.
            for (Document d : docs) {
                Element root = d.getDocumentElement();
                count((SchemaComplexTypeInfo)top.getTypeInfoInstanceFromList(key(root, "")), root);
            }
            // The bytes are UTF-8 to match the encoding named in the declaration that write
            // prepends.
            Files.write(file(schemaURL).toPath(), write(top).getBytes(StandardCharsets.UTF_8));
            n.revert();
            return true;
        } catch (XMLParseException e) {
            throw e;
        } catch (Exception e) {
            // I/O, parser configuration and transform failures, including the IOException that
            // parse wraps, all end as false.
            return false;
        }
    }

    /**
     * A plain file yields itself; a directory yields its files whose names end in .xml, compared
     * case-insensitively and sorted by path, skipping subdirectories with such names.
     */
    private List<URL> sources() throws IOException {
        File f = file(sourceXmlURL);
        if (!f.isDirectory()) {
            return List.of(sourceXmlURL);
        }
        File[] files = f.listFiles((dir, name) -> name.toLowerCase().endsWith(".xml"));
        List<URL> urls = new ArrayList<>();
        // listFiles returns null when the directory can't be read, which leaves the list empty.
        if (files != null) {
            Arrays.sort(files);
            for (File x : files) {
                if (x.isFile()) urls.add(x.toURI().toURL());
            }
        }
        return urls;
    }

    private static File file(URL u) {
        try {
            return new File(u.toURI());
        } catch (Exception e) { // not encoded, e.g. a space in the path
            return new File(u.getPath());
        }
    }

    private static Document parse(URL u) throws IOException, XMLParseException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newDefaultInstance();
            // Namespace awareness is needed because the rest of the code works from getLocalName
            // and getNamespaceURI.
            dbf.setNamespaceAware(true);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // Warnings and recoverable errors are ignored; only fatal errors stop the parse.
            db.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException e) { }
                public void error(SAXParseException e) { }
                public void fatalError(SAXParseException e) throws SAXException { throw e; }
            });
            return db.parse(u.toString());
        } catch (SAXParseException e) {
            // Converted so build can rethrow it with line and column, falling back to the document
            // URL when the parser gave no system id.
            throw new XMLParseException(e.getMessage(), e.getPublicId(),
                                        e.getSystemId() != null ? e.getSystemId() : u.toString(),
                                        e.getLineNumber(), e.getColumnNumber(), FATAL_ERROR);
        } catch (Exception e) {
            // Any other failure, such as parser configuration, becomes an IOException, which build
            // turns into false.
            throw new IOException(e);
        }
    }

    /**
     * Infos are equal by path, so element b under "/a" gets "/a/b" and every b directly under an
     * /a element, in any instance or document, has an equal key; the namespace is not part of the
     * path.
     */
    private static SchemaSimpleTypeInfo key(Element e, String parentPath) {
        return new SchemaSimpleTypeInfo(e.getLocalName(), e.getNamespaceURI(), parentPath + "/" + e.getLocalName());
    }

    /**
     * Only element children, in document order; text, comments and processing instructions are
     * dropped.
     */
    private static List<Element> childElements(Element e) {
        List<Element> l = new ArrayList<>();
        for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) l.add((Element)c);
        }
        return l;
    }

    /** Attributes worth declaring: no xmlns and no xsi ones. */
    private static List<Attr> attributes(Element e) {
        List<Attr> l = new ArrayList<>();
        NamedNodeMap m = e.getAttributes();
        for (int i = 0; i < m.getLength(); i++) {
            Attr a = (Attr)m.item(i);
            String ns = a.getNamespaceURI();
            if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(ns) && !XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI.equals(ns)) {
                l.add(a);
            }
        }
        return l;
    }

    private static String attrPath(String path, Attr a) {
        String ns = a.getNamespaceURI();
        return path + "/@" + (ns == null ? "" : "{" + ns + "}") + a.getLocalName();
    }

    /** First pass: the element tree with attributes and values. */
    private void collect(SchemaComplexTypeInfo parent, Element e, String parentPath) {
        SchemaComplexTypeInfo info = (SchemaComplexTypeInfo)parent.getTypeInfoInstanceFromList(key(e, parentPath));
        String path = info.getXPath();
        for (Attr a : attributes(e)) {
            SchemaSimpleTypeInfo k = new SchemaSimpleTypeInfo(a.getLocalName(), a.getNamespaceURI(), attrPath(path, a));
            SchemaSimpleTypeInfo ai = info.getAttrInfoInstanceFromList(k);
            // A null result means the attribute is new at this path, so the key itself becomes its
            // info.
            if (ai == null) {
                info.addChildAttrs(ai = k);
            }
            // Called once per occurrence, so the info gathers every distinct value and widens its
            // type.
            ai.setTextData(a.getValue());
        }
        StringBuilder text = new StringBuilder();
        // Only direct Text children are joined (CDATA sections are Text too); for mixed content
        // like a<b/>c the value is "ac", and whitespace between child elements trims to an empty
        // value.
        for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Text) text.append(c.getNodeValue());
        }
        info.setTextData(text.toString());
        // Passing this element's path gives grandchildren paths like /a/b/c.
        for (Element c : childElements(e)) {
            collect(info, c, path);
        }
    }

    /** Second pass: occurrences of children, missing attributes and child order in this instance. */
    private void count(SchemaComplexTypeInfo info, Element e) {
        String path = info.getXPath();
        // Counters are reset per instance before the children below are walked, and
        // setChildMaxMinCounts runs only after all of them have been.
        info.resetChildCounters();
        for (SchemaTypeInfo c : info.getChildren()) {
            if (c.isSimpleType()) {
                boolean present = false;
                // An attribute stays required only while every instance carried it; once one
                // instance lacks it, it stays optional, since nothing sets it back to true.
                for (Attr a : attributes(e)) present |= attrPath(path, a).equals(c.getXPath());
                if (!present) ((SchemaSimpleTypeInfo)c).setRequired(false);
            }
        }
        // Follow relations accumulate over every instance of this element across all documents.
        Map<SchemaTypeInfo, Set<SchemaTypeInfo>> succ = successors.computeIfAbsent(info, k -> new HashMap<>());
        Set<SchemaTypeInfo> seen = new HashSet<>();
        SchemaTypeInfo prev = null;
        for (Element c : childElements(e)) {
            SchemaComplexTypeInfo ci = (SchemaComplexTypeInfo)info.getTypeInfoInstanceFromList(key(c, path));
            // A child equal to the previous one extends its run, so a a b records only a before b;
            // meeting a child again after another broke its run, as in a b a, means no fixed
            // sequence fits and the element is marked unordered.
            if (!ci.equals(prev)) {
                if (!seen.add(ci)) unordered.add(info);
                // Only direct neighbours are recorded; order derives the full sequence from these
                // edges.
                if (prev != null) succ.computeIfAbsent(prev, k -> new LinkedHashSet<>()).add(ci);
                prev = ci;
            }
            count(ci, c);
        }
        info.setChildMaxMinCounts();
    }

    private String write(SchemaComplexTypeInfo top) throws Exception {
        // A prefix is used only together with a target namespace; without one, prefix and
        // tnsPrefix are both empty.
        String tns = options.getTargetNS() == null ? "" : options.getTargetNS();
        String prefix = tns.isEmpty() || options.getPrefix() == null ? "" : options.getPrefix();
        // The schema prefix is xs when the target prefix is already xsd, so the two never clash.
        xs = "xsd".equals(prefix) ? "xs" : "xsd";
        tnsPrefix = prefix.isEmpty() ? "" : prefix + ":";
        xsd = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().newDocument();
        xsd.setXmlStandalone(true);
        schema = xsd.createElementNS(XSD_NS, xs + ":schema");
        xsd.appendChild(schema);
        schema.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + xs, XSD_NS);
        if (!tns.isEmpty()) {
            // With a target namespace but no prefix it becomes the default namespace, so
            // unprefixed references such as named enumeration types still resolve into it.
            schema.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, prefix.isEmpty() ? "xmlns" : "xmlns:" + prefix, tns);
            schema.setAttribute("targetNamespace", tns);
        }
        // Qualified, so local element declarations belong to the target namespace.
        schema.setAttribute("elementFormDefault", "qualified");
        // Root declarations are global (local false), so they get no minOccurs or maxOccurs.
        for (SchemaTypeInfo root : top.getChildren()) {
            element(schema, (SchemaComplexTypeInfo)root, false);
        }
        Transformer t = TransformerFactory.newDefaultInstance().newTransformer();
        // The declaration is written by hand below so that it names UTF-8, the encoding build
        // writes the bytes in.
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        StringWriter w = new StringWriter();
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
        t.transform(new DOMSource(xsd), new StreamResult(w));
        return w.toString();
    }

    /**
     * Creates a schema element with the xs prefix, sets attrs read as name/value pairs, and
     * appends it to parent.
     */
    private Element xsd(Element parent, String name, String... attrs) {
        Element e = xsd.createElementNS(XSD_NS, xs + ":" + name);
        for (int i = 0; i < attrs.length; i += 2) {
            e.setAttribute(attrs[i], attrs[i + 1]);
        }
        parent.appendChild(e);
        return e;
    }

    /**
     * True when any recorded value is non-empty after trimming, so whitespace-only content counts
     * as no text.
     */
    private static boolean hasText(SchemaTypeInfo info) {
        for (String s : info.getTextDataList()) {
            if (!s.isEmpty()) return true;
        }
        return false;
    }

    /**
     * Without children or attributes the element gets a simple type; with attributes only, a
     * complexType whose simpleContent extends the text type when there is text, else bare
     * attributes; with child elements, a sequence or repeated choice, mixed when text was seen.
     */
    private void element(Element parent, SchemaComplexTypeInfo info, boolean local) {
        Element e = xsd(parent, "element", "name", info.getName());
        // Bounds come from the counts gathered over all parent instances; only local declarations
        // carry them, and any maximum above one becomes unbounded.
        if (local && info.getMinCount() == 0) e.setAttribute("minOccurs", "0");
        if (local && info.getMaxCount() > 1) e.setAttribute("maxOccurs", "unbounded");
        List<SchemaComplexTypeInfo> elems = new ArrayList<>();
        List<SchemaSimpleTypeInfo> attrs = new ArrayList<>();
        for (SchemaTypeInfo c : info.getChildren()) {
            if (c.isSimpleType()) attrs.add((SchemaSimpleTypeInfo)c);
            else elems.add((SchemaComplexTypeInfo)c);
        }
        boolean text = hasText(info);
        if (elems.isEmpty() && attrs.isEmpty()) {
            simpleType(e, info, text);
            return;
        }
        Element ct = xsd(e, "complexType");
        Element attrParent = ct;
        // With text and attributes the attributes must sit on the extension, so attrParent moves
        // there.
        if (elems.isEmpty() && text) {
            String base = xs + ":" + info.getDataTypeValue();
            if (enumerable(info)) {
                base = namedEnumeration(info);
            }
            attrParent = xsd(xsd(ct, "simpleContent"), "extension", "base", base);
        } else if (!elems.isEmpty()) {
            if (text) ct.setAttribute("mixed", "true");
            // An unordered element, or one whose order is null, falls back to a choice allowing
            // its children any number of times in any order.
            List<SchemaComplexTypeInfo> order = unordered.contains(info) ? null : order(info, elems);
            Element group = order != null ? xsd(ct, "sequence")
                : xsd(ct, "choice", "minOccurs", "0", "maxOccurs", "unbounded");
            for (SchemaComplexTypeInfo c : order != null ? order : elems) {
                element(group, c, true);
            }
        }
        boolean foreign = false;
        // Namespaced attributes are not declared one by one; a single anyAttribute for other
        // namespaces covers all of them, however many there are.
        for (SchemaSimpleTypeInfo a : attrs) {
            if (!a.getUri().isEmpty()) {
                foreign = true;
                continue;
            }
            Element ae = xsd(attrParent, "attribute", "name", a.getName());
            // text is passed as true, so the attribute always gets its inferred type; an empty
            // value has already widened that to string.
            simpleType(ae, a, true);
            if (a.isRequired()) ae.setAttribute("use", "required");
        }
        if (foreign) {
            xsd(attrParent, "anyAttribute", "namespace", "##other", "processContents", "skip");
        }
    }

    /** type="xsd:T" on decl, or an anonymous simpleType with the values seen as enumerations. */
    private void simpleType(Element decl, SchemaTypeInfo info, boolean text) {
        // Without text the element is typed string; with text it gets the inferred built-in type,
        // or an anonymous enumeration of its values when enumerable.
        if (!text || !enumerable(info)) {
            decl.setAttribute("type", xs + ":" + (text ? info.getDataTypeValue() : "string"));
        } else {
            enumerations(xsd(decl, "simpleType"), info);
        }
    }

    /** Enumerations when asked for, except on booleans (no such facet). */
    private boolean enumerable(SchemaTypeInfo info) {
        return options.isEnumEnabled() && info.getTextDataType() != SchemaTypeInfo.DataTypes.BOOLEAN;
    }

    private void enumerations(Element simpleType, SchemaTypeInfo info) {
        // The restriction base is the inferred type, so every recorded value fits it; one
        // enumeration per distinct trimmed value, in first-seen order.
        Element r = xsd(simpleType, "restriction", "base", xs + ":" + info.getDataTypeValue());
        for (String v : info.getTextDataList()) {
            xsd(r, "enumeration", "value", v);
        }
    }

    /** A global simpleType of the values seen (simpleContent can't extend an anonymous one). */
    private String namedEnumeration(SchemaTypeInfo info) {
        // E.g. price gives priceType, then priceType2 and priceType3 for later elements named
        // price elsewhere.
        String name = info.getName() + "Type";
        for (int i = 2; !typeNames.add(name); i++) {
            name = info.getName() + "Type" + i;
        }
        enumerations(xsd(schema, "simpleType", "name", name), info);
        // Prefixed with tnsPrefix because a reference to a named type resolves in a namespace;
        // with no prefix the default namespace declared by write applies.
        return tnsPrefix + name;
    }

    /** The children in an order that every instance follows, or null if there is none. */
    private List<SchemaComplexTypeInfo> order(SchemaComplexTypeInfo info, List<SchemaComplexTypeInfo> elems) {
        // Topological sort over the recorded follow edges: each round takes the first remaining
        // child that no remaining child must precede, so ties keep list order. E.g. instances a c
        // and a b c give a→{c,b}, b→{c}; from [a, c, b] it picks a, then b (c still follows b),
        // then c.
        Map<SchemaTypeInfo, Set<SchemaTypeInfo>> succ = successors.getOrDefault(info, Map.of());
        List<SchemaComplexTypeInfo> left = new ArrayList<>(elems);
        List<SchemaComplexTypeInfo> result = new ArrayList<>();
        while (!left.isEmpty()) {
            SchemaComplexTypeInfo next = null;
            for (SchemaComplexTypeInfo c : left) {
                boolean free = true;
                for (SchemaComplexTypeInfo o : left) {
                    free &= !succ.getOrDefault(o, Set.of()).contains(c);
                }
                if (free) {
                    next = c;
                    break;
                }
            }
            // Every remaining child follows another, as when one instance has a b and another b a,
            // so no sequence exists.
            if (next == null) return null;
            left.remove(next);
            result.add(next);
        }
        return result;
    }
}
