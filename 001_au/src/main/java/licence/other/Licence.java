/*
 * Licence is a data record holding module, version, licensor, vendor data, password, key, date,
 * period and allowed users, and it is streamed through the aos.apib StreamerSupport framework. The
 * nested __SS streamer describes the nine fields with parallel metadata arrays indexed 0 to 8 in
 * declaration order, reads and writes fields by those indices, and compares values against a
 * lazily built default instance. Reading a period marks the licence as limited, and base-class
 * fields are handled through index 9 or delegated to a base streamer.
 */
package licence.other;

import aos.apib.Base;
import aos.apib.EnumInfo;
import aos.apib.InStream;
import aos.apib.OutStream;
import aos.apib.StreamerSupport;

public 
class Licence
implements Base {
	/**
	 * A single shared streamer serves every Licence; creating it registers it under the type name
	 * "Licence".
	 */
	public static final __SS		STREAMER	= new __SS();


	// Overrides Base equivalent
	public StreamerSupport getStreamer () { return STREAMER; }

	// Overrides Base equivalent
	public int hashCode () { STREAMER.setup(); return aos.apib.Util.hashCode(this); }

	// Overrides Base equivalent
	public boolean equals (Object that) {
		if (! (that instanceof Base)) return false;
		return aos.apib.Util.equals(this,(Base)that);
	}

	public String	module;

	public String	version;

	public String	licensor;

	public String	vendorData;

	public String	password;

	public long	key;

	public String	date;

	public int	period;

	/**
	 * Stays true unless a period is read from a stream; it is not itself written by the streamer.
	 */
	public boolean	unlimited	= true;

	public Allow[]	users;


     public Licence()
     {
     	STREAMER.setup();
     	getStreamer();
     	// Field initialisation is skipped until the streamer framework reports itself initialised.
     	if (! StreamerSupport.initialized) return;
     	initFields();
     }


	void initFields() {
		// any extra initialisation goes here.
	}


	static class __SS extends StreamerSupport {

Licence	defaultInstance;


		public Base
		getDefaultInstance()
		{
			return defaultInstance;
		}


		/**
		 * The position of each name is the field index used by the read and write switches, so
		 * every parallel array below must keep the same order and length of nine.
		 */
		private String[]	fieldNames = {
			":module",
			":version",
			":licensor",
			":vendorData",
			":password",
			":key",
			":date",
			":period",
			":users",
		};

		private String[]	displayNames = {
			":module",
			":version",
			":licensor",
			":vendorData",
			":password",
			":key",
			":date",
			":period",
			":users",
		};

		/**
		 * All flags default to false, so no field is transient, static or hidden.
		 */
		private boolean[]	transientFlags	= new boolean[9];

		private boolean[]	staticFlags	= new boolean[9];

		private boolean[]	hiddenFlags	= new boolean[9];

		private int[]	fieldTypes	= {
			7,
			7,
			7,
			7,
			7,
			3,
			7,
			2,
			9,
		};

		/** Enum descriptors. */
		private EnumInfo[]	enumInfos	= {
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
		};

		private String[]	fieldComments	= {
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
		};

		private StreamerSupport[][]	allowed	= {
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
		};

		/**
		 * Only the users entry names an element type, matching the Allow[] aggregate at index 8.
		 */
		private String[]	subtypes	= {
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			"Allow",
		};

		 /**
		  * Hands every metadata array to the superclass fields and then registers this streamer by
		  * type name.
		  */
		 public __SS()
		 {
			super();
			__type = "Licence";
			__icon = null;
			__comment = null;
			__field_names = fieldNames;
			__display_names = displayNames;
			__field_types = fieldTypes;
			__field_static = staticFlags;
			__field_hidden = hiddenFlags;
			__field_transient = transientFlags;
			__field_subtypes = subtypes;
			__field_comments = fieldComments;
			__enuminfos = enumInfos;
			__allowed = allowed;
			register(__type,this);
		}


		private boolean	setupDone	= false;

		/**
		 * Lazily creates the default instance for this streamer.
		 */
		protected void setup () {
			if (setupDone) return;
			// The flag is set before the default instance is created, so a Licence constructor
			// that calls setup() again returns at once instead of recursing.
			setupDone = true;
			defaultInstance	= (Licence)newInstance();
			setStreamedType(defaultInstance.getClass());
			baseclasses = StreamerSupport.findBaseStreamer(defaultInstance.getClass());
		}


		protected void
		init()

		{
			setup();
			defaultInstance.initFields();
		}


		public boolean isDummy() { return false; }


		public Base new_instance() {
			return new Licence();
		}


		public Base[] new_array(int size) { return (Base[])new Licence[size]; }


		public boolean read(InStream ii,Base i) {
			int item = -1;
			// Field indices come from the stream starting after -1; reading stops early and
			// reports false on the first field that fails.
			while ((item = ii.nextField(item,this)) >= 0) {
				if (! readField(ii,i,item)) return false;
			}
			return true;
		}


		public boolean readField(InStream ii,Base i,int item)
		{
			// Indices above the field count belong to base classes and are rebased. For example,
			// item 12 with nine names becomes 12 - 9 - 1 = 2 for the base streamer, while item 9
			// falls through to case 9.
			if (item > __field_names.length) {
				return getBaseClassStreamer().readField(
					ii,
					i,
					item - __field_names.length - 1
				);
			}
			Licence	qx = (Licence)i;
			switch (item) {
			case 0: // module
				qx.module	= ii.getString(false);
				break;
			case 1: // version
				qx.version	= ii.getString(false);
				break;
			case 2: // licensor
				qx.licensor	= ii.getString(false);
				break;
			case 3: // vendorData
				qx.vendorData	= ii.getString(false);
				break;
			case 4: // password
				qx.password	= ii.getString(false);
				break;
			case 5: // key
				qx.key	= ii.getLong();
				break;
			case 6: // date
				qx.date	= ii.getString(false);
				break;
			case 7: // period
				qx.period	= ii.getInt();
				// The presence of a period in the stream is what switches the licence from
				// unlimited to limited.
				qx.unlimited	= false;
				break;
			case 8: // users
				qx.users	= (Allow[])ii.getAggregate(
					Allow.streamer,
					__allowed[8]
				);
				break;
			case 9:
				ii.readBaseClasses(i,this,0);
				break;
			// Items above 9 are delegated before the switch and 0 to 9 have cases, so only a
			// negative item reaches this error.
			default:
				/* Error? */
				if ((item < 0) || (item > 9)) {
					ii.error("Reader for Licence: "
						+ "illegal field number:"
						+ item);
					return false;
				}
			}
			return true;
		}


		public boolean write(OutStream oo,Base i)
		{
			Licence	qx = (Licence)i;
			int		field = -1;
			// Each put call receives the default instance's value beside the current one, with
			// field indices supplied by the output stream until it returns a negative number.
			while ((field= oo.nextField(field,this)) >= 0) {
				switch (field) {
				case 0: // module
				oo.putString(qx.module,field,defaultInstance.module,this);
					break;
				case 1: // version
				oo.putString(qx.version,field,defaultInstance.version,this);
					break;
				case 2: // licensor
				oo.putString(qx.licensor,field,defaultInstance.licensor,this);
					break;
				case 3: // vendorData
				oo.putString(qx.vendorData,field,defaultInstance.vendorData,this);
					break;
				case 4: // password
				oo.putString(qx.password,field,defaultInstance.password,this);
					break;
				case 5: // key
				oo.putLong(qx.key,field,defaultInstance.key,this);
					break;
				case 6: // date
				oo.putString(qx.date,field,defaultInstance.date,this);
					break;
				case 7: // period
				oo.putInt(qx.period,field,defaultInstance.period,this);
					break;
				case 8: // users
				oo.putAggregate(qx.users,field,defaultInstance.users,this);
					break;
				case 9:
					oo.writeBaseClasses(i,this);
					break;
				default:
					/* Error? */
					if((field < 0) || (field > 9) ){
						oo.error("Writer for Licence: "
							+ "illegal field number:"
							+ field);
						return false;
					}
				}
			}
			return true;
		}


		public boolean isDefault(Base i) {
			Licence	qx = (Licence)i;

			// String fields match when they are the same reference or when both are non-null and
			// equal; a null on only one side counts as different.
			if (qx.module != defaultInstance.module) {
				if (qx.module == null) return false;
				if (defaultInstance.module == null) return false;
				if (! qx.module.equals(defaultInstance.module)) return false;
			}

			if (qx.version != defaultInstance.version) {
				if (qx.version == null) return false;
				if (defaultInstance.version == null) return false;
				if (! qx.version.equals(defaultInstance.version)) return false;
			}

			if (qx.licensor != defaultInstance.licensor) {
				if (qx.licensor == null) return false;
				if (defaultInstance.licensor == null) return false;
				if (! qx.licensor.equals(defaultInstance.licensor)) return false;
			}

			if (qx.vendorData != defaultInstance.vendorData) {
				if (qx.vendorData == null) return false;
				if (defaultInstance.vendorData == null) return false;
				if (! qx.vendorData.equals(defaultInstance.vendorData)) return false;
			}

			if (qx.password != defaultInstance.password) {
				if (qx.password == null) return false;
				if (defaultInstance.password == null) return false;
				if (! qx.password.equals(defaultInstance.password)) return false;
			}

			if (qx.key != defaultInstance.key) return false;

			if (qx.date != defaultInstance.date) {
				if (qx.date == null) return false;
				if (defaultInstance.date == null) return false;
				if (! qx.date.equals(defaultInstance.date)) return false;
			}

			if (qx.period != defaultInstance.period) return false;

			// Distinct users arrays count as default only when both are non-null and empty. For
			// example, an empty array against a null default returns false.
			if (qx.users != defaultInstance.users) {
				if (qx.users == null) return false;
				if (defaultInstance.users == null) return false;
				if (qx.users.length != 0) return false;
				if (defaultInstance.users.length != 0) return false;
			}

			// With exactly one base streamer, its fields must also be at their defaults; with zero
			// or several base streamers, the result rests on this class's fields alone.
			if (baseclasses != null  && baseclasses.length == 1)

				return baseclasses[0].isDefault(i);
			return true;
		}


		public void findNonApib(OutStream i,Base o) {
			// Only users is an aggregate, so it is the only field checked here.
			checkNonApibAgg(i,((Licence)o).users);
			if (baseclasses != null  && baseclasses.length == 1)

				baseclasses[0].findNonApib(i,o);
		}
	}
}
