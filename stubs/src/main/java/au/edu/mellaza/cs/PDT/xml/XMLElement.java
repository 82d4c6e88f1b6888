/* Stand-in for the base plug-in's XMLElement: base of every object of a project file, with its project and listeners. */
package au.edu.mellaza.cs.PDT.xml;

import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.*;
import au.edu.mellaza.cs.PDT.model.entity.*;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class XMLElement {

	/** The classes a project file may hold, found by their simple names. */
	public static Class[] ELEMENT_CLASS = { Action.class, Agent.class, Actor.class, Beliefset.class,
			Capability.class, Data.class, Message.class, Percept.class, Plan.class, Protocol.class,
			Role.class, Scenario.class, EntityCell.class, Connection.class, Relation.class,
			Diagram.class, Step.class, DataField.class, PostEvent.class, NoteCell.class, Note.class,
			Goal.class, BDIMessage.class, SubGoalSequentialConnection.class };

	private transient Project project;
	private transient PropertyChangeSupport listeners;

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		if (listeners == null)
			listeners = new PropertyChangeSupport(this);
		listeners.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		if (listeners != null)
			listeners.removePropertyChangeListener(l);
	}

	public void firePropertyChange(String name, Object oldValue, Object newValue) {
		if (listeners != null)
			listeners.firePropertyChange(new java.beans.PropertyChangeEvent(this, name, oldValue, newValue));
	}
}
