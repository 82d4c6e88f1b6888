/*
 * Defines the system overview toolbar: eight ToolBarEntity constants, each a caption with a black
 * and a red icon, plus the help text and title for this diagram. getToolBarEntities lists these
 * constants together with the inherited remove and arrow entries. SystemOverviewDiagram compares a
 * selected entry against these constants by reference, so each one must stay a single shared
 * instance.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview;

import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.ActionIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.AgentIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.DataIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.HelpIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.MessageIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.PerceptIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.ProtocolIcon;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class SystemOverviewDiagramToolBar
    extends DiagramToolBar
{
    /**
     * The black and red icons share their width and height, here 16 by 24; only the color differs.
     */
    public static final ToolBarEntity ENTITY_ADD_AGENT = new ToolBarEntity(
        "Agent",
        new AgentIcon(16, 24, Color.black),
        new AgentIcon(16, 24, Color.red));
    public static final ToolBarEntity ENTITY_ADD_ACTION = new ToolBarEntity(
        "Action",
        new ActionIcon(32, 16, Color.black),
        new ActionIcon(32, 16, Color.red));
    public static final ToolBarEntity ENTITY_ADD_DATA = new ToolBarEntity(
        "Data",
        new DataIcon(24, 24, Color.black),
        new DataIcon(24, 24, Color.red));
    public static final ToolBarEntity ENTITY_ADD_MESSAGE = new ToolBarEntity(
        "Message",
        new MessageIcon(32, 16, Color.black),
        new MessageIcon(32, 16, Color.red));
    public static final ToolBarEntity ENTITY_ADD_PERCEPT = new ToolBarEntity(
        "Percept",
        new PerceptIcon(32, 24, Color.black),
        new PerceptIcon(32, 24, Color.red));
    public static final ToolBarEntity ENTITY_ADD_PROTOCOL = new ToolBarEntity(
        "Protocol",
        new ProtocolIcon(32, 16, Color.black),
        new ProtocolIcon(32, 16, Color.red));
    public static final ToolBarEntity ADD_NOTES = new ToolBarEntity(
        "Notes",
        new NotesIcon(32, 16, Color.black),
        new NotesIcon(32, 16, Color.red));
    /**
     * No branch in SystemOverviewDiagram's click handler tests for this entry, so selecting it and
     * then clicking the diagram adds nothing.
     */
    public static final ToolBarEntity DISPLAY_HELPTEXT = new ToolBarEntity(
        "Help Text",
        new HelpIcon(40, 20, Color.black),
        new HelpIcon(40, 20, Color.red));


    public SystemOverviewDiagramToolBar()
    {
        // The connection table gives each pair as source, arrow and target, separated by tabs.
        // Protocol has no row, consistent with the text saying protocol links are inferred from
        // the messages inside protocols.
        helpText = "This diagram is the central diagram of the entire system design. It can be developed directly, "
                  +"or it can inherit the agents from the Agent-Role Grouping diagram.  Percepts and actions are inherited "
                  +"from the System Specification phase if they have been specified there. Alternatively they can be specified "
                  +"directly with in the System Overview. Protocols cannot be linked to agents directly within the diagram. The "
                  +"links are inferred from the messages specified within the protocols."
                  +"\n\nValid Connections\n"
                  +"----------------------\n"
                  +"Agent"+'\t'+"--->"+'\t'+"Action\n"
                  +"Agent"+'\t'+"--->"+'\t'+"Data\n"
                  +"Agent"+'\t'+"--->"+'\t'+"Message\n"
                  +"Data"+'\t'+"--->"+'\t'+"Agent\n"
                  +"Message"+'\t'+"--->"+'\t'+"Agent\n"
                  +"Percept"+'\t'+"--->"+'\t'+"Agent";

        addNotesText();
        titleText = "System Overview Diagram Help";
    }

    @Override
    protected String getCaption()
    {
        return "System Overview Entities";
    }

    @Override
    protected List getToolBarEntities()
    {
        // A new list is built on each call; its order, with help first and arrow last, is the
        // order handed to DiagramToolBar.
        ArrayList entityList = new ArrayList();
        entityList.add(DISPLAY_HELPTEXT);
        entityList.add(ADD_NOTES);
        // ENTITY_REMOVE and ENTITY_ADD_ARROW are inherited, not defined in this class.
        entityList.add(ENTITY_REMOVE);
        entityList.add(ENTITY_ADD_AGENT);
        entityList.add(ENTITY_ADD_ACTION);
        entityList.add(ENTITY_ADD_DATA);
        entityList.add(ENTITY_ADD_MESSAGE);
        entityList.add(ENTITY_ADD_PERCEPT);
        entityList.add(ENTITY_ADD_PROTOCOL);
        entityList.add(ENTITY_ADD_ARROW);
        return entityList;
    }
}
