/*
 * Supplies the descriptor for viewing and editing an actor: its override of createDynamicForm
 * builds an EntityDescriptorDynamicForm bound to the Actor class, with the form layout read from
 * the ActorForm.xml resource.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.EntityDescriptorDynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.util.ResourceLoader;

import java.io.IOException;
import java.net.URL;

/**
 * <i>ActorDescriptor</i> is used to view and modify details of an actor.
 */
public class ActorDescriptor extends Descriptor {
    public ActorDescriptor(String title) {
        super(title);
    }

    @Override
    protected DynamicForm createDynamicForm() throws InstantiationException, IllegalAccessException {
        URL resourceUrl = null;
        // If ResourceLoader throws IOException, the stack trace is printed and resourceUrl stays
        // null, and that null is what the form receives next.
        try {
            resourceUrl = ResourceLoader.getResourceUrl("ActorForm.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new EntityDescriptorDynamicForm(Actor.class, resourceUrl);
    }
}
