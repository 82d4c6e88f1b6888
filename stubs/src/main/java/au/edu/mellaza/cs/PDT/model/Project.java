/* Stand-in for the base plug-in's Project: holds the identified objects (entities, diagrams, cells, connections, relations). */
package au.edu.mellaza.cs.PDT.model;

import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Relation;
import au.edu.mellaza.cs.PDT.xml.XMLElement;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Project extends XMLElement {

	@XMLOutput(fieldName = "ProjectTitle")
	public String title = "";

	@XMLOutput(fieldName = "ProjectType")
	public String projectType;

	private transient String name;
	private transient Map<BigInteger, IdentifiedObject> objects = new LinkedHashMap<BigInteger, IdentifiedObject>();
	private transient List<Diagram> children = new ArrayList<Diagram>();
	private transient BigInteger lastID = BigInteger.ZERO;

	public String getProjectTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Diagram> getChildren() {
		return children;
	}

	public Collection<IdentifiedObject> getIDObjects() {
		return new ArrayList<IdentifiedObject>(objects.values());
	}

	public IdentifiedObject getIDObject(BigInteger id) {
		return id == null ? null : objects.get(id);
	}

	/** Stores the object, giving it a new ID unless it has one, and tells the views. */
	public void addIDObject(IdentifiedObject o) {
		if (o == null)
			return;
		if (o.ID == null)
			o.ID = lastID.add(BigInteger.ONE);
		if (o.ID.compareTo(lastID) > 0)
			lastID = o.ID;
		o.setProject(this);
		objects.put(o.ID, o);
		changed(o);
	}

	public void removeIDObject(IdentifiedObject o) {
		if (o == null || objects.remove(o.ID) == null)
			return;
		changed(o);
	}

	private void changed(IdentifiedObject o) {
		if (o instanceof Diagram) {
			children.remove(o);
			if (objects.containsKey(o.ID))
				children.add((Diagram) o);
			firePropertyChange("7", null, o);
		} else if (o instanceof EntityCell)
			((EntityCell) o).diagramChanged();
		else if (o instanceof au.edu.mellaza.cs.PDT.model.diagram.Connection)
			((au.edu.mellaza.cs.PDT.model.diagram.Connection) o).diagramChanged();
		else if (o instanceof au.edu.mellaza.cs.PDT.model.entity.Entity)
			firePropertyChange("5", null, o);
	}

	/** kind 6: relations from the entity args[0]; kind 7: relations involving it. */
	public HashSet search(int kind, Object[] args) {
		HashSet<Relation> found = new HashSet<Relation>();
		for (IdentifiedObject o : objects.values())
			if (o instanceof Relation) {
				Relation r = (Relation) o;
				if (args[0].equals(r.from) || (kind == 7 && args[0].equals(r.to)))
					found.add(r);
			}
		return found;
	}
}
