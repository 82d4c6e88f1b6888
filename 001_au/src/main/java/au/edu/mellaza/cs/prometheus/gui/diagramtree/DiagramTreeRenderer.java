package au.edu.mellaza.cs.prometheus.gui.diagramtree;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProjectData;
import au.edu.mellaza.cs.prometheus.gui.entity.AgentIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.CapabilityIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the nodes of the diagram tree with a font, icon and name that
 * depend on the kind of node.
 */
public class DiagramTreeRenderer extends DefaultTreeCellRenderer
{

    /**
     * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
     */
    public Component getTreeCellRendererComponent(
        JTree tree,
        Object value,
        boolean sel,
        boolean expanded,
        boolean leaf,
        int row,
        boolean hasFocus
    )
    {
        // Invoke the super method
        super.getTreeCellRendererComponent(
            tree,
            value,
            sel,
            expanded,
            leaf,
            row,
            hasFocus
        );

        // The default icon is null
        Icon icon = null;
        // The default name is that of the model
        String name = "Prometheus Project";
        // The default tooltip text is none
        String tooltipText = null;


        // The default font is plain
        setFont(getFont().deriveFont(Font.PLAIN));

        // Decide the display details of the treenode object
        if(value instanceof DetailedDesignTreeNode)
        {
            // A value that matches none of these branches, including a StaticTreeNode of an
            // unlisted type, is shown as "Prometheus Project" in a plain font with no icon.
            DetailedDesignTreeNode node =
                (DetailedDesignTreeNode)value;
			// Create a font for phase node
            setFont(getFont().deriveFont(Font.BOLD));
            // No icon
            icon = null;
            // The node name
            name = node.getName();
        }
        else if (value instanceof EntityTreeNode)
        {
            EntityTreeNode entityTreeNode =
                (EntityTreeNode)value;

            // Entity kinds other than Agent and Capability keep the text the superclass call set,
            // which comes from the node's toString.
            if(entityTreeNode.getEntity() instanceof Agent)
            {
                Agent agent =
                    (Agent)entityTreeNode.getEntity();
                // Create the icon
                icon = new AgentIcon(12, 16, Color.black);
                // The entity name
                name = agent.name;
            }
            else if(entityTreeNode.getEntity() instanceof Capability)
            {
                Capability capability =
                    (Capability)entityTreeNode.getEntity();
                // Create the icon
                icon = new CapabilityIcon(20, 12, Color.black);
                // The entity name
                name = capability.name;
            }
            else
            {
                // No icon
                icon = null;
                // The entity name
                name = getText();
            }
        }
        else if (value instanceof StaticTreeNode)
        {
            // Type 0 is the project node, 1 a phase and 2 a diagram, matching the types given in
            // DiagramTreeModel.
            StaticTreeNode staticTreeNode =
                (StaticTreeNode)value;

            // Project node
            if(staticTreeNode.getType() == StaticTreeNode.NODE_TYPE_PROJECT_NODE)
            {
                setFont(getFont().deriveFont(Font.BOLD));
                // No icon
                icon = null;
                // The node name
                name = staticTreeNode.getName();

                // Get the project name
                if(
                    staticTreeNode.getUserObject() != null &&
                    staticTreeNode.getUserObject() instanceof ProjectData
                )
                {
                    ProjectData projectData =
                        (ProjectData)staticTreeNode.getUserObject();

                    // A name that is null, empty or only whitespace falls back to the node's own
                    // name. For example, "   " shows "Project Name".
                    name =  projectData.name != null &&
                            !projectData.name.trim().equals("")
                                ? projectData.name
                                : name;
                }

            }
            // Phase node
            else if(staticTreeNode.getType() == StaticTreeNode.NODE_TYPE_PHASE_NODE)
            {
                // Create a font for phase node
                setFont(getFont().deriveFont(Font.BOLD));
                // No icon
                icon = null;
                // The phase name
                name = staticTreeNode.getName();
            }
            // Diagram node, or the Scenarios group node, itself a diagram
            else if(staticTreeNode.getType() == StaticTreeNode.NODE_TYPE_DIAGRAM_NODE || staticTreeNode.getType() == StaticTreeNode.NODE_TYPE_GROUP_NODE)
            {
                // No icon
                icon = null;
                // The diagram name
                name = staticTreeNode.getName();
            }
        }

        // Set the icon
        setIcon(icon);
        // DefaultTreeCellRenderer reuses this one component for every row. Font, icon, text and
        // tooltip are therefore set on every call, or values from the previous row would carry
        // over.
        setText(name);
        setToolTipText(tooltipText);

        return this;
    }

}
