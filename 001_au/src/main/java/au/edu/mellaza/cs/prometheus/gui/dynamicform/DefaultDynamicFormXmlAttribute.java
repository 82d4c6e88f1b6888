package au.edu.mellaza.cs.prometheus.gui.dynamicform;

/**
 * XML attributes used in dynamic forms specification file.
 *
 */
public interface DefaultDynamicFormXmlAttribute
{
  // Component types Attribute values
  String COMPONENT_ATTRIBUTE_TYPE_VALUE_TEXT_FIELD = "text field";
  /**
   * The parser compares component type names with these values while ignoring case.
   */
  String COMPONENT_ATTRIBUTE_TYPE_VALUE_NON_EDITABLE_TEXT_FIELD = "non-editable text field";
  String COMPONENT_ATTRIBUTE_TYPE_VALUE_TEXT_AREA = "text area";
  String COMPONENT_ATTRIBUTE_TYPE_VALUE_NON_EDITABLE_TEXT_AREA = "non-editable text area";
  String COMPONENT_ATTRIBUTE_TYPE_VALUE_CHECK_BOX = "check box";
  String COMPONENT_ATTRIBUTE_TYPE_VALUE_CHOICE_LIST = "choice list";

// MISC Attributes ------------------------------------------------------------------------------

  // Component attribute
  String COMPONENT_ATTRIBUTE_SHOW_TYPE = "showType";

// Component specific Attributes ----------------------------------------------------------------

  // Combo Box component attributes
  String COMPONENT_ATTRIBUTE_ENUMERATION_VALUE_HOLDER = "enumerationValueHolder";
  /**
   * Format: name=FIELD pairs separated by ';', where each FIELD is a public int field of the value
   * holder class.
   */
  String COMPONENT_ATTRIBUTE_ENUMERATION_VALUES = "enumerationValues";
}
