package au.edu.mellaza.cs.prometheus.datamodel;

import java.util.EventListener;

/**
 * A listener for receiving events from the PrometheusModel.
 */
public interface PrometheusModelListener extends EventListener {

	/**
	 * Notify the listener that the model has changed; the event
	 * indicates what changes were made.
	 */
	public void prometheusModelChanged(PrometheusModelEvent event);
}
