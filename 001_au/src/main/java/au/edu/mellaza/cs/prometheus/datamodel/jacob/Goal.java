/*
 * Holds a goal's seven typed lists, an OR-refinement flag and a scope level, and a nested streamer
 * that describes, reads, writes and default-checks these fields by field number. The one static
 * streamer is built when the class loads. Its setup runs once, refills the allowed-type arrays and
 * creates the default instance __def that write and isDefault compare against. Constructors and
 * hashCode call setup first, and a new Goal gets default field values only when
 * StreamerSupport.initialized is true. Field numbers 0 to 8 index the parallel metadata arrays and
 * both switches, 9 stands for the base classes, and higher numbers go to the base class streamer
 * on read.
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

public class Goal extends Entity implements Base , Serializable 
{

   /**
    * Shared by every Goal and returned by getStreamer; building it registers it under the type
    * name Goal.
    */
   public static final __SS streamer = new __SS();

   public StreamerSupport getStreamer() {return streamer;}

   public int hashCode()
   {
      // Setup comes before hashing so the streamer's default instance and allowed types are in
      // place; after the first call it returns at once.
      streamer.setup();
      return Util.hashCode(this);
   }

   public boolean equals(Object x)
   {
      // Null also lands here because instanceof is false for null, so equals(null) is false.
      if (! (x instanceof Base))
         return false; // incompatible objects, or not a JACOB object
      else
         return Util.equals(this,(Base) x);
   }

   public Goal()
   {
      streamer.setup();
      getStreamer();
      // When this returns early, the fields keep Java defaults: every list is null, orRefined is
      // false and scope is 0.
      if (!StreamerSupport.initialized)
         return;
      __init__Goal();
   }

   /**
    * Gives each list its own fresh aggregate from the streamer and resets the flag and scope. Init
    * runs this on __def as well, so the own-field checks in isDefault pass for a freshly built
    * Goal.
    */
   void __init__Goal()//  Initialize all fields to default values
   {
      subGoals = (BaseList) streamer.newAggregate();
      actions = (BaseList) streamer.newAggregate();
      outMessages = (BaseList) streamer.newAggregate();
      inMessages = (BaseList) streamer.newAggregate();
      inData = (BaseList) streamer.newAggregate();
      outData = (BaseList) streamer.newAggregate();
      percepts = (BaseList) streamer.newAggregate();
      orRefined = false;
      scope = 0;
   }


   /**
    * Field number 0. Only Goal entries are allowed here, so goals can nest to any depth.
    */
   public BaseList subGoals /** The subgoals of the this goal */;

   public BaseList actions /** The actions of the this goal - only used in the analysis overview diagram */;

   public BaseList outMessages /** The messages going out of this goal - only used in the analysis overview diagram */;

   public BaseList inMessages /** The messages coming into this goal - only used in the analysis overview diagram */;

   public BaseList inData /** The data coming into this Scenario - only used in the analysis overview diagram */;

   public BaseList outData /** The data going out of this Scenario - only used in the analysis overview diagram */;

   public BaseList percepts /** The percepts of the this goal - only used in the analysis overview diagram */;

   /**
    * Field number 7, read and written as a boolean with no allowed types.
    */
   public boolean orRefined /** Indicates whether the goal is OR refined  */;

   /**
    * Field number 8, read and written as an enum through goal_scope_levels.info; it starts at 0.
    */
   public int scope /** The scope level of the goal */;


   static class __SS extends StreamerSupport
   {

      /**
       * Stays null until setup runs. Write and isDefault read its fields, so setup must come
       * before either.
       */
      Goal __def = null;
      public Base getDefaultInstance() {return __def;}

      /**
       * These arrays are parallel: entry i describes field number i and matches case i in
       * readField and write. A new field needs an entry in every array and a case in both
       * switches, in the same position.
       */
      private String[] fn = 
       {":subGoals",":actions",":outMessages",":inMessages",":inData",
      ":outData",":percepts",":orRefined",":scope"};

      private String[] dn = 
       {":subGoals",":actions",":outMessages",":inMessages",":inData",
      ":outData",":percepts",":orRefined",":scope"};

      private boolean[] ftr = 
        new boolean[]{false,false,false,false,false,
                 false,false,false,false};
      private boolean[] fst = 
        new boolean[]{false,false,false,false,false,
                 false,false,false,false};
      private boolean[] fhd = 
        new boolean[]{false,false,false,false,false,
                 false,false,false,false};
      /**
       * One type code for each field, in field order; the seven lists share one code, and the flag
       * and the scope each have their own.
       */
      private int[] ft =
        new int[]{10,10,
       10,10,10,
       10,10,5,12};
      /**
       * Only scope, index 8, carries enum information; readField and write pass the same
       * goal_scope_levels.info.
       */
      private EnumInfo[] fe = new EnumInfo[]{null,null,null,null,null,
             null,null,null,goal_scope_levels.info};
      private String[] cm = 
        new String[]{"The subgoals of the this goal","The "+
"actions of the this goal - only used in the analysis "+"overview diagram",
      "The messages going out "+"of this goal - only used in the analysis overview diagram",
      "The messages coming into "+"this goal - only used in the analysis overview diagram",
      "The data coming into "+"this Scenario - only used in the analysis overview diagram",
      "The data going out "+"of this Scenario - only used in the analysis overview diagram",
      "The percepts of the this "+"goal - only used in the analysis overview diagram",
      "Indicates whether the "+"goal is OR refined ","The scope level of the goal"};

      /**
       * Goal.streamer is still null when this line runs. These statics are set while the
       * constructor call that produces Goal.streamer is still under way, so setup stores it again.
       */
      private static StreamerSupport[] _Allowed_subGoals = {Goal.streamer};
      private static StreamerSupport[] _Allowed_actions = {Action.streamer};
      private static StreamerSupport[] _Allowed_outMessages = {Message.streamer};
      private static StreamerSupport[] _Allowed_inMessages = {Message.streamer};
      private static StreamerSupport[] _Allowed_inData = {Data.streamer};
      private static StreamerSupport[] _Allowed_outData = {Data.streamer};
      private static StreamerSupport[] _Allowed_percepts = {Percept.streamer};
      /**
       * Indices 7 and 8, the flag and the scope, accept no element types, so their slots are null.
       */
      private StreamerSupport[][] al = 
        new StreamerSupport[][]{_Allowed_subGoals,_Allowed_actions,
       _Allowed_outMessages,_Allowed_inMessages,_Allowed_inData,_Allowed_outData,_Allowed_percepts,
      null,null};

      private String[] fsubt = 
        new String[]{null,null,null,null,null,null,null,null,"goal_scope_levels"};

      public __SS()
      {
         // Hands every descriptor array to the StreamerSupport fields, and registers under Goal
         // only after all of them are set.
         super();
         __type = "Goal";
         __icon = null;
         __comment = "A goal.";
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
         register(__type,this);
      }

      private boolean setup_done = false;

      protected void setup()
      {
         if (setup_done)
            return;
         // The flag is set before newInstance. If newInstance builds a Goal, the setup call in the
         // Goal constructor then returns at once instead of recursing.
         setup_done = true;
         // the streamers may still have been null when the arrays were built
         _Allowed_subGoals[0] = Goal.streamer;
         _Allowed_actions[0] = Action.streamer;
         _Allowed_outMessages[0] = Message.streamer;
         _Allowed_inMessages[0] = Message.streamer;
         _Allowed_inData[0] = Data.streamer;
         _Allowed_outData[0] = Data.streamer;
         _Allowed_percepts[0] = Percept.streamer;
         // The default instance's class becomes the streamed type and is used to look up the base
         // class streamers.
         __def = (Goal) newInstance();
         setStreamedType(__def.getClass());
         baseclasses = findBaseStreamer(__def.getClass());
      }

      protected void init()
      {
         // Makes sure __def exists, then gives it the default field values.
         setup();
         __def.__init__Goal();
      }

      public boolean isDummy()
      {
         return false;
      }

      public Base new_instance()
      {
         return new Goal();
      }

      public Base[] new_array(int n)
      {
         return new Goal[n];
      }

      public boolean read(InStream in,Base __x)
      {
         // Starts at -1 and takes each next field number from the stream until a negative one
         // comes back; the first field that fails to read ends the read with false.
         int fn = -1;
         while ((fn = in.nextField(fn,this)) >= 0)
          if (!readField(in,__x,fn))
            return false;
         return true;
      }

      public boolean readField(InStream in,Base __x,int fn)
      {
         // Numbers above the field count 9 belong to the base class and are shifted down by 10:
         // field number 10 becomes base field 0, and 12 becomes 12 - 9 - 1 = 2. Number 9 itself is
         // not above the count and reaches case 9.
         if (fn > __field_names.length)
            return getBaseClassStreamer().readField(in,__x,fn - __field_names.length-1);
         Goal self = (Goal) __x;
         switch (fn) 
         {
            case 0: 
               self.subGoals = (BaseList) in.getAggregate(self.subGoals,__allowed[0]);
               break;
            case 1: 
               self.actions = (BaseList) in.getAggregate(self.actions,__allowed[1]);
               break;
            case 2: 
               self.outMessages = (BaseList) in.getAggregate(self.outMessages,__allowed[2]);
               break;
            case 3: 
               self.inMessages = (BaseList) in.getAggregate(self.inMessages,__allowed[3]);
               break;
            case 4: 
               self.inData = (BaseList) in.getAggregate(self.inData,__allowed[4]);
               break;
            case 5: 
               self.outData = (BaseList) in.getAggregate(self.outData,__allowed[5]);
               break;
            case 6: 
               self.percepts = (BaseList) in.getAggregate(self.percepts,__allowed[6]);
               break;
            case 7: 
               self.orRefined = in.getBool();
               break;
            case 8: 
               self.scope =  in.getEnum(goal_scope_levels.info); 
               break;
            case 9: 
               // Field number 9, one past the last own field, reads all base class data together.
               in.readBaseClasses(__x,this,0);
               return true;
            default:
            // Only negative numbers can reach this test, because numbers above 9 were passed to
            // the base class earlier.
            if (fn < 0 || fn > 9)
            {
               in.error("Reader for Goal: illegal field number:" + fn);
               return false;
            }
         }
         return true;
      }

      public boolean write(OutStream out,Base __x)
      {
         Goal self = (Goal) __x;
         // Each field goes out with its __def value beside it, so setup must have run first.
         int fn = -1;
         while ((fn = out.nextField(fn,this)) >= 0)
          switch (fn)
          {
            case 0: 
               out.putAggregate(self.subGoals,fn,__def.subGoals,this);
               break;
            case 1: 
               out.putAggregate(self.actions,fn,__def.actions,this);
               break;
            case 2: 
               out.putAggregate(self.outMessages,fn,__def.outMessages,this);
               break;
            case 3: 
               out.putAggregate(self.inMessages,fn,__def.inMessages,this);
               break;
            case 4: 
               out.putAggregate(self.inData,fn,__def.inData,this);
               break;
            case 5: 
               out.putAggregate(self.outData,fn,__def.outData,this);
               break;
            case 6: 
               out.putAggregate(self.percepts,fn,__def.percepts,this);
               break;
            case 7: 
               out.putBool(self.orRefined,fn,__def.orRefined,this);
               break;
            case 8: 
               out.putEnum(self.scope,fn,__def.scope,this,goal_scope_levels.info);
               break;
             case 9: 
               // Field number 9 writes the base class data.
               out.writeBaseClasses(__x,this);
               break;
             default:
            // Any number outside 0 to 9 reports an error and ends the write with false.
            if (fn < 0 || fn > 9)
            {
               out.error("Writer for Goal: illegal field number:" + fn);
               return false;
            }
          }
         return true;
      }

      public boolean isDefault(Base __x)
      {
         Goal self = (Goal) __x;
         // Different list references still count as default when both lists exist and both are
         // empty. A new Goal's own empty subGoals passes against __def's separate empty list; a
         // null list against a non-null default fails.
         if (self.subGoals != __def.subGoals)
          if (self.subGoals == null)
            return false;
          else if (__def.subGoals == null)
            return false;
          else if (self.subGoals.getSize() != 0)
            return false;
          else if (__def.subGoals.getSize() != 0)
            return false;
         if (self.actions != __def.actions)
          if (self.actions == null)
            return false;
          else if (__def.actions == null)
            return false;
          else if (self.actions.getSize() != 0)
            return false;
          else if (__def.actions.getSize() != 0)
            return false;
         if (self.outMessages != __def.outMessages)
          if (self.outMessages == null)
            return false;
          else if (__def.outMessages == null)
            return false;
          else if (self.outMessages.getSize() != 0)
            return false;
          else if (__def.outMessages.getSize() != 0)
            return false;
         if (self.inMessages != __def.inMessages)
          if (self.inMessages == null)
            return false;
          else if (__def.inMessages == null)
            return false;
          else if (self.inMessages.getSize() != 0)
            return false;
          else if (__def.inMessages.getSize() != 0)
            return false;
         if (self.inData != __def.inData)
          if (self.inData == null)
            return false;
          else if (__def.inData == null)
            return false;
          else if (self.inData.getSize() != 0)
            return false;
          else if (__def.inData.getSize() != 0)
            return false;
         if (self.outData != __def.outData)
          if (self.outData == null)
            return false;
          else if (__def.outData == null)
            return false;
          else if (self.outData.getSize() != 0)
            return false;
          else if (__def.outData.getSize() != 0)
            return false;
         if (self.percepts != __def.percepts)
          if (self.percepts == null)
            return false;
          else if (__def.percepts == null)
            return false;
          else if (self.percepts.getSize() != 0)
            return false;
          else if (__def.percepts.getSize() != 0)
            return false;
         // The flag and the scope must match the default exactly.
         if (self.orRefined != __def.orRefined)
            return false;
         if (self.scope != __def.scope)
            return false;
         // With no base streamer, or with more than one, the base part counts as default; with
         // exactly one, its own isDefault decides.
         if (baseclasses == null)
            return true;
         else if (baseclasses.length == 1)
          return baseclasses[0].isDefault(__x);
         else
            return true;
      }

      public void findNonApib(OutStream out,Base __x)
      {
         Goal self = (Goal) __x;
         // Only the seven lists are checked, since orRefined and scope are not aggregates; a
         // single base streamer is then asked as well, the same rule isDefault follows.
         checkNonApibAgg(out,self.subGoals);
         checkNonApibAgg(out,self.actions);
         checkNonApibAgg(out,self.outMessages);
         checkNonApibAgg(out,self.inMessages);
         checkNonApibAgg(out,self.inData);
         checkNonApibAgg(out,self.outData);
         checkNonApibAgg(out,self.percepts);
         if (baseclasses != null && baseclasses.length == 1)
          baseclasses[0].findNonApib(out,__x);
      }
   }
}
