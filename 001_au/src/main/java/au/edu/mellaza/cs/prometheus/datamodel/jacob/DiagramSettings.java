/*
 * Holds the settings of one diagram, a DiagramId and a list of entity settings, together with the
 * streamer that reads, writes and compares them. The nested streamer describes both fields through
 * parallel arrays indexed by field number. Its setup() builds one default instance, and the field
 * index the stream supplies drives the switches in readField and write. Index 2, one past the last
 * field, marks the base-class section, and readField hands higher indexes to the base-class
 * streamer.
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

public class DiagramSettings implements Base, Serializable
  {
  public static final DiagramSettingsStreamer streamer = new DiagramSettingsStreamer();
  public StreamerSupport getStreamer() { return streamer; }
  public int hashCode() { streamer.setup(); return Util.hashCode(this); }

  public boolean equals(Object obj) {
     if (!(obj instanceof Base))
         return false;
     return Util.equals(this, (Base) obj);
   }
	
  /** the unique identifier for the diagram */
  public DiagramId diagramId;
  /** the list of all entity icon settings */
  public BaseList entitySettings;

  public DiagramSettings() 
    {
    streamer.setup();
    getStreamer();
    // When StreamerSupport.initialized is false the constructor returns before
    // initDiagramSettings, so entitySettings stays null on this object.
    if (!StreamerSupport.initialized) return;
    initDiagramSettings();
    }
  
  void initDiagramSettings() 
    {
    // entitySettings starts as a fresh aggregate from the streamer rather than null, and isDefault
    // still treats it as default while it stays empty.
    entitySettings = (BaseList) streamer.newAggregate();
    }

  static class DiagramSettingsStreamer extends StreamerSupport 
    {
    /**
     * This is built once in setup(). write passes its values alongside each field, and isDefault
     * compares against it.
     */
    DiagramSettings defaultInstance = null;
    public Base getDefaultInstance() {return defaultInstance;}

    /**
     * These arrays are parallel: position 0 describes diagramId and position 1 entitySettings, and
     * the same numbers are the case labels in readField and write. A new field must go at the same
     * position in every array and switch.
     */
    private String[] fieldNames = 
      {
      ":diagramId", 
      ":entitySettings", 
      };
    private String[] displayNames = 
      {
      ":diagramId", 
      ":entitySettings", 
      };
    private boolean[] fieldTransient = 
      {
      false, 
      false, 
      };
    private boolean[] fieldStatic = 
      {
      false, 
      false, 
      };
    private boolean[] fieldHidden = 
      {
      false, 
      false, 
      };
    private int[] fieldTypes = 
      {
      9, 
      10, 
      };
    private EnumInfo[] fieldEnumInfos = 
      {
      null, 
      null, 
      };
    private String[] fieldComments = 
      {
      "The unique identifier for the diagram.", 
      "The list of all entity icon settings.", 
      };
    /**
     * This is the only streamer listed for elements of entitySettings. It sits at position 1 of
     * allowedSupports so that readField can pass __allowed[1] to getAggregate.
     */
    private static StreamerSupport[] allowedEntitySettings =
      {
      DiagramEntitySetting.streamer, 
      };
    private StreamerSupport[][] allowedSupports =
      {
      null, 
      allowedEntitySettings, 
      };
    private String[] fieldSubtypes = {"DiagramId", null};
    private boolean setup_done = false;

    public DiagramSettingsStreamer() 
      {
      __type = "DiagramSettings";
      __icon   = null;
      __comment = "Settings for a diagram.";
      __field_names    = fieldNames;
      __display_names  = displayNames;
      __field_types    = fieldTypes;
      __field_static   = fieldStatic;
      __field_hidden   = fieldHidden;
      __field_transient=fieldTransient;
      __field_subtypes = fieldSubtypes;
      __field_comments = fieldComments;
      __enuminfos      = fieldEnumInfos;
      __allowed        = allowedSupports;
      register(__type, this);
      }

    protected void setup() 
      {
      // The flag is set before newInstance so that any call back into setup() while the default
      // instance is being built returns at once instead of recursing.
      if (setup_done) return;
      setup_done = true;
      // This stores DiagramEntitySetting.streamer again, because the static array was filled when
      // the class loaded and holds whatever that field held at that moment.
      allowedEntitySettings[0] = DiagramEntitySetting.streamer;
      defaultInstance = (DiagramSettings) newInstance();
      setStreamedType(defaultInstance.getClass());
      baseclasses = findBaseStreamer(defaultInstance.getClass());
      }

    protected void init() 
      {
      setup();
      // This runs even if the default instance's constructor returned early, so the default gets
      // its entitySettings list.
      defaultInstance.initDiagramSettings();
      }

    public boolean isDummy() {return false;}
    public Base new_instance() {return new DiagramSettings();}
    public Base[] new_array(int size) {return new DiagramSettings[size];}

    /**
     * The stream is asked for the field after the last one read, starting from -1, and the loop
     * stops on a negative index. One failed field makes the whole read return false.
     */
    public boolean read(InStream stream, Base obj) 
      {
      int field = -1;
      while (true)
        {
        field = stream.nextField(field, this);
        if (field < 0) break;
        if (!readField(stream, obj, field)) return false;
        }
      return true;
      }

    public boolean readField(InStream stream, Base obj, int field) 
      {
      // Indexes above the field count belong to the base class and are shifted down. With two
      // fields, index 3 becomes 3 - 2 - 1 = 0 for the base-class streamer, while index 2 is the
      // marker handled by case 2.
      if (field > __field_names.length)
        return getBaseClassStreamer().readField(stream, obj, 
                                                field-__field_names.length-1);
      DiagramSettings refobj = (DiagramSettings) obj;
      switch(field)
        {
        case 0:
          refobj.diagramId = (DiagramId) stream.getObject(__allowed[0]);
          break;
        case 1:
          refobj.entitySettings = 
            (BaseList) stream.getAggregate(refobj.entitySettings, __allowed[1]);
          break;
        case 2:
          stream.readBaseClasses(obj, this, 0);
          break;
        default:
          // Larger indexes were delegated above, so only a negative index reaches this error.
          if (field < 0 || field > 2)
            {
            stream.error("Reader for DiagramSettings: illegal field number:" + field);
            return false;
            }
        }
      return true;
      }

    public boolean write(OutStream stream, Base obj) 
      {
      DiagramSettings refobj = (DiagramSettings) obj;
      int field = -1;
      // write has no base-class delegation, so any index above 2 returned here is reported as
      // illegal.
      while ((field = stream.nextField(field, this)) >= 0)
        {
        switch(field)
          {
          case 0:
            stream.putObject(refobj.diagramId, field, defaultInstance.diagramId, this);
            break;
          case 1:
            stream.putAggregate(refobj.entitySettings, field, defaultInstance.entitySettings, this);
            break;
          case 2:
            stream.writeBaseClasses(obj, this);
            break;
          default:
            if (field < 0 || field > 2)
              {
              stream.error("Writer for DiagramSettings: illegal field number:" + field);
              return false;
              }
          }
        }
      return true;
      }

    public boolean isDefault(Base obj) 
      {
      DiagramSettings refobj = (DiagramSettings) obj;
  
      // diagramId counts as default only when it is the very same reference as the default's
      // value; initDiagramSettings leaves that value null.
      if (refobj.diagramId != defaultInstance.diagramId) return false;
      // Two different lists still count as default when both are non-null and empty. An object
      // with its own empty aggregate passes, while one holding a single setting returns false.
      if (refobj.entitySettings != defaultInstance.entitySettings)
        {
        if (refobj.entitySettings == null) return false;
        if (defaultInstance.entitySettings == null) return false;
        if (refobj.entitySettings.getSize() != 0) return false;
        if (defaultInstance.entitySettings.getSize() != 0) return false;
        }

      // With exactly one base-class streamer, that base also has to report default; with none or
      // several, only this class's fields decide.
      if (baseclasses != null && baseclasses.length == 1)
        return baseclasses[0].isDefault(obj);
      
      return true;
      }

    public void findNonApib(OutStream stream, Base obj) 
      {
      DiagramSettings refobj = (DiagramSettings) obj;
        checkNonApibObj(stream, refobj.diagramId);
        checkNonApibAgg(stream, refobj.entitySettings);
      if (baseclasses != null && baseclasses.length == 1)
        baseclasses[0].findNonApib(stream, obj);
      }
    }

    }
