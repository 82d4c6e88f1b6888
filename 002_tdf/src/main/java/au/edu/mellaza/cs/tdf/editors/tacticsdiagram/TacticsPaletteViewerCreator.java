/*
 * Builds the tactics editor palette in three sections. A Controls group holds the selection tool,
 * which is also the default entry. A Components drawer has creation entries for tactics,
 * capabilities, goals and maintenance goals, and a Relationships drawer has one tool for drawing
 * connections. Each entry's SimpleFactory creates a new instance of its model class for every
 * drop, and TacticsOverview keeps the returned root rather than rebuilding it.
 */
package au.edu.mellaza.cs.tdf.editors.tacticsdiagram;

import au.edu.mellaza.cs.PDT.editors.IPaletteCreator;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.entity.Capability;
import au.edu.mellaza.cs.PDT.util.FigureUtil;
import au.edu.mellaza.cs.tdf.helpers.ImageHelper;
import au.edu.mellaza.cs.tdf.model.entity.goal.MaintenanceGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
import au.edu.mellaza.cs.tdf.model.entity.tactic.Tactic;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.SimpleFactory;

public class TacticsPaletteViewerCreator implements IPaletteCreator {

	@Override
	public PaletteRoot createPaletteRoot() {
		PaletteRoot paletteRoot = new PaletteRoot();

		PaletteGroup controls = new PaletteGroup("Controls");
		paletteRoot.add(controls);

		ToolEntry tool = new SelectionToolEntry();
		controls.add(tool);
		// As the default entry, the selection tool is the one the palette returns to when another
		// tool finishes or the palette is reset.
		paletteRoot.setDefaultEntry(tool);

		PaletteDrawer compDrawer = new PaletteDrawer("Components");
		
		compDrawer.add(new CombinedTemplateCreationEntry(ImageHelper.TACTIC_NODE, "Tactic", new SimpleFactory(Tactic.class), ImageHelper
				.getIcon(ImageHelper.TACTIC_ICON), ImageHelper.getIcon(ImageHelper.TACTIC_ICON)));
		
		
		// Unlike the other entries, this one passes Capability.class as its template and gets its
		// icons through FigureUtil instead of ImageHelper.
		compDrawer.add(new CombinedTemplateCreationEntry("Capability", "New Capability ",
				Capability.class, new SimpleFactory(Capability.class), FigureUtil.getIcon("icons/pdticons/Capability.png"),
				FigureUtil.getIcon("icons/pdticons/Capability.png")));
		
		
		compDrawer.add(new CombinedTemplateCreationEntry("Goal", "TDFGoal", new SimpleFactory(TDFGoal.class), ImageHelper
				.getIcon("icons/tdf/TDFGoal.png"), ImageHelper.getIcon("icons/tdf/TDFGoal.png")));

		// The label and icon come from ImageHelper's maintenance goal constants, and the
		// description is its class-name string.
		compDrawer.add(new CombinedTemplateCreationEntry(ImageHelper.GOAL_MAINT, "" + ImageHelper.GOAL_MAINT_CLASS,
				new SimpleFactory(MaintenanceGoal.class), ImageHelper.getIcon(ImageHelper.GOAL_MAINT_ICON),
				ImageHelper.getIcon(ImageHelper.GOAL_MAINT_ICON)));

		paletteRoot.add(compDrawer);

		PaletteDrawer connDrawer = new PaletteDrawer("Relationships");
		connDrawer.add(new ConnectionCreationToolEntry("PDTConnection", "New PDTConnection Relationship", new SimpleFactory(Connection.class),
				FigureUtil.getIcon("icons/r_std.png"), FigureUtil.getIcon("icons/r_std.png")));

		paletteRoot.add(connDrawer);

		return paletteRoot;
	}

}
