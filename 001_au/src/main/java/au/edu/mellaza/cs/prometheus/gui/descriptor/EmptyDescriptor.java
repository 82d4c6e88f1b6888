package au.edu.mellaza.cs.prometheus.gui.descriptor;

import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;

import java.awt.Dimension;

/**
 * A descriptor without a form, showing that no entity is selected.
 */
public class EmptyDescriptor extends Descriptor {
    /**
     * A null title gives a panel titled just "Descriptor".
     */
    public EmptyDescriptor() {
        super(null);
    }

    @Override
    protected DynamicForm createDynamicForm() throws InstantiationException, IllegalAccessException {
        // Having no form makes the content panel show the "No entity selected" message with no
        // buttons.
        return null;
    }

    /**
     * This value is the larger of the super class minimum size and 300x200 in each dimension.
     *
     * @return a <i>Dimension</i> specifying the minimum size of the panel.
     */
    @Override
    public Dimension getMinimumSize() {
        Dimension d1 = super.getMinimumSize();
        Dimension d2 = new Dimension(300, 200);

        // Each dimension is raised separately. A super minimum of 250x400 gives 300x400.
        Dimension d = new Dimension(Math.max(d1.width, d2.width), Math.max(d1.height, d2.height));
        return d;
    }

}
