/*
 * Names the XML elements and attributes of a form specification, and values for a field's type
 * attribute, as constants shared by the form parser and the field classes.
 */
package au.edu.mellaza.cs.prometheus.gui.dynamicform;

public interface DynamicFormXmlAttribute {

    /** Layout */
    public final static String ATTRIBUTE_LAYOUT_X = "x";
    public final static String ATTRIBUTE_LAYOUT_Y = "y";
    public final static String ATTRIBUTE_LAYOUT_HORIZONTAL_SPAN = "horizontalSpan";
    public final static String ATTRIBUTE_LAYOUT_VERTICAL_SPAN = "verticalSpan";
    public final static String ATTRIBUTE_LAYOUT_HORIZONTAL_WEIGHT = "horizontalWeight";
    public final static String ATTRIBUTE_LAYOUT_VERTICAL_WEIGHT = "verticalWeight";

    /**
     * The parser matches element names ignoring case, so Form or FORM work too, while attribute
     * names are looked up exactly as written.
     */
    public final static String ELEMENT_FORM = "form";

    public final static String FORM_ATTRIBUTE_NAME = "name";
    public final static String FORM_ATTRIBUTE_DATA_TYPE = "dataType";

    public final static String ELEMENT_PANEL = "panel";
    public final static String ELEMENT_FILLPANEL = "fillpanel";
    public final static String ELEMENT_FIELD = "field";

    public final static String FIELD_ATTRIBUTE_NAME = "name";
    public final static String FIELD_ATTRIBUTE_DESCRIPTION = "description";
    /**
     * Fields and components both use an attribute called type: on a field it gives the value type,
     * on a component the kind of Swing component to build.
     */
    public final static String FIELD_ATTRIBUTE_TYPE = "type";
    public final static String FIELD_ATTRIBUTE_DATA_ATTRIBUTE_NAME = "dataAttributeName";

    public final static String FIELD_ATTRIBUTE_TYPE_VALUE_TEXT = "text";
    public final static String FIELD_ATTRIBUTE_TYPE_VALUE_INTEGER = "integer";
    public final static String FIELD_ATTRIBUTE_TYPE_VALUE_LIST = "list";
    public final static String FIELD_ATTRIBUTE_TYPE_VALUE_REFERENCE = "reference";
    public final static String FIELD_ATTRIBUTE_TYPE_VALUE_BOOLEAN = "boolean";
    public final static String FIELD_ATTRIBUTE_TYPE_VALUE_ENUMERATION = "enumeration";

    public final static String ELEMENT_COMPONENT = "component";

    public final static String COMPONENT_ATTRIBUTE_TYPE = "type";
    public final static String COMPONENT_ATTRIBUTE_LINES = "lines";

}
