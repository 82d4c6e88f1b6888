/*
 * Builds the palette used by the scenario overview editor: a Controls group holding the selection
 * tool, a Components drawer with note and scenario creation entries, and a Relationships drawer
 * with one connection tool. Each call returns a new root, and the editor caches the result.
 */
package au.edu.mellaza.cs.tdf.editors.scenariooverview;

import au.edu.mellaza.cs.PDT.editors.IPaletteCreator;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.util.FigureUtil;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.SimpleFactory;

public class TDFScenarioOverviewPaletteViewerCreator implements IPaletteCreator{

	public PaletteRoot createPaletteRoot() {
		PaletteRoot paletteRoot = new PaletteRoot();
		PaletteGroup controls = new PaletteGroup("Controls");
		paletteRoot.add(controls);

		ToolEntry tool = new SelectionToolEntry();
		controls.add(tool);
		// As the default entry, the selection tool is the one GEF makes active when the palette
		// loads and returns to after a creation or connection tool finishes.
		paletteRoot.setDefaultEntry(tool);

		// COMPONENT GROUP TOOL
		PaletteDrawer compDrawer = new PaletteDrawer("Components");
		// SimpleFactory instantiates the given model class on each drop, so every placed note is a
		// new NoteCell; the same icon serves both small and large sizes.
		compDrawer.add(new CombinedTemplateCreationEntry(
				"NOTE", "New NOTE ",
				au.edu.mellaza.cs.PDT.model.diagram.NoteCell.class, new SimpleFactory(
						au.edu.mellaza.cs.PDT.model.diagram.NoteCell.class),
						FigureUtil.getIcon("icons/pdticons/Note.png"),
						FigureUtil.getIcon("icons/pdticons/Note.png")));

		compDrawer.add(new CombinedTemplateCreationEntry("Scenario", "New Scenario ",
				au.edu.mellaza.cs.PDT.model.entity.Scenario.class, new SimpleFactory(
						au.edu.mellaza.cs.PDT.model.entity.Scenario.class),
						FigureUtil.getIcon("icons/pdticons/Scenario.png"),
						FigureUtil.getIcon("icons/pdticons/Scenario.png")));

		paletteRoot.add(compDrawer);

		// RELATIONSHIP GROUP TOOL, to create link (connection) between cells
		PaletteDrawer connDrawer = new PaletteDrawer("Relationships");
		// With the connection tool the user picks a source cell and then a target cell, and the
		// factory creates a new Connection model object for the link.
		connDrawer.add(new ConnectionCreationToolEntry(
				"PDTConnection",
				"New PDTConnection Relationship",
				new SimpleFactory(Connection.class), FigureUtil
				.getIcon("icons/r_std.png"), FigureUtil
				.getIcon("icons/r_std.png")));

		paletteRoot.add(connDrawer);

		return paletteRoot;
	}


}
