package au.edu.mellaza.cs.prometheus.gui.diagram.toolbar;

import java.util.EventListener;

/**
 * This interface declares a method to handle <code>ToolBarEntitySelectionEvents</code>.
 * 
 * @see ToolBarEntitySelectionEvent
 *
 */
public interface ToolBarEntitySelectionListener extends EventListener {
    /**
     * Called when a change in the toolbar selection is made.
     * @param event The toolbar entity event.
     */
    public void toolBarEntitySelectionChanged(ToolBarEntitySelectionEvent event);
}
