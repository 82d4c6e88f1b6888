/*
 * Models one interaction together with the entities that originate it, the entities it targets,
 * and parent and child pairs of the same class that form a hierarchy. The nested streamer class
 * holds per-field metadata in parallel arrays indexed by field number, and it reads, writes and
 * default-checks instances against a lazily built default instance. The single static streamer
 * registers itself when the class loads. Constructors and hashCode call its setup first. Field
 * numbers 0 to 4 are this class's own fields, 5 stands for the base classes, and higher numbers
 * are passed to the base class streamer.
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

/**
 * Associates an interaction with its originators and targets.
 * Currently used for Message, Percept or Action with Actor or Agent in an AUML protocol,
 * but can also be generalised to other endpoints such as Diagram, Capability and Plan,
 * as a replacement for MessageDistributionPair.
 */
@SuppressWarnings("serial")
public class InteractionDistributionPair
  extends Entity
  implements Base, Serializable
{
 /**
  * Calls streamer.setup() so the default instance and base streamers exist. If StreamerSupport is
  * not yet initialized, it returns early and leaves all four lists null.
  */
 public InteractionDistributionPair()
 {
  super();
  streamer.setup();
  getStreamer();
  if (!StreamerSupport.initialized)
   return;
  __init__InteractionDistributionPair();
 }

 /**
  * Gives each list field a fresh empty aggregate from the streamer. It leaves type unset, so a new
  * pair has no interaction.
  */
 void __init__InteractionDistributionPair()
 {
  origins = (BaseList)streamer.newAggregate();
  targets = (BaseList)streamer.newAggregate();
  parents = (BaseList)streamer.newAggregate();
  children = (BaseList)streamer.newAggregate();
 }
 
 /**
  * Shared by every instance; the constructor of __SS registers it under the type name.
  */
 public static final __SS streamer = new __SS();

 /**
  * Answers the streamer.
  */
 public StreamerSupport getStreamer()
 {
  return streamer;
 }

 static class __SS
  extends StreamerSupport
 {
  /**
   * Reference instance that write and isDefault compare field values against. It is null until
   * setup runs.
   */
  InteractionDistributionPair __def = null;

  public Base getDefaultInstance()
  {
   return __def;
  }

  /**
   * Parallel arrays indexed by field number 0 to 4; each array has exactly five entries to match
   * fn.
   */
  private String[] fn = { ":type", ":origins", ":targets", ":parents", ":children" }; 
  private String[] dn = { ":type", ":origins", ":targets", ":parents", ":children" }; 
  private boolean ftr[] = new boolean[5];
  private boolean fst[] = new boolean[5];
        private boolean fhd[] = new boolean[5];
  private int ft[] = { 9, 10, 10, 10, 10 }; 
  private EnumInfo[] fe = new EnumInfo[5];
  private String[] cm =
   { "The type of the interaction.", "The actors, agents, capabilities or plans that originate the interaction.", "The actors, agents, capabilities or plans that the interaction targets.", "Higher level IDPs in a hierarchy of IDPs.", "Lower level IDPs in a hierarchy of IDPs." };
  /**
   * Per-field lists of streamers accepted for stored elements. Index 0 (type) has none and is read
   * with a null allowed list.
   */
  private static StreamerSupport _Allowed_origins[] = { Entity.streamer };
  private static StreamerSupport _Allowed_targets[] = { Entity.streamer };
  private static StreamerSupport _Allowed_parents[] = { InteractionDistributionPair.streamer };
  private static StreamerSupport _Allowed_children[] = { InteractionDistributionPair.streamer };
  private StreamerSupport al[][] = { null, _Allowed_origins, _Allowed_targets, _Allowed_parents, _Allowed_children };
  /**
   * Only the type field carries a subtype name.
   */
  private String[] fsubt = { "Interaction", null, null, null, null,  }; 

  /**
   * Makes setup run at most once per streamer.
   */
  private boolean setup_done = false;
  
  /**
   * Constructor. Do not construct here;
   * there is a streamer access in here.
   */
  public __SS()
  {
   __type = "InteractionDistributionPair";
   __icon = null;
   __comment = "Associates an interaction with its originators and targets.  Currently used for Message, Percept or Action with Actor or Agent in an AUML protocol, but can also be generalised to other endpoints such as Diagram, Capability and Plan, as a replacement for MessageDistributionPair.";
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
   register(__type, this);
  }

  /**
   * Lazily finishes wiring that cannot happen during static initialization, then builds the
   * default instance and finds the base class streamers.
   */
  protected void setup()
  {
   if (setup_done)
    return;
   
   // Set before the instance is built, because the constructor calls streamer.setup() again;
   // without this the call would recurse.
   setup_done = true;
   // Refilled here because InteractionDistributionPair.streamer is still unassigned while __SS's
   // static arrays are first initialized, so the parents and children entries would otherwise stay
   // null.
   _Allowed_origins[0] = Entity.streamer;
     _Allowed_targets[0] = Entity.streamer;
     _Allowed_parents[0] = InteractionDistributionPair.streamer;
     _Allowed_children[0] = InteractionDistributionPair.streamer;
   __def = (InteractionDistributionPair)newInstance();
   setStreamedType(__def.getClass());
   baseclasses = findBaseStreamer(__def.getClass());
  }

  /**
   * Runs setup if needed, then gives the default instance its empty lists, covering a default
   * built before StreamerSupport was initialized.
   */
  protected void init()
  {
   setup();

   __def.__init__InteractionDistributionPair();
  }

  public boolean isDummy()
  {
   return false;
  }

  public Base new_instance()
  {
   return new InteractionDistributionPair();
  }

  public Base[] new_array( int sz )
  {
   return new InteractionDistributionPair[sz];
  }

  public boolean read( InStream in, Base v )
  {
   // Starts at -1 and asks the stream for each next field number until it returns a negative
   // value. It stops and fails on the first field that cannot be read.
   for ( int f = -1 ; ; ) {
    f = in.nextField( f, this );
    if ( f < 0 ) break; 
    if ( !readField( in, v, f ) )
     return false; 
   }
   return true;
  }

  public boolean readField( InStream in, Base o, int f )
  {
   // Numbers above this class's field count go to the base class streamer, shifted by count plus
   // one. For example, f = 7 becomes base field 7 - 5 - 1 = 1, and f = 5 itself means the base
   // classes.
   if (f > __field_names.length)
     return getBaseClassStreamer().readField( in, o, f - __field_names.length - 1);
  
   InteractionDistributionPair v = (InteractionDistributionPair)o;
   switch ( f ) {
    case 5:
     in.readBaseClasses( o, this, 0 );
     break;
    case 0: /* :type */ 
     // Replaces type with whatever object the stream yields, cast to Interaction.
     v.type = (Interaction) in.getObject(__allowed[0]);
     break;
    case 1: /* :origins */ 
     // Passes the current list so the stream can reuse or replace it, limited to the allowed
     // streamers for field 1.
     v.origins = (BaseList) in.getAggregate(v.origins, __allowed[1]);
     break;
    case 2: /* :targets */ 
     v.targets = (BaseList) in.getAggregate(v.targets, __allowed[2]);
     break;
    case 3: /* :parents */ 
     v.parents = (BaseList) in.getAggregate(v.parents, __allowed[3]);
     break;
    case 4: /* :children */ 
     v.children = (BaseList) in.getAggregate(v.children, __allowed[4]);
     break;
    default:
     // Because larger numbers were delegated above, only negative numbers reach this error.
     if (f < 0 || f > 5) {
      in.error( "Reader for InteractionDistributionPair: illegal field number:" + f );
      return false;
     }
   }
   return true;
  }

  public boolean write( OutStream out, Base o )
  {
   InteractionDistributionPair v = (InteractionDistributionPair)o;
   // Lets the stream choose which field numbers to emit, and passes the default instance's value
   // with each field.
   for ( int f = -1 ; ; ) {
    f = out.nextField( f, this ); 
    if ( f < 0 ) break;
    switch ( f ) {
     case 5:
      out.writeBaseClasses( o, this );
      break;
     case 0: /* :type */ 
      out.putObject(v.type,f,__def.type,this);
      break;
     case 1: /* :origins */ 
      out.putAggregate(v.origins,f,__def.origins,this);
      break;
     case 2: /* :targets */ 
      out.putAggregate(v.targets,f,__def.targets,this);
      break;
     case 3: /* :parents */ 
      out.putAggregate(v.parents,f,__def.parents,this);
      break;
     case 4: /* :children */ 
      out.putAggregate(v.children,f,__def.children,this);
      break;
     default:
      if (f < 0 || f > 5) {
       out.error( "Writer for InteractionDistributionPair: illegal field number:" + f );
       return false;
      }
    }
   }
   return true;
  }

  /**
   * A list counts as default when it is the same reference as the default's, or when both lists
   * are non-null and empty. For example, a fresh empty origins list against the default's own
   * empty list passes. type must be the very same reference.
   */
  public boolean isDefault(Base o)
  {
   InteractionDistributionPair v = (InteractionDistributionPair)o;
   if (v.type != __def.type) return false ;
   if (v.origins != __def.origins) {
    if (v.origins == null) return false; 
    if (__def.origins == null) return false; 
    if (v.origins.getSize() != 0) return false; 
    if (__def.origins.getSize() != 0) return false; 
   }
   if (v.targets != __def.targets) {
    if (v.targets == null) return false; 
    if (__def.targets == null) return false; 
    if (v.targets.getSize() != 0) return false; 
    if (__def.targets.getSize() != 0) return false; 
   }
   if (v.parents != __def.parents) {
    if (v.parents == null) return false; 
    if (__def.parents == null) return false; 
    if (v.parents.getSize() != 0) return false; 
    if (__def.parents.getSize() != 0) return false; 
   }
   if (v.children != __def.children) {
    if (v.children == null) return false; 
    if (__def.children == null) return false; 
    if (v.children.getSize() != 0) return false; 
    if (__def.children.getSize() != 0) return false; 
   }
   // Base class fields are checked only when exactly one base streamer was found.
   if (baseclasses != null && baseclasses.length == 1)
     return baseclasses[0].isDefault(o);
   return true;
  }

  /**
   * Hands each reference-holding field to the support checks, then does the same for a single base
   * class streamer.
   */
  public void findNonApib( OutStream out, Base o )
  {
   InteractionDistributionPair v = (InteractionDistributionPair)o;
   checkNonApibObj( out, v.type );
   checkNonApibAgg( out, v.origins );
   checkNonApibAgg( out, v.targets );
   checkNonApibAgg( out, v.parents );
   checkNonApibAgg( out, v.children );
   if (baseclasses != null && baseclasses.length == 1) {
    baseclasses[0].findNonApib( out, o );
   }
  }
 }

 @Override
 public int hashCode() {
  // Makes sure the streamer metadata and default instance exist before hashing by field.
  streamer.setup();
  return Util.hashCode(this);
 }

 @Override
 public boolean equals(Object o) {
  // Any non-Base argument is unequal; otherwise the comparison is done field by field in Util.
  if ( !(o instanceof Base))
   return false;
  return Util.equals(this, (Base)o);
 }

  
 /**
  * The type of the interaction.
  */
 public Interaction type;
 
 /**
  * The actors, agents, capabilities or plans that originate the interaction.
  */
 public BaseList origins;
 
 /**
  * The actors, agents, capabilities or plans that the interaction targets.
  */
 public BaseList targets;
 
 /**
  * Higher level IDPs in a hierarchy of IDPs.
  */
 public BaseList parents;
 
 /**
  * Lower level IDPs in a hierarchy of IDPs.
  */
 public BaseList children;

 /**
  * Renders only the type field, through the streamer's formatting for ":type".
  */
 public String toString()
 {
  String s = "";
  
  s += "";
  s += InteractionDistributionPair.streamer.stringify_value(type, this, ":type");
  s += "";
  
  return s;
 }
}
