package au.edu.mellaza.cs.prometheus.datamodel;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;

import java.util.EventObject;
import java.util.List;

/**
 * This class represents an event in the PrometheusModel instance.
 */
public class PrometheusModelEvent extends EventObject{

	//===========================================  Fields  ===========================================

	/** used as the source when no specific entity is associated with the event */
	public static final Entity UNKNOWN_ENTITY = new Entity();

	/** used to represent that the event type is an update to the model */
	public final static int TYPE_UPDATED = 0;

	/** used to represent that the event type is an addition to the model */
	public final static int TYPE_ADDED = 1;

	/** used to represent that the event type is a before-deleting event on the model */
	public final static int TYPE_BEFORE_DELETE = 2;

	/** used to represent that the event type is a deleting event on the model */
	public final static int TYPE_DELETED = 3;

	/** used to represent that the event type is a clearing event on the model */
	public final static int TYPE_CLEARED = 4;

	/** used to represent that the event type is a setting event on the model */
	public final static int TYPE_SET = 5;

	/** holds type description of the PrometheusModelEvent that has occurred **/
	private int type;

	/** holds the nested option events (especially for aggregate type of events) **/
	private List events;

	//======================================================================================================
	//=========================================== Public Methods ===========================================
	//======================================================================================================

	/**
	 * Creates an event associated with the PrometheusModel of type type.
	 *  
	 * @param type the type description of the event
	 */
	public PrometheusModelEvent(int type) {
		// EventObject rejects a null source with IllegalArgumentException, so a fixed placeholder
		// entity stands in when no entity is given.
		super(UNKNOWN_ENTITY);
		// store the specified type
		this.type = type;
	}

	/**
	 * Creates an event associated with the PrometheusModel with the entity associated with it.
	 *  
	 * @param type the type description of the event
	 */
	public PrometheusModelEvent(int type, Entity entity) {
		// A null entity makes EventObject throw IllegalArgumentException; pass UNKNOWN_ENTITY
		// instead.
		super(entity);
		// store the specified type
		this.type = type;
	}

	/**
	 * Builds an aggregate event. The list is stored as given and must hold only
	 * PrometheusModelEvent objects, because toString casts each element.
	 */
	public PrometheusModelEvent(int type, Entity entity, List events) {
		super(entity);
		// store the specified type
		this.type = type;
		// store the consecutive events
		this.events = events;
	}

	public int getType() {

		return type;
	}

	public List getEvents() {

		return events;
	}

	public Object getSource() {

		return super.getSource();
	}

	/**
	 * The cast cannot fail, since every constructor takes an Entity as the source.
	 */
	public Entity getEntity() {

		return (Entity) super.getSource();
	}

	private String getTypeName() {

		return getTypeName(getType());
	}

	private static String getTypeName(int type) {

		String typeName;
		typeName = switch (type) {
		case TYPE_UPDATED:
			yield "UPDATE";
		case TYPE_ADDED:
			yield "ADD";
		case TYPE_BEFORE_DELETE:
			yield "BEFORE_DELETE";
		case TYPE_DELETED:
			yield "DELETE";
		case TYPE_CLEARED:
			yield "CLEAR";
		case TYPE_SET:
			yield "SET";
		default:
			yield "<unknown>";
		};
		return typeName;
	}

	/**
	 * Nested events are rendered recursively and comma-separated, for example "[A, B]". The nested
	 * part is left out when events is null, while an empty list gives "consecutive events=[]".
	 */
	public String toString() {

		String consecutiveEventsString = null;
		if (getEvents() != null) {
			consecutiveEventsString = "";
			for (int i = 0; i < getEvents().size(); i++) {
				PrometheusModelEvent event = (PrometheusModelEvent) getEvents().get(i);
				consecutiveEventsString += (i != 0 ? ", " : "") + event.toString();
			}
		}

		return this.getClass().getName() + ": [" + "type=\"" + getTypeName() + "\"" + ", " + "entity=\"" + getEntity() + "\""
				+ (getEntity() != null ? " (" + getEntity().getClass().getName() + ")" : "") + (getEvents() != null ? ", consecutive events=[" + consecutiveEventsString + "]" : "") + "]";
	}
}
