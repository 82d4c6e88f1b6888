package au.edu.mellaza.cs.prometheus.gui.descriptor.form;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.DataInterfaceListField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditableActionListField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditableDataListField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditableEntityField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditableEntityListField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditableGoalListField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditableMessageListField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditablePerceptListField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditablePlanListField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditableProtocolListField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditableRoleField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditableRoleListField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditableScenarioListField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditableStepField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditableTriggerListField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EntityDescriptorDynamicFormComponent;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EntityDescriptorDynamicFormEntityListComponent;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EntityDescriptorDynamicFormField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EntityField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EntityListField;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.MessageInterfaceListField;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DefaultDynamicFormParser;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicFormField;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicFormXmlAttribute;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Dimension;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdom.Element;

/**
 * Parser for the entity descriptor forms. Besides the default components it knows the entity
 * components below, and moves "list" and "reference" fields between forms and entities.
 * <p>
 * Component types: "entity field", "entity list field", "editable role field", "editable step
 * field", "editable action list field", "editable data list field", "editable goal list field",
 * "editable message list field", "editable percept list field", "editable plan list field",
 * "editable protocol list field", "editable role list field", "editable scenario list field",
 * "editable trigger list field", "message interface list field" (attributes showMessageType,
 * interfaceType, finalSenderOrReceiver, preventDuplicates) and "data interface list field"
 * (attributes interfaceType, captionType). The interface types are those of InterfaceListField.
 * </p>
 * <p>
 * In a form with a trigger list field, the fields whose component names validTypes hold the
 * entities that can become triggers, and the text field of the "name" attribute holds the plan
 * name.
 * </p>
 */
public class EntityDescriptorDynamicFormParser extends DefaultDynamicFormParser
{
	protected DynamicFormField createDynamicFormField(Element formFieldElement, boolean checkMandatoryFieldAttributes)
			throws DynamicForm.ParseException
	{
		return new EntityDescriptorDynamicFormField(formFieldElement, checkMandatoryFieldAttributes);
	}

	protected JComponent getFormFieldComponent(DynamicFormField formField, String typeName, DynamicForm dynamicForm,
			Element componentElement) throws DynamicForm.ParseException
	{
		boolean showType = ((EntityDescriptorDynamicFormField) formField).isShowType();
		JComponent component;

		if (typeName.equalsIgnoreCase("entity field"))
			component = new EntityField(showType);
		else if (typeName.equalsIgnoreCase("entity list field"))
			component = new EntityListField(showType);
		else if (typeName.equalsIgnoreCase("editable role field"))
			component = new EditableRoleField();
		else if (typeName.equalsIgnoreCase("editable step field"))
			component = new EditableStepField();
		else if (typeName.equalsIgnoreCase("editable action list field"))
			component = new EditableActionListField();
		else if (typeName.equalsIgnoreCase("editable data list field"))
			component = new EditableDataListField();
		else if (typeName.equalsIgnoreCase("editable goal list field"))
			component = new EditableGoalListField();
		else if (typeName.equalsIgnoreCase("editable message list field"))
			component = new EditableMessageListField();
		else if (typeName.equalsIgnoreCase("editable percept list field"))
			component = new EditablePerceptListField();
		else if (typeName.equalsIgnoreCase("editable plan list field"))
		{
			EditablePlanListField planListField = new EditablePlanListField();
			planListField.initDirection();
			component = planListField;
		}
		else if (typeName.equalsIgnoreCase("editable protocol list field"))
			component = new EditableProtocolListField();
		else if (typeName.equalsIgnoreCase("editable role list field"))
			component = new EditableRoleListField();
		else if (typeName.equalsIgnoreCase("editable scenario list field"))
			component = new EditableScenarioListField();
		else if (typeName.equalsIgnoreCase("editable trigger list field"))
			component = new EditableTriggerListField();
		else if (typeName.equalsIgnoreCase("message interface list field"))
			component = new MessageInterfaceListField(
					getBooleanAttribute(componentElement, "showMessageType"),
					showType,
					getIntAttribute(componentElement, "interfaceType"),
					getBooleanAttribute(componentElement, "finalSenderOrReceiver"),
					getBooleanAttribute(componentElement, "preventDuplicates"));
		else if (typeName.equalsIgnoreCase("data interface list field"))
			component = new DataInterfaceListField(
					getIntAttribute(componentElement, "interfaceType"),
					getIntAttribute(componentElement, "captionType"));
		else
			return super.getFormFieldComponent(formField, typeName, dynamicForm, componentElement);

		// The plain fields get the fixed width of the default text fields.
		if (component instanceof JTextField)
			component.setPreferredSize(new Dimension(700, component.getPreferredSize().height));
		return component;
	}

	private static boolean getBooleanAttribute(Element componentElement, String name)
	{
		return Boolean.valueOf(componentElement.getAttributeValue(name)).booleanValue();
	}

	private static int getIntAttribute(Element componentElement, String name) throws DynamicForm.ParseException
	{
		try
		{
			return Integer.parseInt(componentElement.getAttributeValue(name, "0"));
		}
		catch (NumberFormatException e)
		{
			throw new DynamicForm.ParseException("Attribute \"" + name + "\" must be a number: " + e.getMessage());
		}
	}

	/**
	 * Entity components get their field name as a label above them. The trigger list wiring is
	 * done here, since by now the field is stored with the fields before it.
	 */
	protected JPanel getFormFieldPanel(DynamicFormField formField, String typeName, DynamicForm dynamicForm,
			Element componentElement) throws DynamicForm.ParseException
	{
		connectTriggerFields(formField, getFormFields(dynamicForm).getFields());

		if (!(formField.getComponent() instanceof EntityDescriptorDynamicFormComponent))
			return super.getFormFieldPanel(formField, typeName, dynamicForm, componentElement);

		JPanel fieldPanel = Util.createEmptyPanel();
		fieldPanel.add(new JLabel(formField.getName() + ":"), createFieldLayoutConstraints(0, 0, 1, 1, 0.0, 0.0));
		fieldPanel.add((JComponent) formField.getComponent(), createFieldLayoutConstraints(0, 1, 1, 1, 1.0, 0.0));
		return fieldPanel;
	}

	/**
	 * Joins the new field with the earlier fields of the form: a trigger list gets every field
	 * naming valid types and the plan name field, whichever of the two comes first.
	 */
	private static void connectTriggerFields(DynamicFormField newField, List<DynamicFormField> fields)
	{
		for (int i = 0; i < fields.size(); i++)
		{
			DynamicFormField field = fields.get(i);
			if (field == newField)
				continue;
			if (newField.getComponent() instanceof EditableTriggerListField)
				connectTriggerField((EditableTriggerListField) newField.getComponent(), field);
			else if (field.getComponent() instanceof EditableTriggerListField)
				connectTriggerField((EditableTriggerListField) field.getComponent(), newField);
		}
	}

	private static void connectTriggerField(EditableTriggerListField triggerField, DynamicFormField field)
	{
		if (field.getComponent() instanceof EditableTriggerListField)
			return;
		if (!((EntityDescriptorDynamicFormField) field).getValidTypes().isEmpty())
			triggerField.registerValueField(field);
		else if ("name".equals(field.getDataAttributeName()) && field.getComponent() instanceof JTextField)
			triggerField.notifyPlanName((JTextField) field.getComponent());
	}

	/**
	 * "list" fields move a BaseList, "reference" fields a single entity; only the editable
	 * components write back to the entity. Everything else goes to the default parser.
	 */
	protected boolean transferData(int transferDirection, DynamicFormField formField, Field declaredField,
			Object dataObject) throws IllegalAccessException
	{
		Object component = formField.getComponent();

		if (DynamicFormXmlAttribute.FIELD_ATTRIBUTE_TYPE_VALUE_LIST.equals(formField.getType())
				&& component instanceof EntityDescriptorDynamicFormEntityListComponent)
		{
			EntityDescriptorDynamicFormEntityListComponent listComponent = (EntityDescriptorDynamicFormEntityListComponent) component;
			BaseList data = (BaseList) declaredField.get(dataObject);
			if (transferDirection == TRANSFER_TYPE_DATA_TO_FORM)
			{
				if (((EntityDescriptorDynamicFormField) formField).getShareFieldData() != null)
					listComponent.setEntitiesReference(data);
				else
					listComponent.setEntities(data);
			}
			else if (transferDirection == TRANSFER_TYPE_FORM_TO_DATA && component instanceof EditableEntityListField)
			{
				((EditableEntityListField) component).updateEntitiesList(data);
			}
			listComponent.refresh();
			return true;
		}
		else if (DynamicFormXmlAttribute.FIELD_ATTRIBUTE_TYPE_VALUE_REFERENCE.equals(formField.getType()))
		{
			if (component instanceof EditableEntityField)
			{
				EditableEntityField entityField = (EditableEntityField) component;
				if (transferDirection == TRANSFER_TYPE_DATA_TO_FORM)
					entityField.setEntity((Entity) declaredField.get(dataObject));
				else if (transferDirection == TRANSFER_TYPE_FORM_TO_DATA)
					declaredField.set(dataObject, entityField.getEntity());
				entityField.refresh();
				return true;
			}
			else if (component instanceof EntityField)
			{
				if (transferDirection == TRANSFER_TYPE_DATA_TO_FORM)
					((EntityField) component).setEntity((Entity) declaredField.get(dataObject));
				return true;
			}
		}
		return super.transferData(transferDirection, formField, declaredField, dataObject);
	}
}
