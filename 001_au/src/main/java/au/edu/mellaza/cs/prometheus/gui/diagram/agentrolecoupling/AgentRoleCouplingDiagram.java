/*
 * Handles mouse clicks on the Agent-Role Grouping diagram. A single left click runs each selected
 * toolbar tool: remove deletes the clicked cell, and the three add tools open a creation dialog
 * whose entity is passed to AgentRoleCouplingDiagramUtil. A floating window holding a text area
 * edits the diagram's notes, which are kept in agentRoleCouplingDiagramNotes of the model data.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramMarqueeHandler;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.AgentCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.EntityCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesCreationDialog;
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

/**
 * Panel for the Agent-Role Grouping diagram. A single left click with a toolbar tool selected
 * creates or removes an entity. A right click opens the notes window of this diagram.
 */
public class AgentRoleCouplingDiagram extends DiagramPanel {

	public static final Object DIAGRAM_ID = AgentRoleCouplingDiagramModel.DIAGRAM_ID;

	/**
	 * Parent frame for the creation dialogs and for the notes window.
	 */
	private Frame ownerFrame;

	public AgentRoleCouplingDiagram(JFrame ownerFrame) {
		super(new AgentRoleCouplingDiagramModel());
		this.ownerFrame = ownerFrame;

		addAgentRoleCouplingModelToolBar();

		// The notes window and text area are inherited fields and are built only when absent; the
		// text starts from the inherited notesText.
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
		return "Agent-Role Grouping Diagram";
	}

	public Object getDiagramId() {
		return DIAGRAM_ID;
	}

	protected DiagramToolBar createDiagramToolbar() {
		return new AgentRoleCouplingDiagramToolBar();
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
		// In AWT, isMetaDown is true for a right button press, so this flag is separate from
		// BUTTON1: a right click skips the tool branch but still clears any selected tool at the
		// end.
		boolean rightMouseButtonClicked = event.isMetaDown();

		if (anyToolbarSelection && leftMouseButtonClicked && singleClick) {
			for (int i = 0; i < toolBarSelections.size(); i++) {
				ToolBarEntity toolBarSelection = (ToolBarEntity) toolBarSelections.get(i);
				EntityCreationDialog creationDialog = null;

				if (toolBarSelection == AgentRoleCouplingDiagramToolBar.ENTITY_REMOVE) {
					GraphCell clickedGraphCell = getGraphCellAtLocation(event.getPoint());
					if (clickedGraphCell != null) {
						removeEntity(clickedGraphCell);
					}
				} else if (toolBarSelection == AgentRoleCouplingDiagramToolBar.ADD_NOTES) {
					creationDialog = new NotesCreationDialog(ownerFrame, null);
				} else if (toolBarSelection == AgentRoleCouplingDiagramToolBar.ENTITY_ADD_AGENT) {
					creationDialog = new AgentCreationDialog(ownerFrame);
				} else if (toolBarSelection == AgentRoleCouplingDiagramToolBar.ENTITY_ADD_ROLE) {
					creationDialog = new RoleCreationDialog(ownerFrame);
				}

				if (creationDialog != null) {
					// The dialog is placed near the click in screen coordinates, adjusted against
					// its size by Util, while the new entity goes to event.getPoint() in diagram
					// coordinates; a null entity from the dialog adds nothing.
					creationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate, creationDialog.getSize()));
					creationDialog.setVisible(true);
					Entity entity = creationDialog.getEntity();
					if (entity != null) {
						AgentRoleCouplingDiagramUtil.addDiagramEntity(entity, event.getPoint(), getDiagram(), true);
					}
				}
			}
		} else if (!anyToolbarSelection && leftMouseButtonClicked && singleClick && jw.isVisible()) {
			// A plain left click with no tool selected while the notes window is open closes the
			// window and stores its text in the model data.
			jw.setVisible(false);
			notesText = notes.getText();
			PrometheusModel.getModel().getModelData().agentRoleCouplingDiagramNotes = notesText;
		}

		// Text typed into an open window is saved before reloading, so right clicking again while
		// it is open keeps the edits and only moves the window to the new point; the caret goes to
		// the end of the reloaded text.
		if (rightMouseButtonClicked) {
			if (jw.isVisible())
				PrometheusModel.getModel().getModelData().agentRoleCouplingDiagramNotes = notes.getText();
			notesText = PrometheusModel.getModel().getModelData().agentRoleCouplingDiagramNotes;
			notes.setText(notesText);
			notes.setCaretPosition(notesText.length());
			jw.pack();
			jw.setLocation(screenCoordinate);
			jw.setVisible(true);
		}

		getToolbar().clearAllSelections();
		getDiagram().saveIconPositions();
	}
}
