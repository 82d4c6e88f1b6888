/*
 * Extends the base form field with a show-type flag, two enumeration strings read from the field's
 * XML element, and an enumeration entry list that the parser attaches later.
 * updateFieldComponentData reads the base attributes first and then these three. Equality and
 * hashing add the two enumeration strings to the base comparison.
 */
package au.edu.mellaza.cs.prometheus.gui.dynamicform;

import java.util.List;

import org.jdom.Element;

/**
 * <p/>
 * Description: Extend DynamicFormField to store additional what was necessary for this version.</p>
 * <p/>
 */
public class DefaultDynamicFormField extends DynamicFormField
{
  /**
   * Stays false unless updateFieldComponentData reads a showType attribute of "true", in any
   * letter case.
   */
  private boolean showType = false;
  private String enumerationValueHolder;
  private String enumerationValues;
  /**
   * Set by the parser after it builds a choice list, and read when the combo box is filled from
   * data; it plays no part in equals, hashCode or toString.
   */
  private List enumerationEntries;

  public DefaultDynamicFormField(String fieldName,
                                 String fieldType,
                                 String componentType,
                                 Object component,
                                 String dataAttributeName,
                                 String labelName)
  {
    super(fieldName, fieldType, componentType, component, dataAttributeName, labelName);
  }

  public DefaultDynamicFormField(Element field, boolean checkMandatoryFieldAttributes)
    throws DynamicForm.ParseException
  {
    super(field, checkMandatoryFieldAttributes);
  }

  public DynamicFormField updateFieldComponentData(Element field)
    throws DynamicForm.ParseException
  {
    // The base attributes are read first; returning this lets callers chain the update.
    super.updateFieldComponentData(field);
    enumerationValueHolder = field.getAttributeValue(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_ENUMERATION_VALUE_HOLDER);
    enumerationValues = field.getAttributeValue(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_ENUMERATION_VALUES);
    // Boolean.valueOf gives true only for "true" ignoring case: "TRUE" gives true, while "yes" or
    // a missing attribute gives false.
    showType = Boolean.valueOf(field.getAttributeValue(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_SHOW_TYPE)).booleanValue();
    return this;
  }

  public boolean isShowType()
  {
    return showType;
  }

  public String getEnumerationValueHolder()
  {
    return enumerationValueHolder;
  }

  public String getEnumerationValues()
  {
    return enumerationValues;
  }

  public void setEnumerationEntries(List enumerationEntries)
  {
    this.enumerationEntries = enumerationEntries;
  }

  public List getEnumerationEntries()
  {
    return enumerationEntries;
  }

// Methods ----------------------------------------------------------------------------------------

  public String toString()
  {
    return super.toString() +
           (enumerationValueHolder != null ? "enumerationValueHolder=" + enumerationValueHolder : "") + ", " +
           (enumerationValues != null ? "enumerationValues=" + enumerationValues : "") + ", ";
  }

  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (!(o instanceof DefaultDynamicFormField)) return false;
    if (!super.equals(o)) return false;

    final DefaultDynamicFormField dynamicFormField = (DefaultDynamicFormField) o;

    // Null-safe comparison: two nulls match, but null against a value does not.
    if (enumerationValueHolder != null ? !enumerationValueHolder.equals(dynamicFormField.enumerationValueHolder) : dynamicFormField.enumerationValueHolder != null)
      return false;
    if (enumerationValues != null ? !enumerationValues.equals(dynamicFormField.enumerationValues) : dynamicFormField.enumerationValues != null)
      return false;

    return true;
  }

  public int hashCode()
  {
    int result;
    result = super.hashCode();
    // Folds in the same two strings that equals compares, using multiplier 29 and 0 for null, so
    // equal fields hash alike.
    result = 29 * result + (enumerationValueHolder != null ? enumerationValueHolder.hashCode() : 0);
    result = 29 * result + (enumerationValues != null ? enumerationValues.hashCode() : 0);
    return result;
  }
}
