package au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling;

import au.edu.mellaza.cs.prometheus.gui.diagram.icon.RearrangeIcon;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.DataIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.HelpIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.RoleIcon;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Toolbar for the data coupling diagram. It adds Data, Role, Notes, Rearrange and Help entries,
 * and reuses the inherited remove and arrow entries.
 */
public class DataCouplingDiagramToolBar extends DiagramToolBar {

	/** Add Data tool bar entity. */
	public static final ToolBarEntity ENTITY_ADD_DATA = new ToolBarEntity(
			"Data", new DataIcon(24, 24, Color.black), new DataIcon(24, 24,
					Color.red));

	/** Add Role tool bar entity. */
	public static final ToolBarEntity ENTITY_ADD_ROLE = new ToolBarEntity(
			"Role", new RoleIcon(32, 16, Color.black), new RoleIcon(32, 16,
					Color.red));

	/** Rearrange icons into a grid. */
	public static final ToolBarEntity REARRANGE = new ToolBarEntity(
			"Rearrange", new RearrangeIcon(24, 24, Color.black),
			new RearrangeIcon(24, 24, Color.red));

	/** Display help text. */
	public static final ToolBarEntity DISPLAY_HELPTEXT = new ToolBarEntity(
			"Help Text", new HelpIcon(40, 20, Color.black), new HelpIcon(40, 20,
					Color.red));

	/** Notes. */
	public static final ToolBarEntity ADD_NOTES = new ToolBarEntity("Notes",
			new NotesIcon(32, 16, Color.black), new NotesIcon(32, 16, Color.red));

	/**
	 * Constructor.
	 */
	public DataCouplingDiagramToolBar() {
		// The help text lists only Data to Role and Role to Data as valid connections. The model
		// also accepts links from Notes to any entity.
		helpText = "Effective use of this diagram really requires the ability to explore"
				+ " multiple options in parallel. This is not yet supported."
				+ " It could be simulated by having multiple copies of the Project,"
				+ " each working with different choices in the data coupling diagram."
				+ " Details regarding use of Data Coupling diagrams "
				+ "are coverd in the book \"Developing Intelligent Agent Systems: "
				+ "A Practical Guide\"."
				+ "\n"
				+ "\nValid Connections"
				+ "\n----------------------"
				+ "\nData ---> Role"
				+ "\nRole ---> Data";
		addNotesText();
		titleText = "Data Coupling Diagram Help";
	}

	/**
	 * Returns the caption for the tool bar.
	 * 
	 * @return String Caption for the tool bar.
	 */
	protected String getCaption() {
		return "Data Coupling Entities";
	}

	/**
	 * Returns a list of tool bar entities for the tool bar.
	 * 
	 * @return List The list of tool bar entities.
	 */
	protected List getToolBarEntities() {
		// DataCouplingDiagram compares selections with ==, so these exact static instances must be
		// the ones listed.
		ArrayList entityList = new ArrayList();

		entityList.add(DISPLAY_HELPTEXT);
		entityList.add(ADD_NOTES);
		entityList.add(REARRANGE);
		entityList.add(ENTITY_REMOVE);
		entityList.add(ENTITY_ADD_ROLE);
		entityList.add(ENTITY_ADD_DATA);
		entityList.add(ENTITY_ADD_ARROW);

		return entityList;
	}
}
