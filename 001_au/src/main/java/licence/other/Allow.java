/*
 * Allow is a streamable record of two strings, user and hostPrefix, that the stream classes read
 * and write through its AllowStreamer. The single static streamer registers the type name "Allow"
 * when the class loads. The first construction of an Allow runs setup, which makes the default
 * instance that writes pass along and isDefault compares against. Fields are addressed by number:
 * 0 and 1 are the two strings, and 2 is the base-class part.
 */
package licence.other;

import aos.apib.Base;
import aos.apib.EnumInfo;
import aos.apib.InStream;
import aos.apib.OutStream;
import aos.apib.StreamerSupport;
import aos.apib.Util;

/**
 * Streamable user@host entry of a licence: user must contain the user name, and
 * hostPrefix, when set, must begin one of the local host's addresses.
 */
public class Allow implements Base {
    public static final AllowStreamer streamer = new AllowStreamer();
	    public StreamerSupport getStreamer()
	      { return streamer; }
	    /**
	     * setup runs before Util.hashCode so the streamer has its default instance and base
	     * streamers first.
	     */
	    public int hashCode()
	      { streamer.setup(); return Util.hashCode(this); }
	    public boolean equals(Object o)
	      { if (!(o instanceof Base)) return false;
	        return Util.equals(this, (Base) o); }
	    static class AllowStreamer extends StreamerSupport {
	      Allow instance;
	      public Base getDefaultInstance(){return instance;}
	      private String[] fieldNames= {":user", ":hostPrefix",};
	      private String[] displayNames= {":user", ":hostPrefix",};
	      private boolean[] transientFlags= new boolean[2];
	      private boolean[] fieldStatic= new boolean[2];

	      private boolean[] hiddenFlags= new boolean[2];

	      /**
	       * Both fields use type code 7, the code that readField reads with getString and write
	       * writes with putString.
	       */
	      private int[] fieldTypes=
	        {7,7};

	      private EnumInfo[] enumInfos=
	        {null,null,};

	      private String[] fieldComments=
	        {null,null,};

	      private StreamerSupport[][] allowedStreamers=
	        {null,null,};

	      private String[] fieldSubtypes= {null,null,};

	      public AllowStreamer(){
	        __type = "Allow";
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
	      /**
	       * The flag is set before newInstance, so that an Allow built during setup, whose
	       * constructor calls setup again, returns at once instead of recursing.
	       */
	      private boolean setupDone= false;

	      protected void setup(){
	        if (setupDone) return;
	        setupDone= true;
	        instance = (Allow) newInstance();
	        setStreamedType(instance.getClass());
	        baseclasses= StreamerSupport.findBaseStreamer(instance.getClass());
	      }

	      protected void init(){
	setup();
	        instance.init2();
	      }

	      public boolean isDummy(){ return false; }
	      public Base new_instance(){ return new Allow(); }
	      public Base[] new_array(int n){ return new Allow[n]; }
	      /**
	       * Field numbers come from the stream one after another, starting from -1, until it
	       * returns a negative one; the first field that fails to read stops the read with false.
	       */
	      public boolean read(InStream in, Base o){
	        int fld = -1;
	        while (true) {
	          fld = in.nextField(fld, this);
	          if (fld < 0){
	            break;
	          }
	          if (!readField(in, o, fld)) return false;
	        }
	        return true;
	      }

	      public boolean readField(InStream in, Base o, int fld){
	        // Numbers above the field count belong to a base-class streamer and are shifted down
	        // by the count plus one: with two fields, number 5 reaches the base streamer as 2.
	        if (fld > __field_names.length)
	          return getBaseClassStreamer().readField(in, o, fld - __field_names.length - 1);
	        Allow wpb= (Allow) o;

	        switch (fld) {
	        case 0:wpb.user= in.getString(false); break;
	        case 1:wpb.hostPrefix= in.getString(false); break;
	        // Number 2, equal to the field count, is the base-class part of the object.
	        case 2: in.readBaseClasses(o, this, 0); break;
	        default:
	          // Only negative numbers get here, since 0 to 2 have cases and larger ones went to
	          // the base streamer above.
	          if (fld < 0 || fld > 2) {
	            in.error("Reader for Allow: illegal field number:" + fld);
	            return false;
	          };
	        }
	        return true;
	      }

	      public boolean write(OutStream out, Base o){
	        Allow wpb= (Allow) o;
	        int fld= -1;
	        while (true) {
	          fld = out.nextField(fld, this);
	          if (fld < 0){
	            break;
	          }

	          switch (fld) {
	          // Each value is written alongside the default instance's value of the same field.
	          case 0: out.putString(wpb.user,fld, instance.user, this);break;
	          case 1: out.putString(wpb.hostPrefix,fld, instance.hostPrefix, this);break;
	          case 2: out.writeBaseClasses(o, this); break;
	          default:
	            if (fld < 0 || fld > 2) {
	              out.error("Writer for Allow: illegal field number:" + fld);
	              return false;
	            };
	          }
	        }
	        return true;
	      }

	      public boolean isDefault(Base _wpb){
	        Allow wpb= (Allow) _wpb;
	        // Two strings match when they are the same reference or equal; a null against a
	        // non-null string differs, so a user of "a" against a default of null returns false.
	        if (wpb.user!=instance.user) {
	          if (wpb.user==null) return false;
	          if (instance.user==null) return false;
	          if (!wpb.user.equals(instance.user)) {
	            return false;
	          }
	        }
	        if (wpb.hostPrefix!=instance.hostPrefix) {
	          if (wpb.hostPrefix==null) return false;
	          if (instance.hostPrefix==null) return false;
	          if (!wpb.hostPrefix.equals(instance.hostPrefix)) {
	            return false;
	          }
	        }
	        // With exactly one base streamer, the base-class part decides the result; otherwise
	        // the two fields alone decide it.
	        if (baseclasses!=null && baseclasses.length==1) {
	          return baseclasses[0].isDefault(_wpb);
	        }
	        else return true;
	      }

	      public void findNonApib(OutStream out_, Base obj){
	        if (baseclasses!=null && baseclasses.length==1) {
	          baseclasses[0].findNonApib(out_,obj);
	        }
	      }

	    }

	    /**
	     * setup always runs, but init2 runs only once StreamerSupport.initialized is true.
	     */
	    public Allow()
	      { streamer.setup();
	getStreamer();
	if (!StreamerSupport.initialized) return;
	init2(); }

	public String user;
	public String hostPrefix;
	void init2() { }

}
