package au.edu.mellaza.cs.prometheus.gui.diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores static Diagram Ids.
 */
public abstract class DiagramId {
    /**
     * Static Diagram Id for the empty diagram
     */
    public final static String DIAGRAM_ID_EMPTY_DIAGRAM = "Empty Diagram";

    /**
     * Static Diagram Id for the system specification diagram
     */
    public final static String DIAGRAM_ID_SYSTEM_SPECIFICATION = "System Specification";

    /**
     * Static Diagram Id for the architectural design diagram
     */
    public final static String DIAGRAM_ID_ARCHITECTURAL_DESIGN = "Architectural Design";

    /**
     * Static Diagram Id for the detailed design diagram
     */
    public final static String DIAGRAM_ID_DETAILED_DESIGN = "Detailed Design";

    /**
     * Static Diagram Id for the scenario descriptions
     */
    public final static String DIAGRAM_ID_SCENARIOS = "Scenarios";

    /**
     * Static Diagram Id for all the overviews (analysis, design)
     */
    public final static String DIAGRAM_ID_ANALYSISOVERVIEW = "Analysis Overview";

    /**
     * Static Diagram Id for all the actors and roles
     */
    public final static String DIAGRAM_ID_ROLES = "System Roles";

    /**
     * Static Diagram Id for the system overview
     */
    public final static String DIAGRAM_ID_SYSTEM_OVERVIEW = "System Overview";

    /**
     * Static Diagram Id for the goal overview
     */
    public final static String DIAGRAM_ID_GOAL_OVERVIEW = "Goal Overview";

    /**
     * Static Diagram Id for the agent-role coupling
     */
    public final static String DIAGRAM_ID_AGENT_ROLE_COUPLING = "Agent-Role Coupling";

    /**
     * Static Diagram Id for the scenario interaction
     */
    public final static String DIAGRAM_ID_SCENARIO_INTERACTION = "Scenario Interaction";

    /**
     * Static Diagram Id for the agent interaction
     */
    public final static String DIAGRAM_ID_AGENT_ACQUAINTANCE = "Agent Acquaintance";

    /**
     * Static Diagram Id for the data coupling
     */
    public final static String DIAGRAM_ID_DATA_COUPLING = "Data Coupling";

    /**
     * Diagram Name for the system specification diagram
     */
    public final static String DIAGRAM_NAME_SYSTEM_SPECIFICATION = "System Specification";

    /**
     * Diagram Name for the architectural design diagram
     */
    public final static String DIAGRAM_NAME_ARCHITECTURAL_DESIGN = "Architectural Design";

    /**
     * Diagram Name for the detailed design diagram
     */
    public final static String DIAGRAM_NAME_DETAILED_DESIGN = "Detailed Design";

    /**
     * Diagram Name for the scenario descriptions
     */
    public final static String DIAGRAM_NAME_SCENARIOS = "Scenarios";

    /**
     * Diagram Name for all the overviews (analysis, design)
     */
    public final static String DIAGRAM_NAME_ANALYSISOVERVIEW = "Analysis Overview";

    /**
     * Diagram Name for all the actors and roles
     */
    public final static String DIAGRAM_NAME_ROLES = "System Roles";

    /**
     * Diagram Name for the system overview
     */
    public final static String DIAGRAM_NAME_SYSTEM_OVERVIEW = "System Overview";

    /**
     * Diagram Name for the goal overview
     */
    public final static String DIAGRAM_NAME_GOAL_OVERVIEW = "Goal Overview";

    /**
     * Diagram Name for the scenario interaction
     */
    public final static String DIAGRAM_NAME_SCENARIO_INTERACTION = "Scenario Interaction";

    /**
     * Diagram Name Id for the agent interaction
     */
    public final static String DIAGRAM_NAME_AGENT_ACQUAINTANCE = "Agent Acquaintance";

    /**
     * Diagram Name Id for the data coupling
     */
    public final static String DIAGRAM_NAME_DATA_COUPLING = "Data Coupling";

    /**
     * Diagram Name Id for the agent-role grouping
     */
    public final static String DIAGRAM_NAME_AGENT_ROLE_COUPLING = "Agent-Role Grouping";

    /**
     * Gets all the static diagram ids.
     * 
     * @return List of all static diagram ids.
     */
    public static List getAllStaticDiagramIds() {
        // A new list is built on every call, so a caller may change it without affecting other
        // callers.
        List staticDiagramIds = new ArrayList();

        // Twelve ids are listed, and the scenario interaction id is not among them. Ids and names
        // share the same text except agent-role: its id is "Agent-Role Coupling" but its name is
        // "Agent-Role Grouping". Code holding a name must therefore not be compared against these
        // ids.
        staticDiagramIds.add(DIAGRAM_ID_AGENT_ACQUAINTANCE);
        staticDiagramIds.add(DIAGRAM_ID_ARCHITECTURAL_DESIGN);
        staticDiagramIds.add(DIAGRAM_ID_DATA_COUPLING);
        staticDiagramIds.add(DIAGRAM_ID_DETAILED_DESIGN);
        // The empty diagram id is included although no name constant matches it.
        staticDiagramIds.add(DIAGRAM_ID_EMPTY_DIAGRAM);
        staticDiagramIds.add(DIAGRAM_ID_ROLES);
        staticDiagramIds.add(DIAGRAM_ID_GOAL_OVERVIEW);
        staticDiagramIds.add(DIAGRAM_ID_SCENARIOS);
        staticDiagramIds.add(DIAGRAM_ID_ANALYSISOVERVIEW);
        staticDiagramIds.add(DIAGRAM_ID_SYSTEM_OVERVIEW);
        staticDiagramIds.add(DIAGRAM_ID_SYSTEM_SPECIFICATION);
        staticDiagramIds.add(DIAGRAM_ID_AGENT_ROLE_COUPLING);
        // Elements are Strings in a raw List, so callers have to cast each one.
        return staticDiagramIds;
    }
}
