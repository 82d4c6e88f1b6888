/*
 * Turns the shared project editor into the TDF editor. It swaps several inherited overview editors
 * for TDF versions, adds mission, plan and tactics pages, and makes sure the project has one
 * mission and one tactics diagram. OSGi event handlers fill a class-to-diagram-type table on the
 * INIT/CLASS topic and add or remove a plan's diagram on the ENTITY/TDF topics, each deferring its
 * work to the SWT display thread. The constructor sets up the editor table and the init handler,
 * setInput binds the project and the file handlers, and dispose unregisters every handler.
 */
package au.edu.mellaza.cs.tdf.editors;

import au.edu.mellaza.cs.PDT.editors.AbstractDetailedDesignEditor;
import au.edu.mellaza.cs.PDT.editors.PDTProjectEditor;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Plan;
import au.edu.mellaza.cs.PDT.model.propagation.PropagationUtilEntityAddition;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.tdf.editors.agentoverview.TDFAgentOverview;
import au.edu.mellaza.cs.tdf.editors.analysisoverview.TDFAnalysisOverview;
import au.edu.mellaza.cs.tdf.editors.capabilityoverview.TDFCapabilityOverview;
import au.edu.mellaza.cs.tdf.editors.goaldiagram.GoalOverview;
import au.edu.mellaza.cs.tdf.editors.missiondiagram.MissionOverview;
import au.edu.mellaza.cs.tdf.editors.outline.TDFProjectOutline;
import au.edu.mellaza.cs.tdf.editors.plandiagrams.PlanOverview;
import au.edu.mellaza.cs.tdf.editors.scenariooverview.TDFScenarioOverview;
import au.edu.mellaza.cs.tdf.editors.systemrole.TDFSystemRoleOverview;
import au.edu.mellaza.cs.tdf.editors.tacticsdiagram.TacticsOverview;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;
import au.edu.mellaza.cs.tdf.model.entity.goal.AnonymousGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.AsynchGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.MaintenanceGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
import au.edu.mellaza.cs.tdf.model.entity.mission.Mission;
import au.edu.mellaza.cs.tdf.model.entity.plan.ActivityNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.DecisionNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.FailureNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.ForkNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.InitialNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.MergeNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.SuccessNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.WaitNode;
import au.edu.mellaza.cs.tdf.model.entity.tactic.Tactic;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;

public class TDFMainEditor extends PDTProjectEditor {

	/**
	 * Also returned by getContributorId.
	 */
	public static final String EDITOR_ID = "au.edu.mellaza.cs.tdf.editors.TDFMainEditor";

	/**
	 * Set once addDiagrams has run, so later setInput calls on the same editor do not repeat the
	 * diagram checks.
	 */
	private boolean diagramsAdded = false;

	/**
	 * Handles for the OSGi services registered by the subscribe methods, kept so they can be
	 * unregistered; null while nothing is registered.
	 */
	private ServiceRegistration<EventHandler> addRegistration;

	private ServiceRegistration<EventHandler> delRegistration;

	/**
	 * Registered once in the constructor and released only in dispose.
	 */
	private ServiceRegistration<EventHandler> initRegistration;

	/**
	 * The inherited table entries are replaced first, and then the TDF-only editors are added.
	 * Both steps happen before createEditorPages looks editors up by type.
	 */
	public TDFMainEditor() {
		subscribeInitEvents();
		replaceDiagrams();
		addEditors();
		init();
		System.err.println("TDF Plugin active");
	}

	/**
	 * Adds a mission overview diagram and a tactics overview diagram, each only when the project
	 * has no diagram of that type, so a project that already has them gains nothing.
	 */
	private void addDiagrams() {

		if (!diagramsAdded) {
			// Mission Diagram
			Diagram d = new Diagram();
			d.type = ModelHelper.TYPE_MISSIONOV;
			if (ModelUtil.getDiagramByType(
					ModelHelper.TYPE_MISSIONOV, getProject()) == null) {
				getProject().addIDObject(d);
			}

			// Tactics diagram
			d = new Diagram();
			d.type = ModelHelper.TYPE_TACTICSOV;
			if (ModelUtil.getDiagramByType(ModelHelper.TYPE_TACTICSOV,
					getProject()) == null) {
				getProject().addIDObject(d);
			}

			diagramsAdded = true;
		}
	}

	/**
	 * Only obtains the propagation singleton and discards it; nothing here uses the result.
	 */
	private void init() {
		PropagationUtilEntityAddition.getInstance();
	}

	/**
	 * Registers the three TDF-only editors under their diagram types; createPage later fetches
	 * them by the same keys.
	 */
	private void addEditors() {
		super.addEditor(ModelHelper.TYPE_PLANOV, new PlanOverview());
		super.addEditor(ModelHelper.TYPE_MISSIONOV, new MissionOverview());
		super.addEditor(ModelHelper.TYPE_TACTICSOV,
				new TacticsOverview());

	}

	/**
	 * Each call registers two new handlers with the bundle context, replacing any registered
	 * before.
	 */
	private void subscribePostFileEvents() {
		// Clearing first means two live handlers never both react to the same plan event when
		// setInput runs again.
		unregisterPostFileEvents();
		BundleContext ctx = FrameworkUtil.getBundle(TDFMainEditor.class)
				.getBundleContext();
		EventHandler handler = new EventHandler() {

			public void handleEvent(final Event event) {
				// Event delivery may happen on any thread, so the model change is posted to the
				// SWT display thread and runs after handleEvent has returned.
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {

						Object data = event.getProperty("DATA");
						if (data instanceof Plan) {
							Plan plan = (Plan) data;
							
							// Every open TDF editor registers its own handler and receives each
							// event, so plans from another project are ignored.
							if (!getProject().equals(plan.getProject())) {
								return;
							}
							// Adds one plan-overview diagram linked to the plan through entityID.
							// It is skipped when one is already present, so a repeated add event
							// makes no duplicate.
							if (!ModelHelper.isDiagramPresent(getProject(), plan.getID())) {
								Diagram diagram = new Diagram();
								diagram.entityID = plan.getID();
								diagram.type = ModelHelper.TYPE_PLANOV;
								getProject().addIDObject(diagram);
							}

						}
					}
				});
			}
		};
		Dictionary<String, String> properties = new Hashtable<String, String>();
		properties.put(EventConstants.EVENT_TOPIC, "ENTITY/TDF/ADD");
		addRegistration = ctx.registerService(EventHandler.class, handler, properties);

		EventHandler delhandler = new EventHandler() {

			public void handleEvent(final Event event) {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {

						Object data = event.getProperty("DATA");
						if (data instanceof Plan) {
							Plan plan = (Plan) data;

							if (!getProject().equals(plan.getProject())) {
								return;
							}

							// Finds the diagram linked to the deleted plan and removes it from
							// this editor's project.
							Diagram diagram = ModelUtil
									.getDiagramForEntity(plan.getID(),
											plan.getProject());
							getProject().removeIDObject(diagram);
						}
					}
				});
			}
		};
		Dictionary<String, String> delproperties = new Hashtable<String, String>();
		delproperties.put(EventConstants.EVENT_TOPIC, "ENTITY/TDF/DEL");
		delRegistration = ctx.registerService(EventHandler.class, delhandler, delproperties);
	}

	private void unregisterPostFileEvents() {
		if (addRegistration != null) {
			addRegistration.unregister();
			addRegistration = null;
		}
		if (delRegistration != null) {
			delRegistration.unregister();
			delRegistration = null;
		}
	}

	/**
	 * Called from the constructor before any project is set; the handler reads no project state,
	 * only the table sent with the event.
	 */
	private void subscribeInitEvents() {
		BundleContext ctx = FrameworkUtil.getBundle(TDFMainEditor.class)
				.getBundleContext();
		EventHandler inithandler = new EventHandler() {

			public void handleEvent(final Event event) {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
					  

						// The sender passes a mutable table mapping entity classes to the diagram
						// types they may appear on, and this handler adds the TDF entries in
						// place. Because the work is posted with asyncExec, the entries appear
						// only once the display thread runs it. Each put replaces any list already
						// stored for that class.
						Hashtable<Class, List<Integer>> ht = (Hashtable<Class, List<Integer>>) event
								.getProperty("DATA");
						// Plan nodes go on the plan diagram, goals on the goal diagram

						ht.put(InitialNode.class,
								ModelUtil
										.arrayToList(new Integer[] { ModelHelper.TYPE_PLANOV }));
						ht.put(ActivityNode.class,
								ModelUtil
										.arrayToList(new Integer[] { ModelHelper.TYPE_PLANOV }));
						ht.put(DecisionNode.class,
								ModelUtil
										.arrayToList(new Integer[] { ModelHelper.TYPE_PLANOV }));
						ht.put(FailureNode.class,
								ModelUtil
										.arrayToList(new Integer[] { ModelHelper.TYPE_PLANOV }));
						ht.put(SuccessNode.class,
								ModelUtil
										.arrayToList(new Integer[] { ModelHelper.TYPE_PLANOV }));
						ht.put(MergeNode.class,
								ModelUtil
										.arrayToList(new Integer[] { ModelHelper.TYPE_PLANOV }));						
						ht.put(ForkNode.class,
								ModelUtil
										.arrayToList(new Integer[] { ModelHelper.TYPE_PLANOV }));
						ht.put(WaitNode.class,
								ModelUtil
										.arrayToList(new Integer[] { ModelHelper.TYPE_PLANOV }));

						// Goal classes map to type 89, the key that replaceGoalDiagram gives a
						// GoalOverview.
						ht.put(AnonymousGoal.class,
								ModelUtil
										.arrayToList(new Integer[] { 89 }));

						ht.put(AsynchGoal.class,
								ModelUtil
										.arrayToList(new Integer[] { 89 }));

						ht.put(MaintenanceGoal.class,
								ModelUtil
										.arrayToList(new Integer[] { 89 }));

						ht.put(TDFGoal.class,
								ModelUtil
										.arrayToList(new Integer[] { 89 }));

						ht.put(Mission.class,
								ModelUtil
										.arrayToList(new Integer[] { ModelHelper.TYPE_MISSIONOV }));

						ht.put(Tactic.class,
								ModelUtil
										.arrayToList(new Integer[] { ModelHelper.TYPE_TACTICSOV }));

					}

				});
			}
		};
		Dictionary<String, String> initproperties = new Hashtable<String, String>();
		initproperties.put(EventConstants.EVENT_TOPIC, "INIT/CLASS");
		initRegistration = ctx.registerService(EventHandler.class, inithandler, initproperties);
	}

	private void updateOutline() {

		setOutline(new TDFProjectOutline());

	}

	/**
	 * Falls back to "TDF Project" when the title is empty, contains "PDT", or cannot be read
	 * because any exception is caught. For example, "PDT Sample" gives "TDF Project", while
	 * "Rover" is returned as is.
	 */
	public String updateTitle() {

		String title = "";
		try {
			title = getProject().getProjectTitle();
			if (title.isEmpty() || title.contains("PDT")) {

				return "TDF Project";
			} else {
				return title;
			}
		} catch (Exception e) {
			return "TDF Project";
		}
	}
	
	@Override
	protected void setInput(IEditorInput input) {
		// The steps below use getProject(), so they run after the inherited input handling.
		// addDiagrams then ensures the diagrams exist, the file handlers are re-registered for
		// this project, and a TDF outline replaces the default.
		super.setInput(input);
		this.setProjectType("TDF");
		addDiagrams();
		subscribePostFileEvents();
		updateOutline();
	}
	
	@Override
	protected void createEditorPages() {
		
		// The three TDF pages are appended after the inherited pages, in mission, plan, tactics
		// order.
		super.createEditorPages();
		
		createPage(ModelHelper.TYPE_MISSIONOV);
		createPage(ModelHelper.TYPE_PLANOV);
		createPage(ModelHelper.TYPE_TACTICSOV);
		
		
	}
	
	/**
	 * Each replace method overwrites the inherited editor under a fixed type key with a TDF
	 * version; a key with no earlier entry is simply added.
	 */
	private void replaceDiagrams(){
		replaceGoalDiagram();
		replaceSystemRoleDiagram();
		replaceAnalysisOverviewDiagram();
		replaceAgentOverviewDiagram();
		replaceScenarioOverviewDiagram();
		replaceCapabilityOverviewDiagram();
	}
	
	private void replaceCapabilityOverviewDiagram(){
		Hashtable<Integer, AbstractDetailedDesignEditor> editors = getEditors();
		AbstractDetailedDesignEditor editor = editors.get(92);
		editors.put(92, new TDFCapabilityOverview());
		
	}
	
	private void replaceAgentOverviewDiagram(){
		Hashtable<Integer, AbstractDetailedDesignEditor> editors = getEditors();
		AbstractDetailedDesignEditor editor = editors.get(91);
		editors.put(91, new TDFAgentOverview());
		
	}
	
	private void replaceScenarioOverviewDiagram(){
		Hashtable<Integer, AbstractDetailedDesignEditor> editors = getEditors();
		AbstractDetailedDesignEditor editor = editors.get(86);
		editors.put(86, new TDFScenarioOverview());
		
	}
	
	private void replaceAnalysisOverviewDiagram(){
		Hashtable<Integer, AbstractDetailedDesignEditor> editors = getEditors();
		AbstractDetailedDesignEditor editor = editors.get(88);
		editors.put(88, new TDFAnalysisOverview());
		
	}

	private void replaceSystemRoleDiagram(){
		
		Hashtable<Integer, AbstractDetailedDesignEditor> editors = getEditors();
		AbstractDetailedDesignEditor editor = editors.get(87);
		editors.put(87, new TDFSystemRoleOverview());
		
	}
	
	private void replaceGoalDiagram(){
		
		Hashtable<Integer, AbstractDetailedDesignEditor> editors = getEditors();
		AbstractDetailedDesignEditor editor = editors.get(89);
		editors.put(89, new GoalOverview());
		
	}
	
	/**
	 * An editor must be registered under type, or setMotherEditor throws NullPointerException. If
	 * addPage throws PartInitException, the trace is printed and no page is added.
	 */
	protected void createPage(int type) {
		AbstractDetailedDesignEditor editor = getEditors().get(type);
		editor.setMotherEditor(this);

		try {
			int index = addPage(editor, getEditorInput());

			// Types other than the three TDF ones keep the page text that addPage gave them.
			switch (type) {
			
			case ModelHelper.TYPE_MISSIONOV:
				setPageText(index, "Mission Overview");
				break;
			case ModelHelper.TYPE_PLANOV:
				setPageText(index, "Plan Diagram");				
				break;
			case ModelHelper.TYPE_TACTICSOV:
				setPageText(index, "Tactics Overview");
			default:
				break;
			}
		
		}
		catch (PartInitException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public String getContributorId() {
		return EDITOR_ID;
	}

	@Override
	public void dispose() {
		// All three OSGi handlers are released before the inherited dispose, so no new events
		// reach this editor once it is disposed.
		unregisterPostFileEvents();
		if (initRegistration != null) {
			initRegistration.unregister();
			initRegistration = null;
		}
		super.dispose();
	}
}
