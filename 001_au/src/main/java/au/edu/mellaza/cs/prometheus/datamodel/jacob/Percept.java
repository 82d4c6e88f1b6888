/*
 * Defines the Percept record, eleven public fields on top of Interaction, and the nested streamer
 * that describes, reads and writes them through the aos.apib stream classes. The streamer's
 * per-field arrays and switch cases share one index order, from source at 0 through plans at 10,
 * with 11 marking the base class block. A default instance built lazily in setup is what write and
 * isDefault compare against, so setup must run before them; the constructor, hashCode and init
 * each call it.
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

public class Percept extends Interaction 
implements Base, Serializable {

/**
 * Streamer holding Percept's field metadata and its per-field read, write and default-check logic.
 * Every array here is indexed by the same field number, so a new field needs a slot at the same
 * position in each array and a case in each switch.
 */
static class __SS extends StreamerSupport {

/**
 * Default instance created once in setup; write reads its values for every field and isDefault
 * compares against it, so both need setup to have run first.
 */
Percept __def = null;

public Base getDefaultInstance() { return __def; }

private String[] fn = { ":source",  ":informationCarried",  ":knowledgeUpdated",  ":processing",  ":frequency",  ":scope",  ":agentsResponding",  ":protocols",  ":externalToSystem",  ":externalPath",  ":plans" };
private String[] dn = { ":source",  ":informationCarried",  ":knowledgeUpdated",  ":processing",  ":frequency",  ":scope",  ":agentsResponding",  ":protocols",  ":externalToSystem",  ":externalPath",  ":plans" };
private boolean[] ftr = new boolean[11];
private boolean[] fst = new boolean[11];
private boolean[] fhd = new boolean[11]; 
/**
 * Type codes in field order; fields handled alike share a code, for example 11 for the five
 * strings read with getString(true) and 10 for the three list fields at 6, 7 and 10.
 */
private int[] ft = { 11, 11, 11, 11, 11, 12, 10, 10, 5, 8, 10 };
private EnumInfo[] fe;
{ fe = new EnumInfo[11]; fe[5] = role_scope_levels.info; }
private String[] cm;
{ cm = new String[] { "The source of the percept.",  "Information that is available regarding this percept.",  "Knowledge derived from the information carried.",  "How the percept is received by the agent, and any processing is required.",  "How often the percept is received, and any extreme cases.",  "The scope level of the role",  "Agents that react to the percept in some way.",  "A list of the protocols involving the percept.",  "Indicates whether it is external to the system or not",  "The import path",  "All plans handles this percept in prominence order" }; }

/**
 * Allowed element streamers for the list fields. Plan's streamer in turn lists Percept.streamer,
 * so under cyclic class initialisation these initialisers can capture a streamer that is still
 * null, which is why setup assigns the same entries again.
 */
private static StreamerSupport[] _Allowed_agentsResponding = { Agent.streamer };
private static StreamerSupport[] _Allowed_protocols = { Protocol.streamer };
private static StreamerSupport[] _Allowed_plans = { Plan.streamer };
private StreamerSupport[][] al;
{ al = new StreamerSupport[11][];
al[6] = _Allowed_agentsResponding;
al[7] = _Allowed_protocols;
al[10] = _Allowed_plans;
}
private String[] fsubt;
{ fsubt = new String[11];
fsubt[5] = "role_scope_levels";
}

private boolean setup_done = false;

public __SS() {
   __type = "Percept";
   __icon = null;
   __comment
 = "An agent percept.";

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
   if ( setup_done ) return ;
   // The flag is raised before newInstance so that, if creating the default instance constructs a
   // Percept, the constructor's nested call to setup returns at once instead of recursing.
   setup_done = true;
   _Allowed_agentsResponding[0] = Agent.streamer;
   _Allowed_protocols[0] = Protocol.streamer;
   _Allowed_plans[0] = Plan.streamer;
   __def = (Percept) newInstance();
   setStreamedType(__def.getClass());
   baseclasses = findBaseStreamer(__def.getClass());
   }

protected void init() {
   setup();
   __def.__init__Percept();
   }

public boolean isDummy() { return false; }

public Base new_instance() {
   return new Percept();
   }

public Base[] new_array(int size) {
   return new Percept[size];
   }

/**
 * nextField is first given -1 and then each previous index, and a negative result ends the loop.
 * The first field that fails to read returns false, leaving fields read before it already
 * assigned.
 */
public boolean read(InStream in, Base b) {
   int i = -1;
   while( (i = in.nextField(i, this)) >= 0 ) {
      if( !readField(in,b,i) ) return false;
      }
   return true;
   }

public boolean readField(InStream in, Base b, int i) {
   // Indexes 0 to 10 are this type's own fields and 11 is the base class block; any larger index
   // is renumbered for the base streamer, so 12 becomes base field 0 and 14 becomes base field 2.
   if( i > __field_names.length )
      return getBaseClassStreamer().readField(in, b, i - __field_names.length - 1);
   Percept __ent = (Percept) b;
   switch(i) {
case 0: // source

   __ent.source = in.getString( true   );

   break;

case 1: // informationCarried

   __ent.informationCarried = in.getString( true   );

   break;

case 2: // knowledgeUpdated

   __ent.knowledgeUpdated = in.getString( true   );

   break;

case 3: // processing

   __ent.processing = in.getString( true   );

   break;

case 4: // frequency

   __ent.frequency = in.getString( true   );

   break;

case 5: // scope

   __ent.scope = in.getEnum( role_scope_levels.info );

   break;

case 6: // agentsResponding

   __ent.agentsResponding = 
       (BaseList) in.getAggregate( __ent.agentsResponding, __allowed[6] );

   break;

case 7: // protocols

   __ent.protocols = 
       (BaseList) in.getAggregate( __ent.protocols, __allowed[7] );

   break;

case 8: // externalToSystem

   __ent.externalToSystem = in.getBool(  );

   break;

case 9: // externalPath

   // Unlike the other strings this one is read with false, and it is also the only field with type
   // code 8.
   __ent.externalPath = in.getString( false   );

   break;

case 10: // plans

   __ent.plans = 
       (BaseList) in.getAggregate( __ent.plans, __allowed[10] );

   break;

case 11: // baseclass
       in.readBaseClasses(b, this, 0);
   break;

// Indexes above 11 were already handed to the base streamer, so only a negative index reaches this
// error.
default:
   if (i < 0 || i > 11 ) {
      in.error("Reader for Percept: illegal field number:" + i);
      return false;
      }
   }
   return true;
   }

/**
 * Each put call gets the field index and the default instance's value alongside the entity's.
 * There is no renumbering here, so an index of 12 or more is logged as illegal and returns false.
 */
public boolean write(OutStream out, Base b) {
   Percept __ent = (Percept) b;
   int i = -1;
   while((i = out.nextField(i, this)) >= 0)
   switch(i) {
case 0: // source

   out.putString(__ent.source, i, __def.source, this );

   break;

case 1: // informationCarried

   out.putString(__ent.informationCarried, i, __def.informationCarried, this );

   break;

case 2: // knowledgeUpdated

   out.putString(__ent.knowledgeUpdated, i, __def.knowledgeUpdated, this );

   break;

case 3: // processing

   out.putString(__ent.processing, i, __def.processing, this );

   break;

case 4: // frequency

   out.putString(__ent.frequency, i, __def.frequency, this );

   break;

case 5: // scope

   out.putEnum(__ent.scope, i, __def.scope, this, role_scope_levels.info );

   break;

case 6: // agentsResponding

   out.putAggregate(__ent.agentsResponding, i, __def.agentsResponding, this );

   break;

case 7: // protocols

   out.putAggregate(__ent.protocols, i, __def.protocols, this );

   break;

case 8: // externalToSystem

   out.putBool(__ent.externalToSystem, i, __def.externalToSystem, this );

   break;

case 9: // externalPath

   out.putString(__ent.externalPath, i, __def.externalPath, this );

   break;

case 10: // plans

   out.putAggregate(__ent.plans, i, __def.plans, this );

   break;

case 11: // baseclass
       out.writeBaseClasses(b, this);
   break;

default:
   if (i < 0 || i > 11 ) {
      out.error("Writer for Percept: illegal field number:" + i);
      return false;
      }
   }
   return true;
   }

/**
 * Strings match when they are the same reference or both non-null and equal; null on one side only
 * counts as different. Lists match only when they are the same object or both non-null and empty,
 * so a percept whose agentsResponding holds one Agent is not default.
 */
public boolean isDefault(Base b) {
   Percept __ent = (Percept) b;
   if( __ent.source != __def.source) {
      if( __ent.source == null) return false;
      if( __def.source == null) return false;
      if(!__ent.source.equals(__def.source) ) return false; }
   if( __ent.informationCarried != __def.informationCarried) {
      if( __ent.informationCarried == null) return false;
      if( __def.informationCarried == null) return false;
      if(!__ent.informationCarried.equals(__def.informationCarried) ) return false; }
   if( __ent.knowledgeUpdated != __def.knowledgeUpdated) {
      if( __ent.knowledgeUpdated == null) return false;
      if( __def.knowledgeUpdated == null) return false;
      if(!__ent.knowledgeUpdated.equals(__def.knowledgeUpdated) ) return false; }
   if( __ent.processing != __def.processing) {
      if( __ent.processing == null) return false;
      if( __def.processing == null) return false;
      if(!__ent.processing.equals(__def.processing) ) return false; }
   if( __ent.frequency != __def.frequency) {
      if( __ent.frequency == null) return false;
      if( __def.frequency == null) return false;
      if(!__ent.frequency.equals(__def.frequency) ) return false; }
   if ( __ent.scope != __def.scope) return false;
   if( __ent.agentsResponding != __def.agentsResponding) {
      if( __ent.agentsResponding == null) return false;
      if( __def.agentsResponding == null) return false;
      if(__ent.agentsResponding.getSize() != 0) return false;
      if(__def.agentsResponding.getSize() != 0) return false; }
   if( __ent.protocols != __def.protocols) {
      if( __ent.protocols == null) return false;
      if( __def.protocols == null) return false;
      if(__ent.protocols.getSize() != 0) return false;
      if(__def.protocols.getSize() != 0) return false; }
   if ( __ent.externalToSystem != __def.externalToSystem) return false;
   if( __ent.externalPath != __def.externalPath) {
      if( __ent.externalPath == null) return false;
      if( __def.externalPath == null) return false;
      if(!__ent.externalPath.equals(__def.externalPath) ) return false; }
   if( __ent.plans != __def.plans) {
      if( __ent.plans == null) return false;
      if( __def.plans == null) return false;
      if(__ent.plans.getSize() != 0) return false;
      if(__def.plans.getSize() != 0) return false; }
   // Inherited fields are checked only when exactly one base streamer was found; otherwise the
   // answer rests on this type's eleven fields.
   if ( baseclasses != null && baseclasses.length == 1 )
      return baseclasses[0].isDefault(b);
   return true;
   }

public void findNonApib(OutStream out, Base b) {
   Percept __ent = (Percept) b;
   checkNonApibAgg( out, __ent.agentsResponding);
   checkNonApibAgg( out, __ent.protocols);
   checkNonApibAgg( out, __ent.plans);
   if( baseclasses != null && baseclasses.length == 1 )
      baseclasses[0].findNonApib(out, b);
   }
}

public static final Percept.__SS streamer = new Percept.__SS();
public StreamerSupport getStreamer() {
   return streamer;
   }


//  Fields

/** The source of the percept. **/
public String source;

/** Information that is available regarding this percept. **/
public String informationCarried;

/** Knowledge derived from the information carried. **/
public String knowledgeUpdated;

/** How the percept is received by the agent, and any processing is required. **/
public String processing;

/** How often the percept is received, and any extreme cases. **/
public String frequency;

/** The scope level of the role **/
public int scope;

/** Agents that react to the percept in some way. **/
public BaseList agentsResponding;

/** A list of the protocols involving the percept. **/
public BaseList protocols;

/** Indicates whether it is external to the system or not **/
public boolean externalToSystem;

/** The import path **/
public String externalPath;

/** All plans handles this percept in prominence order **/
public BaseList plans;

//  Methods

public Percept() {
   // If the streamer is not yet marked initialized, the fields stay at Java defaults, so the three
   // lists remain null.
   streamer.setup();
   StreamerSupport ss = getStreamer();
   if( !ss.initialized ) return;
   __init__Percept();
   }

/**
 * Sets only the enum, flag and list fields; the strings keep whatever they held, which matters
 * when init calls this on the default instance.
 */
void __init__Percept() {
   scope = 0;
   agentsResponding =  (BaseList)streamer.newAggregate();
   protocols =  (BaseList)streamer.newAggregate();
   externalToSystem = false;
   plans =  (BaseList)streamer.newAggregate();
   }

public int hashCode() {
   streamer.setup();
   return Util.hashCode(this);
   }

/**
 * null and any other non-Base argument give false before Util.equals is reached.
 */
public boolean equals(Object o) {
   if( !(o instanceof Base) )
      return false;
   else
      return Util.equals(this, (Base)o);
   }

} // Percept
