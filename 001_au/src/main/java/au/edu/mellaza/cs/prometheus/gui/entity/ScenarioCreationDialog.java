package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

/**
 * Used by DiagramPanel to allow user to enter in a new name when adding a
 * scenario.
 */
public class ScenarioCreationDialog extends EntityCreationDialog
{
	/**
	 * Constructor.
	 * 
	 * @param parentFrame Frame. Parent frame.
	 */
	public ScenarioCreationDialog(Frame parentFrame)
	{
		super(parentFrame, null, null);
	}
	
	/**
	 * Get display name of entity.
	 * 
	 * @return String
	 */
	protected String getEntityType()
	{
		return "scenario";
	}
	
	/**
	 * Create the real entity.
	 * 
	 * @param name String
	 * @return Entity
	 */
	protected Entity createEntity(String name)
	{
		Scenario newScenario = new Scenario();
		// to avoid having two names with the same, while
		// a user keeps typing " scenario" at the end of the name
		while (name.endsWith(" scenario"))
		{
			// Strips every trailing " scenario", so "Buy scenario scenario" becomes "Buy". One
			// suffix is added back below, which gives scenario "Buy scenario" and goal "Buy".
			name = name.substring(0, name.length() - " scenario".length());
		}
		newScenario.name = name + " scenario";
		Goal newGoal = new Goal();
		newGoal.name = name;
		// The goal is added to the model and linked here, but the scenario is only returned.
		PrometheusModel.getModel().addEntity(newGoal);
		newScenario.linkedGoals.addLast(newGoal);
		
		return newScenario;
	}
	
	/**
	 * Is the name a valid name for the entity.
	 * 
	 * @param name String
	 * @return boolean
	 */
	protected boolean isValidName(String name)
	{
		if (!super.isValidName(name))
			return false;
		List validEntities = getValidEntities();
		List scenarioNames = new ArrayList();
		// A name unknown to the model is accepted. A name already in the model is accepted only if
		// it belongs to an entity gathered by setEntities.
		if (!PrometheusModel.getModel().isPartOfModel(name))
			return true;
		for (int i = 0; i < validEntities.size(); i++)
		{
			Entity scenario = (Entity) validEntities.get(i);
			scenarioNames.add(scenario.name);
		}
		if (scenarioNames.contains(name))
			return true;
		return false;
	}
	/**
	 * set entities.
	 */
	protected void setEntities()
	{
		validEntities = JacobUtil.convertToList(PrometheusModel.getModel()
				.getEntities(Scenario.class));
		List goalList = JacobUtil.convertToList(PrometheusModel.getModel()
				.getEntities(Goal.class));
		// Indices of goals already coupled with a scenario; removed from the
		// back so the remaining indices stay valid.
		int[] ids = new int[1000];
		int j = 0;
		for (int i = 0; i < goalList.size(); i++)
		{
			Goal entity = (Goal) goalList.get(i);
			Scenario scenario = PrometheusModel.getModel()
					.getCoupledScenario(entity);
			if (scenario != null)
			{
				ids[j] = i;
				j++;
			}
		}
		for (int i = j - 1; i >= 0; i--)
		{
			goalList.remove(ids[i]);
		}
		// Valid entities are all scenarios plus the goals that have no coupled scenario.
		validEntities.addAll(goalList);
	}
}
