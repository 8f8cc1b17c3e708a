// Stand-in for the Oracle XDK's oracle.xquery.XQueryContext: compiles XQuery with Saxon-HE; the functions of
// registered libraries that a query calls become Saxon extension functions over DOM nodes.
package oracle.xquery;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import net.sf.saxon.dom.DocumentWrapper;
import net.sf.saxon.expr.XPathContext;
import net.sf.saxon.lib.ExtensionFunctionCall;
import net.sf.saxon.lib.ExtensionFunctionDefinition;
import net.sf.saxon.om.Item;
import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.om.Sequence;
import net.sf.saxon.om.SequenceIterator;
import net.sf.saxon.om.StructuredQName;
import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.trans.XPathException;
import net.sf.saxon.tree.wrapper.VirtualNode;
import net.sf.saxon.value.SequenceExtent;
import net.sf.saxon.value.SequenceType;
import net.sf.saxon.value.StringValue;
import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.functions.OXMLFunction;
import oracle.xml.xqxp.functions.OXMLFunctionContext;
import oracle.xquery.func.OXMLFunctionLibrary;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XQueryContext {
  private final Processor processor = new Processor(false);
  private final List<OXMLFunctionLibrary> libraries = new ArrayList<>();
  // DOM documents wrapped for Saxon during one execution, so each is wrapped once
  private final Map<Node, DocumentWrapper> wrappers = new IdentityHashMap<>();

  public void registerLibrary(OXMLFunctionLibrary library) { libraries.add(library); }

  public PreparedXQuery prepareXQuery(Reader reader) throws XQException {
    String text = new BufferedReader(reader).lines().collect(Collectors.joining("\n"));
    for (OXMLFunctionLibrary lib : libraries) {
      Matcher prefixes = Pattern.compile("declare\\s+namespace\\s+([\\w.-]+)\\s*=\\s*[\"']"
                                         + Pattern.quote(lib.getNamespace()) + "[\"']").matcher(text);
      while (prefixes.find()) {
        Matcher calls = Pattern.compile("\\b" + Pattern.quote(prefixes.group(1)) + ":([\\w.-]+)\\s*\\(").matcher(text);
        while (calls.find()) {
          for (int n = 0; n <= 8; n++) {
            OXMLFunction f = lib.getFunction(calls.group(1), n);
            if (f != null) processor.registerExtensionFunction(extension(lib.getNamespace(), f));
          }
        }
      }
    }
    try {
      return new PreparedXQuery(this, processor.newXQueryCompiler().compile(text));
    } catch (SaxonApiException e) {
      throw new XQException(e.getMessage(), e);
    }
  }

  private ExtensionFunctionDefinition extension(String namespace, OXMLFunction f) {
    SequenceType[] argTypes = new SequenceType[f.getNumberArgs()];
    for (int i = 0; i < argTypes.length; i++) argTypes[i] = f.getArgType(i).getSaxonType();
    return new ExtensionFunctionDefinition() {
      public StructuredQName getFunctionQName() { return new StructuredQName("", namespace, f.getFunctionName()); }
      public SequenceType[] getArgumentTypes() { return argTypes; }
      public SequenceType getResultType(SequenceType[] suppliedTypes) { return f.getReturnType().getSaxonType(); }
      public ExtensionFunctionCall makeCallExpression() {
        return new ExtensionFunctionCall() {
          public Sequence call(XPathContext context, Sequence[] arguments) throws XPathException {
            OXMLSequence[] args = new OXMLSequence[arguments.length];
            for (int i = 0; i < args.length; i++) {
              args[i] = new OXMLSequence();
              SequenceIterator it = arguments[i].iterate();
              for (Item item; (item = it.next()) != null; ) args[i].appendItem(toItem(item));
            }
            OXMLSequence result;
            try {
              result = f.invoke(new OXMLFunctionContext(), args);
            } catch (oracle.xml.xqxp.XQException e) {
              throw new XPathException(e.getMessage(), e);
            }
            List<Item> items = new ArrayList<>();
            for (OXMLItem item : result.getItems())
              items.add(item.getNode() != null ? wrap(item.getNode()) : new StringValue(item.getString()));
            return SequenceExtent.makeSequenceExtent(items);
          }
        };
      }
    };
  }

  /** A DOM node item holds the original DOM node; any other item, its string value. */
  static OXMLItem toItem(Item item) {
    return new OXMLItem(item instanceof VirtualNode ? ((VirtualNode) item).getRealNode() : item.getStringValue());
  }

  NodeInfo wrap(Node node) {
    Node doc = node.getNodeType() == Node.DOCUMENT_NODE ? node : node.getOwnerDocument();
    return wrappers.computeIfAbsent(doc, d -> new DocumentWrapper(d, ((Document) d).getDocumentURI(),
                                                                  processor.getUnderlyingConfiguration())).wrap(node);
  }

  void clearWrappers() { wrappers.clear(); }
}
