// Stand-in for the Oracle XDK's oracle.xquery.PreparedXQuery: a compiled query (Saxon-HE) with its external
// variable bindings; DOM nodes are wrapped when the query runs, and result nodes are the original DOM nodes.
package oracle.xquery;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.xml.namespace.QName;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.XdmAtomicValue;
import net.sf.saxon.s9api.XdmEmptySequence;
import net.sf.saxon.s9api.XdmItem;
import net.sf.saxon.s9api.XdmNode;
import net.sf.saxon.s9api.XdmValue;
import net.sf.saxon.s9api.XQueryEvaluator;
import net.sf.saxon.s9api.XQueryExecutable;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.datamodel.XMLSequence;
import org.w3c.dom.Node;

public class PreparedXQuery {
  private final XQueryContext context;
  private final XQueryExecutable executable;
  private final Map<QName, Object> bindings = new LinkedHashMap<>();

  PreparedXQuery(XQueryContext context, XQueryExecutable executable) {
    this.context = context;
    this.executable = executable;
  }

  public void setNode(QName name, Node node) { bindings.put(name, node); }

  /** A null value binds the empty sequence. */
  public void setString(QName name, String value) { bindings.put(name, value); }

  public void setBoolean(QName name, boolean value) { bindings.put(name, value); }

  public XMLSequence executeQuery() throws XQException {
    try {
      XQueryEvaluator evaluator = executable.load();
      for (Map.Entry<QName, Object> b : bindings.entrySet()) {
        Object v = b.getValue();
        XdmValue value = v == null ? XdmEmptySequence.getInstance()
            : v instanceof Node ? new XdmNode(context.wrap((Node) v))
            : v instanceof Boolean ? new XdmAtomicValue((Boolean) v) : new XdmAtomicValue((String) v);
        evaluator.setExternalVariable(new net.sf.saxon.s9api.QName(b.getKey().getNamespaceURI(),
                                                                  b.getKey().getLocalPart()), value);
      }
      OXMLSequence result = new OXMLSequence();
      for (XdmItem item : evaluator.evaluate()) result.appendItem(XQueryContext.toItem(item.getUnderlyingValue()));
      return result;
    } catch (SaxonApiException e) {
      throw new XQException(e.getMessage(), e);
    } finally {
      context.clearWrappers();
    }
  }

  public void close() {}
}
