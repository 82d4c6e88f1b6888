/*
 * Notes holds a free-text note, a string naming what it belongs to, a list of Entity references
 * and a diagram ID string, with a nested __SS streamer that describes these four fields to the
 * aos.apib streaming layer. The streamer is created when the class loads, registers under "Notes",
 * and on its one-time setup builds the default instance def. Strings are read and written with
 * getString and putString, the list through the aggregate calls, and field number 4 passes control
 * to the base classes. isDefault compares strings by value and the list by emptiness against def.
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

public class Notes extends Entity implements Base, Serializable {
	// Class streamer support
	public static final __SS streamer = new __SS();

	public StreamerSupport getStreamer() {
		return streamer;
	}

	// This method supports the APIB HashCode
	public int hashCode() {
		streamer.setup();
		return Util.hashCode(this);
	}

	// This method supports the APIB Equals
	public boolean equals(Object obj) {
		if (!(obj instanceof Base)) return false;
		return Util.equals(this, (Base) obj);
	}

	// Class fields
	/** Notes related to the entity*/
	public String notes;
	/**
	 * A plain string rather than an entity reference; the streamer's comment table describes it as
	 * the entity the note belongs to.
	 */
	public String belongsTo;
	/**
	 * Only entries handled by Entity.streamer are allowed in this list.
	 */
	public BaseList belongs;
	/**
	 * Stored in the stream under the key ":parantDiagramID".
	 */
	public String parantDiagramID;


	// Class Constructor
	public Notes() {
		// Ensure the streamers are set up
		streamer.setup();
		getStreamer();
		if (!StreamerSupport.initialized) return;
		__init__Notes();
	}

	void __init__Notes() {
		// Only the list is allocated; the three strings stay null, which is also def's value for
		// them.
		belongs = (BaseList) streamer.newAggregate();
	}

	static class __SS extends StreamerSupport {
		Notes def = null; // default instance

		public Base getDefaultInstance() {
			return def;
		}

		// Set up field names etc.

		private String fieldNames[] = {
				":notes",
				":belongsTo",
				":belongs",
				":parantDiagramID"
		};
		private String displayNames[] = {
				":notes",
				":belongsTo",
				":belongs",
				":parantDiagramID"
		};
		private boolean fieldTransient[] = new boolean[4];
		private boolean fieldStatic[] = new boolean[4];
		private boolean fieldHidden[] = new boolean[4];
		// 8 = string field, 10 = aggregate field
		private int fieldTypes[] = {
				8,
				8,
				10,
				8
		};

		private EnumInfo enumInfos[] = new EnumInfo[4];

		private String comments[] = {
				"A brief description which can be attached to an entity",
				"Entity to which this notes belongs to",
				"A list of the entities included in the Note.",
				"DiagramID where this notes appear"};
		private static StreamerSupport allowedBelongs[] = {
				Entity.streamer
		};

		/**
		 * Only field 2, the list, has allowed streamers; the string fields need none.
		 */
		private StreamerSupport allowed[][] = new StreamerSupport[][]{
				null,
				null,
				allowedBelongs,
				null,
		};
		private String fieldSubtypes[] = new String[]{
				null,
				null,
				null,
				null,
		};

		private boolean setup_done = false;

		protected void setup() {
			if (setup_done) return; // In case of recursive type definitions..
			setup_done = true;
			// Resets the entry after class loading, when Entity.streamer may not yet have been
			// available.
			allowedBelongs[0] = Entity.streamer;
			def = (Notes) newInstance();
			setStreamedType(def.getClass());
			baseclasses = findBaseStreamer(def.getClass());
		}

		protected void init() {
			setup();
			def.__init__Notes();
		}

		// Stream creator
		public __SS() {
			__type = "Notes";
			__icon = null;
			__comment = "Not exactly an entity but notes for the entity.";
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
			return new Notes();
		}

		public Base[] new_array(int size) {
			return new Notes[size];
		}

		public boolean read(InStream in, Base b) {
			int f = -1;
			while ((f = in.nextField(f, this)) >= 0) {
				if (!readField(in, b, f))
					return false;
			}
			return true; // Finished the base class fields also.
		}

		public boolean readField(InStream in, Base b, int f) {
			// Numbers past the BASECLASS slot 4 go to the base streamer; for example f = 5 becomes
			// (5 - 4) - 1 = 0.
			if (f > __field_names.length)
				return getBaseClassStreamer().readField(in, b, (f - __field_names.length) - 1);
			Notes obj = ((Notes) b);
			switch (f) {
			case 0:
				obj.notes = in.getString(false);
				break;
			case 1:
				obj.belongsTo = in.getString(false);
				break;
			case 2:
				obj.belongs = (BaseList) in.getAggregate(obj.belongs, __allowed[f]);
				break;
			case 3:
				obj.parantDiagramID = in.getString(false);
				break;
			case 4: // BASECLASS
				in.readBaseClasses(b, this, 0);
				break;
			default:
				// Reached only by negative numbers, which are reported and end the read with
				// false.
				if (f < 0 || f > __field_names.length) {
					in.error("Reader for Notes: illegal field number:" + f);
					return false;
				}
			}
			return true;
		}

		public boolean write(OutStream out, Base b) {
			Notes obj = ((Notes) b);
			int f = -1;
			while ((f = out.nextField(f, this)) >= 0) {
				switch (f) {
				case 0:
					// Each string is written alongside def's value, which is null for all three.
					out.putString(obj.notes, f, def.notes, this);
					break;
				case 1:
					out.putString(obj.belongsTo, f, def.belongsTo, this);
					break;
				case 2:
					out.putAggregate(obj.belongs, f, def.belongs, this);
					break;
				case 3:
					out.putString(obj.parantDiagramID, f, def.parantDiagramID, this);
					break;
				case 4: // BASECLASS
					out.writeBaseClasses(b, this);
					break;
				default:
					if (f < 0 || f > __field_names.length) {
						out.error("Writer for Notes: illegal field number:" + f);
						return false;
					}
				}
			}
			return true;
		}



		public void findNonApib(OutStream out, Base b) {
			Notes obj = ((Notes) b);
			// Only the list is checked; the string fields are not passed to checkNonApib.
			checkNonApibAgg(out, obj.belongs);
			if (baseclasses != null && baseclasses.length == 1) baseclasses[0].findNonApib(out, b);
		}

		// Test for all fields defaulted
		public boolean isDefault(Base b) {
			Notes obj = ((Notes) b);
			// A string is default when it is the same reference as def's or equal by value; "x"
			// against def's null returns false.
			if (obj.notes != def.notes) {
				if (obj.notes == null)
					return false;
				if (def.notes == null)
					return false;
				if (!obj.notes.equals(def.notes))
					return false;
			}
			if (obj.belongsTo != def.belongsTo) {
				if (obj.belongsTo == null)
					return false;
				if (def.belongsTo == null)
					return false;
				if (!obj.belongsTo.equals(def.belongsTo))
					return false;
			}
			// Two distinct lists are still default when both exist and are empty.
			if (obj.belongs != def.belongs) {
				if (obj.belongs == null)
					return false;
				if (def.belongs == null)
					return false;
				if (obj.belongs.getSize() != 0)
					return false;
				if (def.belongs.getSize() != 0)
					return false;
			}
			if (obj.parantDiagramID != def.parantDiagramID) {
				if (obj.parantDiagramID == null)
					return false;
				if (def.parantDiagramID == null)
					return false;
				if (!obj.parantDiagramID.equals(def.parantDiagramID))
					return false;
			}
			// Defaults of inherited fields are checked only when exactly one base streamer was
			// found; otherwise the result rests on this class's fields alone.
			if (baseclasses != null && baseclasses.length == 1) return baseclasses[0].isDefault(b);
			return true;
		}
	}
}
