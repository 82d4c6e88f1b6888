package au.edu.mellaza.cs.prometheus.gui.diagram.entity.role;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

/**
 * Passes the role to EntityGraphCell and adds nothing else.
 */
public class RoleGraphCell extends EntityGraphCell{
    public RoleGraphCell(Role role) {
        super(role);
    }
}
