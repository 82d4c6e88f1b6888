/*
 * Supplies the analysis overview diagram's toolbar: a fixed set of shared buttons, each pairing a
 * black icon with a red one of the same size, and the list that fixes which buttons appear and in
 * what order. The constructor syncs the scope button with the model's current scope level and
 * fills in the help text and title. After the diagram model receives this toolbar through
 * addToolBar, it calls setScopeButton again on every graph rebuild, so the button keeps following
 * the PrometheusModel scope level set after construction.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.ActionIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.ActorIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.AgentIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.DataIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.GoalIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.HelpIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.MessageIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.PerceptIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.ProtocolIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.RoleIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.ScenarioIcon;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * The button entities are static, so every instance of this toolbar shares the same button objects
 * and icons; widths and heights vary by type, for example 16 by 24 for Actor and Agent, 24 by 24
 * for Goal and Data, and 40 by 20 for Help Text.
 */
public class AnalysisOverviewDiagramToolBar extends DiagramToolBar {
    // Diagram Toolbar Actions
    public static final ToolBarEntity ENTITY_ADD_STAKEHOLDER =
        new ToolBarEntity("Actor", new ActorIcon(16, 24, Color.black),
            new ActorIcon(16, 24, Color.red));
    public static final ToolBarEntity ENTITY_ADD_SCENARIO =
        new ToolBarEntity("Scenario", new ScenarioIcon(32, 16, Color.black),
            new ScenarioIcon(32, 16, Color.red));
    public static final ToolBarEntity ENTITY_ADD_ACTION =
        new ToolBarEntity("Action", new ActionIcon(32, 16, Color.black),
            new ActionIcon(32, 16, Color.red));
    public static final ToolBarEntity ENTITY_ADD_PERCEPT =
        new ToolBarEntity("Percept", new PerceptIcon(32, 24, Color.black),
            new PerceptIcon(32, 24, Color.red));
    public static final ToolBarEntity ENTITY_ADD_PROTOCOL =
        new ToolBarEntity("Protocol", new ProtocolIcon(32, 24, Color.black),
            new ProtocolIcon(32, 24, Color.red));
    public static final ToolBarEntity ENTITY_ADD_GOAL =
        new ToolBarEntity("Goal", new GoalIcon(24, 24, Color.black),
            new GoalIcon(24, 24, Color.red));
    public static final ToolBarEntity ENTITY_ADD_MESSAGE =
        new ToolBarEntity("Message", new MessageIcon(32, 16, Color.black),
            new MessageIcon(32, 16, Color.red));
    public static final ToolBarEntity ENTITY_ADD_DATA =
        new ToolBarEntity("Data", new DataIcon(24, 24, Color.black),
            new DataIcon(24, 24, Color.red));
    public static final ToolBarEntity ENTITY_ADD_AGENT =
        new ToolBarEntity("Agent", new AgentIcon(16, 24, Color.black),
            new AgentIcon(16, 24, Color.red));
    public static final ToolBarEntity ENTITY_ADD_ROLE =
        new ToolBarEntity("Role", new RoleIcon(32, 16, Color.black),
            new RoleIcon(32, 16, Color.red));
    public static final ToolBarEntity DISPLAY_HELPTEXT =
        new ToolBarEntity("Help Text", new HelpIcon(40, 20, Color.black),
            new HelpIcon(40, 20, Color.red));
    public static final ToolBarEntity ADD_NOTES =
        new ToolBarEntity("Notes", new NotesIcon(32, 16, Color.black),
            new NotesIcon(32, 16, Color.red));

    public AnalysisOverviewDiagramToolBar() {
        super(true);
        // This reads the scope only once, at construction; later changes reach the button through
        // the model's rebuild, which calls setScopeButton only when this toolbar has been
        // attached.
        this.setScopeButton(PrometheusModel.getModel().getScopeLevel());
        // The help text tells the user that links drawn here are not propagated, which matches the
        // model's connect and disconnect methods touching only connectTo and note membership
        // lists.
        this.helpText = "This diagram can be used very freely to sketch a design of the system. All icons are available and are linkable to all other icons. It is possible to use this diagram to develop an Actor-Scenario diagram as described under System Specification. It is also possible to specify a range of other diagrams and relationships. Entities introduced are placed in the lists of entities, but no relationships are propogated from this diagram.";
        this.addNotesText();
        this.titleText = "Analysis Overview Diagram Help";
    }

    /**
     * The caption has no space, so it is not the same string as the model's DIAGRAM_ID value of
     * Analysis Overview.
     */
    protected String getCaption() {
        return "AnalysisOverview";
    }

    /**
     * A new list is built on every call, so a caller changing it does not affect later calls;
     * ENTITY_REMOVE and ENTITY_ADD_ARROW are inherited rather than declared here.
     */
    protected List getToolBarEntities() {
        List entityList = new ArrayList();

        // Help and Notes come first, then removal, then all ten entity-adding buttons declared
        // above, with the arrow last; every constant of this class appears exactly once.
        entityList.add(DISPLAY_HELPTEXT);
        entityList.add(ADD_NOTES);
        entityList.add(ENTITY_REMOVE);
        entityList.add(ENTITY_ADD_STAKEHOLDER);
        entityList.add(ENTITY_ADD_AGENT);
        entityList.add(ENTITY_ADD_SCENARIO);
        entityList.add(ENTITY_ADD_GOAL);
        entityList.add(ENTITY_ADD_ACTION);
        entityList.add(ENTITY_ADD_PERCEPT);
        entityList.add(ENTITY_ADD_MESSAGE);
        entityList.add(ENTITY_ADD_DATA);
        entityList.add(ENTITY_ADD_PROTOCOL);
        entityList.add(ENTITY_ADD_ROLE);
        entityList.add(ENTITY_ADD_ARROW);

        return entityList;
    }
}
