/*
 * Builds the system role palette: a Controls group whose selection tool is the default, a
 * Components drawer with creation entries for notes, actions, tactics, roles, percepts and goals,
 * and a Relationships drawer with a single connection tool. Entries appear in the order they are
 * added. Each call builds a new root, and the editor caches the result.
 */
package au.edu.mellaza.cs.tdf.editors.systemrole;

import au.edu.mellaza.cs.PDT.editors.IPaletteCreator;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.util.FigureUtil;
import au.edu.mellaza.cs.tdf.helpers.ImageHelper;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.SimpleFactory;

public class TDFSystemRoleOverviewPaletteViewerCreator implements IPaletteCreator{

	public TDFSystemRoleOverviewPaletteViewerCreator() {
	}

	public PaletteRoot createPaletteRoot() {
		PaletteRoot paletteRoot = new PaletteRoot();
		// CONTROL GROUP TOOL
		PaletteGroup controls = new PaletteGroup("Controls");
		paletteRoot.add(controls);

		ToolEntry tool = new SelectionToolEntry();
		controls.add(tool);
		// Setting the default entry makes the selection tool active when the palette loads and
		// after other tools finish.
		paletteRoot.setDefaultEntry(tool);

		// COMPONENT GROUP TOOL
		PaletteDrawer compDrawer = new PaletteDrawer("Components");
		// These entries pass the model class as the template, along with a SimpleFactory that
		// instantiates that same class on each drop.
		compDrawer.add(new CombinedTemplateCreationEntry(
				"NOTE",
				"New NOTE ",
				au.edu.mellaza.cs.PDT.model.diagram.NoteCell.class, new SimpleFactory(
						au.edu.mellaza.cs.PDT.model.diagram.NoteCell.class),
						FigureUtil.getIcon("icons/pdticons/Note.png"),
						FigureUtil.getIcon("icons/pdticons/Note.png")));

		compDrawer.add(new CombinedTemplateCreationEntry("Action",
				"New Action ", au.edu.mellaza.cs.PDT.model.entity.Action.class,
				new SimpleFactory(au.edu.mellaza.cs.PDT.model.entity.Action.class),
				FigureUtil.getIcon("icons/pdticons/Action.png"), FigureUtil
				.getIcon("icons/pdticons/Action.png")));

		// Tactic and Goal use the constructor without a template argument, so GEF uses the factory
		// itself as the template; their icons come from ImageHelper under icons/tdf rather than
		// from FigureUtil.
		compDrawer.add(new CombinedTemplateCreationEntry("Tactic",
				"Tactic",
				new SimpleFactory(au.edu.mellaza.cs.tdf.model.entity.tactic.Tactic.class),
				ImageHelper.getIcon("icons/tdf/tactic.jpg"), 
				ImageHelper.getIcon("icons/tdf/tactic.jpg")));

		compDrawer.add(new CombinedTemplateCreationEntry("Role",
				"New Role ", au.edu.mellaza.cs.PDT.model.entity.Role.class,
				new SimpleFactory(au.edu.mellaza.cs.PDT.model.entity.Role.class),
				FigureUtil.getIcon("icons/pdticons/Role.png"), FigureUtil
				.getIcon("icons/pdticons/Role.png")));

		compDrawer.add(new CombinedTemplateCreationEntry("Percept",
				"New Percept ", au.edu.mellaza.cs.PDT.model.entity.Percept.class,
				new SimpleFactory(au.edu.mellaza.cs.PDT.model.entity.Percept.class),
				FigureUtil.getIcon("icons/pdticons/Percept.png"),
				FigureUtil.getIcon("icons/pdticons/Percept.png")));

		// The label reads Goal, while the short description is TDFGoal, the class the factory
		// creates.
		compDrawer.add(new CombinedTemplateCreationEntry("Goal",
				"TDFGoal",
				new SimpleFactory(au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal.class),
				ImageHelper.getIcon("icons/tdf/TDFGoal.png"),
				ImageHelper.getIcon("icons/tdf/TDFGoal.png")));

		paletteRoot.add(compDrawer);
		
		// RELATIONSHIP GROUP TOOL, to create link (connection) between cells
		PaletteDrawer connDrawer = new PaletteDrawer("Relationships");
		// The connection tool creates a Connection through its factory once the user picks a
		// source cell and a target cell.
		connDrawer.add(new ConnectionCreationToolEntry(
				"PDTConnection",
				"New PDTConnection Relationship", new SimpleFactory(
						Connection.class), FigureUtil.getIcon("icons/r_std.png"),
						FigureUtil.getIcon("icons/r_std.png")));

		
		paletteRoot.add(connDrawer);
		
		return paletteRoot;
	}
}
