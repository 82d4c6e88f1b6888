/*
 * Editor for the goal overview diagram. It finds the project's diagram by type code, shows it in
 * the graphical viewer through GoalOverviewPartsFactory, and names the part after that type. The
 * goal palette is built on first request and then reused.
 */
package au.edu.mellaza.cs.tdf.editors.goaldiagram;

import au.edu.mellaza.cs.PDT.editors.AbstractDetailedDesignEditor;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.util.ModelUtil;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.palette.PaletteRoot;

public class GoalOverview extends AbstractDetailedDesignEditor{
	public static final String EDITOR_ID = "au.edu.mellaza.cs.tdf.editors.GoalOverview";

	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		
		GraphicalViewer v = getGraphicalViewer();
		
		v.setEditPartFactory(new GoalOverviewPartsFactory());
		// getDiagram resolves the diagram from the PDT project by getDiagramType, so this editor
		// shows the project's diagram of type 89.
		Diagram d = getDiagram();
		v.setContents(d);
		getSite().setSelectionProvider(v);
		
		setPartName(ModelUtil.getDiagramName(getDiagramType()));
	}
	
	protected Diagram getDiagram() {
		return ModelUtil.getDiagramByType(getDiagramType(), getPdtProject());
	}
	
	protected Integer getDiagramType() {
		return 89;
	}
	
	protected PaletteRoot getPaletteRoot() {
		// Lazily created once and kept in the inherited palette field, so later calls return the
		// same root.
		if (palette == null) {
			GoalPaletteViewerCreator creator = new GoalPaletteViewerCreator();
			palette = creator.createPaletteRoot();
		}
		return palette;
	}
}
