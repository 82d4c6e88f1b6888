/*
 * Callback that receives a DiagramCellClickEvent when a diagram cell is clicked.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import java.util.EventListener;

public interface DiagramCellClickListener extends EventListener
{
    public void diagramCellClicked(DiagramCellClickEvent mouseEvent);
}
