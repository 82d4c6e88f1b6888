/*
 * Supplies the descriptor for viewing and editing an agent: its override of createDynamicForm
 * builds an EntityDescriptorDynamicForm bound to the Agent class, with the form layout read from
 * the AgentForm.xml resource.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.EntityDescriptorDynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.util.ResourceLoader;

import java.io.IOException;
import java.net.URL;

/**
 * <i>AgentDescriptor</i> is used to view and modify details of an agent.
 */
public class AgentDescriptor extends Descriptor {
    public AgentDescriptor(String title) {
        super(title);
    }

    @Override
    protected DynamicForm createDynamicForm() throws InstantiationException, IllegalAccessException {
        URL resourceUrl = null;
        // If ResourceLoader throws IOException, the stack trace is printed and resourceUrl stays
        // null, and that null is what the form receives next.
        try {
            resourceUrl = ResourceLoader.getResourceUrl("AgentForm.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new EntityDescriptorDynamicForm(Agent.class, resourceUrl);
    }
}
