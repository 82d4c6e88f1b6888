/*
 * Section node for the system specification that fills the inherited diagrams list with six
 * diagrams of the project set by the factory as its model. Four are looked up by literal type
 * codes, and the mission and tactics overviews by ModelHelper constants.
 */
package au.edu.mellaza.cs.tdf.editors.outline.part.structure;

import au.edu.mellaza.cs.PDT.core.part.tree.AbstractTreeNodeEditPart;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.PDT.util.UIUtil;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;

import org.eclipse.swt.widgets.TreeItem;

public class TDFSystemSpecificTreePart extends AbstractTreeNodeEditPart {

	protected void initDiagrams(){
		Project project = (Project)getModel();
		diagrams.add(ModelUtil.getDiagramByType(88, project));
		Diagram dia  = ModelUtil.getDiagramByType(ModelHelper.TYPE_MISSIONOV, project);
		diagrams.add(dia);
		diagrams.add(ModelUtil.getDiagramByType(86, project));
		dia = ModelUtil.getDiagramByType(ModelHelper.TYPE_TACTICSOV, project);
		diagrams.add(dia);
		diagrams.add(ModelUtil.getDiagramByType(89, project));
		diagrams.add(ModelUtil.getDiagramByType(87, project));
	}

	@Override
	protected String getText() {
		((TreeItem) getWidget()).setFont(UIUtil.getBordFont());
		return "System Specification";
	}

}
