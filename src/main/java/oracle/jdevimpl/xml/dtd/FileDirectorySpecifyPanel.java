/*
 * Swing panel that collects a file name and a directory name for output. It lays out a labelled
 * file field and a labelled directory field with a Browse button in a four-row grid. The
 * constructor fills in defaults first: a bundle-supplied file name with ".xsd" appended, and the
 * project's parent directory. Only then does it build the widgets, because init copies those
 * defaults into the text fields. Setters rewrite the default state and the matching field, and the
 * getters read back whatever the user typed.
 */
package oracle.jdevimpl.xml.dtd;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Context;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.model.Project;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;

/**
 * 
 * Utility panel to collect a file and directory name.
 */
public class FileDirectorySpecifyPanel extends JPanel implements ActionListener
{  
  public FileDirectorySpecifyPanel(final Context context)
  {
    super();
    // The context is kept so the Browse action can open a URL chooser for the same IDE context.
    this.context = context;

    // set default file name
    this.defaultFileName = MessageBundleUtil.getString( "DEFAULT_FILE_NAME");
    this.defaultFileExt = ".xsd";
    
    // set default directory name
    Project project = context.getProject();
 
    URL projectURL = project.getURL();
    // The default directory is the folder that contains the project file.
    URL projectDirURL = URLFileSystem.getParent( projectURL);
    this.defaultDirectoryURL = projectDirURL;
    
    // set user-friendly name
    this.defaultDirectoryName = new File( this.defaultDirectoryURL.getFile()).toString();
    
    // init must run last, because it reads the default name, extension and directory set above.
    this.init();
  }
  
  public String getFileName()
  {
    return this.fileNameField.getText();
  }
  
  public void setDefaultFileName( final String defaultFileName)
  {
    this.defaultFileName = defaultFileName;
    // The field always shows name plus extension. For example, "schema" with ".xsd" shows
    // "schema.xsd".
    this.fileNameField.setText( defaultFileName + defaultFileExt);
  }
  
  public void setDefaultFileExt( final String defaultFileExt)
  {
    this.defaultFileExt = defaultFileExt;
    // Uses the current default name, so calling either setter keeps the other half of the field
    // text.
    this.fileNameField.setText( defaultFileName + defaultFileExt);
  }
  
  public String getDirectoryName()
  {
    return this.directoryNameField.getText();
  }
 
  public String getDefaultDirectoryName()
  {
    return defaultDirectoryName;
  }
 
  public void setDefaultDirectoryName( final String defaultDirectoryName)
  {
    this.defaultDirectoryName = defaultDirectoryName;
    
    try
    {
        // The name is parsed as a URL to seed the chooser. A string that is not a well-formed URL,
        // such as a plain file path, leaves the chooser with no preselected URL.
        this.defaultDirectoryURL = new URL(defaultDirectoryName);
    }
    catch ( MalformedURLException urlX )
    {
      this.defaultDirectoryURL = null;
    }
 
    this.directoryNameField.setText( defaultDirectoryName);
 }
  
  public void setDefaultDirectoryURL( final URL defaultDirectoryURL)
  {
    this.defaultDirectoryURL = defaultDirectoryURL;
    
    // set user-friendly name
    this.defaultDirectoryName = new File( this.defaultDirectoryURL.getFile()).toString();
    
    this.directoryNameField.setText( this.defaultDirectoryName);
  }
  
  public void actionPerformed( ActionEvent e)
  {
    Object source = e.getSource();
    if ( source == directoryBrowseButton )
    {
      // Only the Browse button is handled, since it is the only component this panel registers as
      // a listener on.
      URLChooser urlChooser = DialogUtil.newURLChooser( context);
      // directories only
      urlChooser.setSelectionScope( 1);
      // The chooser opens at the default directory. A choice made here updates the text field but
      // does not change defaultDirectoryURL.
      urlChooser.setSelectedURL( this.defaultDirectoryURL);
      int ret = urlChooser.showOpenDialog( this);
      if ( ret == JFileChooser.APPROVE_OPTION )
      {
        URL directoryURL = urlChooser.getSelectedURL();
        // The chosen URL's path is turned into a platform file path before being shown, the same
        // way the defaults are.
        String directoryName = new File( directoryURL.getFile()).toString();
        directoryNameField.setText( directoryName);
      }
    }
  }
 
  /**
   * Enables or disables only the two fields and the Browse button, not the labels.
   */
  public void setEnabled( boolean enable )
    {
    fileNameField.setEnabled( enable );
    directoryNameField.setEnabled( enable );
    directoryBrowseButton.setEnabled( enable );
    }

  private void init()
  {
    // Four rows: file label, file field, directory label, then a row holding the directory field
    // and the Browse button.
    this.setLayout( new GridLayout( 4, 1, 5, 3));
    JLabel fileNameLabel = new JLabel( MessageBundleUtil.getString("FILE_NAME_L") + ":");
    fileNameLabel.setDisplayedMnemonic( 'F');
    fileNameField = new JTextField();
    fileNameField.setText( this.defaultFileName + this.defaultFileExt);
    fileNameLabel.setLabelFor( fileNameField);
    JLabel directoryNameLabel = new JLabel( MessageBundleUtil.getString("DIRECTORY_NAME_L") + ":");
    directoryNameLabel.setDisplayedMnemonic( 'D');
    JPanel directoryNamePanel = new JPanel( new BorderLayout( 10, 10));
    directoryNameField = new JTextField();
    directoryNameField.setText( this.defaultDirectoryName);
    directoryNameLabel.setLabelFor( directoryNameField);
    String brwStr = MessageBundleUtil.getString("BROWSE");
    // The bundle string may carry a mnemonic marker. It is stripped from the visible text and used
    // separately as the button's key.
    directoryBrowseButton = new JButton( StringUtils.stripMnemonic( brwStr) + "...");
    directoryBrowseButton.setMnemonic( StringUtils.getMnemonicKeyCode( brwStr));
    directoryBrowseButton.addActionListener( this);
    directoryNamePanel.add( directoryNameField, BorderLayout.CENTER);
    directoryNamePanel.add( directoryBrowseButton, BorderLayout.EAST);
    this.add( fileNameLabel);
    this.add( fileNameField);
    this.add( directoryNameLabel);
    this.add( directoryNamePanel);
  }
  
  private Context context;
  private JTextField fileNameField;
  private JTextField directoryNameField;
  private JButton directoryBrowseButton;
  private String defaultFileName = null;
  private String defaultFileExt = null;
  private String defaultDirectoryName = null;
  private URL defaultDirectoryURL = null;
}
