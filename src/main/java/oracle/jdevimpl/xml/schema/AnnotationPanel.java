/*
 * Lets the user edit the text of the documentation child of a schema annotation node in a Swing
 * text area. On construction, the panel finds the existing documentation child or creates a new,
 * unattached one in the XML Schema namespace. It then shows that child's trimmed, non-empty text
 * nodes, one per line. dispose(true) replaces the element's text nodes with the area's non-blank
 * lines and attaches a newly created element to the annotation. Every dispose call clears the
 * panel's references, so it cannot be reused afterwards.
 */
package oracle.jdevimpl.xml.schema;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.DefaultPrefixLookup;
import oracle.bali.xml.util.NamespaceUtils;
import oracle.jdevimpl.xml.schema.diagram.ModelUtils;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AnnotationPanel extends JPanel
{
  private XmlModel      model;
  private Node          annotation;      // xs:annotation node
  private Node          documentation;   // xs:documentation node
  private JTextArea     text;
  
 
  public AnnotationPanel(XmlModel model, Node annotation)
  {
    this.model = model;
    this.annotation = annotation;
    
    // initialize GUI
    initialize();
  }
 
  
  public void dispose(boolean finishTask)
  {
    if (finishTask)
    {
      // update DOM
      Document doc = documentation.getOwnerDocument();

      // remove previous text
      removeAllText(documentation);

      //  update text
      String[] str = text.getText().split("\n");
      for (int i=0; i<str.length; i++)
      {
        if (str[i].trim().length() > 0)
        {
          // Blank lines are dropped, and each kept line after the first gets a leading newline.
          // For example, the text "a\n\nb" becomes the text nodes "a" and "\nb", because the empty
          // line at index 1 is skipped.
          documentation.appendChild(doc.createTextNode((i > 0 ? "\n" : "") + str[i]));
        }
      }

      // add documentation node
      if (documentation.getParentNode() == null)
      {
        // A null parent means initialize created this element. Its prefixes are adjusted against
        // the model's default prefix lookup before it is appended to the annotation.
        DefaultPrefixLookup context = model.getDefaultPrefixLookup();
        NamespaceUtils.fixPrefixes(annotation, documentation, context);

        annotation.appendChild(documentation);
      }
    }

    // These references are cleared whether or not the task finished. After this, getInitialFocus
    // returns null.
    annotation = null;
    documentation = null;
    text = null;
  }
 
  
  public Component getInitialFocus()
  {
    return text;
  }
 
  
  /*
   * Utility method to initialize the GUI
   *
   */
  private void initialize()
  {
    // retrieve documentation
    documentation = ModelUtils.getChild(annotation, "documentation");
    if (documentation == null) 
    {
      // create documentation node
      Document doc = annotation.getOwnerDocument();
      // The element is created but not attached. If the wizard is cancelled, dispose(false) leaves
      // the DOM unchanged.
      documentation = doc.createElementNS(
                          "http://www.w3.org/2001/XMLSchema",
                          "documentation");
    }

    // documentation panel
    setLayout(new BorderLayout(5, 5));

    // text
    text = new JTextArea(getText(documentation), 5, 5);
    // Word wrapping shows long lines without breaking them. Only typed newlines become separate
    // text nodes on dispose.
    text.setLineWrap(true);
    text.setWrapStyleWord(true);

    JLabel label = new JLabel(XmlSchemaArb.getString(XmlSchemaArb.ANNOTATION_LABEL));
    label.setDisplayedMnemonic(XmlSchemaArb.getInteger(XmlSchemaArb.ANNOTATION_LABEL_MNEMONIC).intValue());
    label.setLabelFor(text);

    add(label, BorderLayout.NORTH);
    add(new JScrollPane(text), BorderLayout.CENTER);
  }
    
  
  private String getText(Node node)
  {
    StringBuffer answer = new StringBuffer();

    Node child = node.getFirstChild();
    
    while (child != null)
    {
      if (child.getNodeType() == Node.TEXT_NODE)
      {
        // Whitespace-only text nodes are skipped, and the others are joined with newlines. This
        // matches the per-line text nodes that dispose writes.
        String s = child.getNodeValue().trim();
        
        if (s.length() > 0)
        {
          if (answer.length() > 0)
          {
            answer.append("\n");
          }
          answer.append(s);
        }
      }
      
      child = child.getNextSibling();
    }

    return ModelUtils.translateXmlMarkup(answer.toString());
  }
    
  
  private void removeAllText(Node parent)
  {
    NodeList children = parent.getChildNodes();
    
    // The loop walks backwards because a DOM NodeList is live, so removing a child shifts the
    // indices after it. Only text nodes are removed, and child elements stay.
    for (int i=children.getLength()-1; i>=0; i--)
    {
      Node child = children.item(i);
      if (child.getNodeType() == Node.TEXT_NODE)
      {
        parent.removeChild(child);
      }
    }
  }
}
