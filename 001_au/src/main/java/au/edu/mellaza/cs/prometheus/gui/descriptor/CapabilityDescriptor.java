/*
 * Supplies the descriptor for viewing and editing a capability: its override of createDynamicForm
 * builds an EntityDescriptorDynamicForm bound to the Capability class, with the form layout read
 * from the CapabilityForm.xml resource.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.EntityDescriptorDynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.util.ResourceLoader;

import java.io.IOException;
import java.net.URL;

/**
 * <i>CapabilityDescriptor</i> is used to view and modify details of a capability.
 */
public class CapabilityDescriptor extends Descriptor {
    public CapabilityDescriptor(String title) {
        super(title);
    }

    @Override
    protected DynamicForm createDynamicForm() throws InstantiationException, IllegalAccessException {
        URL resourceUrl = null;
        // If ResourceLoader throws IOException, the stack trace is printed and resourceUrl stays
        // null, and that null is what the form receives next.
        try {
            resourceUrl = ResourceLoader.getResourceUrl("CapabilityForm.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new EntityDescriptorDynamicForm(Capability.class, resourceUrl);
    }
}
