/*
 * Backs the System Roles diagram panel and turns mouse clicks into edits. A single left click with
 * a toolbar tool selected opens the matching creation dialog, then hands the new entity to
 * RolesDiagramUtil, or removes the clicked cell. A right click opens a floating notes window. A
 * later plain left click hides it and stores its text in the model's rolesDiagramNotes. After
 * every click the toolbar selection is cleared and icon positions are saved.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.systemroles;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramMarqueeHandler;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.ActionCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.GoalCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.PerceptCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.RoleCreationDialog;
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

public class RolesDiagram extends DiagramPanel {

	public static final Object DIAGRAM_ID = RolesDiagramModel.DIAGRAM_ID;

	/**
	 * Parent frame for every creation dialog opened from a click.
	 */
	private Frame ownerFrame;

	public RolesDiagram(JFrame ownerFrame) {
		super(new RolesDiagramModel());
		this.ownerFrame = ownerFrame;

		addRoleModelToolBar();

		// create notes frame
		if (jw == null) {
			// The notes window is built only if none exists yet. It is a borderless window owned
			// by the frame, holding a word-wrapping text area inside a scroll pane, seeded with
			// the current notesText.
			jw = new JWindow(ownerFrame);
			jw.setBackground(Color.LIGHT_GRAY);
			notes = new JTextArea(6, 30); // set size here
			notes.setBackground(Color.LIGHT_GRAY);
			notes.setText(notesText);
			notes.setLineWrap(true);
			notes.setWrapStyleWord(true);
			notesTextScrollPane = new JScrollPane(notes);
			jw.getContentPane().add(notesTextScrollPane);
		}
	}

	protected String getDiagramTitle() {
		return "System Roles Diagram";
	}

	public Object getDiagramId() {
		return DIAGRAM_ID;
	}

	protected DiagramToolBar createDiagramToolbar() {
		return new RolesDiagramToolBar();
	}

	protected BasicMarqueeHandler getMarqueeHandler(Diagram diagram) {
		DiagramMarqueeHandler marqueeHandler = new DiagramMarqueeHandler(
				diagram);
		return marqueeHandler;
	}

	/**
	 * Handles one click in up to two independent parts. The first part is either the toolbar
	 * actions or hiding the notes window, and the two are mutually exclusive because they differ
	 * on anyToolbarSelection. The second part is the right-click notes display. When the hide
	 * branch runs, it copies the text area into notesText and into the model's rolesDiagramNotes,
	 * so the notes survive the window closing.
	 */
	protected void diagramMouseClicked(MouseEvent event,
			Point screenCoordinate) {
		List toolBarSelections = getToolbar().getSelectedToolBarEntities();
		boolean anyToolbarSelection = !toolBarSelections.isEmpty();
		boolean leftMouseButtonClicked = event.getButton() == MouseEvent.BUTTON1;
		boolean singleClick = event.getClickCount() == 1;
		// In AWT, isMetaDown is true for a right-button press, so this flag is tested separately
		// below and does not depend on the toolbar state.
		boolean rightMouseButtonClicked = event.isMetaDown();

		// Tools act only on a single left click. A double click, or a right click, with a tool
		// selected performs no tool action.
		if (anyToolbarSelection && leftMouseButtonClicked && singleClick) {
			// find which entity is selected from toolbar
			for (int i = 0; i < toolBarSelections.size(); i++) {
				// Selections are matched by identity against RolesDiagramToolBar's static
				// constants. DISPLAY_HELPTEXT and ENTITY_ADD_ARROW have no branch here, so
				// selecting them does nothing in this loop.
				ToolBarEntity toolBarSelection = (ToolBarEntity) toolBarSelections
						.get(i);

				if ((toolBarSelection == RolesDiagramToolBar.ADD_NOTES)) {
					NotesCreationDialog notesCreationDialog = new NotesCreationDialog(ownerFrame, null);
					// The dialog is placed at the screen position of the click, adjusted by
					// Util.checkCoordinatesForWindow for the dialog's size. The new entity is
					// placed at event.getPoint(), which is in the diagram's own coordinates.
					notesCreationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate, notesCreationDialog.getSize()));
					notesCreationDialog.setVisible(true);

					// get entity from the NotesCreationDialog; add to
					// PrometheusModel.RolesDiagramData
					Entity entity = notesCreationDialog.getEntity();
					// The entity is read once setVisible returns. A null entity leaves the diagram
					// unchanged. The last argument passes userApproved as true.
					if (entity != null) {
							RolesDiagramUtil.addDiagramEntity(entity, event
									.getPoint(), getDiagram(), true);
					}
				} else if (toolBarSelection == RolesDiagramToolBar.ENTITY_REMOVE) {
					// The cell is looked up at the click's component coordinates. A click on empty
					// space finds no cell and removes nothing.
					Point clickedPoint = new Point(event.getX(), event.getY());
					GraphCell clickedGraphCell = getGraphCellAtLocation(clickedPoint);
					if (clickedGraphCell != null) {
						removeEntity(clickedGraphCell);
					}
				} else if (toolBarSelection == RolesDiagramToolBar.ENTITY_ADD_GOAL) {
					GoalCreationDialog goalCreationDialog = new GoalCreationDialog(
							ownerFrame);
					goalCreationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate, goalCreationDialog.getSize()));
					goalCreationDialog.setVisible(true);

					// get entity from the GoalCreationDialog; add to
					// PrometheusModel.RolesDiagramData
					Entity entity = goalCreationDialog.getEntity();
					if (entity != null) {
							RolesDiagramUtil.addDiagramEntity(entity, event
									.getPoint(), getDiagram(), true);
					}
				} else if (toolBarSelection == RolesDiagramToolBar.ENTITY_ADD_ACTION) {
					ActionCreationDialog actionCreationDialog = new ActionCreationDialog(
							ownerFrame, null);
					actionCreationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate, actionCreationDialog.getSize()));
					actionCreationDialog.setVisible(true);

					// get entity from the ActionCreationDialog; add to
					// PrometheusModel.RolesDiagramData
					Entity entity = actionCreationDialog.getEntity();
					if (entity != null) {
							RolesDiagramUtil.addDiagramEntity(entity, event
									.getPoint(), getDiagram(), true);
					}
				} else if (toolBarSelection == RolesDiagramToolBar.ENTITY_ADD_ROLE) {
					RoleCreationDialog roleCreationDialog = new RoleCreationDialog(
							ownerFrame);
					roleCreationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate, roleCreationDialog.getSize()));
					roleCreationDialog.setVisible(true);

					// get entity from the RoleCreationDialog; add to
					// PrometheusModel.RolesDiagramData
					Entity entity = roleCreationDialog.getEntity();
					if (entity != null) {
							RolesDiagramUtil.addDiagramEntity(entity, event
									.getPoint(), getDiagram(), true);
					}
				} else if (toolBarSelection == RolesDiagramToolBar.ENTITY_ADD_PERCEPT) {
					PerceptCreationDialog perceptCreationDialog = new PerceptCreationDialog(
							ownerFrame, null);
					perceptCreationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate, perceptCreationDialog.getSize()));
					perceptCreationDialog.setVisible(true);

					// get entity from the PerceptCreationDialog; add to
					// PrometheusModel.RolesDiagramData
					Entity entity = perceptCreationDialog.getEntity();
					if (entity != null) {
							RolesDiagramUtil.addDiagramEntity(entity, event
									.getPoint(), getDiagram(), true);
					}
				}
			}
		} else if (!anyToolbarSelection && leftMouseButtonClicked && singleClick 
				&& jw.isVisible()) {

			// right button was clicked at some point. Set visibility to false here.
			jw.setVisible(false);
			
			// setup notes text to be saved
			notesText = notes.getText();

			// update model with notes text
			PrometheusModel.getModel().getModelData().rolesDiagramNotes = notesText;
		}

		// Right clicks ignore the toolbar selection, and the window is shown even if it is already
		// visible, which moves it to the new click.
		if (rightMouseButtonClicked) {
			// Text typed into an open window is first written back to the model, so reloading from
			// the model below does not lose those edits.
			if (jw.isVisible())
				PrometheusModel.getModel().getModelData().rolesDiagramNotes = notes.getText();

			// The 'rightMouseButtonClicked' action is not tied to the toolbar at all.
			// When right mouse button is clicked on the diagram, a notes frame can be
			// displayed.

			notesText = PrometheusModel.getModel().getModelData().rolesDiagramNotes;

			notes.setText(notesText);
			// Puts the caret after the last character so typing continues at the end of the
			// existing notes.
			notes.setCaretPosition(notesText.length());

			// pack sizes the window to the text area before it is placed with its corner at the
			// click's screen position.
			jw.pack();
			jw.setLocation(screenCoordinate);
			jw.setVisible(true);

		}

		// This runs after every click, so any selected tool applies to one click only and must be
		// chosen again.
		getToolbar().clearAllSelections();
		getDiagram().saveIconPositions();
	}
}
