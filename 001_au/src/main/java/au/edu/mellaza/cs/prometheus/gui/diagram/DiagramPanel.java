/*
 * Serves as the base for diagram views: it wraps a lazily built Diagram graph and its DiagramModel
 * in a titled panel with centimetre rulers and an optional tool bar on the left, or shows a prompt
 * when there is no graph. The panel listens to its own graph for selection and mouse events and to
 * its tool bar for tool changes, and keeps the two in step: picking a tool clears the graph
 * selection, and selecting a cell usually clears the tool. Editing and refresh calls go straight
 * to the model, and icon positions are saved after a cell selection and after a mouse release.
 * Subclasses supply the title, id, tool bar, marquee handler and click handling.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.ScrollPaneRuler;
import au.edu.mellaza.cs.prometheus.gui.TitledPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview.AnalysisOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenarios.ScenariosDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemroles.RolesDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntitySelectionEvent;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntitySelectionListener;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.JWindow;

import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphCell;

public abstract class DiagramPanel
		extends TitledPanel
		implements GraphSelectionListener, MouseListener, ToolBarEntitySelectionListener {
	
	private Diagram		graph;
	private DiagramModel	model;
	private DiagramToolBar	diagramToolbar;

	private JScrollPane diagramScrollPane;

	/**
	 * Static, so one window is shared by every panel; setActive hides it whenever any panel is
	 * deactivated.
	 */
	protected static JWindow jw = null;
	protected static JTextArea notes;
	protected static JScrollPane notesTextScrollPane;
	protected String notesText;
	
	/**
	 * Holds only the last event built by fireDiagramCellClicked; being transient, Java
	 * serialization leaves it out.
	 */
	protected transient DiagramCellClickEvent diagramCellClickEvent = null;

	/**
	 * The graph is created here through getDiagram, so a subclass's getDiagram, getMarqueeHandler
	 * and getDiagramTitle run before that subclass's own field initialisers. Registering this
	 * panel as selection and mouse listener is what connects valueChanged and the mouse methods to
	 * the graph.
	 */
	public DiagramPanel(DiagramModel model) {
		this.model = model;
		if(getDiagram() != null){
			getDiagram().setModel(model);
			getDiagram().addGraphSelectionListener(this);
			getDiagram().addMouseListener(this);
		}
		setTitleText(getDiagramTitle());
	}
	
	abstract protected String getDiagramTitle();
	
	public void addDiagramCellClickListener(DiagramCellClickListener l) {
		listenerList.add(DiagramCellClickListener.class, l);
	}
	
	public void removeDiagramCellClickListener(DiagramCellClickListener l) {
		listenerList.remove(DiagramCellClickListener.class, l);
	}
	
	protected void fireDiagramCellClicked(Object source, GraphCell gCell, Diagram graph, MouseEvent mouseEvent) {
	    // Guaranteed to return a non-null array
	    Object[] listeners = listenerList.getListenerList();
	    // Process the listeners last to first, notifying
	    // those that are interested in this event
	    for (int i = listeners.length-2; i>=0; i-=2) {
	        // The listener list stores pairs of class then listener, so stepping by two visits
	        // each pair; with two registered listeners the array has four slots and i takes 2,
	        // then 0. Each matching listener gets a new event object.
	        if (listeners[i]==DiagramCellClickListener.class) {
	        	diagramCellClickEvent = new DiagramCellClickEvent(source, gCell, graph, mouseEvent);
	            ((DiagramCellClickListener)listeners[i+1]).diagramCellClicked(diagramCellClickEvent);
	        }
	    }
	}

	protected JPanel getContentPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		if(getDiagram() != null){
			// The field is assigned only here, and getDiagramScreenCoordinate reads it, so the
			// content panel must be built with a graph before any screen mapping.
			diagramScrollPane = new JScrollPane(getDiagram());
			// Orientation 0 is the ruler put in the column header and 1 the one put in the row
			// header below.
			ScrollPaneRuler horizontalRuler = new ScrollPaneRuler(0, ScrollPaneRuler.UNIT_CENTIMETER,
					getDiagram());
			ScrollPaneRuler verticalRuler =new ScrollPaneRuler(1, ScrollPaneRuler.UNIT_CENTIMETER,
					getDiagram());
			
			// Both rulers mark a major division every centimetre and a minor one every half
			// centimetre.
			verticalRuler.getRulerUnit().setUnitsPerMajorDivider(1);
			verticalRuler.getRulerUnit().setUnitsPerMinorDivider(0.5);
			horizontalRuler.getRulerUnit().setUnitsPerMajorDivider(1);
			horizontalRuler.getRulerUnit().setUnitsPerMinorDivider(0.5);

			diagramScrollPane.setColumnHeaderView(horizontalRuler);
			diagramScrollPane.setRowHeaderView(verticalRuler);
			panel.add(diagramScrollPane, BorderLayout.CENTER);
			// The tool bar is placed only when a graph exists, so a panel without one shows just
			// the message.
			if(getToolbar() != null){
				panel.add(getToolbar(), BorderLayout.WEST);
			}
		}else{
			String messageText = "<html><b>No diagram selected.</b><br>Please, select a diagram.</html>";
			
			JPanel messagePanel = new JPanel(new BorderLayout());
			JLabel messageLabel = new JLabel(messageText);
			messagePanel.add(messageLabel, BorderLayout.NORTH);
			
			// This local shadows the field, so the field stays unset when there is no graph.
			JScrollPane diagramScrollPane = new JScrollPane(messagePanel);
			diagramScrollPane.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
			panel.add(diagramScrollPane, BorderLayout.CENTER);
			panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		}
		return panel;
	}

	abstract protected DiagramToolBar createDiagramToolbar();

	public void toolBarEntitySelectionChanged(ToolBarEntitySelectionEvent event) {
		// Selecting an entity on the toolbar clears the current diagram selection
		if(event.isSelected() && getDiagram() != null){
			getDiagram().clearSelection();
		}
		if(getDiagram() != null && getDiagram().getMarqueeHandler() instanceof DiagramMarqueeHandler){
			DiagramMarqueeHandler diagramMarqueeHandler = (DiagramMarqueeHandler)getDiagram().getMarqueeHandler();
			// The cast relies on getDiagram installing a DiagramEntitySelectionModel on the graph
			// it creates.
			DiagramEntitySelectionModel diagramEntitySelectionModel =
					(DiagramEntitySelectionModel)getDiagram().getSelectionModel();

			// While the remove tool is selected, edges can be selected and removed too
			if(event.getSource() == DiagramToolBar.ENTITY_REMOVE){
				diagramEntitySelectionModel.setIncludeEdges(event.isSelected());
				diagramMarqueeHandler.setRemovingEdge(event.isSelected());
			}
			// Any tool event other than the arrow tool, selecting or deselecting, switches edge
			// creation off.
			if(event.getSource() == DiagramToolBar.ENTITY_ADD_ARROW){
				diagramMarqueeHandler.setCreateEdge(event.isSelected());
			}else{
				diagramMarqueeHandler.setCreateEdge(false);
			}
		}
	}

	public abstract Object getDiagramId();

	public void saveIconPositions() {
		if(getDiagram() != null){
			getDiagram().saveIconPositions();
		}
	}

	/**
	 * Built once on first use, without a model when none was given, then fitted with the
	 * subclass's marquee handler and the entity selection model that the tool bar handling casts
	 * to.
	 */
	protected Diagram getDiagram(){
		if(graph == null){
			graph = (getDiagramModel() == null) ? new Diagram() : new Diagram(getDiagramModel());
			graph.setMarqueeHandler(getMarqueeHandler(graph));
			graph.setSelectionModel(new DiagramEntitySelectionModel(graph));
		}
		return graph;
	}

	protected abstract BasicMarqueeHandler getMarqueeHandler(Diagram diagram);

	private DiagramModel getDiagramModel() {
		return model;
	}

	/**
	 * These editing calls pass straight to the model without a null check, so they need a panel
	 * built with a model.
	 */
	protected void addEntity(Entity entity, Point mousePoint, boolean userApproved) {
		getDiagramModel().addEntity(entity, mousePoint, userApproved);
	}

	protected void removeEntity(GraphCell gCell) {
		getDiagramModel().removeEntity(gCell);
	}

	protected void deleteEntity(GraphCell gCell) {
		getDiagramModel().deleteEntity(gCell);
	}

	protected boolean connectEntities(GraphCell sourceGraphCell, GraphCell targetGraphCell) {
		return getDiagramModel().connectEntities(sourceGraphCell, targetGraphCell);
	}

	/**
	 * Selecting an entity cell marks it as approved by the user, and icon positions are saved at
	 * that moment.
	 */
	public void valueChanged(GraphSelectionEvent e) {
		if(e.getCell() instanceof EntityGraphCell){
			EntityGraphCell entityGraphCell = (EntityGraphCell)e.getCell();
			entityGraphCell.setUserApproved(true);
			saveIconPositions();
		}

		if(getToolbar() != null){
			/*
			 * Unless the remove tool is active, selecting a diagram cell clears the toolbar
			 * selection; an active OR/AND goal tool is kept selected.
			 */
			boolean removeSelected = getToolbar().isToolBarEntitySelected(DiagramToolBar.ENTITY_REMOVE);
			if(!removeSelected){
				// With the OR or AND goal tool active the method returns early, so that tool stays
				// chosen.
				if(getToolbar().isToolBarEntitySelected(GoalOverviewDiagramToolBar.OR_GOAL) ||
						getToolbar().isToolBarEntitySelected(GoalOverviewDiagramToolBar.AND_GOAL)){
					return;
				}
				// An event with no cell leaves the tool bar selection as it is.
				if(e.getCell() != null){
					getToolbar().clearAllSelections();
				}
			}
		}
	}

	/**
	 * Created lazily by the subclass; this panel registers for tool bar events once, when a
	 * non-null tool bar is first made, while a null result is asked for again on every call.
	 */
	protected DiagramToolBar getToolbar() {
		if(diagramToolbar == null){
			diagramToolbar = createDiagramToolbar();
			if(diagramToolbar != null){
				diagramToolbar.addToolBarEntitySelectionListener(this);
			}
		}
		return diagramToolbar;
	}

	/**
	 * Collects the user objects of top-level cells that hold an Entity, in root order; the list is
	 * empty when there is no graph or no roots. The instanceof test alone already excludes null
	 * user objects.
	 */
	public List getDiagramEntities() {
		List entities = new ArrayList();
		Diagram graph = getDiagram();
		if(graph != null){
			Object[] roots = graph.getRoots();
			if(roots != null){
				for (int i = 0; i < roots.length; i++) {
					Object obj = roots[i];
					if(obj instanceof DefaultGraphCell){
						DefaultGraphCell defaultGraphCell = (DefaultGraphCell)roots[i];
						if(defaultGraphCell.getUserObject() != null &&
								defaultGraphCell.getUserObject() instanceof Entity){
							entities.add(defaultGraphCell.getUserObject());
						}
					}
				}
			}else{
				return entities;
			}
		}
		return entities;
	}

	protected GraphCell getGraphCellAtLocation(Point mousePoint) {
		// Returns null when no cell lies at the point.
		GraphCell gCell = (GraphCell)getDiagram().getFirstCellForLocation(mousePoint.x, mousePoint.y);
		return gCell;
	}
	
	/**
	 * Maps a graph point to the screen by taking off the scroll offset and adding the viewport's
	 * screen position: point (300, 200) with the view scrolled to (100, 50) and the viewport at
	 * (400, 300) on screen gives (600, 450). The viewport must be showing, or getLocationOnScreen
	 * throws IllegalComponentStateException.
	 */
	private Point getDiagramScreenCoordinate(Point diagramCoordinate) {
		JViewport scrollPaneViewPort = diagramScrollPane.getViewport();
		Point viewPortPositionOnDiagram = scrollPaneViewPort.getViewPosition();
		Point viewPortPositionOnScreen = scrollPaneViewPort.getLocationOnScreen();

		int x = diagramCoordinate.x - viewPortPositionOnDiagram.x + viewPortPositionOnScreen.x;
		int y = diagramCoordinate.y - viewPortPositionOnDiagram.y + viewPortPositionOnScreen.y;

		return new Point(x, y);
	}

	public void mouseClicked(MouseEvent mouseEvent){
		
		// The subclass hook runs first, with the screen position, before listeners hear of the
		// clicked cell.
		diagramMouseClicked(mouseEvent, getDiagramScreenCoordinate(mouseEvent.getPoint()));
		
		GraphCell clickedGraphCell = getGraphCellAtLocation(mouseEvent.getPoint());
		if(clickedGraphCell != null){
			fireDiagramCellClicked(this, clickedGraphCell, getDiagram(), mouseEvent);
		}	
	}

	protected abstract void diagramMouseClicked(MouseEvent mouseEvent, Point screenCoordinate);

	/**
	 * A press fires the same cell event as a click, so one click on a cell reaches listeners
	 * twice: once from here and once from mouseClicked.
	 */
	public void mousePressed(MouseEvent e){
		GraphCell clickedGraphCell = getGraphCellAtLocation(e.getPoint());
		if(clickedGraphCell != null){
			fireDiagramCellClicked(this, clickedGraphCell, getDiagram(), e);
		}	
	}

	public void mouseReleased(MouseEvent e) {
		if(getDiagram() != null){
			// Only releases on this panel's own graph are handled.
			if(e.getSource() == getDiagram()){

				// Reset any Toolbar selections
				if(getToolbar() != null && getToolbar().isToolBarEntitySelected(DiagramToolBar.ENTITY_ADD_ARROW)){
					getToolbar().setSelectedToolBarEntity(DiagramToolBar.ENTITY_ADD_ARROW, false);
				}

				if(getDiagram().getSelectionCell() != null){
					saveIconPositions(); // store the current position of any icons that have been moved
				}
			}
		}
	}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public void setActive(boolean active) {
		if(getDiagramModel() != null){
			getDiagramModel().setActive(active);
		}
		// Deactivating any panel hides the shared window, whichever panel showed it.
		if(!active && jw != null){
	 	     jw.setVisible(false);
	 	}
	}

	public void refresh() {
		if(getDiagramModel() != null){
			getDiagramModel().refresh();
		}
		if(getDiagram() != null){
			getDiagram().repaint();
		}
	}

	/**
	 * Returns null when the panel has no graph.
	 */
	public BufferedImage toImage() {
		if(getDiagram() != null){
			return Diagram.toImage(getDiagram());
		}
		return null;
	}

	public void setScale(double scale){
		if(getDiagram() != null){
			getDiagram().setScale(scale);
		}
	}
	
	/**
	 * Falls back to 1.0 when there is no graph.
	 */
	public double getScale(){
		return (getDiagram() != null) ? getDiagram().getScale() : 1.0;
	}

	/**
	 * Each of these methods casts the model to one diagram type and hands it the tool bar, so call
	 * it only on a panel built with that model type: any other model throws ClassCastException,
	 * and with no model it does nothing.
	 */
	public void addScenarioModelToolBar() {
		if(getDiagramModel() != null){
			ScenariosDiagramModel model = (ScenariosDiagramModel)getDiagramModel();
			model.addToolBar(getToolbar());
		}
	}

	public void addGoalModelToolBar() {
		if(getDiagramModel() != null){
			GoalOverviewDiagramModel model = (GoalOverviewDiagramModel)getDiagramModel();
			model.addToolBar(getToolbar());
		}
	}

	public void addActorModelToolBar() {
		if(getDiagramModel() != null){
			AnalysisOverviewDiagramModel model = (AnalysisOverviewDiagramModel)getDiagramModel();
			model.addToolBar(getToolbar());
		}
	}

	public void addRoleModelToolBar() {
		if(getDiagramModel() != null){
			RolesDiagramModel model = (RolesDiagramModel)getDiagramModel();
			model.addToolBar(getToolbar());
		}
	}
	
	public void addAgentRoleCouplingModelToolBar() {
		if(getDiagramModel() != null){
			AgentRoleCouplingDiagramModel model = (AgentRoleCouplingDiagramModel)getDiagramModel();
			model.addToolBar(getToolbar());
		}
	}
}
