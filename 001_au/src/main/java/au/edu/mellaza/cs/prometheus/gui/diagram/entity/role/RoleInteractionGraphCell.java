package au.edu.mellaza.cs.prometheus.gui.diagram.entity.role;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityInteractionGraphCell;

/**
 * A role taking part in the interactions of a scenario interaction diagram. Its ports are added
 * by the diagram model.
 */
public class RoleInteractionGraphCell extends EntityInteractionGraphCell {
    public RoleInteractionGraphCell(Role role) {
        super(role);
    }
}
