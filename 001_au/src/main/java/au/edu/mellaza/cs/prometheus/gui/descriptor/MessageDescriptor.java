/*
 * Supplies the Message form for the Descriptor panel. The panel calls createDynamicForm once and
 * caches the result. It then adds its focus listener to each field component that is not a panel
 * or label, so moving focus out of the form saves the edits.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.EntityDescriptorDynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.util.ResourceLoader;

import java.io.IOException;
import java.net.URL;

/**
 * <i>MessageDescriptor</i> is used to view and modify details of a Message.
 */
public class MessageDescriptor extends Descriptor {
    /**
     * Construct a new <i>MessageDescriptor</i>.
     */
    public MessageDescriptor(String title) {
        super(title);
    }

    @Override
    protected DynamicForm createDynamicForm() throws InstantiationException, IllegalAccessException {
        URL resourceUrl = null;
        try {
            // On an IOException the stack trace is printed, and null is passed on as the resource
            // URL.
            resourceUrl = ResourceLoader.getResourceUrl("MessageForm.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new EntityDescriptorDynamicForm(Message.class, resourceUrl);
    }
}
