/*
 * Reports global schema components that repeat the namespace, local name and node kind of an
 * earlier one in the same document. The document-level enter clears the keys already seen, and it
 * disables the analyzer when the duplicate-name rule is off. The element-level enter then checks
 * each visited element. The document-level exit turns the analyzer back on in that case. The first
 * occurrence of a key is only recorded, and each later occurrence is reported with a formatted
 * message.
 */
package oracle.jdevimpl.xml.schema.audit;

import java.util.ArrayList;

import javax.xml.namespace.QName;

import oracle.jdeveloper.audit.analyzer.Analyzer;
import oracle.jdeveloper.audit.analyzer.AuditContext;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.analyzer.ViolationReport;
import oracle.jdeveloper.audit.extension.ExtensionResource;
import oracle.jdevimpl.xml.schema.diagram.ModelUtils;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaAuditBundle;

import org.w3c.dom.Document;

public class XmlSchemaAnalyzer extends Analyzer {
    
    @ExtensionResource("oracle.ide.xml.duplicatename-error")
    private Rule DUPLICATENAME_ERROR;
    /**
     * Keys seen so far in the current document. They are cleared at document entry so that names
     * from one document are never compared with another.
     */
    private ArrayList<String> elementNameList = new ArrayList<String>();
    public final static String PARAM_MSG = "message";
    
    
    public void enter(AuditContext ctxt, Document xmldoc)
    {
        if (DUPLICATENAME_ERROR.isEnabled() == false)
        {
            this.setEnabled(false);
        }
        elementNameList.clear();
    }
    
    public void enter(AuditContext ctxt, org.w3c.dom.Element elem)
    {
        validateDuplicateName(ctxt, elem);
    }
    
    public void exit(AuditContext ctxt, Document xdoc)
    {
        if (DUPLICATENAME_ERROR.isEnabled() == false)
        {
            this.setEnabled(true);
        }
    }

    private void validateDuplicateName(AuditContext ctxt, org.w3c.dom.Element node)
    {
        if (ModelUtils.isGlobal(node))
        {
            QName qname = ModelUtils.getQName(node);
            if (qname != null)
            {
                int type = ModelUtils.getNodeType(node);
                String nodetypename = ModelUtils.getNodeTypeName(type);
                // Key is namespace, local name and node kind joined together, e.g. namespace
                // "urn:a", name "x", type 3 gives "urn:ax3". Appending the kind lets an element
                // and a type share a name without being reported.
                String nodename = qname.getNamespaceURI() + qname.getLocalPart() + String.valueOf(type);
                // The first occurrence goes into the list unreported, and only repeats raise a
                // violation.
                if (elementNameList.contains(nodename))
                {
                    ViolationReport report = ctxt.report(DUPLICATENAME_ERROR, node);
                    report.addParameter(PARAM_MSG, 
                                XmlSchemaAuditBundle.format("NAME_ALREADY_EXISTS",  nodetypename, qname.getLocalPart()));
                }
                else
                {
                    elementNameList.add(nodename);
                }
            }
        }
    }
}
