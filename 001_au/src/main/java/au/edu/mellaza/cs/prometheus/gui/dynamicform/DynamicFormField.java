/*
 * Holds one form element's specification, parsed from a JDOM element: its grid position, spans and
 * weights for a GridBagLayout, plus name, value type, data attribute name, optional description,
 * component type and the built Swing component. The element constructor reads the layout
 * attributes first, then the identifying ones, and can reject missing mandatory values.
 * updateFieldComponentData later adds the component type from the nested component element, and
 * setComponent attaches the built component. Equality and hashing use the six descriptive values,
 * not the layout.
 */
package au.edu.mellaza.cs.prometheus.gui.dynamicform;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import org.jdom.Element;

public class DynamicFormField {

    // Grid bag constraints built from the layout attributes of the field.
    public GridBagConstraints getFieldConstraints() {
        // Each call builds a new constraints object with its own Insets, so callers may change it
        // freely. With defaults only, a field sits at cell (0,0), spans one cell each way, takes
        // all extra width (weight 1.0) and no extra height (weight 0.0), fills its cell both ways
        // and leans west.
        return new GridBagConstraints(x, y,
                horizontalSpan, verticalSpan, horizontalWeight, verticalWeight,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                // Specify some margins. These might be better placed as layout component attributes.
                new Insets(0, 4, 2, 4), // top, left, bottom, right
                0, 0); // pad x and pad y: not used here
    }

    // Default values
    private int x = 0;
    private int y = 0;
    private int horizontalSpan = 1;
    private int verticalSpan = 1;
    private double horizontalWeight = 1;
    private double verticalWeight = 0;

    private String name;
    private String type;
    private String description;
    private String dataAttributeName;
    private String componentType;
    /**
     * Typed as a plain Object; it stays null until setComponent or the six-argument constructor
     * supplies one.
     */
    private Object component;

    public DynamicFormField(String name, String type, String componentType,
			Object component, String dataAttributeName, String description) {
		this.name = name;
		this.type = type;
		this.componentType = componentType;
		this.component = component;
		this.dataAttributeName = dataAttributeName;
		this.description = description;
	}

	/**
	 * Layout values are parsed first, so a malformed number stops construction before name, type
	 * and data attribute name are read.
	 */
	public DynamicFormField(final Element fieldElement, boolean checkMandatoryFieldAttributes)
            throws DynamicForm.ParseException {

        parseFieldConstraints(fieldElement);

        name = fieldElement.getAttributeValue(DynamicFormXmlAttribute.FIELD_ATTRIBUTE_NAME);
        type = fieldElement.getAttributeValue(DynamicFormXmlAttribute.FIELD_ATTRIBUTE_TYPE);
        dataAttributeName = fieldElement.getAttributeValue(DynamicFormXmlAttribute.FIELD_ATTRIBUTE_DATA_ATTRIBUTE_NAME);

        // A field needs all three values; panel elements are built with the check turned off, so
        // they can carry layout values alone and leave these null.
        boolean allMandatoryFieldAttributesSpecified
                = name != null && type != null && dataAttributeName != null;

        if (checkMandatoryFieldAttributes && ! allMandatoryFieldAttributesSpecified) {
            throw new DynamicForm.ParseException("Missing mandatory attribute in form field: \n"
                    + this + "\n" + fieldElement);
        }

        // Description is optional
        description = fieldElement.getAttributeValue(DynamicFormXmlAttribute.FIELD_ATTRIBUTE_DESCRIPTION);
    }

    /**
     * A missing attribute falls back to its default string before parsing, so x="2" with no y
     * gives cell (2,0). A present but non-numeric value such as x="a" raises
     * NumberFormatException, which becomes a ParseException naming the element; values parsed
     * before it stay assigned.
     */
    private void parseFieldConstraints(Element fieldElement) throws DynamicForm.ParseException {
        try {
            x = Integer.parseInt(fieldElement.getAttributeValue(DynamicFormXmlAttribute.ATTRIBUTE_LAYOUT_X, "0"));
            y = Integer.parseInt(fieldElement.getAttributeValue(DynamicFormXmlAttribute.ATTRIBUTE_LAYOUT_Y, "0"));
            horizontalSpan = Integer.parseInt(fieldElement.getAttributeValue(DynamicFormXmlAttribute.ATTRIBUTE_LAYOUT_HORIZONTAL_SPAN, "1"));
            verticalSpan = Integer.parseInt(fieldElement.getAttributeValue(DynamicFormXmlAttribute.ATTRIBUTE_LAYOUT_VERTICAL_SPAN, "1"));
            horizontalWeight = Double.parseDouble(fieldElement.getAttributeValue(DynamicFormXmlAttribute.ATTRIBUTE_LAYOUT_HORIZONTAL_WEIGHT, "1.0"));
            verticalWeight = Double.parseDouble(fieldElement.getAttributeValue(DynamicFormXmlAttribute.ATTRIBUTE_LAYOUT_VERTICAL_WEIGHT, "0.0"));
        }
        catch (NumberFormatException e) {
            throw new DynamicForm.ParseException("Could not recognize the number format for a panel layout constraint. The component to be layed out was: " + fieldElement);
        }
    }

    /**
     * Reads the component type from the nested component element and fails when it is absent;
     * returning this allows chained calls. It neither builds nor sets the component.
     */
    public DynamicFormField updateFieldComponentData(Element componentElement) throws DynamicForm.ParseException {
        //    <component type="text" lines="1"/>
        //    <component type="list"/>
        componentType = componentElement.getAttributeValue(DynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE);

        if (componentType == null) {
            throw new DynamicForm.ParseException("Missing mandatory attribute in component field: \n"
                    + this + "\n" + componentElement);
        }

        return this;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getComponentType() {
        return componentType;
    }

    public String getDataAttributeName() {
        return dataAttributeName;
    }

    public String getDescription() {
        return description;
    }

    public Object getComponent() {
        return component;
    }

    public String toString() {
        return "Dynamic Form Field: "
                + "name" + "=" + name + ", "
                + "type" + "=" + type + ", "
                + "dataAttributeName" + "=" + dataAttributeName + ", "
                + (description != null ? "description" + "=" + description : "") + ", "
                + "type" + "=" + componentType + ", ";
    }

	/**
	 * Compares component, component type, data attribute name, description, name and type, each
	 * null-aware; grid position, spans and weights are ignored, so two fields at different cells
	 * with the same values are equal.
	 */
	public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DynamicFormField)) return false;

        final DynamicFormField dynamicFormField = (DynamicFormField) o;

        if (component != null ? !component.equals(dynamicFormField.component) : dynamicFormField.component != null) return false;
        if (componentType != null ? !componentType.equals(dynamicFormField.componentType) : dynamicFormField.componentType != null) return false;
        if (dataAttributeName != null ? !dataAttributeName.equals(dynamicFormField.dataAttributeName) : dynamicFormField.dataAttributeName != null) return false;
        if (description != null ? !description.equals(dynamicFormField.description) : dynamicFormField.description != null) return false;
        if (name != null ? !name.equals(dynamicFormField.name) : dynamicFormField.name != null) return false;
        if (type != null ? !type.equals(dynamicFormField.type) : dynamicFormField.type != null) return false;

        return true;
    }

    public int hashCode() {
        int result;
        // Combines the same six values as equals with multiplier 29, a null counting as 0; with
        // only name "a" set the result is 97 × 29^5 = 1989581453.
        result = (name != null ? name.hashCode() : 0);
        result = 29 * result + (type != null ? type.hashCode() : 0);
        result = 29 * result + (componentType != null ? componentType.hashCode() : 0);
        result = 29 * result + (component != null ? component.hashCode() : 0);
        result = 29 * result + (dataAttributeName != null ? dataAttributeName.hashCode() : 0);
        result = 29 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    /**
     * The parser calls this after building the component and before storing the field, so stored
     * fields carry their component.
     */
    public void setComponent(Object component) {
        this.component = component;
    }
}
