/*
 * MessageDistributionPair links a Message type to the entities it goes to and from, keeps parent
 * and child links to other pairs, and holds an owner entity, all described to the aos.apib
 * streaming layer by the nested __SS streamer. The single static streamer is built when the class
 * loads and passes itself to register under the type name "MessageDistributionPair". Its setup
 * runs once, guarded by setup_done, and builds the default instance def. The read and write paths
 * walk field numbers 0 to 5 in the order of the metadata arrays, and number 6 hands off to the
 * base classes. The constructor runs setup before allocating the four lists, and leaves them null
 * while StreamerSupport.initialized is false.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.Base;
import aos.apib.BaseList;
import aos.apib.EnumInfo;
import aos.apib.InStream;
import aos.apib.OutStream;
import aos.apib.StreamerSupport;
import aos.apib.Util;

import java.io.Serializable;

public class MessageDistributionPair extends Entity implements Base, Serializable {
	// Class streamer support
	public static final __SS streamer = new __SS();

	public StreamerSupport getStreamer() {
		return streamer;
	}

	// This method supports the APIB HashCode
	public int hashCode() {
		// setup returns at once after its first run, so this only ensures the streamer metadata
		// and def exist before Util.hashCode is used.
		streamer.setup();
		return Util.hashCode(this);
	}

	// This method supports the APIB Equals
	public boolean equals(Object obj) {
		// Anything that does not implement Base is never equal; Base objects are compared field by
		// field through Util.equals.
		if (!(obj instanceof Base)) return false;
		return Util.equals(this, (Base) obj);
	}

	// Class fields
	/**
	 * The type of the message.
	 */
	public Message type;
	/**
	 * The agents, capabilities or plans the message or protocol is going to.
	 */
	public BaseList toEntities;
	/**
	 * The agents, capabilities or plans the message or protocol is going from.
	 */
	public BaseList fromEntities;
	/**
	 * Higher level message distribution pairs in the hierarchy of message distributionPairs.
	 */
	public BaseList parentDistributionPairs;
	/**
	 * The streamer's comment table describes this list as the lower-level pairs, the counterpart
	 * of parentDistributionPairs; only MessageDistributionPair entries are allowed.
	 */
	public BaseList childDistributionPairs;
	/**
	 * The entity using this message distribution pair.
	 */
	public Entity owner;

	// User toString
	public String toString() {
		String res = "";
		// Streamer toString
		res = res + streamer.stringify_value(type, this, ":type");
		return res;
	}

	// Class Constructor
	public MessageDistributionPair() {
		// Ensure the streamers are set up
		streamer.setup();
		getStreamer();
		// While streaming is not yet initialized the lists stay null; init() later fills them in
		// on the default instance.
		if (!StreamerSupport.initialized) return;
		__init__MessageDistributionPair();
	}

	/**
	 * Allocates four empty lists through the streamer; type and owner are left null, so these are
	 * the default values that write and isDefault compare against.
	 */
	void __init__MessageDistributionPair() {
		toEntities = (BaseList)streamer.newAggregate();
		fromEntities = (BaseList)streamer.newAggregate();
		parentDistributionPairs = (BaseList)streamer.newAggregate();
		childDistributionPairs = (BaseList)streamer.newAggregate();
	}

	static class __SS extends StreamerSupport {
		/**
		 * Built once in setup and used as the source of default field values by write and
		 * isDefault.
		 */
		MessageDistributionPair def = null; // default instance

		public Base getDefaultInstance() {
			return def;
		}

		// Set up field names etc.

		private String fieldNames[] = {
				":type",
				":toEntities",
				":fromEntities",
				":parentDistributionPairs",
				":childDistributionPairs",
				":owner"
		};
		private String displayNames[] = {
				":type",
				":toEntities",
				":fromEntities",
				":parentDistributionPairs",
				":childDistributionPairs",
				":owner"
		};
		/**
		 * All false: no field is transient, static or hidden.
		 */
		private boolean fieldTransient[] = new boolean[6];
		private boolean fieldStatic[] = new boolean[6];
		private boolean fieldHidden[] = new boolean[6];
		// 9 = object field, 10 = aggregate field
		private int fieldTypes[] = {
				9,
				10,
				10,
				10,
				10,
				9
		};

		/**
		 * No field is an enum, so every entry stays null.
		 */
		private EnumInfo enumInfos[] = new EnumInfo[6];

		private String comments[] = {
				"The type of the message.",
				"The agents, capabilities or plans the message or protocol is going to.",
				"The agents, capabilities or plans the message or protocol is going from.",
				"Higher level message distribution pairs in the hierarchy of message distributionPairs.",
				"Lower level message distribution pairs in the hierarchy of message distributionPairs.",
				"The entity using this message distribution pair."};
		private static StreamerSupport allowedToEntities[] = {
				Entity.streamer
		};
		private static StreamerSupport allowedFromEntities[] = {
				Entity.streamer
		};
		private static StreamerSupport allowedParentDistributionPairs[] = {
				MessageDistributionPair.streamer
		};
		private static StreamerSupport allowedChildDistributionPairs[] = {
				MessageDistributionPair.streamer
		};

		/**
		 * Indexed by field number; the object fields 0 and 5 have no allowed list and pass null to
		 * getObject.
		 */
		private StreamerSupport allowed[][] = new StreamerSupport[][]{
				null,
				allowedToEntities,
				allowedFromEntities,
				allowedParentDistributionPairs,
				allowedChildDistributionPairs,
				null,
		};
		/**
		 * Only the object fields name a subtype; the aggregate fields use their allowed streamers
		 * instead.
		 */
		private String fieldSubtypes[] = new String[]{
				"Message",
				null,
				null,
				null,
				null,
				"Entity",
		};

		private boolean setup_done = false;

		protected void setup() {
			if (setup_done) return; // In case of recursive type definitions..
			setup_done = true;
			// These static arrays are first filled while MessageDistributionPair.streamer is still
			// being assigned, so the self-referencing entries start out null; reassigning here
			// gives them the real streamers.
			allowedToEntities[0] = Entity.streamer;
			allowedFromEntities[0] = Entity.streamer;
			allowedParentDistributionPairs[0] = MessageDistributionPair.streamer;
			allowedChildDistributionPairs[0] = MessageDistributionPair.streamer;
			// setup_done is already true, so a constructor reached from here that calls setup
			// again returns at the flag instead of recursing.
			def = (MessageDistributionPair) newInstance();
			setStreamedType(def.getClass());
			baseclasses = findBaseStreamer(def.getClass());
		}

		protected void init() {
			setup();
			// Re-runs list allocation on def, which may have been built while
			// StreamerSupport.initialized was false.
			def.__init__MessageDistributionPair();
		}

		// Stream creator
		public __SS() {
			// Hands this class's metadata arrays to StreamerSupport; every array is indexed by the
			// same field numbers 0 to 5.
			__type = "MessageDistributionPair";
			__icon = null;
			__comment = "A distribution pair used for messages and protocols.";
			__field_names = fieldNames;
			__display_names = displayNames;
			__field_types = fieldTypes;
			__field_static = fieldStatic;
			__field_hidden = fieldHidden;
			__field_transient = fieldTransient;
			__field_subtypes = fieldSubtypes;
			__field_comments = comments;
			__enuminfos = enumInfos;
			__allowed = allowed;
			// Register this streamer under its type name
			register(__type, this);
		}

		// Support isDummy
		public boolean isDummy() {
			return false;
		}

		public Base new_instance() {
			return new MessageDistributionPair();
		}

		public Base[] new_array(int size) {
			return new MessageDistributionPair[size];
		}

		public boolean read(InStream in, Base b) {
			int f = -1;
			// nextField is asked for the field after f, starting from -1, until it returns a
			// negative number; the first field that fails to read stops the loop with false.
			while ((f = in.nextField(f, this)) >= 0) {
				if (!readField(in, b, f))
					return false;
			}
			return true; // Finished the base class fields also.
		}

		public boolean readField(InStream in, Base b, int f) {
			// Numbers past the BASECLASS slot 6 belong to the base streamer; for example f = 8
			// becomes (8 - 6) - 1 = 1.
			if (f > __field_names.length)
				return getBaseClassStreamer().readField(in, b, (f - __field_names.length) - 1);
			MessageDistributionPair obj = ((MessageDistributionPair) b);
			switch (f) {
			case 0:
				obj.type = (Message) in.getObject(__allowed[f]);
				break;
			case 1:
				// The current list is passed in and whatever getAggregate returns replaces it.
				obj.toEntities = (BaseList) in.getAggregate(obj.toEntities, __allowed[f]);
				break;
			case 2:
				obj.fromEntities = (BaseList) in.getAggregate(obj.fromEntities, __allowed[f]);
				break;
			case 3:
				obj.parentDistributionPairs = (BaseList) in.getAggregate(obj.parentDistributionPairs, __allowed[f]);
				break;
			case 4:
				obj.childDistributionPairs = (BaseList) in.getAggregate(obj.childDistributionPairs, __allowed[f]);
				break;
			case 5:
				obj.owner = (Entity) in.getObject(__allowed[f]);
				break;
			case 6: // BASECLASS
				in.readBaseClasses(b, this, 0);
				break;
			default:
				// Only negative numbers get here, since 0 to 6 have cases and larger ones returned
				// earlier; they are reported and fail the read.
				if (f < 0 || f > __field_names.length) {
					in.error("Reader for MessageDistributionPair: illegal field number:" + f);
					return false;
				}
			}
			return true;
		}

		public boolean write(OutStream out, Base b) {
			MessageDistributionPair obj = ((MessageDistributionPair) b);
			int f = -1;
			while ((f = out.nextField(f, this)) >= 0) {
				switch (f) {
				case 0:
					// Each field is written together with def's value for it, the default built in
					// setup.
					out.putObject(obj.type, f, def.type, this);
					break;
				case 1:
					out.putAggregate(obj.toEntities, f, def.toEntities, this);
					break;
				case 2:
					out.putAggregate(obj.fromEntities, f, def.fromEntities, this);
					break;
				case 3:
					out.putAggregate(obj.parentDistributionPairs, f, def.parentDistributionPairs, this);
					break;
				case 4:
					out.putAggregate(obj.childDistributionPairs, f, def.childDistributionPairs, this);
					break;
				case 5:
					out.putObject(obj.owner, f, def.owner, this);
					break;
				case 6: // BASECLASS
					out.writeBaseClasses(b, this);
					break;
				default:
					if (f < 0 || f > __field_names.length) {
						out.error("Writer for MessageDistributionPair: illegal field number:" + f);
						return false;
					}
				}
			}
			return true;
		}

		public void findNonApib(OutStream out, Base b) {
			MessageDistributionPair obj = ((MessageDistributionPair) b);
			checkNonApibObj(out, obj.type);
			checkNonApibAgg(out, obj.toEntities);
			checkNonApibAgg(out, obj.fromEntities);
			checkNonApibAgg(out, obj.parentDistributionPairs);
			checkNonApibAgg(out, obj.childDistributionPairs);
			checkNonApibObj(out, obj.owner);
			// The base streamer is consulted only when exactly one was found.
			if (baseclasses != null && baseclasses.length == 1) baseclasses[0].findNonApib(out, b);
		}

		// Test for all fields defaulted
		public boolean isDefault(Base b) {
			MessageDistributionPair obj = ((MessageDistributionPair) b);
			// Object fields count as default only when they are the same reference as def's, so
			// with def.type null any non-null type fails.
			if (obj.type != def.type)
				return false;
			// Distinct lists still count as default when both exist and are empty; an obj list of
			// size 2 returns false, while the very same list object passes whatever it holds.
			if (obj.toEntities != def.toEntities) {
				if (obj.toEntities == null)
					return false;
				if (def.toEntities == null)
					return false;
				if (obj.toEntities.getSize() != 0)
					return false;
				if (def.toEntities.getSize() != 0)
					return false;
			}
			if (obj.fromEntities != def.fromEntities) {
				if (obj.fromEntities == null)
					return false;
				if (def.fromEntities == null)
					return false;
				if (obj.fromEntities.getSize() != 0)
					return false;
				if (def.fromEntities.getSize() != 0)
					return false;
			}
			if (obj.parentDistributionPairs != def.parentDistributionPairs) {
				if (obj.parentDistributionPairs == null)
					return false;
				if (def.parentDistributionPairs == null)
					return false;
				if (obj.parentDistributionPairs.getSize() != 0)
					return false;
				if (def.parentDistributionPairs.getSize() != 0)
					return false;
			}
			if (obj.childDistributionPairs != def.childDistributionPairs) {
				if (obj.childDistributionPairs == null)
					return false;
				if (def.childDistributionPairs == null)
					return false;
				if (obj.childDistributionPairs.getSize() != 0)
					return false;
				if (def.childDistributionPairs.getSize() != 0)
					return false;
			}
			if (obj.owner != def.owner)
				return false;
			if (baseclasses != null && baseclasses.length == 1) return baseclasses[0].isDefault(b);
			return true;
		}
	}
}
