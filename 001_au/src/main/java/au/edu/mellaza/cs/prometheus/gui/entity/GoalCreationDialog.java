/*
 * Adapts the entity creation dialog to goals: the candidates are the model's Goal entities, and a
 * name is accepted if it is new to the model or already names one of those goals. Construction
 * passes no parent and no entity list.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

public class GoalCreationDialog extends EntityCreationDialog
{

    //////////////////////////////////////////////////////////////////////////////////
    // constructor
    
    public GoalCreationDialog(Frame owner)
    {
		super(owner, null, null);

    }
    
    
    //////////////////////////////////////////////////////////////////////////
    // methods
    
    protected String getEntityType() {
		return "goal";
	}

    protected Entity createEntity(String name)
    {
    	
    	Entity goal;

    	// A name that matches a listed goal returns that goal itself, so the base dialog's Goal
    	// branch ends up with the existing goal. Any other name gets a new Goal carrying the typed
    	// name.
    	Entity entity = EntityCreationDialog.getValidEntityByName(getValidEntities(), name);
    	if (entity == null)
       	{
            goal = new Goal();
            goal.name = name;
	    } else {
	    	goal = entity;
	    } 

        return goal;
    }
    
    protected boolean isValidName(String name) {
    	if ( super.isValidName(name) == false ) 
    	{
    		return false;
    	}
    	
		List validEntities = getValidEntities();
		List validGoalNames = new ArrayList();
    	
    	// A name already used in the model passes only if it belongs to a listed goal. A name
    	// taken by some other entity fails, and the base dialog then reports that it already
    	// exists. Each listed element must be a Goal for the cast below.
    	if( !PrometheusModel.getModel().isPartOfModel(name) ) {
    		return true;
    	} else {
        	for (int i = 0; i < validEntities.size(); i++) {
        		Goal goal = (Goal)validEntities.get(i);
        		validGoalNames.add(goal.name);
            }
        	
        	if( validGoalNames.contains( name ) ) {
        		return true;
        	}
    	}

    	
    	return false;
    }
    

	protected void setEntities() {
		validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class));
	}

	protected List getValidEntities() {
		return validEntities;
	}

}
