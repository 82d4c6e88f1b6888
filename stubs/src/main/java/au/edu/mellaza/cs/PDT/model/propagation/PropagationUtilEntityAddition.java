/* Stand-in for the base plug-in's PropagationUtilEntityAddition: tells other bundles of added/removed entities and
 * asks them which diagram types take each entity class, through the OSGi EventAdmin. */
package au.edu.mellaza.cs.PDT.model.propagation;

import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Agent;
import au.edu.mellaza.cs.PDT.model.entity.Capability;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.util.ModelUtil;

import java.util.Hashtable;
import java.util.List;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

public class PropagationUtilEntityAddition {

	/** The EventAdmin used; found through this bundle's context when not set. */
	public static EventAdmin eventAdmin;

	private static PropagationUtilEntityAddition instance;

	/** Entity class to the diagram types that take it, filled by the INIT/CLASS handlers. */
	private final Hashtable<Class, List<Integer>> diagramTypes = new Hashtable<Class, List<Integer>>();

	public static PropagationUtilEntityAddition getInstance() {
		if (instance == null) {
			instance = new PropagationUtilEntityAddition();
			post("INIT/CLASS", instance.diagramTypes);
		}
		return instance;
	}

	/** True when the entity may be shown on a diagram of that type. */
	public boolean isAllowed(Class entityClass, Integer type) {
		List<Integer> l = diagramTypes.get(entityClass);
		return l == null || l.contains(type);
	}

	public void addEntity(Entity e, Entity parent) {
		addOverview(e);
		post("ENTITY/TDF/ADD", e);
	}

	public void addEntity(Entity e, Diagram d) {
		addOverview(e);
		post("ENTITY/TDF/ADD", e);
	}

	public void removeEntity(Entity e) {
		if (e instanceof Agent || e instanceof Capability)
			e.getProject().removeIDObject(ModelUtil.getDiagramForEntity(e.getID(), e.getProject()));
		post("ENTITY/TDF/DEL", e);
	}

	/** An agent or a capability has an overview diagram of its own (91, 92). */
	private void addOverview(Entity e) {
		if (!(e instanceof Agent || e instanceof Capability) || ModelUtil.getDiagramForEntity(e.getID(), e.getProject()) != null)
			return;
		Diagram d = new Diagram();
		d.type = e instanceof Agent ? 91 : 92;
		d.entityID = e.getID();
		e.getProject().addIDObject(d);
	}

	static void post(String topic, Object data) {
		EventAdmin admin = eventAdmin;
		Bundle b = FrameworkUtil.getBundle(PropagationUtilEntityAddition.class);
		BundleContext ctx = b == null ? null : b.getBundleContext();
		ServiceReference<EventAdmin> ref = ctx == null || admin != null ? null : ctx.getServiceReference(EventAdmin.class);
		if (ref != null)
			admin = ctx.getService(ref);
		if (admin == null || data == null)
			return;
		java.util.Map<String, Object> props = new java.util.HashMap<String, Object>();
		props.put("DATA", data);
		admin.postEvent(new Event(topic, props));
	}
}
