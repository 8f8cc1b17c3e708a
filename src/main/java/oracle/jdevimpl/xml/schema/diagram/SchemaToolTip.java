/*
 * Tooltip that splits its tip text into up to three stacked parts: a bold name at the top, a
 * wrapped annotation in the centre and a red wrapped error at the bottom. createLabels builds the
 * three labels lazily under a BorderLayout, and updateUI and setTipText both call it. setTipText
 * parses a marked-up string and hides each label whose part is absent. Preferred and minimum sizes
 * come from that layout, and paintComponent only fills the background, leaving the text to the
 * labels.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JToolTip;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;

/**************************************************************************
 * Schema tooltip.
 */
public class SchemaToolTip extends JToolTip
{
  public void updateUI()
  {
    super.updateUI();
    // JToolTip's constructor calls updateUI, so the labels must exist before their properties are
    // reset here.
    createLabels();

    // Null colours and fonts let the labels inherit from the tooltip, so they follow a
    // look-and-feel change.
    nameLabel.setForeground(null);
    nameLabel.setBackground(null);
    nameLabel.setFont(getFont().deriveFont(Font.BOLD));

    annotationLabel.setForeground(null);
    annotationLabel.setBackground(null);
    annotationLabel.setFont(null);
    
    // The error foreground is not reset, keeping red or the colour given to setErrorTextColor.
    errorLabel.setBackground(null);
    errorLabel.setFont(getFont().deriveFont(Font.PLAIN));
  }
  
  public void
  setErrorTextColor(
    Color color
  )
  {
    // A colour given before the labels exist is dropped, and createLabels later sets red.
    if (errorLabel != null)
    {
      errorLabel.setForeground(color);
    }
  }
  
  protected void paintComponent(Graphics g)
  {
    Color   oldColor = g.getColor();
    Insets  insets = getInsets();
    
    g.setColor(getBackground());
    // Only the area inside the insets is filled, and the child labels paint the text.
    g.fillRect(
     insets.left, insets.top, 
     getWidth() - insets.right - insets.left,
     getHeight() - insets.top - insets.bottom);
     
    g.setColor(oldColor);
  }

  public Dimension getPreferredSize()
  {
    synchronized(getTreeLock())
    {
      // Sizes come from the BorderLayout over the visible labels and are computed under the AWT
      // tree lock.
      return getLayout().preferredLayoutSize(this);
    }
  }

  public Dimension getMinimumSize()
  {
    synchronized(getTreeLock())
    {
      return getLayout().minimumLayoutSize(this);
    }
  }
  
  public void setTipText(String text)
  {
    createLabels();
    
    // Text without the leading marker is shown whole as the annotation.
    String name = null, annotation = text, error = null;
    
    // The format is "%%%name%%%annotation~~error", with further "~~" separators in the error
    // becoming line breaks. For example, "%%%foo%%%bar~~e1~~e2" gives name "foo", annotation "bar"
    // and error "e1\ne2".
    if ((text != null) && (text.startsWith("%%%")))
    {
      int          endTag = text.indexOf("%%%", 3);
      
      // Without a closing marker the whole text, marker included, stays the annotation.
      if (endTag != -1)
      {
        annotation = "";
        name = text.substring(3, endTag);
        
        int errTag = text.indexOf("~~");
        
        if (errTag != -1)
        {
          error = text.substring(errTag + 2);
          
          if (error.length() 
 == 0)
          {
            error = null;
          }
          else
          {
            error = error.replace("~~", "\n");
          }
          
          // The annotation is the text between the closing name marker and the error marker.
          // Adjacent markers leave it empty, and it is then hidden below.
          if (endTag + 3 < errTag)
          {
            annotation = text.substring(endTag + 3, errTag);
          }
        }
        else
        {
          annotation = text.substring(endTag + 3);
        }
        
        if (annotation.length() 
 == 0)
        {
          annotation = null;
        }
      }
    }
    
    nameLabel.setText(name);
    nameLabel.setVisible(name != null);
      
    annotationLabel.setText(annotation);
    annotationLabel.setVisible(annotation != null);
      
    errorLabel.setText(error);
    errorLabel.setVisible(error != null);
      
    // The unparsed text still goes to JToolTip so getTipText returns the full string.
    super.setTipText(text);
  }
  
  private void createLabels()
  {
    // nameLabel doubles as the created flag, so the labels and layout are built once.
    if (nameLabel == null)
    {
      this.setLayout(new BorderLayout());

      nameLabel = new JLabel();
      nameLabel.setBorder(
       BorderFactory.createEmptyBorder(1, 3, 1, 3));
      add(nameLabel, BorderLayout.NORTH);
    
      annotationLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), null);
      annotationLabel.setPreferredColumns(50);
      annotationLabel.setBorder(
        BorderFactory.createEmptyBorder(1, 3, 1, 3));
      add(annotationLabel, BorderLayout.CENTER);
    
      errorLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), null);
      errorLabel.setPreferredColumns(50);
      errorLabel.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
      errorLabel.setForeground(Color.RED);
      
      add(errorLabel, BorderLayout.SOUTH);
    }
  }
  
  private JLabel                    nameLabel;
  private MultiLineLabel            annotationLabel;
  private MultiLineLabel            errorLabel;
}
