package au.edu.mellaza.cs.prometheus.gui.dynamicform;

import java.io.IOException;
import java.net.URL;

import javax.swing.JPanel;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Panel whose fields are laid out according to an XML form specification and which transfers
 * data between those fields and a data object.
 */
public class DynamicForm extends JPanel
{
// Data Fields ------------------------------------------------------------------------------------


  /**
   * Data type associated with this form.
   */
  private Class dataType = null;

  /**
   * Specification for this form.
   */
  private URL formSpecification;

  /**
   * The name of this dynamic form.
   */
  private String formName;

  /**
   * The data type name specified in specification file for this form.
   */
  private String formDataTypeName;

  /**
   * Storage for all the editor fields for in this form.
   */
  private DynamicFormFieldStorage formFields = new DynamicFormFieldStorage();

  /**
   * Consistency check flag for the data type. Default value is true.
   */
  private boolean dataTypeConsistencyCheck = true;

  /**
   * The dynamic form parser object for this instance.
   */
  private DynamicFormParser dynamicFormParser = null;

// Inner classes ----------------------------------------------------------------------------------

  public static class ParseException extends Exception
  {
    public ParseException(String message)
    {
      super(message);
    }
  }

  /**
   * Non-static so the message can name the enclosing form's specification file; it can only be
   * created with a form instance.
   */
  public class InconsistentDataTypeException extends RuntimeException
  {
    private Class usedType;
    private Class formType;
    private String specifiedType;

    public InconsistentDataTypeException(Class usedType, Class formType, String specifiedType)
    {
      super("Tried to use data of type \"" + usedType.getName() + "\" when specified data in specification \"" + formSpecification.getFile() + "\" " +
            "type is \"" + specifiedType + "\" and form class is \"" + (formType != null ? formType.getName() : "<not set>") + "\".");
      this.usedType = usedType;
      this.formType = formType;
      this.specifiedType = specifiedType;
    }

    /**
     * usedType stays null with this constructor.
     */
    public InconsistentDataTypeException(Class formType, String specifiedType)
    {
      super("Data type mismatch. Data type specified for form at instanciation \"" + (formType != null ? formType.getName() : "<not set>") + "\" " +
            "do not match type \"" + specifiedType + "\" specified in file \"" + formSpecification.getFile() + "\".");
      this.formType = formType;
      this.specifiedType = specifiedType;
    }

    public Class getUsedType()
    {
      return usedType;
    }

    public Class getFormType()
    {
      return formType;
    }

    public String getSpecifiedType()
    {
      return specifiedType;
    }
  }


// Constructors -----------------------------------------------------------------------------------

  /**
   * Create a new dynamic form.
   *
   * @param dataType          The data type that this form was intended for.
   * @param formSpecification Form specification file
   * @throws InstantiationException Problem instantiating type.
   * @throws IllegalAccessException Problem accessing data from type.
   */
  public DynamicForm(Class dataType, URL formSpecification) throws InstantiationException, IllegalAccessException
  {
    // Layout runs first so the parsed fields and the data type name exist when setData fills in
    // defaults. Parse failures during layout end the constructor with a RuntimeException. With the check on, a name that was
    // never set makes the constructor throw InconsistentDataTypeException.
    this.dataType = dataType;
    this.formSpecification = formSpecification;

    // Do the panel layout based on specification file.
    doPanelLayout();

    // Set default values
    Object dataObject = dataType.newInstance();
    // Defaults come from a freshly constructed dataType instance, so dataType needs an accessible
    // no-argument constructor.
    setData(dataObject);
  }

// Methods ----------------------------------------------------------------------------------------

  public void setData(Object data)
  {
    // Make data consistency check
    if (dataTypeConsistencyCheck && data != null && !data.getClass().getName().equals(getFormDataTypeName()))
    {
      // Types are compared by class name, so an instance of a subclass of the specified type is
      // rejected. Null data skips the check and is still passed to setFormFields.
      throw new InconsistentDataTypeException(data.getClass(), getDataType(), getFormDataTypeName());
    }

    // Set data
    getDynamicFormParser().setFormFields(data, this);
  }

  /**
   * Returns a new dataType instance filled from the fields, not the object given to setData.
   */
  public Object getData() throws IllegalAccessException, InstantiationException
  {
    // Make data consistency check
    if (dataTypeConsistencyCheck && !getDataType().getName().equals(getFormDataTypeName()))
    {
      throw new InconsistentDataTypeException(getDataType(), getFormDataTypeName());
    }

    // Get data
    Object dataObject = getDataType().newInstance();
    getDynamicFormParser().updateDataAttributes(dataObject, this);
    return dataObject;
  }

  public Object updateData(Object data)
  {
    // Null is returned unchanged without touching the form.
    if (data != null)
    {
      // Make data consistency check
      if (dataTypeConsistencyCheck && !data.getClass().getName().equals(getFormDataTypeName()))
      {
        throw new InconsistentDataTypeException(data.getClass(), getDataType(), getFormDataTypeName());
      }

      // Update data
      getDynamicFormParser().updateDataAttributes(data, this);
    }

    return data;
  }

  public String getFormName()
  {
    return formName;
  }

  public String getFormDataTypeName()
  {
    return formDataTypeName;
  }

  void setFormDataTypeName(String formDataTypeName)
  {
    // The name is stored before the check, so it stays set even when the check throws.
    this.formDataTypeName = formDataTypeName;

    // Make data consistency check
    if (dataTypeConsistencyCheck && !getDataType().getName().equals(getFormDataTypeName()))
    {
      throw new InconsistentDataTypeException(getDataType(), getFormDataTypeName());
    }
  }

  public Class getDataType()
  {
    return dataType;
  }

  URL getFormSpecification()
  {
    return formSpecification;
  }

  public DynamicFormFieldStorage getFormFields()
  {
    return formFields;
  }

  boolean isDataTypeConsistencyCheck()
  {
    return dataTypeConsistencyCheck;
  }

  public void setDataTypeConsistencyCheck(boolean dataTypeConsistencyCheck)
  {
    this.dataTypeConsistencyCheck = dataTypeConsistencyCheck;
  }

  void setFormName(String formName)
  {
    this.formName = formName;
  }

  // Local methods --------------------------------------------------------------------------------

  private void doPanelLayout()
  {
    // Parse specification file, and create GUI components.
    setPanelAccordingToFormSpecification(formSpecification);
  }

  /**
   * Create form GUI and tables according to specification XML file.
   *
   * @param FormSpecification The XML file to parse.
   */
  private void setPanelAccordingToFormSpecification(URL FormSpecification)
  {
    Document document;
    SAXBuilder builder;

    try
    {
      // Use a SAXBuilder to build JDOM document XML specification file
      builder = new SAXBuilder();
      // Entities are left unexpanded and no DTD validation is done. Any failure below is
      // rethrown as a RuntimeException carrying the original cause.
      builder.setExpandEntities(false);
      builder.setValidation(false);
      document = builder.build(FormSpecification);

      getDynamicFormParser().doFormLayout(this, document);
    }
    catch (JDOMException e)
    {
      throw new RuntimeException("Could not parse form specification \"" + FormSpecification + "\".", e);
    }
    catch (IOException e)
    {
      throw new RuntimeException("Could not read form specification \"" + FormSpecification + "\".", e);
    }
    catch (ParseException e)
    {
      throw new RuntimeException("Invalid form specification \"" + FormSpecification + "\".", e);
    }
  }

  // Getters and setters --------------------------------------------------------------------------

  public DynamicFormParser getDynamicFormParser()
  {
    // Created on first use, which happens inside the constructor through doPanelLayout.
    if (dynamicFormParser == null)
    {
      dynamicFormParser = createDynamicFormParser();
    }
    return dynamicFormParser;
  }

  /**
   * Single point for user specific dynamic form parser.
   */
  protected DynamicFormParser createDynamicFormParser()
  {
    // Overrides run during the DynamicForm constructor, before a subclass's own field
    // initialisers, so they must not depend on subclass fields.
    DynamicFormParser dynamicFormParser;
    dynamicFormParser = new DefaultDynamicFormParser();
    return dynamicFormParser;
  }

}
