package oracle.jdevimpl.xml.schema;

import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

/**
 * Registers the schema editor's actions and routes menu, update and command requests to the active
 * XmlSchemaDesignGui. When any other gui is active, every method does nothing and returns false.
 */
public class XmlSchemaEditorController implements Controller, ContextMenuListener
{
    /**
     * The command ID statics are initialized at class load, so they are already set when
     * createActions registers actions under them.
     */
    XmlSchemaEditorController()
    {
        createActions();
    }

    /**
     * Provides listener notification of a context menu request. This listener
     * method should add appropriate new menu entries to the menu provided.
     * This method is only called if the context for this listener is in
     * the context for this menu request.
     *
     * @param p The context menu that is about to be displayed. The listener
     *          may add or remove entries from this menu if desired.
     */
    public void menuWillShow(ContextMenu p)
    {
        // Adds one entry per command ID the design gui reports, in the list's order, to the
        // dynamic section of the menu.
        Context context = p.getContext();
        JDevXmlContext jdevXmlContext = JDevXmlContext.getXmlContext(context);
        if (jdevXmlContext != null)
        {
            XmlGui activeGui = jdevXmlContext.getActiveGui();
            // Only the schema design gui contributes entries; other guis in the same XML context
            // leave the menu unchanged.
            if (activeGui != null && activeGui instanceof XmlSchemaDesignGui)
            {
                List schemaActions =
                    ((XmlSchemaDesignGui)activeGui).getSchemaActions();
                for (Iterator i = schemaActions.iterator(); i.hasNext(); )
                {
                    // Each list entry must be an Integer command ID; any other element type throws
                    // ClassCastException here.
                    int id = ((Integer)i.next()).intValue();
                    // This is a lookup by ID only. The design gui decides which IDs appear; this
                    // controller only places them in the menu.
                    IdeAction action = IdeAction.find(id);
                    JMenuItem menuItem = p.createMenuItem(action);
                    p.add(menuItem, MenuConstants.SECTION_DYNAMIC_CTXT_MENU);
                }
            }
        }
    }

    /**
     * Provides listener notification that a context menu is about to be hidden.
     * This listener method will be called regardless of whether this listener
     * contributed any menu entries.
     *
     * @param p The context menu that is about to be hidden.
     */
    public void menuWillHide(ContextMenu p)
    {
    }

    /**
     * Requests handling of the default action for the given context.
     *
     * @param context The context whose default action should be handled.
     * @return If the default action was handled, true should be returned;
     *         otherwise, false should be returned. If no
     *         DefaultActionHandlers handle the default action, it will have
     *         no effect.
     */
    public boolean handleDefaultAction(Context context)
    {
        // Default actions are never handled here, so they are left to any other handlers.
        return false;
    }

    /**
     * Provides listener notification of a command ID. The listeners will be
     * notified in sequence until one returns true indicating the command has
     * been handled.
     *
     * @param ideAction The command to handle.
     * @param context   The context from which the command originated.
     * @return true if the command was handled by this controller; otherwise,
     *         false should be returned.
     */
    public boolean handleEvent(IdeAction ideAction, Context context)
    {
        // Returns true only when the design gui claims the action. Returning false lets the next
        // controller in sequence try it.
        JDevXmlContext jdxContext = JDevXmlContext.getXmlContext(context);
        if (jdxContext != null)
        {
            XmlGui activeGui = jdxContext.getActiveGui();
            if (activeGui != null && activeGui instanceof XmlSchemaDesignGui)
            {
                XmlSchemaDesignGui schemaGui = (XmlSchemaDesignGui)activeGui;
                if (schemaGui.handleAction(ideAction))
                    return true;
            }
        }
        return false;
    }


    /**
     * Called for every action to enable UI updates.
     *
     * @param cmd     The command to update.
     * @param context The context from which the command originated.
     * @return true if the action should be updated.
     * @query This method is queried several times each second. Operations
     *         that could be slow should be avoided.
     */
    public boolean update(IdeAction cmd, Context context)
    {
        // This is called several times a second, so each branch only checks the ID and the active
        // gui.
        int cmdId = cmd.getCommandId();
        // Publish commands return true with no context check, and their enabled state is left as
        // it is.
        if (cmdId == PUBLISH_DIAGRAM_CMD_ID ||
            cmdId == PUBLISH_SUBTREE_CMD_ID)
        {
            return true;
        }
        else if (cmdId == TOGGLE_REFERENCE_CMD_ID ||
                 cmdId == SET_TYPE_CMD_ID ||
                 cmdId == SET_BASE_TYPE_CMD_ID ||
                 cmdId == SET_ITEM_TYPE_CMD_ID ||
                 cmdId == EDIT_ANNOTATION_CMD_ID ||
                 cmdId == EDIT_NAMESPACES_CMD_ID)
        {
            // For these editing commands, the design gui sets the enabled state. Outside that gui,
            // the method falls through to false.
            JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
            if (xmlContext != null)
            {
                XmlGui activeGui = xmlContext.getActiveGui();
                if (activeGui != null &&
                    activeGui instanceof XmlSchemaDesignGui)
                {
                    XmlSchemaDesignGui activeDesignGui =
                        (XmlSchemaDesignGui)activeGui;
                    activeDesignGui.handleActionUpdate(cmd);
                    return true;
                }
            }
        }
        else if (cmdId == CODE_ASSIST_CMD_ID)
        {
            JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
            if (xmlContext != null)
            {
                XmlGui activeGui = xmlContext.getActiveGui();
                if (activeGui != null &&
                    activeGui instanceof XmlSchemaDesignGui)
                {
                    XmlSchemaDesignGui activeDesignGui =
                        (XmlSchemaDesignGui)activeGui;
                    // If code assist is not available for this context, the action is disabled
                    // here instead of being left to the gui.
                    if (activeDesignGui.isEnableCodeAssist(xmlContext))
                        activeDesignGui.handleActionUpdate(cmd);
                    else
                        cmd.setEnabled(false);
                    // Both branches report the command as updated, including the explicit disable.
                    return true;
                }
            }
        }

        // Unlisted commands, and listed ones while another gui is active, are not updated here.
        return false;
    }


    /**
     * Creates the various actions
     */
    private void createActions()
    {
        // Only this action passes a mnemonic, the resource bundle and an icon key. The other
        // actions leave those arguments null and take only a label.
        toggleReferenceAction =
                IdeAction.get(TOGGLE_REFERENCE_CMD_ID,
                              null,
                              XmlSchemaArb.getString(XmlSchemaArb.TOGGLE_REFERENCE),
                              null,
                              XmlSchemaArb.getInteger(XmlSchemaArb.TOGGLE_REFERENCE_MNEMONIC),
                              XmlSchemaArb.getInstance(),
                              XmlSchemaArb.TOGGLE_REFERENCE_ICON,
                              null,
                              true);
        // Attaches this controller to the action so that update and handleEvent above apply to it.
        // Every action below repeats this step.
        toggleReferenceAction.addController(this);

        setTypeAction =
                IdeAction.get(SET_TYPE_CMD_ID,
                              null,
                              XmlSchemaArb.getString(XmlSchemaArb.SET_TYPE),
                              null,
                              null, // no icon yet
                              null, // no arb
                              null, // no accelerator key
                              null,
                              true);
        setTypeAction.addController(this);

        setBaseTypeAction =
                IdeAction.get(SET_BASE_TYPE_CMD_ID,
                              null, // no category
                              XmlSchemaArb.getString(XmlSchemaArb.SET_BASE_TYPE),
                              null,
                              null, // no icon yet
                              null, // no arb
                              null, // no accelerator key
                              null,
                              true);
        setBaseTypeAction.addController(this);

        setItemTypeAction =
                IdeAction.get(SET_ITEM_TYPE_CMD_ID,
                              null, // no category
                              XmlSchemaArb.getString(XmlSchemaArb.SET_ITEM_TYPE),
                              null,
                              null, // no icon yet
                              null, // no arb
                              null, // no accelerator key
                              null,
                              true);
        setItemTypeAction.addController(this);

        editAnnotationAction =
                IdeAction.get(EDIT_ANNOTATION_CMD_ID,
                              null,
                              XmlSchemaArb.getString(XmlSchemaArb.EDIT_ANNOTATION),
                              null,
                              null, // no icon yet
                              null, // no arb
                              null, // no accelerator key
                              null,
                              true);
        editAnnotationAction.addController(this);

        publishDiagramAction =
                IdeAction.get(PUBLISH_DIAGRAM_CMD_ID,
                              null,
                              XmlSchemaArb.getString(XmlSchemaArb.PUBLISH_DIAGRAM),
                              null,
                              null, // no icon yet
                              null, // no arb
                              null, // no accelerator key
                              null,
                              true);
        publishDiagramAction.addController(this);

        publishSubtreeAction =
                IdeAction.get(PUBLISH_SUBTREE_CMD_ID,
                              null,
                              XmlSchemaArb.getString(XmlSchemaArb.PUBLISH_SUBTREE),
                              null,
                              null, // no icon yet
                              null, // no arb
                              null, // no accelerator key
                              null,
                              true);
        publishSubtreeAction.addController(this);

        editNamespacesAction =
                IdeAction.get(EDIT_NAMESPACES_CMD_ID,
                              null,
                              XmlSchemaArb.getString(XmlSchemaArb.EDIT_NAMESPACES),
                              null,
                              null, // no icon yet
                              null, // no arb
                              null, // no accelerator key
                              null,
                              true);
        editNamespacesAction.addController(this);

        codeAssistAction =
                IdeAction.get(CODE_ASSIST_CMD_ID,
                              null,
                              XmlSchemaArb.getString(XmlSchemaArb.SCHEMA_CODE_ASSIST_TEXT),
                              null,
                              null, // no icon yet
                              null, // no arb
                              null, // no accelerator key
                              null,
                              true);
        codeAssistAction.addController(this);
    }


    /**
     * Action to handle toggling a reference to global.
     */
    public IdeAction toggleReferenceAction;

    /**
     * Action to handle setting a simple type.
     */
    public IdeAction setTypeAction;

    /**
     * Action to handle setting a base type.
     */
    public IdeAction setBaseTypeAction;

    /**
     * Action to handle setting an item type.
     */
    public IdeAction setItemTypeAction;

    /**
     * Action to handle editing of annotation
     */
    public IdeAction editAnnotationAction;

    /**
     * Action to publish the currently diagram view.
     */
    public IdeAction publishDiagramAction;

    /**
     * Action to publish a subtree of the diagram.
     */
    public IdeAction publishSubtreeAction;

    /**
     * Action to edit namespaces.
     */
    public IdeAction editNamespacesAction;

    /**
     * The action for kicking off code assist.
     */
    public IdeAction codeAssistAction;

    // Command IDs
    /**
     * The command ID associated with a toggle action
     */
    public static final int TOGGLE_REFERENCE_CMD_ID =
            Ide.findOrCreateCmdID("XML_SCHEMA_TOGGLE_REFERENCE_CMD_ID");

    /**
     * The command ID associated with set simple type action
     */
    public static final int SET_TYPE_CMD_ID =
            Ide.findOrCreateCmdID("XML_SCHEMA_SET_TYPE_CMD_ID");

    /**
     * The command ID associated with set base type action
     */
    public static final int SET_BASE_TYPE_CMD_ID =
            Ide.findOrCreateCmdID("XML_SCHEMA_SET_BASE_TYPE_CMD_ID");

    /**
     * The command ID associated with set item type action
     */
    public static final int SET_ITEM_TYPE_CMD_ID =
            Ide.findOrCreateCmdID("XML_SCHEMA_SET_ITEM_TYPE_CMD_ID");

    /**
     * The command ID associated with edit annotation action
     */
    public static final int EDIT_ANNOTATION_CMD_ID =
            Ide.findOrCreateCmdID("XML_SCHEAM_EDIT_ANNOTATION_CMD_ID");

    /**
     * The command ID associated with publish diagram action
     */
    public static final int PUBLISH_DIAGRAM_CMD_ID =
            Ide.findOrCreateCmdID("XML_SCHEAM_PUBLISH_DIAGRAM_CMD_ID");

    /**
     * The command ID associated with publish subtree action
     */
    public static final int PUBLISH_SUBTREE_CMD_ID =
            Ide.findOrCreateCmdID("XML_SCHEAM_PUBLISH_SUBTREE_CMD_ID");

    /**
     * The command ID associated with edit namespaces action
     */
    public static final int EDIT_NAMESPACES_CMD_ID =
            Ide.findOrCreateCmdID("XML_SCHEAM_EDIT_NAMESPACES_CMD_ID");

    /**
     * The command ID associated with code assist action
     */
    public static final int CODE_ASSIST_CMD_ID =
            Ide.findOrCreateCmdID("audit-assist");
}
