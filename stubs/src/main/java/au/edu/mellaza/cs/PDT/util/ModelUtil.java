/* Stand-in for the base plug-in's ModelUtil: look-ups in a project. */
package au.edu.mellaza.cs.PDT.util;

import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.model.entity.Relation;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.gef.commands.CommandStack;

public class ModelUtil {

	private static final String[] NAMES = { "Data Coupling Overview", "Agent Role Grouping Overview",
			"Scenario Overview", "System Roles Overview", "Analysis Overview", "Goal Overview",
			"System Overview", "Agent Overview", "Capability Overview", "", "", "", "",
			"Tactics Overview", "Mission Overview", "Plan Diagram" };

	private static CommandStack commandStack = new CommandStack();

	public static Diagram getDiagramByType(Integer type, Project p) {
		for (Diagram d : p.getChildren())
			if (d.type.equals(type))
				return d;
		return null;
	}

	public static Diagram getDiagramForEntity(BigInteger id, Project p) {
		for (Diagram d : p.getChildren())
			if (id != null && id.equals(d.entityID))
				return d;
		return null;
	}

	public static List<Diagram> getAgentsOfProject(Project p) {
		List<Diagram> l = new ArrayList<Diagram>();
		for (Diagram d : p.getChildren())
			if (d.type == 91)
				l.add(d);
		return l;
	}

	public static List<Integer> arrayToList(Integer[] a) {
		return new ArrayList<Integer>(Arrays.asList(a));
	}

	public static IdentifiedObject getIDObject(BigInteger id, Project p) {
		return p.getIDObject(id);
	}

	public static String getDiagramName(Integer type) {
		return NAMES[type - 84];
	}

	public static Relation getRelationForConnection(Connection c) {
		return (Relation) c.getProject().getIDObject(c.relation);
	}

	public static boolean isMeaningful(BigInteger id) {
		return id != null && id.signum() > 0;
	}

	public static Entity getEntityByName(String name, Project p) {
		for (IdentifiedObject o : p.getIDObjects())
			if (o instanceof Entity && name.equals(((Entity) o).getName()))
				return (Entity) o;
		return null;
	}

	public static CommandStack getCommandStack() {
		return commandStack;
	}
}
