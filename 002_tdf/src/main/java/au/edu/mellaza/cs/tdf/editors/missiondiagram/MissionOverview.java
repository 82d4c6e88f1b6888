/*
 * Editor for the mission overview diagram. It fetches the project's diagram of type
 * ModelHelper.TYPE_MISSIONOV, shows it through MissionOverviewPartsFactory, and builds the mission
 * palette once on demand. The part title is a fixed string and is not looked up from the diagram
 * type.
 */
package au.edu.mellaza.cs.tdf.editors.missiondiagram;

import au.edu.mellaza.cs.PDT.editors.AbstractDetailedDesignEditor;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.palette.PaletteRoot;

public class MissionOverview extends AbstractDetailedDesignEditor{

	public static final String EDITOR_ID = "au.edu.mellaza.cs.tdf.editors.MissionOverview";
	
	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		
		GraphicalViewer v = getGraphicalViewer();
		
		v.setEditPartFactory(new MissionOverviewPartsFactory());
		// The type returned by getDiagramType is the same one MissionOverviewPartsFactory checks,
		// so the root part becomes a MissionOverviewDiagramPart.
		Diagram d = getDiagram();
		v.setContents(d);
		getSite().setSelectionProvider(v);
		
		setPartName("Mission Overview");
	}
	
	
	protected Diagram getDiagram() {
		return ModelUtil.getDiagramByType(getDiagramType(), getPdtProject());
	}
	
	@Override
	protected Integer getDiagramType() {
		return ModelHelper.TYPE_MISSIONOV;
	}

	@Override
	protected PaletteRoot getPaletteRoot() {
		// Created on first request, then the same PaletteRoot is returned from the inherited
		// palette field.
		if (palette == null) {
			MissionPaletteViewerCreator creator = new MissionPaletteViewerCreator();
			palette = creator.createPaletteRoot();
		}
		return palette;
	}

}
