package au.edu.mellaza.cs.prometheus.datamodel;

import aos.apib.Base;
import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.AgentOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.AgentRoleCouplingDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.AnalysisOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.CapabilityOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataCouplingDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.GoalOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProjectData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.PrometheusModelData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.RolesDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ScenariosDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The one model of the open project. It wraps the streamed PrometheusModelData: the entity lists,
 * the diagram data and the report settings. Changes are announced to the registered
 * PrometheusModelListeners with PrometheusModelEvents.
 */
public class PrometheusModel {

	//===========================================  Fields  ===========================================

	/** the suffix that couples a scenario to the goal of the same name */
	private static final String SCENARIO_SUFFIX = " scenario";

	/** the default partition sizes [essential, conditional, optional][lower, higher] in percent */
	private static final int[][] DEFAULT_PARTITION_SIZES = { { 35, 45 }, { 20, 40 }, { 25, 35 } };

	/** the singleton instance */
	private static final PrometheusModel model = new PrometheusModel();

	/** the streamed data of the project */
	private PrometheusModelData modelData = new PrometheusModelData();

	/** the registered listeners */
	private List listeners = new ArrayList();

	/** the last unique id handed out */
	private int lastUniqueId = 0;

	/** the scope level shown in the diagrams: 1 essential, 2 essential and conditional, 3 all */
	private int scopeLevel = 3;

	/** whether the scoping procedure has been applied */
	private boolean scopeStatus = false;

	/** the partition sizes [essential, conditional, optional][lower, higher] in percent */
	private int[][] partitionSizes = copy(DEFAULT_PARTITION_SIZES);

	//======================================================================================================
	//=========================================== Public Methods ===========================================
	//======================================================================================================

	private PrometheusModel() {
	}

	public static PrometheusModel getModel() {

		return model;
	}

	public PrometheusModelData getModelData() {

		return modelData;
	}

	/**
	 * Replaces the data of the model, e.g. with a project that has been read from a file, and
	 * announces it with a SET event.
	 */
	public void setModelData(PrometheusModelData data) {

		modelData = data;
		lastUniqueId = 0;
		List all = getAllEntities();
		for (int i = 0; i < all.size(); i++) {
			lastUniqueId = Math.max(lastUniqueId, ((Entity) all.get(i)).uniqueId);
		}
		scopeStatus = false;
		fireEvent(new PrometheusModelEvent(PrometheusModelEvent.TYPE_SET));
	}

	/**
	 * Starts an empty project and announces it with a CLEARED event.
	 */
	public void clearModel() {

		modelData = new PrometheusModelData();
		lastUniqueId = 0;
		scopeStatus = false;
		fireEvent(new PrometheusModelEvent(PrometheusModelEvent.TYPE_CLEARED));
	}

	public ProjectData getProjectData() {

		return modelData.projectData;
	}

	public SystemOverviewDiagramData getSystemOverviewDiagramData() {

		return modelData.systemOverviewDiagramData;
	}

	public RolesDiagramData getRolesDiagramData() {

		return modelData.rolesDiagramData;
	}

	public AnalysisOverviewDiagramData getAnalysisOverviewDiagramData() {

		return modelData.analysisOverviewDiagramData;
	}

	public GoalOverviewDiagramData getGoalOverviewDiagramData() {

		return modelData.goalOverviewDiagramData;
	}

	public ScenariosDiagramData getScenariosDiagramData() {

		return modelData.scenariosDiagramData;
	}

	public DataCouplingDiagramData getDataCouplingDiagramData() {

		return modelData.dataCouplingDiagramData;
	}

	public AgentRoleCouplingDiagramData getAgentRoleCouplingDiagramData() {

		return modelData.agentRoleCouplingDiagramData;
	}

	public AgentOverviewDiagramData getAgentOverviewDiagramData() {

		return modelData.agentOverviewDiagramData;
	}

	public CapabilityOverviewDiagramData getCapabilityOverviewDiagramData() {

		return modelData.capabilityOverviewDiagramData;
	}

	//=========================================== Entities ===========================================

	/**
	 * Returns the list of the model holding the entities of exactly the given class, or null for a
	 * class the model does not keep.
	 */
	public BaseList getEntities(Class c) {

		if (c == Action.class) return modelData.actions;
		if (c == Agent.class) return modelData.agents;
		if (c == Data.class) return modelData.data;
		if (c == Role.class) return modelData.roles;
		if (c == Goal.class) return modelData.goals;
		if (c == Message.class) return modelData.messages;
		if (c == Percept.class) return modelData.percepts;
		if (c == Plan.class) return modelData.plans;
		if (c == Capability.class) return modelData.capabilities;
		if (c == Protocol.class) return modelData.protocols;
		if (c == MessageDistributionPair.class) return modelData.messageDistributionPairs;
		if (c == Scenario.class) return modelData.scenarios;
		if (c == Actor.class) return modelData.actors;
		if (c == Step.class) return modelData.steps;
		if (c == ProtocolDistributionPair.class) return modelData.protocolDistributionPairs;
		if (c == DataConnection.class) return modelData.dataConnections;
		if (c == Notes.class) return modelData.notes;
		return null;
	}

	/**
	 * Returns a modifiable copy of the entities of the given class.
	 */
	public List getEntitiesList(Class c) {

		return JacobUtil.convertToList(getEntities(c));
	}

	/**
	 * Returns a modifiable list of all entities of the model.
	 */
	public List getAllEntities() {

		BaseList[] lists = getEntityLists();
		List all = new ArrayList();
		for (int i = 0; i < lists.length; i++) {
			all.addAll(JacobUtil.convertToList(lists[i]));
		}
		return all;
	}

	/**
	 * Returns the first entity with the name; an empty name, as unnamed steps have, names none.
	 */
	public Entity getEntityByName(String name) {

		if (name == null || name.length() == 0) return null;
		List all = getAllEntities();
		for (int i = 0; i < all.size(); i++) {
			Entity entity = (Entity) all.get(i);
			if (name.equals(entity.name)) return entity;
		}
		return null;
	}

	public Entity getEntityByUniqueID(int id) {

		List all = getAllEntities();
		for (int i = 0; i < all.size(); i++) {
			Entity entity = (Entity) all.get(i);
			if (entity.uniqueId == id) return entity;
		}
		return null;
	}

	public boolean isPartOfModel(Entity entity) {

		return entity != null && JacobUtil.contains(getEntities(entity.getClass()), entity);
	}

	public boolean isPartOfModel(String name) {

		return getEntityByName(name) != null;
	}

	/**
	 * Adds the entity to its list, giving it the next unique id unless it holds an unused one.
	 * Returns false, doing nothing, for null, an entity already in the model or a class the model
	 * does not keep.
	 */
	public boolean addEntity(Entity entity) {

		if (entity == null || isPartOfModel(entity)) return false;
		BaseList list = getEntities(entity.getClass());
		if (list == null) return false;
		if (entity.uniqueId <= 0 || getEntityByUniqueID(entity.uniqueId) != null) {
			entity.uniqueId = ++lastUniqueId;
		} else {
			lastUniqueId = Math.max(lastUniqueId, entity.uniqueId);
		}
		list.addLast(entity);
		fireEvent(new PrometheusModelEvent(PrometheusModelEvent.TYPE_ADDED, entity));
		return true;
	}

	/**
	 * Removes the entity from the model; it is kept for the code generation of this session.
	 */
	public void deleteEntity(Entity entity) {

		if (!isPartOfModel(entity)) return;
		fireEvent(new PrometheusModelEvent(PrometheusModelEvent.TYPE_BEFORE_DELETE, entity));
		getEntities(entity.getClass()).rm(entity);
		modelData.deletedEntitiesForCodeGen.addLast(entity);
		fireEvent(new PrometheusModelEvent(PrometheusModelEvent.TYPE_DELETED, entity));
	}

	/**
	 * Returns the goal coupled to the scenario, the goal named as the scenario without the
	 * " scenario" suffix, or null.
	 */
	public Goal getCoupledGoal(Scenario scenario) {

		if (scenario == null || scenario.name == null || !scenario.name.endsWith(SCENARIO_SUFFIX)) return null;
		Entity goal = getEntityByName(scenario.name.substring(0, scenario.name.length() - SCENARIO_SUFFIX.length()));
		return goal instanceof Goal ? (Goal) goal : null;
	}

	/**
	 * Returns the scenario coupled to the goal, the scenario named as the goal plus " scenario", or
	 * null.
	 */
	public Scenario getCoupledScenario(Goal goal) {

		if (goal == null || goal.name == null) return null;
		Entity scenario = getEntityByName(goal.name + SCENARIO_SUFFIX);
		return scenario instanceof Scenario ? (Scenario) scenario : null;
	}

	//=========================================== Listeners ===========================================

	public void addPrometheusModelListener(PrometheusModelListener listener) {

		if (!listeners.contains(listener)) listeners.add(listener);
	}

	public void removePrometheusModelListener(PrometheusModelListener listener) {

		listeners.remove(listener);
	}

	public void firePrometheusModelUpdated() {

		fireEvent(new PrometheusModelEvent(PrometheusModelEvent.TYPE_UPDATED));
	}

	public void firePrometheusModelEntityUpdated(Entity entity) {

		fireEvent(new PrometheusModelEvent(PrometheusModelEvent.TYPE_UPDATED, entity));
	}

	//=========================================== Scoping ===========================================

	public int getScopeLevel() {

		return scopeLevel;
	}

	public void setScopeLevel(int scopeLevel) {

		this.scopeLevel = scopeLevel;
		firePrometheusModelUpdated();
	}

	public boolean scopeStatus() {

		return scopeStatus;
	}

	public void setScopeStatus(boolean scopeStatus) {

		this.scopeStatus = scopeStatus;
	}

	public int[][] getPartitionSizes() {

		return copy(partitionSizes);
	}

	public void setPartitionSizes(int[][] partitionSizes) {

		this.partitionSizes = copy(partitionSizes);
	}

	public void setDefaultPartitionSizes() {

		partitionSizes = copy(DEFAULT_PARTITION_SIZES);
	}

	/**
	 * Applies the scoping procedure: the scenarios, ordered by priority (1 highest, 5 lowest, 0
	 * unspecified last), are split by the means of the partition sizes into essential, conditional
	 * and optional ones. The scope of each scenario passes to its coupled goal and to the actions
	 * and percepts of its steps, where the smaller non-zero scope wins.
	 */
	public void scopeSystem() {

		List scenarios = getEntitiesList(Scenario.class);
		Collections.sort(scenarios, new Comparator() {
			public int compare(Object a, Object b) {
				return rank(((Scenario) a).priority) - rank(((Scenario) b).priority);
			}
		});
		int n = scenarios.size();
		int essential = Math.round(n * (partitionSizes[0][0] + partitionSizes[0][1]) / 200f);
		int conditional = essential + Math.round(n * (partitionSizes[1][0] + partitionSizes[1][1]) / 200f);

		ScenariosDiagramData diagramData = getScenariosDiagramData();
		diagramData.essentialScenarios.empty();
		diagramData.conditionalScenarios.empty();
		diagramData.optionalScenarios.empty();
		for (int i = 0; i < n; i++) {
			Scenario scenario = (Scenario) scenarios.get(i);
			scenario.scope = i < essential ? 1 : (i < conditional ? 2 : 3);
			(scenario.scope == 1 ? diagramData.essentialScenarios
					: scenario.scope == 2 ? diagramData.conditionalScenarios : diagramData.optionalScenarios).addLast(scenario);
		}
		// the scopes spread in a second pass, since a goal or step may belong to several scenarios;
		// first the scopes of an earlier run are cleared
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < n; i++) {
				Scenario scenario = (Scenario) scenarios.get(i);
				int scope = pass == 0 ? 0 : scenario.scope;
				Goal goal = getCoupledGoal(scenario);
				if (goal != null) goal.scope = narrower(goal.scope, scope);
				List steps = JacobUtil.convertToList(scenario.steps);
				for (int j = 0; j < steps.size(); j++) {
					Base step = ((Step) steps.get(j)).step;
					if (step instanceof Action) ((Action) step).scope = narrower(((Action) step).scope, scope);
					else if (step instanceof Percept) ((Percept) step).scope = narrower(((Percept) step).scope, scope);
				}
			}
		}
		firePrometheusModelUpdated();
	}

	//======================================================================================================
	//=========================================== Private Methods ==========================================
	//======================================================================================================

	private BaseList[] getEntityLists() {

		return new BaseList[] { modelData.actions, modelData.agents, modelData.data, modelData.roles, modelData.goals,
				modelData.messages, modelData.percepts, modelData.plans, modelData.capabilities, modelData.protocols,
				modelData.messageDistributionPairs, modelData.scenarios, modelData.actors, modelData.steps,
				modelData.protocolDistributionPairs, modelData.dataConnections, modelData.notes };
	}

	private void fireEvent(PrometheusModelEvent event) {

		List copy = new ArrayList(listeners);
		for (int i = 0; i < copy.size(); i++) {
			((PrometheusModelListener) copy.get(i)).prometheusModelChanged(event);
		}
	}

	/** the sorting rank of a priority; unspecified (0) comes last */
	private static int rank(int priority) {

		return priority == 0 ? 6 : priority;
	}

	/** the smaller non-zero of the two scopes; a scenario scope of 0 clears the scope */
	private static int narrower(int scope, int scenarioScope) {

		return (scenarioScope == 0 || scope == 0 || scope > scenarioScope) ? scenarioScope : scope;
	}

	private static int[][] copy(int[][] sizes) {

		int[][] copy = new int[sizes.length][];
		for (int i = 0; i < sizes.length; i++) {
			copy[i] = sizes[i].clone();
		}
		return copy;
	}
}
