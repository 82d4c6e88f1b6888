/*
 * Adds two settings read from a form component's XML element to the default dynamic form field: a
 * raw share flag and a list of entity class names the field may hold. The base class parses the
 * element first, then this subclass reads its own attributes; the trigger list field matches an
 * entity's class name against getValidTypes to choose the list that takes it.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import au.edu.mellaza.cs.prometheus.gui.dynamicform.DefaultDynamicFormField;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicFormField;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.jdom.Element;

/**
 * A simple entity descriptor field subclass, allowing entity list form
 * components identifier that indicates the share-ability of their
 * data.
 */
public class EntityDescriptorDynamicFormField extends DefaultDynamicFormField {
	private List validTypes = new ArrayList();
	private String shareFieldData;

	public EntityDescriptorDynamicFormField(String name,
			String type, String componentType, Object component,
			String dataAttributeName, String description) {
		super(name, type, componentType, component,
				dataAttributeName, description);
	}

	public EntityDescriptorDynamicFormField(Element fieldElement,
			boolean checkMandatoryFieldAttributes)
			throws DynamicForm.ParseException {
		super(fieldElement, checkMandatoryFieldAttributes);
	}

	public DynamicFormField updateFieldComponentData(Element componentElement)
			throws DynamicForm.ParseException {
		super.updateFieldComponentData(componentElement);

		// Kept as raw attribute text, and null when the element has no such attribute.
		shareFieldData = componentElement.getAttributeValue("shareFieldData");
		String validTypesText = componentElement.getAttributeValue("validTypes");
		// A missing or blank attribute leaves the list as it was; otherwise the text is split on
		// semicolons and each part trimmed, so "a.B; c.D" adds "a.B" and "c.D", appending to
		// whatever earlier calls added.
		if (validTypesText != null && !validTypesText.trim().equals("")) {
			StringTokenizer tokens = new StringTokenizer(validTypesText, ";");
			while (tokens.hasMoreTokens())
				validTypes.add(tokens.nextToken().trim());
		}
		return this;
	}

	/**
	 * Returns the field's own list, so changes made by a caller show up here too.
	 */
	public List getValidTypes() {
		return validTypes;
	}

	public String getShareFieldData() {
		return shareFieldData;
	}
}
