/*
 * Diagram graph cell built from a Capability, which the constructor passes to EntityGraphCell as
 * the cell's user object.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.capability;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

public class CapabilityGraphCell extends EntityGraphCell {

  public CapabilityGraphCell(Capability userObject) {
    super(userObject);
  }

}
