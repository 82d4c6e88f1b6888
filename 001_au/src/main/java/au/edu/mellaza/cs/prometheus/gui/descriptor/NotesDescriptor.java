/*
 * Gives the Descriptor panel a form for Notes entities, read from NotesForm.xml. When the user
 * confirms the Delete button, a Notes entity is removed straight away, with none of the
 * isDeletionAllowed check that agents, goals or messages go through.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.EntityDescriptorDynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.util.ResourceLoader;

import java.io.IOException;
import java.net.URL;

/**
 * NotesDescriptor is used to view and edit details of notes.
 */
public class NotesDescriptor extends Descriptor {
    /**
     * Constructs a new <i>NotesDescriptor</i>.
     */
    public NotesDescriptor(String title) {
        super(title);
    }

    @Override
    protected DynamicForm createDynamicForm() throws InstantiationException, IllegalAccessException {
        URL resourceUrl = null;
        try {
            resourceUrl = ResourceLoader.getResourceUrl("NotesForm.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A new form is built on every call, so only the base class's cache keeps one form per
        // panel.
        return new EntityDescriptorDynamicForm(Notes.class, resourceUrl);
    }
}
