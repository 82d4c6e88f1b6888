/*
 * Builds the goal diagram palette from three groups: a Controls group whose selection tool is the
 * default, a Components drawer, and a Relationships drawer. Goal entries in the Components drawer
 * are found by reflection over ImageHelper's public static String constants. A constant family
 * GOAL_X_ICON, GOAL_X and GOAL_X_CLASS therefore yields one entry. A note entry and two connection
 * tools are added directly.
 */
package au.edu.mellaza.cs.tdf.editors.goaldiagram;

import au.edu.mellaza.cs.PDT.editors.IPaletteCreator;
import au.edu.mellaza.cs.PDT.model.diagram.NoteCell;
import au.edu.mellaza.cs.PDT.model.diagram.SubGoalSequentialConnection;
import au.edu.mellaza.cs.PDT.util.FigureUtil;
import au.edu.mellaza.cs.tdf.helpers.ImageHelper;
import au.edu.mellaza.cs.tdf.model.diagram.ConnectionLink;
import au.edu.mellaza.cs.tdf.model.entity.plan.InitialNode;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.SimpleFactory;

public class GoalPaletteViewerCreator implements IPaletteCreator {

	public PaletteRoot createPaletteRoot() {
		PaletteRoot paletteRoot = new PaletteRoot();
		PaletteGroup controls = new PaletteGroup("Controls");
		paletteRoot.add(controls);
		ToolEntry tool = new SelectionToolEntry();
		controls.add(tool);
		
		// Makes selection the active tool when the palette opens.
		paletteRoot.setDefaultEntry(tool);
		
		
		PaletteDrawer compDrawer = new PaletteDrawer("Components");
		// If reflection fails, the stack trace is printed. The drawer keeps the entries added
		// before the failure, and the note entry below is still appended.
		try {
			addPaletteItems(compDrawer);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		compDrawer.add(new CombinedTemplateCreationEntry("NOTE", "New NOTE ",
				NoteCell.class, new SimpleFactory(NoteCell.class), FigureUtil.getIcon("icons/pdticons/Note.png"),
				FigureUtil.getIcon("icons/pdticons/Note.png")));
		
		paletteRoot.add(compDrawer);
		
		PaletteDrawer connDrawer = new PaletteDrawer("Relationships");
		
		connDrawer.add(new ConnectionCreationToolEntry("PDTConnection", "New PDTConnection Relationship",
				new SimpleFactory(ConnectionLink.class), FigureUtil.getIcon("icons/r_std.png"),
				FigureUtil.getIcon("icons/r_std.png")));
		connDrawer.add(new ConnectionCreationToolEntry("Sub-goal Sequence", "New Sub-goal Sequence Relationship",
				new SimpleFactory(SubGoalSequentialConnection.class), FigureUtil.getIcon("icons/r_sequ.png"),
				FigureUtil.getIcon("icons/r_sequ.png")));

		paletteRoot.add(connDrawer);
		return paletteRoot;
	}

	private void addPaletteItems(PaletteDrawer compDrawer) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, SecurityException {
		// For each key X, the loop reads GOAL_X as the label, GOAL_X_ICON as the icon path and
		// GOAL_X_CLASS as a simple class name. Each is read with get(null), so the constants must
		// be static. A missing GOAL_X or GOAL_X_CLASS field throws NoSuchFieldException out of
		// this method and ends the loop.
		ArrayList<String> items = getAllGoalFields();
		for(String s: items) {
			String name = (String)ImageHelper.class.getField("GOAL_"+s).get(null);
			String icon =  (String)ImageHelper.class.getField("GOAL_"+s+"_ICON").get(null);
			Class c = null;
			try {
				String cname = (String)ImageHelper.class.getField("GOAL_"+s+"_CLASS").get(null);
				// The simple name is resolved inside the goal entity package. If no such class
				// exists, the entry creates InitialNode instead.
				c = Class.forName("au.edu.mellaza.cs.tdf.model.entity.goal."+cname);
			}catch (ClassNotFoundException e){
				c = InitialNode.class;
			}

			// The entry's description is "Add " plus the label. Its SimpleFactory instantiates
			// class c each time the tool creates an object.
			compDrawer.add(new CombinedTemplateCreationEntry(name, "Add "+name+" ", c,
					new SimpleFactory(c), ImageHelper.getIcon(icon),
					ImageHelper.getIcon(icon)));
		}
	}

	private ArrayList<String> getAllGoalFields() {
		// getFields returns public fields only, in no guaranteed order, so the order of goal
		// entries in the drawer is not fixed.
		Field[] fields = ImageHelper.class.getFields();
		ArrayList<String> items = new ArrayList<String>();
		for(Field f: fields) {
			String name = f.getName();
			// Keeps fields named GOAL... that contain ICON, and stores the second
			// underscore-separated token. For example, GOAL_X_ICON gives X, while GOAL_X and
			// GOAL_X_CLASS are skipped because they lack ICON.
			if(name.contains("ICON") && name.startsWith("GOAL")) {
				items.add(name.split("_")[1]);
			}
		}
		return items;
	}
}
