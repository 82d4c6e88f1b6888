package au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;

public class AgentRoleCouplingDiagramUtil {

	/**
	 * Places entity on the diagram and records it in the model. Agents also go into the system
	 * overview data, so they are shared with that diagram; notes go into this diagram's notes
	 * list. Other entity types are not added.
	 */
	public static void addDiagramEntity(Entity entity, Point point, Diagram diagram, boolean userApproved) {
		SystemOverviewDiagramData systemOverviewDiagramData = PrometheusModel.getModel().getSystemOverviewDiagramData();

		if (entity instanceof Agent) {
			diagram.getDiagramModel().addEntity(entity, point, userApproved);
			if (!JacobUtil.contains(systemOverviewDiagramData.agents, entity))
				systemOverviewDiagramData.agents.addLast(entity);
		} else if (entity instanceof Role) {
			diagram.getDiagramModel().addEntity(entity, point, userApproved);
		} else if (entity instanceof Notes) {
			PrometheusModel.getModel().getAgentRoleCouplingDiagramData().notes.addLast(entity);
			diagram.getDiagramModel().addEntity(entity, point, userApproved);
		}
		PrometheusModel.getModel().firePrometheusModelUpdated();
	}
}
