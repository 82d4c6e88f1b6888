/*
 * Builds the outline tree's edit parts from model objects. A Project gets an anonymous root part
 * whose only child is a TreeNode wrapping that project. That node and the section nodes under it
 * go through createConstantNodes, which picks a section part and gives it the Project itself as
 * its model, so section parts read the project rather than the node. Diagrams go through
 * createDiagramPart, which picks a part class by the diagram's type code. Any other object yields
 * null.
 */
package au.edu.mellaza.cs.tdf.editors.outline.part;

import au.edu.mellaza.cs.PDT.core.part.tree.AgentRoleGroupingOverviewTreeEditPart;
import au.edu.mellaza.cs.PDT.core.part.tree.AgentTreeEditPart;
import au.edu.mellaza.cs.PDT.core.part.tree.AnalysisOverviewTreeEditPart;
import au.edu.mellaza.cs.PDT.core.part.tree.ArchetecturalDesignTreePart;
import au.edu.mellaza.cs.PDT.core.part.tree.CapabilityTreeEditPart;
import au.edu.mellaza.cs.PDT.core.part.tree.DataCouplingOverviewTreeEditPart;
import au.edu.mellaza.cs.PDT.core.part.tree.GoalOverviewTreeEditPart;
import au.edu.mellaza.cs.PDT.core.part.tree.ScenarioOverviewTreeEditPart;
import au.edu.mellaza.cs.PDT.core.part.tree.SystemOverviewTreeEditPart;
import au.edu.mellaza.cs.PDT.core.part.tree.SystemRoleOverviewTreeEditPart;
import au.edu.mellaza.cs.PDT.core.tree.model.ArchetecturalDesignNode;
import au.edu.mellaza.cs.PDT.core.tree.model.DetailedDesignNode;
import au.edu.mellaza.cs.PDT.core.tree.model.SystemSpecificNode;
import au.edu.mellaza.cs.PDT.core.tree.model.TreeNode;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.tdf.editors.outline.part.edit.MissionTreeEditPart;
import au.edu.mellaza.cs.tdf.editors.outline.part.edit.PlanTreeEditPart;
import au.edu.mellaza.cs.tdf.editors.outline.part.edit.TacticsTreeEditPart;
import au.edu.mellaza.cs.tdf.editors.outline.part.structure.DetailedDesignTreeNode;
import au.edu.mellaza.cs.tdf.editors.outline.part.structure.TDFProjectRootPart;
import au.edu.mellaza.cs.tdf.editors.outline.part.structure.TDFSystemSpecificTreePart;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.editparts.AbstractTreeEditPart;

/**
 * This class is used by Outline viewer,  to create EditParts.
 *
 */
public class DiagramOutlinePartFactory implements EditPartFactory {

	@Override
	public EditPart createEditPart(EditPart context, Object model) {
		if (model instanceof Project) {
			EditPart part = new AbstractTreeEditPart(model) {
				
				@Override
				protected List getModelChildren() {
					List<TreeNode>	rootNode = new ArrayList<TreeNode>();
					// The empty anonymous subclass only wraps the project, and it matches none of
					// the section node classes, so createConstantNodes turns it into a
					// TDFProjectRootPart.
					rootNode.add(new TreeNode((Project)model) {	});
					return rootNode;
				}
			};
			return part;
		}else if(model instanceof TreeNode){
			return createConstantNodes((TreeNode) model);
		}else{
			return createDiagramPart(model);
		}
	}


	private EditPart createConstantNodes(TreeNode model) {
		EditPart part = null;
		if(model instanceof ArchetecturalDesignNode){
			part = new ArchetecturalDesignTreePart();
		}else if(model instanceof DetailedDesignNode){
			part = new DetailedDesignTreeNode();
		}else if(model instanceof SystemSpecificNode){
			part = new TDFSystemSpecificTreePart();
		}else{
			part = new TDFProjectRootPart(model.getProject());
		}
		// The model is the node's project, not the node, so section parts cast getModel() to
		// Project; TDFProjectRootPart already set this model in its constructor, so here it is set
		// to the same project again.
		part.setModel(model.getProject());
		return part;
	}


	private EditPart createDiagramPart(Object model) {
		EditPart part = null;
		Diagram dia = null;
		if (model instanceof Diagram) {
			dia = (Diagram) model;
		} else{
			return null;
		}
		// map the diagram type code to its tree part
		switch (dia.type){
		case 86 :
			part = new ScenarioOverviewTreeEditPart();
			break;
		case 90 :
			part = new SystemOverviewTreeEditPart();
			break;
		case 91 : 
			part = new AgentTreeEditPart();
			break;
		case 92 :
			part = new CapabilityTreeEditPart();
			break;
		case 85 :
			part = new AgentRoleGroupingOverviewTreeEditPart();
			break;
		case 87 :
			part = new SystemRoleOverviewTreeEditPart();
			break;
		case 84 :
			part = new DataCouplingOverviewTreeEditPart();
			break;
		case 89 :
			part = new GoalOverviewTreeEditPart();
			break;
		// The mission and tactics parts show fixed labels, while the plan part takes its label
		// from the entity its diagram refers to.
		case ModelHelper.TYPE_MISSIONOV :
			part = new MissionTreeEditPart();
			break;
		case ModelHelper.TYPE_PLANOV :
			part = new PlanTreeEditPart();
			break;
		case ModelHelper.TYPE_TACTICSOV :
			part = new TacticsTreeEditPart();
			break;
		case 88 :
			part =  new AnalysisOverviewTreeEditPart();
			break;
		}
		// A type code with no case leaves part null, so no model is set and the caller receives
		// null.
		if(part!=null){
			part.setModel(model);
		}
		return part;
	}


}
