/*
 * Builds the editor form for Percept entities by pairing the Percept class with the
 * PerceptForm.xml specification in an EntityDescriptorDynamicForm; the constructor only forwards
 * its text to Descriptor.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.EntityDescriptorDynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.util.ResourceLoader;

import java.io.IOException;
import java.net.URL;

public class PerceptDescriptor extends Descriptor
{
	public PerceptDescriptor(String text)
	{
		super(text);
	}

	protected DynamicForm createDynamicForm() throws
	InstantiationException,
	IllegalAccessException
	{
		URL resourceUrl = null;
		// If the lookup throws IOException, the trace is printed and the form is still built, with
		// a null specification URL.
		try
		{
			resourceUrl = ResourceLoader.getResourceUrl("PerceptForm.xml");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return new EntityDescriptorDynamicForm(Percept.class, resourceUrl);
	}

}
