package au.edu.mellaza.cs.prometheus.gui.diagram.scenarios;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ScenariosDiagramData;

import java.awt.Point;

/**
 * Utility for the Scenarios Diagram.
 */
public class ScenariosDiagramUtil
{
	/**
	 * Adds the given entity to the {@link ScenariosDiagramModel} existing in the 
	 * {@link Diagram}. This method is a wrapper for {@link ScenariosDiagramModel#addEntity}
	 * and is useful in automated calls where the prompt from the model is not required.
	 * 
	 * @param entity The {@link Entity} to be added to the {@link ScenariosDiagramModel} of {@link Diagram}
	 * @param point The location/coordinate in the {@link Diagram} where the {@link Entity} is to be added
	 * @param diagram The {@link Diagram} to which the {@link Entity} is to be added
	 * @param userApproved Flag indicating whether the user approved the addition of the {@link Entity}; true, if yes; false otherwise.
	 */
	public static void addDiagramEntity( Entity entity, Point point, Diagram diagram, boolean userApproved)
	{
		// Entities other than Scenario and Notes are not added, but the update event below still
		// fires.
		ScenariosDiagramData scenariosDiagramData = PrometheusModel.getModel().getScenariosDiagramData();
		
		// Add the entity to the model and update the corresponding diagram
		if( entity instanceof Scenario)
		{
			// Scenarios are not stored in the diagram data, because a rebuild reads them from the
			// model's Scenario entities.
			diagram.getDiagramModel().addEntity( entity, point, userApproved);
		}
		else if( entity instanceof Notes)
		{
			// Notes join the diagram's notes list first, since rebuilds draw notes only from that
			// list.
			scenariosDiagramData.notes.addLast( entity);
			diagram.getDiagramModel().addEntity( entity, point, userApproved);
		}
		
		// Notify all interested parties that the model has been updated
		PrometheusModel.getModel().firePrometheusModelUpdated();
	}
}
