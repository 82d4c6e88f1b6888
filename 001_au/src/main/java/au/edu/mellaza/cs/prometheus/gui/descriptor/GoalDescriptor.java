/*
 * Supplies the Goal form for the Descriptor panel, which creates it once on first use. Renaming a
 * goal here also renames its coupled scenario to the new name plus " scenario", but only if the
 * user confirms.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.EntityDescriptorDynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.util.ResourceLoader;

import java.io.IOException;
import java.net.URL;

public class GoalDescriptor extends Descriptor {
    public GoalDescriptor(String title) {
        super(title);
    }

    @Override
    protected DynamicForm createDynamicForm() throws InstantiationException, IllegalAccessException {
        URL resourceUrl = null;
        // If GoalForm.xml fails to load, a stack trace is printed and the form still gets built
        // with a null URL.
        try {
            resourceUrl = ResourceLoader.getResourceUrl("GoalForm.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new EntityDescriptorDynamicForm(Goal.class, resourceUrl);
    }
}
