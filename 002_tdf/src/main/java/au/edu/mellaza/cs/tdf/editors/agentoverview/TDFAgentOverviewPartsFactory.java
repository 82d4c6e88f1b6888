/*
 * Builds GEF edit parts for the agent overview. The inherited factory first makes a default part,
 * and edit policies are then attached according to the model's type. An entity cell is resolved to
 * its entity through the project. Either TDF goal kind gets its own controller in place of the
 * default part, and every entity cell gets the agent-overview link creation policy. Models that
 * are not note cells, entity cells, diagrams or connections return the superclass part unchanged.
 */
package au.edu.mellaza.cs.tdf.editors.agentoverview;

import au.edu.mellaza.cs.PDT.agentoverview.policy.CapabilityCellDeletionPolicy_AgentOV;
import au.edu.mellaza.cs.PDT.agentoverview.policy.CellCreationPolicy_AgentOV;
import au.edu.mellaza.cs.PDT.agentoverview.policy.CellDeletionPolicy_AgentOV;
import au.edu.mellaza.cs.PDT.editors.PDTProjectEditorFactory;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.diagram.NoteCell;
import au.edu.mellaza.cs.PDT.model.entity.Capability;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.systemoverview.policy.LinkDeletionPolicy_SystemOV;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.PDT.xml.XMLElement;
import au.edu.mellaza.cs.tdf.controllers.entities.AsyncGoalController;
import au.edu.mellaza.cs.tdf.controllers.entities.TDFGoalController;
import au.edu.mellaza.cs.tdf.editors.policies.LinkCreationPolicyAgentOV;
import au.edu.mellaza.cs.tdf.model.entity.goal.AsynchGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;

import java.math.BigInteger;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;

public class TDFAgentOverviewPartsFactory extends PDTProjectEditorFactory {

	@Override
	public EditPart createEditPart( EditPart context, Object model ){
		// Installing a policy under a role that super already filled replaces that policy, because
		// a GEF edit part keeps one policy per role.
		EditPart part = super.createEditPart( context, model );
		if( model instanceof NoteCell ){
			part.installEditPolicy(EditPolicy.COMPONENT_ROLE, new CellDeletionPolicy_AgentOV());
			part.installEditPolicy(EditPolicy.CONNECTION_ROLE, new LinkCreationPolicyAgentOV());
		}else if(model instanceof EntityCell){
			XMLElement ec  = (XMLElement) model;
			BigInteger entityID = ((EntityCell) ec).entity;	
			Project p = ec.getProject();
			Entity e = (Entity) ModelUtil.getIDObject(entityID, p);
			// A goal cell gets a fresh controller and the default part is dropped. Such a cell
			// ends up with only the link policy below and no deletion policy.
			if (e instanceof TDFGoal) {
				part = new TDFGoalController();
				part.setModel(model);
			} else if (e instanceof AsynchGoal) {
				part = new AsyncGoalController();
				part.setModel(model);
			} else if (e instanceof Capability) {
				// Capability cells use a separate deletion policy; every other non-goal entity
				// uses the general cell deletion policy.
				part.installEditPolicy(EditPolicy.COMPONENT_ROLE, new CapabilityCellDeletionPolicy_AgentOV());
			} else {
				part.installEditPolicy(EditPolicy.COMPONENT_ROLE, new CellDeletionPolicy_AgentOV());
			}
			// Runs for every entity cell, including cells given one of the new goal controllers.
			part.installEditPolicy(EditPolicy.CONNECTION_ROLE, new LinkCreationPolicyAgentOV());
		}else if( model instanceof Diagram ){
			// Installed under LAYOUT_ROLE, so palette drops onto the diagram are handled here.
			part.installEditPolicy(EditPolicy.LAYOUT_ROLE, new CellCreationPolicy_AgentOV());
		}			
		else if(model instanceof Connection){
			part.installEditPolicy(EditPolicy.CONNECTION_ROLE, new LinkDeletionPolicy_SystemOV());
		}	
		return part;
	}
}
