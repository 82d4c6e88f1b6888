/*
 * Displays a graph of design entities in a JGraph component and picks a custom view class for each
 * kind of cell. Both constructors install a view factory that sends every vertex and edge to
 * createVertexView and createEdgeView. For goals, percepts, actions, roles and scenarios, the
 * view's boolean flag comes from comparing PrometheusModel's global scope level with the entity's
 * own scope. Hit testing puts entities before edges, tooltips are delegated to per-type Util
 * classes, and entity positions and the zoom scale are passed on to the DiagramModel. The diagram
 * can be painted on screen, printed as a one-page Printable, written out as PostScript, or
 * rendered into a BufferedImage.
 */
package au.edu.mellaza.cs.prometheus;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.DiagramEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.DiagramEdgeView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.action.ActionGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.action.ActionUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.action.ActionView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.actor.ActorGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.actor.ActorUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.actor.ActorView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent.AgentGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent.AgentUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent.AgentView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.capability.CapabilityGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.capability.CapabilityUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.capability.CapabilityView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.goal.GoalGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.goal.GoalUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.goal.GoalView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.notes.NotesGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.notes.NotesView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.percept.PerceptGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.percept.PerceptUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.percept.PerceptView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.plan.PlanGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.plan.PlanUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.plan.PlanView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.protocol.ProtocolGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.protocol.ProtocolUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.protocol.ProtocolView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.role.RoleGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.role.RoleInteractionGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.role.RoleInteractionView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.role.RoleUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.role.RoleView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.scenario.ScenarioGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.scenario.ScenarioUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.scenario.ScenarioView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.step.StepGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.step.StepUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.step.StepView;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.SimpleDoc;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ToolTipManager;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.Edge;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.Port;
import org.jgraph.graph.VertexView;

/**
 * Implementing Printable lets the component itself serve as the print data that exportEps hands to
 * the stream print service.
 */
public class Diagram extends JGraph implements Printable {
    public Diagram() {
        // getDiagramModel casts the model, so it throws ClassCastException while this plain
        // DefaultGraphModel is installed.
        super(new DefaultGraphModel());
        initialize();
        // Registering with the shared ToolTipManager is what makes Swing call getToolTipText while
        // the mouse hovers; the DiagramModel constructor below does not register.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public Diagram(DiagramModel model) {
        super(model);
        initialize();
    }

    private void initialize() {
    	// With a tolerance of 1, a mouse point within one pixel of a cell still counts as hitting
    	// it.
    	this.setTolerance(1);
    	// Every view the layout cache builds comes from this class's two overloads, called with a
    	// null CellMapper.
    	getGraphLayoutCache().setFactory(new DefaultCellViewFactory() {
    		protected VertexView createVertexView(Object v) { return Diagram.this.createVertexView(v, null); }
    		protected EdgeView createEdgeView(Object e) { return Diagram.this.createEdgeView(e, null); }
    	});
    	// Reloading rebuilds the views of cells already in the model, so they come from the
    	// factory just installed.
    	getGraphLayoutCache().reload();
    }

    public DiagramModel getDiagramModel() {
        return (DiagramModel) getModel();
    }

    public void setModel(GraphModel newModel) {
        // The new model is installed first, so the positions saved below come from the views built
        // for it.
        super.setModel(newModel);
        // Positions are saved only for a DiagramModel and only once a layout cache exists to read
        // views from.
        if (newModel instanceof DiagramModel && getGraphLayoutCache() != null) {
            saveIconPositions();
        }
    }

    /**
     * Hit-tests in the model's root order, topmost first, with every entity before any edge, as
     * the older JGraph did; JGraph 5.13 keeps its views in hash order.
     */
    public CellView getNextViewAt(CellView current, double x, double y, boolean leafsOnly) {
        // With false, getMapping returns null for cells that have no view; the loops below skip
        // those.
        CellView[] roots = getGraphLayoutCache().getMapping(DefaultGraphModel.getRoots(getModel()), false);
        List ordered = new ArrayList();
        // Vertices are taken from the last root back to the first. For example, roots [A, e1, B],
        // where e1 is an edge, become [B, A, e1].
        for (int i = roots.length - 1; i >= 0; i--)
            if (roots[i] != null && !(roots[i] instanceof EdgeView))
                ordered.add(roots[i]);
        // Edges keep their model order and always come after every vertex.
        for (int i = 0; i < roots.length; i++)
            if (roots[i] instanceof EdgeView)
                ordered.add(roots[i]);
        // JGraph's array overload scans this list, starting after current, for the next view at
        // the point.
        return getNextViewAt((CellView[]) ordered.toArray(new CellView[0]), current, x, y, leafsOnly);
    }

    /**
     * Picks a view class by the cell's runtime type, and the first matching branch wins. Any cell
     * not listed falls back to a plain VertexView.
     */
    protected VertexView createVertexView(Object vertex, CellMapper cellMapper) {
        if (vertex instanceof MessageGraphCell)
            return new MessageView(vertex, this, cellMapper);
        else if (vertex instanceof GoalGraphCell) {
        	GoalGraphCell cell = (GoalGraphCell)vertex;
        	Goal goal = (Goal)cell.getEntity();
			// At scope level 3 every goal gets true. The extra orRefined argument is passed only
			// for goals that have subgoals, in a diagram whose model id is "Goal Overview".
			if (PrometheusModel.getModel().getScopeLevel() == 3) {
				if ((goal.subGoals.size != 0) && getDiagramModel().getModelId().equals("Goal Overview")) {
					return new GoalView(vertex, this, cellMapper, true, goal.orRefined);
				}
				return new GoalView(vertex, this, cellMapper, true);
			} else if (PrometheusModel.getModel().getScopeLevel() == 2) {
				if (((((Goal)cell.getEntity()).scope) == 3)
					|| (((Goal)cell.getEntity()).scope) == 0){
					if (goal.subGoals.size != 0 && getDiagramModel().getModelId().equals("Goal Overview")) {
						return new GoalView(vertex, this, cellMapper, false, goal.orRefined);
					}
					return new GoalView(vertex, this, cellMapper, false);
				}
			} else if (PrometheusModel.getModel().getScopeLevel() == 1) {	
				// At level 1, scopes 2, 3 and 0 give false. For example, level 1 with scope 1
				// matches nothing here and reaches the true branch below.
				if (((((Goal)cell.getEntity()).scope) == 2)
					|| (((Goal)cell.getEntity()).scope) == 3
					|| (((Goal)cell.getEntity()).scope) == 0) {
					if (goal.subGoals.size != 0 && getDiagramModel().getModelId().equals("Goal Overview")) {
						return new GoalView(vertex, this, cellMapper, false, goal.orRefined);
					}
					return new GoalView(vertex, this, cellMapper, false);
				}
			}	
			// This is reached at any other scope level, or when the entity's scope was not listed
			// for the current level.
			if (goal.subGoals.size != 0 && getDiagramModel().getModelId().equals("Goal Overview")) {
				return new GoalView(vertex, this, cellMapper, true, goal.orRefined);
			}
			return new GoalView(vertex, this, cellMapper, true);
		} else if (vertex instanceof PerceptGraphCell) {
			PerceptGraphCell cell = (PerceptGraphCell)vertex;
			// Percepts follow the same scope rule as goals, but without the orRefined variant.
			if (PrometheusModel.getModel().getScopeLevel() == 3) {
				return new PerceptView(vertex, this, cellMapper, true);
			} else if (PrometheusModel.getModel().getScopeLevel() == 2) {
				if (((((Percept)cell.getEntity()).scope) == 3)
					|| (((Percept)cell.getEntity()).scope) == 0){
					return new PerceptView(vertex, this, cellMapper, false);
				}
			} else if (PrometheusModel.getModel().getScopeLevel() == 1) {		
				if (((((Percept)cell.getEntity()).scope) == 2)
					|| (((Percept)cell.getEntity()).scope) == 3
					|| (((Percept)cell.getEntity()).scope) == 0) {
					return new PerceptView(vertex, this, cellMapper, false);
				}
			}
			return new PerceptView(vertex, this, cellMapper, true);
		} else if (vertex instanceof ActionGraphCell) {
			ActionGraphCell cell = (ActionGraphCell)vertex;
			// Same scope-level rule as percepts: level 3 gives true, and the listed scopes at
			// levels 2 and 1 give false.
			if (PrometheusModel.getModel().getScopeLevel() == 3) {
				return new ActionView(vertex, this, cellMapper, true);
			} else if (PrometheusModel.getModel().getScopeLevel() == 2) {
				if (((((Action)cell.getEntity()).scope) == 3)
					|| (((Action)cell.getEntity()).scope) == 0){
					return new ActionView(vertex, this, cellMapper, false);
				}
			} else if (PrometheusModel.getModel().getScopeLevel() == 1) {	
				if (((((Action)cell.getEntity()).scope) == 2)
					|| (((Action)cell.getEntity()).scope) == 3
					|| (((Action)cell.getEntity()).scope) == 0) {
					return new ActionView(vertex, this, cellMapper, false);
				}
			}
			return new ActionView(vertex, this, cellMapper, true);
		} else if (vertex instanceof AgentGraphCell) {
            return new AgentView(vertex, this, cellMapper);
		} else if (vertex instanceof CapabilityGraphCell) {
            return new CapabilityView(vertex, this, cellMapper);
        } else if (vertex instanceof PlanGraphCell) {
            return new PlanView(vertex, this, cellMapper);
        } else if (vertex instanceof DataGraphCell) {
            return new DataView(vertex, this, cellMapper);
        } else if (vertex instanceof ProtocolGraphCell) {
            return new ProtocolView(vertex, this, cellMapper);
        } else if (vertex instanceof RoleGraphCell) {
        	RoleGraphCell cell = (RoleGraphCell)vertex;
        	// Roles use the same scope rule as percepts and actions.
        	if (PrometheusModel.getModel().getScopeLevel() == 3) {
				return new RoleView(vertex, this, cellMapper, true);
			} else if (PrometheusModel.getModel().getScopeLevel() == 2) {
				if (((((Role)cell.getEntity()).scope) == 3)
					|| (((Role)cell.getEntity()).scope) == 0){
					return new RoleView(vertex, this, cellMapper, false);
				}
			} else if (PrometheusModel.getModel().getScopeLevel() == 1) {	
				if (((((Role)cell.getEntity()).scope) == 2)
					|| (((Role)cell.getEntity()).scope) == 3
					|| (((Role)cell.getEntity()).scope) == 0) {
					return new RoleView(vertex, this, cellMapper, false);
				}
			}
            return new RoleView(vertex, this, cellMapper, true);
        } else if (vertex instanceof RoleInteractionGraphCell) {
            return new RoleInteractionView(vertex, this, cellMapper);
        } else if (vertex instanceof ScenarioGraphCell) {
			ScenarioGraphCell cell = (ScenarioGraphCell)vertex;
			// Scenarios use the same scope rule, so only entity scopes 3 and 0 at level 2, or 2, 3
			// and 0 at level 1, give false.
			if (PrometheusModel.getModel().getScopeLevel() == 3) {
				return new ScenarioView(vertex, this, cellMapper, true);
			} else if (PrometheusModel.getModel().getScopeLevel() == 2) {
				if (((((Scenario)cell.getEntity()).scope) == 3)
					|| (((Scenario)cell.getEntity()).scope) == 0){
					return new ScenarioView(vertex, this, cellMapper, false);
				}
			} else if (PrometheusModel.getModel().getScopeLevel() == 1) {	
				if (((((Scenario)cell.getEntity()).scope) == 2)
					|| (((Scenario)cell.getEntity()).scope) == 3
					|| (((Scenario)cell.getEntity()).scope) == 0) {
					return new ScenarioView(vertex, this, cellMapper, false);
				}
			}
			return new ScenarioView(vertex, this, cellMapper, true);
        } else if (vertex instanceof ActorGraphCell) {
            return new ActorView(vertex, this, cellMapper);
        } else if (vertex instanceof StepGraphCell) {
            return new StepView(vertex, this, cellMapper);
        } else if (vertex instanceof NotesGraphCell) {
            // Notes always get true, whatever the scope level.
            return new NotesView(vertex, this, cellMapper, true);
        } else
            return new VertexView(vertex);
    }

    protected EdgeView createEdgeView(Object edge, CellMapper cellMapper) {
        // Only DiagramEdge cells get the custom edge view; any other edge gets JGraph's default
        // EdgeView.
        if (edge instanceof DiagramEdge)
            return new DiagramEdgeView(edge, this, cellMapper);
        else
            return new EdgeView(edge);
    }

    public void setScale(double scale) {
        // The scale is stored in the DiagramModel before JGraph applies it, so the model holds the
        // zoom currently shown.
        getDiagramModel().setScale(scale);
        super.setScale(scale);
    }

    public void paint(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paint(g);
    }

    public void saveIconPositions() {
        if (getModel() instanceof DiagramModel) {
            // These are the top-level views; children of groups are not visited.
            CellView[] cellViewRoots = getGraphLayoutCache().getRoots();
            List entityCellViewList = new ArrayList();
            for (int j = 0; j < cellViewRoots.length; j++) {
                CellView cellViewRoot = cellViewRoots[j];
                // Each root view's cell is cast to DefaultGraphCell, so a root of any other cell
                // type would throw ClassCastException here.
                Object userObject = ((DefaultGraphCell) cellViewRoot.getCell()).getUserObject();
                // Only views whose user object is an Entity are kept, so cells carrying any other
                // kind of object are not passed on.
                if ((userObject != null) && (userObject instanceof Entity)) {
                    entityCellViewList.add(cellViewRoot);
                }
            }
            // The DiagramModel records the positions of the collected views.
            getDiagramModel().saveIconPositions(entityCellViewList);
        }
    }

    public String getToolTipText(MouseEvent event) {
        if (event != null) {
            // Takes the topmost cell under the mouse; null means the pointer is over empty space.
            Object cell = getFirstCellForLocation(event.getX(), event.getY());
            // Only entity cells get a tooltip. The html wrapper makes Swing render the tags in the
            // Util texts.
            if ((cell != null) && (cell instanceof EntityGraphCell))
                return "<html>" + getToolTipForCell(cell) + "</html>";
        }
        // Returning null tells Swing to show no tooltip.
        return null;
    }

    protected String getToolTipForCell(Object cell) {
        // With false, no view is created if the cell has none.
        CellView view = getGraphLayoutCache().getMapping(cell, false);
        String s = "";
        DefaultGraphCell graphCell = (DefaultGraphCell) view.getCell();
        // Types are tested in this order and the first match wins, so the order decides the text
        // for a value that matches more than one type.
        if ((graphCell.getUserObject() != null) && (graphCell.getUserObject() instanceof Agent))
        	s = AgentUtil.getToolTipText((Agent) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof Action)
        	s = ActionUtil.getToolTipText((Action) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof Capability)
        	s = CapabilityUtil.getToolTipText((Capability) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof DataConnection)
            s = DataUtil.getToolTipText((DataConnection) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof Data)
            s = DataUtil.getToolTipText((Data) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof Role)
            s = RoleUtil.getToolTipText((Role) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof Goal)
            s = GoalUtil.getToolTipText((Goal) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof MessageDistributionPair)
            s = MessageUtil.getToolTipText((MessageDistributionPair) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof Percept)
            s = PerceptUtil.getToolTipText((Percept) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof Plan)
            s = PlanUtil.getToolTipText((Plan) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof ProtocolDistributionPair)
            s = ProtocolUtil.getToolTipText((ProtocolDistributionPair) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof Scenario)
            s = ScenarioUtil.getToolTipText((Scenario) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof Actor)
            s = ActorUtil.getToolTipText((Actor) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof Step)
            s = StepUtil.getToolTipText((Step) graphCell.getUserObject());
        else if (graphCell.getUserObject() instanceof Notes) {
            // A note's tooltip is its name in bold, followed by an opening paragraph tag with no
            // text after it.
            Notes note = (Notes) graphCell.getUserObject();
            s = "<strong>" + note.name + "</strong>" +
                "<p>";
        } else {
            // For any other user object, the tooltip is diagnostic text built from the view's
            // bounds and attributes.
            Rectangle bounds = view.getBounds().getBounds();
            if (bounds != null) {
                s += "Location: " + bounds.x + ", " + bounds.y + "<br>";
                s += "Size: " + bounds.width + ", " + bounds.height + "<br>";
            }
            // The point count comes from the view's attributes and is left out when the view has
            // no point list.
            List points = GraphConstants.getPoints(view.getAttributes());
            if (points != null)
                s += "Points: " + points.size() + "<br>";
            // Child and edge counts are added only for vertices, not for edges or ports.
            if (!(graphCell instanceof Edge) && !(graphCell instanceof Port)) {
                // graphModel is JGraph's own reference to the current model.
                s += "Children: " + graphModel.getChildCount(graphCell) + "<br>";
                int n = DefaultGraphModel.getEdges(getModel(), new Object[] { graphCell }).size();
                s += "Edges: " + n;
            }
        }
        return s;
    }

    public String convertValueToString(Object value) {
        // Labels come straight from the value's toString, and a null value stays null rather than
        // becoming text.
        String stringValue = null;
        if (value != null)
            stringValue = value.toString();
        return stringValue;
    }

    public int print(Graphics g, PageFormat pF, int page)
	{
		// Any page index other than 0 returns NO_SUCH_PAGE, so a print job stops after one page.
		if (page > 0) { /* We have only one page, and 'page' is zero-based */
			return NO_SUCH_PAGE;
		}

		/* Now we perform our rendering */
		this.invalidate();
		this.paint(g);

		/* tell the caller that this page is part of the printed document */
		return PAGE_EXISTS;
	}
	/**
	 * Exports the diagram as PostScript to a fixed file using the stream
	 * print service.
	 */
	public void exportEps()
	{
		// Find the factories for the service and flavor.
		DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
		// Asks for stream factories that can turn Printable print data into PostScript bytes.
		String psMimeType = DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType();
		StreamPrintServiceFactory[] factories =
		StreamPrintServiceFactory.lookupStreamPrintServiceFactories(flavor, psMimeType);
		// When no factory is available, only a message is printed and no file is written.
		if (factories.length == 0)
		{
			System.err.println("No suitable print factories...");
		}
		else
		{
			// fos is declared outside the try block so the finally block can close it on every
			// path.
			FileOutputStream fos = null;
			try {
				// Set up a file-based output stream
				fos = new FileOutputStream("c://temp/testprint.ps");

				// Get a printer-job for this output stream
				StreamPrintService sps = factories[0].getPrintService(fos);
				DocPrintJob pj = sps.createPrintJob();

				// Collect job-control and document-format-control
				// information.
				PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

				// Ask my JComponent to produce Postscript.
				Doc doc = new SimpleDoc(this, flavor, null);

				// Write the job to the output stream
				pj.print(doc, aset);

				// The stream is closed here on success and again in finally. A second close on a
				// FileOutputStream has no effect.
				fos.close();
			} catch (PrintException pe){
				// Failures are printed to standard error and not rethrown, so the caller gets no
				// sign of them.
				System.err.println(pe);
			} catch (IOException ie){
				System.err.println(ie);
			} finally {
				if (fos != null) {
					// Closing in finally also covers the paths where an exception skipped the
					// close above.
					try { fos.close(); } catch (IOException e) { System.err.println(e); }
				}
			}

		}
	}
	
	/**
	 * Renders all root cells into an RGB image with a 5-pixel margin. It returns null when the
	 * diagram has no roots.
	 */
	public static BufferedImage toImage(Diagram diagram) {
		Object[] roots = diagram.getRoots();
		if (roots.length > 0) {
			Object[] cells = diagram.getRoots();
			// The union of the root cells' bounds is taken in model coordinates.
			Rectangle bounds = diagram.getCellBounds(cells).getBounds();
			// toScreen applies the current scale, so the image size follows the zoom.
			bounds = diagram.toScreen(bounds).getBounds();
			Dimension graphBounds = bounds.getSize();

			// Width and height get 10 extra pixels, 5 on each side. For example, bounds x=100,
			// y=40, w=300, h=200 give a 310×210 image.
			BufferedImage image = new BufferedImage(graphBounds.width + 10, graphBounds.height + 10, BufferedImage.TYPE_INT_RGB);
			Graphics2D imageGraphics = image.createGraphics();
			// TYPE_INT_RGB has no alpha, so the whole image is filled with the diagram's
			// background color before anything is drawn.
			imageGraphics.setColor(diagram.getBackground());
			imageGraphics.fillRect(0, 0, image.getWidth(), image.getHeight());
			// Shifts drawing so the cells' top-left corner lands at (5,5). With the example above
			// the shift is (-95,-35), which moves (100,40) to (5,5).
			imageGraphics.translate(-bounds.x + 5, -bounds.y + 5);

			// The grid and selection are hidden so neither appears in the image, and their
			// previous state is kept for restoring afterwards.
			Object[] selection = diagram.getSelectionCells();
			boolean gridVisible = diagram.isGridVisible();
			diagram.setGridVisible(false);
			diagram.clearSelection();
			// JComponent.print draws the component into the image's graphics instead of on screen.
			diagram.print(imageGraphics);

			// The saved selection and grid setting are restored, and the repaint shows them on
			// screen again.
			diagram.setSelectionCells(selection);
			diagram.setGridVisible(gridVisible);
            diagram.repaint();
            
            return image;
		}
        return null;
	}
}
