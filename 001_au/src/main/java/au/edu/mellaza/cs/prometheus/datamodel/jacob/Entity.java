/*
 * Represents a named model entity with a description, an id, report and code-generation flags, a
 * note visibility value and a list of connected entities, along with the streamer for it. The
 * nested streamer keeps ten parallel metadata arrays indexed by field number and fills in a
 * default instance once in setup(). readField and write dispatch each field by that index, and
 * isDefault checks each field against the default. Index 10 marks the base-class section, and
 * readField sends higher indexes to the base-class streamer.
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

public class Entity implements Base, Serializable  
 {
   public static final EntityStreamer streamer = new EntityStreamer();
   public StreamerSupport getStreamer () { return streamer; }
   public int hashCode()  { streamer.setup(); return Util.hashCode(this); } 
   public boolean equals(Object obj)  
   { 
     if (!(obj instanceof Base))
       return false; 

   return Util.equals(this, (Base)obj);   
     }
     
   /** The name*/
   public String name;
   /** The description*/
   public String description;
   /** An unique id for the entity.*/
   public int uniqueId;
   /** Determines whether to include this entity in the HTML report or not*/
   public boolean includeInReport;
   /** Is the note visible?*/
   public int hideNotes;
   /** The entities connected to this entity*/
   public BaseList connectTo;
   /** Hide the notes*/
   public int HIDE;
   /** Unhide the notes*/
   public int UNHIDE;
   /** The name in auto generate code*/
   public String codeName;
   /** Determines whether to include this entity in the Code Gen or not*/
   public boolean includeInCodeGen;
   
    public Entity()
    {
      streamer.setup();
      getStreamer();
      // If StreamerSupport.initialized is false this returns before initEntity, leaving the flags
      // false, hideNotes 0 and connectTo null on this object.
      if (!StreamerSupport.initialized) return;
      initEntity();
    }
    
    /**
     * Only the name is rendered, through the streamer's stringify_value for the :name field. No
     * other field appears in the result.
     */
    public String toString()
    {
      String s = "";
      s += "";
      s += streamer.stringify_value(name, this, ":name");
      s += "";
      return s;
    }
     
    /**
     * This sets the non-zero starting values: both inclusion flags true, hideNotes 1, UNHIDE 1,
     * HIDE 0 and an empty connectTo aggregate. name, description and codeName stay null and
     * uniqueId stays 0.
     */
    void initEntity()
    {
      includeInReport = true;
      hideNotes = 1;

      connectTo = (BaseList)streamer.newAggregate();

       HIDE = 0;
       UNHIDE = 1;
      includeInCodeGen = true; 
    }
  
static class EntityStreamer extends StreamerSupport
{
  Entity defaultInstance = null;
  public Base getDefaultInstance() { return defaultInstance; } 

  public EntityStreamer()
  {
      // Java runs the instance field initializers below before this body, so these arrays already
      // exist here even though they are declared later. Position 4 is hideNotes and position 5 is
      // connectTo.
      fieldEnumInfos[4] = visible_values.info;
      allowedSupports[5] = allowedConnectTo;
      subtypes[4] = "visible_values";
      __type = "Entity";
    __icon   = null;
    __comment = "An prometheus entity.";
     __field_names    = fieldNames;
    __display_names  = displayNames;
    __field_types    = fieldTypes;
    __field_static   = fieldStatic;
    __field_hidden   = fieldHidden;
    __field_transient=fieldTransient;
    __field_subtypes = subtypes;
    __field_comments = comments;
    __enuminfos      = fieldEnumInfos;
    __allowed        = allowedSupports;
    register(__type, this);
}
   /**
    * The position in these arrays is the field number used by readField, write and the comments
    * list, from 0 for name to 9 for includeInCodeGen. Adding a field means placing it at the same
    * index in every array and switch, and moving the base-class case up from 10.
    */
   private String[] fieldNames = {":name", ":description", ":uniqueId", 
":includeInReport", ":hideNotes", ":connectTo", ":HIDE", ":UNHIDE", ":codeName", ":includeInCodeGen", };
  private String[] displayNames = {":name", ":description", ":uniqueId", 
":includeInReport", ":hideNotes", ":connectTo", ":HIDE", ":UNHIDE", ":codeName", ":includeInCodeGen", };
  private boolean[] fieldTransient = {false, false, false, false, false, false, false, false, false, false, };
  private boolean[] fieldStatic = {false, false, false, false, false, false, false, false, false, false, };
  private boolean[] fieldHidden = {false, false, false, false, false, false, false, false, false, false, };
  private int[] fieldTypes = {8, 11, 3, 5, 12, 10, 3, 3, 8, 5, };
  private EnumInfo[] fieldEnumInfos = {null, null, null, null, null, 
null, null, null, null, null, };
  private String[] comments =   {"The name",   "The description",   "An unique id for the entity.",   "Determines whether to include this entity in the HTML report or not", "Is the note visible?",   "The entities connected to this entity",   "Hide the notes",   "Unhide the notes",   "The name in auto generate code",   "Determines whether to include this entity in the Code Gen or not"};
  /**
   * When EntityStreamer is created from Entity's static initializer, Entity.streamer is not yet
   * assigned, so this entry can start out null; setup() stores it again. It limits the elements of
   * connectTo to Entity.
   */
  private static StreamerSupport[] allowedConnectTo=
  {
    Entity.streamer,
  };
  private StreamerSupport[][] allowedSupports=
  {
    null,null,null,null,null,
    allowedConnectTo, null,null,null,null,
  };
  private String[] subtypes = {null,null,null,null,"visible_values", 
null, null,null,null,null};
  private boolean setup_done = false;    

  protected void setup()
  {
    // The flag is set before newInstance so that any call back into setup() during construction of
    // the default instance returns at once.
    if(setup_done) return;
    setup_done = true;
    allowedConnectTo[0] = Entity.streamer;
    defaultInstance = (Entity) newInstance();
    setStreamedType(defaultInstance.getClass());
    baseclasses = findBaseStreamer(defaultInstance.getClass());
  }

  protected void init()
  {
    setup();
    // This fills in the default instance's values even if its constructor returned early, so write
    // and isDefault compare against the initEntity values.
    defaultInstance.initEntity();
  }

  public boolean isDummy() { return false; }
  public Base new_instance() { return new Entity(); }
  public Base[] new_array(int size) { return new Entity[size]; }

  public boolean read(InStream stream, Base obj)
  {
    int field = -1;
    while(true)
    {
      // Reading starts from -1 and continues until the stream gives a negative index. The first
      // field that fails stops the read with false.
      field = stream.nextField(field,this);
      if(field < 0) break;
      if(!readField(stream, obj,field))
      return false;
      }
      return true;
      }

  public boolean readField(InStream stream, Base obj, int field)
{
    // With ten fields, index 11 reaches the base-class streamer as 11 - 10 - 1 = 0, while index 10
    // is the base-class marker handled in the switch.
    if (field > __field_names.length)
      {
      return getBaseClassStreamer().readField(stream, obj, 
      field-__field_names.length-1);
      }

    Entity refobj = (Entity) obj;

    switch(field)
    {
      case 0:
      refobj.name = stream.getString(false);
      break;
      case 1:
      refobj.description = stream.getString(true);
      break;
      case 2:
      refobj.uniqueId = stream.getInt();
      break;
      case 3:
      refobj.includeInReport = stream.getBool();
      break;
      case 4:
      // hideNotes goes through the visible_values enum info, while HIDE and UNHIDE are separate
      // plain int fields read with getInt.
      refobj.hideNotes = stream.getEnum(visible_values.info);
      break;
      case 5:
      // The current list and the allowed streamers at position 5, which list only Entity, are
      // handed to getAggregate, and its result replaces the field.
      refobj.connectTo = (BaseList)stream.getAggregate(refobj.connectTo, __allowed[5]);
      break;
      case 6:
      refobj.HIDE = stream.getInt();
      break;
      case 7:
      refobj.UNHIDE = stream.getInt();
      break;
      case 8:
      refobj.codeName = stream.getString(false);
      break;
      case 9:
      refobj.includeInCodeGen = stream.getBool();
      break;
      case 10:
      stream.readBaseClasses(obj, this, 0);
      break;
      default:
      // Indexes above 10 were delegated earlier, so only a negative index reaches this error.
      if(field < 0 || field > 10)
      {
        stream.error("Reader for Entity: illegal field number:" + field);
        return false;
        }
        }
        return true;
        }

  public boolean write(OutStream stream, Base obj)
{		
  Entity refobj = (Entity) obj;		
  int field = -1;	
 
  // Each value is written alongside the matching value from defaultInstance. There is no
  // base-class delegation here, so any index above 10 is an error.
  while ((field = stream.nextField(field,this))>=0) 
  {
        switch(field)
          {
            case 0:
            stream.putString(refobj.name,field,defaultInstance.name, this);
          break;
            case 1:
            stream.putString(refobj.description,field,defaultInstance.description, this);
          break;
            case 2:
            stream.putInt(refobj.uniqueId,field,defaultInstance.uniqueId, this);
          break;
            case 3:
            stream.putBool(refobj.includeInReport,field,defaultInstance.includeInReport, this);
          break;
            case 4:
            stream.putEnum(refobj.hideNotes,field,defaultInstance.hideNotes, this,visible_values.info);
          break;
            case 5:
            stream.putAggregate(refobj.connectTo,field,defaultInstance.connectTo, this);
          break;
            case 6:
            stream.putInt(refobj.HIDE,field,defaultInstance.HIDE, this);
          break;
            case 7:
            stream.putInt(refobj.UNHIDE,field,defaultInstance.UNHIDE, this);
          break;
            case 8:
            stream.putString(refobj.codeName,field,defaultInstance.codeName, this);
          break;
            case 9:
            stream.putBool(refobj.includeInCodeGen,field,defaultInstance.includeInCodeGen, this);
          break;
            case 10:
            stream.writeBaseClasses(obj, this);
          break;
            default:		
            if (field < 0 || field > 10)		    
              {					
              stream.error("Writer for Entity: illegal field number:" + field);					
              return false;				
                }	    		
                }		
                }	    		return true;	
                }  

  public boolean isDefault(Base obj)
    {
    Entity refobj = (Entity) obj;
    // A string field is default when it is the same reference as the default's, or when both are
    // non-null and equal. For example, a name of x against the default's null returns false.
    if (refobj.name != defaultInstance.name) {
      if (refobj.name == null) return false;
      if (defaultInstance.name == null) return false;
      if (!refobj.name.equals(defaultInstance.name))
        {
        return false;
        }
      }
    if (refobj.description != defaultInstance.description) {
      if (refobj.description == null) return false;
      if (defaultInstance.description == null) return false;
      if (!refobj.description.equals(defaultInstance.description))
        {
        return false;
        }
      }
    if (refobj.uniqueId != defaultInstance.uniqueId) return false;
    if (refobj.includeInReport != defaultInstance.includeInReport) return false;
    if (refobj.hideNotes != defaultInstance.hideNotes) return false;
    // Different connectTo lists still count as default when both are non-null and empty; a list
    // holding one entity makes the object non-default.
    if (refobj.connectTo != defaultInstance.connectTo)
      {
      if (refobj.connectTo == null) return false;
      if (defaultInstance.connectTo == null) return false;
      if (refobj.connectTo.getSize() != 0) return false;
      if (defaultInstance.connectTo.getSize() != 0) return false;
      }
    if (refobj.HIDE != defaultInstance.HIDE) return false;
    if (refobj.UNHIDE != defaultInstance.UNHIDE) return false;
    if (refobj.codeName != defaultInstance.codeName) {
      if (refobj.codeName == null) return false;
      if (defaultInstance.codeName == null) return false;
      if (!refobj.codeName.equals(defaultInstance.codeName))
        {
        return false;
        }
      }
    if (refobj.includeInCodeGen != defaultInstance.includeInCodeGen) return false;
    // Only a single base-class streamer is consulted. With none or several, the fields above
    // decide alone.
    if (baseclasses != null && baseclasses.length == 1)
      return baseclasses[0].isDefault(obj);
    return true;
      }  

  public void findNonApib(OutStream stream, Base obj)
    {
    Entity refobj = (Entity) obj;
    // connectTo is the only field passed to a check, as this class's one aggregate.
    checkNonApibAgg(stream, refobj.connectTo);
    if (baseclasses != null && baseclasses.length == 1)
      baseclasses[0].findNonApib(stream, obj);
      }
    }

}
