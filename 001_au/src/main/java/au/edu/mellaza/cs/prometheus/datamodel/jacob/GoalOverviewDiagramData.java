/*
 * Holds a goal overview diagram's list of notes, with a nested streamer that describes, reads,
 * writes and default-checks that list by field number. The static streamer's one-time setup
 * rebinds the allowed type to Notes.streamer and creates the default instance __def that write and
 * isDefault compare against. Field number 0 is notes, 1 stands for the base classes, and higher
 * numbers go to the base class streamer on read.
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

public class GoalOverviewDiagramData extends Entity implements Base , Serializable 
{

   /**
    * Shared by every instance and returned by getStreamer; building it registers it under the type
    * name GoalOverviewDiagramData.
    */
   public static final __SS streamer = new __SS();

   public StreamerSupport getStreamer() {return streamer;}

   public int hashCode()
   {
      streamer.setup();
      return Util.hashCode(this);
   }

   public boolean equals(Object x)
   {
      if (! (x instanceof Base))
         return false; // incompatible objects, or not a JACOB object
      else
         return Util.equals(this,(Base) x);
   }

   public GoalOverviewDiagramData()
   {
      streamer.setup();
      getStreamer();
      // If StreamerSupport.initialized is false, notes stays null.
      if (!StreamerSupport.initialized)
         return;
      __init__GoalOverviewDiagramData();
   }

   /**
    * The streamer's init also runs this on __def, so the default instance starts with an empty
    * notes list as well.
    */
   void __init__GoalOverviewDiagramData()//  Initialize all fields to default values
   {
      notes = (BaseList) streamer.newAggregate();
   }


   public BaseList notes /** A list of the notes for this diagram. */;


   static class __SS extends StreamerSupport
   {

      /**
       * Null until setup runs; write and isDefault read its notes, so setup must come first.
       */
      GoalOverviewDiagramData __def = null;
      public Base getDefaultInstance() {return __def;}

      /**
       * Each array has one entry, for field number 0, and must stay in step with case 0 in
       * readField and write.
       */
      private String[] fn = 
       {":notes"};

      private String[] dn = 
       {":notes"};

      private boolean[] ftr = 
        new boolean[]{false};
      private boolean[] fst = 
        new boolean[]{false};
      private boolean[] fhd = 
        new boolean[]{false};
      private int[] ft =
        new int[]{10};
      /**
       * Sized for one field and left null, because notes has no enum information and no subtype.
       */
      private EnumInfo[] fe = 
        new EnumInfo[1];
      private String[] cm = 
        new String[]{"A list of the notes for this diagram."};

      /**
       * Only Notes entries may go into notes; readField passes this array to getAggregate through
       * __allowed[0].
       */
      private static StreamerSupport[] _Allowed_notes = {Notes.streamer};
      private StreamerSupport[][] al = 
        new StreamerSupport[][]{_Allowed_notes};

      private String[] fsubt = 
        new String[1];

      public __SS()
      {
         super();
         __type = "GoalOverviewDiagramData";
         __icon = null;
         __comment = 
               "The data for GoalOverview diagram descriptor.";
         __field_names = fn;
         __display_names = dn;
         __field_types = ft;
         __field_static = fst;
         __field_hidden = fhd;
         __field_transient = ftr;
         __field_subtypes = fsubt;
         __field_comments = cm;
         __enuminfos = fe;
         __allowed = al;
         // Registers only after every descriptor array has been handed over.
         register(__type,this);
      }

      private boolean setup_done = false;

      protected void setup()
      {
         if (setup_done)
            return;
         // Set before newInstance, so a nested setup call from the constructor of a newly built
         // instance returns at once.
         setup_done = true;
         // the streamer may still have been null when the array was built
         _Allowed_notes[0] = Notes.streamer;
         __def = (GoalOverviewDiagramData) newInstance();
         setStreamedType(__def.getClass());
         baseclasses = findBaseStreamer(__def.getClass());
      }

      protected void init()
      {
         // Makes sure __def exists, then resets its notes to a fresh empty list.
         setup();
         __def.__init__GoalOverviewDiagramData();
      }

      public boolean isDummy()
      {
         return false;
      }

      public Base new_instance()
      {
         return new GoalOverviewDiagramData();
      }

      public Base[] new_array(int n)
      {
         return new GoalOverviewDiagramData[n];
      }

      public boolean read(InStream in,Base __x)
      {
         // Reads field numbers from the stream until a negative one comes back, and stops with
         // false at the first field that fails.
         int fn = -1;
         while ((fn = in.nextField(fn,this)) >= 0)
          if (!readField(in,__x,fn))
            return false;
         return true;
      }

      public boolean readField(InStream in,Base __x,int fn)
      {
         // With a field count of 1, numbers from 2 upward go to the base class shifted down by 2:
         // field number 2 becomes base field 0, and 3 becomes base field 1. Number 1 reaches case
         // 1 and reads the base classes.
         if (fn > __field_names.length)
            return getBaseClassStreamer().readField(in,__x,fn - __field_names.length-1);
         GoalOverviewDiagramData self = (GoalOverviewDiagramData) __x;
         switch (fn) 
         {
            case 0: 
               self.notes = (BaseList) in.getAggregate(self.notes,__allowed[0]);
               break;
            case 1: 
               in.readBaseClasses(__x,this,0);
               return true;
            default:
            // Only negative numbers can reach this error, because numbers above 1 were passed on
            // earlier.
            if (fn < 0 || fn > 1)
            {
               in.error("Reader for GoalOverviewDiagramData: illegal field number:" + fn);
               return false;
            }
         }
         return true;
      }

      public boolean write(OutStream out,Base __x)
      {
         GoalOverviewDiagramData self = (GoalOverviewDiagramData) __x;
         int fn = -1;
         while ((fn = out.nextField(fn,this)) >= 0)
          switch (fn)
          {
            case 0: 
               // The default notes from __def goes out beside the current value, so setup must
               // have run.
               out.putAggregate(self.notes,fn,__def.notes,this);
               break;
             case 1: 
               out.writeBaseClasses(__x,this);
               break;
             default:
            // Any number outside 0 and 1 reports an error and ends the write with false.
            if (fn < 0 || fn > 1)
            {
               out.error(
                   "Writer for GoalOverviewDiagramData: illegal field number:" + 
                   fn);
               return false;
            }
          }
         return true;
      }

      public boolean isDefault(Base __x)
      {
         GoalOverviewDiagramData self = (GoalOverviewDiagramData) __x;
         // A distinct notes list still counts as default when both lists exist and both are empty;
         // a null list against a non-null default fails.
         if (self.notes != __def.notes)
          if (self.notes == null)
            return false;
          else if (__def.notes == null)
            return false;
          else if (self.notes.getSize() != 0)
            return false;
          else if (__def.notes.getSize() != 0)
            return false;
         // With exactly one base streamer, its answer decides; with none or several, the result is
         // true.
         if (baseclasses == null)
            return true;
         else if (baseclasses.length == 1)
          return baseclasses[0].isDefault(__x);
         else
            return true;
      }

      public void findNonApib(OutStream out,Base __x)
      {
         GoalOverviewDiagramData self = (GoalOverviewDiagramData) __x;
         // Checks the notes aggregate, then asks a single base streamer to check its own fields.
         checkNonApibAgg(out,self.notes);
         if (baseclasses != null && baseclasses.length == 1)
          baseclasses[0].findNonApib(out,__x);
      }
   }
}
