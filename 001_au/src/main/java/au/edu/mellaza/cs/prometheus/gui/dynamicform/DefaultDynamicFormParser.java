/*
 * Turns each form field's XML type name into a Swing component and a labelled panel, and copies
 * values between those components and a data object's fields by reflection. getFormFieldComponent
 * and getFormFieldPanel switch on the same six case-insensitive type names, so the panel step
 * relies on the component the first step built. Choice lists come from getEnumerationEntries,
 * which loads a named holder class, instantiates it and reads int fields named in a
 * "name=FIELD;..." string. The entries are also kept on the DefaultDynamicFormField so that
 * transferData can map between a selected entry and its number. createDynamicFormField supplies
 * DefaultDynamicFormField instances, which the casts in both switch methods rely on.
 */
package au.edu.mellaza.cs.prometheus.gui.dynamicform;

import au.edu.mellaza.cs.prometheus.util.EnumerationEntry;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdom.Element;

/**
 * Parser for Prometheus dynamic forms.
 *
 */
public class DefaultDynamicFormParser extends DynamicFormParser
{

  // Overridden methods ---------------------------------------------------------------------------

  protected JComponent getFormFieldComponent(DynamicFormField formField, String typeName, DynamicForm dynamicForm, Element componentElement) throws DynamicForm.ParseException
  {
    JComponent formFieldComponent = null;
    // The field must be a DefaultDynamicFormField, as createDynamicFormField produces; any other
    // subclass makes this cast throw ClassCastException.
    DefaultDynamicFormField defaultFormField = (DefaultDynamicFormField) formField;

    // Type names are matched ignoring case, so "Text Field" selects this branch as well.
    if (typeName.equalsIgnoreCase(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE_VALUE_TEXT_FIELD))
    {
      formFieldComponent = getFormTextFieldComponent(true);
    }
    else if (typeName.equalsIgnoreCase(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE_VALUE_NON_EDITABLE_TEXT_FIELD))
    {
      formFieldComponent = getFormTextFieldComponent(false);
    }
    else if (typeName.equalsIgnoreCase(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE_VALUE_CHECK_BOX))
    {
      formFieldComponent = getFormCheckBoxComponent(defaultFormField);
    }
    else if (typeName.equalsIgnoreCase(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE_VALUE_TEXT_AREA))
    {
      // The row count comes from the element's "lines" attribute and is raised to at least 2.
      formFieldComponent = getFormTextAreaComponent(true, getComponentLines(componentElement, 2));
    }
    else if (typeName.equalsIgnoreCase(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE_VALUE_NON_EDITABLE_TEXT_AREA))
    {
      formFieldComponent = getFormTextAreaComponent(false, getComponentLines(componentElement, 2));
    }
    else if (typeName.equalsIgnoreCase(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE_VALUE_CHOICE_LIST))
    {
      // The field needs both enumerationValueHolder and enumerationValues; if either is missing or
      // blank, parsing stops with a ParseException.
      formFieldComponent = getFormComboBoxComponent(dynamicForm, defaultFormField);
    }
    else
    {
      // Any other type name ends parsing here with a message naming the element.
      String errorMessage = "Unknown specified component type \"" + typeName + "\" in specification file for " +
                            "component" + " " + "type" + ": " + componentElement.getName();
      throw new DynamicForm.ParseException(errorMessage);
    }

    return formFieldComponent;
  }

  protected JPanel getFormFieldPanel(DynamicFormField formField, String typeName, DynamicForm dynamicForm, Element componentElement) throws DynamicForm.ParseException
  {
    JPanel formFieldPanel = null;
    // The field must hold the component that getFormFieldComponent built for the same type name;
    // if the kinds differ, the casts below throw ClassCastException.
    DefaultDynamicFormField defaultFormField = (DefaultDynamicFormField) formField;

    if (typeName.equalsIgnoreCase(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE_VALUE_TEXT_FIELD))
    {
      formFieldPanel = getFormTextFieldPanel((JTextField) formField.getComponent(), defaultFormField);
    }
    else if (typeName.equalsIgnoreCase(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE_VALUE_NON_EDITABLE_TEXT_FIELD))
    {
      // The non-editable variants reuse the editable panel builders, because only the component
      // itself differs.
      formFieldPanel = getFormTextFieldPanel((JTextField) formField.getComponent(), defaultFormField);
    }
    else if (typeName.equalsIgnoreCase(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE_VALUE_CHECK_BOX))
    {
      formFieldPanel = getFormCheckBoxPanel((JCheckBox) formField.getComponent());
    }
    else if (typeName.equalsIgnoreCase(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE_VALUE_TEXT_AREA))
    {
      formFieldPanel = getFormTextAreaPanel((JTextArea) formField.getComponent(), defaultFormField);
    }
    else if (typeName.equalsIgnoreCase(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE_VALUE_NON_EDITABLE_TEXT_AREA))
    {
      formFieldPanel = getFormTextAreaPanel((JTextArea) formField.getComponent(), defaultFormField);
    }
    else if (typeName.equalsIgnoreCase(DefaultDynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE_VALUE_CHOICE_LIST))
    {
      formFieldPanel = getFormComboBoxPanel((JComboBox) formField.getComponent(), defaultFormField);
    }
    else
    {
      String errorMessage = "Unknown specified component type \"" + typeName + "\" in specification file for " +
                            "component" + " " + "type" + ": " + componentElement.getName();
      throw new DynamicForm.ParseException(errorMessage);
    }

    return formFieldPanel;
  }

  /**
   * Transfers data between a form field and a data object field; transfer direction 0 fills the
   * form from the data object, 1 stores the form value into the data object.
   */
  protected boolean transferData(int transferDirection, DynamicFormField formField, Field declaredField, Object dataObject) throws IllegalAccessException
  {
    // The method dispatches first on the component class and then on the field type string, which
    // is compared case-sensitively. Every path either sets this flag to true or throws, so the
    // method never returns false. A direction other than the two constants copies nothing but
    // still counts as success.
    boolean success = false;

    if (formField.getComponent() instanceof JTextField)
    {
      JTextField textField = (JTextField) formField.getComponent();

      if (formField.getType().equals("text"))
      {
        if (transferDirection == TRANSFER_TYPE_DATA_TO_FORM)
        {
          // The data field must hold a String; a null value clears the text, because Swing treats
          // setText(null) as empty.
          textField.setText((String) declaredField.get(dataObject));
        }
        else if (transferDirection == TRANSFER_TYPE_FORM_TO_DATA)
        {
          declaredField.set(dataObject, textField.getText());
        }
        success = true;
      }
      else if (formField.getType().equals("integer"))
      {
        if (transferDirection == TRANSFER_TYPE_DATA_TO_FORM)
        {
          textField.setText(String.valueOf(declaredField.getInt(dataObject)));
        }
        else if (transferDirection == TRANSFER_TYPE_FORM_TO_DATA)
        {
          // parseInt does not trim, so "42" stores 42 but " 42", "" or "4.2" throw
          // NumberFormatException back to the caller.
          declaredField.setInt(dataObject, Integer.parseInt(textField.getText()));
        }
        success = true;
      }
      else
      {
        // A text field bound to any type other than "text" or "integer" is rejected with the
        // exception the base class builds.
        throw createExceptionForUnrecognizedFieldType(formField);
      }
    }
    else if (formField.getComponent() instanceof JTextArea)
    {
      JTextArea textArea = (JTextArea) formField.getComponent();

      if (formField.getType().equals("text"))
      {
        if (transferDirection == TRANSFER_TYPE_DATA_TO_FORM)
        {
          textArea.setText((String) declaredField.get(dataObject));
        }
        else if (transferDirection == TRANSFER_TYPE_FORM_TO_DATA)
        {
          declaredField.set(dataObject, textArea.getText());
        }
        success = true;
      }
      else
      {
        // Text areas carry only "text" data; "integer" is accepted on text fields alone.
        throw createExceptionForUnrecognizedFieldType(formField);
      }
    }
    else if (formField.getComponent() instanceof JCheckBox)
    {
      JCheckBox checkBox = (JCheckBox) formField.getComponent();

      if (formField.getType().equals("boolean"))
      {
        if (transferDirection == TRANSFER_TYPE_DATA_TO_FORM)
        {
          // The data field must be a boolean, or one that getBoolean can read; "boolean" is the
          // only type accepted on a check box.
          checkBox.setSelected(declaredField.getBoolean(dataObject));
        }
        else if (transferDirection == TRANSFER_TYPE_FORM_TO_DATA)
        {
          declaredField.setBoolean(dataObject, checkBox.isSelected());
        }
        success = true;
      }
      else
      {
        throw createExceptionForUnrecognizedFieldType(formField);
      }
    }
    else if (formField.getComponent() instanceof JComboBox)
    {
      JComboBox comboBox = (JComboBox) formField.getComponent();

      if (formField.getType().equals("enumeration"))
      {
        if (transferDirection == TRANSFER_TYPE_DATA_TO_FORM)
        {
          // Get numeric enumeration value
          int value = declaredField.getInt(dataObject);

          // Find enumeration entry matching numeric value
          EnumerationEntry entry = null;
          DefaultDynamicFormField defaultFormField = (DefaultDynamicFormField) formField;
          // The loop stops at the first entry whose number matches. Example: with entries Low=1
          // and High=2, a stored 2 selects High, while a stored 5 leaves the current selection
          // unchanged. The list must already have been stored by getFormComboBoxComponent.
          for (int i = 0; i < defaultFormField.getEnumerationEntries().size() && entry == null; i++)
          {
            EnumerationEntry testEntry = (EnumerationEntry) defaultFormField.getEnumerationEntries().get(i);
            if (testEntry.getValue() == value)
            {
              entry = testEntry;
            }
          }

          // If entry found, set a selected item in the combo box
          if (entry != null)
          {
            comboBox.setSelectedItem(entry);
          }
        }
        else if (transferDirection == TRANSFER_TYPE_FORM_TO_DATA)
        {
          // Get selected item
          EnumerationEntry entry = (EnumerationEntry) comboBox.getSelectedItem();

          // Retrieve numeric value and store to data object
          declaredField.setInt(dataObject, entry.getValue());
        }
        success = true;
      }
      else
      {
        throw createExceptionForUnrecognizedFieldType(formField);
      }
    }
    else
    {
      // An unrecognised component class raises a plain RuntimeException that names the class and
      // the field.
      String errorMessage = "Could not recognize the component type \"" + formField.getComponent().getClass().getName() + "\" for form field " +
                            "\"" + formField.getName() + "\".";
      throw new RuntimeException(errorMessage);
    }

    return success;
  }

  // Local methods --------------------------------------------------------------------------------

  private static JComboBox getFormComboBoxComponent(DynamicForm dynamicForm, DefaultDynamicFormField dynamicFormField) throws DynamicForm.ParseException
  {
    JComboBox comboBox = new JComboBox();

    // Add items to combo box
    try
    {
      // Any ParseException is rethrown with the component type, field name, form name and
      // specification file added, and the original is kept as the cause.
      addComboBoxEntries(comboBox, dynamicFormField.getEnumerationValueHolder(), dynamicFormField.getEnumerationValues());
    }
    catch (DynamicForm.ParseException e)
    {
      String errorMessage = "Could not set values for component type \"" + dynamicFormField.getComponentType() + "\" with field name \"" + dynamicFormField.getName() + "\" in form \"" + dynamicForm.getFormName() + "\" specified in " +
              "file \"" + dynamicForm.getFormSpecification().getFile() + "\". " + e.getMessage();
      DynamicForm.ParseException parseException = new DynamicForm.ParseException(errorMessage);
      parseException.initCause(e);
      throw parseException;
    }

    // Store the enumeration entries with dynamic form field
    dynamicFormField.setEnumerationEntries(getEnumerationEntries(dynamicFormField.getEnumerationValueHolder(), dynamicFormField.getEnumerationValues()));

    return comboBox;
  }

  private static JPanel getFormComboBoxPanel(JComboBox comboBox, DefaultDynamicFormField dynamicFormField)
  {
    // Every label is the field name followed by a colon; the text field and text area panels build
    // theirs the same way.
    JLabel label = new JLabel(dynamicFormField.getName() + ":");

    JPanel fieldPanel = Util.createEmptyPanel();
    fieldPanel.add(label, createFieldLayoutConstraints(0, 0, 1, 1, 0.0, 0.0));
    fieldPanel.add(comboBox, createFieldLayoutConstraints(0, 1, 1, 1, 1.0, 0.0));
    return fieldPanel;
  }

  private static JComponent getFormCheckBoxComponent(DynamicFormField dynamicFormField)
  {
    // The check box shows the field name as its own text, so its panel adds no separate label.
    return new JCheckBox(dynamicFormField.getName());
  }

  private static JPanel getFormCheckBoxPanel(JCheckBox checkBox)
  {
    // Create panel and add components.
    JPanel fieldPanel = Util.createEmptyPanel();
    // Only the check box goes into its panel, placed with the same constraint helper as the other
    // fields.
    fieldPanel.add(checkBox, createFieldLayoutConstraints(1, 0, 1, 1, 1.0, 0.0));
    return fieldPanel;
  }

  private JTextField getFormTextFieldComponent(boolean editable)
  {
    JTextField temp = new JTextField();

    if (!editable)
    {
      temp.setEditable(false);
    }

    // The width is fixed at 700 pixels while the default preferred height is kept, so every text
    // field lines up at the same width.
    temp.setPreferredSize(new Dimension(700, temp.getPreferredSize().height)); // Make all text fields have a fixed width

    return temp;
  }

  private static JPanel getFormTextFieldPanel(JTextField textField, DynamicFormField dynamicFormField)
  {
    JLabel label = new JLabel(dynamicFormField.getName() + ":");

    // Create panel and add components.
    JPanel fieldPanel = Util.createEmptyPanel();
    fieldPanel.add(label, createFieldLayoutConstraints(0, 0, 1, 1, 0.0, 0.0));
    fieldPanel.add(textField, createFieldLayoutConstraints(0, 1, 1, 1, 1.0, 0.0));
    return fieldPanel;
  }

  private static JTextArea getFormTextAreaComponent(boolean editable, int lines)
  {
    // The area is 87 columns wide and starts with the given row count; word wrapping keeps long
    // lines inside that width.
    JTextArea FormTextArea = new JTextArea("", lines, 87);
    FormTextArea.setLineWrap(true);
    FormTextArea.setWrapStyleWord(true);
    FormTextArea.setEditable(editable);
    if (!editable)
    {
      // Read-only areas get a light gray background to set them apart from editable ones.
      FormTextArea.setBackground(Color.LIGHT_GRAY);
    }
    return FormTextArea;
  }

  private static JPanel getFormTextAreaPanel(JTextArea textArea, DynamicFormField dynamicFormField)
  {
    JLabel labe1 = new JLabel(dynamicFormField.getName() + ":");

    // Create panel and add components.
    JPanel fieldPanel = Util.createEmptyPanel();
    fieldPanel.add(labe1, createFieldLayoutConstraints(0, 0, 1, 1, 1.0, 0.0));
    // The scroll pane lets the text run past the initial row count without enlarging the panel.
    fieldPanel.add(new JScrollPane(textArea), createFieldLayoutConstraints(0, 1, 1, 1, 1.0, 0.0));
    return fieldPanel;
  }

// Local methods --------------------------------------------------------------------------------

  /**
   * Add enumerated items to combo box
   *
   * @throws DynamicForm.ParseException On parse problems.
   */
  private static void addComboBoxEntries(JComboBox comboBox, String enumerationValueHolder, String enumerationValues) throws DynamicForm.ParseException
  {
    // Entries are added in the order their pairs appear in the enumerationValues string.
    List enumerationEntries = getEnumerationEntries(enumerationValueHolder, enumerationValues);
    for (int i = 0; i < enumerationEntries.size(); i++)
    {
      // Get enumeration entry
      EnumerationEntry entry = (EnumerationEntry) enumerationEntries.get(i);

      // Add entry to the combo box
      comboBox.addItem(entry);
    }
  }

  private static int getComponentLines(Element componentElement, int minlines) throws DynamicForm.ParseException
  {
    // Get lines attribute of component element.
    int lines = Integer.valueOf(componentElement.getAttributeValue("lines", minlines + ""));

    // Use minlines if specified lines was less than that.
    lines = Math.max(lines, minlines);
    return lines;
  }

  private static List getEnumerationEntries(String enumerationValueHolder, String enumerationValues) throws DynamicForm.ParseException
  {
    // Enumeration entry storage
    List enumerationEntries = new ArrayList();

    // Make sure mandatory data is not null
    if (enumerationValues == null || enumerationValueHolder == null || enumerationValues.trim().equals("") || enumerationValueHolder.trim().equals(""))
    {
      String message = "No enumeration value holder specified.";
      System.err.println(message);
      throw new DynamicForm.ParseException(message);
    }

    try
    {
      // Tokenise the inputs
      StringTokenizer enumerationTokens = new StringTokenizer(enumerationValues, "=;", false);

      // Create instance of enumeration value holder
      Object valueHolder = Class.forName(enumerationValueHolder).newInstance();

      while (enumerationTokens.hasMoreElements())
      {
        // Get name and value for enumeration entry
        String name = enumerationTokens.nextToken();
        // An odd number of tokens leaves the last name without a field, so the else branch below
        // throws a ParseException.
        if (name != null && !name.trim().equals("") && enumerationTokens.hasMoreElements())
        {
          String valueField = enumerationTokens.nextToken();
          // A whitespace-only field token, as in "Low= ;", reaches the else branch below and
          // throws a ParseException.
          if (valueField != null && !valueField.trim().equals(""))
          {
            // Get value field from value holder
            int enumerationValue;
            try
            {
              // getField finds only public fields. getInt reads static or instance fields of int
              // type or of a type that widens to int; any other type throws
              // IllegalArgumentException.
              Field field = valueHolder.getClass().getField(valueField);
              enumerationValue = field.getInt(valueHolder);
            }
            catch (NoSuchFieldException e)
            {
              e.printStackTrace();
              // An unreadable field skips just this pair after printing the stack trace, so the
              // list can come back shorter than the string suggests.
              continue;
            }
            catch (SecurityException e)
            {
              e.printStackTrace();
              continue;
            }
            catch (IllegalArgumentException e)
            {
              e.printStackTrace();
              continue;
            }
            catch (IllegalAccessException e)
            {
              e.printStackTrace();
              continue;
            }

            // Create an enumeration entry and add it to the the storage.
            EnumerationEntry enumerationEntry = new EnumerationEntry(name, enumerationValue);
            enumerationEntries.add(enumerationEntry);
          }
          else
          {
            String message = "No enumeration values specified for value holder: " + enumerationValueHolder + "." + name;
            throw new DynamicForm.ParseException(message);
          }
        }
        else
        {
          String message = "No enumeration values name specified for value holder: " + enumerationValueHolder;
          throw new DynamicForm.ParseException(message);
        }
      }
    }
    catch (InstantiationException e)
    {
      // The holder is instantiated before the loop. If the class cannot be loaded or instantiated,
      // a ParseException is thrown with the original exception as its cause.
      throw createValueHolderException(enumerationValueHolder, e);
    }
    catch (IllegalAccessException e)
    {
      throw createValueHolderException(enumerationValueHolder, e);
    }
    catch (ClassNotFoundException e)
    {
      throw createValueHolderException(enumerationValueHolder, e);
    }

    return enumerationEntries;
  }

  private static DynamicForm.ParseException createValueHolderException(String enumerationValueHolder, Exception cause)
  {
    // The message names the holder class, and initCause keeps the reflection failure available to
    // callers.
    DynamicForm.ParseException parseException = new DynamicForm.ParseException("Could not create enumeration value holder: " + enumerationValueHolder);
    parseException.initCause(cause);
    return parseException;
  }

  protected DynamicFormField createDynamicFormField(Element formFieldElement, boolean forceMandatoryFieldAttributeChecking) throws DynamicForm.ParseException
  {
    // Every field this parser creates is a DefaultDynamicFormField, which the enumeration getters
    // and the casts above depend on.
    return new DefaultDynamicFormField(formFieldElement, forceMandatoryFieldAttributeChecking);
  }
}
