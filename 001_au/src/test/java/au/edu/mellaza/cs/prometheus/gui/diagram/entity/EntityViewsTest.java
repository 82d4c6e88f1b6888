/*
 * Places an Agent, a Data, a Protocol and a Role on an analysis overview Diagram held in a sized,
 * visible JFrame. It checks that each cell's view in the GraphLayoutCache has the matching view
 * class, and that a protocol-to-role edge ends on the drawn shapes. Cells are found by hit-testing
 * 5 pixels inside each placement point. The finally block disposes the frame even when an
 * assertion fails.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview.AnalysisOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview.AnalysisOverviewDiagramUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent.AgentView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.protocol.ProtocolView;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.role.RoleView;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JFrame;

import junit.framework.TestCase;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.Edge;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphCell;

/**
 * Entities placed on a diagram get their own views, and edges end on the drawn shapes.
 */
public class EntityViewsTest extends TestCase {

	public void testEntityViewsAndEdgeEnds() {
		PrometheusModel.getModel().clearModel();
		Diagram diagram = new Diagram(new AnalysisOverviewDiagramModel());
		JFrame frame = new JFrame();
		frame.getContentPane().add(diagram);
		frame.setSize(600, 500);
		frame.setVisible(true);
		try {
			Entity[] entities = { named(new Agent(), "librarian"), named(new Data(), "catalogue"),
					named(new Protocol(), "lending"), named(new Role(), "lender") };
			Point[] points = { new Point(40, 40), new Point(300, 40), new Point(40, 200), new Point(300, 320) };
			// The three arrays are parallel: index i pairs an entity with its placement point and
			// its expected view class.
			Class[] views = { AgentView.class, DataView.class, ProtocolView.class, RoleView.class };
			for (int i = 0; i < entities.length; i++)
				AnalysisOverviewDiagramUtil.addDiagramEntity(entities[i], points[i], diagram, true);
			for (int i = 0; i < entities.length; i++) {
				// Probing 5 pixels right of and below the placement point lands inside the cell;
				// for example, the agent placed at (40,40) is hit at (45,45).
				Object cell = diagram.getFirstCellForLocation(points[i].x + 5, points[i].y + 5);
				assertSame(entities[i], ((DefaultGraphCell) cell).getUserObject());
				// In JGraph, getMapping with false returns the view that already exists and does
				// not create one.
				assertEquals(views[i], diagram.getGraphLayoutCache().getMapping(cell, false).getClass());
			}

			// The link runs from the protocol at index 2 to the role at index 3.
			assertTrue(diagram.getDiagramModel().connectEntities(cellAt(diagram, points[2]), cellAt(diagram, points[3])));
			EdgeView edge = null;
			Object[] roots = diagram.getRoots();
			// The single link just made is the only root that is an Edge, so the loop leaves its
			// view in edge.
			for (int i = 0; i < roots.length; i++)
				if (roots[i] instanceof Edge)
					edge = (EdgeView) diagram.getGraphLayoutCache().getMapping(roots[i], false);
			assertNotNull(edge);
			Rectangle2D protocolBounds = diagram.getCellBounds(cellAt(diagram, points[2]));
			Rectangle2D roleBounds = diagram.getCellBounds(cellAt(diagram, points[3]));
			// Point 0 is the source end at the protocol, and the last point is the target end at
			// the role.
			Point2D start = edge.getPoint(0);
			Point2D end = edge.getPoint(edge.getPointCount() - 1);
			// The role is a rectangle: the edge ends on its bounds.
			assertTrue(end.toString(), distanceToOutline(roleBounds, end) <= 1.5);
			// The protocol is a double arrow: leaving it towards the lower right, the edge starts on
			// an arrow head or the shaft, inside its bounds rather than on them.
			assertTrue(start.toString(), protocolBounds.contains(start) && distanceToOutline(protocolBounds, start) > 1.5);
		} finally {
			frame.dispose();
		}
	}

	/**
	 * Sets the name and returns the same entity, so it can be used inline in the array
	 * initialiser.
	 */
	private static Entity named(Entity entity, String name) {
		entity.name = name;
		return entity;
	}

	/**
	 * Uses the same 5-pixel offset as the view check, so both find the same cell.
	 */
	private static GraphCell cellAt(Diagram diagram, Point p) {
		return (GraphCell) diagram.getFirstCellForLocation(p.x + 5, p.y + 5);
	}

	/**
	 * Returns the smallest gap between the point's x and either vertical side, or between its y
	 * and either horizontal side. It measures against the whole lines through the sides, not just
	 * the segments. For bounds from x 300 to 400 and a point at x 301 lying midway in y, it gives
	 * 1.
	 */
	private static double distanceToOutline(Rectangle2D r, Point2D p) {
		return Math.min(Math.min(Math.abs(p.getX() - r.getMinX()), Math.abs(p.getX() - r.getMaxX())),
				Math.min(Math.abs(p.getY() - r.getMinY()), Math.abs(p.getY() - r.getMaxY())));
	}
}
