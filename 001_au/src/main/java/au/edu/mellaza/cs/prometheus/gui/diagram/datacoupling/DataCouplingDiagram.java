package au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramMarqueeHandler;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntitySelectionEvent;
import au.edu.mellaza.cs.prometheus.gui.entity.DataCreationDialog;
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
 * Class representing the data coupling diagram.
 */
public class DataCouplingDiagram extends DiagramPanel {

	/** Identifier for the data coupling diagram. */
	public static final Object DIAGRAM_ID = DataCouplingDiagramModel.DIAGRAM_ID;

	/** Frame on which to show dialogs. */
	private Frame ownerFrame;

	/**
	 * Constructor.
	 * 
	 * @param ownerFrame
	 *            Frame for this panel to show dialogs.
	 */
	public DataCouplingDiagram(final JFrame ownerFrame) {
		super(new DataCouplingDiagramModel());
		this.ownerFrame = ownerFrame;
		// Create a new Window for notes
		if (jw == null) {
			// The notes window is built only while jw is still null. An existing window is kept
			// with its owner and contents unchanged.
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

	/**
	 * Returns a String that specifies the name of the diagram.
	 * 
	 * @return String The name of the diagram.
	 */
	protected String getDiagramTitle() {
		return "Data Coupling Diagram";
	}

	/**
	 * Returns a unique identifier for the diagram.
	 * 
	 * @return Object
	 */
	public Object getDiagramId() {
		return DIAGRAM_ID;
	}

	/**
	 * Create the tool bar for the diagram.
	 * 
	 * @return DiagramToolBar
	 */
	protected DiagramToolBar createDiagramToolbar() {
		return new DataCouplingDiagramToolBar();
	}

	/**
	 * Returns a marquee handler for the diagram.
	 * 
	 * @param diagram
	 *            Diagram for which the marquee handler is required.
	 * @return BasicMarqueeHandler
	 */
	protected BasicMarqueeHandler getMarqueeHandler(final Diagram diagram) {
		return new DiagramMarqueeHandler(diagram);
	}

	/**
	 * Called when the status of a tool bar entity status has changed.
	 * Overrides execution in DiagramPanel superclass.
	 * 
	 * @param event
	 *            the selection event description.
	 */
	public void toolBarEntitySelectionChanged(
			final ToolBarEntitySelectionEvent event) {
		super.toolBarEntitySelectionChanged(event);

		// rearrange icons
		if ((event.getToolBarEntity() == DataCouplingDiagramToolBar.REARRANGE)
				&& event.isSelected()) {
			((DataCouplingDiagramModel) getDiagram().getDiagramModel())
					.rearrangeIcons();
			// REARRANGE is deselected straight after running, so it acts as a one-shot button
			// rather than a mode.
			getToolbar().setSelectedToolBarEntity(
					DataCouplingDiagramToolBar.REARRANGE, false);
		}
	}

	/**
	 * Called when mouse button is clicked on the diagram.
	 * 
	 * @param event
	 *            The mouse event.
	 * @param screenCoordinate
	 *            the screen coordinates where the screen event occurred.
	 */
	protected void diagramMouseClicked(final MouseEvent event,
			final Point screenCoordinate) {
		List toolBarSelections = getToolbar().getSelectedToolBarEntities();
		boolean anyToolbarSelection = !toolBarSelections.isEmpty();
		boolean leftMouseButtonClicked = (event.getButton() == MouseEvent.BUTTON1);
		boolean singleClick = (event.getClickCount() == 1);
		// In AWT a right-button event carries the meta modifier, so isMetaDown() is what detects
		// the right click here. This branch is separate from the if/else above, so it is checked
		// on every click.
		boolean rightMouseButtonClicked = event.isMetaDown();
		if (anyToolbarSelection && leftMouseButtonClicked && singleClick) {
			for (int i = 0; i < toolBarSelections.size(); i++) {
				ToolBarEntity toolBarSelection = (ToolBarEntity) toolBarSelections
						.get(i);
				if (toolBarSelection == DataCouplingDiagramToolBar.ADD_NOTES) {
					NotesCreationDialog notesCreationDialog = new NotesCreationDialog(
							this.ownerFrame, null);
					// The dialog is placed at screen coordinates, but the new entity is added at
					// event.getPoint(), which is relative to the diagram.
					notesCreationDialog.setLocation(Util
							.checkCoordinatesForWindow(screenCoordinate,
									notesCreationDialog.getSize()));
					notesCreationDialog.setVisible(true);
					// A null entity means nothing was created, and the diagram is left unchanged.
					Entity entity = notesCreationDialog.getEntity();
					if (entity != null) {
						// Notes are also appended to the diagram's own notes list, unlike Data and
						// Role. rebuildGraphModel draws notes only from that list, while roles and
						// data come from the whole model, so a note missing from it would vanish
						// on the next refresh.
						PrometheusModel.getModel()
								.getDataCouplingDiagramData().notes
								.addLast(entity);
						addEntity(entity, event.getPoint(), true);
					}
				}

				else if (toolBarSelection == DataCouplingDiagramToolBar.ENTITY_REMOVE) {// remove
																						// entity
					Point clickedPoint = new Point(event.getX(), event.getY());
					GraphCell clickedGraphCell = getGraphCellAtLocation(clickedPoint);
					// Clicking empty space with the remove tool does nothing.
					if (clickedGraphCell != null) {
						removeEntity(clickedGraphCell);
					}
				}

				else if (toolBarSelection == DataCouplingDiagramToolBar.ENTITY_ADD_DATA) {// add
																						// new data
					DataCreationDialog dataCreationDialog = new DataCreationDialog(
							this.ownerFrame, null);
					dataCreationDialog.setLocation(Util
							.checkCoordinatesForWindow(screenCoordinate,
									dataCreationDialog.getSize()));
					dataCreationDialog.setVisible(true);
					Entity entity = dataCreationDialog.getEntity();
					if (entity != null) {
						addEntity(entity, event.getPoint(), true);
					}
				}

				else if (toolBarSelection == DataCouplingDiagramToolBar.ENTITY_ADD_ROLE) {// add
																							// new
																							// role
					RoleCreationDialog roleCreationDialog = new RoleCreationDialog(
							this.ownerFrame);
					roleCreationDialog.setLocation(Util
							.checkCoordinatesForWindow(screenCoordinate,
									roleCreationDialog.getSize()));
					roleCreationDialog.setVisible(true);
					Entity entity = roleCreationDialog.getEntity();
					if (entity != null) {
						addEntity(entity, event.getPoint(), true);
					}
				}

			}
		}
		// save notes when clicking mouse once
		else if ((!anyToolbarSelection) && leftMouseButtonClicked
				&& singleClick && jw.isVisible()) {
			// A plain single left click, with no tool selected, hides a visible notes window. It
			// also copies the text into the model data, so edits are kept only when the window is
			// closed this way.
			jw.setVisible(false);
			notesText = notes.getText();
			PrometheusModel.getModel().getModelData().dataCouplingDiagramNotes = notesText;
		}

		// display notes when right-clicking
		if (rightMouseButtonClicked) {
			if (jw.isVisible())
				PrometheusModel.getModel().getModelData().dataCouplingDiagramNotes = notes.getText();
			notesText = PrometheusModel.getModel().getModelData().dataCouplingDiagramNotes;
			notes.setText(notesText);
			// The stored notes must not be null here, since their length is taken to put the caret
			// at the end.
			notes.setCaretPosition(notesText.length());
			// pack() sizes the window to the text area before it is placed and shown.
			jw.pack();
			jw.setLocation(screenCoordinate);
			jw.setVisible(true);
		}

		// Every click clears the toolbar selection, so a chosen tool applies to one click only.
		// Icon positions are saved after any change made above.
		getToolbar().clearAllSelections();
		getDiagram().saveIconPositions();
	}
}
