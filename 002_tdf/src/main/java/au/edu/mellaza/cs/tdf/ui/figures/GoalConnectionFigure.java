/*
 * A connection for goal links, drawn solid when the link is ordered and dashed otherwise. The
 * ordered flag lives on the Relation of the connection model. refresh reads the flag back and
 * picks the style, while setOrdering sets the style and writes the flag into the Relation.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.entity.Relation;
import au.edu.mellaza.cs.PDT.util.ModelUtil;

import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.swt.SWT;

public class GoalConnectionFigure extends ConnectionFigure {

	private Boolean ordered;

	public GoalConnectionFigure(ConnectionRouter router) {
		super(router);
		// Starts dashed, which matches the unordered default until a refresh reads the model.
		this.setLineStyle(SWT.LINE_DASH);
	}
	
	public void refresh(){
		super.refresh();
		ordered = this.isOrdered();
		if(ordered){
			this.setLineStyle(SWT.LINE_SOLID);
		}else{
			this.setLineStyle(SWT.LINE_DASH);
		}
	}

	public Boolean getOrdering(){
		return ordered;
	}
	
	public void setOrdering(Boolean order){
		ordered = order;
		if(ordered){
			this.setLineStyle(SWT.LINE_SOLID);
		}else{
			this.setLineStyle(SWT.LINE_DASH);
		}
		this.setOrdered(ordered);
	}

	/**
	 * A missing relation, a missing flag, or any exception during the lookup counts as unordered,
	 * so refresh always gets a non-null value.
	 */
	private Boolean isOrdered() {
		try{
			Connection cnn = (Connection) this.getModel();
			Relation r = ModelUtil.getRelationForConnection(cnn);
			if(r==null || r.ordered == null){
				return false;
			}
			return r.ordered;
		} catch (Exception e) { 
			System.err.println("ordered attribute not present");
			return false;
		}	
	}

	private void setOrdered(boolean ordered) {
		Connection cnn = (Connection) this.getModel();
		Relation r = ModelUtil.getRelationForConnection(cnn);
		r.ordered=ordered;
	}
}
