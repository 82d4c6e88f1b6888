/*
 * Lays out the main window's content and routes selections between its parts: choosing a diagram
 * tree node finds or builds a DiagramPanel through getDiagram and shows it, while selecting an
 * entity in the list or clicking one in the diagram shows its Descriptor. Diagram panels are
 * cached in a DiagramStorage by diagram id, and icon positions live in the shared
 * DiagramCellSettings singleton. Both are emptied whenever a project is opened or a new one is
 * started, before the model is replaced. Model events other than CLEARED and SET mark the project
 * as modified, and deletions remove a view of the deleted entity. Project files are read through
 * PrometheusFileAccessory and written with XMLOutStream.
 */
package au.edu.mellaza.cs.prometheus;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelEvent;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelListener;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.PrometheusModelData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.PrometheusProject;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.TitledPanel;
import au.edu.mellaza.cs.prometheus.gui.descriptor.ActionDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.ActorDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.AgentDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.CapabilityDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.DataDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.Descriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.EmptyDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.GoalDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.MessageDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.NotesDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.PerceptDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.PlanDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.ProtocolDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.RoleDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.ScenarioDescriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.StepDescriptor;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellClickEvent;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellClickListener;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramId;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramStorage;
import au.edu.mellaza.cs.prometheus.gui.diagram.EmptyDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentacquaintance.AgentAcquaintanceDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview.AnalysisOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.capabilityoverview.CapabilityOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.capabilityoverview.CapabilityOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling.DataCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenariointeraction.ScenarioInteractionDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenarios.ScenariosDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemroles.RolesDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagramtree.AgentDiagramTreeNode;
import au.edu.mellaza.cs.prometheus.gui.diagramtree.CapabilityDiagramTreeNode;
import au.edu.mellaza.cs.prometheus.gui.diagramtree.DiagramTreePanel;
import au.edu.mellaza.cs.prometheus.gui.diagramtree.ScenarioInteractionTreeNode;
import au.edu.mellaza.cs.prometheus.gui.diagramtree.StaticTreeNode;
import au.edu.mellaza.cs.prometheus.gui.entitylist.EntityList;
import au.edu.mellaza.cs.prometheus.gui.entitylist.EntityListFilter;
import au.edu.mellaza.cs.prometheus.gui.entitylist.EntityListModel;
import au.edu.mellaza.cs.prometheus.util.PrometheusFileAccessory;
import au.edu.mellaza.cs.prometheus.util.PrometheusProperties;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import aos.apib.XMLOutStream;

/**
 * The content of the main window: the diagram tree and the entity list on the left, the current
 * diagram and the descriptor of the selected entity on the right. It also opens and saves project
 * files. It works without an owner frame and without being shown.
 */
public class MainPanel extends JPanel implements TreeSelectionListener, ListSelectionListener,
		DiagramCellClickListener, PrometheusModelListener, ActionListener {

	/** The entity list contexts, in the order of the context choice. */
	private static final String[] CONTEXT_NAMES = { "All system entities", "Entities of the diagram" };

	/** The entity list type choices and their filter bits. */
	private static final String[] TYPE_NAMES = { "All types", "Agents", "Protocols", "Messages", "Plans",
			"Capabilities", "Roles", "Actions", "Data", "Percepts", "Goals", "Scenarios", "Actors" };

	/**
	 * Parallel to TYPE_NAMES by index (13 entries each, "Actors" using the stakeholder bit);
	 * actionPerformed indexes it with the type choice's selected index, so both arrays must keep
	 * the same length and order.
	 */
	private static final int[] TYPE_FILTERS = { EntityListFilter.FILTER_TYPE_INCLUDE_DEFAULT,
			EntityListFilter.FILTER_TYPE_INCLUDE_AGENT, EntityListFilter.FILTER_TYPE_INCLUDE_PROTOCOL,
			EntityListFilter.FILTER_TYPE_INCLUDE_MESSAGE, EntityListFilter.FILTER_TYPE_INCLUDE_PLAN,
			EntityListFilter.FILTER_TYPE_INCLUDE_CAPABILITY, EntityListFilter.FILTER_TYPE_INCLUDE_ROLE,
			EntityListFilter.FILTER_TYPE_INCLUDE_ACTION, EntityListFilter.FILTER_TYPE_INCLUDE_DATA,
			EntityListFilter.FILTER_TYPE_INCLUDE_PERCEPT, EntityListFilter.FILTER_TYPE_INCLUDE_GOAL,
			EntityListFilter.FILTER_TYPE_INCLUDE_SCENARIO, EntityListFilter.FILTER_TYPE_INCLUDE_STAKEHOLDER };

	/** The frame the diagrams and dialogs belong to; may be null. */
	private MainFrame owner;

	/**
	 * Its tree's selection drives which diagram is shown.
	 */
	private DiagramTreePanel diagramTreePanel = new DiagramTreePanel();

	/**
	 * Its model is told the current diagram so the "Entities of the diagram" context can list that
	 * diagram's entities.
	 */
	private EntityList entityList = new EntityList();

	/**
	 * Replaced by actionPerformed whenever either choice changes.
	 */
	private EntityListFilter listFilter = new EntityListFilter();

	private JComboBox contextChoice = new JComboBox(CONTEXT_NAMES);

	private JComboBox typeChoice = new JComboBox(TYPE_NAMES);

	/**
	 * Holds exactly one diagram panel; showDiagram swaps it.
	 */
	private JPanel diagramHolder = new JPanel(new BorderLayout());

	/**
	 * Holds exactly one descriptor; showDescriptor swaps it.
	 */
	private JPanel descriptorHolder = new JPanel(new BorderLayout());

	/**
	 * Caches the panels built by getDiagram, so returning to a diagram reuses its panel; emptied
	 * by dropDiagrams.
	 */
	private DiagramStorage diagramStorage = new DiagramStorage();

	/**
	 * Never null after the constructor, which shows an EmptyDiagram; saveProject, dropDiagrams and
	 * prometheusModelChanged rely on that.
	 */
	private DiagramPanel currentDiagram;

	/**
	 * Never null after the constructor shows an EmptyDescriptor; prometheusModelChanged reads its
	 * data.
	 */
	private Descriptor descriptor;

	/** The file the project was last opened from or saved to; null for a new project. */
	private File projectFile = null;

	/** Whether the project changed since it was last opened, saved or started. */
	private boolean modified = false;

	/**
	 * A null owner is allowed: the panel then builds its diagrams with a null frame and never asks
	 * before overwriting.
	 */
	public MainPanel(MainFrame owner) {
		super(new BorderLayout());
		this.owner = owner;

		entityList.setListFilter(listFilter);
		entityList.addListSelectionListener(this);
		contextChoice.addActionListener(this);
		typeChoice.addActionListener(this);
		diagramTreePanel.getDiagramTree().addTreeSelectionListener(this);

		JPanel choices = new JPanel(new GridLayout(2, 1));
		choices.add(contextChoice);
		choices.add(typeChoice);
		// Final because the anonymous TitledPanel below returns it as its content.
		final JPanel listPanel = new JPanel(new BorderLayout());
		listPanel.add(choices, BorderLayout.NORTH);
		listPanel.add(new JScrollPane(entityList), BorderLayout.CENTER);
		// The title bar wraps the choices and the scrolled list built above.
		TitledPanel entityPanel = new TitledPanel("Entities") {
			protected JPanel getContentPanel() {
				return listPanel;
			}
		};

		JSplitPane left = new JSplitPane(JSplitPane.VERTICAL_SPLIT, diagramTreePanel, entityPanel);
		// The tree and the entity list share the left column's extra height equally.
		left.setResizeWeight(0.5);
		JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, diagramHolder, descriptorHolder);
		// The diagram takes 70% of the right column's extra height, the descriptor the rest.
		right.setResizeWeight(0.7);
		JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
		// Most extra width goes to the diagram side; the left column gets 20%.
		main.setResizeWeight(0.2);
		add(main, BorderLayout.CENTER);

		// An empty diagram and an empty descriptor are shown before the model listener is added,
		// so currentDiagram and descriptor are set before any event arrives.
		showDiagram(new EmptyDiagram());
		showDescriptor(null);
		PrometheusModel.getModel().addPrometheusModelListener(this);
	}

	//======================================== Project files ========================================

	/**
	 * Reads a project file and makes it the current project.
	 *
	 * @return false if the file could not be read as a project.
	 */
	public boolean openProject(File file) {
		// Any exception from reading, or a null result, leaves the current project untouched and
		// returns false.
		PrometheusProject project;
		try {
			project = new PrometheusFileAccessory().openProject(file);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (project == null)
			return false;
		// A file without model data starts from empty model data; project data from the file
		// replaces what that model data holds.
		PrometheusModelData data = (project.modelData != null) ? project.modelData : new PrometheusModelData();
		if (project.projectData != null)
			data.projectData = project.projectData;

		// The old project's cached panels are discarded first, so none of them is reused for the
		// new model.
		dropDiagrams();
		// The positions come first, so the diagrams rebuilt on the SET event find them.
		DiagramCellSettings.getDiagramCellSettings().setDiagramsSettings(project.diagramsSettings);
		// prometheusModelChanged ignores the SET event this fires, so loading does not mark the
		// project as modified.
		PrometheusModel.getModel().setModelData(data);
		// The file and flag are set only after the model is replaced, so a caller must refresh
		// anything derived from them itself.
		projectFile = file;
		modified = false;
		return true;
	}

	/**
	 * Writes the project to the file. Without force, an existing other file is only overwritten
	 * after the owner confirms it.
	 *
	 * @return whether the file was written.
	 */
	public boolean saveProject(File file, boolean force) {
		// The question is asked only without force, with an owner, and when the target exists and
		// is not the current project file; declining returns false without writing.
		if (!force && owner != null && file.exists() && !file.equals(projectFile) && !owner.confirm("The file "
				+ file.getName() + " exists. Overwrite it?"))
			return false;

		// The shown diagram's icon positions are stored into the settings first, so the saved file
		// has its latest layout.
		currentDiagram.saveIconPositions();
		DiagramCellSettings settings = DiagramCellSettings.getDiagramCellSettings();
		settings.cleanDiagrams();

		PrometheusModelData data = PrometheusModel.getModel().getModelData();
		// The folder of the absolute path is recorded, e.g. "/p/shop.xml" gives "/p".
		data.projectData.filePathLastSavedIn = file.getAbsoluteFile().getParent();
		data.projectData.applicationVersion = PrometheusProperties.getProperties().getVersion();

		// The project written holds the live model and settings objects; nothing is copied.
		PrometheusProject project = new PrometheusProject();
		project.projectData = data.projectData;
		project.modelData = data;
		project.diagramsSettings = settings.getDiagramsSettings();
		FileOutputStream stream = null;
		try {
			// On any failure the stream is closed here and false returned, leaving projectFile and
			// modified as they were.
			stream = new FileOutputStream(file);
			XMLOutStream out = new XMLOutStream(stream);
			out.writeObject(project);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception closeError) {
					closeError.printStackTrace();
				}
			}
			return false;
		}
		// Only a successful write makes this file the project file and clears the modified flag.
		projectFile = file;
		modified = false;
		return true;
	}

	/**
	 * Starts an empty project (File New and File Close).
	 */
	public void newProject() {
		// Clearing the diagrams and positions first keeps the old project's layout out of the
		// empty one.
		dropDiagrams();
		DiagramCellSettings.getDiagramCellSettings().clear();
		// The file and flag are reset before clearModel, so listeners reacting to its CLEARED
		// event already see a new, unmodified project.
		projectFile = null;
		modified = false;
		PrometheusModel.getModel().clearModel();
	}

	public File getProjectFile() {
		return projectFile;
	}

	public boolean isModified() {
		return modified;
	}

	public DiagramPanel getCurrentDiagram() {
		return currentDiagram;
	}

	/**
	 * Puts the current diagram back into the window, e.g. after it was borrowed for an image.
	 */
	public void redisplayDiagram() {
		// Showing the same panel again puts it back into the holder without deactivating it, and
		// its click listener stays registered once.
		showDiagram(currentDiagram);
	}

	//========================================== Listeners ==========================================

	public void valueChanged(TreeSelectionEvent e) {
		// A cleared selection has no lead path; null then leads getDiagram to the empty diagram
		// id.
		TreePath path = e.getNewLeadSelectionPath();
		showDiagram(getDiagram(path != null ? path.getLastPathComponent() : null));
	}

	public void valueChanged(ListSelectionEvent e) {
		// Intermediate selection events are skipped, and a selection that is not an Entity, such
		// as none, keeps the current descriptor.
		if (!e.getValueIsAdjusting() && entityList.getSelectedValue() instanceof Entity)
			showDescriptor((Entity) entityList.getSelectedValue());
	}

	public void diagramCellClicked(DiagramCellClickEvent e) {
		// Only entity cells select something; clicks on other cells are ignored.
		if (!(e.getClickedCell() instanceof EntityGraphCell))
			return;
		Entity entity = ((EntityGraphCell) e.getClickedCell()).getEntity();
		entityList.setSelectedEntity(entity, true);
		showDescriptor(entity);

		// A double click on an agent or a capability opens its overview diagram.
		if (e.getClickCount() == 2) {
			// The overview is reached by selecting its node in the diagram tree, using the same id
			// its overview diagram model creates.
			if (entity instanceof Agent)
				diagramTreePanel.selectNode(AgentOverviewDiagramModel.createUniqueId((Agent) entity));
			else if (entity instanceof Capability)
				diagramTreePanel.selectNode(CapabilityOverviewDiagramModel.createUniqueId((Capability) entity));
		}
	}

	public void prometheusModelChanged(PrometheusModelEvent e) {
		// Clearing and replacing the whole model are not edits, so they neither mark the project
		// as modified nor remove views.
		if (e.getType() == PrometheusModelEvent.TYPE_CLEARED || e.getType() == PrometheusModelEvent.TYPE_SET)
			return;
		modified = true;
		// A deleted entity and the overview of a deleted agent or capability cannot be shown any more.
		Entity entity = e.getEntity();
		// Compared by identity: only the exact deleted object clears the descriptor.
		if (e.getType() == PrometheusModelEvent.TYPE_DELETED && entity == descriptor.getData())
			showDescriptor(null);
		if (e.getType() == PrometheusModelEvent.TYPE_DELETED && (entity instanceof Agent || entity instanceof Capability)) {
			// The id of the deleted entity's overview diagram is compared with the shown diagram's
			// id; only a match replaces it with an empty diagram.
			Object id = (entity instanceof Agent) ? AgentOverviewDiagramModel.createUniqueId((Agent) entity)
					: CapabilityOverviewDiagramModel.createUniqueId((Capability) entity);
			if (id.equals(currentDiagram.getDiagramId()))
				showDiagram(new EmptyDiagram());
		}
	}

	/** Applies the entity list's context and type choices. */
	public void actionPerformed(ActionEvent e) {
		// The context is the choice's index, the type bits come from TYPE_FILTERS at the type
		// choice's index, e.g. "Plans" (index 4) gives FILTER_TYPE_INCLUDE_PLAN.
		listFilter = new EntityListFilter(contextChoice.getSelectedIndex(), TYPE_FILTERS[typeChoice.getSelectedIndex()]);
		entityList.setListFilter(listFilter);
		((EntityListModel) entityList.getModel()).setDiagram(currentDiagram);
	}

	//=========================================== Helpers ===========================================

	/**
	 * Returns the panel of a tree node, taken from the storage or made and stored.
	 */
	private DiagramPanel getDiagram(Object node) {
		// May be null when the panel has no owner; the diagrams are then built with a null frame.
		JFrame frame = owner;
		// Null or unrecognised nodes keep the empty diagram id.
		Object id = DiagramId.DIAGRAM_ID_EMPTY_DIAGRAM;
		if (node instanceof StaticTreeNode)
			id = ((StaticTreeNode) node).getUniqueIdentifier();
		else if (node instanceof AgentDiagramTreeNode)
			id = ((AgentDiagramTreeNode) node).getDiagramId();
		else if (node instanceof CapabilityDiagramTreeNode)
			id = ((CapabilityDiagramTreeNode) node).getDiagramId();
		else if (node instanceof ScenarioInteractionTreeNode)
			id = ((ScenarioInteractionTreeNode) node).getDiagramId();

		// A cached panel is reused, so a diagram keeps its state between visits.
		DiagramPanel panel = diagramStorage.lookup(id);
		if (panel != null)
			return panel;

		// Per-entity nodes are matched by node type first; static nodes are matched by their id,
		// and anything else becomes an empty diagram.
		if (node instanceof AgentDiagramTreeNode)
			panel = new AgentOverviewDiagram((Agent) ((AgentDiagramTreeNode) node).getEntity(), frame);
		else if (node instanceof CapabilityDiagramTreeNode)
			panel = new CapabilityOverviewDiagram((Capability) ((CapabilityDiagramTreeNode) node).getEntity(), frame);
		else if (node instanceof ScenarioInteractionTreeNode)
			panel = new ScenarioInteractionDiagram((Scenario) ((ScenarioInteractionTreeNode) node).getEntity());
		else if (DiagramId.DIAGRAM_ID_ANALYSISOVERVIEW.equals(id))
			panel = new AnalysisOverviewDiagram(frame);
		else if (DiagramId.DIAGRAM_ID_SCENARIOS.equals(id))
			panel = new ScenariosDiagram(frame);
		else if (DiagramId.DIAGRAM_ID_GOAL_OVERVIEW.equals(id))
			panel = new GoalOverviewDiagram(frame);
		else if (DiagramId.DIAGRAM_ID_ROLES.equals(id))
			panel = new RolesDiagram(frame);
		else if (DiagramId.DIAGRAM_ID_DATA_COUPLING.equals(id))
			panel = new DataCouplingDiagram(frame);
		else if (DiagramId.DIAGRAM_ID_AGENT_ROLE_COUPLING.equals(id))
			panel = new AgentRoleCouplingDiagram(frame);
		else if (DiagramId.DIAGRAM_ID_AGENT_ACQUAINTANCE.equals(id))
			panel = new AgentAcquaintanceDiagram(frame);
		else if (DiagramId.DIAGRAM_ID_SYSTEM_OVERVIEW.equals(id))
			panel = new SystemOverviewDiagram(frame);
		else
			panel = new EmptyDiagram();
		// The new panel is handed to the storage, and the panel that update returns is the one
		// shown.
		return diagramStorage.update(panel);
	}

	private void showDiagram(DiagramPanel panel) {
		// The previous panel is deactivated and stops reporting clicks only if a different panel
		// replaces it.
		if (currentDiagram != null && currentDiagram != panel) {
			currentDiagram.setActive(false);
			currentDiagram.removeDiagramCellClickListener(this);
		}
		currentDiagram = panel;
		// Removing before adding keeps exactly one registration when the same panel is shown
		// again.
		panel.removeDiagramCellClickListener(this);
		panel.addDiagramCellClickListener(this);
		panel.setActive(true);
		// Refreshed on every show, so a cached panel reflects model changes made while it was
		// hidden.
		panel.refresh();
		((EntityListModel) entityList.getModel()).setDiagram(panel);
		diagramHolder.removeAll();
		diagramHolder.add(panel, BorderLayout.CENTER);
		// Revalidate and repaint are needed after swapping children of a container already on
		// screen.
		diagramHolder.revalidate();
		diagramHolder.repaint();
	}

	/** Forgets the diagrams of the current project. */
	private void dropDiagrams() {
		// The current panel is deactivated before the storage forgets it; showDiagram then
		// installs a fresh empty diagram.
		currentDiagram.setActive(false);
		diagramStorage.empty();
		showDiagram(new EmptyDiagram());
		showDescriptor(null);
	}

	/**
	 * Shows the descriptor of the entity's kind; pairs and connections show their type.
	 */
	private void showDescriptor(Entity entity) {
		// A pair or connection is replaced by its type, so the descriptor of that type is shown
		// instead.
		if (entity instanceof MessageDistributionPair)
			entity = ((MessageDistributionPair) entity).type;
		else if (entity instanceof ProtocolDistributionPair)
			entity = ((ProtocolDistributionPair) entity).type;
		else if (entity instanceof DataConnection)
			entity = ((DataConnection) entity).type;

		// The title is the entity's name, or null for no entity.
		String title = (entity != null) ? entity.name : null;
		Descriptor newDescriptor;
		// The first matching instanceof wins; null and kinds not listed get an EmptyDescriptor.
		if (entity instanceof Action)
			newDescriptor = new ActionDescriptor(title);
		else if (entity instanceof Actor)
			newDescriptor = new ActorDescriptor(title);
		else if (entity instanceof Agent)
			newDescriptor = new AgentDescriptor(title);
		else if (entity instanceof Capability)
			newDescriptor = new CapabilityDescriptor(title);
		else if (entity instanceof Data)
			newDescriptor = new DataDescriptor(title);
		else if (entity instanceof Goal)
			newDescriptor = new GoalDescriptor(title);
		else if (entity instanceof Message)
			newDescriptor = new MessageDescriptor(title);
		else if (entity instanceof Notes)
			newDescriptor = new NotesDescriptor(title);
		else if (entity instanceof Percept)
			newDescriptor = new PerceptDescriptor(title);
		else if (entity instanceof Plan)
			newDescriptor = new PlanDescriptor(title);
		else if (entity instanceof Protocol)
			newDescriptor = new ProtocolDescriptor(title);
		else if (entity instanceof Role)
			newDescriptor = new RoleDescriptor(title);
		else if (entity instanceof Scenario)
			newDescriptor = new ScenarioDescriptor(title);
		else if (entity instanceof Step)
			newDescriptor = new StepDescriptor(title);
		else
			newDescriptor = new EmptyDescriptor();
		// The descriptor gets the unwrapped entity, which prometheusModelChanged later compares
		// with a deleted one.
		newDescriptor.setData(entity);

		// The replaced descriptor must no longer follow the model.
		if (descriptor != null)
			PrometheusModel.getModel().removePrometheusModelListener(descriptor);
		// Only the replaced descriptor is removed as a model listener here; the new one is not
		// added by this method.
		descriptor = newDescriptor;
		// The holder always contains just the current descriptor.
		descriptorHolder.removeAll();
		descriptorHolder.add(descriptor, BorderLayout.CENTER);
		descriptorHolder.revalidate();
		descriptorHolder.repaint();
	}
}
