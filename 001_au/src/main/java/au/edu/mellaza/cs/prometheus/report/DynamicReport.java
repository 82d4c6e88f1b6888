package au.edu.mellaza.cs.prometheus.report;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.EntityDescriptorDynamicForm;
import au.edu.mellaza.cs.prometheus.util.ResourceLoader;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.net.URL;

/**
 * Base of the reports that render an entity through the same descriptor form the descriptor
 * panel shows for it.
 */
public abstract class DynamicReport {

	/**
	 * Builds the descriptor form of the entity's type from "&lt;Type&gt;Form.xml" and fills it with
	 * the entity.
	 * 
	 * @param entity the entity to show
	 * @return the filled form, or null if there is no form for the entity's type
	 */
	protected static EntityDescriptorDynamicForm getEntityDescriptorDynamicForm(Entity entity) {
		EntityDescriptorDynamicForm form;
		try {
			URL formSpecification = ResourceLoader.getResourceUrl(Util.getClassName(entity) + "Form.xml");
			form = new EntityDescriptorDynamicForm(entity.getClass(), formSpecification);
		} catch (Exception e) {
			// No form specified (or it cannot be built) for this type
			return null;
		}
		form.setData(entity);
		return form;
	}
}
