package au.edu.mellaza.cs.prometheus.gui.diagram.toolbar;

import javax.swing.Icon;

/**
 * This class defines a thing that can go on a toolbar. It can be selected and
 * deselected by the user.
 * <p>
 * Each toolbar entity has a name, an icon and a selected icon.
 */
public class ToolBarEntity {
    /**
     * DiagramToolBar compares this name with "Remove" and "Help Text" to decide tooltip and
     * behaviour. Entities are compared by identity, so reuse one instance per toolbar kind.
     */
    private String name;

    private Icon icon;

    private Icon selectedIcon;

    /**
     * Creates a toolbar element with a name and its icons.
     * 
     * @param name
     *            The name.
     * @param icon
     *            The icon.
     * @param selectedIcon
     *            The selected icon.
     */
    public ToolBarEntity(String name, Icon icon, Icon selectedIcon) {
        this.name = name;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    /**
     * Gets the icon.
     * 
     * @return the icon.
     */
    public Icon getIcon() {
        return icon;
    }

    /**
     * Returns the name.
     * 
     * @return the name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the selected icon.
     * 
     * @return the selected icon.
     */
    public Icon getSelectedIcon() {
        return selectedIcon;
    }
}
