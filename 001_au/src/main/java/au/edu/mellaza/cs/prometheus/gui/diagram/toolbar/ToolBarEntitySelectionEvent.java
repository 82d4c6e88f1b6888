package au.edu.mellaza.cs.prometheus.gui.diagram.toolbar;

import java.util.EventObject;

/**
 * This class defines an event that occurs when a toolbar entity is selected and
 * deselected.
 * 
 */
public class ToolBarEntitySelectionEvent extends EventObject {
    /**
     * A flag indicating whether this toolbar entity is selected or not.
     */
    private boolean selected;

    /**
     * Builds a toolbar entity selection event.
     * 
     * @param toolBarEntity
     *            The selected or deselected toolbar entity.
     * @param selected
     *            A flag indicating whether this toolbar entity is selected or
     *            not.
     */
    public ToolBarEntitySelectionEvent(ToolBarEntity toolBarEntity,
            boolean selected) {
        // The entity is stored as the EventObject source. getToolBarEntity casts it back, so the
        // source is always a ToolBarEntity.
        super(toolBarEntity);
        // The state after the change: true for a select, false for a deselect.
        this.selected = selected;
    }

    /**
     * Gets the toolbar entity associated with this event.
     */
    public ToolBarEntity getToolBarEntity() {
        return (ToolBarEntity) getSource();
    }

    /**
     * Returns true if the toolbar entity is selected.
     */
    public boolean isSelected() {
        return selected;
    }
}
