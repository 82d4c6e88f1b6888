/*
 * Describes the six string fields of a project's meta data to the aos.apib streaming layer, which
 * then reads, writes, compares and hashes them. One static __SS instance is built when the class
 * loads and registers itself as "ProjectData". It holds the parallel field tables and a default
 * instance made on the first setup(). read and write walk the field numbers that the stream's
 * nextField hands out and switch on them, and numbers of 6 and above belong to base class fields.
 * The constructor and hashCode call setup() first, so that the default instance and base class
 * streamers exist before any other use.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.Base;
import aos.apib.EnumInfo;
import aos.apib.InStream;
import aos.apib.OutStream;
import aos.apib.StreamerSupport;
import aos.apib.Util;

import java.io.Serializable;

/**
 * Streamed meta data of a project. Field numbers 0 to 5 follow fieldNames and the parallel
 * tables, and 6 stands for the base class fields.
 */
public class ProjectData implements Base, Serializable {
	// Class streamer support
	public static final __SS streamer = new __SS();

	public StreamerSupport getStreamer() {
		return streamer;
	}

	// This method supports the APIB HashCode
	public int hashCode() {
		// setup() runs before hashing, so the streamer's type and base classes are known even if
		// no instance was built before.
		streamer.setup();
		return Util.hashCode(this);
	}

	// This method supports the APIB Equals
	public boolean equals(Object obj) {
		// Any object that is not a Base is unequal, so the cast that follows cannot fail.
		if (!(obj instanceof Base)) return false;
		return Util.equals(this, (Base) obj);
	}

	// Class fields
	/** The name of the project */
	public String name;
	/** A description of the project */
	public String description;
	/** The author of the project */
	public String author;
	/** The version of the project */
	public String version;
	/** The version of the application that saved the project */
	public String applicationVersion;
	/** The directory the project was last saved in */
	public String filePathLastSavedIn;


	// Class Constructor
	public ProjectData() {
		// Ensure the streamers are set up
		streamer.setup();
		getStreamer();
		// When streaming is not yet initialized, the object keeps its plain Java defaults and
		// skips the field initializer.
		if (!StreamerSupport.initialized) return;
		__init__ProjectData();
	}

	/**
	 * This is empty because all six fields start as null, so the default instance also has
	 * all-null fields.
	 */
	void __init__ProjectData() {
	}

	static class __SS extends StreamerSupport {
		ProjectData def = null; // default instance

		public Base getDefaultInstance() {
			return def;
		}

		// Set up field names etc.

		private String fieldNames[] = {
				":name",
				":description",
				":author",
				":version",
				":applicationVersion",
				":filePathLastSavedIn"
		};
		private String displayNames[] = {
				":name",
				":description",
				":author",
				":version",
				":applicationVersion",
				":filePathLastSavedIn"
		};
		/**
		 * These all-false, all-null tables still need one slot per field, because the tables are
		 * read by index in parallel with fieldNames.
		 */
		private boolean fieldTransient[] = new boolean[6];
		private boolean fieldStatic[] = new boolean[6];
		private boolean fieldHidden[] = new boolean[6];
		// 8 = string field, 11 = text field
		private int fieldTypes[] = {
				8,
				11,
				8,
				8,
				8,
				8
		};

		private EnumInfo enumInfos[] = new EnumInfo[6];

		private String comments[] = {
				"The name of the project",
				"A description of the project",
				"The author of the project",
				"The version of the project",
				"The version of the application that saved the project",
				"The directory the project was last saved in"};

		private StreamerSupport allowed[][] = new StreamerSupport[6][];
		private String fieldSubtypes[] = new String[6];

		private boolean setup_done = false;

		protected void setup() {
			if (setup_done) return; // In case of recursive type definitions..
			// The flag is set before newInstance, so a nested setup() during that call returns at
			// once instead of recursing.
			setup_done = true;
			def = (ProjectData) newInstance();
			setStreamedType(def.getClass());
			// baseclasses drives the base class checks in findNonApib and isDefault, which only
			// use it when it holds exactly one streamer.
			baseclasses = findBaseStreamer(def.getClass());
		}

		protected void init() {
			setup();
			def.__init__ProjectData();
		}

		// Stream creator
		public __SS() {
			__type = "ProjectData";
			__icon = null;
			__comment = "The meta data of a project.";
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
			return new ProjectData();
		}

		public Base[] new_array(int size) {
			return new ProjectData[size];
		}

		public boolean read(InStream in, Base b) {
			int f = -1;
			// The loop starts at -1 and stops when nextField returns a negative number, or at the
			// first field that fails to read.
			while ((f = in.nextField(f, this)) >= 0) {
				if (!readField(in, b, f))
					return false;
			}
			return true; // Finished the base class fields also.
		}

		public boolean readField(InStream in, Base b, int f) {
			// Numbers past the base class marker are shifted down into the base streamer's own
			// numbering; for example, f = 9 becomes 9 - 6 - 1 = 2.
			if (f > __field_names.length)
				return getBaseClassStreamer().readField(in, b, (f - __field_names.length) - 1);
			ProjectData obj = ((ProjectData) b);
			switch (f) {
			case 0:
				obj.name = in.getString(false);
				break;
			case 1:
				// Only description passes true, matching its type 11 (a text field) in fieldTypes,
				// while the other five fields are type 8.
				obj.description = in.getString(true);
				break;
			case 2:
				obj.author = in.getString(false);
				break;
			case 3:
				obj.version = in.getString(false);
				break;
			case 4:
				obj.applicationVersion = in.getString(false);
				break;
			case 5:
				obj.filePathLastSavedIn = in.getString(false);
				break;
			case 6: // BASECLASS
				in.readBaseClasses(b, this, 0);
				break;
			default:
				// Every number from 0 to 6 has a case, and larger numbers were delegated earlier,
				// so only a negative number reaches this error.
				if (f < 0 || f > __field_names.length) {
					in.error("Reader for ProjectData: illegal field number:" + f);
					return false;
				}
			}
			return true;
		}

		public boolean write(OutStream out, Base b) {
			ProjectData obj = ((ProjectData) b);
			int f = -1;
			while ((f = out.nextField(f, this)) >= 0) {
				switch (f) {
				case 0:
					// Each value is passed together with the default instance's value for the same
					// field.
					out.putString(obj.name, f, def.name, this);
					break;
				case 1:
					out.putString(obj.description, f, def.description, this);
					break;
				case 2:
					out.putString(obj.author, f, def.author, this);
					break;
				case 3:
					out.putString(obj.version, f, def.version, this);
					break;
				case 4:
					out.putString(obj.applicationVersion, f, def.applicationVersion, this);
					break;
				case 5:
					out.putString(obj.filePathLastSavedIn, f, def.filePathLastSavedIn, this);
					break;
				case 6: // BASECLASS
					out.writeBaseClasses(b, this);
					break;
				default:
					if (f < 0 || f > __field_names.length) {
						out.error("Writer for ProjectData: illegal field number:" + f);
						return false;
					}
				}
			}
			return true;
		}



		public void findNonApib(OutStream out, Base b) {
			// Only plain strings, so just the base class is checked.
			if (baseclasses != null && baseclasses.length == 1) baseclasses[0].findNonApib(out, b);
		}

		// Test for all fields defaulted
		public boolean isDefault(Base b) {
			ProjectData obj = ((ProjectData) b);
			// A field counts as default when it is the same reference as the default's field,
			// including both null, or when both are non-null and equal; null against non-null is
			// never default.
			if (obj.name != def.name) {
				if (obj.name == null)
					return false;
				if (def.name == null)
					return false;
				if (!obj.name.equals(def.name))
					return false;
			}
			if (obj.description != def.description) {
				if (obj.description == null)
					return false;
				if (def.description == null)
					return false;
				if (!obj.description.equals(def.description))
					return false;
			}
			if (obj.author != def.author) {
				if (obj.author == null)
					return false;
				if (def.author == null)
					return false;
				if (!obj.author.equals(def.author))
					return false;
			}
			if (obj.version != def.version) {
				if (obj.version == null)
					return false;
				if (def.version == null)
					return false;
				if (!obj.version.equals(def.version))
					return false;
			}
			if (obj.applicationVersion != def.applicationVersion) {
				if (obj.applicationVersion == null)
					return false;
				if (def.applicationVersion == null)
					return false;
				if (!obj.applicationVersion.equals(def.applicationVersion))
					return false;
			}
			if (obj.filePathLastSavedIn != def.filePathLastSavedIn) {
				if (obj.filePathLastSavedIn == null)
					return false;
				if (def.filePathLastSavedIn == null)
					return false;
				if (!obj.filePathLastSavedIn.equals(def.filePathLastSavedIn))
					return false;
			}
			// The base class fields must also be default, and with no single base class streamer
			// the own fields decide.
			if (baseclasses != null && baseclasses.length == 1) return baseclasses[0].isDefault(b);
			return true;
		}
	}
}
