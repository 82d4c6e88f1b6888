package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

/**
 * Used by DiagramPanel to allow user to enter in a new name when adding a step
 * to the diagram panel.
 */
public class StepCreationDialog extends EntityCreationDialog
{
	/**
	 * Constructor.
	 * 
	 * @param parentFrame Frame
	 */
	public StepCreationDialog(Frame parentFrame)
	{
		super(parentFrame, null, null);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param parentDialog Dialog
	 */
	public StepCreationDialog(Dialog parentDialog)
	{
		super(parentDialog, null);
	}
	
	/**
	 * Get display name of entity.
	 * 
	 * @return String
	 */
	protected String getEntityType()
	{
		return "Step";
	}
	
	/**
	 * Create the real entity.
	 * 
	 * @param name String
	 * @return Entity
	 */
	protected Entity createEntity(String name)
	{
		// The step is only built here. It is not added to the model.
		Step step = new Step();
		step.name = name;
		return step;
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
		List stepNames = new ArrayList();
		// A new name is accepted. A name already in the model is accepted only if an existing step
		// has it, so names taken by other kinds of entity are rejected.
		if (!PrometheusModel.getModel().isPartOfModel(name))
			return true;
		for (int i = 0; i < validEntities.size(); i++)
		{
			// The cast holds because setEntities fills the list with steps only.
			Step step = (Step) validEntities.get(i);
			stepNames.add(step.name);
		}
		if (stepNames.contains(name))
			return true;
		return false;
	}
	
	/**
	 * Set entities.
	 */
	protected void setEntities()
	{
		validEntities = JacobUtil.convertToList(PrometheusModel.getModel()
				.getEntities(Step.class));
	}
}
