package oracle.jdevimpl.xml.schema;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevViewHostedGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.share.PropertyChange;
import oracle.ide.controller.IdeAction;
import oracle.ide.view.View;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.jdevimpl.xml.schema.diagram.ComponentFactory;
import oracle.jdevimpl.xml.schema.diagram.Diagram;
import oracle.jdevimpl.xml.schema.diagram.DiagramComponent;
import oracle.jdevimpl.xml.schema.diagram.DiagramPanel;
import oracle.jdevimpl.xml.schema.diagram.DiagramSchemaComponent;
import oracle.jdevimpl.xml.schema.diagram.ExportHandler;
import oracle.jdevimpl.xml.schema.diagram.ModelUtils;
import oracle.jdevimpl.xml.schema.diagram.Subtree;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Gui for XML Schema Document
 */
public class XmlSchemaDesignGui extends XmlGui implements JDevViewHostedGui, 
                                                          ComponentXmlGui {
  /**
   * JDeveloper View
   */
  private View view;
  
  /**
   * XML Schema Design Panel.
   */
  private DiagramPanel panel;
  
  /**
   * Indicates whether the diagram panel is shown. Model events received
   * while it isn't shown are buffered.
   */
  private boolean showing;
  
  /**
   * DiagramPanel cannot process any model event before it becomes visible. 
   * When there is a model event, it is stored in this field.
   */
  private XmlModelEvent bufferedEvent;

  /**
   * Pop up from which to select the code assist menu item
   */
  private JPopupMenu popup;
  
  /**
   * Code Assist action list based on the selected node
   */
  private List<JMenuItem> _codeAssistActions = null;
  
  public XmlSchemaDesignGui(XmlView view) {
    super(view);
  }


  public void dispose() {
    super.dispose();
    if (panel != null) {
      panel.dispose();
    }
  }

  public void showPopupMenu(final MouseEvent event) {
    JDevXmlContext.showContextMenu(this, event);
  }

  public void setOwningJDevView(View view) {
    this.view = view;    
  }

  public View getOwningJDevView() {
    return view;
  }

  /**
   * The panel is built lazily on first request. Building it also loads the current document into
   * it.
   */
  public Component getComponent() {
    if (panel == null) {
      createUI();
    }
    return panel;
  }
  
  /**
   * Whenever a diagram exists, code assist and publish are always listed first, followed by the
   * active component's commands. With no panel or diagram, an empty immutable list is returned.
   */
  public java.util.List<Integer> getSchemaActions() {
    if (panel != null) {
      Diagram diagram = panel.getDiagram();
      if (diagram != null) {
        ArrayList<Integer> listOfCmds = new ArrayList<Integer>();
        listOfCmds.add(new Integer(XmlSchemaEditorController.CODE_ASSIST_CMD_ID));
        listOfCmds.add(new Integer(XmlSchemaEditorController.PUBLISH_DIAGRAM_CMD_ID));
        DiagramSchemaComponent active = 
          diagram.getSelectionManager().getActiveComponent();
        if (active != null) {
          listOfCmds.addAll(active.getActions());
        }
        return listOfCmds;
      }
    }
    return Collections.emptyList();
  }

  /**
   * Updates the state of the specified action.
   */
  public boolean handleActionUpdate(IdeAction action) {
    if (panel != null) {
      // The action starts out enabled. It is disabled only when the document or the node at the
      // cursor is immutable, and only then does this return true to mark the update as handled.
      action.setEnabled(true); 
      //Obtain the immutability State of the selected node. In case the node is immutable the next action nodes are disabled.
      Diagram diagram = panel.getDiagram();
      DomPosition cursorLocation =
        diagram.getView().getSelection().getCursorLocation();
      XmlMetadataResolver resolver = 
        diagram.getView().getXmlMetadataResolver();
      // Readlock is acquired so as the other threads don't modify DOM while it is being accessed
      diagram.getView().acquireReadLock();
      try {
      //Obtain the node to find the document which uniquely identifies the node 
      //and permits to find if the document is immutable.
        Node doc = cursorLocation.getTargetNode().getOwnerDocument();
        if (resolver.isImmutable(doc) || resolver.isImmutable(cursorLocation.getTargetNode())) {
          action.setEnabled(false);
          return true;
        }
      } finally {
        diagram.getView().releaseReadLock();
      }
    }
    return false;
  }

  /**
   * Calls the corresponding methods to handle the specified action.
   * @return Whether the specified action was completed
   */
  public boolean handleAction(IdeAction action) {
    if (panel != null) {
      Diagram diagram = panel.getDiagram();
      if (diagram != null) {
        // Publish and code assist do not depend on the selection. Any other command goes to the
        // active component, and false is returned if nothing is active.
        if (action.getCommandId() == XmlSchemaEditorController.PUBLISH_DIAGRAM_CMD_ID) {         
          ExportHandler eh = new ExportHandler(diagram);
          eh.publishDiagram(null);
          return true;
        }
        if (action.getCommandId() == XmlSchemaEditorController.CODE_ASSIST_CMD_ID) {
          showCodeAssistPopup();
          return true;
        }
        DiagramSchemaComponent active = 
          diagram.getSelectionManager().getActiveComponent();
        if (active != null) {
          return active.handleAction(action);
        }
      }
    }
    return false;
  }

  /**
   * As a side effect, this caches the items that showCodeAssistPopup shows. It must run before the
   * popup opens. A null result, meaning no matching transforms, disables code assist.
   */
  public boolean isEnableCodeAssist(JDevXmlContext xmlContext) {
    _codeAssistActions = createCodeAssistActions(xmlContext);
    return _codeAssistActions != null;
  }

  private final List<JMenuItem> createCodeAssistActions(JDevXmlContext xmlContext) {
    List<JMenuItem> issueList = null;
    if (xmlContext != null && panel != null) {
      Diagram diagram = panel.getDiagram();
      if (diagram != null) {
        DiagramSchemaComponent active = diagram.getSelectionManager().getActiveComponent();
        if (active != null) {
          XmlModel model = xmlContext.getModel();
          model.acquireReadLock();
          try {
            IssueList issues = xmlContext.getIssueList();
            if (issues != null) {
              for (Issue issue : issues) {
                Object obj = issue.getConstruct();
                Node issueNode = null;
                if (obj instanceof Node) {
                  issueNode = (Node)obj;
                }
                // An Attr is also a Node, so this replaces the value set above. Issues on an
                // attribute are matched against its owner element.
                if (obj instanceof Attr) {
                  issueNode = ((Attr)obj).getOwnerElement();
                }
                Node node = active.getDomElement();
                // Proxy nodes are unwrapped so that issues reported on the referenced element
                // still match.
                if (node instanceof ProxyNode) {
                  node = ((ProxyNode)node).getReferee();
                }
                if (issueNode != null && node.equals(issueNode) && issue.hasTransforms()) {
                  // The list stays null until a matching issue with transforms is found. A null
                  // result therefore means nothing to offer; an empty list is never returned.
                  if (issueList == null) {
                    issueList = new ArrayList<JMenuItem>();
                  }
                  for (Action action : issue.getTransforms()) {
                    issueList.add(new JMenuItem(action));
                  }
                }
              }
            }
          } 
          finally {
            model.releaseReadLock();
          }
              
        }
      }
    }
    return issueList;
  }

  private void showCodeAssistPopup() {
    // The popup is created once and reused. Items from the previous display are removed before the
    // current ones are added.
    if (popup == null) {
      popup = new JPopupMenu(XmlSchemaArb.getString(XmlSchemaArb.SCHEMA_CODE_ASSIST_TEXT));
      popup.setLightWeightPopupEnabled(false);
    } else {
      popup.removeAll();
    }
    
    for(JMenuItem item : _codeAssistActions) {
      popup.add(item);
    }

    Diagram diagram = panel.getDiagram();
    DiagramSchemaComponent active = 
      diagram.getSelectionManager().getActiveComponent();
    
    DiagramComponent dc = Subtree.getParentSubtree(active);
    int startX = 0;
    int startY = 0;
    // Offsets of the subtree and all its ancestors are summed. For example, a subtree at (10,20)
    // inside a parent at (5,5) gives (15,25). The popup then opens just below the active
    // component.
    while (dc != null) {
      startX += dc.getX();
      startY += dc.getY();
      dc = dc.getParent();
    }

    popup.show(panel.getGlassPane(),
               startX,
               startY + active.getBounds(null).height);
  }
  
  protected void handleShown() {
    super.handleShown();
    showing = true;
    // Events merged while the panel was hidden are replayed exactly once, then the buffer is
    // cleared.
    if (bufferedEvent != null) {
      handleModelChangeEvent(bufferedEvent);
      bufferedEvent = null;
    }
  }
  
  protected void handleHidden() {
    super.handleHidden();
    showing = false;
  }

  protected void handleModelChangeEvent(XmlModelEvent event) {
    super.handleModelChangeEvent(event);

    //store a clone of the event until the designPanel is shown
    if (!showing) {
      // The first hidden event is cloned, so the buffer does not share the original event object.
      // Later events are merged into that clone.
      if (bufferedEvent == null) {
        bufferedEvent = (XmlModelEvent)event.clone();
      } else {
        bufferedEvent.addModelEvent(event);
      }
      return;
    } else {
      // Before the UI exists there is nothing to update. createUI loads the whole document when
      // the panel is built.
      if (panel == null)
        return;
    }
    
    // handle validity change
    PropertyChange validityChange = 
      event.getDomDocumentValidPropertyChange();
    if (validityChange != null) {
      boolean isValid = validityChange.getNewBooleanValue();
      panel.setValid(isValid);
    }    
    
    // check whether the document or a node has changed
    if (event.isDomTreeChanged()) {
      Object target = event.getChangeRoot();
      if (target instanceof Node) {
        Node node = (Node)target;
        
        // Text changes are ignored. Replacing the document or the schema element rebuilds the
        // diagram. Any other change only repaints the changed node.
        if (!DomUtils.isText(node)) {
          // reload the whole document
          if ((node.getNodeType() == Node.DOCUMENT_NODE) || 
            (node.getNodeType() == Node.ELEMENT_NODE && ModelUtils.isSchemaElement((Element)node))) {
            // The rebuild is deferred to the event queue, so it runs after this event handler
            // returns.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  XmlSchemaDesignGui.this.documentChanged();
                }
              });
          } else {
            // repaint the changed node
            Diagram diagram = panel.getDiagram();
            if (diagram != null)
              diagram.nodeChanged(node);
          }
        }
      }
    }
    
    // handle property changes
    if (event.isPropertyChanged()) {
      if (event.containsPropertyChange("dropLocation")) {
        panel.getGlassPane().repaint();
      }
      if (event.containsPropertyChange("XmlModelIssueList")) {
        PropertyChange propertyChange = event.getIssueListPropertyChange();
        if (propertyChange != null) {
          Object obj = propertyChange.getNewValue();
          IssueList issueList = null;
          // Only a new value that is an IssueList is passed on. A null or other value changes
          // nothing.
          if (obj != null && obj instanceof IssueList) {
            issueList = (IssueList)obj;
            handleXMLIssuesList(issueList);
          }
        }
      }
    }
  }
  /**
   * Both branches clear the diagram with nodeChanged(null). Issues are marked again only when the
   * list is non-empty.
   */
  private void handleXMLIssuesList(IssueList issueList) {
    Diagram diagram = panel.getDiagram();
    if (issueList != null && issueList.size() > 0) {
      diagram.nodeChanged(null);
      diagram.handleXMLIssues(issueList);
    } else {
      diagram.nodeChanged(null);    
    }
  }
  
  /**
   * Returns the factory for this context. By default, the basic factory is used.
   */
  protected ComponentFactory getComponentFactory(){
    return new ComponentFactory();
  }
  
  private void createUI() {
    panel = new DiagramPanel(this, getComponentFactory());
    documentChanged();
  }
  
  protected void documentChanged() {
    if (panel != null) {
      // check whether document is valid and root element exists
        getView().acquireReadLock();
        Node root = null;
        try {
          if (getView().getBaseModel().isDocumentValid()) {
            root = getRootElement(getView());
          }
        } finally {
          getView().releaseReadLock();
        }
        panel.setDiagramRoot(root);
        panel.setSupported(isSupported(root));
        panel.setValid(root != null);
    }
  }
  
  /**
   * Returns the XML Schema root element of the given view.
   */
  protected Element getRootElement(XmlView view, String namespaceURI, String elementLocalName) {
    // search XML Schema root element in view
    Element root = null;

    Document document = view.getDocument();
    if (document != null) {
      TreeTraversal traversal = view.getTreeTraversal();
      Node next = traversal.getNextNode(document);
      // The search stops at the first matching element in traversal order. It returns null if
      // there is no document or no element matches. namespaceURI must not be null.
      while ((next != null) && (root == null)) {
        if (next.getNodeType() == Node.ELEMENT_NODE) {
          Element element = (Element)next;
          String uri = element.getNamespaceURI();
          String localName = element.getLocalName();
            if (namespaceURI.equals(uri) && elementLocalName.equals(localName)) {
            root = element;
          }
        }
        next = traversal.getNextNode(next);
      }
    }
    
    return root;
  }
  
  /**
   * Returns the XML Schema root element of the given view.
   */
  protected Element getRootElement(XmlView view) {
    return getRootElement(view, 
                          "http://www.w3.org/2001/XMLSchema", 
                          "schema");
  }
  
  /**
   * Returns whether the document type is supported and can be edited.
   */
  protected boolean isSupported(Node node) {
    // A null node counts as supported, so a document with no root is reported as invalid rather
    // than unsupported.
    return (node == null) || "http://www.w3.org/2001/XMLSchema".equals(node.getNamespaceURI());
  }
  
  /**
   * Refreshes the diagram and its selection.
   */
   public void refreshGUI() {
    if (panel != null) {
      // refresh the gui
      Diagram diagram = panel.getDiagram();
      diagram.refreshDiagram();
      diagram.getSelectionManager().selectionChanged();
    }
  }
}
