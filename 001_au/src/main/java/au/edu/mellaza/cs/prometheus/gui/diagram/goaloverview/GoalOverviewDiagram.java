/*
 * Implements the goal overview diagram panel: it builds on a GoalOverviewDiagramModel, adds its
 * toolbar, and keeps a popup window with a text area for free-form diagram notes. Each mouse click
 * is dispatched on the toolbar entries that are selected: new notes or goals come from modal
 * dialogs and are placed through GoalOverviewDiagramUtil, a clicked cell can be removed, and a
 * clicked goal can be switched between AND and OR refinement. A right click opens the notes popup,
 * filled from the model's goalOverviewDiagramNotes. A later plain left click with no tool selected
 * hides the popup and writes its text back to the model. Every click ends by clearing toolbar
 * selections and saving icon positions.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramMarqueeHandler;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.goal.GoalGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.GoalCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesCreationDialog;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;

import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.GraphCell;

public class GoalOverviewDiagram extends DiagramPanel {
	public final static Object DIAGRAM_ID = GoalOverviewDiagramModel.DIAGRAM_ID;
	private JFrame ownerFrame;

	public GoalOverviewDiagram(JFrame ownerFrame) {
		super(new GoalOverviewDiagramModel());
		this.ownerFrame = ownerFrame;

		this.addGoalModelToolBar();// Add the diagrams toolbar to our diagram panel
		// The notes popup is built only when jw is still null, so a window that already exists
		// keeps its text area and contents.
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
		return "Goal Overview Diagram";
	}

	public Object getDiagramId() {
		return DIAGRAM_ID;
	}

	protected DiagramToolBar createDiagramToolbar() {
		return new GoalOverviewDiagramToolBar();
	}

	protected BasicMarqueeHandler getMarqueeHandler(Diagram diagram) {
		return new DiagramMarqueeHandler(diagram);
	}

	/**
	 * Dialogs and the notes popup are positioned from screenCoordinate, in screen space, while new
	 * entities are placed at event.getPoint(), the click position within the panel.
	 */
	protected void diagramMouseClicked(MouseEvent event, Point screenCoordinate) {
		List toolBarSelections = this.getToolbar().getSelectedToolBarEntities();

		boolean anyToolbarSelection = !toolBarSelections.isEmpty();
		boolean leftMouseButtonClicked = (event.getButton() == event.BUTTON1);
		boolean singleClick = (event.getClickCount() == 1);
		// For Swing mouse events the meta modifier is set by the right button, so this flag marks
		// a right click.
		boolean rightMouseButtonClicked = event.isMetaDown();

		// Tool actions run only for a single left click, and every selected toolbar entry is
		// handled in turn.
		if (anyToolbarSelection && leftMouseButtonClicked && singleClick) {
			for (int i = 0; i < toolBarSelections.size(); i++) {
				ToolBarEntity toolBarSelection = (ToolBarEntity) toolBarSelections.get(i);
				if (toolBarSelection == GoalOverviewDiagramToolBar.ADD_NOTES) {
					NotesCreationDialog notesCreationDialog = new NotesCreationDialog(ownerFrame, null);
					notesCreationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate,
							notesCreationDialog.getSize()));
					notesCreationDialog.setVisible(true);
					// getEntity is read once the dialog's setVisible call has returned; when it
					// returns null nothing is added to the diagram.
					Entity entity = notesCreationDialog.getEntity();
					if (entity != null) {
						GoalOverviewDiagramUtil.addDiagramEntity(entity, event.getPoint(), getDiagram(), true);
					}
				} // else remove an entity
				else if (toolBarSelection == GoalOverviewDiagramToolBar.ENTITY_REMOVE) {
					Point clickedPoint = new Point(event.getX(), event.getY());
					GraphCell clickedGraphCell = this.getGraphCellAtLocation(clickedPoint);
					if (clickedGraphCell != null)
						this.removeEntity(clickedGraphCell);

				} // add a goal
				else if (toolBarSelection == GoalOverviewDiagramToolBar.ENTITY_ADD_GOAL) {
					GoalCreationDialog goalCreationDialog = new GoalCreationDialog(ownerFrame);
					goalCreationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate,
							goalCreationDialog.getSize()));
					goalCreationDialog.setVisible(true);
					Entity entity = goalCreationDialog.getEntity();
					if (entity != null) {
						GoalOverviewDiagramUtil.addDiagramEntity(entity, event.getPoint(), getDiagram(), true);
					}
				} // add AND goal
				else if (toolBarSelection == GoalOverviewDiagramToolBar.AND_GOAL) {
					Point clickedPoint = new Point(event.getX(), event.getY());
					GraphCell clickedGraphCell = this.getGraphCellAtLocation(clickedPoint);
					if (clickedGraphCell != null) {
						// The class is compared exactly, so only a plain GoalGraphCell (not a
						// subclass) has its refinement changed; orRefined false means AND
						// refinement.
						if (clickedGraphCell.getClass() == GoalGraphCell.class) {
							Goal goal = (Goal) ((GoalGraphCell) clickedGraphCell).getEntity();
							goal.orRefined = false;
							refresh();
						}
					}
					// Clearing here makes the AND and OR tools act once per click instead of
					// staying armed.
					getToolbar().clearAllSelections();
				} // add OR goal
				else if (toolBarSelection == GoalOverviewDiagramToolBar.OR_GOAL) {
					Point clickedPoint = new Point(event.getX(), event.getY());
					GraphCell clickedGraphCell = this.getGraphCellAtLocation(clickedPoint);
					if (clickedGraphCell != null) {
						if (clickedGraphCell.getClass() == GoalGraphCell.class) {
							Goal goal = (Goal) ((GoalGraphCell) clickedGraphCell).getEntity();
							goal.orRefined = true;
							refresh();
						}
					}
					getToolbar().clearAllSelections();
				}
			}
		} else if (!anyToolbarSelection && leftMouseButtonClicked && singleClick && jw.isVisible()) {
			jw.setVisible(false);
			notesText = notes.getText();
			PrometheusModel.getModel().getModelData().goalOverviewDiagramNotes = notesText;
		}

		if (rightMouseButtonClicked) {
			// If the popup is already open, its current text is saved to the model first, so
			// reloading from the model below does not discard those edits.
			if (jw.isVisible())
				PrometheusModel.getModel().getModelData().goalOverviewDiagramNotes = notes.getText();
			notesText = PrometheusModel.getModel().getModelData().goalOverviewDiagramNotes;
			notes.setText(notesText);
			// The caret is set to the end of the loaded text, so typing continues after the
			// existing notes.
			notes.setCaretPosition(notesText.length());
			jw.pack();
			jw.setLocation(screenCoordinate);
			jw.setVisible(true);
		}

		// These two steps run after every click, whichever branch was taken.
		getToolbar().clearAllSelections();
		getDiagram().saveIconPositions();
	}
}
