package au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

public class AgentGraphCell extends EntityGraphCell {

  /**
   * Wraps an agent as the user object of a diagram cell; everything else comes from
   * EntityGraphCell.
   */
  public AgentGraphCell(Agent userObject) {
    super(userObject);
  }

}
