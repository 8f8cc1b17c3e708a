package oracle.jdevimpl.xml.schema.wizard;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.XmlDeclarationInfo;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.util.IdeUtil;
import oracle.jdeveloper.builder.SourceModel;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Model for XMLSchemaWizard
 */
public class XmlSchemaWizardModel extends FileBuilderModel {

    /**
     * Captured at construction; writeSchema needs it to get the XmlModel of the created node.
     */
    private Project project;

    private static final String EXTENSION = ".xsd"; // NOI18N

    /**
     * Default prefix bound to the XML Schema namespace; writeSchema switches to "xs" when the
     * user's target prefix is the same.
     */
    private final static String SCHEMA_PREFIX =  "xsd"; // NOI18N
    /**
     * Constructor
     * @param ctx Context for the builder model
     */
    public XmlSchemaWizardModel(Context ctx) {
        // Call the superclass constructor and provide a file extension.
        // This extension will automatically be added to the file name entered
        // by the user.
        super(ctx, EXTENSION);
        project = ctx.getProject();
    }

    /**
     * Returns a short description for the type of file being built.
     * @return type of file being built
     */
    public String getFileType() {
        return XmlSchemaArb.getString(XmlSchemaArb.WIZARD_FILE_TYPE);
    }

    /**
     * Returns a short description for the type of file being built.
     * @return type of file being built
     */
    public String getBuilderType() {
        return "XML Schema";
    }

    /**
     * Creates instance of the customized inner class implementation.  Customized source model handles the file
     * extension like .xsd and default namespace such as http://www.example.org
     */
    @Override
    protected SourceModel createSourceModel() {
        return new SchemaSourceModel();
    }

    /**
     * Returns the base name of the file. <p>
     * The default base name is "untitled"
     * @return the base name without the extension.
     */
    protected String getBaseName() {
        return "untitled"; // NOI18N
    }

    /**
     * Sets the targetNamespace that is associated to the new schema.
     * @param newName  Value of the new namespace
     */
    public final void setTargetNS(String newName) {
        ((SchemaSourceModel) getSourceModel()).setTargetNS(newName);
    }


    /**
     * When user changes the value of prefix, this method sets the new prefix value to the inner SourceModel
     * @param newPrefix  new prefix value
     */
    public final void setPrefix(String newPrefix) {
      ((SchemaSourceModel) getSourceModel()).setPrefix(newPrefix);
    }

    /**
     * Returns the target namespace held by the inner SourceModel
     */
    public final String getTargetNS() {
        return ((SchemaSourceModel) getSourceModel()).getTargetNS();
    }

    /**
     * Returns the user selected prefix value for namespace
     */
    public final String getPrefix() {
      return ((SchemaSourceModel) getSourceModel()).getPrefix();
    }
    
    /**
     * Build the result. This overrides the 'default' method in order to do modify the generated file.
     * @param n Node that should get the file
     * @return Was the build successful?
     */
    @Override
    protected boolean buildFile(Node n) {
        // The superclass creates the node; schema content is written only if that succeeded.
        if (!super.buildFile(n)) {
            return false;
        }
       
        // Write the content of the schema, or else an empty file would be saved
        writeSchema(n);
        
        return true;
    }


    /**
    * Stub to populate generated XML schema
    * @param n Node that should get the file
    */
    private void writeSchema(Node n) {
        // Asserts only run with -ea enabled; without them, a node of another type fails at the
        // cast below instead.
        assert n instanceof XMLSourceNode;

        XmlModel model = ((XMLSourceNode)n).getModel(project);

        // The declaration is set before the transaction: version 1.0 with the IDE's IANA encoding.
        model.getDomModel().setXmlDeclarationInfo(new XmlDeclarationInfo(XmlDeclarationInfo.VERSION_1_0, IdeUtil.getIdeIanaEncoding(), null));

        try {
            model.startTransaction("New XML Schema"); // NOI18N
            Document document = model.getDocument();

            final String pref = getPrefix();
            // Keeps the two xmlns declarations from colliding. A target prefix "xsd" gives
            // xs:schema with xmlns:xs, while a target prefix "tns" gives xsd:schema with
            // xmlns:xsd.
            final String xs = SCHEMA_PREFIX.equals(pref) ? "xs" : SCHEMA_PREFIX; // keep the XSD prefix apart from the target's
            Element schema = document.createElementNS("http://www.w3.org/2001/XMLSchema", xs + ":schema"); // NOI18N
            schema.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + xs, "http://www.w3.org/2001/XMLSchema"); // NOI18N
            final String targetNS = getTargetNS();
            // Namespace declarations and targetNamespace are written only for a non-empty target.
            // A null or empty prefix makes the target the default namespace.
            if(targetNS != null && !"".equals(targetNS)) {
              //If a new prefix was entered
              if(pref != null && !"".equals(pref)) {
                schema.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + pref, targetNS); // NOI18N
              }
              else {
                schema.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", targetNS); // NOI18N
              }
              schema.setAttributeNS(null, "targetNamespace", targetNS); // NOI18N
            }

            // Qualified, so that local element declarations belong to the target namespace.
            schema.setAttributeNS(null, "elementFormDefault", "qualified");

            Element element = document.createElementNS("http://www.w3.org/2001/XMLSchema", xs + ":element"); // NOI18N
            // A single example element with an annotation; its name and text come from the
            // resource bundle.
            element.setAttributeNS(null, "name", XmlSchemaArb.getString(XmlSchemaArb.WIZARD_EXAMPLE_ELEMENT_NAME));

            Element annotation = document.createElementNS("http://www.w3.org/2001/XMLSchema", xs + ":annotation"); // NOI18N
            Element documentation = document.createElementNS("http://www.w3.org/2001/XMLSchema", xs + ":documentation"); // NOI18N

            Text text = document.createTextNode(XmlSchemaArb.getString(XmlSchemaArb.WIZARD_EXAMPLE_ELEMENT_ANNOTATION));
            documentation.appendChild(text);
            annotation.appendChild(documentation);
            element.appendChild(annotation);
            schema.appendChild(element);
            // The tree is built bottom-up and attached to the document last, as its root element.
            document.appendChild(schema);

        } finally {
            try {
                // The commit runs in finally so the transaction is always closed, and a failed
                // commit is rolled back. An exception from the try block still propagates
                // afterwards.
                model.commitTransaction();
            } catch (XmlCommitException xce) {
                model.rollbackTransaction();
            }

            // Flush changes, so when the user opens the file he'll see the contents on disk.
            CommandProcessor.getInstance().flush( n );
        }
    }

    /**
     * Customized source model handles the file extension like .xsd and default namespace such as
     * http://www.example.org
     */
    protected class SchemaSourceModel extends SourceModel {
      /** Default namespace for the XML Schema */
      private String _targetNS = "http://www.example.org"; // NOI18N
      /**
       * Null until setPrefix is called, which writeSchema treats the same as an empty prefix.
       */
      private String _prefix;
      /**
       * @return the file extension for XML Schema
       */
      public String getExtension() {
        return EXTENSION;
      }

      /**
       * When user changes the value of target namespace, this method sets the new namespace value to the inner
       * SourceModel
       */
      private void setTargetNS(String namespace) {
        // Stored trimmed, so getTargetNS always returns a trimmed value; a null argument throws
        // NullPointerException.
        _targetNS = namespace.trim();
      }

      /**
       * Sets the prefix used for the target namespace.
       */
      private void setPrefix(String newPrefix) {
        // Stored trimmed; a null argument throws NullPointerException.
        _prefix = newPrefix.trim();
      }
      
      private String getTargetNS() {
        return _targetNS;
      }
      
      private String getPrefix() {
        return _prefix;
      }
  }
}
