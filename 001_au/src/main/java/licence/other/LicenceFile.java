/*
 * Holds a parsed licence file (licencee, password, serial number, two longs and a Licence array)
 * and the streamer that reads and writes it field by field. The streamer lazily builds one default
 * instance in setup; write and isDefault compare against it, and the constructor, hashCode and
 * init all call setup first. Field numbers 0-5 index the parallel metadata arrays, 6 stands for
 * the base-class part, and larger numbers go to the base streamer.
 */
package licence.other;

import aos.apib.Base;
import aos.apib.EnumInfo;
import aos.apib.InStream;
import aos.apib.OutStream;
import aos.apib.StreamerSupport;
import aos.apib.Util;

public class LicenceFile implements Base {
    /**
     * Created at class load; its constructor registers the type name "LicenceFile".
     */
    public static final LicenceFileStreamer streamer = new LicenceFileStreamer();
	    public StreamerSupport getStreamer()
	      { return streamer; }
	    public int hashCode()
	      { streamer.setup(); return Util.hashCode(this); }
	    public boolean equals(Object o)
	      { if (!(o instanceof Base)) return false;
	        return Util.equals(this, (Base) o); }
	    static class LicenceFileStreamer extends StreamerSupport {
	      LicenceFile instance;
	      public Base getDefaultInstance(){return instance;}
	      /**
	       * These arrays are parallel: index n describes field number n as used in readField and
	       * write.
	       */
	      private String[] fieldNames= {":licencee", ":password",
	        ":serialno", ":primary", ":secondary", ":licences",};
	      private String[] displayNames= {":licencee", ":password",
	        ":serialno", ":primary", ":secondary", ":licences",};
	      private boolean[] transientFlags= new boolean[6];
	      private boolean[] fieldStatic= new boolean[6];

	      private boolean[] hiddenFlags= new boolean[6];

	      private int[] fieldTypes=
	        {7,7,7,3,3,9};

	      private EnumInfo[] enumInfos=
	        {null,null,null,null,null,null,};

	      private String[] fieldComments=
	        {null,null,null,null,null,null,};

	      private StreamerSupport[][] allowedStreamers=
	        {null,null,null,null,null,null,};

	      /**
	       * Field 5's element type, matching the Licence.STREAMER used when reading it.
	       */
	      private String[] fieldSubtypes= {null,null,null,null,null,"Licence",};

	      public LicenceFileStreamer(){
	        __type = "LicenceFile";
	        __icon = null;
	        __comment = null;
	        __field_names  = fieldNames;
	        __display_names = displayNames;
	        __field_types  = fieldTypes;
	        __field_static = fieldStatic;
	        __field_hidden = hiddenFlags;
	        __field_transient = transientFlags;
	        __field_subtypes = fieldSubtypes;
	        __field_comments = fieldComments;
	        __enuminfos = enumInfos;
	        __allowed = allowedStreamers;
	        register(__type, this);
	      }
	      private boolean setupDone= false;

	      protected void setup(){
	        if (setupDone) return;
	        // The flag is set before newInstance, so if that builds a LicenceFile, whose
	        // constructor calls setup again, the nested call returns at once instead of recursing.
	        setupDone= true;
	        // This default instance is what write and isDefault compare against.
	        instance = (LicenceFile) newInstance();
	        setStreamedType(instance.getClass());
	        baseclasses= StreamerSupport.findBaseStreamer(instance.getClass());
	      }

	      protected void init(){
	setup();
	        instance.init2();
	      }

	      public boolean isDummy(){ return false; }
	      public Base new_instance(){ return new LicenceFile(); }
	      public Base[] new_array(int n){ return new LicenceFile[n]; }
	      public boolean read(InStream in, Base o){
	        int fld = -1;
	        while (true) {
	          // nextField starts from -1 and returns a negative number when no fields remain; one
	          // failed field aborts the whole read.
	          fld = in.nextField(fld, this);
	          if (fld < 0){
	            break;
	          }
	          if (!readField(in, o, fld)) return false;
	        }
	        return true;
	      }

	      public boolean readField(InStream in, Base o, int fld){
	        // Numbers past 6 belong to the base class: field 8 becomes base field 8 - 6 - 1 = 1.
	        if (fld > __field_names.length)
	          return getBaseClassStreamer().readField(in, o, fld - __field_names.length - 1);
	        LicenceFile wpb= (LicenceFile) o;

	        switch (fld) {
	        case 0:wpb.licencee= in.getString(false); break;
	        case 1:wpb.password= in.getString(false); break;
	        case 2:wpb.serialNo= in.getString(false); break;
	        case 3:wpb.primary= in.getLong(); break;
	        case 4:wpb.secondary= in.getLong(); break;
	        case 5:wpb.licences= (Licence[]) in.getAggregate(Licence.STREAMER,__allowed[5]); break;
	        // Field 6 equals the field count and stands for the base-class part.
	        case 6: in.readBaseClasses(o, this, 0); break;
	        default:
	          if (fld < 0 || fld > 6) {
	            in.error("Reader for LicenceFile: illegal field number:" + fld);
	            return false;
	          };
	        }
	        return true;
	      }

	      public boolean write(OutStream out, Base o){
	        LicenceFile wpb= (LicenceFile) o;
	        int fld= -1;
	        while (true) {
	          fld = out.nextField(fld, this);
	          if (fld < 0){
	            break;
	          }

	          switch (fld) {
	          // Each value goes out together with the default instance's value for the same field.
	          case 0: out.putString(wpb.licencee,fld, instance.licencee, this);break;
	          case 1: out.putString(wpb.password,fld, instance.password, this);break;
	          case 2: out.putString(wpb.serialNo,fld, instance.serialNo, this);break;
	          case 3: out.putLong(wpb.primary,fld, instance.primary, this);break;
	          case 4: out.putLong(wpb.secondary,fld, instance.secondary, this);break;
	          case 5: out.putAggregate(wpb.licences,fld, instance.licences, this);break;
	          case 6: out.writeBaseClasses(o, this); break;
	          default:
	            if (fld < 0 || fld > 6) {
	              out.error("Writer for LicenceFile: illegal field number:" + fld);
	              return false;
	            };
	          }
	        }
	        return true;
	      }

	      public boolean isDefault(Base _wpb){
	        LicenceFile wpb= (LicenceFile) _wpb;
	        // Strings count as default when they are the same reference or both non-null and
	        // equal; a null on one side alone makes the object non-default.
	        if (wpb.licencee!=instance.licencee) {
	          if (wpb.licencee==null) return false;
	          if (instance.licencee==null) return false;
	          if (!wpb.licencee.equals(instance.licencee)) {
	            return false;
	          }
	        }
	        if (wpb.password!=instance.password) {
	          if (wpb.password==null) return false;
	          if (instance.password==null) return false;
	          if (!wpb.password.equals(instance.password)) {
	            return false;
	          }
	        }
	        if (wpb.serialNo!=instance.serialNo) {
	          if (wpb.serialNo==null) return false;
	          if (instance.serialNo==null) return false;
	          if (!wpb.serialNo.equals(instance.serialNo)) {
	            return false;
	          }
	        }
	        if (wpb.primary!=instance.primary) {
	          return false;
	        }
	        if (wpb.secondary!=instance.secondary) {
	          return false;
	        }
	        // Arrays match only as the same reference or as two non-null empty arrays; an empty
	        // array against a null default is not default.
	        if (wpb.licences!=instance.licences) {
	          if (wpb.licences==null) return false;
	          if (instance.licences==null) return false;
	          if (wpb.licences.length != 0) return false;
	          if (instance.licences.length != 0) return false;
	        }
	        // With exactly one base streamer, the base part must be default too.
	        if (baseclasses!=null && baseclasses.length==1) {
	          return baseclasses[0].isDefault(_wpb);
	        }
	        else return true;
	      }

	      public void findNonApib(OutStream out_, Base obj){
// Only the licences aggregate can hold nested objects here.
checkNonApibAgg(out_, ((LicenceFile)obj).licences);
	        if (baseclasses!=null && baseclasses.length==1) {
	          baseclasses[0].findNonApib(out_,obj);
	        }
	      }

	    }

	    

	    public LicenceFile()
	      { streamer.setup();
	getStreamer();
	// init2 is skipped until StreamerSupport reports it is initialized.
	if (!StreamerSupport.initialized) return;
	init2(); }

	public String licencee;
	/**
	 * Cleared by LicenceChecker.saveLicence before the file is written back.
	 */
	public String password;
	public String serialNo;
	/**
	 * LicenceChecker.loadJulia XORs this with a constant before loading its listener.
	 */
	public long primary;
	public long secondary;
	public Licence[] licences;
	void init2() { }

}
