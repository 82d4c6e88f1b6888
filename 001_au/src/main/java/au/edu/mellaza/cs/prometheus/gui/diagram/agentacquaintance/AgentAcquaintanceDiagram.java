/*
 * Shows the agent acquaintance diagram, whose graph comes from an AgentAcquaintanceDiagramModel,
 * and manages a popup window for free-form notes. A right click fills the popup from the model
 * data's agent acquaintance notes and shows it at the click point. A later single left click hides
 * it and writes the edited text back to that model field. Every click ends by asking the diagram
 * to save its icon positions.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.agentacquaintance;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;

import org.jgraph.graph.BasicMarqueeHandler;

public class AgentAcquaintanceDiagram extends DiagramPanel
{
  /**
   * Reuses the model's identifier object, so the panel and its model report the same id.
   */
  public static final Object DIAGRAM_ID = AgentAcquaintanceDiagramModel.DIAGRAM_ID;
  private Frame            ownerFrame;

  public AgentAcquaintanceDiagram(JFrame ownerFrame)
  {
    super(new AgentAcquaintanceDiagramModel());
    this.ownerFrame = ownerFrame;
    
    /* Build up a popup window which displays miscellaneous notes. */
    if (jw == null) {
       notes = new JTextArea (6,30);
       notes.setBackground (Color.LIGHT_GRAY);
       notes.setText (notesText);
       notes.setLineWrap (true);
       notes.setWrapStyleWord (true);
       jw = new JWindow (ownerFrame);
       jw.setBackground (Color.LIGHT_GRAY);
       notesTextScrollPane = new JScrollPane (notes);
       jw.getContentPane().add (notesTextScrollPane);
    }
  }

  protected String getDiagramTitle()
  {
    return "Agent Acquaintance Diagram";
  }

  public Object getDiagramId()
  {
    return DIAGRAM_ID;
  }

  protected DiagramToolBar createDiagramToolbar()
  {
    return null;
  }

  protected BasicMarqueeHandler getMarqueeHandler(Diagram diagram)
  {
    return new BasicMarqueeHandler();
  }

  protected void diagramMouseClicked(MouseEvent event, Point screenCoordinate)
  {
    boolean           leftMouseButtonClicked  =event.getButton()==MouseEvent.BUTTON1;
    boolean           singleClick             =event.getClickCount()==1;
    // In AWT, isMetaDown is true for a right button press, so this flag marks a right click.
    boolean           rightMouseButtonClicked =event.isMetaDown();

        if(leftMouseButtonClicked&&singleClick&&jw.isVisible())
        {
            jw.setVisible(false);
            notesText = notes.getText();                    // Save the edited text.
            PrometheusModel.getModel().getModelData().agentAquaintanceDiagramNotes = notesText;
        }

        if(rightMouseButtonClicked){
            // If the popup is already open, its current text is stored first, so the reload below
            // does not throw away unsaved edits.
            if(jw.isVisible())
                PrometheusModel.getModel().getModelData().agentAquaintanceDiagramNotes = notes.getText();
            notesText =
                    PrometheusModel.getModel().getModelData().agentAquaintanceDiagramNotes;
            notes.setText(notesText);
            // Unlike the agent overview diagram, the caret goes to the start of the restored text.
            notes.setCaretPosition(0);
            jw.pack();
            jw.setLocation(screenCoordinate);
            jw.setVisible(true);
        }

    // Runs after every click, whether or not the popup changed.
    getDiagram().saveIconPositions();
  }
}
