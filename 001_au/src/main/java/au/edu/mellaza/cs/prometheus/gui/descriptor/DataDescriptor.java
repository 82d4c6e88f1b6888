/*
 * Supplies the descriptor for viewing and editing a data entity: its override of createDynamicForm
 * builds an EntityDescriptorDynamicForm bound to the Data class, with the layout read from
 * DataForm.xml.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.EntityDescriptorDynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.util.ResourceLoader;

import java.io.IOException;
import java.net.URL;

/**
 * <i>DataDescriptor</i> is used to view and modify details of a data.
 */
public class DataDescriptor extends Descriptor {
    public DataDescriptor(String title) {
        super(title);
    }

    @Override
    protected DynamicForm createDynamicForm() throws InstantiationException, IllegalAccessException {
        URL resourceUrl = null;
        // If ResourceLoader throws IOException, the stack trace is printed and resourceUrl stays
        // null, and that null is what the form receives next.
        try {
            resourceUrl = ResourceLoader.getResourceUrl("DataForm.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new EntityDescriptorDynamicForm(Data.class, resourceUrl);
    }
}
