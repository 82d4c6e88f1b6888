package au.edu.mellaza.cs.prometheus.gui.descriptor;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelEvent;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelListener;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteAction;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteActor;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteAgent;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteCapability;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteData;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteGoal;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteMessage;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteNotes;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeletePercept;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeletePlan;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteProtocol;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteRole;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteScenario;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteStep;
import au.edu.mellaza.cs.prometheus.gui.TitledPanel;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicForm;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicFormField;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicFormFieldStorage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * <i>Descriptor</i> is a framework superclass providing object data viewing and editing GUI features.
 */
public abstract class Descriptor extends TitledPanel implements ActionListener, FocusListener, PrometheusModelListener {
    private JButton setButton;
    private JButton deleteButton;

    // Used by extending classes to have a form with scroll bar and "set" button created for them.
    // The form can be created by extending classes, using createDynamicForm().
    private DynamicForm dynamicForm;

    // Here the data is stored, while displaying the form.
    private Object storedData = null;

    /**
     * Creates a new <i>Descriptor</i> with given <i>title</i>.
     *
     * @param title the string title to be attached to the <i>Descriptor<i>'s title.
     */
    public Descriptor(String title) {
        // Set the title for the Descriptor which will be titled "'Title' - Descriptor".

        super(
                ((title != null) ? (title + " - ") : "") + "Descriptor");

        // Listen for model changes.
        PrometheusModel.getModel().addPrometheusModelListener(this);
    }

    /**
     * Creates and returns content panel for the <i>Descriptor</i>.
     *
     * @return a JPanel containing the dynamic form, set and delete buttons, or a message that no entity is selected.
     */
    @Override
    protected JPanel getContentPanel() {
        // Built on each call; asking for the form here creates it on first use, so a subclass
        // whose createDynamicForm() returns null gets the "No entity selected" panel instead.
        JPanel contentPanel = new JPanel(new BorderLayout());
        if (getDynamicForm() != null) {
            JScrollPane scrollPane = new JScrollPane(getDynamicForm());
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK));

            contentPanel.add(scrollPane, BorderLayout.CENTER);

            // getButtonPanel() makes new Set and Delete buttons each call and replaces the fields,
            // so actionPerformed only recognises the buttons from the latest panel.
            JPanel buttonPanel = getButtonPanel();
            if (buttonPanel != null) {
                contentPanel.add(buttonPanel, BorderLayout.SOUTH);
            }

            contentPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        } else // no dynamic form
        {
            JPanel entityPanel = new JPanel(new BorderLayout());
            String msg = "<html><b>No entity selected.</b><br>Select an entity to be able to edit the descriptor.</html>";
            JLabel label = new JLabel(msg);
            entityPanel.add(label, BorderLayout.NORTH);

            JScrollPane scrollPane = new JScrollPane(entityPanel);
            scrollPane.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            contentPanel.add(scrollPane, BorderLayout.CENTER);

            contentPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        }
        return contentPanel;
    }

    public void focusGained(FocusEvent e) {

    }

    /**
     * Commits the form only when focus moves to a component outside this form. Moves between
     * fields of the same form commit nothing. A null opposite component also commits nothing.
     */
    public void focusLost(FocusEvent e) {
        // see if the current focus of the component is in the form field
        boolean focusChanged = e.getOppositeComponent() != null;
        List fields = getFormFields();
        boolean haveFields = fields != null;

        if (focusChanged && haveFields && !fieldsContainsComponent(e.getOppositeComponent())) {
            // focus not changed to another component in the same form
            // so perform an update
            updateStoredData();
        }
    }

    /**
     * Precondition: getFormFields() is non-null, which focusLost checks first. The component list
     * is rebuilt on each call, so fields added since the last call are included.
     */
    private boolean fieldsContainsComponent(Component comp) {
        List components = new ArrayList();
        List formFields = getFormFields();
        for (int i = 0; i < formFields.size(); i++) {
            DynamicFormField field = (DynamicFormField) formFields.get(i);
            if (field.getComponent() != null) {
                Component testComponent = (Component) field.getComponent();
                addComponentsToList(testComponent, components);
            }
        }

        return components.contains(comp);
    }

    // add a single component to the list of components
    // if the component is a JPanel then the components within that panel
    // are also added to the list
    private void addComponentsToList(Component comp, List components) {
        // The component itself is always added. Only JPanel children are searched, recursively;
        // the contents of other containers are not.
        components.add(comp);

        if (comp instanceof JPanel) {
            JPanel panel = (JPanel) comp;
            Component[] panelComponents = panel.getComponents();
            for (int i = 0; i < panelComponents.length; i++) {
                Component panelComponent = panelComponents[i];
                addComponentsToList(panelComponent, components);
            }
        }
    }

    /**
     * Returns null while no form exists, for example in an EmptyDescriptor.
     */
    private List getFormFields() {
        List fields = dynamicForm != null ? dynamicForm.getFormFields().getFields() : null;
        return fields;
    }

    /**
     * TYPE_UPDATED reloads the current stored data into the form. TYPE_DELETED clears the form only
     * when the event's entity is the same instance being shown. TYPE_SET and TYPE_CLEARED always
     * clear it. Other types are ignored.
     */
    public void prometheusModelChanged(PrometheusModelEvent e) {
        switch (e.getType()) {
            case PrometheusModelEvent.TYPE_UPDATED:
                setData(getStoredData());
                break;
            case PrometheusModelEvent.TYPE_DELETED:
                if (e.getEntity() != null && e.getEntity() == getStoredData()) {
                    setData(null);
                }
                break;
            case PrometheusModelEvent.TYPE_SET:
                setData(null);
                break;
            case PrometheusModelEvent.TYPE_CLEARED:
                setData(null);
                break;
            default:
                // do nothing
        }
    }

    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == setButton) {
            updateStoredData();
        } else if (e.getSource() == deleteButton) {
            // The confirmation text quotes the stored data's toString().
            int selection = JOptionPane.showConfirmDialog(
                    this,
                    "Do you really wish to delete \"" + getStoredData().toString() + "\" from the project?",
                    "Delete confirmation",
                    JOptionPane.YES_NO_OPTION);

            if (selection == JOptionPane.YES_OPTION) {
                deleteEntity();
            }
        }
    }

    private void deleteEntity() {
        // Each type is tested with its own if rather than else-if, so an entity that is an
        // instance of several of these types is passed to each matching delete. Capability, Data,
        // Role, Plan, Protocol, Step and Notes are deleted without an isDeletionAllowed check.
        Entity entity = (Entity) getStoredData();

        if (entity instanceof Action) {
            Action action = (Action) entity;

            if (DeleteAction.isDeletionAllowed(action)) {
                DeleteAction.deleteAction(action);
            } else {
                String reasons = DeleteAction.factorsPreventingDeletion(action);

                // Show a warning.
                JOptionPane.showMessageDialog(
                        this,
                        "<html>Action \"" + action.name + "\" cannot be deleted since it is used in <br>" + reasons + "."
                                + " <br> You must first remove the action from these, and then delete it. </html>");
            }
        }

        if (entity instanceof Agent) {
            Agent agent = (Agent) entity;

            if (DeleteAgent.isDeletionAllowed(agent)) {
                DeleteAgent.deleteAgent(agent);
            } else {
                String reasons = DeleteAgent.factorsPreventingDeletion(agent);

                // Show a warning.
                JOptionPane.showMessageDialog(
                        this,
                        "<html>Agent \"" + agent.name + "\" cannot be deleted since it is used in <br>" + reasons + "."
                                + " <br> You must first remove the agent from these, and then delete it. </html>");
            }
        }

        if (entity instanceof Capability) {
            Capability capability = (Capability) entity;
            DeleteCapability.deleteCapability(capability);
        }

        if (entity instanceof Data) {
            Data data = (Data) entity;
            DeleteData.deleteData(data);
        }

        if (entity instanceof Role) {
            Role role = (Role) entity;
            DeleteRole.deleteRole(role);
        }

        if (entity instanceof Goal) {
            Goal goal = (Goal) entity;

            // The coupled scenario is offered for deletion before the goal's own check runs.
            // Answering no keeps the scenario. The goal is still deleted below if deletion is
            // allowed.
            Scenario tempScenario = PrometheusModel.getModel().getCoupledScenario(goal);
            if (tempScenario != null) {
                int selection = JOptionPane.showConfirmDialog(
                        null,
                        "Do you wish to delete the corresponding (\"" + tempScenario.name +
                                "\") scenario from the project?",
                        "Delete confirmation",
                        JOptionPane.YES_NO_OPTION);

                if (selection == JOptionPane.YES_OPTION) {
                    // Delete the corresponding scenario.
                    DeleteScenario.deleteScenario(tempScenario);
                }
            }

            // Delete the goal.
            if (DeleteGoal.isDeletionAllowed(goal)) {
                DeleteGoal.deleteGoal(goal);
            } else {
                String reasons = DeleteGoal.factorsPreventingDeletion(goal);

                // Show a warning.
                JOptionPane.showMessageDialog(
                        this,
                        "<html>Goal \"" + goal.name + "\" cannot be deleted since it is used in <br>" + reasons + "."
                                + " <br> You must first remove the goal from these and then delete it. </html>");
            }
        }

        if (entity instanceof Message) {
            Message message = (Message) entity;

            if (DeleteMessage.isDeletionAllowed(message)) {
                DeleteMessage.deleteMessage(message);
            } else {
                String reasons = DeleteMessage.factorsPreventingDeletion(message);

                // Show a warning.
                JOptionPane.showMessageDialog(
                        this,
                        "<html>Message \"" + message.name + "\" cannot be deleted since it is used in <br>" + reasons + "."
                                + " <br> You must first remove the message from these, and then delete it. </html>");
            }
        }

        if (entity instanceof Percept) {
            Percept percept = (Percept) entity;

            if (DeletePercept.isDeletionAllowed(percept)) {
                DeletePercept.deletePercept(percept);
            } else {
                String reasons = DeletePercept.factorsPreventingDeletion(percept);

                // Show a warning.
                JOptionPane.showMessageDialog(
                        this,
                        "<html>Percept \"" + percept.name + "\" cannot be deleted since it is used in <br>" + reasons + "."
                                + " <br> You must first remove the percept from these, and then delete it. </html>");
            }
        }

        if (entity instanceof Plan) {
            Plan plan = (Plan) entity;
            DeletePlan.deletePlan(plan);
        }

        if (entity instanceof Protocol) {
            Protocol protocol = (Protocol) entity;
            DeleteProtocol.deleteProtocol(protocol);
        }

        if (entity instanceof Step) {
            Step step = (Step) entity;

            DeleteStep.deleteStep(step);
        }

        if (entity instanceof Scenario) {
            Scenario scenario = (Scenario) entity;

            // The coupled goal is offered for deletion before the scenario's own check runs.
            // Answering no keeps the goal. The scenario is still deleted below if deletion is
            // allowed.
            Goal tempGoal = PrometheusModel.getModel().getCoupledGoal(scenario);
            if (tempGoal != null) {
                int selection = JOptionPane.showConfirmDialog(
                        null,
                        "Do you wish to delete the corresponding (\"" + tempGoal.name +
                                "\") goal from the project?",
                        "Delete confirmation",
                        JOptionPane.YES_NO_OPTION);

                if (selection == JOptionPane.YES_OPTION && DeleteGoal.isDeletionAllowed(tempGoal)) {
                    // Delete the corresponding goal.
                    DeleteGoal.deleteGoal(tempGoal);
                }
            }

            // Delete the scenario.
            if (DeleteScenario.isDeletionAllowed(scenario)) {
                DeleteScenario.deleteScenario(scenario);
            } else {
                String reasons = DeleteScenario.factorsPreventingDeletion(scenario);

                // Show a warning.
                JOptionPane.showMessageDialog(
                        this,
                        "<html>Scenario \"" + scenario.name + "\" cannot be deleted since it is used in <br>" + reasons + "."
                                + " <br> You must first remove the scenario from these, and then delete it. </html>");
            }
        }

        if (entity instanceof Actor) {
            Actor actor = (Actor) entity;

            if (DeleteActor.isDeletionAllowed(actor)) {
                DeleteActor.deleteActor(actor);
            } else {
                String reasons = DeleteActor.factorsPreventingDeletion(actor);

                // Show a warning.
                JOptionPane.showMessageDialog(
                        this,
                        "<html>Actor \"" + actor.name + "\" cannot be deleted since it is used in <br>" + reasons + "."
                                + " <br> You must first remove the actor from these, and then delete it. </html>");
            }
        }

        if (entity instanceof Notes) {
            Notes note = (Notes) entity;
            DeleteNotes.deleteNotes(note);
        }
    }

    /**
     * To update the currently loaded data based on the fields in the form.
     */
    protected void updateStoredData() {
        // Entity data goes through name checks and coupled goal/scenario renaming before the form
        // writes into it. Any other data is written by the form without checks.
        Object obj = getStoredData();

        boolean allow_change = true;
        if (obj instanceof Entity) {
            Entity storedEntity = ((Entity) getStoredData());

            try {
                Entity conflictingEntity;
                // temp holds the form's current values. It is read before anything is written, so
                // a rejected change leaves the stored entity untouched.
                Entity temp = (Entity) getDynamicForm().getData();

                // Make sure the new name for the entity does not conflict with any existing entity.
                conflictingEntity = PrometheusModel.getModel().getEntityByName(temp.name);
                // Keeping the entity's own current name is not a conflict, because the match is
                // then the stored entity itself.
                if (conflictingEntity == null || conflictingEntity == storedEntity) {
                    if (storedEntity instanceof Scenario) {
                        // The trimmed name must end with " scenario" with a leading space. "Buy
                        // scenario" passes. A name that is just "scenario" fails, since trimming
                        // leaves no space before it.
                        if (!temp.name.trim().endsWith(" scenario")) {
                            allow_change = false;
                            JOptionPane.showMessageDialog(null, "Scenario name must include \"scenario\" as the last word",
                                    "Renaming Error", JOptionPane.ERROR_MESSAGE);
                        }

                        if (allow_change) {
                            // Check if the coupled goal's name must be changed.
                            Goal goal = PrometheusModel.getModel().getCoupledGoal((Scenario) storedEntity);
                            if (goal != null) {
                                // Build the goal name from the scenario name without the word "scenario".
                                StringTokenizer st = new StringTokenizer(temp.name);
                                String token = null;
                                String new_token = new String();

                                while (st.hasMoreTokens()) {
                                    token = st.nextToken();
                                    if (!token.equals("scenario"))
                                        new_token += token + " ";
                                }
                                token = new_token.trim();

                                // The user is only asked when the derived name differs from the
                                // goal's current name. Cancel blocks the whole update.
                                if (!token.equals(goal.name)) {
                                    int selectedValue = JOptionPane.showConfirmDialog(
                                            null,
                                            "Changing the name of the scenario will result in change of corresponding goal's name.",
                                            "WARNING",
                                            JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

                                    if (selectedValue == JOptionPane.OK_OPTION)
                                        goal.name = new_token.trim();
                                    else
                                        allow_change = false;
                                }
                            }
                        }
                    } else if (temp instanceof Goal) {
                        // Check if the coupled scenario's name must be changed.
                        Scenario scenario = PrometheusModel.getModel().getCoupledScenario(((Goal) storedEntity));
                        if (scenario != null) {
                            // Only a real rename of the goal asks the user. The scenario then
                            // becomes the goal name plus " scenario", so "Buy ticket" gives "Buy
                            // ticket scenario".
                            if (!storedEntity.name.equals(temp.name)) {
                                int selectedValue =
                                        JOptionPane.showConfirmDialog(null,
                                                "Changing the name of the goal will result in change of corresponding scenario's name.",
                                                "WARNING",
                                                JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

                                if (selectedValue == JOptionPane.OK_OPTION)
                                    scenario.name = temp.name + " scenario";
                                else
                                    allow_change = false;
                            }
                        }
                    }

                    // The form writes into the stored object only after every check above has
                    // passed. The title is then read back, so it shows the new name.
                    if (allow_change) {
                        getDynamicForm().updateData(obj);

                        // Notify listeners of the update.
                        PrometheusModel.getModel().firePrometheusModelEntityUpdated(storedEntity);

                        setTitleText((storedEntity.name) + " - Descriptor");
                    }
                } else {
                    // A conflict is found. Let the user know about the problem.
                    if (conflictingEntity.name.equalsIgnoreCase(temp.name)) {
                        JOptionPane.showMessageDialog(
                                null,
                                "Entity with the same name already exists. Please choose another name",
                                "Update Status",
                                JOptionPane.INFORMATION_MESSAGE);

                        // Notify listeners of the update.
                        PrometheusModel.getModel().firePrometheusModelEntityUpdated(storedEntity);

                        setTitleText((storedEntity.name) + " - Descriptor");
                    }
                }
            } catch (IllegalAccessException ex) {
                // Reflection failures from reading the form are rethrown unchecked.
                throw new RuntimeException(ex);
            } catch (InstantiationException ex) {
                throw new RuntimeException(ex);
            }
        } else {
            // With no form there is nothing to write back.
            if (getDynamicForm() != null) {
                getDynamicForm().updateData(obj);
            }
        }
    }

    /**
     * Create a panel with 2 button: set and delete, for use with the Descriptor.
     *
     * @return a panel with the delete and set buttons.
     */
    protected JPanel getButtonPanel() {
        JPanel buttonPanel = new JPanel(new GridBagLayout());

        deleteButton = new JButton(
                "Delete");
        // Preferred and maximum sizes are pinned to the minimum so the buttons stay at their
        // natural size.
        deleteButton.setPreferredSize(deleteButton.getMinimumSize());
        deleteButton.setMaximumSize(deleteButton.getMinimumSize());
        deleteButton.addActionListener(this);

        setButton = new JButton(
                "Set");
        setButton.setPreferredSize(setButton.getMinimumSize());
        setButton.setMaximumSize(setButton.getMinimumSize());
        setButton.addActionListener(this);

        // This empty panel in column 0, with weightx 1.0, takes up all spare width and pushes
        // Delete and Set to the right edge.
        buttonPanel.add(new JPanel(),
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 2, 0, 2), 0, 0));
        buttonPanel.add(deleteButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 2, 0, 2), 0, 0));
        buttonPanel.add(setButton,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 2, 0, 2), 0, 0));

        return buttonPanel;
    }

    public Class getDataType() {
        return getDynamicForm() != null ? getDynamicForm().getDataType() : null;
    }

    /**
     * Get the data associated with this <i>Descriptor</i>.
     *
     * @return a java <i>Object</i> representing the data found in the <i>Descriptor</i>.
     */
    public Object getUpdatedData() {
        // Commits pending form edits first, then returns the same stored object, now updated in
        // place.
        updateStoredData();

        return getStoredData();
    }

    public Object getData() {
        return getStoredData();
    }

    /**
     * Replaces the shown object and pushes it into the form. Null clears the form.
     */
    public void setData(Object dataObject) {
        storedData = dataObject;

        if (getDynamicForm() != null) {
            getDynamicForm().setData(dataObject);
        }
    }

    private Object getStoredData() {
        return storedData;
    }

    /**
     * Creates the dynamic form of the <i>Descriptor</i>.
     *
     * @return a <i>DynamicForm</i>.
     * @throws InstantiationException when instantiating instances leads to an error.
     * @throws IllegalAccessException when access is denied to instances.
     */
    protected abstract DynamicForm createDynamicForm() throws InstantiationException, IllegalAccessException;

    // Create and get the dynamic form that corresponds to this data.
    protected DynamicForm getDynamicForm() {
        // Created once and then reused. A null result, as in EmptyDescriptor, is not cached, so
        // createDynamicForm() runs again on every call.
        if (dynamicForm == null) {
            try {
                dynamicForm = createDynamicForm();

                // Focus listeners are attached only once, when the form is created, so a form's
                // fields never get this listener twice.
                if (dynamicForm != null) {
                    // get the fields for the data
                    DynamicFormFieldStorage formFieldStorage = dynamicForm.getFormFields();
                    // add the focus listener to each of the fields
                    addFieldFocusListener(formFieldStorage);
                }

            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return dynamicForm;
    }

    // add the focus listener to the fields in the form.
    private void addFieldFocusListener(DynamicFormFieldStorage formFieldStorage) {
        // add the focus listener to all the components in the form fields
        List components = new ArrayList();
        // load the components into the list of components
        List fields = formFieldStorage.getFields();
        for (int i = 0; i < fields.size(); i++) {
            DynamicFormField dynamicFormField = (DynamicFormField) fields.get(i);
            Component component = (Component) dynamicFormField.getComponent();
            addComponentsToList(component, components);
        }

        // add the focus listener to each of the components if it is
        // not a panel or a label.
        for (int i = 0; i < components.size(); i++) {
            Component component = (Component) components.get(i);
            // Panels and labels are not edited, so only the other components get the listener.
            // Focus leaving any of them reaches focusLost.
            if (!(component instanceof JPanel) && !(component instanceof JLabel)) {
                component.addFocusListener(this);
            }
        }
    }
}
