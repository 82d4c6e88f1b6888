/*
 * Hosts the analysis overview diagram and turns mouse clicks on it into edits. A left single click
 * with toolbar entries selected either removes the cell under the pointer or opens a creation
 * dialog and passes the new entity to AnalysisOverviewDiagramUtil. A right click shows a floating
 * notes window at the pointer, and a plain left click hides it again. Notes text moves between the
 * text area, the inherited notesText field and the model's actorsDiagramNotes field.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramMarqueeHandler;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.ActionCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.ActorCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.AgentCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.DataCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.EntityCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.GoalCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.MessageCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.PerceptCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.ProtocolCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.RoleCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.ScenarioCreationDialog;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;

import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.GraphCell;

/**
 * Panel for the Analysis Overview diagram. Every entity kind can be created from its toolbar; new
 * entities go through AnalysisOverviewDiagramUtil. A right click opens the notes window of this
 * diagram.
 */
public class AnalysisOverviewDiagram extends DiagramPanel {

	/**
	 * Taken from the model class, so the panel and its model report one shared static id.
	 */
	public static final Object DIAGRAM_ID = AnalysisOverviewDiagramModel.DIAGRAM_ID;

	private Frame ownerFrame;

	public AnalysisOverviewDiagram(JFrame ownerFrame) {
		super(new AnalysisOverviewDiagramModel());
		this.ownerFrame = ownerFrame;

		addActorModelToolBar();

		// The notes window is built only when the inherited jw is still null, so a window that
		// already exists is reused along with its text area.
		if (jw == null) {
			jw = new JWindow(ownerFrame);
			jw.setBackground(Color.LIGHT_GRAY);
			notes = new JTextArea(6, 30);
			notes.setBackground(Color.LIGHT_GRAY);
			notes.setText(notesText);
			notes.setLineWrap(true);
			notes.setWrapStyleWord(true);
			notesTextScrollPane = new JScrollPane(notes);
			jw.getContentPane().add(notesTextScrollPane);
		}
	}

	protected String getDiagramTitle() {
		return "Analysis Overview Diagram";
	}

	public Object getDiagramId() {
		return DIAGRAM_ID;
	}

	protected DiagramToolBar createDiagramToolbar() {
		return new AnalysisOverviewDiagramToolBar();
	}

	protected BasicMarqueeHandler getMarqueeHandler(Diagram diagram) {
		return new DiagramMarqueeHandler(diagram);
	}

	/**
	 * Every click ends by clearing the toolbar selection and saving icon positions, so a tool
	 * applies to one click only.
	 */
	protected void diagramMouseClicked(MouseEvent event, Point screenCoordinate) {
		List toolBarSelections = getToolbar().getSelectedToolBarEntities();
		boolean anyToolbarSelection = !toolBarSelections.isEmpty();
		boolean leftMouseButtonClicked = event.getButton() == MouseEvent.BUTTON1;
		boolean singleClick = event.getClickCount() == 1;
		// Right click is read from isMetaDown, which Swing sets for the right button. For such a
		// click getButton is not BUTTON1, so the creation branch below is skipped.
		boolean rightMouseButtonClicked = event.isMetaDown();

		if (anyToolbarSelection && leftMouseButtonClicked && singleClick) {
			// Each selected entry is handled in turn, so with several selections one click can
			// remove a cell and open several dialogs one after another.
			for (int i = 0; i < toolBarSelections.size(); i++) {
				ToolBarEntity toolBarSelection = (ToolBarEntity) toolBarSelections.get(i);
				EntityCreationDialog creationDialog = null;

				// Entries are matched by reference against the toolbar constants. An entry that
				// matches no branch leaves creationDialog null and does nothing.
				if (toolBarSelection == AnalysisOverviewDiagramToolBar.ENTITY_REMOVE) {
					GraphCell clickedGraphCell = getGraphCellAtLocation(event.getPoint());
					if (clickedGraphCell != null) {
						removeEntity(clickedGraphCell);
					}
				} else if (toolBarSelection == AnalysisOverviewDiagramToolBar.ADD_NOTES) {
					// Notes, actions, percepts and data get null as the second argument, where the
					// capability diagram passes its capability.
					creationDialog = new NotesCreationDialog(ownerFrame, null);
				} else if (toolBarSelection == AnalysisOverviewDiagramToolBar.ENTITY_ADD_STAKEHOLDER) {
					creationDialog = new ActorCreationDialog(ownerFrame);
				} else if (toolBarSelection == AnalysisOverviewDiagramToolBar.ENTITY_ADD_AGENT) {
					creationDialog = new AgentCreationDialog(ownerFrame);
				} else if (toolBarSelection == AnalysisOverviewDiagramToolBar.ENTITY_ADD_SCENARIO) {
					creationDialog = new ScenarioCreationDialog(ownerFrame);
				} else if (toolBarSelection == AnalysisOverviewDiagramToolBar.ENTITY_ADD_GOAL) {
					creationDialog = new GoalCreationDialog(ownerFrame);
				} else if (toolBarSelection == AnalysisOverviewDiagramToolBar.ENTITY_ADD_ACTION) {
					creationDialog = new ActionCreationDialog(ownerFrame, null);
				} else if (toolBarSelection == AnalysisOverviewDiagramToolBar.ENTITY_ADD_PERCEPT) {
					creationDialog = new PerceptCreationDialog(ownerFrame, null);
				} else if (toolBarSelection == AnalysisOverviewDiagramToolBar.ENTITY_ADD_MESSAGE) {
					creationDialog = new MessageCreationDialog(ownerFrame);
				} else if (toolBarSelection == AnalysisOverviewDiagramToolBar.ENTITY_ADD_DATA) {
					creationDialog = new DataCreationDialog(ownerFrame, null);
				} else if (toolBarSelection == AnalysisOverviewDiagramToolBar.ENTITY_ADD_PROTOCOL) {
					creationDialog = new ProtocolCreationDialog(ownerFrame);
				} else if (toolBarSelection == AnalysisOverviewDiagramToolBar.ENTITY_ADD_ROLE) {
					creationDialog = new RoleCreationDialog(ownerFrame);
				}

				if (creationDialog != null) {
					// The dialog is placed from the click's screen coordinate and its own size
					// through Util.checkCoordinatesForWindow. The entity itself is added at
					// event.getPoint(), the click in the diagram's own coordinates.
					creationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate, creationDialog.getSize()));
					creationDialog.setVisible(true);
					// The entity is read right after setVisible returns, and when it is null
					// nothing is added to the diagram or the model.
					Entity entity = creationDialog.getEntity();
					if (entity != null) {
						AnalysisOverviewDiagramUtil.addDiagramEntity(entity, event.getPoint(), getDiagram(), true);
					}
				}
			}
		} else if (!anyToolbarSelection && leftMouseButtonClicked && singleClick && jw.isVisible()) {
			// Hiding the window saves its text to both notesText and the model, so a later right
			// click reloads what was typed.
			jw.setVisible(false);
			notesText = notes.getText();
			PrometheusModel.getModel().getModelData().actorsDiagramNotes = notesText;
		}

		if (rightMouseButtonClicked) {
			// Text in a window that is still open is saved first, because the text area is then
			// overwritten from the model.
			if (jw.isVisible())
				PrometheusModel.getModel().getModelData().actorsDiagramNotes = notes.getText();
			notesText = PrometheusModel.getModel().getModelData().actorsDiagramNotes;
			notes.setText(notesText);
			// The caret goes to the end of the text, for example after 12 characters for a
			// 12-character note, so typing continues where the note ends.
			notes.setCaretPosition(notesText.length());
			jw.pack();
			jw.setLocation(screenCoordinate);
			jw.setVisible(true);
		}

		getToolbar().clearAllSelections();
		getDiagram().saveIconPositions();
	}
}
