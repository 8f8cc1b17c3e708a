/*
 * A modal dialog that collects the settings for generating an XML Schema from a DTD: the output
 * directory and file name, the DTD path, a root element, a namespace, and whether to open the
 * result and add it to the project. Whenever the DTD path changes, through the Browse button,
 * Enter in the field or the field losing focus, the DTD is parsed again and its element names are
 * listed in the root-element combo box. On OK, dismissDialog runs validateInput, which returns a
 * status code, and each non-zero code either shows an error or asks for overwrite confirmation
 * before the dialog may close. Callers read the choices through the public getters once the dialog
 * is dismissed.
 */
package oracle.jdevimpl.xml.dtd;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.share.nls.StringUtils;
import oracle.ide.Context;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.xml.dtd.resource.SchemaFromDTDMessageBundle;
import oracle.jdevimpl.xml.schema.XmlSchemaNode;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;

import org.w3c.dom.NamedNodeMap;

/**
 * User interface to ask users to confirm the generation of xsd file.
 */
public class SchemaGenerateDialog extends JEWTDialog
                                    implements ActionListener, FocusListener {

  /**
   * Constructor
   * @param context   Current context
   * @param parent    Parent frame
   */
  public SchemaGenerateDialog(Context context, JFrame parent) {
    super(parent, SchemaFromDTDMessageBundle.get("GENERATE_SCHEMA_FILE_T"),
                  JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL |
                  JEWTDialog.BUTTON_HELP);
    this.context = context;
    // init must run before the help registration, because it builds the content panel and installs
    // it with setContent, which is what getContent returns here.
    init();
    HelpSystem.getHelpSystem().registerTopic((JComponent)getContent(), 
              SchemaFromDTDMessageBundle.get("HELP_GENERATE_XSD_FROM_DTD"));
  }

  public URL getSchemaUrl() {
    // Built from getSchemaFile, so the URL always ends in the schema extension, even when the user
    // typed the name without it.
    return URLFactory.newFileURL(getSchemaFile());
  }
  
  public URL getDTDUrl() {
    // A blank or whitespace-only DTD path yields null rather than a URL for an empty path.
    if (getDTDFile() == null || getDTDFile().trim().length() == 0)
      return null;
    else
      return URLFactory.newFileURL(getDTDFile());
  }

  public String getRootElement() {
    // Returns null when the combo is empty, for example after the DTD path was cleared or the DTD
    // could not be parsed.
    return (String)rootElementCB.getSelectedItem();
  }

  public String getNamespace() {
    return namespaceField.getText();
  }
  
  public boolean needAddToProject() {
    return addToProjectCB.isSelected();
  }

  public boolean needOpen() {
    return openCB.isSelected();
  }

  /**
   * Handle the UI event
   * @param event  The action event
   */
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source == DTDBrowseButton) {
      URLChooser urlChooser = DialogUtil.newURLChooser(context);
      urlChooser.setURLFilter(new DefaultURLFilter(
                                   MessageBundleUtil.getString("DTD_FILE_L"),
                                   DTD_EXT));
      // Only an approved selection changes the field; cancelling the chooser leaves the current
      // DTD path and the root elements untouched.
      int ret = urlChooser.showOpenDialog(this);
      if (ret == JFileChooser.APPROVE_OPTION) {
        URL DTDURL = urlChooser.getSelectedURL();
        // Converting through File turns the URL's path part into a path string for this platform,
        // which is what getDTDFile and the parser expect.
        String DTDFile = new File(DTDURL.getFile()).toString();
        DTDFileField.setText(DTDFile);
        populateRootElements();
      }
    }
    // A text field fires an ActionEvent when Enter is pressed, so typing a path and pressing Enter
    // refreshes the root elements without leaving the field.
    if (source == DTDFileField) {
      String DTDFile = getDTDFile();
      // Clearing the combo for a blank path stops a root element from an earlier DTD staying
      // selected.
      if (DTDFile == null || DTDFile.trim().length() <= 0)
        rootElementCB.removeAllItems();
      else
        populateRootElements();
    }
  }

  /**
   * Handle focus lose event
   * @param event   The focus event
   */
  public void focusLost(FocusEvent event) {
    Object source = event.getSource();
    // Same refresh as on Enter, so a path that was typed or pasted is parsed as soon as focus
    // moves elsewhere.
    if (source == DTDFileField) {
      String DTDFile = getDTDFile();
      if (DTDFile == null || DTDFile.trim().length() <= 0)
        rootElementCB.removeAllItems();
      else
        populateRootElements();
    }
  }

  public void focusGained(FocusEvent event){}

  /**
   * Override, in order to check whether the xsd file has been created 
   * already, if it has, confirm whether to overwrite it or not.
   */
  protected void dismissDialog(boolean cancelled) {
    // Cancel skips validation entirely and closes the dialog at once.
    if (!cancelled) {
      int option;
      // Only the first failing check is reported, because validateInput returns as soon as one
      // check fails; SUCCESS matches no case and falls through to the close.
      switch (validateInput()) {
        case ALREADY_EXISTED_IN_PROJECT_AS_XSD:
          option = JOptionPane.showConfirmDialog(this, 
            MessageBundleUtil.getString("FILE_EXIST_IN_PROJECT", 
                            new Object[]{getSchemaFile()}) + "\n" +
            MessageBundleUtil.getString("OVERWRITE?"),
            MessageBundleUtil.getString("FILE_EXIST_IN_PROJECT_T"),
            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
          // Any answer other than Yes, including closing the confirmation box, returns without
          // calling super, so the dialog stays open for the user to edit.
          if (option != JOptionPane.YES_OPTION)
            return;
          break;
        case ALREADY_EXISTED_IN_PROJECT_NOT_AS_XSD:
          JOptionPane.showMessageDialog(this,
            MessageBundleUtil.getString("FILE_EXIST_IN_PROJECT_NOT_AS_XSD", 
                               new Object[]{getSchemaFile()}) + "\n" +
            MessageBundleUtil.getString("SPECIFY_DIFFERENT_FILE_DIRECTORY"),
            MessageBundleUtil.getString("FILE_EXIST_IN_PROJECT_T"),
            JOptionPane.ERROR_MESSAGE);
          // No overwrite is offered here, since the project already holds a node of a different
          // type at that URL; the user must choose another name or directory.
          return;
        case ALREADY_EXISTED_IN_FILESYSTEM:
          option = JOptionPane.showConfirmDialog(this,
            MessageBundleUtil.getString("FILE_EXIST_IN_FILESYSTEM", 
                               new Object[]{getSchemaFile()}) + "\n" +
            MessageBundleUtil.getString("OVERWRITE?"),
            MessageBundleUtil.getString("FILE_EXIST_IN_FILESYSTEM_T"),
            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
          if (option != JOptionPane.YES_OPTION)
            return;
          break;
        case NO_ROOT_ELEMENT:
          JOptionPane.showMessageDialog(this,
                      MessageBundleUtil.getString("SPECIFY_ROOT_ELEMENT"),
                      MessageBundleUtil.getString("NO_ROOT_ELEMENT_T"),
                      JOptionPane.ERROR_MESSAGE);
          return;
        case DTD_FILE_INVALID:
          JOptionPane.showMessageDialog(this,
                      MessageBundleUtil.getString("SPECIFY_VALID_DTD_FILE"), 
                      MessageBundleUtil.getString("DTD_FILE_INVALID_T"), 
                      JOptionPane.ERROR_MESSAGE);
          return;
        case DTD_FILE_NAME_INVALID:
          JOptionPane.showMessageDialog(this,
                      MessageBundleUtil.getString("SPECIFY_VALID_DTD_FILE_NAME"), 
                      MessageBundleUtil.getString("DTD_FILE_NAME_INVALID_T"), 
                      JOptionPane.ERROR_MESSAGE);
          return;
        case DIRECTORY_NAME_INVALID:
          JOptionPane.showMessageDialog(this,
                      MessageBundleUtil.getString("SPECIFY_DIRECTORY_NAME"), 
                      MessageBundleUtil.getString("DIRECTORY_NAME_INVALID_T"), 
                      JOptionPane.ERROR_MESSAGE);
          return;
        case FILE_NAME_INVALID:
          JOptionPane.showMessageDialog(this,
                      MessageBundleUtil.getString("SPECIFY_FILE_NAME"), 
                      MessageBundleUtil.getString("FILE_NAME_INVALID_T"), 
                      JOptionPane.ERROR_MESSAGE);
          return;
      }
    }
    // Reached on cancel, on SUCCESS, or after the user confirmed an overwrite.
    super.dismissDialog(cancelled);
  }
  
  /**
   * Initiate the user interface.
   */
  private void init() {
    JPanel contentPanel  = new JPanel(new BorderLayout());
    JPanel northContentPanel = new JPanel(new BorderLayout(10, 5));
    
    JPanel northPanel = new JPanel(new BorderLayout(5, 3));
    
    /**
     * The output file panel
     */
    {
      // The file directory specify panel
      fileDirectoryPanel = new FileDirectorySpecifyPanel(context);
      
      // The default directory
      Project project = context.getProject();
      // The default output directory is the project's HTML root directory from its J2EE settings.
      fileDirectoryPanel.setDefaultDirectoryURL(
                J2eeSettings.getInstance(project).getHtmlRootDirectory());
      
      // The default file name
      String directoryName = fileDirectoryPanel.getDefaultDirectoryName();
      // Gives the first unused name among untitled1, untitled2 and so on, for example untitled2
      // when a node for untitled1.xsd already exists in that directory.
      String defaultFileName = generateFileNameWithoutExt(directoryName, 
                                                          "untitled", XSD_EXT);
      fileDirectoryPanel.setDefaultFileName(defaultFileName);
      
      // The extension
      fileDirectoryPanel.setDefaultFileExt(XSD_EXT);
      northPanel.add(fileDirectoryPanel, BorderLayout.NORTH);
    }

    // Six rows of one column: the label and control for the DTD file, the root element and the
    // namespace, stacked in turn.
    JPanel DTDPanel = new JPanel(new GridLayout(6, 1, 5, 3));

    // The DTD file panel
    {
      JLabel DTDFileLabel = 
               new JLabel(MessageBundleUtil.getString("DTD_FILE_L") + ":");
      DTDFileLabel.setDisplayedMnemonic('T');
      JPanel DTDFilePanel = new JPanel(new BorderLayout(10, 10));
      DTDFileField = new JTextField();
      DTDFileField.addActionListener(this);
      DTDFileField.addFocusListener(this);
      DTDFileLabel.setLabelFor(DTDFileField);
      
      String browseStr = MessageBundleUtil.getString("DTD_FILE_BROWSE");
      // The bundle string carries a mnemonic marker; it is stripped for the button text, and the
      // same string supplies the mnemonic key code.
      DTDBrowseButton = new JButton(StringUtils.stripMnemonic(browseStr)+"...");
      DTDBrowseButton.setMnemonic(StringUtils.getMnemonicKeyCode(browseStr));
      DTDBrowseButton.addActionListener(this);

      DTDFilePanel.add(DTDFileField, BorderLayout.CENTER);
      DTDFilePanel.add(DTDBrowseButton, BorderLayout.EAST);

      JLabel rootElementLabel = 
               new JLabel(MessageBundleUtil.getString("ROOT_ELEMENT_L") + ":");
      rootElementLabel.setDisplayedMnemonic('R');
      rootElementCB = new JComboBox();
      rootElementLabel.setLabelFor(rootElementCB);
      
      JLabel namespaceLabel = 
               new JLabel(MessageBundleUtil.getString("NAMESPACE_L") + ":");
      namespaceLabel.setDisplayedMnemonic('N');
      namespaceField = new JTextField();
      namespaceLabel.setLabelFor(namespaceField);

      DTDPanel.add(DTDFileLabel);
      DTDPanel.add(DTDFilePanel);
      DTDPanel.add(rootElementLabel);
      DTDPanel.add(rootElementCB);
      DTDPanel.add(namespaceLabel);
      DTDPanel.add(namespaceField);
    }
    
    northPanel.add(DTDPanel, BorderLayout.SOUTH);
    
    JPanel southPanel = new JPanel(new GridLayout(2, 1));
    openCB = new JCheckBox(MessageBundleUtil.getString("OPEN_SCHEMA_L"));
    // Both check boxes start selected, so by default the generated schema is opened and added to
    // the project.
    openCB.setSelected(true);
    openCB.setMnemonic('O');
    addToProjectCB = new JCheckBox(MessageBundleUtil.getString("ADD_TO_PROJECT_L"));
    addToProjectCB.setSelected(true);
    addToProjectCB.setMnemonic('A');
    southPanel.add(openCB);
    southPanel.add(addToProjectCB);

    northContentPanel.add(northPanel, BorderLayout.NORTH);
    northContentPanel.add(southPanel, BorderLayout.SOUTH);
    contentPanel.add(northContentPanel, BorderLayout.NORTH);

    setContent(contentPanel);
    setPreferredSize(500, 410);
    setResizable(true);
  }
  
  /**
   * Get the schema file path inside the chosen directory
   */
  private String getSchemaFile() {
    String fileName = fileDirectoryPanel.getFileName();
    // The check is case-sensitive: "schema" becomes "schema.xsd", "schema.xsd" is left as it is,
    // and "schema.XSD" becomes "schema.XSD.xsd".
    if (!fileName.endsWith(XSD_EXT))
      fileName += XSD_EXT;
    String directoryName = fileDirectoryPanel.getDirectoryName();
    return new File(directoryName, fileName).toString();
  }

  private String getDTDFile() {
    return DTDFileField.getText();
  }
  
  /**
   * Validate the input
   */
  private int validateInput() {
    String directoryName = fileDirectoryPanel.getDirectoryName();
    // The directory name is checked first, because every later check builds paths inside that
    // directory.
    if (!FileUtils.isValidDirName(directoryName))
      return DIRECTORY_NAME_INVALID;
    
    // Creates the directory and any missing parents as soon as its name passes, before the other
    // checks run, so it remains on disk even if a later check fails or the user cancels.
    new File(directoryName).mkdirs();
    
    String fileName = getSchemaFile();
    if (!FileUtils.isValidFileName(fileName))
      return FILE_NAME_INVALID;

    String DTDFile = getDTDFile();
    if (DTDFile == null || DTDFile.trim().length() == 0)
      return DTD_FILE_NAME_INVALID;

    // Validate the DTD file
    if (!new File(DTDFile).isFile())
      return DTD_FILE_NAME_INVALID;
    if (!validateDTD(DTDFile))
      return DTD_FILE_INVALID;
    
    // The root element comes only from the combo box, which is empty unless the DTD was parsed
    // successfully.
    String rootElement = (String)rootElementCB.getSelectedItem();
    if (rootElement == null || rootElement.trim().length() == 0) {
      return NO_ROOT_ELEMENT;
    }
    
    // Validate the xsd file
    Node node = NodeFactory.find(getSchemaUrl());
    if (node != null) {
      if (node instanceof XmlSchemaNode)
        return ALREADY_EXISTED_IN_PROJECT_AS_XSD;
      else
        return ALREADY_EXISTED_IN_PROJECT_NOT_AS_XSD;
    }
    if (new File(getSchemaFile()).exists())
      return ALREADY_EXISTED_IN_FILESYSTEM;
    
    return SUCCESS;
  }
  
  /**
   * Validate the DTD file
   * @param DTDFile  DTD file with absolute path
   * @return  always true; no validation is performed
   */
  private boolean validateDTD(String DTDFile) {
    boolean isValid = true;
    return isValid;
  }

  private void populateRootElements() {
    // Clears the old entries first, so parsing a new DTD replaces the list instead of adding to
    // it.
    rootElementCB.removeAllItems();
    Vector rootElements = getRootElements();
    for (int i = 0; i < rootElements.size(); i++)
      rootElementCB.addItem(rootElements.get(i));
    // Selects the first name so that a root element is already chosen and the NO_ROOT_ELEMENT
    // check passes unless the DTD declares no elements.
    if (rootElements.size() > 0)
      rootElementCB.setSelectedIndex(0);
  }

  private Vector getRootElements() {
    Vector elements = new Vector();
    String dtdFile = getDTDFile();
    try {
      DOMParser domparser = new DOMParser();
      // The try-with-resources closes the stream even when parseDTD throws.
      try (FileInputStream in = new FileInputStream(dtdFile)) {
        domparser.parseDTD(in, null);
      }
      DTD dtd = domparser.getDoctype();
      NamedNodeMap nodes = dtd.getElementDecls();
      for (int i = 0; i < nodes.getLength(); i++) 
        elements.add(nodes.item(i).getNodeName());
      // Sorts the names by String natural order, which is case-sensitive, so "Zeta" comes before
      // "alpha".
      Collections.sort(elements);
    } 
    catch (Exception e) {
      // Any failure, such as a missing file or a parse error, is only printed; the vector is
      // returned as it stands, and a failed parse leaves the combo empty.
      e.printStackTrace();
    }
    return elements;
  }

  public static String generateFileNameWithoutExt(String directoryName, 
                                                  String fileNamePrefix, 
                                                  String fileNameExt) {
    // Counting starts at 1, so the first candidate is prefix plus "1" and never the bare prefix.
    int i = 1;
    String fileNameWithoutExt;
    do {
      fileNameWithoutExt = fileNamePrefix + i;
      URL fileURL = URLFactory.newURL(directoryName + File.separator + 
                                      fileNameWithoutExt + fileNameExt);
      // Only NodeFactory.find is consulted, so a file that exists on disk but is unknown as a node
      // does not make the loop skip that name.
      Node node = NodeFactory.find(fileURL);
      if (node == null)
        return fileNameWithoutExt;  
      // The loop has no upper bound and ends only when a name has no node.
      i++;
    } while (true);
  }

  /**
   * The IDE context passed in at construction; init reads the project from it and the DTD file
   * chooser is created with it.
   */
  private Context                   context = null;
  
  private FileDirectorySpecifyPanel fileDirectoryPanel = null;
  
  private JTextField                DTDFileField = null;
  private JButton                   DTDBrowseButton = null;
  private JComboBox                 rootElementCB = null;
  private JTextField                namespaceField = null;
  private JCheckBox                 addToProjectCB = null;
  private JCheckBox                 openCB = null;

  /**
   * Status codes returned by validateInput and switched on in dismissDialog; zero means every
   * check passed and each negative value selects one message.
   */
  private static final int SUCCESS = 0;
  private static final int FILE_NAME_INVALID = -1;
  private static final int DIRECTORY_NAME_INVALID = -2;
  private static final int DTD_FILE_NAME_INVALID = -3;
  private static final int DTD_FILE_INVALID = -4;
  private static final int NO_ROOT_ELEMENT = -5;
  private static final int ALREADY_EXISTED_IN_PROJECT_AS_XSD = -6;
  private static final int ALREADY_EXISTED_IN_PROJECT_NOT_AS_XSD = -7;
  private static final int ALREADY_EXISTED_IN_FILESYSTEM = -8;
  
  /**
   * Used to filter the DTD chooser and, for the schema extension, to complete file names and
   * generate the default name.
   */
  private static final String DTD_EXT = ".dtd";
  private static final String XSD_EXT = ".xsd";
}
