/*
 * Models a message interaction through eleven fields: two lists of distribution pairs and handling
 * plans, three flags, and six text fields. A nested streamer class reads, writes and
 * default-checks instances using arrays indexed by field number. It compares each value against a
 * lazily built default instance. The constructor runs setup and, once StreamerSupport is
 * initialized, fills in the default values. Field numbers 0 to 10 are this class's own fields, 11
 * stands for the base classes, and higher numbers are handed to the base class streamer, so the
 * Interaction fields are streamed there.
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
 * A message.
 */
@SuppressWarnings("serial")
public class Message
  extends Interaction
  implements Base, Serializable
{
 /**
  * If StreamerSupport is not initialized it returns before defaults are set, so both lists stay
  * null and all three flags are false.
  */
 public Message()
 {
  super();
  streamer.setup();
  getStreamer();
  if (!StreamerSupport.initialized)
   return;
  __init__Message();
 }

 /**
  * Sets the defaults that write and isDefault compare against: empty lists, covered and overlap
  * true, externalToSystem false. The text fields are left null.
  */
 void __init__Message()
 {
  distribution = (BaseList)streamer.newAggregate();
  covered = true;
  overlap = true;
  externalToSystem = false;
  plans = (BaseList)streamer.newAggregate();
 }
 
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
   * Default instance built once by setup; every comparison in write and isDefault reads its
   * fields.
   */
  Message __def = null;

  public Base getDefaultInstance()
  {
   return __def;
  }

  /**
   * Entry i of each array describes field number i; the arrays have eleven entries each, matching
   * the eleven cases in readField and write.
   */
  private String[] fn = { ":distribution", ":purpose", ":informationCarried", ":covered", ":coverageDescription", ":overlap", ":overlapDescription", ":externalToSystem", ":externalPath", ":postedWhen", ":plans" }; 
  private String[] dn = { ":distribution", ":purpose", ":informationCarried", ":covered", ":coverageDescription", ":overlap", ":overlapDescription", ":externalToSystem", ":externalPath", ":postedWhen", ":plans" }; 
  private boolean ftr[] = new boolean[11];
  private boolean fst[] = new boolean[11];
        private boolean fhd[] = new boolean[11];
  private int ft[] = { 10, 11, 11, 5, 11, 5, 11, 5, 8, 8, 10 }; 
  private EnumInfo[] fe = new EnumInfo[11];
  private String[] cm =
   { "A list of all distributions for this message.", "The purpose of the message.", "The information carried in the message.", "Is there always a applicable plan for this message?", "A description of the situations when the message is not covered", "Will there be multiple plan types that are applicable in some situations?", "A description to the multiple plan types that are applicable", "Is the message external to this system?", "The import path", "Post conditions", "Plans handling this message in prominence order." };
  private static StreamerSupport _Allowed_distribution[] = { MessageDistributionPair.streamer };
  private static StreamerSupport _Allowed_plans[] = { Plan.streamer };
  /**
   * Only the two list fields, at indexes 0 and 10, restrict their element streamers.
   */
  private StreamerSupport al[][] = { _Allowed_distribution, null, null, null, null, null, null, null, null, null, _Allowed_plans };
  private String[] fsubt = new String[11]; 

  private boolean setup_done = false;
  
  /**
   * Constructor. Do not construct here;
   * there is a streamer access in here.
   */
  public __SS()
  {
   __type = "Message";
   __icon = null;
   __comment = "A message.";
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
   * Idempotent. The flag is set before newInstance because the constructor calls setup again.
   */
  protected void setup()
  {
   if (setup_done)
    return;
   
   setup_done = true;
   // Reassigned here in case the referenced streamers were still null when __SS's static arrays
   // were first initialized.
   _Allowed_distribution[0] = MessageDistributionPair.streamer;
     _Allowed_plans[0] = Plan.streamer;
   __def = (Message)newInstance();
   setStreamedType(__def.getClass());
   baseclasses = findBaseStreamer(__def.getClass());
  }

  /**
   * Completes the default instance's lists and flags after setup, in case it was built before
   * initialization.
   */
  protected void init()
  {
   setup();

   __def.__init__Message();
  }

  public boolean isDummy()
  {
   return false;
  }

  public Base new_instance()
  {
   return new Message();
  }

  public Base[] new_array( int sz )
  {
   return new Message[sz];
  }

  public boolean read( InStream in, Base v )
  {
   // Reads fields in whatever order the stream reports them, and fails as soon as one readField
   // call fails.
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
   // With eleven own fields, f = 13 goes to base field 13 - 11 - 1 = 1. f = 11 reads the base
   // classes in place.
   if (f > __field_names.length)
     return getBaseClassStreamer().readField( in, o, f - __field_names.length - 1);
  
   Message v = (Message)o;
   switch ( f ) {
    case 11:
     in.readBaseClasses( o, this, 0 );
     break;
    case 0: /* :distribution */ 
     v.distribution = (BaseList) in.getAggregate(v.distribution, __allowed[0]);
     break;
    case 1: /* :purpose */ 
     // purpose, informationCarried and both description fields pass true to getString, while
     // externalPath and postedWhen pass false.
     v.purpose = in.getString( true );
     break;
    case 2: /* :informationCarried */ 
     v.informationCarried = in.getString( true );
     break;
    case 3: /* :covered */ 
     // A flag absent from the stream keeps the value set by __init__Message.
     v.covered = in.getBool();
     break;
    case 4: /* :coverageDescription */ 
     v.coverageDescription = in.getString( true );
     break;
    case 5: /* :overlap */ 
     v.overlap = in.getBool();
     break;
    case 6: /* :overlapDescription */ 
     v.overlapDescription = in.getString( true );
     break;
    case 7: /* :externalToSystem */ 
     v.externalToSystem = in.getBool();
     break;
    case 8: /* :externalPath */ 
     v.externalPath = in.getString( false );
     break;
    case 9: /* :postedWhen */ 
     v.postedWhen = in.getString( false );
     break;
    case 10: /* :plans */ 
     v.plans = (BaseList) in.getAggregate(v.plans, __allowed[10]);
     break;
    default:
     // Numbers above 11 were delegated earlier, so only negative numbers end here.
     if (f < 0 || f > 11) {
      in.error( "Reader for Message: illegal field number:" + f );
      return false;
     }
   }
   return true;
  }

  public boolean write( OutStream out, Base o )
  {
   Message v = (Message)o;
   // Each case passes the default instance's matching value along with the current one.
   for ( int f = -1 ; ; ) {
    f = out.nextField( f, this ); 
    if ( f < 0 ) break;
    switch ( f ) {
     case 11:
      out.writeBaseClasses( o, this );
      break;
     case 0: /* :distribution */ 
      out.putAggregate(v.distribution,f,__def.distribution,this);
      break;
     case 1: /* :purpose */ 
      out.putString( v.purpose, f, __def.purpose, this );
      break;
     case 2: /* :informationCarried */ 
      out.putString( v.informationCarried, f, __def.informationCarried, this );
      break;
     case 3: /* :covered */ 
      out.putBool( v.covered, f, __def.covered, this );
      break;
     case 4: /* :coverageDescription */ 
      out.putString( v.coverageDescription, f, __def.coverageDescription, this );
      break;
     case 5: /* :overlap */ 
      out.putBool( v.overlap, f, __def.overlap, this );
      break;
     case 6: /* :overlapDescription */ 
      out.putString( v.overlapDescription, f, __def.overlapDescription, this );
      break;
     case 7: /* :externalToSystem */ 
      out.putBool( v.externalToSystem, f, __def.externalToSystem, this );
      break;
     case 8: /* :externalPath */ 
      out.putString( v.externalPath, f, __def.externalPath, this );
      break;
     case 9: /* :postedWhen */ 
      out.putString( v.postedWhen, f, __def.postedWhen, this );
      break;
     case 10: /* :plans */ 
      out.putAggregate(v.plans,f,__def.plans,this);
      break;
     default:
      if (f < 0 || f > 11) {
       out.error( "Writer for Message: illegal field number:" + f );
       return false;
      }
    }
   }
   return true;
  }

  /**
   * Checks fields in declaration order and returns false at the first difference.
   */
  public boolean isDefault(Base o)
  {
   Message v = (Message)o;
   if (v.distribution != __def.distribution) {
    if (v.distribution == null) return false; 
    if (__def.distribution == null) return false; 
    if (v.distribution.getSize() != 0) return false; 
    if (__def.distribution.getSize() != 0) return false; 
   }
   // Strings match when both are null or both are non-null and equal. For example, purpose "x"
   // against the default null gives false, and null against null gives true.
   if (v.purpose != __def.purpose) {
    if (v.purpose == null) return false; 
    if (__def.purpose == null) return false; 
    if (!v.purpose.equals(__def.purpose)) return false;
   }
   if (v.informationCarried != __def.informationCarried) {
    if (v.informationCarried == null) return false; 
    if (__def.informationCarried == null) return false; 
    if (!v.informationCarried.equals(__def.informationCarried)) return false;
   }
   // Flags compare directly, so covered set to false differs from the default true.
   if (v.covered != __def.covered) return false ;
   if (v.coverageDescription != __def.coverageDescription) {
    if (v.coverageDescription == null) return false; 
    if (__def.coverageDescription == null) return false; 
    if (!v.coverageDescription.equals(__def.coverageDescription)) return false;
   }
   if (v.overlap != __def.overlap) return false ;
   if (v.overlapDescription != __def.overlapDescription) {
    if (v.overlapDescription == null) return false; 
    if (__def.overlapDescription == null) return false; 
    if (!v.overlapDescription.equals(__def.overlapDescription)) return false;
   }
   if (v.externalToSystem != __def.externalToSystem) return false ;
   if (v.externalPath != __def.externalPath) {
    if (v.externalPath == null) return false; 
    if (__def.externalPath == null) return false; 
    if (!v.externalPath.equals(__def.externalPath)) return false;
   }
   if (v.postedWhen != __def.postedWhen) {
    if (v.postedWhen == null) return false; 
    if (__def.postedWhen == null) return false; 
    if (!v.postedWhen.equals(__def.postedWhen)) return false;
   }
   // The plans list follows the same rule as distribution: same reference, or both non-null and
   // empty.
   if (v.plans != __def.plans) {
    if (v.plans == null) return false; 
    if (__def.plans == null) return false; 
    if (v.plans.getSize() != 0) return false; 
    if (__def.plans.getSize() != 0) return false; 
   }
   // Interaction's fields are checked only when exactly one base streamer exists.
   if (baseclasses != null && baseclasses.length == 1)
     return baseclasses[0].isDefault(o);
   return true;
  }

  /**
   * Checks only the two lists among this class's fields, then passes the object on to a single
   * base class streamer.
   */
  public void findNonApib( OutStream out, Base o )
  {
   Message v = (Message)o;
   checkNonApibAgg( out, v.distribution );
   checkNonApibAgg( out, v.plans );
   if (baseclasses != null && baseclasses.length == 1) {
    baseclasses[0].findNonApib( out, o );
   }
  }
 }

 @Override
 public int hashCode() {
  // Ensures setup has run before the field-based hash is computed.
  streamer.setup();
  return Util.hashCode(this);
 }

 @Override
 public boolean equals(Object o) {
  if ( !(o instanceof Base))
   return false;
  return Util.equals(this, (Base)o);
 }

  
 /**
  * A list of all distributions for this message.
  */
 public BaseList distribution;
 
 /**
  * The purpose of the message.
  */
 public String purpose;
 
 /**
  * The information carried in the message.
  */
 public String informationCarried;
 
 /**
  * Is there always a applicable plan for this message?
  */
 public boolean covered;
 
 /**
  * A description of the situations when the message is not covered
  */
 public String coverageDescription;
 
 /**
  * Will there be multiple plan types that are applicable in some situations?
  */
 public boolean overlap;
 
 /**
  * A description to the multiple plan types that are applicable
  */
 public String overlapDescription;
 
 /**
  * Is the message external to this system?
  */
 public boolean externalToSystem;
 
 /**
  * The import path
  */
 public String externalPath;
 
 /**
  * Post conditions
  */
 public String postedWhen;
 
 /**
  * Plans handling this message in prominence order.
  */
 public BaseList plans;

}
