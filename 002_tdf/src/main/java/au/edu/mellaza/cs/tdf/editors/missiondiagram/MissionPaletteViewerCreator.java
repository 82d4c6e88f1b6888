/*
 * Builds the mission diagram palette from three groups. A Controls group holds the selection tool,
 * which is the default. A Components drawer offers Mission, Tactic and Scenario creation entries,
 * and a Relationships drawer offers one plain connection tool. Each SimpleFactory instantiates its
 * model class whenever its tool creates an object.
 */
package au.edu.mellaza.cs.tdf.editors.missiondiagram;

import au.edu.mellaza.cs.PDT.editors.IPaletteCreator;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.entity.Scenario;
import au.edu.mellaza.cs.PDT.util.FigureUtil;
import au.edu.mellaza.cs.tdf.helpers.ImageHelper;
import au.edu.mellaza.cs.tdf.model.entity.mission.Mission;
import au.edu.mellaza.cs.tdf.model.entity.tactic.Tactic;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.SimpleFactory;

public class MissionPaletteViewerCreator implements IPaletteCreator {

	@Override
	public PaletteRoot createPaletteRoot() {
		PaletteRoot paletteRoot = new PaletteRoot();
		PaletteGroup controls = new PaletteGroup("Controls");
		paletteRoot.add(controls);
		ToolEntry tool = new SelectionToolEntry();
		controls.add(tool);
		
		paletteRoot.setDefaultEntry(tool);
		
		
		PaletteDrawer compDrawer = new PaletteDrawer("Components");
		// Mission and Tactic pass no separate template argument and take their icons from
		// ImageHelper. Scenario passes its class as the template and uses FigureUtil icons.
		compDrawer.add(new CombinedTemplateCreationEntry("Mission", "Mission",
				new SimpleFactory(Mission.class), ImageHelper.getIcon("icons/tdf/mission.png"),
				ImageHelper.getIcon("icons/tdf/mission.png")));
		compDrawer.add(new CombinedTemplateCreationEntry("Tactic", "Tactic",
				new SimpleFactory(Tactic.class), ImageHelper.getIcon("icons/tdf/tactic.jpg"),
				ImageHelper.getIcon("icons/tdf/tactic.jpg")));
		// Scenario cells created here are shown as ScenarioPart by MissionOverviewPartsFactory.
		compDrawer.add(new CombinedTemplateCreationEntry("Scenario", "New Scenario ",
                Scenario.class, new SimpleFactory(Scenario.class), FigureUtil.getIcon("icons/pdticons/Scenario.png"),
                FigureUtil.getIcon("icons/pdticons/Scenario.png")));
        
        paletteRoot.add(compDrawer);
        
        PaletteDrawer connDrawer = new PaletteDrawer("Relationships");
        
        // Creates plain Connection models, which MissionOverviewPartsFactory draws as
        // ConnectionFigure with LinkDeletionPolicy.
        connDrawer.add(new ConnectionCreationToolEntry("PDTConnection", "New PDTConnection Relationship",
                new SimpleFactory(Connection.class), FigureUtil.getIcon("icons/r_std.png"),
                FigureUtil.getIcon("icons/r_std.png")));
        
        paletteRoot.add(connDrawer);
		return paletteRoot;
	}
}
