/*
 * Holds one project model as forty-five numbered public fields (eighteen lists, ten nested
 * objects, six report flags, an autosave value and ten note strings) and pairs it with a nested
 * streamer that describes, reads, writes and checks those fields by number. A single static
 * streamer is shared by every instance. Its setup fills the allowed-type tables, builds a defaults
 * instance and finds a base-class streamer, and both the model's constructor and hashCode call
 * setup before relying on that state. Reading and writing walk field numbers handed out by the
 * stream and dispatch each number to one field, with 45 standing for base-class content. Field
 * number i indexes every parallel table (names, types, comments, allowed types, subtypes) and
 * every switch case, so all of them must keep the same order and count.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.Base;
import aos.apib.BaseList;
import aos.apib.EnumInfo;
import aos.apib.InStream;
import aos.apib.OutStream;
import aos.apib.StreamerSupport;
import aos.apib.Util;

import java.io.Serializable;

/**
 * Equality and hashing are handed to Util with this object as a Base, not computed field by field
 * here. The trailing numbers on the field declarations are the field numbers used by every
 * streamer table, switch case and default check below, so a field's position in that numbering
 * must not change without updating all of them together.
 */
public class PrometheusModelData implements Base, 
                                           Serializable
{
  /**
   * Created once when the class initializes, and its constructor registers it under the type name.
   * Every instance, every hashCode call and every getStreamer call uses this same object, so its
   * defaults instance and allowed tables are shared across all models.
   */
  public static final PrometheusModelDataStreamer streamer = new PrometheusModelDataStreamer();
  /**
   * Returns the static streamer, so code that asks through getStreamer and code that names the
   * field directly always reach the same object.
   */
  public StreamerSupport getStreamer() { return streamer; }
  public int hashCode()
  {
    // setup runs its body only once, guarded by setupDone, so calling it here is cheap after the
    // first time. It makes sure the allowed element streamers, the defaults instance and the
    // base-class streamers are in place before Util.hashCode walks this object.
    streamer.setup();
    return Util.hashCode(this);
  }
  public boolean equals(Object obj)
  {
    // A null argument fails the instanceof test and yields false. Any other Base, even one of a
    // different class, is passed on to Util.equals, which decides whether the two match.
    if ( !(obj instanceof Base)) return false;
    return Util.equals(this, (Base)obj);
  }
  /** Project meta data. */
  public ProjectData projectData; // 0
  /** All actions defined within the project. */
  public BaseList actions; // 1
  /** All agents defined within the project. */
  public BaseList agents; // 2
  /** All data defined within the project. */
  public BaseList data; // 3
  /** All data roles within the project. */
  public BaseList roles; // 4
  /** All goals defined within the project. */
  public BaseList goals; // 5
  /** All messages defined within the project. */
  public BaseList messages; // 6
  /** All percepts defined within the project. */
  public BaseList percepts; // 7
  /** All plans defined within the project. */
  public BaseList plans; // 8
  /** All capabilities defined within the project. */
  public BaseList capabilities; // 9
  /** All protocols defined within the project. */
  public BaseList protocols; // 10
  /** All distribution pairs defined within the project. */
  public BaseList messageDistributionPairs; // 11
  /** All scenarios defined within the project. */
  public BaseList scenarios; // 12
  /** All actors defined within the project. */
  public BaseList actors; // 13
  /** All steps defined within the project. */
  public BaseList steps; // 14
  /** All protocol distribution pairs defined within the project. */
  public BaseList protocolDistributionPairs; // 15
  /** All data connections defined within the project. */
  public BaseList dataConnections; // 16
  /** The data for the system overview diagram system. */
  public SystemOverviewDiagramData systemOverviewDiagramData; // 17
  /** The data for the roles diagram. */
  public RolesDiagramData rolesDiagramData; // 18
  /** The data for the analysisoverview diagram. */
  public AnalysisOverviewDiagramData analysisOverviewDiagramData; // 19
  /** Determines whether to include AnalysisOverViewDiagram in the HTML report or not */
  public boolean includeAnalysisOverViewDiagramInReport; // 20
  /** Determines whether to include GoalOverViewDiagram in the HTML report or not */
  public boolean includeGoalOverViewDiagramInReport; // 21
  /** Determines whether to include SystemOverViewDiagram in the HTML report or not */
  public boolean includeSystemOverViewDiagramInReport; // 22
  /** Determines whether to include RolesDiagram in the HTML report or not */
  public boolean includeRolesDiagramInReport; // 23
  /** Determines whether to include Dictionary in the HTML report or not */
  public boolean includeDictionaryInReport; // 24
  /** Determines whether to include CrossCheckInformation in the HTML report or not */
  public boolean includeCrossCheckInformationInReport; // 25
  /** The autosave timer value. */
  public int autosaveTimerValue; // 26
  /** AgentRoleCouplingDiagram notes */
  public String agentRoleCouplingDiagramNotes; // 27
  /** DataCouplingDiagram notes */
  public String dataCouplingDiagramNotes; // 28
  /** GoalOverviewDiagramNotes */
  public String goalOverviewDiagramNotes; // 29
  /** RolesDiagram Notes */
  public String rolesDiagramNotes; // 30
  /** ScenariosDiagram Notes */
  public String scenariosDiagramNotes; // 31
  /** AgentAquaintanceDiagram notes */
  public String agentAquaintanceDiagramNotes; // 32
  /** CapabilityOverviewDiagram Notes */
  public String capabilityOverviewDiagramNotes; // 33
  /** AnalysisOverviewDiagram Notes */
  public String actorsDiagramNotes; // 34
  /** SystemOverviewDiagram Notes */
  public String systemOverviewDiagramNotes; // 35
  /** AgentOverviewDiagram Notes */
  public String agentOverviewDiagramNotes; // 36
  /** A list of the notes for this diagram. */
  public BaseList notes; // 37
  /** The data for the scenarios diagram system. */
  public ScenariosDiagramData scenariosDiagramData; // 38
  /** The data for the goal overview diagram system. */
  public GoalOverviewDiagramData goalOverviewDiagramData; // 39
  /** The data for the Data Coupling diagram system. */
  public DataCouplingDiagramData dataCouplingDiagramData; // 40
  /** The data for the AgentRole Coupling diagram system. */
  public AgentRoleCouplingDiagramData agentRoleCouplingDiagramData; // 41
  /** The data for the agent overview diagram system. */
  public AgentOverviewDiagramData agentOverviewDiagramData; // 42
  /** The data for the capability overview diagram system. */
  public CapabilityOverviewDiagramData capabilityOverviewDiagramData; // 43
  /** All deleted entities per session (Code gen) */
  public BaseList deletedEntitiesForCodeGen; // 44
  /** Default constructor. */
  public PrometheusModelData()
  {
    // Runs setup before anything else. If setup's newInstance call ends up constructing a model
    // through this constructor, that nested setup call returns at once, because setupDone is set
    // before the defaults instance is built.
    streamer.setup();
    // This local shadows the static field but holds the same streamer, since getStreamer returns
    // the static one.
    StreamerSupport streamer = getStreamer();
    // While the streamer's initialized flag is false, the object keeps Java's defaults: null
    // lists, objects and notes, false report flags and an autosave value of 0. The streamer's init
    // can later give such an object its starting values through initFields, as it does for
    // defaults.
    if ( !streamer.initialized) return;
    // Initialize the fields.
    initFields();
  } // PrometheusModelData
  
  /**
   * Gives every field its starting value: a fresh nested object or a list from the streamer for
   * each reference field, true for each report flag, 15 for autosave and a labelled prefix text
   * for each note. It is package-private so the streamer's init can run it on defaults. Running it
   * on a populated model replaces each list and object with a new one, so anything held before is
   * dropped from the model.
   */
  void initFields()
  {
    // Create the fields.
    projectData = new ProjectData();
    // Each list field gets the result of its own newAggregate call, cast to BaseList. The element
    // type a list may hold is not set here; it comes from the allowed table that readField passes
    // along when filling the list.
    actions = (BaseList)streamer.newAggregate();
    agents = (BaseList)streamer.newAggregate();
    this.data = (BaseList)streamer.newAggregate();
    roles = (BaseList)streamer.newAggregate();
    goals = (BaseList)streamer.newAggregate();
    messages = (BaseList)streamer.newAggregate();
    percepts = (BaseList)streamer.newAggregate();
    plans = (BaseList)streamer.newAggregate();
    capabilities = (BaseList)streamer.newAggregate();
    protocols = (BaseList)streamer.newAggregate();
    messageDistributionPairs = (BaseList)streamer.newAggregate();
    scenarios = (BaseList)streamer.newAggregate();
    actors = (BaseList)streamer.newAggregate();
    steps = (BaseList)streamer.newAggregate();
    protocolDistributionPairs = (BaseList)streamer.newAggregate();
    dataConnections = (BaseList)streamer.newAggregate();
    // Each diagram object is a new instance per model. isDefault compares these fields by
    // reference, so a model holding its own copy is never treated as equal to the defaults
    // instance on these fields.
    systemOverviewDiagramData = new SystemOverviewDiagramData();
    rolesDiagramData = new RolesDiagramData();
    analysisOverviewDiagramData = new AnalysisOverviewDiagramData();
    // All six report flags start true, so a new model includes every section these flags cover
    // until one is switched off.
    includeAnalysisOverViewDiagramInReport = true;
    includeGoalOverViewDiagramInReport = true;
    includeSystemOverViewDiagramInReport = true;
    includeRolesDiagramInReport = true;
    includeDictionaryInReport = true;
    includeCrossCheckInformationInReport = true;
    // The autosave value starts at 15. write and isDefault compare against the defaults instance's
    // copy of this same starting value.
    autosaveTimerValue = 15;
    // Note strings start with a fixed label rather than empty text. isDefault compares each note
    // with equals against the defaults instance's text, so editing one of these labels changes
    // which stored notes count as unchanged.
    agentRoleCouplingDiagramNotes = "Notes for AgentRoleGroupingDiagram: ";
    dataCouplingDiagramNotes = "Notes for DataCouplingDiagram: ";
    goalOverviewDiagramNotes = "Notes for GoalOverviewDiagram: ";
    rolesDiagramNotes = "Notes for SystemRolesDiagram:  ";
    scenariosDiagramNotes = "Notes for ScenariosDiagram: ";
    agentAquaintanceDiagramNotes = "Notes for AgentAquaintanceDiagram: ";
    capabilityOverviewDiagramNotes = "Notes for CapabilityOverviewDiagram: ";
    actorsDiagramNotes = "Notes for AnalysisOverviewDiagram: ";
    systemOverviewDiagramNotes = "Notes for SystemOverviewDiagram: ";
    agentOverviewDiagramNotes = "Notes for AgentOverviewDiagram: ";
    // notes is a list of elements whose allowed streamer is Notes.streamer, unlike the ten plain
    // note strings just above it.
    notes = (BaseList)streamer.newAggregate();
    scenariosDiagramData = new ScenariosDiagramData();
    goalOverviewDiagramData = new GoalOverviewDiagramData();
    dataCouplingDiagramData = new DataCouplingDiagramData();
    agentRoleCouplingDiagramData = new AgentRoleCouplingDiagramData();
    agentOverviewDiagramData = new AgentOverviewDiagramData();
    capabilityOverviewDiagramData = new CapabilityOverviewDiagramData();
    // The last field starts as an empty list like the others; its allowed element streamer is
    // Entity.streamer.
    deletedEntitiesForCodeGen = (BaseList)streamer.newAggregate();
  } // initFields
  
  /**
   * Describes the model's fields to the aos.apib layer through parallel static tables indexed by
   * field number, and implements reading, writing, default checks and scans over them. It keeps
   * one defaults instance, built lazily by setup, which write, isDefault and getDefaultInstance
   * all rely on.
   */
  static class PrometheusModelDataStreamer extends StreamerSupport
  {
    /**
     * Null until setup runs. write, isDefault and init all dereference it, so setup must have run
     * before any of them is called, or they throw NullPointerException.
     */
    PrometheusModelData defaults = null;
    /**
     * Returns null if setup has not run yet.
     */
    public Base getDefaultInstance() { return defaults; } // getDefaultInstance
    /** The names of the fields. */
    private static final String fieldNames[] = { ":projectData", 
                                                 ":actions",
                                                 ":agents",
                                                 ":data",
                                                 ":roles",
                                                 ":goals",
                                                 ":messages",
                                                 ":percepts",
                                                 ":plans",
                                                 ":capabilities",
                                                 ":protocols",
                                                 ":messageDistributionPairs",
                                                 ":scenarios",
                                                 ":actors",
                                                 ":steps",
                                                 ":protocolDistributionPairs",
                                                 ":dataConnections",
                                                 ":systemOverviewDiagramData",
                                                 ":rolesDiagramData",
                                                 ":analysisOverviewDiagramData",
                                                 ":includeAnalysisOverViewDiagramInReport",
                                                 ":includeGoalOverViewDiagramInReport",
                                                 ":includeSystemOverViewDiagramInReport",
                                                 ":includeRolesDiagramInReport",
                                                 ":includeDictionaryInReport",
                                                 ":includeCrossCheckInformationInReport",
                                                 ":autosaveTimerValue",
                                                 ":agentRoleCouplingDiagramNotes",
                                                 ":dataCouplingDiagramNotes",
                                                 ":goalOverviewDiagramNotes",
                                                 ":rolesDiagramNotes",
                                                 ":scenariosDiagramNotes",
                                                 ":agentAquaintanceDiagramNotes",
                                                 ":capabilityOverviewDiagramNotes",
                                                 ":actorsDiagramNotes",
                                                 ":systemOverviewDiagramNotes",
                                                 ":agentOverviewDiagramNotes",
                                                 ":notes",
                                                 ":scenariosDiagramData",
                                                 ":goalOverviewDiagramData",
                                                 ":dataCouplingDiagramData",
                                                 ":agentRoleCouplingDiagramData",
                                                 ":agentOverviewDiagramData",
                                                 ":capabilityOverviewDiagramData",
                                                 ":deletedEntitiesForCodeGen" }; // fieldNames
    /**
     * Holds the same colon-prefixed names as fieldNames in the same order. Both tables need one
     * entry per field number, forty-five in all.
     */
    private static final String displayNames[] = { ":projectData", 
                                                   ":actions",
                                                   ":agents",
                                                   ":data",
                                                   ":roles",
                                                   ":goals",
                                                   ":messages",
                                                   ":percepts",
                                                   ":plans",
                                                   ":capabilities",
                                                   ":protocols",
                                                   ":messageDistributionPairs",
                                                   ":scenarios",
                                                   ":actors",
                                                   ":steps",
                                                   ":protocolDistributionPairs",
                                                   ":dataConnections",
                                                   ":systemOverviewDiagramData",
                                                   ":rolesDiagramData",
                                                   ":analysisOverviewDiagramData",
                                                   ":includeAnalysisOverViewDiagramInReport",
                                                   ":includeGoalOverViewDiagramInReport",
                                                   ":includeSystemOverViewDiagramInReport",
                                                   ":includeRolesDiagramInReport",
                                                   ":includeDictionaryInReport",
                                                   ":includeCrossCheckInformationInReport",
                                                   ":autosaveTimerValue",
                                                   ":agentRoleCouplingDiagramNotes",
                                                   ":dataCouplingDiagramNotes",
                                                   ":goalOverviewDiagramNotes",
                                                   ":rolesDiagramNotes",
                                                   ":scenariosDiagramNotes",
                                                   ":agentAquaintanceDiagramNotes",
                                                   ":capabilityOverviewDiagramNotes",
                                                   ":actorsDiagramNotes",
                                                   ":systemOverviewDiagramNotes",
                                                   ":agentOverviewDiagramNotes",
                                                   ":notes",
                                                   ":scenariosDiagramData",
                                                   ":goalOverviewDiagramData",
                                                   ":dataCouplingDiagramData",
                                                   ":agentRoleCouplingDiagramData",
                                                   ":agentOverviewDiagramData",
                                                   ":capabilityOverviewDiagramData",
                                                   ":deletedEntitiesForCodeGen" }; // displayNames
    /** The transient flags. */
    private static final boolean fieldTransient[] = new boolean[45]; // fieldTransient
    /** The static flags. */
    private static final boolean fieldStatic[] =    new boolean[45]; // fieldStatic
    /** The hidden flags. */
    private static final boolean fieldHidden[] =    new boolean[45]; // fieldHidden
    /** The types of the fields. */
    private static final int fieldTypes[] =               // fieldTypes
         { 9, // projectData : ProjectData
           10, // actions : Action
           10, // agents : Agent
           10, // data : Data
           10, // roles : Role
           10, // goals : Goal
           10, // messages : Message
           10, // percepts : Percept
           10, // plans : Plan
           10, // capabilities : Capability
           10, // protocols : Protocol
           10, // messageDistributionPairs : MessageDistributionPair
           10, // scenarios : Scenario
           10, // actors : Actor
           10, // steps : Step
           10, // protocolDistributionPairs : ProtocolDistributionPair
           10, // dataConnections : DataConnection
           9, // systemOverviewDiagramData : SystemOverviewDiagramData
           9, // rolesDiagramData : RolesDiagramData
           9, // analysisOverviewDiagramData : AnalysisOverviewDiagramData
           5, // includeAnalysisOverViewDiagramInReport : boolean
           5, // includeGoalOverViewDiagramInReport : boolean
           5, // includeSystemOverViewDiagramInReport : boolean
           5, // includeRolesDiagramInReport : boolean
           5, // includeDictionaryInReport : boolean
           5, // includeCrossCheckInformationInReport : boolean
           3, // autosaveTimerValue : int
           8, // agentRoleCouplingDiagramNotes : String
           8, // dataCouplingDiagramNotes : String
           8, // goalOverviewDiagramNotes : String
           8, // rolesDiagramNotes : String
           8, // scenariosDiagramNotes : String
           8, // agentAquaintanceDiagramNotes : String
           8, // capabilityOverviewDiagramNotes : String
           8, // actorsDiagramNotes : String
           8, // systemOverviewDiagramNotes : String
           8, // agentOverviewDiagramNotes : String
           10, // notes : Notes
           9, // scenariosDiagramData : ScenariosDiagramData
           9, // goalOverviewDiagramData : GoalOverviewDiagramData
           9, // dataCouplingDiagramData : DataCouplingDiagramData
           9, // agentRoleCouplingDiagramData : AgentRoleCouplingDiagramData
           9, // agentOverviewDiagramData : AgentOverviewDiagramData
           9, // capabilityOverviewDiagramData : CapabilityOverviewDiagramData
           10, // deletedEntitiesForCodeGen : Entity
         }; // fieldTypes
    /** The enumInfo objects. */
    private static final EnumInfo enumInfos[] = new EnumInfo[45];
    /** The comments. */
    private static final String comments[] =    // comments
        { "Project meta data.", // field number 0
          "All actions defined within the project.", // field number 1
          "All agents defined within the project.", // field number 2
          "All data defined within the project.", // field number 3
          "All data roles within the project.", // field number 4
          "All goals defined within the project.", // field number 5
          "All messages defined within the project.", // field number 6
          "All percepts defined within the project.", // field number 7
          "All plans defined within the project.", // field number 8
          "All capabilities defined within the project.", // field number 9
          "All protocols defined within the project.", // field number 10
          "All distribution pairs defined within the project.", // field number 11
          "All scenarios defined within the project.", // field number 12
          "All actors defined within the project.", // field number 13
          "All steps defined within the project.", // field number 14
          "All protocol distribution pairs defined within the project.", // field number 15
          "All data connections defined within the project.", // field number 16
          "The data for the system overview diagram system.", // field number 17
          "The data for the roles diagram.", // field number 18
          "The data for the analysisoverview diagram.", // field number 19
          "Determines whether to include AnalysisOverViewDiagram in the HTML report or not", // field number 20
          "Determines whether to include GoalOverViewDiagram in the HTML report or not", // field number 21
          "Determines whether to include GoalSystemViewDiagram in the HTML report or not", // field number 22
          "Determines whether to include RolesDiagram in the HTML report or not", // field number 23
          "Determines whether to include Dictionary in the HTML report or not", // field number 24
          "Determines whether to include CrossCheckInformation in the HTML report or not", // field number 25
          "Determines whether to include CrossCheckInformation in the HTML report or not", // field number 26
          "AgentRoleCouplingDiagram notes", // field number 27
          "DataCouplingDiagram notes", // field number 28
          "GoalOverviewDiagramNotes", // field number 29
          "RolesDiagram Notes", // field number 30
          "ScenariosDiagram Notes", // field number 31
          "AgentAquaintanceDiagram notes", // field number 32
          "CapabilityOverviewDiagram Notes", // field number 33
          "AnalysisOverviewDiagram Notes", // field number 34
          "SystemOverviewDiagram Notes", // field number 35
          "AgentOverviewDiagram Notes", // field number 36
          "A list of the notes for this diagram.", // field number 37
          "The data for the scenarios diagram system.", // field number 38
          "The data for the goal overview diagram system.", // field number 39
          "The data for the Data Coupling diagram system.", // field number 40
          "The data for the AgentRole Coupling diagram system.", // field number 41
          "The data for the AgentRole Coupling diagram system.", // field number 42
          "The data for the capability overview diagram system.", // field number 43
          "All deleted entities per session (Code gen)", // field number 44
         }; // comments
    /** The allowed types of the fields. */
    private static StreamerSupport allowedActions[] = { Action.streamer }; // allowedActions
    /**
     * Each allowed array holds the one element streamer for one list field. These static
     * initializers read the element classes' streamer fields when this class initializes, and
     * setup reads them again later.
     */
    private static StreamerSupport allowedAgents[] = { Agent.streamer }; // allowedAgents
    private static StreamerSupport allowedData[] = { Data.streamer }; // allowedData
    private static StreamerSupport allowedRoles[] = { Role.streamer }; // allowedRoles
    private static StreamerSupport allowedGoals[] = { Goal.streamer }; // allowedGoals
    private static StreamerSupport allowedMessages[] = { Message.streamer }; // allowedMessages
    private static StreamerSupport allowedPercepts[] = { Percept.streamer }; // allowedPercepts
    private static StreamerSupport allowedPlans[] = { Plan.streamer }; // allowedPlans
    private static StreamerSupport allowedCapabilities[] = { Capability.streamer }; // allowedCapabilities
    private static StreamerSupport allowedProtocols[] = { Protocol.streamer }; // allowedProtocols
    private static StreamerSupport allowedMessageDistributionPairs[] = { MessageDistributionPair.streamer }; // allowedMessageDistributionPairs
    private static StreamerSupport allowedScenarios[] = { Scenario.streamer }; // allowedScenarios
    private static StreamerSupport allowedActors[] = { Actor.streamer }; // allowedActors
    private static StreamerSupport allowedSteps[] = { Step.streamer }; // allowedSteps
    private static StreamerSupport allowedProtocolDistributionPairs[] = { ProtocolDistributionPair.streamer }; // allowedProtocolDistributionPairs
    private static StreamerSupport allowedDataConnections[] = { DataConnection.streamer }; // allowedDataConnections
    private static StreamerSupport allowedNotes[] = { Notes.streamer }; // allowedNotes
    private static StreamerSupport allowedDeletedEntitiesForCodeGen[] = { Entity.streamer }; // allowedDeletedEntitiesForCodeGen
    /**
     * Indexed by field number. List fields get their single-entry array, while object, flag,
     * number and note fields get null; readField passes that null to getObject for the
     * single-object fields. The rows are the same array objects as the allowed arrays above, so
     * setup's in-place writes to element 0 also appear here and through __allowed.
     */
    private static StreamerSupport allowed[][] =          // allowedTypes
        {
          null, // projectData
          allowedActions, // actions
          allowedAgents, // agents
          allowedData, // data
          allowedRoles, // roles
          allowedGoals, // goals
          allowedMessages, // messages
          allowedPercepts, // percepts
          allowedPlans, // plans
          allowedCapabilities, // capabilities
          allowedProtocols, // protocols
          allowedMessageDistributionPairs, // messageDistributionPairs
          allowedScenarios, // scenarios
          allowedActors, // actors
          allowedSteps, // steps
          allowedProtocolDistributionPairs, // protocolDistributionPairs
          allowedDataConnections, // dataConnections
          null, // systemOverviewDiagramData
          null, // rolesDiagramData
          null, // analysisOverviewDiagramData
          null, // includeAnalysisOverViewDiagramInReport
          null, // includeGoalOverViewDiagramInReport
          null, // includeSystemOverViewDiagramInReport
          null, // includeRolesDiagramInReport
          null, // includeDictionaryInReport
          null, // includeCrossCheckInformationInReport
          null, // autosaveTimerValue
          null, // agentRoleCouplingDiagramNotes
          null, // dataCouplingDiagramNotes
          null, // goalOverviewDiagramNotes
          null, // rolesDiagramNotes
          null, // scenariosDiagramNotes
          null, // agentAquaintanceDiagramNotes
          null, // capabilityOverviewDiagramNotes
          null, // actorsDiagramNotes
          null, // systemOverviewDiagramNotes
          null, // agentOverviewDiagramNotes
          allowedNotes, // notes
          null, // scenariosDiagramData
          null, // goalOverviewDiagramData
          null, // dataCouplingDiagramData
          null, // agentRoleCouplingDiagramData
          null, // agentOverviewDiagramData
          null, // capabilityOverviewDiagramData
          allowedDeletedEntitiesForCodeGen, // deletedEntitiesForCodeGen
        }; // allowedTypes
    /** The subtypes of the object fields. */
    private String subtypes[] =           // subTypes
      {
        "ProjectData", // field number 0
        null, // actions
        null, // agents
        null, // data
        null, // roles
        null, // goals
        null, // messages
        null, // percepts
        null, // plans
        null, // capabilities
        null, // protocols
        null, // messageDistributionPairs
        null, // scenarios
        null, // actors
        null, // steps
        null, // protocolDistributionPairs
        null, // dataConnections
        "SystemOverviewDiagramData", // field number 17
        "RolesDiagramData", // field number 18
        "AnalysisOverviewDiagramData", // field number 19
        null, // includeAnalysisOverViewDiagramInReport
        null, // includeGoalOverViewDiagramInReport
        null, // includeSystemOverViewDiagramInReport
        null, // includeRolesDiagramInReport
        null, // includeDictionaryInReport
        null, // includeCrossCheckInformationInReport
        null, // autosaveTimerValue
        null, // agentRoleCouplingDiagramNotes
        null, // dataCouplingDiagramNotes
        null, // goalOverviewDiagramNotes
        null, // rolesDiagramNotes
        null, // scenariosDiagramNotes
        null, // agentAquaintanceDiagramNotes
        null, // capabilityOverviewDiagramNotes
        null, // actorsDiagramNotes
        null, // systemOverviewDiagramNotes
        null, // agentOverviewDiagramNotes
        null, // notes
        "ScenariosDiagramData", // field number 38
        "GoalOverviewDiagramData", // field number 39
        "DataCouplingDiagramData", // field number 40
        "AgentRoleCouplingDiagramData", // field number 41
        "AgentOverviewDiagramData", // field number 42
        "CapabilityOverviewDiagramData", // field number 43
        null, // deletedEntitiesForCodeGen
      };
    /**
     * Set true at the start of setup so its body runs only once for this streamer.
     */
    private boolean setupDone = false;
    /**
     * Constructor.
     */
    public PrometheusModelDataStreamer()
    {
      // Publishes the static tables to the inherited fields the stream layer reads, then registers
      // this streamer under the type name. Nothing here builds defaults or touches other classes'
      // streamers; that is left to setup.
      __type = "PrometheusModelData";
      __icon = null;
      __comment = "The project data model.";
      // The length of this table becomes nfields in readField's base-class rebasing, while 45 is
      // written literally in the switches of readField and write. Both must stay in agreement
      // whenever a field is added or removed.
      __field_names = fieldNames;
      __display_names = displayNames;
      __field_types = fieldTypes;
      __field_static = fieldStatic;
      __field_hidden = fieldHidden;
      __field_transient = fieldTransient;
      // subtypes is an instance array, unlike the other tables. It names the class for each
      // single-object field and holds null for lists, flags, numbers and notes.
      __field_subtypes = subtypes;
      __field_comments = comments;
      __enuminfos = enumInfos;
      // This is the same array object as allowed, so setup's later updates to the element arrays
      // can be seen through it.
      __allowed = allowed;
      // Registration comes last, after every table is assigned, so the streamer is fully described
      // by the time it is registered under the name.
      register(__type, this);
    } // constructor
    /**
     * Completes the streamer lazily. It re-reads the allowed element streamers, builds the
     * defaults instance, and records the streamed class and the base-class streamers. It is called
     * from the model's constructor and hashCode and from init.
     */
    protected void setup()
    {
      if (setupDone) return;
      // Set before any of the work below, so a nested setup call made while defaults is being
      // built returns at once instead of repeating the work or recursing.
      setupDone = true;
      // Writes into element 0 in place rather than replacing the arrays, because allowed and
      // __allowed hold these exact array objects. A static field read during a cycle of Java class
      // initializations can still be null, and reading it again here picks up the value it holds
      // now.
      allowedActions[0] = Action.streamer;
      allowedAgents[0] = Agent.streamer;
      allowedData[0] = Data.streamer;
      allowedRoles[0] = Role.streamer;
      allowedGoals[0] = Goal.streamer;
      allowedMessages[0] = Message.streamer;
      allowedPercepts[0] = Percept.streamer;
      allowedPlans[0] = Plan.streamer;
      allowedCapabilities[0] = Capability.streamer;
      allowedProtocols[0] = Protocol.streamer;
      allowedMessageDistributionPairs[0] = MessageDistributionPair.streamer;
      allowedScenarios[0] = Scenario.streamer;
      allowedActors[0] = Actor.streamer;
      allowedSteps[0] = Step.streamer;
      allowedProtocolDistributionPairs[0] = ProtocolDistributionPair.streamer;
      allowedDataConnections[0] = DataConnection.streamer;
      allowedNotes[0] = Notes.streamer;
      allowedDeletedEntitiesForCodeGen[0] = Entity.streamer;
      
      // newInstance is inherited, and the cast assumes it yields a PrometheusModelData. Whether
      // defaults gets populated fields depends on the initialized flag the constructor checks;
      // init fills them in afterwards either way.
      defaults = (PrometheusModelData)newInstance();
      
      // Records PrometheusModelData as the class this streamer handles. The base-class streamer
      // lookup that follows uses the same class.
      setStreamedType(defaults.getClass());
      // Base class streamer.
      baseclasses = findBaseStreamer(defaults.getClass());
    } // setup
    /**
     * Runs setup first, because defaults is created there, then gives defaults its starting
     * values. This also covers a defaults instance that was built while initialized was false.
     * Calling init again resets the lists and objects in defaults to new ones.
     */
    protected void init()
    {
      setup();
      defaults.initFields();
    } // init
    /**
     * Reports that this streamer stands for a real type with fields.
     */
    public boolean isDummy() { return false; }
    /**
     * Makes a fresh model through the public constructor, so each call also goes through setup and
     * the initialized check.
     */
    public Base new_instance() { return new PrometheusModelData(); }
    /**
     * Returns an array of n null slots; no model objects are created.
     */
    public Base[] new_array(int n)
    {
      return new PrometheusModelData[n];
    } // new_array
    /**
     * Reads fields in whatever order the stream offers, starting from -1. Returns true when
     * nextField signals the end with a negative number, and false as soon as one field fails. In
     * that case, fields read before the failure stay assigned on obj.
     */
    public boolean read(InStream in, Base obj)
    {
      int next = -1;
      while (true)
      {
        // The previous field number is passed back, along with this streamer, so the stream can
        // move on from it.
        next = in.nextField(next, this);
        if (next < 0) return true;
        // A failed field stops the loop at once, and nothing already stored on obj is undone.
        if ( !readField(in, obj, next)) return false;
      }
    } // read
    /**
     * Stores the one field numbered next into obj. Numbers 0 to 44 map to this class's fields, 45
     * reads the base-class block, and higher numbers are rebased and sent to the base-class
     * streamer.
     */
    public boolean readField(InStream in, Base obj, int next)
    {
      // Field numbers past our own belong to the base class.
      int nfields = __field_names.length;
      // With 45 field names, number 46 becomes base field 0 and 50 becomes base field 4. The extra
      // minus one skips number 45, which stands for the base-class block itself.
      if ( next > nfields) return getBaseClassStreamer().readField(in, obj, next-nfields-1);
      // The cast comes after the base-class branch, so rebased numbers do not need obj to be cast
      // here.
      PrometheusModelData my = (PrometheusModelData)obj;
      switch (next)
      {
        case ( 0 ): // projectData
          // Single-object fields call getObject with this field's allowed entry, which is null,
          // and the result replaces whatever object the field held.
          my.projectData = (ProjectData)in.getObject(__allowed[0]);
          break;
        case ( 1 ): // actions
          // List fields pass the current list and the field's single allowed element streamer to
          // getAggregate, and the field is set to whatever it returns.
          my.actions = (BaseList)in.getAggregate(my.actions, __allowed[1]);
          break;
        case ( 2 ): // agents
          my.agents = (BaseList)in.getAggregate(my.agents, __allowed[2]);
          break;
        case ( 3 ): // data
          my.data = (BaseList)in.getAggregate(my.data, __allowed[3]);
          break;
        case ( 4 ): // roles
          my.roles = (BaseList)in.getAggregate(my.roles, __allowed[4]);
          break;
        case ( 5 ): // goals
          my.goals = (BaseList)in.getAggregate(my.goals, __allowed[5]);
          break;
        case ( 6 ): // messages
          my.messages = (BaseList)in.getAggregate(my.messages, __allowed[6]);
          break;
        case ( 7 ): // percepts
          my.percepts = (BaseList)in.getAggregate(my.percepts, __allowed[7]);
          break;
        case ( 8 ): // plans
          my.plans = (BaseList)in.getAggregate(my.plans, __allowed[8]);
          break;
        case ( 9 ): // capabilities
          my.capabilities = (BaseList)in.getAggregate(my.capabilities, __allowed[9]);
          break;
        case ( 10 ): // protocols
          my.protocols = (BaseList)in.getAggregate(my.protocols, __allowed[10]);
          break;
        case ( 11 ): // messageDistributionPairs
          my.messageDistributionPairs = (BaseList)in.getAggregate(my.messageDistributionPairs, __allowed[11]);
          break;
        case ( 12 ): // scenarios
          my.scenarios = (BaseList)in.getAggregate(my.scenarios, __allowed[12]);
          break;
        case ( 13 ): // actors
          my.actors = (BaseList)in.getAggregate(my.actors, __allowed[13]);
          break;
        case ( 14 ): // steps
          my.steps = (BaseList)in.getAggregate(my.steps, __allowed[14]);
          break;
        case ( 15 ): // protocolDistributionPairs
          my.protocolDistributionPairs = (BaseList)in.getAggregate(my.protocolDistributionPairs, __allowed[15]);
          break;
        case ( 16 ): // dataConnections
          my.dataConnections = (BaseList)in.getAggregate(my.dataConnections, __allowed[16]);
          break;
        case ( 17 ): // systemOverviewDiagramData
          my.systemOverviewDiagramData = (SystemOverviewDiagramData)in.getObject(__allowed[17]);
          break;
        case ( 18 ): // rolesDiagramData
          my.rolesDiagramData = (RolesDiagramData)in.getObject(__allowed[18]);
          break;
        case ( 19 ): // analysisOverviewDiagramData
          my.analysisOverviewDiagramData = (AnalysisOverviewDiagramData)in.getObject(__allowed[19]);
          break;
        case ( 20 ): // includeAnalysisOverViewDiagramInReport
          // Flags, the autosave value and the notes are read as plain values, with no allowed-type
          // table involved.
          my.includeAnalysisOverViewDiagramInReport = in.getBool();
          break;
        case ( 21 ): // includeGoalOverViewDiagramInReport
          my.includeGoalOverViewDiagramInReport = in.getBool();
          break;
        case ( 22 ): // includeSystemOverViewDiagramInReport
          my.includeSystemOverViewDiagramInReport = in.getBool();
          break;
        case ( 23 ): // includeRolesDiagramInReport
          my.includeRolesDiagramInReport = in.getBool();
          break;
        case ( 24 ): // includeDictionaryInReport
          my.includeDictionaryInReport = in.getBool();
          break;
        case ( 25 ): // includeCrossCheckInformationInReport
          my.includeCrossCheckInformationInReport = in.getBool();
          break;
        case ( 26 ): // autosaveTimerValue
          my.autosaveTimerValue = in.getInt();
          break;
        case ( 27 ): // agentRoleCouplingDiagramNotes
          // Every note string is read with the same false argument to getString.
          my.agentRoleCouplingDiagramNotes = in.getString( false);
          break;
        case ( 28 ): // dataCouplingDiagramNotes
          my.dataCouplingDiagramNotes = in.getString( false);
          break;
        case ( 29 ): // goalOverviewDiagramNotes
          my.goalOverviewDiagramNotes = in.getString( false);
          break;
        case ( 30 ): // rolesDiagramNotes
          my.rolesDiagramNotes = in.getString( false);
          break;
        case ( 31 ): // scenariosDiagramNotes
          my.scenariosDiagramNotes = in.getString( false);
          break;
        case ( 32 ): // agentAquaintanceDiagramNotes
          my.agentAquaintanceDiagramNotes = in.getString( false);
          break;
        case ( 33 ): // capabilityOverviewDiagramNotes
          my.capabilityOverviewDiagramNotes = in.getString( false);
          break;
        case ( 34 ): // actorsDiagramNotes
          my.actorsDiagramNotes = in.getString( false);
          break;
        case ( 35 ): // systemOverviewDiagramNotes
          my.systemOverviewDiagramNotes = in.getString( false);
          break;
        case ( 36 ): // agentOverviewDiagramNotes
          my.agentOverviewDiagramNotes = in.getString( false);
          break;
        case ( 37 ): // notes
          // notes goes through the list path with its own allowed streamer, unlike the plain note
          // strings above it.
          my.notes = (BaseList)in.getAggregate(my.notes, __allowed[37]);
          break;
        case ( 38 ): // scenariosDiagramData
          my.scenariosDiagramData = (ScenariosDiagramData)in.getObject(__allowed[38]);
          break;
        case ( 39 ): // goalOverviewDiagramData
          my.goalOverviewDiagramData = (GoalOverviewDiagramData)in.getObject(__allowed[39]);
          break;
        case ( 40 ): // dataCouplingDiagramData
          my.dataCouplingDiagramData = (DataCouplingDiagramData)in.getObject(__allowed[40]);
          break;
        case ( 41 ): // agentRoleCouplingDiagramData
          my.agentRoleCouplingDiagramData = (AgentRoleCouplingDiagramData)in.getObject(__allowed[41]);
          break;
        case ( 42 ): // agentOverviewDiagramData
          my.agentOverviewDiagramData = (AgentOverviewDiagramData)in.getObject(__allowed[42]);
          break;
        case ( 43 ): // capabilityOverviewDiagramData
          my.capabilityOverviewDiagramData = (CapabilityOverviewDiagramData)in.getObject(__allowed[43]);
          break;
        case ( 44 ): // deletedEntitiesForCodeGen
          my.deletedEntitiesForCodeGen = (BaseList)in.getAggregate(my.deletedEntitiesForCodeGen, __allowed[44]);
          break;
          
        // Base classes.
        case ( 45 ):
          // Number 45 hands the whole object to readBaseClasses with a start index of 0.
          in.readBaseClasses(obj, this, 0);
          break;
        default:
          // Every number from 0 to 45 has its own case, and larger numbers returned earlier, so
          // only a negative number can reach this error.
          if ( !(next >= 0 && next <= 45))
          {
            in.error("Reader for PrometheusModelData: illegal field number:" + next);
            return false;
          }
      } // switch
      // Reached for every handled field, including the base-class block.
      return true;
    } // readField
    /**
     * Writes fields in the order the stream chooses, mirroring read: nextField from -1 until it
     * returns a negative number. Each put call gets the model's value, the field number, the
     * matching value from defaults and this streamer, so setup must have run first. Unlike
     * readField, numbers above 45 are not rebased here; they fall through to the error branch.
     */
    public boolean write(OutStream out, Base obj)
    {
      PrometheusModelData my = (PrometheusModelData)obj;
      int next = -1;
      while (true)
      {
        next = out.nextField(next, this);
        if (next < 0) return true;
        switch (next)
        {
          case ( 0 ): // projectData
            // Single objects use putObject, lists putAggregate, flags putBool, the autosave value
            // putInt and notes putString. Each call follows the same four-argument pattern, with
            // the defaults instance's field in third place.
            out.putObject(my.projectData, next, defaults.projectData, this);
            break;
          case ( 1 ): // actions
            out.putAggregate(my.actions, next, defaults.actions, this);
            break;
          case ( 2 ): // agents
            out.putAggregate(my.agents, next, defaults.agents, this);
            break;
          case ( 3 ): // data
            out.putAggregate(my.data, next, defaults.data, this);
            break;
          case ( 4 ): // roles
            out.putAggregate(my.roles, next, defaults.roles, this);
            break;
          case ( 5 ): // goals
            out.putAggregate(my.goals, next, defaults.goals, this);
            break;
          case ( 6 ): // messages
            out.putAggregate(my.messages, next, defaults.messages, this);
            break;
          case ( 7 ): // percepts
            out.putAggregate(my.percepts, next, defaults.percepts, this);
            break;
          case ( 8 ): // plans
            out.putAggregate(my.plans, next, defaults.plans, this);
            break;
          case ( 9 ): // capabilities
            out.putAggregate(my.capabilities, next, defaults.capabilities, this);
            break;
          case ( 10 ): // protocols
            out.putAggregate(my.protocols, next, defaults.protocols, this);
            break;
          case ( 11 ): // messageDistributionPairs
            out.putAggregate(my.messageDistributionPairs, next, defaults.messageDistributionPairs, this);
            break;
          case ( 12 ): // scenarios
            out.putAggregate(my.scenarios, next, defaults.scenarios, this);
            break;
          case ( 13 ): // actors
            out.putAggregate(my.actors, next, defaults.actors, this);
            break;
          case ( 14 ): // steps
            out.putAggregate(my.steps, next, defaults.steps, this);
            break;
          case ( 15 ): // protocolDistributionPairs
            out.putAggregate(my.protocolDistributionPairs, next, defaults.protocolDistributionPairs, this);
            break;
          case ( 16 ): // dataConnections
            out.putAggregate(my.dataConnections, next, defaults.dataConnections, this);
            break;
          case ( 17 ): // systemOverviewDiagramData
            out.putObject(my.systemOverviewDiagramData, next, defaults.systemOverviewDiagramData, this);
            break;
          case ( 18 ): // rolesDiagramData
            out.putObject(my.rolesDiagramData, next, defaults.rolesDiagramData, this);
            break;
          case ( 19 ): // analysisOverviewDiagramData
            out.putObject(my.analysisOverviewDiagramData, next, defaults.analysisOverviewDiagramData, this);
            break;
          case ( 20 ): // includeAnalysisOverViewDiagramInReport
            out.putBool(my.includeAnalysisOverViewDiagramInReport, next, defaults.includeAnalysisOverViewDiagramInReport, this);
            break;
          case ( 21 ): // includeGoalOverViewDiagramInReport
            out.putBool(my.includeGoalOverViewDiagramInReport, next, defaults.includeGoalOverViewDiagramInReport, this);
            break;
          case ( 22 ): // includeSystemOverViewDiagramInReport
            out.putBool(my.includeSystemOverViewDiagramInReport, next, defaults.includeSystemOverViewDiagramInReport, this);
            break;
          case ( 23 ): // includeRolesDiagramInReport
            out.putBool(my.includeRolesDiagramInReport, next, defaults.includeRolesDiagramInReport, this);
            break;
          case ( 24 ): // includeDictionaryInReport
            out.putBool(my.includeDictionaryInReport, next, defaults.includeDictionaryInReport, this);
            break;
          case ( 25 ): // includeCrossCheckInformationInReport
            out.putBool(my.includeCrossCheckInformationInReport, next, defaults.includeCrossCheckInformationInReport, this);
            break;
          case ( 26 ): // autosaveTimerValue
            out.putInt(my.autosaveTimerValue, next, defaults.autosaveTimerValue, this);
            break;
          case ( 27 ): // agentRoleCouplingDiagramNotes
            out.putString(my.agentRoleCouplingDiagramNotes, next, defaults.agentRoleCouplingDiagramNotes, this);
            break;
          case ( 28 ): // dataCouplingDiagramNotes
            out.putString(my.dataCouplingDiagramNotes, next, defaults.dataCouplingDiagramNotes, this);
            break;
          case ( 29 ): // goalOverviewDiagramNotes
            out.putString(my.goalOverviewDiagramNotes, next, defaults.goalOverviewDiagramNotes, this);
            break;
          case ( 30 ): // rolesDiagramNotes
            out.putString(my.rolesDiagramNotes, next, defaults.rolesDiagramNotes, this);
            break;
          case ( 31 ): // scenariosDiagramNotes
            out.putString(my.scenariosDiagramNotes, next, defaults.scenariosDiagramNotes, this);
            break;
          case ( 32 ): // agentAquaintanceDiagramNotes
            out.putString(my.agentAquaintanceDiagramNotes, next, defaults.agentAquaintanceDiagramNotes, this);
            break;
          case ( 33 ): // capabilityOverviewDiagramNotes
            out.putString(my.capabilityOverviewDiagramNotes, next, defaults.capabilityOverviewDiagramNotes, this);
            break;
          case ( 34 ): // actorsDiagramNotes
            out.putString(my.actorsDiagramNotes, next, defaults.actorsDiagramNotes, this);
            break;
          case ( 35 ): // systemOverviewDiagramNotes
            out.putString(my.systemOverviewDiagramNotes, next, defaults.systemOverviewDiagramNotes, this);
            break;
          case ( 36 ): // agentOverviewDiagramNotes
            out.putString(my.agentOverviewDiagramNotes, next, defaults.agentOverviewDiagramNotes, this);
            break;
          case ( 37 ): // notes
            out.putAggregate(my.notes, next, defaults.notes, this);
            break;
          case ( 38 ): // scenariosDiagramData
            out.putObject(my.scenariosDiagramData, next, defaults.scenariosDiagramData, this);
            break;
          case ( 39 ): // goalOverviewDiagramData
            out.putObject(my.goalOverviewDiagramData, next, defaults.goalOverviewDiagramData, this);
            break;
          case ( 40 ): // dataCouplingDiagramData
            out.putObject(my.dataCouplingDiagramData, next, defaults.dataCouplingDiagramData, this);
            break;
          case ( 41 ): // agentRoleCouplingDiagramData
            out.putObject(my.agentRoleCouplingDiagramData, next, defaults.agentRoleCouplingDiagramData, this);
            break;
          case ( 42 ): // agentOverviewDiagramData
            out.putObject(my.agentOverviewDiagramData, next, defaults.agentOverviewDiagramData, this);
            break;
          case ( 43 ): // capabilityOverviewDiagramData
            out.putObject(my.capabilityOverviewDiagramData, next, defaults.capabilityOverviewDiagramData, this);
            break;
          case ( 44 ): // deletedEntitiesForCodeGen
            out.putAggregate(my.deletedEntitiesForCodeGen, next, defaults.deletedEntitiesForCodeGen, this);
            break;
            
          // Base classes.
          case ( 45 ):
            // Base-class content is written as one block under number 45.
            out.writeBaseClasses(obj, this);
            break;
          default:
            // Here both negative numbers and numbers above 45 fail and return false, and fields
            // already written in this loop are not taken back.
            if ( !(next >= 0 && next <= 45))
            {
              out.error("Writer for PrometheusModelData: illegal field number:" + next);
              return false;
            }
        } // switch
      } // while
    } // write
    /**
     * Reports whether obj matches defaults field by field, returning false at the first difference
     * and consulting a base-class streamer last. Single objects must be the very same instance.
     * Lists count as default only when they are the same list or both empty. Strings must be null
     * together or equal in text, and primitives equal in value. It reads defaults, so setup must
     * have run.
     */
    public boolean isDefault(Base obj)
    {
      PrometheusModelData my = (PrometheusModelData)obj;
      // A model whose initFields ran owns a new ProjectData rather than the one in defaults.
      // Unless projectData was set to that exact object, this check returns false whatever the
      // contents are.
      if ( my.projectData != defaults.projectData)  return false;
      // A list passes when it is the same list or both lists are non-null and empty. A model with
      // an empty actions list passes, one holding three actions fails at the size check, and a
      // null list fails unless the defaults list is that same null.
      if ( my.actions != defaults.actions) 
      {
        if ( my.actions == null) return false;
        if ( defaults.actions == null) return false;
        if ( my.actions.getSize() != 0) return false;
        if ( defaults.actions.getSize() != 0) return false;
      }
      if ( my.agents != defaults.agents) 
      {
        if ( my.agents == null) return false;
        if ( defaults.agents == null) return false;
        if ( my.agents.getSize() != 0) return false;
        if ( defaults.agents.getSize() != 0) return false;
      }
      if ( my.data != defaults.data) 
      {
        if ( my.data == null) return false;
        if ( defaults.data == null) return false;
        if ( my.data.getSize() != 0) return false;
        if ( defaults.data.getSize() != 0) return false;
      }
      if ( my.roles != defaults.roles) 
      {
        if ( my.roles == null) return false;
        if ( defaults.roles == null) return false;
        if ( my.roles.getSize() != 0) return false;
        if ( defaults.roles.getSize() != 0) return false;
      }
      if ( my.goals != defaults.goals) 
      {
        if ( my.goals == null) return false;
        if ( defaults.goals == null) return false;
        if ( my.goals.getSize() != 0) return false;
        if ( defaults.goals.getSize() != 0) return false;
      }
      if ( my.messages != defaults.messages) 
      {
        if ( my.messages == null) return false;
        if ( defaults.messages == null) return false;
        if ( my.messages.getSize() != 0) return false;
        if ( defaults.messages.getSize() != 0) return false;
      }
      if ( my.percepts != defaults.percepts) 
      {
        if ( my.percepts == null) return false;
        if ( defaults.percepts == null) return false;
        if ( my.percepts.getSize() != 0) return false;
        if ( defaults.percepts.getSize() != 0) return false;
      }
      if ( my.plans != defaults.plans) 
      {
        if ( my.plans == null) return false;
        if ( defaults.plans == null) return false;
        if ( my.plans.getSize() != 0) return false;
        if ( defaults.plans.getSize() != 0) return false;
      }
      if ( my.capabilities != defaults.capabilities) 
      {
        if ( my.capabilities == null) return false;
        if ( defaults.capabilities == null) return false;
        if ( my.capabilities.getSize() != 0) return false;
        if ( defaults.capabilities.getSize() != 0) return false;
      }
      if ( my.protocols != defaults.protocols) 
      {
        if ( my.protocols == null) return false;
        if ( defaults.protocols == null) return false;
        if ( my.protocols.getSize() != 0) return false;
        if ( defaults.protocols.getSize() != 0) return false;
      }
      if ( my.messageDistributionPairs != defaults.messageDistributionPairs) 
      {
        if ( my.messageDistributionPairs == null) return false;
        if ( defaults.messageDistributionPairs == null) return false;
        if ( my.messageDistributionPairs.getSize() != 0) return false;
        if ( defaults.messageDistributionPairs.getSize() != 0) return false;
      }
      if ( my.scenarios != defaults.scenarios) 
      {
        if ( my.scenarios == null) return false;
        if ( defaults.scenarios == null) return false;
        if ( my.scenarios.getSize() != 0) return false;
        if ( defaults.scenarios.getSize() != 0) return false;
      }
      if ( my.actors != defaults.actors) 
      {
        if ( my.actors == null) return false;
        if ( defaults.actors == null) return false;
        if ( my.actors.getSize() != 0) return false;
        if ( defaults.actors.getSize() != 0) return false;
      }
      if ( my.steps != defaults.steps) 
      {
        if ( my.steps == null) return false;
        if ( defaults.steps == null) return false;
        if ( my.steps.getSize() != 0) return false;
        if ( defaults.steps.getSize() != 0) return false;
      }
      if ( my.protocolDistributionPairs != defaults.protocolDistributionPairs) 
      {
        if ( my.protocolDistributionPairs == null) return false;
        if ( defaults.protocolDistributionPairs == null) return false;
        if ( my.protocolDistributionPairs.getSize() != 0) return false;
        if ( defaults.protocolDistributionPairs.getSize() != 0) return false;
      }
      if ( my.dataConnections != defaults.dataConnections) 
      {
        if ( my.dataConnections == null) return false;
        if ( defaults.dataConnections == null) return false;
        if ( my.dataConnections.getSize() != 0) return false;
        if ( defaults.dataConnections.getSize() != 0) return false;
      }
      // The diagram objects, like projectData, are checked by reference only.
      if ( my.systemOverviewDiagramData != defaults.systemOverviewDiagramData)  return false;
      if ( my.rolesDiagramData != defaults.rolesDiagramData)  return false;
      if ( my.analysisOverviewDiagramData != defaults.analysisOverviewDiagramData)  return false;
      // Flags and the autosave value compare by value, so changing autosave from 15 to 10 makes
      // the model non-default.
      if ( my.includeAnalysisOverViewDiagramInReport != defaults.includeAnalysisOverViewDiagramInReport)  return false;
      if ( my.includeGoalOverViewDiagramInReport != defaults.includeGoalOverViewDiagramInReport)  return false;
      if ( my.includeSystemOverViewDiagramInReport != defaults.includeSystemOverViewDiagramInReport)  return false;
      if ( my.includeRolesDiagramInReport != defaults.includeRolesDiagramInReport)  return false;
      if ( my.includeDictionaryInReport != defaults.includeDictionaryInReport)  return false;
      if ( my.includeCrossCheckInformationInReport != defaults.includeCrossCheckInformationInReport)  return false;
      if ( my.autosaveTimerValue != defaults.autosaveTimerValue)  return false;
      // Strings pass when both are null, share a reference or hold equal text. A note edited away
      // from its starting label fails, while one set back to the exact same text passes.
      if ( my.agentRoleCouplingDiagramNotes != defaults.agentRoleCouplingDiagramNotes) 
      {
        if ( my.agentRoleCouplingDiagramNotes == null) return false;
        if ( defaults.agentRoleCouplingDiagramNotes == null) return false;
        if ( !my.agentRoleCouplingDiagramNotes.equals( defaults.agentRoleCouplingDiagramNotes)) return false;
      }
      if ( my.dataCouplingDiagramNotes != defaults.dataCouplingDiagramNotes) 
      {
        if ( my.dataCouplingDiagramNotes == null) return false;
        if ( defaults.dataCouplingDiagramNotes == null) return false;
        if ( !my.dataCouplingDiagramNotes.equals( defaults.dataCouplingDiagramNotes)) return false;
      }
      if ( my.goalOverviewDiagramNotes != defaults.goalOverviewDiagramNotes) 
      {
        if ( my.goalOverviewDiagramNotes == null) return false;
        if ( defaults.goalOverviewDiagramNotes == null) return false;
        if ( !my.goalOverviewDiagramNotes.equals( defaults.goalOverviewDiagramNotes)) return false;
      }
      if ( my.rolesDiagramNotes != defaults.rolesDiagramNotes) 
      {
        if ( my.rolesDiagramNotes == null) return false;
        if ( defaults.rolesDiagramNotes == null) return false;
        if ( !my.rolesDiagramNotes.equals( defaults.rolesDiagramNotes)) return false;
      }
      if ( my.scenariosDiagramNotes != defaults.scenariosDiagramNotes) 
      {
        if ( my.scenariosDiagramNotes == null) return false;
        if ( defaults.scenariosDiagramNotes == null) return false;
        if ( !my.scenariosDiagramNotes.equals( defaults.scenariosDiagramNotes)) return false;
      }
      if ( my.agentAquaintanceDiagramNotes != defaults.agentAquaintanceDiagramNotes) 
      {
        if ( my.agentAquaintanceDiagramNotes == null) return false;
        if ( defaults.agentAquaintanceDiagramNotes == null) return false;
        if ( !my.agentAquaintanceDiagramNotes.equals( defaults.agentAquaintanceDiagramNotes)) return false;
      }
      if ( my.capabilityOverviewDiagramNotes != defaults.capabilityOverviewDiagramNotes) 
      {
        if ( my.capabilityOverviewDiagramNotes == null) return false;
        if ( defaults.capabilityOverviewDiagramNotes == null) return false;
        if ( !my.capabilityOverviewDiagramNotes.equals( defaults.capabilityOverviewDiagramNotes)) return false;
      }
      if ( my.actorsDiagramNotes != defaults.actorsDiagramNotes) 
      {
        if ( my.actorsDiagramNotes == null) return false;
        if ( defaults.actorsDiagramNotes == null) return false;
        if ( !my.actorsDiagramNotes.equals( defaults.actorsDiagramNotes)) return false;
      }
      if ( my.systemOverviewDiagramNotes != defaults.systemOverviewDiagramNotes) 
      {
        if ( my.systemOverviewDiagramNotes == null) return false;
        if ( defaults.systemOverviewDiagramNotes == null) return false;
        if ( !my.systemOverviewDiagramNotes.equals( defaults.systemOverviewDiagramNotes)) return false;
      }
      if ( my.agentOverviewDiagramNotes != defaults.agentOverviewDiagramNotes) 
      {
        if ( my.agentOverviewDiagramNotes == null) return false;
        if ( defaults.agentOverviewDiagramNotes == null) return false;
        if ( !my.agentOverviewDiagramNotes.equals( defaults.agentOverviewDiagramNotes)) return false;
      }
      if ( my.notes != defaults.notes) 
      {
        if ( my.notes == null) return false;
        if ( defaults.notes == null) return false;
        if ( my.notes.getSize() != 0) return false;
        if ( defaults.notes.getSize() != 0) return false;
      }
      if ( my.scenariosDiagramData != defaults.scenariosDiagramData)  return false;
      if ( my.goalOverviewDiagramData != defaults.goalOverviewDiagramData)  return false;
      if ( my.dataCouplingDiagramData != defaults.dataCouplingDiagramData)  return false;
      if ( my.agentRoleCouplingDiagramData != defaults.agentRoleCouplingDiagramData)  return false;
      if ( my.agentOverviewDiagramData != defaults.agentOverviewDiagramData)  return false;
      if ( my.capabilityOverviewDiagramData != defaults.capabilityOverviewDiagramData)  return false;
      // The last field follows the same empty-list rule; getting past it means every one of this
      // class's fields matched.
      if ( my.deletedEntitiesForCodeGen != defaults.deletedEntitiesForCodeGen) 
      {
        if ( my.deletedEntitiesForCodeGen == null) return false;
        if ( defaults.deletedEntitiesForCodeGen == null) return false;
        if ( my.deletedEntitiesForCodeGen.getSize() != 0) return false;
        if ( defaults.deletedEntitiesForCodeGen.getSize() != 0) return false;
      }
      // The base-class streamer is asked only when exactly one was found. With none, or with more
      // than one, the answer rests on this class's fields alone.
      if (baseclasses != null && baseclasses.length == 1) return baseclasses[0].isDefault(obj);
      return true;
    } // isDefault
    /**
     * Passes every list and single-object field to the inherited checkNonApibAgg or
     * checkNonApibObj, reporting through out. Flags, the autosave value and the note strings are
     * not checked. It finishes with the base-class streamer when exactly one exists.
     */
    public void findNonApib(OutStream out, Base obj)
    {
      PrometheusModelData my = (PrometheusModelData)obj;
      checkNonApibObj(out, my.projectData);
      checkNonApibAgg(out, my.actions);
      checkNonApibAgg(out, my.agents);
      checkNonApibAgg(out, my.data);
      checkNonApibAgg(out, my.roles);
      checkNonApibAgg(out, my.goals);
      checkNonApibAgg(out, my.messages);
      checkNonApibAgg(out, my.percepts);
      checkNonApibAgg(out, my.plans);
      checkNonApibAgg(out, my.capabilities);
      checkNonApibAgg(out, my.protocols);
      checkNonApibAgg(out, my.messageDistributionPairs);
      checkNonApibAgg(out, my.scenarios);
      checkNonApibAgg(out, my.actors);
      checkNonApibAgg(out, my.steps);
      checkNonApibAgg(out, my.protocolDistributionPairs);
      checkNonApibAgg(out, my.dataConnections);
      checkNonApibObj(out, my.systemOverviewDiagramData);
      checkNonApibObj(out, my.rolesDiagramData);
      checkNonApibObj(out, my.analysisOverviewDiagramData);
      // notes is checked as a list, in its field-number position between the two groups of diagram
      // objects.
      checkNonApibAgg(out, my.notes);
      checkNonApibObj(out, my.scenariosDiagramData);
      checkNonApibObj(out, my.goalOverviewDiagramData);
      checkNonApibObj(out, my.dataCouplingDiagramData);
      checkNonApibObj(out, my.agentRoleCouplingDiagramData);
      checkNonApibObj(out, my.agentOverviewDiagramData);
      checkNonApibObj(out, my.capabilityOverviewDiagramData);
      checkNonApibAgg(out, my.deletedEntitiesForCodeGen);
      // Uses the same single-base-streamer rule as isDefault, so with zero or several base
      // streamers only this class's fields are scanned.
      if (baseclasses != null && baseclasses.length == 1) baseclasses[0].findNonApib(out, obj);
    } // findNonApib
  } // PrometheusModelDataStreamer
} // PrometheusModelData
