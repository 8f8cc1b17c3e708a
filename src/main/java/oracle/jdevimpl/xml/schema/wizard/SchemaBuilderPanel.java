/*
 * Wizard page that collects a new schema file's location, target namespace and prefix. File name
 * and directory handling come from NewFilePanel, and this class adds the two text fields.
 * initializeFromState copies the model into the panel, and validateAndWriteToState copies it back.
 * Key listeners drop certain typed characters. A document listener makes the prefix field editable
 * or not, depending on whether the namespace is blank.
 */
package oracle.jdevimpl.xml.schema.wizard;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.component.NewFilePanel;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

/**
 * Panel for collecting the name and namespace for the XML schema that
 * we're creating.
 */
public class SchemaBuilderPanel extends NewFilePanel implements BaliWizardPanel {

    JLabel    lblTargetNS;
    JTextField fldTargetNS;
    JLabel  lblPrefix;
    JTextField fldPrefix;


    public SchemaBuilderPanel() {
        super();
        
        lblTargetNS = new JLabel();
        fldTargetNS = new JTextField();
        lblPrefix = new JLabel();
        fldPrefix = new JTextField();
        
        setSupportsAutoFill(false);
        fldTargetNS.addKeyListener(new TargetNSListener());
        fldPrefix.addKeyListener(new PrefixListener());
        // This listener sees every document change, including the programmatic setText done by
        // setTargetNS, not only typed keys.
        fldTargetNS.getDocument().addDocumentListener(new TargetNSDocumentListener());

        ResourceUtils.resLabel(lblTargetNS, fldTargetNS, XmlSchemaArb.getString(XmlSchemaArb.TARGETNAMESPACE_LABEL));
        ResourceUtils.resLabel(lblPrefix, fldPrefix, XmlSchemaArb.getString(XmlSchemaArb.PREFIX_LABEL));

        /* do GridBagLayout stuff to lay out the components */
        layoutComponents();
    }

    // *** BaliWizardPanel implementation ***
    public void initializeFromState(BaliWizardState state) {
        // The state must be an XmlSchemaWizardModel; any other BaliWizardState makes this cast
        // throw ClassCastException.
        XmlSchemaWizardModel model = (XmlSchemaWizardModel)state;

        setFileExtension(model.getFileExtension());
        setFileType(model.getFileType());
        setEnforceFileExtension(model.getEnforceFileExtension());
        setDirectoryURL(model.getDirectory());
        setFileName(model.getFileName());
        setCanOverwriteOpenNodes(true);
        // The model itself is passed in as the validator for the chosen file URL.
        setNewFileURLValidator(model);
        // A non-blank namespace set here fires the document listener, so the prefix field becomes
        // editable before its value is filled in.
        setTargetNS(model.getTargetNS());
        setPrefix(model.getPrefix());
    }

    public boolean validateAndWriteToState(BaliWizardState state) {
        XmlSchemaWizardModel model = (XmlSchemaWizardModel)state;

        try {
            // A null URL returns false without writing anything to the model. A TraversalException
            // is shown as a dialog, and false is returned before setURL runs.
            URL url = getFileURL();
            if (url == null)
                return false;
            
            model.setURL(url);
            // Namespace and prefix are stored exactly as typed, without trimming.
            model.setTargetNS(fldTargetNS.getText());
            model.setPrefix(fldPrefix.getText());
            return true;
        } catch (TraversalException ex) {
            ex.showMessageDialog(this);
            return false;
        }
    }


    private void layoutComponents() {

        // In orientation 1, each label sits above its field and spans two columns, on rows 4 to 7.
        // Otherwise, labels go in column 0 and fields in columns 1 to 2, on rows 2 and 3.
        if (getLayoutOrientation() == 1)
        {

            add(lblTargetNS, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 2, 0), 0, 0));
            add(fldTargetNS, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

            add(lblPrefix, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 2, 0), 0, 0));
            add(fldPrefix, new GridBagConstraints(0, 7, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
        }
        else
        {
            add(lblTargetNS, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
            add(fldTargetNS, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 10, 0));
            
            add(lblPrefix, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
            add(fldPrefix, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 10, 0));
        }
    }

    private void setTargetNS(String tns) {
        fldTargetNS.setText(tns);
    }


    private void setPrefix(String prefix) {
        fldPrefix.setText(prefix);
    }

    

    private class TargetNSDocumentListener
        implements DocumentListener {
        
        public void insertUpdate(DocumentEvent ev) {
            // Whitespace-only text does not count. Typing a single space into an empty field
            // leaves the prefix field's editable state unchanged.
            if(!"".equals(fldTargetNS.getText().trim())){
                fldPrefix.setEditable(true);
            }
        }

        public void changedUpdate(DocumentEvent ev) {
        }

        public void removeUpdate(DocumentEvent ev) {
            // Deleting "a" from " a" leaves " ", which trims to empty, so the prefix field becomes
            // read-only.
            if("".equals(fldTargetNS.getText().trim())){
                fldPrefix.setEditable(false);
            }
        }

    }


    private class TargetNSListener
        implements KeyListener {

        public void keyTyped(KeyEvent ev) {
            String s = String.valueOf(ev.getKeyChar());
            // The typed character is wrapped in a one-character string so that contains can test
            // it against the set of characters to drop.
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
    
    private class PrefixListener
        implements KeyListener {

        public void keyTyped(KeyEvent ev) {
            char s = ev.getKeyChar();
            // Digits, '-' and '.' are let through only once the field holds non-blank text, so
            // they cannot begin a prefix. With "ns" already typed, '1' returns here and is kept.
            boolean isSpecial = s == '-' || s == '.' || s >= '0' && s <= '9';
            if(isSpecial && fldPrefix.getText().trim().length() > 0){
                return;
            }
            // Consumed ranges are 32 to 64 (space, punctuation, digits), 91 to 96 except '_', and
            // 123 to 127. Letters, '_', control characters and characters above 127 pass. Typing
            // '1' into an empty field gives 49, which falls in 32 to 64, so it is consumed.
            if((s >= 32 && s <= 64 || s >= 91 && s <= 96 && s != '_' || s >= 123 && s <= 127)){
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
}
