/*
 * Root item of the TDF outline: it shows the project name in bold with the project icon, and its
 * children are three fixed nodes, SystemSpecificNode, ArchetecturalDesignNode and
 * DetailedDesignNode, in that order, which the factory turns into section parts.
 */
package au.edu.mellaza.cs.tdf.editors.outline.part.structure;

import au.edu.mellaza.cs.PDT.core.tree.model.ArchetecturalDesignNode;
import au.edu.mellaza.cs.PDT.core.tree.model.DetailedDesignNode;
import au.edu.mellaza.cs.PDT.core.tree.model.SystemSpecificNode;
import au.edu.mellaza.cs.PDT.core.tree.model.TreeNode;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.editparts.AbstractTreeEditPart;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TreeItem;

public class TDFProjectRootPart extends AbstractTreeEditPart {
	/**
	 * Built once in the constructor, so each refresh returns the same three node objects; it stays
	 * null when the constructor receives a null project.
	 */
	List<TreeNode> nodes = null;
	public TDFProjectRootPart(Project model) {
		super();
		if(model!=null){
			setModel(model);
			nodes = new ArrayList<TreeNode>();
			nodes.add(new SystemSpecificNode(model));
			nodes.add(new ArchetecturalDesignNode(model));
			nodes.add(new DetailedDesignNode(model));
		}
		
	}
	
	@Override
	protected List getModelChildren() {
		return nodes;
	}
	@Override
	protected String getText() {
		((TreeItem) getWidget()).setFont(UIUtil.getBordFont());
		Project pro = (Project) getModel();
		String name = "TDF Project";
		// A null name leaves just "TDF Project"; a name such as "Demo" gives "TDF Project: Demo".
		if(pro.getName()!=null){
			name +=": "+pro.getName();
		}
		return name;
	}
	
	@Override
	protected Image getImage() {
		return UIUtil.getImage("IMG_OBJ_PROJECT");
	}

}
