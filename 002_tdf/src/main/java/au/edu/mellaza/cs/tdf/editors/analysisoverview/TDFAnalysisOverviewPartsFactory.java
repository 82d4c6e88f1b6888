/*
 * Builds analysis overview edit parts. A TDF goal cell gets a TDFGoalController, while other
 * entity cells and any other model get the inherited part. A diagram gets a fresh
 * AnalysisOverviewDiagramPart with the TDF cell creation policy. Every entity cell, goal or not,
 * then gets the TDF link creation policy and the analysis deletion policy.
 */
package au.edu.mellaza.cs.tdf.editors.analysisoverview;

import au.edu.mellaza.cs.PDT.analysisoverview.editor.AnalysisOverviewDiagramPart;
import au.edu.mellaza.cs.PDT.analysisoverview.editor.AnalysisOverviewPartsFactory;
import au.edu.mellaza.cs.PDT.analysisoverview.policy.CellDeletionPolicy_AnalysisOV;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.PDT.xml.XMLElement;
import au.edu.mellaza.cs.tdf.controllers.entities.TDFGoalController;
import au.edu.mellaza.cs.tdf.editors.policies.CellCreationPolicyAnalysisOV;
import au.edu.mellaza.cs.tdf.editors.policies.LinkCreationPolicyAnalysisOV;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;

import java.math.BigInteger;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;

public class TDFAnalysisOverviewPartsFactory extends AnalysisOverviewPartsFactory {

	@Override
	public EditPart createEditPart( EditPart context, Object model ){
		EditPart part = null;
		if (model instanceof EntityCell) {
			XMLElement ec  = (XMLElement) model;
			BigInteger entityID = ((EntityCell) ec).entity;	
			Project p = ec.getProject();
			Entity e = (Entity) ModelUtil.getIDObject(entityID, p);
			if (e instanceof TDFGoal) {
				part = new TDFGoalController();
				part.setModel(model);
			} else {
				part = super.createEditPart( context, model );
			}
			// Link creation sits in GRAPHICAL_NODE_ROLE here, whereas the agent overview factory
			// uses CONNECTION_ROLE.
			part.installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new LinkCreationPolicyAnalysisOV());
			part.installEditPolicy(EditPolicy.COMPONENT_ROLE, new CellDeletionPolicy_AnalysisOV());
		} else if( model instanceof Diagram) {
            Diagram diagram = (Diagram)model;
			// Diagrams bypass the superclass, so the TDF creation policy is the layout policy from
			// the start.
			part = new AnalysisOverviewDiagramPart();
			part.setModel( model );
			part.installEditPolicy( EditPolicy.LAYOUT_ROLE, new CellCreationPolicyAnalysisOV() );
		} else {
			part = super.createEditPart( context, model );
		}					
		
		return part;
	}
	
}
