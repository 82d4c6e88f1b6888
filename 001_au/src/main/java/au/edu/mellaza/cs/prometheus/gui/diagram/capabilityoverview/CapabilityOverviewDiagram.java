/*
 * Hosts the diagram of one capability's contents and turns clicks on it into edits. The capability
 * given to the constructor is passed to most creation dialogs and to
 * AgentOverviewDiagramUtil.addDiagramEntity, which ties new plans, actions, percepts, data and
 * nested capabilities to it; messages and notes get no capability in their dialog. The toolbar and
 * its entry constants come from the agent overview diagram. A right click shows a floating notes
 * window backed by the model's capabilityOverviewDiagramNotes field, and a plain left click hides
 * it and saves the text.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.capabilityoverview;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramMarqueeHandler;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagramUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.ActionCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.CapabilityCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.DataCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.EntityCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.MessageCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.PerceptCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.PlanCreationDialog;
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

/**
 * Shows one capability's internals with the agent overview tool set. Toolbar entries create
 * entities through dialogs and link them into the capability; a right click opens the notes
 * window of this diagram.
 */
public class CapabilityOverviewDiagram extends DiagramPanel {
	/**
	 * Set only in the constructor, so it is still null while the superclass constructor runs, a
	 * case getDiagramTitle allows for.
	 */
	private Capability capability;
	private JFrame ownerFrame;

	public CapabilityOverviewDiagram(Capability capability, JFrame ownerFrame) {
		super(new CapabilityOverviewDiagramModel(capability));
		this.capability = capability;
		this.ownerFrame = ownerFrame;
		// The super constructor ran before capability was assigned, so the title is set again.
		setTitleText(getDiagramTitle());

		// The notes window is built only when the inherited jw is still null, so an existing
		// window and text area are reused.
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
		// Falls back to the plain title when capability is null, as it is before the constructor
		// assigns it. A capability named Sensing yields "Sensing - Capability Overview Diagram".
		return capability != null ? capability.name + " - Capability Overview Diagram" : "Capability Overview Diagram";
	}

	public Object getDiagramId() {
		// Read from the diagram model built from the capability, rather than from a static
		// constant as in the analysis overview panel.
		return getDiagram().getDiagramModel().getModelId();
	}

	public Capability getCapability() {
		return capability;
	}

	protected DiagramToolBar createDiagramToolbar() {
		// Reuses the agent overview toolbar, so the branches below compare selections with
		// AgentOverviewDiagramToolBar constants by reference. A selected entry that matches no
		// branch leaves creationDialog null and does nothing.
		return new AgentOverviewDiagramToolBar();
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
		boolean rightMouseButtonClicked = event.isMetaDown();

		if (anyToolbarSelection && leftMouseButtonClicked && singleClick) {
			// Each selected entry is handled in turn, so one click can remove a cell and open
			// several dialogs one after another.
			for (int i = 0; i < toolBarSelections.size(); i++) {
				ToolBarEntity toolbarItem = (ToolBarEntity) toolBarSelections.get(i);
				EntityCreationDialog creationDialog = null;

				if (toolbarItem == AgentOverviewDiagramToolBar.ENTITY_REMOVE) {
					GraphCell clickedGraphCell = getGraphCellAtLocation(event.getPoint());
					if (clickedGraphCell != null)
						removeEntity(clickedGraphCell);
				} else if (toolbarItem == AgentOverviewDiagramToolBar.ADD_NOTES) {
					creationDialog = new NotesCreationDialog(ownerFrame, null);
				} else if (toolbarItem == AgentOverviewDiagramToolBar.ENTITY_ADD_ACTION) {
					creationDialog = new ActionCreationDialog(ownerFrame, capability);
				} else if (toolbarItem == AgentOverviewDiagramToolBar.ENTITY_ADD_CAPABILITY) {
					creationDialog = new CapabilityCreationDialog(ownerFrame, capability);
				} else if (toolbarItem == AgentOverviewDiagramToolBar.ENTITY_ADD_MESSAGE) {
					creationDialog = new MessageCreationDialog(ownerFrame);
				} else if (toolbarItem == AgentOverviewDiagramToolBar.ENTITY_ADD_PLAN) {
					creationDialog = new PlanCreationDialog(ownerFrame, capability);
				} else if (toolbarItem == AgentOverviewDiagramToolBar.ENTITY_ADD_PERCEPT) {
					creationDialog = new PerceptCreationDialog(ownerFrame, capability);
				} else if (toolbarItem == AgentOverviewDiagramToolBar.ENTITY_ADD_DATA) {
					creationDialog = new DataCreationDialog(ownerFrame, capability);
				}

				if (creationDialog != null) {
					// The dialog is positioned from the click's screen coordinate and its own
					// size, while the entity is added at event.getPoint() in diagram coordinates.
					// A null entity from the dialog adds nothing.
					creationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate, creationDialog.getSize()));
					creationDialog.setVisible(true);
					Entity entity = creationDialog.getEntity();
					if (entity != null)
						AgentOverviewDiagramUtil.addDiagramEntity(capability, entity, event.getPoint(), getDiagram(), true);
				}
			}
		} else if (!anyToolbarSelection && leftMouseButtonClicked && singleClick && jw.isVisible()) {
			// Hiding the window saves the text to notesText and the model, so the next right click
			// shows it again.
			jw.setVisible(false);
			notesText = notes.getText();
			PrometheusModel.getModel().getModelData().capabilityOverviewDiagramNotes = notesText;
		}

		if (rightMouseButtonClicked) {
			// Text in a window that is still open is saved before the text area is overwritten
			// with the model value.
			if (jw.isVisible())
				PrometheusModel.getModel().getModelData().capabilityOverviewDiagramNotes = notes.getText();
			notesText = PrometheusModel.getModel().getModelData().capabilityOverviewDiagramNotes;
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
