/*
 * Section node with a bold "Detailed Design" label that lists the project's agent diagrams
 * followed by its plan diagrams. Its model is the Project set by the factory.
 */
package au.edu.mellaza.cs.tdf.editors.outline.part.structure;

import au.edu.mellaza.cs.PDT.core.part.tree.AbstractTreeNodeEditPart;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.PDT.util.UIUtil;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.TreeItem;

public class DetailedDesignTreeNode extends AbstractTreeNodeEditPart {

	protected void initDiagrams(){
	}
	/**
	 * Builds a new list on every call and replaces the inherited diagrams field, so a refresh
	 * after property "7" picks up the project's current agents and plans.
	 */
	protected List<Diagram> getDiagrams(){
		diagrams = new ArrayList<Diagram>();
		Project project = (Project)getModel();
		diagrams.addAll(ModelUtil.getAgentsOfProject(project));
		
		diagrams.addAll(ModelHelper.getPlansOfProject(project));
		
		return diagrams;
	}
	@Override
	protected String getText() {
		((TreeItem) getWidget()).setFont(UIUtil.getBordFont());
		return "Detailed Design";
	}
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if(event.getPropertyName().equals("7")){
			this.refresh();
		}
	}

}
