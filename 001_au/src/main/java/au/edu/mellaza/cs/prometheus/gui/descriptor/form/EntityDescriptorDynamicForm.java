/*
 * A DynamicForm whose one override is its parser: createDynamicFormParser supplies an
 * EntityDescriptorDynamicFormParser, and the data type and specification URL go unchanged to
 * DynamicForm.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form;

import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicFormParser;

import java.net.URL;

public class EntityDescriptorDynamicForm extends DynamicForm
{
	public EntityDescriptorDynamicForm(Class dataType, URL formSpecification) throws
	InstantiationException,
	IllegalAccessException
	{
		super(dataType, formSpecification);
	}

	protected DynamicFormParser createDynamicFormParser()
	{
		return new EntityDescriptorDynamicFormParser();
	}

}
