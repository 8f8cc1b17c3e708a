package oracle.jdevimpl.xml.schema.wizard;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.StringUtil;
import oracle.jdeveloper.builder.AbstractBuilderModel;
import oracle.jdeveloper.builder.SourceModel;
import oracle.jdevimpl.xml.schema.SchemaFromXMLOptions;
import oracle.jdevimpl.xml.schema.SchemaFromXmlBuilder;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;
import oracle.xml.parser.v2.XMLParseException;

/**
 * Builder model for generating an XML Schema from an existing XML instance file or directory. It
 * holds the options handed to SchemaFromXmlBuilder and the dialog used as parent for error
 * messages.
 */
public class SchemaFromXmlModel extends AbstractBuilderModel  {
    private boolean _enumEnabled;
    private URL _sourceXmlURL; // URL of the XML instance file, directory;
    private Context _ctx;
    private JEWTDialog _dlg;
    private String _targetNS;
    private String _prefix;

    private static final String EXTENSION = ".xsd"; // NOI18N
    private static final String XML_EXTENSION = ".xml"; //NOI18N

    public SchemaFromXmlModel(Context ctx) {
        _ctx = ctx;
        // _ctx must be assigned before this call, because getInitPathURL reads it during
        // initialisation.
        initializeFromContext(ctx);
        // Defaults: buildFile calls trim() on both values, so neither may be set to null before a
        // build.
        _targetNS = "http://www.example.org";
        _prefix = "";
    }

    /**
     * Initialize the model from the given context
     * @param ctx
     */
    protected void initializeFromContext(Context ctx) {
        super.initializeFromContext(ctx);

        // Starts from the selected node or the project, so the source picker opens near the user's
        // current location.
        _sourceXmlURL = getInitPathURL();
    }

    protected SourceModel createSourceModel() {
        return new SourceModel() {
            public String getExtension() {
                return EXTENSION;
            }
        };
    }
    
    /**
     * Set whether to give enumerated types to string and other attributes for which an enumeration can be determined
     * @param e Set to true if enumeration can be determined
     */
    public void setEnumEnabled(boolean e) {
        _enumEnabled = e;
    }

    /**
     * Get whether to give enumerated types to string and other attributes for which an enumeration can be determined
     * @return True if enumerated type should be used
     */
    public boolean isEnumEnabled() {
        return _enumEnabled;
    }

    /**
     * Set the URL of the source XML
     * @param u URL of the source XML
     */
    public void setSourceXmlURL (URL u) {
      _sourceXmlURL = u;
    }

    /**
     * Get the current source XML URL
     * @return Current URL of the source XML
     */
    public URL getSourceXmlURL () {
      return _sourceXmlURL;
    }

    /**
     * Returns a short description for the type of file being built.
     * @return type of file being built
     */
    public String getBuilderType() {
        return "XML Schema";
    }

    /**
     * Returns the base name of the file. <p>
     * The default base name is "untitled"
     * @return the base name without the extension.
     */
    protected String getBaseName() {
        return "untitled";
    }

    /**
     * Store the dialog for the model so that it can be used
     * when putting up error mesages
     * @param d Parent dialog
     */
    public void setBuilderDialog(JEWTDialog d) {
        _dlg = d;
    }

    /**
     * Get the parent dialog for the model
     * @return Dialog that the model is showing in
     */
    public JEWTDialog getBuilderDialog() {
        return _dlg;
    }

    /**
     * See if there is a conflict on file names
     * @return True if there is an existing file with the same
     * base name as the file in this builder model
     */
    public boolean checkForExistingFile() {
        return getSourceModel().checkForExistingFile();
    }

    /**
     * Build the result. This overrides the 'default' method in order to generate the
     * schema content from the source XML and save the new file.
     * @param n Node that should get the file
     * @return True if the build was successful
     */
    protected boolean buildFile(Node n) {
        // The superclass creates the target node first, and schema content is only generated if
        // that succeeded.
        boolean buildOk = super.buildFile(n);

        if (buildOk) {
            SchemaFromXMLOptions options = new SchemaFromXMLOptions();
            options.setEnumEnabled(isEnumEnabled());
            // Trimmed here because this model stores the values exactly as they were set.
            options.setTargetNS(_targetNS.trim());
            options.setPrefix(_prefix.trim());
            SchemaFromXmlBuilder sb = new SchemaFromXmlBuilder(getURL(), // schema file URL
                                                      getSourceXmlURL(), // XML Instance File/Dir to build from
                                                      options);          // Options
        try {
          buildOk = sb.build(n);
        } catch (XMLParseException e) {
          buildOk = false;
          String fileName = URLFileSystem.getPlatformPathName(getSourceXmlURL());
          // Paths over 80 characters are shortened so the error dialog stays readable.
          if (fileName.length() > 80) {
            fileName = StringUtil.truncateFileNameForMessage(fileName);
          }
          MessageDialog.error(getBuilderDialog(),
                              fileName + "\n" +
                               XmlSchemaArb.getString(XmlSchemaArb.LINE) +
                              e.getLineNumber() + " " + XmlSchemaArb.getString(XmlSchemaArb.COLUMN) + e.getColumnNumber() + "\n" + e.getMessage(),
                              XmlSchemaArb.getString(XmlSchemaArb.ERROR_PARSING_XML),
                              null);
        }
            // On any failure, including a parse error, the node is reverted so no partial schema
            // is left behind. If the revert fails, the node is marked dirty so its unsaved state
            // stays visible.
            if (buildOk == false) {
                Logger log =
                    Logger.getLogger("oracle.jdevimpl.xml.schema.wizard.SchemaFromXmlBaseWizard"); // NOI18N
                log.logp(Level.INFO,
                         "oracle.jdevimpl.xml.schema.wizard.SchemaFromXmlBaseWizard", "", // NOI18N
                         XmlSchemaArb.getString(XmlSchemaArb.ERROR_GENERATING_SCHEMA));
                try {
                    n.revert();
                } catch (IOException ioe) {
                    n.markDirty(true);
                }
                return false;
            }
            // Only a node created by this build is saved here; a failed save marks it dirty and
            // reports failure.
            if (n.isNew() == true) {
                try {
                    n.save();
                } catch (IOException ioe) {
                    n.markDirty(true);
                    return false;
                }
            }
        }
        return buildOk;
    }

    /**
     * Resolves the initial source location from the selected node's URL, falling back to the
     * project's URL. Directories and URLs ending in ".xml" are kept as they are, and anything else
     * is replaced by its parent. For example, a project file ".../app/app.jpr" resolves to
     * ".../app/". The suffix test is case-sensitive, so "data.XML" also resolves to its parent.
     */
    private URL getInitPathURL() {
        URL initURL = null;

        Node selectedNode = _ctx.getNode();
        if (selectedNode != null ) {
            initURL = selectedNode.getURL();
        }
    
        if (initURL == null) {
            // Needs a project in the context whenever no node URL is available; the wizard checks
            // for one before building this model.
            initURL = _ctx.getProject().getURL();
        }

        if(URLFileSystem.isDirectory(initURL))
            return initURL;
        else {
            // Try to get the parent container then.
            if(initURL.getFile().endsWith(SchemaFromXmlModel.XML_EXTENSION)) {
                return initURL;
            }
            initURL = URLFileSystem.getParent(initURL);
        }
        return initURL;
    }

    public String getTargetNS() {
        return _targetNS;
    }
    
    public void setTargetNS(String chosenNS) {
        _targetNS = chosenNS;
    }
    
    public void setPrefix(String prefix) {
        _prefix = prefix;
    }
    
    public String getPrefix() {
        return _prefix;
    }
} // end  SchemaFromXmlModel
