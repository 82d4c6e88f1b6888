/* Stand-in for the base plug-in's AbstractTreeNodeEditPart: an outline section listing some of a project's diagrams. */
package au.edu.mellaza.cs.PDT.core.part.tree;

import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.editparts.AbstractTreeEditPart;

public abstract class AbstractTreeNodeEditPart extends AbstractTreeEditPart implements PropertyChangeListener {

	protected List<Diagram> diagrams;

	protected abstract void initDiagrams();

	protected List<Diagram> getDiagrams() {
		diagrams = new ArrayList<Diagram>();
		initDiagrams();
		return diagrams;
	}

	protected List getModelChildren() {
		List<Diagram> l = new ArrayList<Diagram>();
		for (Diagram d : getDiagrams())
			if (d != null)
				l.add(d);
		return l;
	}

	public void activate() {
		super.activate();
		((Project) getModel()).addPropertyChangeListener(this);
	}

	public void deactivate() {
		((Project) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if ("7".equals(evt.getPropertyName()))
			refresh();
	}
}
