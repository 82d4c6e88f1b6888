/*
 * Builds a vertical, floatable tool palette with one toggle button per entity that the subclass
 * supplies, and on priority diagrams adds three scope buttons. Pressing a toggle button deselects
 * all the others, so they act like radio buttons, and each change is reported to the registered
 * selection listeners. Pressing a scope button highlights that button in red, sets up scoping in
 * the shared model the first time, and then sets the model's scope level. The entity list is read
 * once when the toolbar is built, and the buttons are mapped back to their entities through the
 * lookup table.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.toolbar;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.helpdialog.HelpDialog;
import au.edu.mellaza.cs.prometheus.gui.diagram.icon.ArrowIcon;
import au.edu.mellaza.cs.prometheus.gui.diagram.icon.RemoveIcon;
import au.edu.mellaza.cs.prometheus.gui.diagram.icon.ScopeOneIcon;
import au.edu.mellaza.cs.prometheus.gui.diagram.icon.ScopeThreeIcon;
import au.edu.mellaza.cs.prometheus.gui.diagram.icon.ScopeTwoIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.EventListenerList;

/**
 * This abstract class defines the basic look of a toolbar to be attached to one
 * of the diagram modules of the application.
 */

public abstract class DiagramToolBar extends JToolBar implements ActionListener {
    /**
     * The name "Remove" is matched by text in doPanelLayout to give this entry a longer tooltip.
     * The black icon is the one shown on the button.
     */
    public static final ToolBarEntity ENTITY_REMOVE = new ToolBarEntity(
            "Remove", new RemoveIcon(16, 16, Color.black), new RemoveIcon(16,
                    16, Color.red));

    /**
     * Shared constant, so subclasses that return it in their entity lists can match it by
     * reference in setSelectedToolBarEntity and isToolBarEntitySelected.
     */
    public static final ToolBarEntity ENTITY_ADD_ARROW = new ToolBarEntity(
            "Edge", new ArrowIcon(32, 8, Color.black), new ArrowIcon(32, 8,
                    Color.red));

    // Listener list.
    protected EventListenerList listenerList = new EventListenerList();

    // Store all the buttons corresponding to toolbar entities.
    private List entities = getToolBarEntities();

    /**
     * Buttons in the same order as entities, so getSelectedToolBarEntities returns entities in
     * toolbar order.
     */
    private List toggleButtons = new ArrayList();

    /**
     * Maps each toggle button to its entity, letting event handling and the selection queries turn
     * a button back into the entity that listeners receive.
     */
    private Map entityLookUp = new Hashtable();

    // To decide whether scopes should be visible in the toolbar.
    private boolean isPriorityDiagram = false;

    // Scope buttons.
    private JButton scope1 = new JButton(
            new ScopeOneIcon(20, 20, Color.black));

    private JButton scope2 = new JButton(
            new ScopeTwoIcon(20, 20, Color.black));

    /**
     * Starts red, so before any press the third scope is the one shown as chosen.
     */
    private JButton scope3 = new JButton(new ScopeThreeIcon(20, 20, Color.red));

    // Help text and title supplied by subclasses for the help dialog.
    protected String helpText;

    protected String titleText;

    /**
     * Field initializers, including the call to getToolBarEntities, run after the JToolBar
     * constructor and before doPanelLayout, so the entity list is ready when buttons are built.
     */
    public DiagramToolBar() {
        super(JToolBar.VERTICAL);
        doPanelLayout();
    }

    public DiagramToolBar(boolean isPriorityDiagram) {
        super(JToolBar.VERTICAL);
        // Must be set before doPanelLayout, which reads it to decide whether the scope buttons are
        // added.
        this.isPriorityDiagram = isPriorityDiagram;
        doPanelLayout();
    }

    protected abstract String getCaption();

    protected abstract List getToolBarEntities();

    // Panel layout.
    private void doPanelLayout() {
        this.setFloatable(true);
        this.setRollover(true);

        this.setName(getCaption());

        this.setMinimumSize(new Dimension(40, 32));

        // Each entity gets a 40x32 button, the same size as the toolbar minimum, so a narrow
        // toolbar still shows whole buttons.
        for (int i = 0; i < entities.size(); i++) {
            ToolBarEntity toolBarEntity = (ToolBarEntity) entities.get(i);
            JToggleButton toggleButton = new JToggleButton(toolBarEntity
                    .getIcon());
            entityLookUp.put(toggleButton, toolBarEntity);
            String entityName = toolBarEntity.getName();
            if (entityName.equals("Remove")) {
                toggleButton.setToolTipText("Remove from diagram");
            } else
                toggleButton.setToolTipText(entityName);
            toggleButton.setPreferredSize(new Dimension(40, 32));
            toggleButton.setMinimumSize(new Dimension(40, 32));
            toggleButton.setMaximumSize(new Dimension(40, 32));
            toggleButton.addActionListener(this);

            this.add(toggleButton);
            toggleButtons.add(toggleButton);
        }

        // Scope buttons are plain JButtons, not toggle buttons, so actionPerformed handles them in
        // the scope branches.
        if (isPriorityDiagram) {
            this.add(new JSeparator());
            this.add(scope1);
            scope1.setToolTipText("Essential Scope");
            scope1.addActionListener(this);

            this.add(scope2);
            scope2.setToolTipText("Conditional Scope");
            scope2.addActionListener(this);

            this.add(scope3);
            scope3.setToolTipText("Optional Scope");
            scope3.addActionListener(this);
        }
    }

    // Action Event handler.
    public void actionPerformed(ActionEvent e) {

        // Visits every toggle button. For example, with buttons A, B and C and B pressed,
        // listeners get A deselected, B with its new state, and C deselected. Each unpressed
        // button fires a deselection even if it was already off.
        if (e.getSource() instanceof JToggleButton) {
            JToggleButton pressedButton = (JToggleButton) e.getSource();
            for (int i = 0; i < toggleButtons.size(); i++) {
                JToggleButton testButton = (JToggleButton) toggleButtons.get(i);
                ToolBarEntity entity = (ToolBarEntity) entityLookUp
                        .get(testButton);
                if (testButton.equals(pressedButton))
                {
                    // If the help button is pressed, show the help text.
                    if ("Help Text".equals(entity.getName())) {
                        HelpDialog hd = new HelpDialog(helpText, titleText);
                        hd.setVisible(true);
                        // The help entry is cleared here, before its state is read, so listeners
                        // always see it as deselected.
                        testButton.setSelected(false);
                    }

                    boolean selected = pressedButton.isSelected();
                    fireEntitySelectionChanged(entity, selected);

                    // Setting the state it already has keeps the pressed button as the user left
                    // it, so a second press on the same button turns it off.
                    pressedButton.setSelected(selected);
                } else {
                    fireEntitySelectionChanged(entity, false);
                    testButton.setSelected(false);
                }
            }

        } else if (e.getSource() == scope1)
        {
            // Switch button appearance.
            setScopeButton(1);

            // Partition sizes and scoping are set up only while the model's scope status is false.
            // After the status is set to true, later presses only change the level.
            if (!PrometheusModel.getModel().scopeStatus()) {
                PrometheusModel.getModel().setDefaultPartitionSizes();
                PrometheusModel.getModel().scopeSystem();
                PrometheusModel.getModel().setScopeStatus(true);
            }
            PrometheusModel.getModel().setScopeLevel(1);
        }

        else if (e.getSource() == scope2)
        {
            // Switch button appearance.
            setScopeButton(2);

            if (!PrometheusModel.getModel().scopeStatus()) {
                PrometheusModel.getModel().setDefaultPartitionSizes();
                PrometheusModel.getModel().scopeSystem();
                PrometheusModel.getModel().setScopeStatus(true);
            }
            PrometheusModel.getModel().setScopeLevel(2);
        }

        else if (e.getSource() == scope3)
        {
            // Switch button appearance.
            setScopeButton(3);

            if (!PrometheusModel.getModel().scopeStatus()) {
                PrometheusModel.getModel().setDefaultPartitionSizes();
                PrometheusModel.getModel().scopeSystem();
                PrometheusModel.getModel().setScopeStatus(true);
            }
            PrometheusModel.getModel().setScopeLevel(3);
        }

    }

    // When any scope button is pressed it should function as a
    // radiobutton. So this function sets the icon for each scope button
    // depending on the scope level.
    public void setScopeButton(int scopeLevel) {
        if (scopeLevel == 1) {
            scope1.setIcon(new ScopeOneIcon(20, 20, Color.red));
            scope2.setIcon(new ScopeTwoIcon(20, 20, Color.black));
            scope3.setIcon(new ScopeThreeIcon(20, 20, Color.black));
        } else if (scopeLevel == 2) {
            scope1.setIcon(new ScopeOneIcon(20, 20, Color.black));
            scope2.setIcon(new ScopeTwoIcon(20, 20, Color.red));
            scope3.setIcon(new ScopeThreeIcon(20, 20, Color.black));
        } else if (scopeLevel == 3) {
            scope1.setIcon(new ScopeOneIcon(20, 20, Color.black));
            scope2.setIcon(new ScopeTwoIcon(20, 20, Color.black));
            scope3.setIcon(new ScopeThreeIcon(20, 20, Color.red));
        }
    }

    // Listener methods.
    public void addToolBarEntitySelectionListener(
            ToolBarEntitySelectionListener n) {
        listenerList.add(ToolBarEntitySelectionListener.class, n);
    }

    public void removeToolBarEntitySelectionListener(
            ToolBarEntitySelectionListener n) {
        listenerList.remove(ToolBarEntitySelectionListener.class, n);
    }

    // Fire selection change events.
    protected void fireEntitySelectionChanged(ToolBarEntity toolBarEntity,
            boolean isSelected) {
        // EventListenerList stores pairs of listener class and listener, so the loop steps by two
        // and reads the listener at i + 1.
        Object[] listeners = listenerList.getListenerList();
        ToolBarEntitySelectionEvent e = null;

        // Process the listeners last to first, notifying those that are
        // interested in this event.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ToolBarEntitySelectionListener.class) {
                // One event is built lazily and shared by all listeners, and none is built when no
                // selection listener is registered.
                if (e == null) {
                    e = new ToolBarEntitySelectionEvent(toolBarEntity,
                            isSelected);
                }
                ((ToolBarEntitySelectionListener) listeners[i + 1])
                        .toolBarEntitySelectionChanged(e);
            }
        }
    }

    /**
     * Reads the buttons' current state, so the list reflects both user presses and calls to
     * setSelectedToolBarEntity.
     */
    public List getSelectedToolBarEntities() {
        List selectedEntities = new ArrayList();
        for (int i = 0; i < toggleButtons.size(); i++) {
            JToggleButton button = (JToggleButton) toggleButtons.get(i);
            if (button.isSelected()) {
                selectedEntities.add(entityLookUp.get(button));
            }
        }

        return selectedEntities;
    }

    /**
     * Entities are matched by reference, not equals. An event fires only when the button's state
     * actually changes, and unlike a user press this does not deselect other buttons.
     */
    public void setSelectedToolBarEntity(ToolBarEntity toolBarEntity,
            boolean selected) {
        Set keys = entityLookUp.keySet();
        Iterator keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
            JToggleButton button = (JToggleButton) keyIterator.next();
            ToolBarEntity testToolBarEntity = (ToolBarEntity) entityLookUp
                    .get(button);
            if (testToolBarEntity == toolBarEntity) {
                if (button.isSelected() != selected) {
                    button.setSelected(selected);
                    fireEntitySelectionChanged(toolBarEntity, selected);
                }
            }
        }
    }

    /**
     * Returns the state of the first button found for the entity, or false if the entity has no
     * button on this toolbar.
     */
    public boolean isToolBarEntitySelected(ToolBarEntity toolBarEntity) {
        Set keys = entityLookUp.keySet();
        for (Iterator keyIterator = keys.iterator(); keyIterator.hasNext();) {
            JToggleButton button = (JToggleButton) keyIterator.next();
            ToolBarEntity testToolBarEntity = (ToolBarEntity) entityLookUp
                    .get(button);
            if (testToolBarEntity == toolBarEntity) {
                return button.isSelected();
            }
        }
        return false;
    }

    /**
     * Calls getToolBarEntities again instead of using the stored list. Because matching is by
     * reference, only entities identical to those given at construction are cleared, and a
     * deselection fires only for buttons that were selected.
     */
    public void clearAllSelections() {
        // fires a deselect on all toolbar entity types for this toolbar.
        // sets all selections to false.
        List toolBarEntities = this.getToolBarEntities();
        for (int i = 0; i < toolBarEntities.size(); i++) {
            ToolBarEntity toolBarEntity = (ToolBarEntity) toolBarEntities
                    .get(i);
            setSelectedToolBarEntity(toolBarEntity, false);
        }
    }

    /**
     * Appends to whatever text the subclass has already placed in helpText, so the subclass should
     * set helpText before calling this method.
     */
    protected void addNotesText() {

        helpText += "\n\nNote: Connections(arrows) cannot come into \"Notes\".";

    }
}
