/*
 * Builds the editor form for Protocol entities by pairing the Protocol class with the
 * ProtocolForm.xml specification in an EntityDescriptorDynamicForm; the constructor only passes
 * its text up to Descriptor.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.EntityDescriptorDynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.util.ResourceLoader;

import java.io.IOException;
import java.net.URL;

public class ProtocolDescriptor extends Descriptor
{

	public ProtocolDescriptor(String text)
	{
		super(text);
	}

	protected DynamicForm createDynamicForm() throws InstantiationException, IllegalAccessException
	{
		URL resourceUrl = null;
		// When the lookup throws IOException, the trace is printed and the form still gets a null
		// specification URL.
		try
		{
			resourceUrl = ResourceLoader.getResourceUrl("ProtocolForm.xml");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return new EntityDescriptorDynamicForm(Protocol.class, resourceUrl);

	}

}
