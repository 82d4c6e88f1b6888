package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import java.util.List;

/**
 * A descriptor form component whose refresh() re-reads the values it shows from the data it
 * currently holds.
 */
public interface EntityDescriptorDynamicFormComponent {
	public void refresh();

	/**
	 * get the list of objects that are the incoming value for this field.
	 * 
	 * @return the list of incoming values.
	 */
	public List getVisibleObjects();

	/**
	 * get the look of a value for display. Objects need to be non-null.
	 * 
	 * @param visibleObject
	 *            the object for which we want to get a name value.
	 * 
	 * @return the caption for the the specified visible object.
	 */
	public String getValueCaption(Object visibleObject);
}
