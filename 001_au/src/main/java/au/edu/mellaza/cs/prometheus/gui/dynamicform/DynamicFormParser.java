/*
 * Builds a Swing form from an XML form document and moves values between that form and a data
 * object by reflection. doFormLayout checks the root element, gives the form a GridBagLayout and
 * walks the tree: panel and fillpanel elements become nested panels, and each field element gets
 * its component, field panel and tooltip and is stored in the form's field storage. setFormFields
 * and updateDataAttributes later go over that storage, find each field's data attribute up the
 * data object's class hierarchy and hand the copy to transferData. Subclasses create fields,
 * components and field panels and do the copying.
 */
package au.edu.mellaza.cs.prometheus.gui.dynamicform;

import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdom.Document;
import org.jdom.Element;

public abstract class DynamicFormParser {

    //
    // Dynamic form layout (GUI)
    //

    protected final static int TRANSFER_TYPE_DATA_TO_FORM = 0;
    /**
     * Together with TRANSFER_TYPE_DATA_TO_FORM (0) this gives transferData its direction: 1 copies
     * form values into the data object, 0 copies data values into the form.
     */
    protected final static int TRANSFER_TYPE_FORM_TO_DATA = 1;

    /**
     * Copies each stored field's form value into dataObject. A failure, thrown or signalled by a
     * false result, is only printed to standard error, because the RuntimeException built for the
     * false case is caught by the same catch; the loop then goes on. dataObject must not be null,
     * as the messages call getClass on it.
     */
    void updateDataAttributes(Object dataObject, final DynamicForm dynamicForm) {
        List<DynamicFormField> fields = getFormFields(dynamicForm).getFields();
        for (int i = 0; i < fields.size(); i++) {
            DynamicFormField dynamicFormField = fields.get(i);

            try {
                boolean success = transferFieldData(TRANSFER_TYPE_FORM_TO_DATA, dataObject, dynamicFormField);

                if (! success) {
                        String errorText = "Error: The form attribute \""
                            + dynamicFormField.getName()
                            + "\" could not be set on data object of type \""
                            + dataObject.getClass().getName() + "\".";
                        String extendedErrorText = "Form field name (according to form specification): "
                            + dynamicFormField.getName()
                            + "\n"
                            + "Data field name (according to form specification): "
                            + dynamicFormField.getDataAttributeName()
                            + "\n"
                            + "Data type (according to form specification): "
                            + dynamicFormField.getType()
                            + "\n"
                            + "Data type used: "
                            + dataObject.getClass().getName()
                            + "\n"
                            + "Data type used: "
                            + dataObject.getClass().getName();
                        throw new RuntimeException(errorText + "\n" + extendedErrorText);
			    }
            } catch (Exception e) {
                System.err.println("The form attribute \""
                        + dynamicFormField.getName()
                        + "\" could not be set on data object of type \""
                        + dataObject.getClass().getName() + "\".");
                System.err.println(dynamicFormField);
                System.err.println();
                e.printStackTrace();
            }
        }
    }
    
	/**
	 * Fills the form components from dataObject field by field; a null object leaves the form
	 * unchanged. As in updateDataAttributes, each field's failure is printed and the next field is
	 * still processed.
	 */
	void setFormFields(Object dataObject, final DynamicForm dynamicForm) {
    	if (dataObject == null) {
			return;
		}
		
        List<DynamicFormField> fields = getFormFields(dynamicForm).getFields();
        for (int i = 0; i < fields.size(); i++) {
            DynamicFormField dynamicFormField = fields.get(i);

            try {
                boolean success = transferFieldData(TRANSFER_TYPE_DATA_TO_FORM, dataObject, dynamicFormField);

                if (! success) {
					String errorText = "Error: The form attribute \""
						+ dynamicFormField.getName()
						+ "\" could not be set on form \""
						+ dynamicForm.getFormName()
						+ "\" specified in file \""
						+ dynamicForm.getFormSpecification().getFile()
						+ "\".";
					String extendedErrorText = "Form field name (according to form specification): "
						+ dynamicFormField.getName()
						+ "\n"
						+ "Data field name (according to form specification): "
						+ dynamicFormField.getDataAttributeName()
						+ "\n"
						+ "Data type (according to form specification): "
						+ dynamicFormField.getType()
						+ "\n"
						+ "Data type used: "
						+ (dataObject != null ? dataObject.getClass().getName() : null)
						+ "\n"
						+ "Data type used: "
						+ (dataObject != null ? dataObject.getClass().getName() : null);
					throw new RuntimeException(errorText + "\n" + extendedErrorText);
				}
            } catch (Exception e) {
                System.err.println("Could not set form field \""
					+ dynamicFormField.getName()
					+ "\" in form \""
					+ dynamicForm.getFormName()
					+ "\" specified in file \""
					+ dynamicForm.getFormSpecification().getFile()
					+ "\".");
                System.err.println(dynamicFormField);
                System.err.println();
                e.printStackTrace();
            }
		}
    }

    /**
     * Looks the data attribute up with getDeclaredField on the object's class and then each
     * superclass, so private and inherited fields are found: for B extending A where A declares
     * it, B fails and A matches. If no class has it, the first NoSuchFieldException is rethrown
     * and turned into a RuntimeException. Access and argument errors are printed and leave the
     * result false, as does a null data object.
     */
    private boolean transferFieldData(int transferType, Object dataObject, DynamicFormField formField) {
        boolean success = false;

        if (dataObject != null) {
			Class dataClass = dataObject.getClass();
			try {
				// Find field corresponding to attribute name, fetching super class fields if
				// necessary. Care must be taken to handle the eventual SecurityException.
				Field declaredField = null;

				// Remember the class that was actually passed in
				Class originalDataClass = dataClass;

				// Use to keep the first no such field exception
				NoSuchFieldException firstException = null;

				// As long as the field is not found, we move up in the class hierarchy
				while (declaredField == null) {
					try {
						declaredField = dataClass.getDeclaredField(formField.getDataAttributeName());
					} catch (NoSuchFieldException e) {
						if (firstException == null) {
							firstException = e;
						}

						// Move up in class hierarchy
						dataClass = dataClass.getSuperclass();

						// If no more super class:
						if (dataClass == null) {
							// Restore to the class that we actually passed in
							dataClass = originalDataClass;
							// The first exception, from the object's own class, goes to the outer
							// catch, which names the class the search began at.
							throw firstException;
						}
					}
				}

				if (declaredField != null) {
					success = transferData(transferType, formField, declaredField, dataObject);
				}
			} catch (NoSuchFieldException e) {
				String errorMessage =
					"Could not find the data field corresponding to the form field \""
						+ formField.getName()
						+ "\". There exist no field \"" + formField.getDataAttributeName()
						+ "\" in class \"" + dataClass.getName()
						+ "\".";

				throw new RuntimeException(errorMessage);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
        return success;
    }


	/**
	 * Template method for specific form field type implemented in sub class.
	 */
    protected abstract boolean transferData(
			int transferType, DynamicFormField formField, Field declaredField, Object dataObject)
			throws IllegalAccessException;

    /**
     * Builds, without throwing, an exception for a field whose value type fits no known case for
     * its component type. The field's component must already be set, since its class name goes
     * into the message.
     */
    protected static RuntimeException createExceptionForUnrecognizedFieldType(DynamicFormField attribute) {
		String errorMessage = "Could not recognize the specified attribute value type \""
			+ attribute.getType() + "\" "
			+ "for specified component type \""
			+ attribute.getComponentType() + "\" "
			+ "(" + attribute.getComponent().getClass().getName() + "\").";

		return new RuntimeException(errorMessage);
	}


    /**
     * The root element must be named form, ignoring case, or a ParseException is thrown. A data
     * type that differs from the form's data class only prints a warning. The form, itself a
     * panel, receives the top-level elements in document order.
     */
    void doFormLayout(final DynamicForm dynamicForm, final Document doc)
            throws DynamicForm.ParseException {

        Element formElement = doc.getRootElement();

        if (formElement.getName().equalsIgnoreCase(DynamicFormXmlAttribute.ELEMENT_FORM)) {
			dynamicForm.setFormName(formElement.getAttributeValue(DynamicFormXmlAttribute.FORM_ATTRIBUTE_NAME));
            dynamicForm.setFormDataTypeName(formElement.getAttributeValue(DynamicFormXmlAttribute.FORM_ATTRIBUTE_DATA_TYPE));

            if (! dynamicForm.getDataType().getName().equals(dynamicForm.getFormDataTypeName())) {
				String warningText = "Warning:" + "\n"
					+ "Specified form data type \""
					+ dynamicForm.getFormDataTypeName()
					+ "\"" + " in file "
					+ "\"" + dynamicForm.getFormSpecification().getFile()
					+ "\"" + " do not match "
					+ "\"" + dynamicForm.getDataType().getName()
					+ "\"" + ", supplied data class type to "
					+ "\"" + dynamicForm.getClass().getName()
					+ "\".";
				System.err.println(warningText);
            }

			dynamicForm.setLayout(new GridBagLayout());

			List formChildren = formElement.getChildren();
            for (int i = 0; i < formChildren.size(); i++) {
                Element formAttributeElement = (Element) formChildren.get(i);
                addFormElements(dynamicForm, formAttributeElement, dynamicForm);
            }
        } else {
            throw new DynamicForm.ParseException("Expected \"" + DynamicFormXmlAttribute.ELEMENT_FORM
                      + "\" got: " + formElement);
        }
    }

	/**
	 * Dispatches on the element name, ignoring case. panel and fillpanel create empty sub-panels
	 * placed by their own layout attributes, without mandatory checks, and recurse into their
	 * children; field builds and stores a component; any other name raises a ParseException.
	 * Nesting can go to any depth.
	 */
	private void addFormElements(final JPanel panel, final Element formFieldElement,
								 final DynamicForm dynamicForm)
			throws DynamicForm.ParseException {

		if (formFieldElement.getName().equalsIgnoreCase(DynamicFormXmlAttribute.ELEMENT_PANEL)) {
			// Set up new panel
            JPanel subPanel = Util.createEmptyPanel();
            // Create specification
			DynamicFormField dynamicField = createDynamicFormField(formFieldElement, false);
            GridBagConstraints fieldLayoutConstraints = getPanelLayoutConstraints(dynamicField);
			panel.add(subPanel, fieldLayoutConstraints);

			// Process recursively
			List formChildren = formFieldElement.getChildren();
            for (int i = 0; i < formChildren.size(); i++) {
                Element subPanelElement = (Element) formChildren.get(i);
				addFormElements(subPanel, subPanelElement, dynamicForm);
            }
		}
		else if (formFieldElement.getName().equalsIgnoreCase(DynamicFormXmlAttribute.ELEMENT_FILLPANEL)) {
			// Set up new panel
            JPanel subPanel = Util.createEmptyPanel();

            // Create specification
			DynamicFormField dynamicField = createDynamicFormField(formFieldElement, false);
            GridBagConstraints fieldLayoutConstraints = getPanelLayoutConstraints(dynamicField);
            // This is the only difference from a panel: both weights are forced to 1.0, so the
            // sub-panel takes extra space in both directions whatever its attributes say.
            fieldLayoutConstraints.weightx = 1.0;
            fieldLayoutConstraints.weighty = 1.0;
			panel.add(subPanel, fieldLayoutConstraints);

			// Process recursively
			List formChildren = formFieldElement.getChildren();
            for (int i = 0; i < formChildren.size(); i++) {
                Element subPanelElement = (Element) formChildren.get(i);
				addFormElements(subPanel, subPanelElement, dynamicForm);
            }
		}
		else if (formFieldElement.getName().equalsIgnoreCase(DynamicFormXmlAttribute.ELEMENT_FIELD)) {
	        // Field
            DynamicFormField formField = createDynamicFormField(formFieldElement, true);
            List formChildren = formFieldElement.getChildren();
            // A field must hold exactly one child, and it is processed only when named component,
            // so a single child with another name adds nothing and raises no error.
            if (formChildren.size() != 1)
                throw new DynamicForm.ParseException("Field \"" + formField.getName() + 
                                  "\" have to have one (and one only) component.");
            // Component
            Element componentElement = (Element) formChildren.get(0);
            if (componentElement.getName().equalsIgnoreCase(DynamicFormXmlAttribute.ELEMENT_COMPONENT)) {

                String componentType = componentElement.getAttributeValue(DynamicFormXmlAttribute.COMPONENT_ATTRIBUTE_TYPE);

                // Parse component attributes
                formField.updateFieldComponentData(componentElement);

                JComponent formFieldComponent = getFormFieldComponent(formField, componentType, dynamicForm, componentElement);
                // Attached before storing, so later transfers and error messages can reach the
                // component.
                formField.setComponent(formFieldComponent);

				getFormFields(dynamicForm).storeAttribute(formField);

                // Add to panel
                JPanel formFieldPanel = getFormFieldPanel(formField, componentType, dynamicForm, componentElement);

                addDescriptionTooltip(formField, formFieldPanel, formFieldComponent);

                // The field panel is placed with the field's own layout, margins cleared to zero.
                panel.add(formFieldPanel, getPanelLayoutConstraints(formField));
            }
        } else {
            throw new DynamicForm.ParseException("Expected \"" + DynamicFormXmlAttribute.ELEMENT_FIELD
                      + "\" got: " + formFieldElement.getName());
        }
	}

	protected abstract DynamicFormField createDynamicFormField(Element formFieldElement, boolean checkMandatoryFieldAttributes)
			throws DynamicForm.ParseException;

	protected abstract JComponent getFormFieldComponent(DynamicFormField formField, String componentType,
			DynamicForm dynamicForm, Element componentElement) throws DynamicForm.ParseException;

	protected abstract JPanel getFormFieldPanel(DynamicFormField formField, String componentType, final DynamicForm dynamicForm,
										   Element componentElement) throws DynamicForm.ParseException;

    /**
     * Sets the description as tooltip on the field panel, when there is one, and on the component
     * and all its Swing descendants; a null, empty or whitespace-only description sets nothing.
     */
    protected static void addDescriptionTooltip(DynamicFormField formField, JPanel fieldPanel, JComponent component) {
		if (formField.getDescription() != null &&
			! formField.getDescription().trim().equals("")) {

			String description = formField.getDescription();
			if (fieldPanel != null) {
				fieldPanel.setToolTipText(description);
			}

			setRecursiveComponentTooltip(component, description);
		}
	}

    /**
     * Depth-first over children; plain AWT children are skipped together with everything beneath
     * them.
     */
    private static void setRecursiveComponentTooltip(JComponent component, String tooltip) {
        if (component != null) {
			component.setToolTipText(tooltip);

            Component[] components = component.getComponents();
            for (int i = 0; i < components.length; i++) {
                if (components[i] instanceof JComponent) {
                    JComponent subComponent = (JComponent) components[i];
                    setRecursiveComponentTooltip(subComponent, tooltip);
				}
            }
        }
    }

    /**
     * Zeroes all four margins; this touches only the new Insets that getFieldConstraints creates,
     * so other fields keep theirs. Fill BOTH and west anchor remain.
     */
    protected static GridBagConstraints getPanelLayoutConstraints(DynamicFormField dynamicField) {
        GridBagConstraints layoutConstraints = dynamicField.getFieldConstraints();
        layoutConstraints.insets.top = 0;
        layoutConstraints.insets.bottom = 0;
        layoutConstraints.insets.right = 0;
        layoutConstraints.insets.left = 0;
        return layoutConstraints;
    }

    /**
     * Unlike field constraints these use fill NONE, so the component keeps its preferred size,
     * with 4-pixel side margins and a 2-pixel bottom margin.
     */
    protected static GridBagConstraints createFieldLayoutConstraints(int gridx, int gridy, int horizontalSpan, int verticalSpan, double weightx, double weighty) {
        GridBagConstraints gbc = new GridBagConstraints(gridx, gridy,
											horizontalSpan, verticalSpan, weightx, weighty,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 4, 2, 4), // top, left, bottom, right
                                            0, 0); // pad x and pad y: not used here

		return gbc;
    }

    /**
     * Single access point to the form's field storage, filled during layout and read by both
     * transfer methods.
     */
    protected static DynamicFormFieldStorage getFormFields(DynamicForm dynamicForm) {
        return dynamicForm.getFormFields();
    }
}
