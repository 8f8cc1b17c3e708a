/*
 * Edits a schema component's annotation through a wizard. It places an annotation page in front of
 * the pages that DefaultNodeWizard's provider supplies. The inner provider adds one to the page
 * count and shifts every other index down by one. After the base pages are initialized, it builds
 * an AnnotationPanel for the wizard's node. On dispose, the panel first writes its text back when
 * the task finished, and then the base provider is disposed.
 */
package oracle.jdevimpl.xml.schema;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.xml.gui.swing.wizard.DefaultNodeWizard;
import oracle.bali.xml.gui.swing.wizard.DefaultNodeWizardPageProvider;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

/**
 * The wizard for editing documentation.
 */
public class AnnotationWizard extends DefaultNodeWizard 
{
  ///////////////////////////////////////////////////////////////////////////   
  // Private inner classes
  ///////////////////////////////////////////////////////////////////////////   
  
  
	protected DefaultNodeWizardPageProvider createPageProvider() 
	{
		return new AnnotationPageProvider();
	}
  

  private class AnnotationPageProvider extends DefaultNodeWizardPageProvider
  {
    private WizardPage    annotationPage;
    private AnnotationPanel annotationPanel;


    public int getWizardPageCount() 
    {
      // one more page
      return super.getWizardPageCount() + 1;
    }

    public WizardPage getWizardPage(int index) 
    {
      // the annotation is the first page
      if (index == 0)
      {
        return annotationPage;
      }
      else
      {
        // This shifts indices down by one, so wizard index 1 maps to base page 0.
        return super.getWizardPage(index - 1);
      }
    }

    protected void initializePages()
    {
      super.initializePages();

      //annotation page
      JPanel panel = new JPanel(new BorderLayout(5, 5));
      panel.setBorder(new EmptyBorder(5, 5, 5, 5));

      // The wizard's node is passed to the panel as the annotation node that receives the
      // documentation.
      annotationPanel = new AnnotationPanel(getContext().getModel(), getNode());
      panel.add(annotationPanel);

      HelpUtils.setHelpID(panel, getHelpID(false));

      annotationPage = new WizardPage(panel, XmlSchemaArb.getString(XmlSchemaArb.ANNOTATION_PAGE_TITLE));
      // Initial focus goes to the panel's text area, so the user can type straight away.
      annotationPage.setInitialFocus(annotationPanel.getInitialFocus());
    }
    
    public void dispose(boolean finishTask)
    {
      // dispose annotation panel
      annotationPanel.dispose(finishTask);
      annotationPage = null;

      super.dispose(finishTask);
    }
 
    public void wizardValidatePage(WizardEvent e) 
    {
      // The annotation page needs no validation of its own. Every page, including this one, still
      // goes through the base validation.
      if (e.getPage() == annotationPage)
      {
        // do nothing
      }

      super.wizardValidatePage(e);
    }
  }
}
