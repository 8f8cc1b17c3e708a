package oracle.jdevimpl.xml.schema.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.gui.swing.util.UIUtils;
import oracle.ide.Context;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLTextField;
import oracle.ide.net.WildcardURLFilter;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.StringUtil;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;
import oracle.jdevimpl.xml.schema.SchemaConstants;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

public class SchemaFromXmlDialogPanel extends JPanel
  implements BaliWizardPanel, DocumentListener {

  SchemaFromXmlDialogPanel(Context ctx) {
    _ctx = ctx;
    setLayout(new GridBagLayout());
    // Width and height 0 are GridBagConstraints.REMAINDER, so the page takes the whole grid. NORTH
    // with horizontal fill keeps it at the top and at full width when the dialog grows taller.
    add(getPageComponent(), new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
                                                   GridBagConstraints.NORTH,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 0, 0),
                                                   0, 0));
  }

  private Context getContext() { return _ctx; }

  private void _showUserError(String title, String msg) {
    MessageDialog.error( this, msg, title, null );
  }

  public String getPageTitle() {
    return XmlSchemaArb.getString(XmlSchemaArb.WELCOME_WIZARD_TITLE);
  }

  protected Component getPageComponent() {

    String text; JLabel label;
    // Box is the root container for the panel.
    Box sourceDestFilePane = new Box(BoxLayout.PAGE_AXIS);

    // Multi line label up top with general information
    MultiLineLabel lab = new MultiLineLabel();
    lab.setText(XmlSchemaArb.getString(XmlSchemaArb.CHOOSE_SCHEMA_FILE));

    sourceDestFilePane.add(Box.createVerticalStrut(5));
    Container masterPane = UIUtils.createLabelFieldContainer();

    JPanel fileMasterPane = new JPanel(new GridBagLayout());
    fileMasterPane.add(lab, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 12, 0),
                                                   0, 0));
    fileMasterPane.add(masterPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 0, 0),
                                                   0, 0));
    sourceDestFilePane.add(fileMasterPane);
    // File Name field and label
    text = XmlSchemaArb.getString(XmlSchemaArb.XML_SCHEMA_LABEL);
    JLabel lblFile = new JLabel(StringUtils.stripMnemonic(text));
    _filename = new JTextField()
    {
        // Column width is the width of 'M' in the field's current font.
        protected int getColumnWidth() 
          { 
            FontMetrics fm = getFontMetrics(getFont());
            return fm.charWidth('M');
          }
    };
    lblFile.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    lblFile.setLabelFor(_filename);
    masterPane.add(lblFile);
    masterPane.add(_filename);

    // Destination directory label and field
    text = XmlSchemaArb.getString(XmlSchemaArb.DIRECTORY);
    label = new JLabel(StringUtils.stripMnemonic(text));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    _directoryUrl = new URLTextField();
    label.setLabelFor(_directoryUrl);

    // Browse button for _directoryUrl
    text = XmlSchemaArb.getString(XmlSchemaArb.BROWSE);
    JButton dirBrowseButton = new JButton(StringUtils.stripMnemonic(text));
    dirBrowseButton.setMnemonic(StringUtils.getMnemonicKeyCode(text));
    // The directory field handles the button's action itself.
    dirBrowseButton.addActionListener(_directoryUrl);

    masterPane.add(label);
    JPanel dirPanel = new JPanel(new GridBagLayout());
    dirPanel.add(_directoryUrl, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 0, 12),
                                                   10, 0));
    dirPanel.add(dirBrowseButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 0, 0),
                                                   0, 0));
    masterPane.add(dirPanel);

    _lblTargetNS = new JLabel();
    _fldTargetNS = new JTextField();
    _fldTargetNS.addKeyListener(new TargetNSKeyListener());
    _lblPrefix = new JLabel();
    _fldPrefix = new JTextField();
    _fldPrefix.addKeyListener(new PrefixKeyListener());
    
    ResourceUtils.resLabel(_lblTargetNS, _fldTargetNS, XmlSchemaArb.getString(XmlSchemaArb.TARGETNAMESPACE_LABEL));
    ResourceUtils.resLabel(_lblPrefix, _fldPrefix, XmlSchemaArb.getString(XmlSchemaArb.PREFIX_LABEL));

    masterPane.add(_lblTargetNS);
    masterPane.add(_fldTargetNS);
    masterPane.add(_lblPrefix);
    masterPane.add(_fldPrefix);
    
    sourceDestFilePane.add(Box.createVerticalStrut(15));

    // Multi line label introducing the source XML section
    lab = new MultiLineLabel();
    lab.setText(XmlSchemaArb.getString(XmlSchemaArb.CHOOSE_XML_FILE));
    
    sourceDestFilePane.add(Box.createVerticalStrut(5));
    
    // Source XML file label and field
    text = XmlSchemaArb.getString(XmlSchemaArb.XML_LOCATION);
    JLabel lblCopyFrom = new JLabel(StringUtils.stripMnemonic(text));
    lblCopyFrom.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    _xmlLoc = new JTextField();
    lblCopyFrom.setLabelFor(_xmlLoc);

    // Browse button
    
    text = XmlSchemaArb.getString(XmlSchemaArb.BROWSE2);
    _browseButton = new JButton(StringUtils.stripMnemonic(text));
    _browseButton.setMnemonic(StringUtils.getMnemonicKeyCode(text));

    // Associate button with action.
    _browseButton.addActionListener(new ActionListener() {
      // The chosen file is shown as a platform path. That path has no "://", so _updateCanAdvance
      // and validateAndWriteToState read it back as a local file.
      public void actionPerformed(ActionEvent ev) {
        URLChooser chooser = getFileChooser();
        int ret = chooser.showOpenDialog(sourceDestFilePane);
        if (ret == JFileChooser.APPROVE_OPTION) {
          URL xmlFileURL = chooser.getSelectedURL();
          _xmlLoc.setText(URLFileSystem.getPlatformPathName(xmlFileURL));
        }
      }
    });

    // Update button's enabled state to reflect a default value for
    // _filename
    _filename.getDocument().addDocumentListener(this);
    // This only filters typed characters. The document listener above still re-evaluates OK on
    // every change.
    _filename.addKeyListener(new FileKeyListener());
    
    // this listener re-evaluates the OK button when the directory changes
    _directoryUrl.getDocument().addDocumentListener(this);

    // this listener is used to check that the text in the xmlLoc
    // corresponds to an existing, readable file
    _xmlLoc.getDocument().addDocumentListener(this);

    sourceDestFilePane.add(Box.createVerticalStrut(5));

    JPanel xmlPanel = new JPanel(new GridBagLayout());
    xmlPanel.add(lblCopyFrom, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 0, 12),
                                                   0, 0));
    xmlPanel.add(_xmlLoc, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 0, 12),
                                                   10, 0));
    xmlPanel.add(_browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 0, 0),
                                                   0, 0));
    fileMasterPane = new JPanel(new GridBagLayout());
    fileMasterPane.add(lab, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 12, 0),
                                                   0, 0));
    fileMasterPane.add(xmlPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 0, 0),
                                                   0, 0));
    sourceDestFilePane.add(fileMasterPane);
    sourceDestFilePane.add(Box.createVerticalStrut(5));

    // Preference panel
    JPanel preferencePanel = new JPanel(new GridLayout(0, 2, 0, 0));

    // Create border with title
    Border border = BorderFactory.createTitledBorder(
      XmlSchemaArb.getString(XmlSchemaArb.PREFERENCES));
    Border b = BorderFactory.createCompoundBorder(
      border, new EmptyBorder(new Insets(5, 5, 5, 0)));
    preferencePanel.setBorder(b);

    // Create check box with mnemonic
    _enumEnabled = new JCheckBox();
    text = XmlSchemaArb.getString(XmlSchemaArb.GENERATE_ENUMERATIONS);
    _enumEnabled.setText(StringUtils.stripMnemonic(text));
    _enumEnabled.setMnemonic(StringUtils.getMnemonicKeyCode(text));
    preferencePanel.add(_enumEnabled);
    sourceDestFilePane.add(preferencePanel);


    // Return final panel
    return sourceDestFilePane;
  }

  /**
   * Builds the chooser once, with an XML filter and an all-files filter, and reuses it. Later
   * calls only move its selection.
   */
  private URLChooser getFileChooser() {
    // Filename to use in the chooser dialog will be the one selected by
    // the user if one was made, otherwise, back to the value saved for
    // the dialog via the _savedState.
    String initPath = _xmlLoc.getText();
    URL initURL = null;
    // A blank field falls back to the model's saved source URL. Text without "://" is treated as a
    // local path.
    if (initPath == null || "".equals(initPath.trim())) {
      // Hasn't been set yet, so use the one saved in the state manager
      initURL = _savedState.getSourceXmlURL();
    } else {
      // Use what's specified in the field
      initURL = (initPath.indexOf("://") == -1) ?
        URLFactory.newFileURL(initPath) : URLFactory.newURL(initPath);
    }
    
    if (_fileChooser == null) {
      Context ctx = getContext();
      _fileChooser = DialogUtil.newURLChooser(ctx, initURL);
      _fileChooser.clearChooseableURLFilters();
      _fileChooser.addChooseableURLFilter(
        new WildcardURLFilter("*.xml", true, XmlSchemaArb.getString(XmlSchemaArb.XML_FILTER_DESC)));
      _fileChooser.addChooseableURLFilter(
        new WildcardURLFilter("*.*", true, XmlSchemaArb.getString(XmlSchemaArb.ALL_FILES_FILTER_DESC)));
    } else {
      // already initialized, just set the URL
      _fileChooser.setSelectedURL(initURL);
    }
    
    return _fileChooser;
  }

  // This exists in order to meet the contractual obligations of
  // implementing DocumentListener.
  public void changedUpdate(DocumentEvent ev) {
    _updateCanAdvance();
  }
  public void removeUpdate(DocumentEvent ev) {
    _updateCanAdvance();
  }
  public void insertUpdate(DocumentEvent ev) {
    _updateCanAdvance();
  }

  // Enable the OK button only when the file name, directory and source
  // XML file are set and the source is an existing, readable local file
  private void _updateCanAdvance() {
    // Runs on every edit of the file name, directory or source field. Name and location are not
    // trimmed here, so text made only of blanks passes this check; validateAndWriteToState rejects
    // a blank file name.
    String name = _filename.getText();
    String xmlLoc = _xmlLoc.getText();
    boolean canAdvance = ("".equals(name) == false)
      && ("".equals(xmlLoc) == false) 
      && _directoryUrl.getURL() != null;
    if (canAdvance == true) {
      // Check to be sure the file exists and is readable
      URL u = null;
      try {
        if (xmlLoc.indexOf("://") == -1) {
          // no protocol supplied, assume file:
          u = URLFactory.newFileURL(xmlLoc);
        } else {
          u = new URL(xmlLoc);
        }

        // Only an existing, readable file: URL that is not a directory enables OK. Any other
        // protocol keeps it disabled.
        if (!"file".equals(u.getProtocol()) 
            || !URLFileSystem.exists(u)
            || !URLFileSystem.canRead(u)
            || URLFileSystem.isDirectory(u)) {
          canAdvance = false;
        }
      } catch (MalformedURLException ex) {
        canAdvance = false;
      }
    }
    
    // Requires _savedState to be set, which is why initializeFromState assigns it first.
    _savedState.getBuilderDialog().setOKButtonEnabled(canAdvance);
  }

  /* Accept the state, extract relevant information, and update UI
   * controls as necessary. The state is the SchemaFromXmlModel. */
  public void initializeFromState(BaliWizardState state) {
    // Must be assigned before any setText below. Each setText fires the document listeners, and
    // _updateCanAdvance reads _savedState.
    _savedState = (SchemaFromXmlModel)state;
    // Disable the OK button
    _savedState.getBuilderDialog().setOKButtonEnabled(false);
    // We can do our UI updating of the components here.
    _filename.setText(_savedState.getFileName()+".xsd");
    _directoryUrl.setURL(_savedState.getDirectory());
    URL xmlLoc = _savedState.getSourceXmlURL();
    // A directory URL is not shown, which leaves the source field empty and OK disabled until a
    // file is chosen. The chooser can still start from it through the saved state.
    if(!URLFileSystem.isDirectory(xmlLoc))
      _xmlLoc.setText(URLFileSystem.getPlatformPathName(xmlLoc));
    _enumEnabled.setSelected(_savedState.isEnumEnabled());
    _fldTargetNS.setText(_savedState.getTargetNS());
  }

  // Validate the page and write its data into the model.
  public boolean validateAndWriteToState(BaliWizardState state) {
    // The state must be a SchemaFromXmlModel. This also refreshes _savedState.
    _savedState = (SchemaFromXmlModel)state;

    // Validate there exists a directory to place the resultant
    // schema file in.
    URL destURL = _directoryUrl.getURL();
    String filename = _filename.getText();
    // Checks run in order: directory, file name, target file, source XML. The first failure shows
    // its message and keeps the dialog open.
    if (destURL == null || URLFileSystem.canCreate(destURL) == false) {
        _showUserError(XmlSchemaArb.getString(XmlSchemaArb.SCHEMA_DIR_INVALID_TITLE),
                       XmlSchemaArb.getString(XmlSchemaArb.SCHEMA_DIR_INVALID_MSG));
        // Bail early, doesn't make sense to go forward with
        // this if destURL isn't valid.
        return false;
    } else if ("".equals(filename.trim()) || 
               filename.indexOf(File.separatorChar) != -1 ||
               filename.indexOf('/') != -1) {
      // A blank name, or one containing the platform separator or '/', is refused so the schema is
      // written directly into the chosen directory.
      _showUserError(XmlSchemaArb.getString(XmlSchemaArb.SCHEMA_FILENAME_INVALID_TITLE),
                     XmlSchemaArb.getString(XmlSchemaArb.SCHEMA_FILENAME_INVALID_MSG));
      return false;
    } else {
      // A trailing ".xsd" is removed and then added back, so it is never doubled: "po.xsd" and
      // "po" both give "po.xsd". The match is case-sensitive, and index > 0 keeps a name that is
      // only ".xsd". So "po.XSD" gives "po.XSD.xsd" and ".xsd" gives ".xsd.xsd".
      int index = filename.lastIndexOf('.');
      if (index > 0) {
        String ext = filename.substring(index);
        if (SCHEMA_EXTENSION.equals(ext))
          filename = filename.substring(0, index);
      }
      
      URL destFileURL = URLFactory.newURL(destURL, filename + SCHEMA_EXTENSION);
      // The URL is set before checkForExistingFile is called. It stays in the model even if a
      // later check rejects the page.
      _savedState.setURL(destFileURL);

      // Check whether the target file already exists and, if so,
      // whether it may be overwritten.
      boolean exists = _savedState.checkForExistingFile();
      String fileName = URLFileSystem.getPlatformPathName(destFileURL);
      // Paths over 80 characters are shortened for the message only; destFileURL is unchanged.
      if (fileName.length() > 80)
        fileName = StringUtil.truncateFileNameForMessage(fileName);
      // An existing file must be writable and the user must confirm overwriting it. A missing file
      // must be creatable in the directory.
      if (exists) { 
        if (URLFileSystem.canWrite(destFileURL) == false) {
          _showUserError(XmlSchemaArb.getString(XmlSchemaArb.SCHEMA_FILE_CANNOT_OVERWRITE_TITLE),
                         MessageFormat.format(XmlSchemaArb.getString(XmlSchemaArb.SCHEMA_FILE_CANNOT_OVERWRITE),
                                              fileName));
          return false;
        }

        // OK, must be writable, so the next course of action is to ask the
        // user if overwriting the file is permitted.
        boolean overwrite = 
          MessageDialog.confirm(_savedState.getBuilderDialog(),
              MessageFormat.format(XmlSchemaArb.getString(XmlSchemaArb.SCHEMA_FILE_EXISTS_MSG),
                                   fileName),
              XmlSchemaArb.getString(XmlSchemaArb.SCHEMA_FILE_EXISTS_TITLE),
              null, true);

        // Declining keeps the dialog open. Of this page's data, only the destination URL has been
        // written to the model.
        if (overwrite == false) {
          return false;
        }
        
      } else if (URLFileSystem.canCreate(destFileURL) == false) {
        // the file cannot be created in the destination directory
        _showUserError(XmlSchemaArb.getString(XmlSchemaArb.SCHEMA_FILE_CANNOT_CREATE_TITLE),
                       MessageFormat.format(XmlSchemaArb.getString(XmlSchemaArb.SCHEMA_FILE_ERROR),
                                            fileName));
        return false;
      }

      // Convert the source XML location text into a URL
      URL u = null;
      String potentialFileName = _xmlLoc.getText();
      try {
        // As in _updateCanAdvance, text without "://" is taken as a local path.
        if (potentialFileName.indexOf("://") == -1) {
          u = URLFactory.newFileURL(potentialFileName);
        } else {
          u = new URL(potentialFileName);
        }

        // Last ditch check, check the file again, in case a change was made,
        // need to know it is still OK
        if (!URLFileSystem.exists(u)
            || !URLFileSystem.canRead(u)) {
          _showUserError(XmlSchemaArb.getString(XmlSchemaArb.XML_FILE_NOT_VALID_TITLE), 
                         XmlSchemaArb.getString(XmlSchemaArb.XML_FILE_NOT_VALID_MSG));
          return false;
        }
      } catch (MalformedURLException ex) {
        _showUserError(XmlSchemaArb.getString(XmlSchemaArb.XML_FILE_NOT_VALID_TITLE), 
                       XmlSchemaArb.getString(XmlSchemaArb.XML_FILE_NOT_VALID_MSG));
        return false;
      }

      // Set XML copy from file.
      _savedState.setSourceXmlURL(u);
      // Settings are written only after every check passes. Target namespace and prefix are stored
      // untrimmed.
      _savedState.setEnumEnabled(_enumEnabled.isSelected());
      _savedState.setTargetNS(_fldTargetNS.getText());
      _savedState.setPrefix(_fldPrefix.getText());
    }
    return true;
  }
  
  /**
    * Simple Key listener for detecting invalid keystrokes.
    */
  private class FileKeyListener implements KeyListener {
    /**
     * Typed characters listed in SchemaConstants.FILENAME_INVALID_CHARS are swallowed before they
     * reach the field.
     */
    public void keyTyped(KeyEvent ev) {
      
      String s = String.valueOf(ev.getKeyChar());
      if(SchemaConstants.FILENAME_INVALID_CHARS.contains(s))
        ev.consume();
    }
    public void keyReleased(KeyEvent ev) {
    // implementation of KeyListener interface
    }
    public void keyPressed(KeyEvent ev) {
    // implementation of KeyListener interface
    }
  }
  
  /**
   * Follows the same rule as the prefix field of SchemaBuilderPanel. Letters, '_' and characters
   * above 127 are always accepted. Digits, '-' and '.' are accepted only once the field holds
   * non-blank text. Other characters from 32 to 127 are swallowed.
   */
  private class PrefixKeyListener
    implements KeyListener {

    public void keyTyped(KeyEvent ev) {
        char s = ev.getKeyChar();
        boolean isSpecial = s == '-' || s == '.' || (s >= '0' && s <= '9');
        if(isSpecial && _fldPrefix.getText().trim().length() > 0){
            return;
        }
        if(((s >= 32 && s <=  64) || (s >= 91 && s <= 96 && s != '_')  || (s >= 123 && s <= 127))){
            ev.consume();
        }
    }

    public void keyReleased(KeyEvent ev) {
        // implementation of KeyListener interface
    }

    public void keyPressed(KeyEvent ev) {
        // implementation of KeyListener interface
    }
    
}


 /**
  * Swallows a typed quote, angle bracket, #, ^, brace, backslash or vertical bar.
  */
 private class TargetNSKeyListener
    implements KeyListener {

    public void keyTyped(KeyEvent ev) {
        String s = String.valueOf(ev.getKeyChar());
        if("\"<>#^{}\\|".contains(s)){
            ev.consume();
        }
    }

    public void keyReleased(KeyEvent ev) {
        // implementation of KeyListener interface
    }

    public void keyPressed(KeyEvent ev) {
        // implementation of KeyListener interface
    }
}

  private Context         _ctx;
  private JTextField      _filename;
  private URLTextField    _directoryUrl;
  private JCheckBox       _enumEnabled;
  private JTextField      _xmlLoc;
  private JButton         _browseButton;
  /**
   * Created on the first browse and reused afterwards.
   */
  private URLChooser      _fileChooser;
  /**
   * Set by initializeFromState and by validateAndWriteToState; null until initializeFromState
   * runs.
   */
  private SchemaFromXmlModel _savedState;

  private JLabel    _lblTargetNS;
  private JTextField _fldTargetNS;
  private JLabel  _lblPrefix;
  private JTextField _fldPrefix;

  private final static String XML_EXTENSION = ".xml";
  private final static String SCHEMA_EXTENSION = ".xsd";
}
