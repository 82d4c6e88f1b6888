/*
 * Shows the overview diagram for one agent and turns clicks into edits. A single left click with
 * toolbar entries selected runs each selected tool. A tool can add notes, remove the clicked cell,
 * or open a creation dialog for an action, capability, message, plan, percept or data item and
 * place the new entity through AgentOverviewDiagramUtil at the click point. A right click opens a
 * notes popup filled from the model's agent overview notes; a later plain left click hides it and
 * saves the text back. Every click ends by clearing toolbar selections and saving icon positions,
 * so a tool acts for one click only.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramMarqueeHandler;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.ActionCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.CapabilityCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.DataCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.MessageCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.PerceptCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.PlanCreationDialog;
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

public class AgentOverviewDiagram extends DiagramPanel
{
  /**
   * The agent whose overview is shown; it is passed to the model and to five of the seven creation
   * dialogs, and it is used in the title.
   */
  private Agent agent;
  private JFrame ownerFrame;

  public AgentOverviewDiagram(Agent agent, JFrame ownerFrame)
  {
    super(new AgentOverviewDiagramModel(agent));
    this.agent = agent;
    this.ownerFrame = ownerFrame;
    // Set only after agent is assigned: any getDiagramTitle call made while the superclass
    // constructor runs still sees agent as null and yields the generic title.
    this.setTitleText(getDiagramTitle());

    /* Build up a popup window which displays miscellaneous notes. */
    if (jw == null) {
       jw = new JWindow (ownerFrame);
       jw.setBackground (Color.LIGHT_GRAY);              
       notes = new JTextArea (6,30);
       notes.setBackground (Color.LIGHT_GRAY);
       notes.setText (notesText);
       notes.setLineWrap (true);
       notes.setWrapStyleWord (true);
       notesTextScrollPane = new JScrollPane (notes);
       jw.getContentPane().add (notesTextScrollPane);
    }
  }

  protected String getDiagramTitle()
  {
    return agent != null ? agent.name + " - Agent Overview Diagram" : "Agent Overview Diagram";
  }

  public Object getDiagramId()
  {
    // Taken from the diagram model built for this agent, not from a class constant.
    return getDiagram().getDiagramModel().getModelId(); 
  }

  public Agent getAgent()
  {
    return agent;
  }

  protected DiagramToolBar createDiagramToolbar()
  {
    return new AgentOverviewDiagramToolBar();
  }

  protected BasicMarqueeHandler getMarqueeHandler(Diagram diagram)
  {
    return new DiagramMarqueeHandler (diagram);
  }

  protected void diagramMouseClicked(MouseEvent event, Point screenCoordinate)
  {
    List  toolBarSelections         =getToolbar().getSelectedToolBarEntities();
    boolean           anyToolbarSelection     =!toolBarSelections.isEmpty();
    boolean           leftMouseButtonClicked  =event.getButton()==MouseEvent.BUTTON1;
    boolean           singleClick             =event.getClickCount()==1;
    // In AWT, isMetaDown is true for a right button press, so this marks a right click.
    boolean           rightMouseButtonClicked =event.isMetaDown();

    if(anyToolbarSelection&&leftMouseButtonClicked&&singleClick)
    {
      // Each selected entry is handled in turn, so several selected tools all act on the same
      // click.
      for(int toolbarItemCounter=0;toolbarItemCounter<toolBarSelections.size();toolbarItemCounter++)
      {
        ToolBarEntity toolbarItem=(ToolBarEntity)toolBarSelections.get(toolbarItemCounter);
        // Tools are matched by identity against the toolbar's shared constants, so only those
        // exact ToolBarEntity objects match.
        if(toolbarItem==AgentOverviewDiagramToolBar.ADD_NOTES)
        {
          NotesCreationDialog notesCreationDialog =
                          new NotesCreationDialog(ownerFrame, null);
          // The dialog is placed at the screen coordinate, adjusted by
          // Util.checkCoordinatesForWindow using the dialog size. The created entity is placed at
          // event.getPoint(), which is in the panel's own coordinates.
          notesCreationDialog.setLocation(Util.checkCoordinatesForWindow(
                                                                        screenCoordinate,
                                                                        notesCreationDialog.getSize()));
          notesCreationDialog.setVisible(true);

          Notes notes =
                          (Notes)
                                                notesCreationDialog.getEntity();

          // A null result means no notes were created, and nothing is added.
          if (notes!=null)
          {
            // Records which diagram the notes belong to before they are added.
            notes.parantDiagramID = (String) getDiagramId();
            AgentOverviewDiagramUtil.addDiagramEntity(getAgent(),notes, event.getPoint(), getDiagram(), true);
          }
        }
        else if(toolbarItem==AgentOverviewDiagramToolBar.ENTITY_REMOVE)
        {
          Point           clickedPoint          =new Point(event.getX(),event.getY());
          // Finds the cell under the click; a click on empty space yields null and removes
          // nothing.
          GraphCell       clickedGraphCell      =getGraphCellAtLocation(clickedPoint);

          if(clickedGraphCell!=null)
            removeEntity(clickedGraphCell);
        }
        else
        {
          if(toolbarItem== AgentOverviewDiagramToolBar.ENTITY_ADD_ACTION)
          {
            // Each entity dialog below follows the same steps: position it, show it, read
            // getEntity, and add only a non-null result to this agent's diagram at the click
            // point.
            ActionCreationDialog actionCreationDialog =
                            new ActionCreationDialog(ownerFrame, getAgent());
            actionCreationDialog.setLocation(Util.checkCoordinatesForWindow(
                                                                          screenCoordinate,
                                                                          actionCreationDialog.getSize()));
            actionCreationDialog.setVisible(true);

            Entity entity =
                            actionCreationDialog.getEntity();

            if (entity!=null)
              AgentOverviewDiagramUtil.addDiagramEntity(getAgent(),entity, event.getPoint(), getDiagram(), true);
          }
          else if(toolbarItem== AgentOverviewDiagramToolBar.ENTITY_ADD_CAPABILITY)
          {
            CapabilityCreationDialog capabilityCreationDialog =
                            new CapabilityCreationDialog(ownerFrame,getAgent());
            capabilityCreationDialog.setLocation(Util.checkCoordinatesForWindow(
                                                                          screenCoordinate,
                                                                          capabilityCreationDialog.getSize()));
            capabilityCreationDialog.setVisible(true);

            Entity entity =
                            capabilityCreationDialog.getEntity();

            if (entity!=null)
              AgentOverviewDiagramUtil.addDiagramEntity(getAgent(),entity, event.getPoint(), getDiagram(), true);
          }
          else if(toolbarItem== AgentOverviewDiagramToolBar.ENTITY_ADD_MESSAGE)
          {
            // Unlike the other entity dialogs, the message dialog is not given the agent.
            MessageCreationDialog messageCreationDialog =
                            new MessageCreationDialog(ownerFrame);
            messageCreationDialog.setLocation(Util.checkCoordinatesForWindow(
                                                                          screenCoordinate,
                                                                          messageCreationDialog.getSize()));
            messageCreationDialog.setVisible(true);

            Entity entity =
                            messageCreationDialog.getEntity();

            if (entity!=null)
              AgentOverviewDiagramUtil.addDiagramEntity(getAgent(),entity, event.getPoint(), getDiagram(), true);
          }
          else if(toolbarItem== AgentOverviewDiagramToolBar.ENTITY_ADD_PLAN)
          {
            PlanCreationDialog planCreationDialog =
                            new PlanCreationDialog(ownerFrame,getAgent());
            planCreationDialog.setLocation(Util.checkCoordinatesForWindow(
                                                                          screenCoordinate,
                                                                          planCreationDialog.getSize()));
            planCreationDialog.setVisible(true);

            Entity                    entity                =
                            planCreationDialog.getEntity();

            if (entity!=null)
              AgentOverviewDiagramUtil.addDiagramEntity(getAgent(),entity, event.getPoint(), getDiagram(), true);
          }
          else if(toolbarItem== AgentOverviewDiagramToolBar.ENTITY_ADD_PERCEPT)
          {
            PerceptCreationDialog perceptCreationDialog =
                            new PerceptCreationDialog(ownerFrame,getAgent());
            perceptCreationDialog.setLocation(Util.checkCoordinatesForWindow(
                                                                          screenCoordinate,
                                                                          perceptCreationDialog.getSize()));
            perceptCreationDialog.setVisible(true);

            Entity                    entity                =
                            perceptCreationDialog.getEntity();

            if (entity!=null)
              AgentOverviewDiagramUtil.addDiagramEntity(getAgent(),entity, event.getPoint(), getDiagram(), true);
          }
          else if(toolbarItem== AgentOverviewDiagramToolBar.ENTITY_ADD_DATA)
          {
            DataCreationDialog dataCreationDialog =
                            new DataCreationDialog(ownerFrame,getAgent());
            dataCreationDialog.setLocation(Util.checkCoordinatesForWindow(
                                                                          screenCoordinate,
                                                                          dataCreationDialog.getSize()));
            dataCreationDialog.setVisible(true);

            Entity                    entity                =
                            dataCreationDialog.getEntity();

            if (entity!=null)
              AgentOverviewDiagramUtil.addDiagramEntity(getAgent(),entity, event.getPoint(), getDiagram(), true);
          }
        }
      }
    }

    // Hiding the popup requires that no tool is selected, so a click that places an entity leaves
    // an open popup showing.
    if(!anyToolbarSelection&&leftMouseButtonClicked&&singleClick&&jw.isVisible())
        {
            jw.setVisible(false);
            notesText = notes.getText();             // Save the edited text.
            // Save the notes in the model.
        PrometheusModel.getModel().getModelData().agentOverviewDiagramNotes = notesText;
        }

        if(rightMouseButtonClicked){
            // Edits in an open popup are saved before the reload, so a second right click keeps
            // them.
            if(jw.isVisible())
                PrometheusModel.getModel().getModelData().agentOverviewDiagramNotes = notes.getText();
            // Restore saved notes.
        notesText =
                 PrometheusModel.getModel().getModelData().agentOverviewDiagramNotes;
        notes.setText(notesText);
        // The caret goes to the end of the restored text, whereas the acquaintance diagram puts it
        // at the start.
        notes.setCaretPosition(notesText.length());
        jw.pack();
        jw.setLocation(screenCoordinate);
        jw.setVisible(true);                                      
    }
            
    // Both closing steps run on every click, including right clicks and clicks that matched no
    // tool.
    getToolbar().clearAllSelections();
    getDiagram().saveIconPositions();
  }
}
