package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.Base;
import aos.apib.BaseList;
import aos.apib.EnumInfo;
import aos.apib.InStream;
import aos.apib.OutStream;
import aos.apib.StreamerSupport;
import aos.apib.Util;

import java.io.Serializable;

/**
 * The root object of a project file: the project data, the model and the diagram layout. Field
 * numbers 0 to 2 follow fieldNames and the parallel tables, and 3 stands for the base class fields.
 */
public class PrometheusProject implements Base, Serializable {
	// Class streamer support
	public static final __SS streamer = new __SS();

	public StreamerSupport getStreamer() {
		return streamer;
	}

	// This method supports the APIB HashCode
	public int hashCode() {
		// Makes sure the default instance and base streamers exist before hashing.
		streamer.setup();
		return Util.hashCode(this);
	}

	// This method supports the APIB Equals
	public boolean equals(Object obj) {
		if (!(obj instanceof Base)) return false;
		return Util.equals(this, (Base) obj);
	}

	// Class fields
	/** The meta data of the project */
	public ProjectData projectData;
	/** The model of the project */
	public PrometheusModelData modelData;
	/** The layout settings of the diagrams */
	public BaseList diagramsSettings;


	// Class Constructor
	public PrometheusProject() {
		// Ensure the streamers are set up
		streamer.setup();
		getStreamer();
		if (!StreamerSupport.initialized) return;
		__init__PrometheusProject();
	}

	void __init__PrometheusProject() {
		diagramsSettings = (BaseList) streamer.newAggregate();
	}

	static class __SS extends StreamerSupport {
		PrometheusProject def = null; // default instance

		public Base getDefaultInstance() {
			return def;
		}

		// Set up field names etc.

		private String fieldNames[] = {
				":projectData",
				":modelData",
				":diagramsSettings"
		};
		private String displayNames[] = {
				":projectData",
				":modelData",
				":diagramsSettings"
		};
		private boolean fieldTransient[] = new boolean[3];
		private boolean fieldStatic[] = new boolean[3];
		private boolean fieldHidden[] = new boolean[3];
		// 9 = object field, 10 = aggregate field
		private int fieldTypes[] = {
				9,
				9,
				10
		};

		private EnumInfo enumInfos[] = new EnumInfo[3];

		private String comments[] = {
				"The meta data of the project",
				"The model of the project",
				"The layout settings of the diagrams"};
		/**
		 * DiagramSettings.streamer may not be assigned yet when this static array is built, so
		 * setup() stores it again.
		 */
		private static StreamerSupport allowedDiagramsSettings[] = {
				DiagramSettings.streamer
		};

		private StreamerSupport allowed[][] = new StreamerSupport[][]{
				null,
				null,
				allowedDiagramsSettings,
		};
		private String fieldSubtypes[] = new String[]{
				"ProjectData",
				"PrometheusModelData",
				null,
		};

		private boolean setup_done = false;

		protected void setup() {
			// Set before newInstance, because the constructor calls setup() again and would
			// otherwise recurse.
			if (setup_done) return; // In case of recursive type definitions..
			setup_done = true;
			allowedDiagramsSettings[0] = DiagramSettings.streamer;
			def = (PrometheusProject) newInstance();
			setStreamedType(def.getClass());
			baseclasses = findBaseStreamer(def.getClass());
		}

		protected void init() {
			setup();
			def.__init__PrometheusProject();
		}

		// Stream creator
		public __SS() {
			__type = "PrometheusProject";
			__icon = null;
			__comment = "A project: its data, model and diagram layout.";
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
			return new PrometheusProject();
		}

		public Base[] new_array(int size) {
			return new PrometheusProject[size];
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
			if (f > __field_names.length)
				return getBaseClassStreamer().readField(in, b, (f - __field_names.length) - 1);
			PrometheusProject obj = ((PrometheusProject) b);
			switch (f) {
			case 0:
				obj.projectData = (ProjectData) in.getObject(__allowed[f]);
				break;
			case 1:
				obj.modelData = (PrometheusModelData) in.getObject(__allowed[f]);
				break;
			case 2:
				obj.diagramsSettings = (BaseList) in.getAggregate(obj.diagramsSettings, __allowed[f]);
				break;
			case 3: // BASECLASS
				in.readBaseClasses(b, this, 0);
				break;
			default:
				if (f < 0 || f > __field_names.length) {
					in.error("Reader for PrometheusProject: illegal field number:" + f);
					return false;
				}
			}
			return true;
		}

		public boolean write(OutStream out, Base b) {
			PrometheusProject obj = ((PrometheusProject) b);
			int f = -1;
			while ((f = out.nextField(f, this)) >= 0) {
				switch (f) {
				case 0:
					out.putObject(obj.projectData, f, def.projectData, this);
					break;
				case 1:
					out.putObject(obj.modelData, f, def.modelData, this);
					break;
				case 2:
					out.putAggregate(obj.diagramsSettings, f, def.diagramsSettings, this);
					break;
				case 3: // BASECLASS
					out.writeBaseClasses(b, this);
					break;
				default:
					if (f < 0 || f > __field_names.length) {
						out.error("Writer for PrometheusProject: illegal field number:" + f);
						return false;
					}
				}
			}
			return true;
		}



		public void findNonApib(OutStream out, Base b) {
			PrometheusProject obj = ((PrometheusProject) b);
			checkNonApibObj(out, obj.projectData);
			checkNonApibObj(out, obj.modelData);
			checkNonApibAgg(out, obj.diagramsSettings);
			if (baseclasses != null && baseclasses.length == 1) baseclasses[0].findNonApib(out, b);
		}

		// Test for all fields defaulted
		public boolean isDefault(Base b) {
			PrometheusProject obj = ((PrometheusProject) b);
			// Object fields count as default only when they are the default's own objects.
			if (obj.projectData != def.projectData)
				return false;
			if (obj.modelData != def.modelData)
				return false;
			// The list counts as default when it is the same list, or when both lists exist and
			// are empty.
			if (obj.diagramsSettings != def.diagramsSettings) {
				if (obj.diagramsSettings == null)
					return false;
				if (def.diagramsSettings == null)
					return false;
				if (obj.diagramsSettings.getSize() != 0)
					return false;
				if (def.diagramsSettings.getSize() != 0)
					return false;
			}
			if (baseclasses != null && baseclasses.length == 1) return baseclasses[0].isDefault(b);
			return true;
		}
	}
}
