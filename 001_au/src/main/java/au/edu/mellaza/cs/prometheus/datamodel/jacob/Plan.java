/*
 * Models a plan as eleven public fields on top of Entity, seven lists of related items followed by
 * four free-text strings, together with a nested streamer that describes, reads and writes them
 * through the aos.apib stream classes. The streamer's per-field arrays and its switch cases share
 * one index order, triggers at 0 through procedure at 10, with 11 standing for the base class
 * block. A default instance built lazily in setup is the reference for write and isDefault. Plan
 * and Percept name each other's streamers as allowed list elements, so setup re-links those
 * references once both classes are loaded.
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

public class Plan extends Entity 
implements Base, Serializable {

 /**
  * Built during class initialisation, before any Plan exists; its constructor registers the type
  * name, and every instance shares it.
  */
 public static final  __SS streamer = new  __SS();

public StreamerSupport getStreamer() {
   return streamer;
   }


//  Fields

/** The percepts and messages that triggers the plan **/
public BaseList triggers;

/** The goals that this plan achieves **/
public BaseList goals;

/** Actions on the external environment this plan is responsible for **/
public BaseList actions;

/** Percepts from the external environment this plan respond to **/
public BaseList percepts;

/** Messages received. **/
public BaseList incomingMessages;

/** Messages sent. **/
public BaseList outgoingMessages;

/** The data the plan reads and/or writes. **/
public BaseList data;

/** A logical description of when the plan is applicable **/
public String context;

/** A description of when the plan will fail **/
public String failure;

/** A description of what needs to be done when the plan fails to clean up **/
public String failureRecovery;

/** Pseudo-code decsribing the plan body **/
public String procedure;

//  Methods

public Plan() {
   // setup runs before any field is touched so the default instance and allowed lists exist; if
   // the streamer is not marked initialized, all eleven fields keep Java defaults, lists included.
   streamer.setup();
   StreamerSupport ss = getStreamer();
   if( !ss.initialized ) return;
   __init__Plan();
   }

/**
 * Each of the seven lists gets its own newAggregate result; the four strings are left alone, so
 * they stay null on a fresh object and keep earlier values on the reused default instance.
 */
void __init__Plan() {
   triggers =  (BaseList)streamer.newAggregate();
   goals =  (BaseList)streamer.newAggregate();
   actions =  (BaseList)streamer.newAggregate();
   percepts =  (BaseList)streamer.newAggregate();
   incomingMessages =  (BaseList)streamer.newAggregate();
   outgoingMessages =  (BaseList)streamer.newAggregate();
   data =  (BaseList)streamer.newAggregate();
   }

public int hashCode() {
   streamer.setup();
   return Util.hashCode(this);
   }

/**
 * Returns false for null or any non-Base argument; only Base values reach Util.equals.
 */
public boolean equals(Object o) {
   if( !(o instanceof Base) )
      return false;
   else
      return Util.equals(this, (Base)o);
   }

/**
 * Streamer with Plan's field metadata and per-field stream logic. Adding a field means a new slot
 * at the same index in fn, dn, the flag arrays, ft, fe, cm, al and fsubt, plus a case in
 * readField, write and isDefault.
 */
static class __SS extends StreamerSupport {

Plan __def = null;

public Base getDefaultInstance() { return __def; }

private String[] fn = { ":triggers",  ":goals",  ":actions",  ":percepts",  ":incomingMessages",  ":outgoingMessages",  ":data",  ":context",  ":failure",  ":failureRecovery",  ":procedure" };
private String[] dn = { ":triggers",  ":goals",  ":actions",  ":percepts",  ":incomingMessages",  ":outgoingMessages",  ":data",  ":context",  ":failure",  ":failureRecovery",  ":procedure" };
private boolean[] ftr = new boolean[11];
private boolean[] fst = new boolean[11];
private boolean[] fhd = new boolean[11]; 
/**
 * The seven lists share code 10 and the four strings share 11, lining up with the getAggregate and
 * getString calls in readField.
 */
private int[] ft = { 10, 10, 10, 10, 10, 10, 10, 11, 11, 11, 11 };
/**
 * No Plan field is an enum, so every slot here and in fsubt stays null.
 */
private EnumInfo[] fe = new EnumInfo[11];
private String[] cm = { "The percepts and messages that triggers the plan",  "The goals that this plan achieves",  "Actions on the external environment this plan is responsible for",  "Percepts from the external environment this plan respond to",  "Messages received.",  "Messages sent.",  "The data the plan reads and/or writes.",  "A logical description of when the plan is applicable",  "A description of when the plan will fail",  "A description of what needs to be done when the plan fails to clean up",  "Pseudo-code decsribing the plan body" };

/**
 * Triggers accept two element types, percepts and message pairs, while each other list accepts
 * one. Because Percept's streamer lists Plan.streamer, an initialiser here can capture a
 * still-null streamer during cyclic class loading, which setup corrects.
 */
private static StreamerSupport[] _Allowed_triggers = { Percept.streamer, MessageDistributionPair.streamer };
private static StreamerSupport[] _Allowed_goals = { Goal.streamer };
private static StreamerSupport[] _Allowed_actions = { Action.streamer };
private static StreamerSupport[] _Allowed_percepts = { Percept.streamer };
private static StreamerSupport[] _Allowed_incomingMessages = { MessageDistributionPair.streamer };
private static StreamerSupport[] _Allowed_outgoingMessages = { MessageDistributionPair.streamer };
private static StreamerSupport[] _Allowed_data = { DataConnection.streamer };
/**
 * Only slots 0 to 6, the list fields, are filled; getAggregate receives the slot for the field
 * being read.
 */
private StreamerSupport[][] al;
{ al = new StreamerSupport[11][];
al[0] = _Allowed_triggers;
al[1] = _Allowed_goals;
al[2] = _Allowed_actions;
al[3] = _Allowed_percepts;
al[4] = _Allowed_incomingMessages;
al[5] = _Allowed_outgoingMessages;
al[6] = _Allowed_data;
}
private String[] fsubt = new String[11];

private boolean setup_done = false;

public __SS() {
   __type = "Plan";
   __icon = null;
   __comment
 = "A plan.";

   __field_names = fn;
   __display_names = dn;
   __field_types = ft;
   __field_static = fst;
   __field_hidden = fhd;
   __field_transient = ftr;
   __field_subtypes = fsubt;
   __field_comments = cm;
   __enuminfos = fe;
   __allowed = al ;
   register(__type, this);
   }

protected void setup() {
   // setup_done is raised before newInstance so a constructor call made while creating the default
   // instance returns from setup instead of recursing.
   if ( setup_done ) return ;
   setup_done = true;
   _Allowed_triggers[0] = Percept.streamer;
   _Allowed_triggers[1] = MessageDistributionPair.streamer;
   _Allowed_goals[0] = Goal.streamer;
   _Allowed_actions[0] = Action.streamer;
   _Allowed_percepts[0] = Percept.streamer;
   _Allowed_incomingMessages[0] = MessageDistributionPair.streamer;
   _Allowed_outgoingMessages[0] = MessageDistributionPair.streamer;
   _Allowed_data[0] = DataConnection.streamer;
   // The default instance fixes the streamed type and is searched for its base class streamer,
   // which isDefault and findNonApib use only when exactly one is returned.
   __def = (Plan) newInstance();
   setStreamedType(__def.getClass());
   baseclasses = findBaseStreamer(__def.getClass());
   }

/**
 * Resets the default instance's lists; the string defaults used by write and isDefault are not
 * changed here.
 */
protected void init() {
   setup();
   __def.__init__Plan();
   }

public boolean isDummy() { return false; }

public Base new_instance() {
   return new Plan();
   }

public Base[] new_array(int size) {
   return new Plan[size];
   }

/**
 * Stops at the first negative index from nextField, which starts from -1, or at the first failing
 * field; fields read before a failure keep their new values.
 */
public boolean read(InStream in, Base b) {
   int i = -1;
   while( (i = in.nextField(i, this)) >= 0 ) {
      if( !readField(in,b,i) ) return false;
      }
   return true;
   }

public boolean readField(InStream in, Base b, int i) {
   // Plan has 11 own fields, so 11 is the base class block and any larger index is renumbered for
   // the base streamer: 12 becomes 0 and 13 becomes 1.
   if( i > __field_names.length )
      return getBaseClassStreamer().readField(in, b, i - __field_names.length - 1);
   Plan __ent = (Plan) b;
   switch(i) {
case 0: // triggers

   // The current list and the allowed streamers for triggers go to getAggregate, and its result
   // replaces the field.
   __ent.triggers = 
       (BaseList) in.getAggregate( __ent.triggers, __allowed[0] );

   break;

case 1: // goals

   __ent.goals = 
       (BaseList) in.getAggregate( __ent.goals, __allowed[1] );

   break;

case 2: // actions

   __ent.actions = 
       (BaseList) in.getAggregate( __ent.actions, __allowed[2] );

   break;

case 3: // percepts

   __ent.percepts = 
       (BaseList) in.getAggregate( __ent.percepts, __allowed[3] );

   break;

case 4: // incomingMessages

   __ent.incomingMessages = 
       (BaseList) in.getAggregate( __ent.incomingMessages, __allowed[4] );

   break;

case 5: // outgoingMessages

   __ent.outgoingMessages = 
       (BaseList) in.getAggregate( __ent.outgoingMessages, __allowed[5] );

   break;

case 6: // data

   __ent.data = 
       (BaseList) in.getAggregate( __ent.data, __allowed[6] );

   break;

case 7: // context

   __ent.context = in.getString( true   );

   break;

case 8: // failure

   __ent.failure = in.getString( true   );

   break;

case 9: // failureRecovery

   __ent.failureRecovery = in.getString( true   );

   break;

case 10: // procedure

   __ent.procedure = in.getString( true   );

   break;

case 11: // baseclass
       in.readBaseClasses(b, this, 0);
   break;

// Because readField renumbers every index above 11, only a negative index lands on this error.
default:
   if (i < 0 || i > 11 ) {
      in.error("Reader for Plan: illegal field number:" + i);
      return false;
      }
   }
   return true;
   }

/**
 * The loop body is the switch itself; each put call gets the index and the default instance's
 * value. Nothing is renumbered, so an index of 12 or more is logged as illegal and ends the write
 * with false.
 */
public boolean write(OutStream out, Base b) {
   Plan __ent = (Plan) b;
   int i = -1;
   while((i = out.nextField(i, this)) >= 0)
   switch(i) {
case 0: // triggers

   out.putAggregate(__ent.triggers, i, __def.triggers, this );

   break;

case 1: // goals

   out.putAggregate(__ent.goals, i, __def.goals, this );

   break;

case 2: // actions

   out.putAggregate(__ent.actions, i, __def.actions, this );

   break;

case 3: // percepts

   out.putAggregate(__ent.percepts, i, __def.percepts, this );

   break;

case 4: // incomingMessages

   out.putAggregate(__ent.incomingMessages, i, __def.incomingMessages, this );

   break;

case 5: // outgoingMessages

   out.putAggregate(__ent.outgoingMessages, i, __def.outgoingMessages, this );

   break;

case 6: // data

   out.putAggregate(__ent.data, i, __def.data, this );

   break;

case 7: // context

   out.putString(__ent.context, i, __def.context, this );

   break;

case 8: // failure

   out.putString(__ent.failure, i, __def.failure, this );

   break;

case 9: // failureRecovery

   out.putString(__ent.failureRecovery, i, __def.failureRecovery, this );

   break;

case 10: // procedure

   out.putString(__ent.procedure, i, __def.procedure, this );

   break;

case 11: // baseclass
       out.writeBaseClasses(b, this);
   break;

default:
   if (i < 0 || i > 11 ) {
      out.error("Writer for Plan: illegal field number:" + i);
      return false;
      }
   }
   return true;
   }

/**
 * A list matches only if it is the default's own object or both lists are non-null and empty, so a
 * Plan whose goals hold one Goal is never default. Strings match by reference or by equals, and
 * null against non-null differs.
 */
public boolean isDefault(Base b) {
   Plan __ent = (Plan) b;
   if( __ent.triggers != __def.triggers) {
      if( __ent.triggers == null) return false;
      if( __def.triggers == null) return false;
      if(__ent.triggers.getSize() != 0) return false;
      if(__def.triggers.getSize() != 0) return false; }
   if( __ent.goals != __def.goals) {
      if( __ent.goals == null) return false;
      if( __def.goals == null) return false;
      if(__ent.goals.getSize() != 0) return false;
      if(__def.goals.getSize() != 0) return false; }
   if( __ent.actions != __def.actions) {
      if( __ent.actions == null) return false;
      if( __def.actions == null) return false;
      if(__ent.actions.getSize() != 0) return false;
      if(__def.actions.getSize() != 0) return false; }
   if( __ent.percepts != __def.percepts) {
      if( __ent.percepts == null) return false;
      if( __def.percepts == null) return false;
      if(__ent.percepts.getSize() != 0) return false;
      if(__def.percepts.getSize() != 0) return false; }
   if( __ent.incomingMessages != __def.incomingMessages) {
      if( __ent.incomingMessages == null) return false;
      if( __def.incomingMessages == null) return false;
      if(__ent.incomingMessages.getSize() != 0) return false;
      if(__def.incomingMessages.getSize() != 0) return false; }
   if( __ent.outgoingMessages != __def.outgoingMessages) {
      if( __ent.outgoingMessages == null) return false;
      if( __def.outgoingMessages == null) return false;
      if(__ent.outgoingMessages.getSize() != 0) return false;
      if(__def.outgoingMessages.getSize() != 0) return false; }
   if( __ent.data != __def.data) {
      if( __ent.data == null) return false;
      if( __def.data == null) return false;
      if(__ent.data.getSize() != 0) return false;
      if(__def.data.getSize() != 0) return false; }
   if( __ent.context != __def.context) {
      if( __ent.context == null) return false;
      if( __def.context == null) return false;
      if(!__ent.context.equals(__def.context) ) return false; }
   if( __ent.failure != __def.failure) {
      if( __ent.failure == null) return false;
      if( __def.failure == null) return false;
      if(!__ent.failure.equals(__def.failure) ) return false; }
   if( __ent.failureRecovery != __def.failureRecovery) {
      if( __ent.failureRecovery == null) return false;
      if( __def.failureRecovery == null) return false;
      if(!__ent.failureRecovery.equals(__def.failureRecovery) ) return false; }
   if( __ent.procedure != __def.procedure) {
      if( __ent.procedure == null) return false;
      if( __def.procedure == null) return false;
      if(!__ent.procedure.equals(__def.procedure) ) return false; }
   // Inherited fields decide the result only with exactly one base streamer; otherwise only the
   // eleven fields above were checked.
   if ( baseclasses != null && baseclasses.length == 1 )
      return baseclasses[0].isDefault(b);
   return true;
   }

/**
 * The seven list fields go to checkNonApibAgg in field order, then a single base streamer checks
 * the inherited ones.
 */
public void findNonApib(OutStream out, Base b) {
   Plan __ent = (Plan) b;
   checkNonApibAgg( out, __ent.triggers);
   checkNonApibAgg( out, __ent.goals);
   checkNonApibAgg( out, __ent.actions);
   checkNonApibAgg( out, __ent.percepts);
   checkNonApibAgg( out, __ent.incomingMessages);
   checkNonApibAgg( out, __ent.outgoingMessages);
   checkNonApibAgg( out, __ent.data);
   if( baseclasses != null && baseclasses.length == 1 )
      baseclasses[0].findNonApib(out, b);
   }
}

} // Plan
