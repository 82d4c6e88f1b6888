/*
 * Handles clicks on the system overview diagram. With a toolbar entry selected, a single left
 * click either opens the matching creation dialog and places the returned entity at the click
 * point, or removes the cell under the pointer. A right click opens a small floating notes window
 * filled from the model's systemOverviewDiagramNotes. A later plain left click on the diagram
 * hides that window and writes the edited text back to the model. The window, its text area and
 * notesText are inherited fields, and the public constructor builds the window only when jw is
 * still null. Each click ends by clearing the toolbar selection and calling saveIconPositions.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramMarqueeHandler;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.ActionCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.AgentCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.DataCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.MessageCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.PerceptCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.ProtocolCreationDialog;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;

import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.GraphCell;

public class SystemOverviewDiagram
    extends DiagramPanel
{
    /**
     * Reuses the model's identifier, so the panel and its model report the same object from
     * getDiagramId.
     */
    public static final Object DIAGRAM_ID = SystemOverviewDiagramModel.DIAGRAM_ID;
    /**
     * Parent frame for every creation dialog opened from a click.
     */
    private JFrame ownerFrame;

    public SystemOverviewDiagram(JFrame ownerFrame)
    {
        // Delegates to the protected constructor first, so super(model) has run before the notes
        // window is built.
        this(ownerFrame, new SystemOverviewDiagramModel());

        // The window is created only once; if jw is already set, the existing window and its text
        // area are kept as they are.
        if (jw == null)
        {
            jw = new JWindow(ownerFrame);
            jw.setBackground(Color.LIGHT_GRAY);

            // Six rows by thirty columns, with word wrapping so long notes stay inside that width
            // instead of scrolling sideways.
            notes = new JTextArea(6, 30);
            notes.setBackground(Color.LIGHT_GRAY);
            notes.setText(notesText);
            notes.setLineWrap(true);
            notes.setWrapStyleWord(true);

            notesTextScrollPane = new JScrollPane(notes);
            jw.getContentPane().add(notesTextScrollPane);
        }
    }

    /**
     * Lets subclasses supply their own DiagramModel; this path does not build the notes window.
     */
    protected SystemOverviewDiagram(JFrame ownerFrame, DiagramModel model)
    {
        super(model);
        this.ownerFrame = ownerFrame;
    }


    @Override
    protected String getDiagramTitle()
    {
        return "System Overview Diagram";
    }

    @Override
    public Object getDiagramId()
    {
        return DIAGRAM_ID;
    }

    @Override
    protected DiagramToolBar createDiagramToolbar()
    {
        return new SystemOverviewDiagramToolBar();
    }

    @Override
    protected BasicMarqueeHandler getMarqueeHandler(Diagram diagram)
    {
        // A new handler bound to the given diagram is returned on each call.
        return new DiagramMarqueeHandler(diagram);
    }

    @Override
    protected void diagramMouseClicked(MouseEvent event, Point screenCoordinate)
    {
        // Entries currently toggled on the toolbar; an empty list routes a left click to the
        // notes-window branch below instead.
        List toolBarSelections = getToolbar().getSelectedToolBarEntities();
        boolean anyToolbarSelection =
            !toolBarSelections.isEmpty();
        boolean leftMouseButtonClicked = event.getButton() == MouseEvent.BUTTON1;
        boolean singleClick = event.getClickCount() == 1;
        // In AWT, isMetaDown is true for right-button mouse events, so this flags a right click
        // separately from the getButton check.
        boolean rightMouseButtonClicked = event.isMetaDown();

        // Several selected entries are handled in list order, each acting on the same click point.
        // Entries matched by no branch, such as the help or arrow entries, do nothing here.
        if (anyToolbarSelection
            && leftMouseButtonClicked
            && singleClick)
        {
            for (int i = 0; i < toolBarSelections.size(); i++)
            {
                ToolBarEntity toolBarSelection =
                    (ToolBarEntity) toolBarSelections.get(i);
                if (toolBarSelection == SystemOverviewDiagramToolBar.ADD_NOTES)
                {

                    // The dialog is positioned from the screen coordinate, adjusted by
                    // Util.checkCoordinatesForWindow with the dialog size. The new entity is
                    // placed at event.getPoint(), the click in diagram coordinates.
                    NotesCreationDialog notesCreationDialog = new NotesCreationDialog(
                        ownerFrame, null);
                    notesCreationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate,
                        notesCreationDialog.getSize()));
                    notesCreationDialog.setVisible(true);
                    // getEntity is read once setVisible returns; a null result adds nothing, so
                    // closing the dialog without an entity leaves the diagram unchanged.
                    Entity entity = notesCreationDialog.getEntity();

                    if (entity != null)
                    {
                        SystemOverviewDiagramUtil.addDiagramEntity(
                            entity, event.getPoint(), getDiagram(), true);
                    }
                }
                else
                if (toolBarSelection  == SystemOverviewDiagramToolBar.ENTITY_REMOVE)
                {
                    // Only the cell under the pointer is removed; a click on empty space gives
                    // null and does nothing.
                    GraphCell clickedGraphCell = getGraphCellAtLocation(event.getPoint());

                    if (clickedGraphCell != null)
                    {
                        removeEntity(clickedGraphCell);
                    }
                }
                else
                if (toolBarSelection
                    == SystemOverviewDiagramToolBar.ENTITY_ADD_ACTION)
                {
                    ActionCreationDialog actionCreationDialog = new ActionCreationDialog(
                        ownerFrame, null);
                    actionCreationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate,
                        actionCreationDialog.getSize()));
                    actionCreationDialog.setVisible(true);
                    Entity entity = actionCreationDialog.getEntity();

                    if (entity != null)
                    {
                        SystemOverviewDiagramUtil.addDiagramEntity(
                            entity, event.getPoint(), getDiagram(), true);
                    }
                }
                else
                if (toolBarSelection
                    == SystemOverviewDiagramToolBar.ENTITY_ADD_AGENT)
                {
                    // The agent and message dialogs take only the owner frame, while the other
                    // creation dialogs also receive null as a second argument.
                    AgentCreationDialog agentCreationDialog = new AgentCreationDialog(
                        ownerFrame);
                    agentCreationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate,
                        agentCreationDialog.getSize()));
                    agentCreationDialog.setVisible(true);
                    Entity entity = agentCreationDialog.getEntity();

                    if (entity != null)
                    {
                        SystemOverviewDiagramUtil.addDiagramEntity(
                            entity, event.getPoint(), getDiagram(), true);
                    }
                }
                else
                if (toolBarSelection
                    == SystemOverviewDiagramToolBar.ENTITY_ADD_MESSAGE)
                {
                    MessageCreationDialog messageCreationDialog = new MessageCreationDialog(
                        ownerFrame);
                    messageCreationDialog.setLocation(Util.
                        checkCoordinatesForWindow(screenCoordinate,
                            messageCreationDialog.getSize()));
                    messageCreationDialog.setVisible(true);
                    Entity entity = messageCreationDialog.getEntity();

                    if (entity != null)
                    {
                        SystemOverviewDiagramUtil.addDiagramEntity(
                            entity, event.getPoint(), getDiagram(), true);
                    }
                }
                else
                if (toolBarSelection
                    == SystemOverviewDiagramToolBar.ENTITY_ADD_PROTOCOL)
                {
                    ProtocolCreationDialog protocolCreationDialog =
                        new ProtocolCreationDialog(ownerFrame);
                    protocolCreationDialog.setLocation(Util.
                        checkCoordinatesForWindow(screenCoordinate,
                        protocolCreationDialog.getSize()));
                    protocolCreationDialog.setVisible(true);
                    Entity entity = protocolCreationDialog.getEntity();

                    if (entity != null)
                    {
                        SystemOverviewDiagramUtil.addDiagramEntity(
                            entity, event.getPoint(), getDiagram(), true);
                    }
                }
                else
                if (toolBarSelection
                    == SystemOverviewDiagramToolBar.ENTITY_ADD_PERCEPT)
                {
                    PerceptCreationDialog perceptCreationDialog =
                        new PerceptCreationDialog(ownerFrame, null);
                    perceptCreationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate,
                        perceptCreationDialog.getSize()));
                    perceptCreationDialog.setVisible(true);
                    Entity entity = perceptCreationDialog.getEntity();

                    if (entity != null)
                    {
                        SystemOverviewDiagramUtil.addDiagramEntity(
                            entity, event.getPoint(), getDiagram(), true);
                    }
                }
                else
                if (toolBarSelection
                    == SystemOverviewDiagramToolBar.ENTITY_ADD_DATA)
                {
                    DataCreationDialog dataCreationDialog = new DataCreationDialog(
                        ownerFrame, null);
                    dataCreationDialog.setLocation(Util.checkCoordinatesForWindow(screenCoordinate,
                        dataCreationDialog.getSize()));
                    dataCreationDialog.setVisible(true);
                    Entity entity = dataCreationDialog.getEntity();

                    if (entity != null)
                    {
                        SystemOverviewDiagramUtil.addDiagramEntity(
                            entity, event.getPoint(), getDiagram(), true);
                    }
                }
            }
        }
        // no toolbar selection, single left click on the diagram while the notes window is showing
        else
        if (!anyToolbarSelection
            && leftMouseButtonClicked
            && singleClick
            && jw.isVisible())
        {
            // hide the "notes" textArea window
            jw.setVisible(false);
            // capture the revised "notes" String
            notesText = notes.getText();
            // The text is stored in the model, so the next right click reloads it from there
            // rather than from the text area.
            PrometheusModel.getModel().getModelData().systemOverviewDiagramNotes =
                notesText;
        }

        // Checked separately from the left-click branches above; a right click has getButton other
        // than BUTTON1, so those branches are skipped.
        if (rightMouseButtonClicked)
        {
            if (jw.isVisible())
            {
                // If the window is already open, its current text is saved first, so a second
                // right click moves the window without discarding edits.
                PrometheusModel.getModel().getModelData().systemOverviewDiagramNotes = notes.getText();
            }
            // load the "notes" String from the model
            notesText = PrometheusModel.getModel().getModelData().
                systemOverviewDiagramNotes;
            // show it in the "notes" textArea
            notes.setText(notesText);
            // Putting the caret at the end, for example at position 42 for a 42-character note,
            // lets typing continue after the existing text.
            notes.setCaretPosition(notesText.length());
            // pack and show the "notes" textArea window
            jw.pack();
            // Uses the screen coordinate because a JWindow is placed on the screen, not inside the
            // diagram.
            jw.setLocation(screenCoordinate);
            jw.setVisible(true);
        }
        // clear the toolbar selections after every click on the diagram
        getToolbar().clearAllSelections();
        // Called after every click, including clicks that changed nothing on the diagram.
        getDiagram().saveIconPositions();
    }
}
