package au.edu.mellaza.cs.prometheus.gui.diagram.edge;

/**
 * An {@link EntityEdge} to represent a trigger.
 */
public class TriggerEdge extends EntityEdge {

	/**
	 * Edges are filled until setFilledLine(false) is called.
	 */
	private boolean filledLine = true;

	/**
	 * @param filledLine
	 *            the filledLine to set
	 */
	public void setFilledLine(boolean filledLine) {
		this.filledLine = filledLine;
	}

	/**
	 * @return the filledLine
	 */
	public boolean isLineFilled() {
		return filledLine;
	}
}
