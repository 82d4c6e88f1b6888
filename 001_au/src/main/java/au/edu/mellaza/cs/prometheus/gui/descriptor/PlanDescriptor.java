/*
 * Builds the editor form for Plan entities: createDynamicForm looks up PlanForm.xml and hands it,
 * with the Plan class, to an EntityDescriptorDynamicForm, while the constructor only forwards its
 * text to Descriptor.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.EntityDescriptorDynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.util.ResourceLoader;

import java.io.IOException;
import java.net.URL;

public class PlanDescriptor extends Descriptor
{

	public PlanDescriptor(String text)
	{
		super(text);
	}



	protected DynamicForm createDynamicForm() throws
												InstantiationException,
												IllegalAccessException
	{
		URL resourceUrl = null;
		// On IOException the stack trace is printed and the form is still created, with
		// resourceUrl left null.
		try
		{
			resourceUrl = ResourceLoader.getResourceUrl("PlanForm.xml");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return new EntityDescriptorDynamicForm(Plan.class, resourceUrl);
	}

}
