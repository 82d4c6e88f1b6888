/*
 * Keeps parsed form fields in a Hashtable keyed by field name, for lookup by name or as a list of
 * all fields.
 */
package au.edu.mellaza.cs.prometheus.gui.dynamicform;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class DynamicFormFieldStorage {
    private final Hashtable attributeStorage = new Hashtable();

    public void storeAttribute(DynamicFormField attribute) {
        // A second field with the same name replaces the first; a null name makes Hashtable.put
        // throw NullPointerException.
        attributeStorage.put(attribute.getName(), attribute);
    }

    public DynamicFormField retrieveAttribute(String name) {
        return (DynamicFormField) attributeStorage.get(name);
    }

    /**
     * Returns a new list in the Hashtable's enumeration order, not the order of storing.
     */
    public List<DynamicFormField> getFields() {
        List<DynamicFormField> fields = new ArrayList<DynamicFormField>();
        Enumeration enumeration = attributeStorage.elements();
        while(enumeration.hasMoreElements()) {
            fields.add((DynamicFormField) enumeration.nextElement());
        }
        return fields;
    }
}
