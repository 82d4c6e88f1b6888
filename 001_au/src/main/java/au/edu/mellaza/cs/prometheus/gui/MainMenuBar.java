package au.edu.mellaza.cs.prometheus.gui;

import au.edu.mellaza.cs.prometheus.MainFrame;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelEvent;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelListener;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProjectData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.gui.codegen.CodeGenerationDialog;
import au.edu.mellaza.cs.prometheus.gui.crosscheck.CrosscheckDialog;
import au.edu.mellaza.cs.prometheus.gui.customizedreport.CustomizedReportGenerationDialog;
import au.edu.mellaza.cs.prometheus.gui.dictionary.DictionaryDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.ActionCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.ActionIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.ActorCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.ActorIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.AgentCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.AgentIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.CapabilityCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.CapabilityIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.DataCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.DataIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.GoalCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.GoalIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.MessageCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.MessageIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.PerceptCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.PerceptIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.PlanCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.PlanIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.ProtocolCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.ProtocolEditingDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.ProtocolIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.RoleCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.RoleIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.ScenarioCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.ScenarioEditingDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.ScenarioIcon;
import au.edu.mellaza.cs.prometheus.report.html.DynamicHtmlReport;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.ResourceLoader;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * The main menu bar of the Prometheus Design Tool. 
 */
public class MainMenuBar extends JMenuBar implements ActionListener, PrometheusModelListener {
	
	//***************************************************************************************************
	// ACTION ICONS
				
	/** The action icon. */ 
	static final ActionIcon ACTION_ICON = new ActionIcon(20, 12, Color.black);
	
	/** The agent icon. */
	static final AgentIcon AGENT_ICON = new AgentIcon(12, 16, Color.black);
	
	/** The capability icon. */
	static final CapabilityIcon CAPABILITY_ICON = new CapabilityIcon(20, 12, Color.black);
	
	/** The data icon. */
	static final DataIcon DATA_ICON = new DataIcon(16, 16, Color.black);
	
	/** The role icon. */
	static final RoleIcon ROLE_ICON = new RoleIcon(20, 12, Color.black);
	
	/** The goal icon. */
	static final GoalIcon GOAL_ICON = new GoalIcon(16, 16, Color.black);
	
	/** The message icon. */
	static final MessageIcon MESSAGE_ICON = new MessageIcon(20, 12, Color.black);
	
	/** The percept icon. */
	static final PerceptIcon PERCEPT_ICON = new PerceptIcon(16, 16, Color.black);
	
	/** The plan icon. */
	static final PlanIcon PLAN_ICON = new PlanIcon(20, 12, Color.black);
	
	/** The protocol icon. */
	static final ProtocolIcon PROTOCOL_ICON = new ProtocolIcon(20, 12, Color.black);
	
	/** The scenario icon. */
	static final ScenarioIcon SCENARIO_ICON = new ScenarioIcon(20, 12, Color.black);
	
	/** The stakeholder icon. */
	static final ActorIcon STAKEHOLDER_ICON = new ActorIcon(12, 16, Color.black);
	

	//***************************************************************************************************				
	// FILE MENU ITEMS
	
	/** The file menu. */
	public final JMenu file = new JMenu("File");
	/** The new project menu item. */
	public final JMenuItem newProject = new JMenuItem("New");
	/** The open menu item. */
	public final JMenuItem open = new JMenuItem("Open");
	/** The save menu item. */
	public final JMenuItem save = new JMenuItem("Save");
	/** The save as menu item. */
	public final JMenuItem saveAs = new JMenuItem("Save As");
	/** The property menu item. */
	public final JMenuItem property = new JMenuItem("Properties");
	/** The close menu item. */
	public final JMenuItem close = new JMenuItem("Close");
	/** The exit menu item. */
	public final JMenuItem exit = new JMenuItem("Exit");

	
	//***************************************************************************************************				
	// TOOLS MENU ITEMS

	/** The tools menu. */
	public final JMenu tools = new JMenu("Tools");
	/** Crosscheck menu item in tools menu. */
	public final JMenuItem crossCheck = new JMenuItem("Crosscheck");
	/** The Save Diagram As PNG menu item. */
	public final JMenuItem saveDiagramAsPNG = new JMenuItem("Save Diagram As PNG");

	/** Report generation menu in tools menu. */
	public final JMenuItem generateReport = new JMenu("Generate Report");
	
	/** Complete HTML Report menu item in Report Generation Menu. */
	public final JMenuItem generateCompleteReportHtml = new JMenuItem("Complete HTML Report");
	
	/** Customized HTML Report menu item in Report Generation Menu. */
	public final JMenuItem generateCustomizedReportHtml = new JMenuItem("Customized HTML Report");

	
	/** The auto save menu. */
	public final JMenuItem autoSave = new JMenu("Auto Save");
	/** The auto save settings menu item. */
	public final JMenuItem autoSaveSettings = new JMenuItem("Time Settings");
	/** The create backup menu item. */
	public final JMenuItem createBackup = new JMenuItem("Create Backup");
	/** The code generation menu item */
	public final JMenuItem codegen = new JMenuItem("Generate Code");
	

	//***************************************************************************************************					
	// SCOPING
	
	/** The scoping menu. */
	public final JMenu scoping = new JMenu("Scoping");
	/** The apply scoping menu item. */
	public final JMenuItem applyScoping = new JMenuItem("Apply Scoping Procedure");
	/** The scoping values menu item. */
	public final JMenuItem setScopingValues = new JMenuItem("Change Partitions Size");
	
	
	//***************************************************************************************************				
	// ENTITIES MENU ITEMS

	/** The entities menu. */
	public final JMenu entities = new JMenu("Entities");
	/** The entities submenu for creating elements. */
	public final JMenuItem createEntity = new JMenu("Create Entity");
	/** The submenu item for creating action. */
	public final JMenuItem createAction = new JMenuItem("Create Action");
	/** The submenu item for creating agent. */
	public final JMenuItem createAgent = new JMenuItem("Create Agent");
	/** The submenu item for creating capability. */
	public final JMenuItem createCapability = new JMenuItem("Create Capability");
	/** The submenu item for creating data. */
	public final JMenuItem createData = new JMenuItem("Create Data");
	/** The submenu item for creating role. */
	public final JMenuItem createRole = new JMenuItem("Create Role");
	/** The submenu item for creating goal. */
	public final JMenuItem createGoal = new JMenuItem("Create Goal");
	/** The submenu item for creating message. */
	public final JMenuItem createMessage = new JMenuItem("Create Message");
	/** The submenu item for creating percept. */
	public final JMenuItem createPercept = new JMenuItem("Create Percept");
	/** The submenu item for creating plan. */
	public final JMenuItem createPlan = new JMenuItem("Create Plan");
	/** The submenu item for creating protocol. */
	public final JMenuItem createProtocol = new JMenuItem("Create Protocol");
	/** The submenu item for creating scenario. */
	public final JMenuItem createScenario = new JMenuItem("Create Scenario");
	/** The edit protocol menu. */
	public final JMenuItem editProtocol = new JMenu("Edit Protocol");
	/** The edit scenario menu. */
	public final JMenuItem editScenario = new JMenu("Edit Scenario");
	/** The submenu item for creating stakeholder. */
	public final JMenuItem createActor = new JMenuItem("Create Actor");
	
	
	//***************************************************************************************************
	// VIEW MENU ITEMS
	
	/** The view menu. */
	public final JMenu view = new JMenu("View");
	/** The entity dictionary menu item. */
	public final JMenuItem entityDictionary = new JMenuItem("Entity Dictionary");
	/** The project properties menu item. */
	public final JMenuItem projectProperties = new JMenuItem("Project Properties");


	//***************************************************************************************************				
	// HELP MENU ITEM

	/** The help menu. */
	public final JMenu help = new JMenu("Help");
	/** The about menu item. */
	public final JMenuItem about = new JMenuItem("About");
	/** The release notes menu item. */
	public final JMenuItem modifications = new JMenuItem("New Features and Enhancements");
	/** The online documents submenu. */
	public final JMenuItem PDTmanual = new JMenu("Online PDT Documents (PDF)");	
	/** The manual menu item. */
	public final JMenuItem manual = new JMenuItem("Manual");	
	/** The tutorial menu item. */
	public final JMenuItem tutorial = new JMenuItem("Tutorial");
	
	//***************************************************************************************************
	// VARIABLES FOR SCOPING
	
	// Whether the default partition sizes have already been set in the model.
	private boolean isPartitionAllocationMenuOpen = false;
		
	//***************************************************************************************************

	// Reference to main frame
	private MainFrame mainFrame;
	
	// Dialogs for editing of protocol and scenario entities   
	public ProtocolEditingDialog protocolEditDialog = null;
	public ScenarioEditingDialog scenarioEditDialog = null;
	
	
	/**
	 * Constructs a <code>MainMenuBar</code>.
	 * 
	 * @param mainFrame the main frame
	 */
	public MainMenuBar(MainFrame mainFrame) {
		
		this.mainFrame = mainFrame;
		// This menu bar registers itself with the shared model so the edit submenus follow model
		// changes.
		PrometheusModel.getModel().addPrometheusModelListener(this);
		
		createMenuBar();
	}
	
	
	/**
	 * The edit menus are rebuilt on every model event, so added, removed or renamed protocols and
	 * scenarios show up without any other bookkeeping.
	 */
	public void prometheusModelChanged(PrometheusModelEvent evt) {
		rebuildEditProtocolMenu();
		rebuildEditScenarioMenu();
	}
	

	private void rebuildEditProtocolMenu() {
		if (editProtocol != null) {
			editProtocol.removeAll();
		} else { 
			return;
		}
		
		// The menu lists entities in the order the model returns them. An empty model leaves the
		// submenu empty.
		java.util.List protocols = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Protocol.class));
		
		int protocolsSize = protocols.size();
		
		for (int i = 0; i < protocolsSize; ++i) {
			Protocol protocol = (Protocol) protocols.get(i); 
			
			EntityMenuItem protocolItem = new EntityMenuItem(protocol.name, protocol);
			
			protocolItem.setIcon(MainMenuBar.PROTOCOL_ICON);
			// Every rebuilt item routes back to actionPerformed, which finds the entity through
			// the EntityMenuItem branch.
			protocolItem.addActionListener(this);

			editProtocol.add(protocolItem);
		}
	}
	

	private void rebuildEditScenarioMenu() {
		
		if (editScenario != null) {
			editScenario.removeAll();
		} else {
			return;
		}
		
		java.util.List scenarios = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Scenario.class));
		
		int scenariosSize = scenarios.size();
		
		for (int i = 0; i < scenariosSize; ++i) {
			Scenario scenario = (Scenario) scenarios.get(i); 
			
			EntityMenuItem scenarioItem = new EntityMenuItem(scenario.name, scenario);
			
			scenarioItem.setIcon(MainMenuBar.SCENARIO_ICON);
			scenarioItem.addActionListener(this);

			editScenario.add(scenarioItem);
		}
	}

	/** 
	 * {@inheritDoc} 
	 */
	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() == this.applyScoping) {
			// If the partition sizes have not been set yet, 
			// set the default values first. 
			if (!isPartitionAllocationMenuOpen) { 
				// Defaults are set only the first time, so a later Apply Scoping uses sizes
				// changed in the partition dialog instead of resetting them.
				PrometheusModel.getModel().setDefaultPartitionSizes();
				isPartitionAllocationMenuOpen = true;
			}
			PrometheusModel.getModel().scopeSystem();
		}
		
		// Allocating Percentages  
		else if (e.getSource() == this.setScopingValues) {
			ScopingSizesDialog scopingDialog = new ScopingSizesDialog(mainFrame);
			// request focus
			scopingDialog.toFront();
		}
		
		else if (e.getSource() == this.crossCheck) {
			CrosscheckDialog crossCheckDialog = CrosscheckDialog.getCrossCheckDialog();
			
			// The crosscheck dialog is a single shared instance. It is only re-centred when
			// hidden, so a dialog the user has already moved stays put, and it is brought forward
			// either way.
			if (!crossCheckDialog.isVisible()) { 
				Util.setCenteredLocation(crossCheckDialog, this.mainFrame);
				crossCheckDialog.setVisible(true);
			} 
			crossCheckDialog.toFront();
		}
		
		else if (e.getSource() == this.codegen) {
			CodeGenerationDialog codegenDialog = CodeGenerationDialog.getCodeGenerationDialog();
			
			// The code generation dialog follows the same single-instance rule: it is centred only
			// when not already showing.
			if (!codegenDialog.isVisible()) { 
				Util.setCenteredLocation(codegenDialog, this.mainFrame);
				codegenDialog.setVisible(true);
			} 
			codegenDialog.toFront();
		}
		
		else if (e.getSource() == this.generateCompleteReportHtml) {
			
			// The crosscheck runs before the chooser opens, and its results are passed into the
			// report. Cancelling the chooser throws them away.
			List crossCheckResults = CrosscheckDialog.crosscheck();
			
			String filePathLastSavedIn = PrometheusModel.getModel().getProjectData().filePathLastSavedIn;
			String projectName = PrometheusModel.getModel().getProjectData().name;

			File reportPath = new File((filePathLastSavedIn != null) ? filePathLastSavedIn : ".");
			
			File reportDestinationDir = null; 
			
			// Find the first report directory name that does not exist yet
			for(int i = 1; ; ++i) {
				// The first try gets no suffix and later tries get "_2", "_3" and so on. The loop
				// ends at the first name that does not exist yet, for example
				// "<project>report_<date>" and then "<project>report_<date>_2".
				String index;
				if (i < 2) {
					index = "";
				} else {
					index = "_" + i;
				}
				// The project name comes right before "report_" with no separator. A null name
				// becomes an empty prefix, and a project never saved uses the current directory.
				reportDestinationDir = 
					new File(reportPath, ((projectName != null) ? projectName : "") + "report_" + DynamicHtmlReport.getDateString(new Date()) + index);
				
				if (!(reportDestinationDir != null && reportDestinationDir.exists())) {
					break;
				}
			}
			
			try {
				// The chooser opens in the parent folder with the proposed name preselected. The
				// user may keep it, type another name or pick an existing directory.
				final JFileChooser fileChooser = new JFileChooser(reportDestinationDir.getParentFile());
				fileChooser.setDialogTitle("Select directory to save HTML report in:");
				fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				fileChooser.setSelectedFile(reportDestinationDir);
				fileChooser.setFileFilter(new FileFilter() {
				    public boolean accept(File f) {
				        return f.isDirectory();
				    }

				    public String getDescription() {
				        return "Directories only";
				    }
				});
				
				if(fileChooser.showSaveDialog(this.mainFrame) == JFileChooser.APPROVE_OPTION) {
					reportDestinationDir = fileChooser.getSelectedFile();
					DynamicHtmlReport htmlReport = new DynamicHtmlReport();
					htmlReport.generate(reportDestinationDir, PrometheusModel.getModel(), crossCheckResults, true);
				}
				
			} catch(IOException ex) {
				// A failed report write is logged and the user is shown a message.
				System.err.println(ex);
				ex.printStackTrace();
				JOptionPane.showMessageDialog(this.mainFrame,
						"The HTML report could not be written:\n" + ex.getMessage(),
						"Report Generation Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (e.getSource() == this.generateCustomizedReportHtml) {
			// A new customized-report dialog is created on every click, unlike the shared
			// crosscheck and code generation dialogs.
			CustomizedReportGenerationDialog crgd = new CustomizedReportGenerationDialog();
			
			if (!crgd.isVisible()) {
				Util.setCenteredLocation(crgd, this.mainFrame);
				crgd.setVisible(true);				
			}
			crgd.toFront();

		} else if (e.getSource() == this.createAction) {
			ActionCreationDialog creationDialog = new ActionCreationDialog(this.mainFrame, null);
			
			Util.setCenteredLocation(creationDialog, this.mainFrame);
			creationDialog.setVisible(true);
			
			Entity entity = creationDialog.getEntity();
			
			// A null entity from the dialog leaves the model unchanged.
			if (entity != null) {
				PrometheusModel.getModel().addEntity(entity);
				
				SystemOverviewDiagramData systemOverviewDiagramData = PrometheusModel.getModel().getSystemOverviewDiagramData();
				
				// Actions also go on the system overview diagram. The contains check keeps the
				// same entity from being listed twice, and the extra update event makes views
				// redraw the diagram list.
				if (!JacobUtil.contains(systemOverviewDiagramData.actions, entity)) {
					systemOverviewDiagramData.actions.addLast(entity);
					PrometheusModel.getModel().firePrometheusModelUpdated();
				}
			}
		} else if (e.getSource() == this.createAgent) {
			AgentCreationDialog creationDialog = new AgentCreationDialog(this.mainFrame);
			
			Util.setCenteredLocation(creationDialog, this.mainFrame);
			creationDialog.setVisible(true);
			
			Entity entity = creationDialog.getEntity();
			
			if (entity != null) {
				PrometheusModel.getModel().addEntity(entity);
				
				// Agents are appended to the overview diagram's agent list straight after being
				// added to the model.
				PrometheusModel.getModel().getSystemOverviewDiagramData().agents.addLast(entity);
			}
		} else if (e.getSource() == this.createCapability) {
			CapabilityCreationDialog creationDialog = new CapabilityCreationDialog(this.mainFrame, null);
			
			Util.setCenteredLocation(creationDialog, this.mainFrame);
			creationDialog.setVisible(true);
			
			Entity entity = creationDialog.getEntity();
			
			if (entity != null)
				PrometheusModel.getModel().addEntity(entity);
		} else if (e.getSource() == this.createData) {
			DataCreationDialog creationDialog = new DataCreationDialog(this.mainFrame, null);
			
			Util.setCenteredLocation(creationDialog, this.mainFrame);
			creationDialog.setVisible(true);
			
			Entity entity = creationDialog.getEntity();
			
			if (entity != null)
				PrometheusModel.getModel().addEntity(entity);
		} else if (e.getSource() == this.createRole) {
			RoleCreationDialog creationDialog = new RoleCreationDialog(this.mainFrame);
			
			Util.setCenteredLocation(creationDialog, this.mainFrame);
			creationDialog.setVisible(true);
			
			Entity entity = creationDialog.getEntity();
			
			if (entity != null)
				PrometheusModel.getModel().addEntity(entity);
		} else if (e.getSource() == this.createGoal) {
			GoalCreationDialog creationDialog = new GoalCreationDialog(this.mainFrame);
			
			Util.setCenteredLocation(creationDialog, this.mainFrame);
			creationDialog.setVisible(true);
			
			Entity entity = creationDialog.getEntity();
			
			if (entity != null)
				PrometheusModel.getModel().addEntity(entity);
		} else if (e.getSource() == this.createMessage) {
			MessageCreationDialog creationDialog = new MessageCreationDialog(this.mainFrame);
			
			Util.setCenteredLocation(creationDialog, this.mainFrame);
			creationDialog.setVisible(true);
			
			Entity entity = creationDialog.getEntity();
			
			if (entity != null)
				PrometheusModel.getModel().addEntity(entity);
		} else if (e.getSource() == this.createPercept) {
			PerceptCreationDialog creationDialog = new PerceptCreationDialog(this.mainFrame, null);
			
			Util.setCenteredLocation(creationDialog, this.mainFrame);
			creationDialog.setVisible(true);
			
			Entity entity = creationDialog.getEntity();
			
			if (entity != null) {
				PrometheusModel.getModel().addEntity(entity);
				
				SystemOverviewDiagramData systemOverviewDiagramData = PrometheusModel.getModel().getSystemOverviewDiagramData();
				
				// Percepts follow the same rule as actions: they are added to the overview diagram
				// once, followed by an update event.
				if (!JacobUtil.contains(systemOverviewDiagramData.percepts, entity)) {
					systemOverviewDiagramData.percepts.addLast(entity);
					PrometheusModel.getModel().firePrometheusModelUpdated();
				}
			}
		} else if (e.getSource() == this.createPlan) {
			PlanCreationDialog creationDialog = new PlanCreationDialog(this.mainFrame, null);
			
			Util.setCenteredLocation(creationDialog, this.mainFrame);
			creationDialog.setVisible(true);
			
			Entity entity = creationDialog.getEntity();
			
			if (entity != null)
				PrometheusModel.getModel().addEntity(entity);
		} else if (e.getSource() == this.createProtocol) {
			ProtocolCreationDialog creationDialog = new ProtocolCreationDialog(this.mainFrame);
			
			Util.setCenteredLocation(creationDialog, this.mainFrame);
			creationDialog.setVisible(true);
			
			Entity entity = creationDialog.getEntity();
			
			if (entity != null)
				PrometheusModel.getModel().addEntity(entity);
		} else if (e.getSource() == this.createScenario) {
			ScenarioCreationDialog creationDialog = new ScenarioCreationDialog(this.mainFrame);
			
			Util.setCenteredLocation(creationDialog, this.mainFrame);
			creationDialog.setVisible(true);
			
			Entity entity = creationDialog.getEntity();
			
			if (entity != null)
				PrometheusModel.getModel().addEntity(entity);
		} else if (e.getSource() == this.createActor) {
			ActorCreationDialog creationDialog = new ActorCreationDialog(this.mainFrame);
			
			Util.setCenteredLocation(creationDialog, this.mainFrame);
			creationDialog.setVisible(true);
			
			Entity entity = creationDialog.getEntity();
			
			if (entity != null)
				PrometheusModel.getModel().addEntity(entity);
		} else if (e.getSource() instanceof EntityMenuItem) {
			
			EntityMenuItem entityMenuItem = (EntityMenuItem) e.getSource();
			
			// If this is a protocol edit menu item, create a protocol editing dialog. 
			if (entityMenuItem.getEntity() instanceof Protocol) {
				
				Protocol protocol = (Protocol) entityMenuItem.getEntity();
				
				// Each click builds a new editing dialog for the chosen entity. The public field
				// keeps a handle to the latest one.
				protocolEditDialog = new ProtocolEditingDialog(this.mainFrame, protocol);
				protocolEditDialog.pack();
				
				Util.setCenteredLocation(protocolEditDialog, this.mainFrame);
				protocolEditDialog.setVisible(true);				
				// This static flag is set after setVisible returns, for code elsewhere that checks
				// whether a protocol editor is showing.
				ProtocolEditingDialog.isVisible = true;
			}
			
			// If this is a scenario edit menu item, create a scenario editing dialog. 
			if (entityMenuItem.getEntity() instanceof Scenario) {
				
				Scenario scenario = (Scenario) entityMenuItem.getEntity();
				
				// The same pattern as for protocols: a fresh dialog each time, with its static
				// visibility flag set afterwards.
				scenarioEditDialog = new ScenarioEditingDialog(this.mainFrame, scenario);
				scenarioEditDialog.pack();
				
				Util.setCenteredLocation(scenarioEditDialog, this.mainFrame);
				scenarioEditDialog.setVisible(true);				
				// The scenario editor's static flag is set here too, in the same order as for
				// protocols.
				ScenarioEditingDialog.isVisible = true;
			} 

		} else if (e.getSource() == this.entityDictionary) {
			DictionaryDialog dictionaryDialog = new DictionaryDialog(this.mainFrame);
			dictionaryDialog.pack();
			
			Util.setCenteredLocation(dictionaryDialog, this.mainFrame);
			dictionaryDialog.setVisible(true);
		} else if (e.getSource() == this.projectProperties) {
			ProjectPropertyDialog projectPropertyDialog = new ProjectPropertyDialog(this.mainFrame);
			projectPropertyDialog.pack();
			
			projectPropertyDialog.setProjectData(PrometheusModel.getModel().getProjectData());
			
			Util.setCenteredLocation(projectPropertyDialog, this.mainFrame);
			projectPropertyDialog.setVisible(true);
			
			// Only an OK press copies the edits back. Any other way of closing leaves the model's
			// project data as it was.
			if (projectPropertyDialog.getPressedButton() == ProjectPropertyDialog.okButton) {
				ProjectData newProjectData = projectPropertyDialog.getProjectData();
				
				ProjectData modelProjectData = PrometheusModel.getModel().getProjectData();
				
				// The four fields are copied onto the model's existing ProjectData object, so
				// other holders of that object see the change. A single update event is then
				// fired.
				modelProjectData.name = newProjectData.name;
				modelProjectData.description = newProjectData.description;
				modelProjectData.author = newProjectData.author;
				modelProjectData.version = newProjectData.version;
				
				PrometheusModel.getModel().firePrometheusModelUpdated();
			}
		} else if (e.getSource() == this.about) {
			AboutDialog aboutDialog = new AboutDialog(this.mainFrame);
			aboutDialog.pack();
			
			Util.setCenteredLocation(aboutDialog, this.mainFrame);
			aboutDialog.setVisible(true);
		} 
		
		else if (e.getSource() == this.modifications) {
			// If reading fails part way, the dialog shows whatever lines were read, which may be
			// none.
			String releaseNotes = new String();
			
			try {
				// Trying to open the file which contains release notes 
				String fileName = "release_notes.txt";
				URL resourceUrl = ResourceLoader.getResourceUrl(fileName);
				
				// Reading the loaded file to textArea
				String str = new String();
				// The reader uses the platform default charset, and each line is re-terminated
				// with "\n".
				BufferedReader in = new BufferedReader(new InputStreamReader(resourceUrl.openStream()));
				try {
					while ((str = in.readLine()) != null) {
						releaseNotes += str + "\n"; 
					}
				} finally {
					in.close();
				}
			} catch (IOException ioe) {
				// A read failure is only logged, and the dialog below still opens.
				ioe.printStackTrace();
			}
						
			AboutDialog aboutDialog = new AboutDialog(this.mainFrame, releaseNotes);
			aboutDialog.pack();
			
			Util.setCenteredLocation(aboutDialog, this.mainFrame);
			aboutDialog.setVisible(true);
		} 
		else if (e.getSource() == this.manual) {
			showInBrowser("http://www.cs.mellaza.edu.au/agents/pdt/docs/PDT-Manual.pdf", mainFrame);
		} else if (e.getSource() == this.tutorial) {
			showInBrowser("http://www.cs.mellaza.edu.au/agents/pdt/docs/Tutorial.pdf", mainFrame);
		}
	}
	
	
	//***************************************************************************************************
	// PRIVATE METHODS

	private void createMenuBar() {
		
		// construct the entries in the menu
		constructFileMenu();
		constructToolsMenu();
		constructEntitiesMenu();
		constructViewMenu();
		constructHelpMenu();
		constructScopingMenu();
		
		// add the menus into the menu bar
		add(file);
		// The order of the add calls sets the menu bar order. Building order does not matter.
		add(tools);
		add(scoping);
		add(entities);
		add(view);
		add(help);
	}
	
	private void constructHelpMenu() {
		help.setMnemonic(KeyEvent.VK_H);
		PDTmanual.add(manual);
		PDTmanual.add(tutorial);
		help.add(about);
		help.addSeparator();
		help.add(modifications);
		help.addSeparator();
		help.add(PDTmanual);
		
		// Adds its own actionListener to listen to MainMenuBar actions.
		modifications.addActionListener(this);
		about.addActionListener(this);
		manual.addActionListener(this);
		tutorial.addActionListener(this);
	}
	
	private void constructViewMenu() {
		view.setMnemonic(KeyEvent.VK_V);
		view.add(entityDictionary);
		view.addSeparator();
		view.add(projectProperties);
		
		// Adds its own actionListener to listen to MainMenuBar actions.
		entityDictionary.addActionListener(this);
		projectProperties.addActionListener(this);		
	}
	
	private void constructToolsMenu() {
		tools.setMnemonic(KeyEvent.VK_T);
		
		// Report, Auto Save, Create Entity, Edit Protocol, Edit Scenario and the online documents
		// entry are declared as JMenuItem but built as JMenu, so they can hold child items.
		generateReport.add(generateCompleteReportHtml);
		generateReport.add(generateCustomizedReportHtml);
		
		tools.add(crossCheck);
		tools.addSeparator();
		tools.add(saveDiagramAsPNG); 
		tools.addSeparator();
		tools.add(generateReport);
		tools.addSeparator();
		tools.add(autoSave);
		autoSave.add(autoSaveSettings);
		tools.addSeparator();
		tools.add(createBackup);
		tools.addSeparator();
		tools.add(codegen);
		
		// Adds its own actionListener to listen to MainMenuBar actions.
		crossCheck.addActionListener(this);

		// Save Diagram As PNG, Auto Save Time Settings and Create Backup go to the main frame, not
		// to actionPerformed here. The same holds for every File menu item.
		saveDiagramAsPNG.addActionListener(mainFrame);
		autoSaveSettings.addActionListener(mainFrame);

		generateCompleteReportHtml.addActionListener(this);
		generateCustomizedReportHtml.addActionListener(this);

		createBackup.addActionListener(mainFrame);
		
		codegen.addActionListener(this);

	}

	private void constructScopingMenu() {

		scoping.setMnemonic(KeyEvent.VK_S);
		
		// Alt+A runs Apply Scoping without opening the menu.
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_MASK);
		applyScoping.setAccelerator(ks);
		
		scoping.add(applyScoping);
		scoping.addSeparator();
		scoping.addSeparator();
		scoping.add(setScopingValues);
		
		// Adds its own actionListener to listen to MainMenuBar actions.
		applyScoping.addActionListener(this);
		setScopingValues.addActionListener(this);
		
		// Always enabled. 
		setScopingValues.setEnabled(true);
	}
	
	private void constructEntitiesMenu() {
		entities.setMnemonic(KeyEvent.VK_E);

		entities.add(createEntity);
		createEntity.add(createAction);
		createEntity.add(createAgent);
		createEntity.add(createCapability);
		createEntity.add(createData);
		createEntity.add(createRole);
		createEntity.add(createGoal);
		createEntity.add(createMessage);
		createEntity.add(createPercept);
		createEntity.add(createPlan);
		createEntity.add(createProtocol);
		createEntity.add(createScenario);
		createEntity.add(createActor);
		
		entities.addSeparator();
		entities.add(editScenario);
		// The edit submenus are filled once here and refilled on every model event through
		// prometheusModelChanged.
		rebuildEditScenarioMenu();
		
		entities.add(editProtocol);
		rebuildEditProtocolMenu();

		// construct the icons for the menu
		createAction.setIcon(MainMenuBar.ACTION_ICON);
		createAgent.setIcon(MainMenuBar.AGENT_ICON);
		createCapability.setIcon(MainMenuBar.CAPABILITY_ICON);
		createData.setIcon(MainMenuBar.DATA_ICON);
		createRole.setIcon(MainMenuBar.ROLE_ICON);
		createGoal.setIcon(MainMenuBar.GOAL_ICON);
		createMessage.setIcon(MainMenuBar.MESSAGE_ICON);
		createPercept.setIcon(MainMenuBar.PERCEPT_ICON);
		createPlan.setIcon(MainMenuBar.PLAN_ICON);
		createProtocol.setIcon(MainMenuBar.PROTOCOL_ICON);
		createScenario.setIcon(MainMenuBar.SCENARIO_ICON);
		createActor.setIcon(MainMenuBar.STAKEHOLDER_ICON);
		
		// add listeners to the menu
		createAction.addActionListener(this);
		createAgent.addActionListener(this);
		createCapability.addActionListener(this);
		createData.addActionListener(this);
		createRole.addActionListener(this);
		createGoal.addActionListener(this);
		createMessage.addActionListener(this);
		createPercept.addActionListener(this);
		createPlan.addActionListener(this);
		createProtocol.addActionListener(this);
		createScenario.addActionListener(this);
		createActor.addActionListener(this);
	}

	private void constructFileMenu() {
		file.setMnemonic(KeyEvent.VK_F);
		
		// Alt+X triggers Exit, which is handled by the main frame.
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.ALT_MASK);
		exit.setAccelerator(ks);
		
		// add the entries to the menu
		file.add(newProject);
		file.addSeparator();
		file.add(open);
		file.addSeparator();
		file.add(save);
		file.add(saveAs);
		file.addSeparator();
		file.add(property);
		file.addSeparator();
		file.add(close);
		file.addSeparator();
		file.add(exit);
		
		// add listeners to the menu
		newProject.addActionListener(mainFrame);
		newProject.setMnemonic(KeyEvent.VK_N);
		open.addActionListener(mainFrame);
		open.setMnemonic(KeyEvent.VK_O);
		save.addActionListener(mainFrame);
		save.setMnemonic(KeyEvent.VK_S);
		saveAs.addActionListener(mainFrame);
		saveAs.setMnemonic(KeyEvent.VK_A);
		property.addActionListener(mainFrame);
		property.setMnemonic(KeyEvent.VK_P);
		close.addActionListener(mainFrame);
		close.setMnemonic(KeyEvent.VK_C);
		exit.addActionListener(mainFrame);
	}
	
	
	/**
	 * This dialog allows users to modify the partitions sizes. The input is 
	 * in percentage. All partitions size must not have negative percentages, 
	 * and lower bound of each partition must be less than its upper bound. 
	 * Furthermore, the sum of the partitions means must add up to 100%.
	 */
	class ScopingSizesDialog extends JDialog implements ActionListener {   
		
		// Scoping variables. 
		private JPanel essential, conditional, optional;
		private JPanel buttonPanel;
		private JPanel optionsPanel;
		
		private JTextField essLowerBound, essHigherBound, condLowerBound, condHigherBound,
		optLowerBound, optHigherBound;
		
		private JLabel essLowerLabel, essHigherLabel, essentialLabel = new JLabel("   Essential Partition %");
		private JLabel conditionalLabel, condLowerLabel, condHigherLabel;
		private JLabel optionalLabel, optLowerLabel, optHigherLabel;
		
		private JButton ok, cancel, restoreDefaults;
		
		/**
		 * Constructor. Initialises buttons, panels and all other GUI elements. 
		 */
		public ScopingSizesDialog(JFrame frame) {
			// The dialog is built and shown from its own constructor. Callers only need to create
			// it, as the Scoping menu does.
			super(frame, "Partitions Sizes");
			
			essentialLabel.setFont(new Font("Serif", Font.BOLD, 18));
			// Labels
			essLowerLabel = new JLabel("Lower Bound", JLabel.CENTER);
			essHigherLabel = new JLabel("Higher Bound", JLabel.CENTER);
			// Text fields (Input Boxes)
			essLowerBound = new JTextField(3);
			essHigherBound = new JTextField(3);
			// Panel that contains the 3 labels and 2 input boxes  
			essential = new JPanel(new GridLayout(2, 3, 1, 1));
			
			// Add all GUI elements onto the panel
			essential.add(essentialLabel);
			essential.add(essLowerLabel);
			essential.add(essHigherLabel);
			essential.add(new JLabel());
			essential.add(essLowerBound);
			essential.add(essHigherBound);
			
			conditionalLabel = new JLabel("   Conditional Partition %");
			conditionalLabel.setFont(new Font("Serif", Font.BOLD, 18));
			
			condLowerLabel = new JLabel("Lower Bound", JLabel.CENTER);
			condHigherLabel = new JLabel("Higher Bound", JLabel.CENTER);
			
			condLowerBound = new JTextField();
			condHigherBound = new JTextField();
			
			conditional = new JPanel(new GridLayout(2, 3, 1, 1));
			
			conditional.add(conditionalLabel);
			conditional.add(condLowerLabel);
			conditional.add(condHigherLabel);
			conditional.add(new JLabel());
			conditional.add(condLowerBound);
			conditional.add(condHigherBound);
			
			optionalLabel = new JLabel("   Optional Partition %");
			optionalLabel.setFont(new Font("Serif", Font.BOLD, 18));
			
			optLowerLabel = new JLabel("Lower Bound", JLabel.CENTER);
			optHigherLabel = new JLabel("Higher Bound", JLabel.CENTER);
			
			optLowerBound = new JTextField();
			optHigherBound = new JTextField();
			
			optional = new JPanel(new GridLayout(2, 3, 1, 1));
			
			optional.add(optionalLabel);
			optional.add(optLowerLabel);
			optional.add(optHigherLabel);
			optional.add(new JLabel());
			optional.add(optLowerBound);
			optional.add(optHigherBound);
			
			// Added OK and Cancel buttons, add Listeners for the buttons and the 
			// buttons to a JPanel
			ok = new JButton("OK");
			cancel = new JButton("Cancel");
			restoreDefaults = new JButton("Restore Defaults");
			
			ok.addActionListener(this);
			cancel.addActionListener(this);
			restoreDefaults.addActionListener(this);	
			
			// Buttons Panel. 
			buttonPanel = new JPanel();
			buttonPanel.add(ok);
			buttonPanel.add(cancel);
			buttonPanel.add(restoreDefaults);
			
			// Making the dialog with 4 sections in it. 
			this.getContentPane().setLayout(new GridLayout(4, 1, 3, 3));
			
			// Adding elements into the frame. 
			this.getContentPane().add(essential);
			this.getContentPane().add(conditional);
			this.getContentPane().add(optional);
			this.getContentPane().add(buttonPanel);
			
			
			// This flag is shared with the Apply Scoping handler. Whichever runs first seeds the
			// default sizes, once per menu bar, so sizes the user has set are not overwritten
			// later.
			if (!isPartitionAllocationMenuOpen) {
				PrometheusModel.getModel().setDefaultPartitionSizes();
				isPartitionAllocationMenuOpen = true;
			}
			
			// Setting the current percentages into the text boxes. 
			int[][] temp = PrometheusModel.getModel().getPartitionSizes();
			
			// The boxes are filled from the model's current sizes, using the same
			// [partition][lower/higher] layout that OK writes back.
			essLowerBound.setText(Integer.toString(temp[0][0]));
			essHigherBound.setText(Integer.toString(temp[0][1]));
			condLowerBound.setText(Integer.toString(temp[1][0]));
			condHigherBound.setText(Integer.toString(temp[1][1]));
			optLowerBound.setText(Integer.toString(temp[2][0]));
			optHigherBound.setText(Integer.toString(temp[2][1]));
			
			// Packing (Aligning all GUI elements within the frame) the frame. 
			this.pack();
			// Setting the frame to be visible. 
			this.setVisible(true); 
			// Centering the dialog on the parent frame. 
			Util.setCenteredLocation(this, frame);
		}
		
		/**
		 * If "OK" key is pressed, get inputs from all text boxes, parse
		 * the inputs to integer and update the partitions sizes. 
		 * If "CANCEL" key is pressed, it terminates the panel. 
		 */
		public void actionPerformed(ActionEvent ev) {
			
			// These start at zero and are only meaningful after all six parses succeed.
			int essLow = 0, essHigh = 0, condLow = 0, condHigh = 0, optLow = 0, optHigh = 0;
			boolean correctInput = true, constraintsFollowed = true;
			Object source = ev.getSource();
			
			if (source == ok) {
				// If user presses "OK" button, get inputs from text boxes and
				// parse them to integers. 
				try {	
					// All six boxes must parse as whole numbers. An empty box, a space or a
					// decimal point throws, and then none of the values is used.
					essLow = Integer.parseInt(essLowerBound.getText());
					essHigh = Integer.parseInt(essHigherBound.getText());
					condLow = Integer.parseInt(condLowerBound.getText());
					condHigh = Integer.parseInt(condHigherBound.getText());
					optLow = Integer.parseInt(optLowerBound.getText());
					optHigh = Integer.parseInt(optHigherBound.getText());
				} catch (NumberFormatException e) {
					// If the format of the input is not valid, inform users. 
					JOptionPane.showMessageDialog(this,
							"The input values must be whole numbers",
							"Number Format Error", JOptionPane.ERROR_MESSAGE);
					// On a parse error the dialog stays open with the user's text intact, and the
					// model is not touched.
					correctInput = false;
				}
				// If the format of the input is valid, continue processing it. 
				if (correctInput) {
					// Making sure that the lower bounds are greater than or equal to zero 
					// and that the higher bounds are not more than 100.
					if (essLow < 0 || condLow < 0 || optLow < 0) {
						constraintsFollowed = false;
					} 
					if (essHigh > 100 || condHigh > 100 || optHigh > 100) {
						constraintsFollowed = false;
					}
					// Also, the means of each partition, which equals (lower + higher) / 2, must
					// add up to exactly 100%. 
					if ((essLow + essHigh) / 2 + (condLow + condHigh) / 2 + (optLow + optHigh) / 2
							!= 100) {
						// Reached when the partition means do not add up to exactly 100. Each mean
						// uses integer division, so an odd sum rounds down. The defaults pass:
						// (35+45)/2 = 40, (20+40)/2 = 30 and (25+35)/2 = 30 give 100. Bounds of 35
						// and 46 would still count as a mean of 40.
						constraintsFollowed = false;
					} 
					// The lower bounds must also be less than or equals to their high bounds. 
					if (essLow > essHigh || condLow > condHigh || optLow > optHigh) {
						constraintsFollowed = false;
					}
					// If all constraints are followed then go ahead and commit the change.
					if (constraintsFollowed) {
						// Create a 2D array contain all the percentages inputed.
						// The array is used to set partitions sizes in the model. 
						int[][] temp = new int[3][2];
						
						// The layout is [partition][bound]. Row 0 is essential, row 1 conditional
						// and row 2 optional; column 0 is the lower bound and column 1 the higher.
						// It must match how the constructor reads getPartitionSizes().
						temp[0][0] = essLow;
						temp[0][1] = essHigh;
						temp[1][0] = condLow;
						temp[1][1] = condHigh;
						temp[2][0] = optLow;
						temp[2][1] = optHigh; 
						
						// The model is only written when every rule holds. If any rule fails, the
						// error message is shown and the dialog stays open.
						PrometheusModel.getModel().setPartitionSizes(temp);
						
						// Close the dialog and continue the process. 
						this.dispose(); 
						
					} else {
						// If constrains are not followed, prompt a message to users. 
						JOptionPane.showMessageDialog(this,
								"Please make sure that percentages allocation conforms to the following rules:\n" +
								"# Lower Bound of X partition is >= 0%\n" +
								"# Higher Bound of X partition is <= 100%\n" +
								"# Lower Bound of X partition is <= Higher Bound of X partition\n" +
								"# The sum of the means of allocated percentages is equals to 100%",
								"Percentages Allocation Error", JOptionPane.ERROR_MESSAGE);						
					}
				}
			} else if (source == cancel) {
				// If user presses "CANCEL" button, close the dialog, no change will be made.
				this.dispose();
			} else if (source == restoreDefaults) {
				// If user presses "RESTORE DEFAULTS" button, the default 
				// percentages will be set back into the text boxes. The percentages
				// are restored into the partitions sizes in the model as well. 
				essLowerBound.setText(Integer.toString(35));
				// These fixed numbers only fill the boxes. The model's own values come from
				// setDefaultPartitionSizes on the next line, and the model is written at once,
				// even if Cancel is pressed afterwards.
				essHigherBound.setText(Integer.toString(45));
				condLowerBound.setText(Integer.toString(20));
				condHigherBound.setText(Integer.toString(40));
				optLowerBound.setText(Integer.toString(25));
				optHigherBound.setText(Integer.toString(35));
				// Restore the defaults into the partitions sizes of the model as well.
				PrometheusModel.getModel().setDefaultPartitionSizes();
			}
		}
		
	}

	
	/**
	 * Menu item related to <code>Entity</code>.
	 */
	public static class EntityMenuItem extends JMenuItem {
		/**
		 * The entity this item stands for. actionPerformed uses its runtime type to pick the
		 * protocol or scenario editor.
		 */
		private Entity entity;

		/**
		 * Constructs an <code>EntityMenuItem</code>.
		 * 
		 * @param text the menu item text
		 * @param entity the entity that this menu item represents
		 */
		public EntityMenuItem(String text, Entity entity) {
			// The text is fixed when the item is built. A rename is only picked up when the edit
			// menu is rebuilt.
			super(text);

			this.entity = entity;
		}
		
		/**
		 * Returns this menu item's <code>Entity</code>.
		 * 
		 * @return the menu item's entity
		 */
		public Entity getEntity() {
			return this.entity;
		}
	}
	
	/**
	 * Minimises the frame and opens the given URL in a web browser.
	 */
	private boolean showInBrowser(String url, Frame frame) {
	
	    // The frame is minimised before the launch is tried, so it stays minimised even if the
	    // browser fails to start.
	    if (frame != null) {
	    	frame.setExtendedState(Frame.ICONIFIED);
	    }
	    
	    // The platform is chosen by a substring match on the lower-cased os.name property, and
	    // Windows is tested first.
	    String os = System.getProperty("os.name").toLowerCase();
	    Runtime rt = Runtime.getRuntime();
	    
	    try
	    {
	        if (os.indexOf( "win" ) >= 0 )
	        {
	            // The command is run as cmd.exe /C start <url>, so the system's default handler
	            // for the URL opens it.
	            String[] cmd = new String[4];
	            cmd[0] = "cmd.exe" ;
	            cmd[1] = "/C" ;
	            cmd[2] = "start";
	            cmd[3] = url;		
	            rt.exec( cmd );
	        
	        }
	        else if (os.indexOf( "mac" ) >= 0)
	        {
	            // On macOS the file manager class is reached by reflection. If it is missing, the
	            // exception falls through to the warning below.
	            Class fileMgr = Class.forName("com.apple.eio.FileManager");
	            Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[] {String.class});
	            openURL.invoke(null, new Object[] {url});		    
	        }
	        else
	        {
	            //assume Unix or Linux
	            String[] browsers = {
	                "epiphany", "firefox", "mozilla", "konqueror",
	                "netscape","opera","links","lynx"
	            };
	    
	            // This builds one shell line of the form 'a "url" || b "url" || ...'. The shell
	            // tries each listed browser in turn until one exits with success, and a browser
	            // that is not installed counts as a failure.
	            StringBuffer cmd = new StringBuffer();
	            for (int i=0; i<browsers.length; i++)
	
	                cmd.append( (i==0  ? "" : " || " ) + browsers[i] +" \"" + url + "\" ");
	    
	            rt.exec(new String[] { "sh", "-c", cmd.toString() });
	
	        }
	        // True only means the launch command was issued without throwing. It does not say
	        // whether a browser actually opened.
	        return true;
	    }
	    
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    
	    JOptionPane.showMessageDialog(frame,
	            "\n\n The system failed to invoke your default web browser while attempting to access: \n\n " 
	        + url + "\n\n",
	            "Browser Error",
	            JOptionPane.WARNING_MESSAGE);
	    
	    // False is returned after any exception, once the user has seen the warning.
	    return false;
	    
	}

}
