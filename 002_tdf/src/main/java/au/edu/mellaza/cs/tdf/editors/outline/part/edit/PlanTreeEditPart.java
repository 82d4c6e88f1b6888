/*
 * Outline item for one plan diagram, labelled with the name of the entity that the diagram's
 * entityID resolves to in its project. While active it listens to that entity, so a rename
 * relabels the item and another change refreshes it, and its children are the diagram's
 * sub-diagrams. Opening it switches the project editor to the plan overview and hands it this
 * diagram.
 */
package au.edu.mellaza.cs.tdf.editors.outline.part.edit;

import au.edu.mellaza.cs.PDT.core.part.tree.AbstractDiagramTreeEditPart;
import au.edu.mellaza.cs.PDT.editors.PDTProjectEditor;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.util.FigureUtil;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.tdf.editors.plandiagrams.PlanOverview;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.swt.graphics.Image;

public class PlanTreeEditPart extends AbstractDiagramTreeEditPart {

	/**
	 * Created lazily by getImage and disposed in deactivate, because this part creates it;
	 * getImage makes a new one if it was disposed.
	 */
	private Image image;


	public void activate() {
		super.activate();
		Diagram dia = (Diagram)getModel();
		Entity entity = null;
		try {
			entity = (Entity) ModelUtil.getIDObject(dia.entityID, dia.getProject());
			entity.addPropertyChangeListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deactivate() {
		super.deactivate();
		if (image != null) {
			image.dispose();
			image = null;
		}
		Diagram dia = (Diagram)getModel();
		Entity entity = null;
		try {
			// The entity is looked up again rather than kept, so the listener is removed only if
			// the same ID still resolves in the project.
			entity = (Entity) ModelUtil.getIDObject(dia.entityID, dia.getProject());
			if(entity != null)
				entity.removePropertyChangeListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Image getImage() {
		if (image == null || image.isDisposed())
			image = FigureUtil.getIcon("icons/pdticons/Plan.png").createImage();
		return image;
	}

	protected String getText() {
		
		Entity entity = getEntityFromModel();
		if(entity == null) {
			System.out.println("The Diagram is initialized uncorrectly!\n");
			return "";
		}
		return entity.getName();
	}

	/**
	 * Returns null and logs a message when the diagram, its entityID or its project is null, or
	 * when the ID resolves to nothing.
	 */
	protected Entity getEntityFromModel() {

		Diagram dia = (Diagram) getModel();
		if (dia != null && dia.entityID != null && dia.getProject() != null) {
			Entity entity = (Entity) ModelUtil.getIDObject(dia.entityID, dia.getProject());
			if(entity == null){
				System.out.println("The Diagram is initialized uncorrectly!\n");
				return null;
			}
			return entity;
		}else{
			System.out.println("The Diagram is initialized uncorrectly!\n");
			return null;
		}
	}

	public List getModelChildren() {
		Diagram dia = (Diagram) getModel();
		return dia.getSubDiagrams();
	}
	
	protected void feedEditor(PDTProjectEditor editor) {
		editor.activateEditor(ModelHelper.TYPE_PLANOV);
		// The cast relies on activateEditor having just made the plan overview the active editor;
		// swapping these two lines would cast whichever editor was active before.
		PlanOverview planEditor = (PlanOverview)editor.getActiveEditor();
		planEditor.setDiagram((Diagram)getModel());
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		String pro = evt.getPropertyName();
		// Property "3" carries the new label as a String; "7" refreshes the item, which reads its
		// children and label again.
		if("3".equals(pro)){
			setWidgetText((String)evt.getNewValue());
		}else if("7".equals(pro)){
			refresh();
		}
	}

}
