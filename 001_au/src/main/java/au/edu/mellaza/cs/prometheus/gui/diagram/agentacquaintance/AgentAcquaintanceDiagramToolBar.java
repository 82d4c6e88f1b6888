/*
 * Defines the toolbar for the agent acquaintance diagram. It has three shared ToolBarEntity
 * constants, each with a black and a red icon, and a constructor that fills the inherited help and
 * title texts. It also supplies the list of entries in display order.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.agentacquaintance;

import au.edu.mellaza.cs.prometheus.gui.diagram.icon.ArrowIcon;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.AgentIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.HelpIcon;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class AgentAcquaintanceDiagramToolBar extends DiagramToolBar
{
  /**
   * These are static, so every toolbar instance shares the same entry objects, and a selection can
   * be compared against these constants by identity.
   */
  public static final ToolBarEntity ENTITY_ADD_AGENT= new ToolBarEntity("Agent",
                                                                        new AgentIcon(16,24,Color.black),
                                                                        new AgentIcon(16,24,Color.red));
  public static final ToolBarEntity ENTITY_ADD_EDGE= new ToolBarEntity("Edge",
                                                                        new ArrowIcon(32,8,Color.black),
                                                                        new ArrowIcon(32,8,Color.red));

  public static final ToolBarEntity DISPLAY_HELPTEXT = new ToolBarEntity("Help Text",
                                                                         new HelpIcon(40, 20, Color.black),
                                                                         new HelpIcon(40, 20, Color.red));


  public AgentAcquaintanceDiagramToolBar()
  {
      // helpText and titleText are inherited fields; the help text breaks its lines with explicit
      // newlines.
      helpText = "Effective use of this diagram really requires the ability to explore\n"+
                   "multiple options in parallel. This is not yet supported. It could be\n"+
                   "simulated by having multiple copies of the Project, each working with\n"+
                   "different choices. Details regarding use of Agent Acquaintance\n"+
                   "diagrams are coverd in the book \"Developing Intelligent Agent Systems:\n" +
                   "A Practical Guide\".";
      titleText = "Agent Acquaintance Diagram Help";
  }

  protected String getCaption()
  {
    return "Agent Acquaintance Entities";
  }

  protected List getToolBarEntities()
  {
    // A fresh list is built on each call: the help entry first, then agent, then edge.
    ArrayList entityList = new ArrayList();
    entityList.add(DISPLAY_HELPTEXT);
    entityList.add(ENTITY_ADD_AGENT);
    entityList.add(ENTITY_ADD_EDGE);
    return entityList;
  }
}
