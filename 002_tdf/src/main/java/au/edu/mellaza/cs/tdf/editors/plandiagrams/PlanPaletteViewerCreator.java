package au.edu.mellaza.cs.tdf.editors.plandiagrams;

import au.edu.mellaza.cs.PDT.agentoverview.dnd.DNDToolEntry;
import au.edu.mellaza.cs.PDT.editors.IPaletteCreator;
import au.edu.mellaza.cs.PDT.model.diagram.NoteCell;
import au.edu.mellaza.cs.PDT.model.entity.Action;
import au.edu.mellaza.cs.PDT.model.entity.Data;
import au.edu.mellaza.cs.PDT.model.entity.Message;
import au.edu.mellaza.cs.PDT.model.entity.Percept;
import au.edu.mellaza.cs.PDT.util.FigureUtil;
import au.edu.mellaza.cs.tdf.helpers.ImageHelper;
import au.edu.mellaza.cs.tdf.model.diagram.ConnectionLink;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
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

/**
 * Builds the plan diagram palette. Part of the components drawer is generated from PLAN_ constants
 * in ImageHelper.
 */
public class PlanPaletteViewerCreator implements IPaletteCreator {

	/**
	 * Returns the root of a palette
	 */
	public PaletteRoot createPaletteRoot() {
		/* This is the root of the palette */
		PaletteRoot palette = new PaletteRoot();

		/* Create a group at the top of the palette */
		PaletteGroup controls = new PaletteGroup("Controls");
		palette.add(controls);

		/* Add a selection tool to the group */
		ToolEntry tool = new SelectionToolEntry();
		controls.add(tool);
		// The selection tool is active whenever no other tool is chosen.
		palette.setDefaultEntry(tool);

		// Add a tool for transfering entities
		controls.add(new DNDToolEntry("", ""));

		/* Add a drawer for components to the palette */
		PaletteDrawer compDrawer = new PaletteDrawer("Components");
		// A reflection failure stops the generated entries at that point. Entries added before it
		// stay, and the fixed entries below are still added.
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

		// These fixed entries come after the generated ones in the drawer.
		compDrawer.add(new CombinedTemplateCreationEntry("NOTE", "New NOTE ",
				NoteCell.class, new SimpleFactory(NoteCell.class),
				FigureUtil.getIcon("icons/pdticons/Note.png"), FigureUtil
						.getIcon("icons/pdticons/Note.png")));
		compDrawer.add(new CombinedTemplateCreationEntry("Action",
				"New Action ", Action.class, new SimpleFactory(Action.class),
				FigureUtil.getIcon("icons/pdticons/Action.png"), FigureUtil
						.getIcon("icons/pdticons/Action.png")));
		compDrawer.add(new CombinedTemplateCreationEntry("Goal", "New Goal ",
				TDFGoal.class, new SimpleFactory(TDFGoal.class), FigureUtil
						.getIcon("icons/pdticons/Goal.png"), FigureUtil
						.getIcon("icons/pdticons/Goal.png")));
		compDrawer.add(new CombinedTemplateCreationEntry("Message",
				"New Message ", Message.class, new SimpleFactory(Message.class),
				FigureUtil.getIcon("icons/pdticons/Message.png"), FigureUtil
						.getIcon("icons/pdticons/Message.png")));
		compDrawer.add(new CombinedTemplateCreationEntry("Data", "New Data ",
				Data.class, new SimpleFactory(Data.class), FigureUtil
						.getIcon("icons/pdticons/Data.png"), FigureUtil
						.getIcon("icons/pdticons/Data.png")));
		compDrawer.add(new CombinedTemplateCreationEntry("Percept",
				"New Percept ", Percept.class, new SimpleFactory(Percept.class),
				FigureUtil.getIcon("icons/pdticons/Percept.png"), FigureUtil
						.getIcon("icons/pdticons/Percept.png")));

		palette.add(compDrawer);

		/* Add a connectors drawer to the palette */
		PaletteDrawer connDrawer = new PaletteDrawer("Relationships");
		/* Add a tool for creating a PDTConnection connector */
		connDrawer.add(new ConnectionCreationToolEntry(
				"PDTConnection",
				"New PDTConnection Relationship",
				new SimpleFactory(ConnectionLink.class),
				FigureUtil.getIcon("icons/r_std.png"), FigureUtil
						.getIcon("icons/r_std.png")));
		palette.add(connDrawer);

		return palette;
	}

	/**
	 * add all fields to palette, that start with PLAN and contain ICON
	 * 
	 * @param compDrawer
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 */
	private void addPaletteItems(PaletteDrawer compDrawer)
			throws IllegalArgumentException, IllegalAccessException,
			NoSuchFieldException, SecurityException {
		// Each key needs the fields PLAN_key, PLAN_key_ICON and PLAN_key_CLASS. A missing field
		// throws NoSuchFieldException, which ends the loop.
		ArrayList<String> items = getAllPlanFields();

		for (String s : items) {
			// now using constants we can get the needed values
			String name = (String) ImageHelper.class.getField("PLAN_" + s)
					.get(null);
			String icon = (String) ImageHelper.class.getField(
					"PLAN_" + s + "_ICON").get(null);
			Class c = null;

			try {
				String cname = (String) ImageHelper.class.getField(
						"PLAN_" + s + "_CLASS").get(null);
				// Case-insensitive match, so any key containing "goal" is loaded from the goal
				// package. All others come from the plan package.
				if (s.toLowerCase().contains("goal")) {
					c = Class.forName("au.edu.mellaza.cs.tdf.model.entity.goal."
							+ cname);
				} else {
					c = Class.forName("au.edu.mellaza.cs.tdf.model.entity.plan."
							+ cname);
				}
			} catch (ClassNotFoundException e) {
				// An unknown class name falls back to InitialNode, so the entry is still added.
				c = InitialNode.class;
			}

			compDrawer.add(new CombinedTemplateCreationEntry(name, "Add " + name
					+ " ", c, new SimpleFactory(c), ImageHelper.getIcon(icon),
					ImageHelper.getIcon(icon)));
		}
	}

	/**
	 * retrieve the public fields of ImageHelper that start with PLAN and
	 * contain ICON, returning the second underscore-separated part of each
	 * name.
	 */
	private ArrayList<String> getAllPlanFields() {
		// getFields returns fields in no set order, so the order of the generated entries is not
		// fixed.
		Field[] fields = ImageHelper.class.getFields();
		ArrayList<String> items = new ArrayList<String>();

		for (Field f : fields) {
			String name = f.getName();
			if (name.contains("ICON") && name.startsWith("PLAN")) {
				// Example: PLAN_DECISION_ICON gives "DECISION". The key must hold no underscore.
				// Two matching fields with the same key, such as PLAN_X_ICON and
				// PLAN_X_ICON_SMALL, add the entry twice.
				items.add(name.split("_")[1]);
			}
		}

		return items;
	}
}
