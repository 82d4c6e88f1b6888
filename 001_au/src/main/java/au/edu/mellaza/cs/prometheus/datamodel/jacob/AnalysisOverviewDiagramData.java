/*
 * Declares a streamable diagram-data record holding two lists, entities and notes, with a nested
 * streamer that describes both fields and reads, writes, compares and checks instances. Field
 * index 0 is entities and 1 is notes in every parallel array of the streamer and in readField and
 * write; index 2 stands for the inherited block. The constructor triggers the streamer's one-time
 * setup, which builds a default instance that write and isDefault compare against. Field numbers
 * above 2 are handed to the base class streamer.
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

public class AnalysisOverviewDiagramData
extends Entity
implements Base, Serializable
{
  /**
   * Shared streamer, created during class initialisation and registered under the type name by its
   * constructor.
   */
  public static final AnalysisOverviewDiagramData.__SS streamer = new AnalysisOverviewDiagramData.__SS();
  public BaseList entities;
  public BaseList notes;
  public StreamerSupport getStreamer()
  {
    return streamer;
  }
  public int hashCode()
  {
    // Runs setup first so the default instance and base streamers exist before Util computes the
    // hash.
    streamer.setup();
    return Util.hashCode(this);
  }
  public boolean equals(Object x)
  {
    if (!(x instanceof Base)){ return false;}
    return Util.equals(this,(Base)x);
  }
  public AnalysisOverviewDiagramData()
  {
    AnalysisOverviewDiagramData.streamer.setup();
    getStreamer();
    // Without initialised streaming support both lists are left null.
    if (!StreamerSupport.initialized){return;}
    __init__AnalysisOverviewDiagramData();
  }
  void __init__AnalysisOverviewDiagramData()
  {
    entities = (BaseList)(streamer.newAggregate());
    notes = (BaseList)(streamer.newAggregate());
  }
static class __SS
  extends StreamerSupport
{
	/**
	 * Default instance from setup, used as the baseline in write and isDefault.
	 */
	AnalysisOverviewDiagramData __def = null;
	public Base getDefaultInstance(){ return __def;}
	private  String[] fn = {":entities",":notes"};
	private  String[] dn = {":entities",":notes"};
	private boolean[] ftr = new boolean[2];
	private boolean[] fst = new boolean[2];
	private boolean[] fhd = new boolean[2];
	private int[] ft = {10,10};
	private EnumInfo[] fe = new EnumInfo[2];
	private String[] cm = {"A list of the messages in the system.","A list of the notes for this diagram."};
	/**
	 * The entities list lists only Entity.streamer as allowed and the notes list only
	 * Notes.streamer.
	 */
	private static StreamerSupport[] _Allowed_entities = {Entity.streamer};
	private static StreamerSupport[] _Allowed_notes = {Notes.streamer};
	/**
	 * Indexed by field number, so readField passes __allowed[0] for entities and __allowed[1] for
	 * notes.
	 */
	private StreamerSupport[][] al = {_Allowed_entities,_Allowed_notes};
	private  String[] fsubt = new String[2];
	public __SS()
	{
    __type = "AnalysisOverviewDiagramData";
    __icon = null;
	__comment = "The data for AnalysisOverview diagram descriptor.";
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
	if (setup_done){return;}
	// Setting the flag before newInstance stops a nested setup call from building a second
	// default.
	setup_done = true;
	// Both allowed entries are read again here, because the static arrays captured these streamers
	// during class initialisation.
	_Allowed_entities[0] = Entity.streamer;
	_Allowed_notes[0] = Notes.streamer;
	__def = (AnalysisOverviewDiagramData)this.newInstance();
	setStreamedType(__def.getClass());
    baseclasses = findBaseStreamer(__def.getClass());
 }
  protected void init()
  {
	setup();
   	// Allocates the default's lists, which its constructor skipped if initialisation had not yet
   	// happened.
   	__def.__init__AnalysisOverviewDiagramData();
  }
  public boolean isDummy(){ return false;}
  public Base new_instance()
  {
    return new AnalysisOverviewDiagramData();
  }
  public Base[] new_array(int size){
    return new AnalysisOverviewDiagramData[size];
  }
  public boolean read(InStream stream,Base base)
    {
    int field = -1;
    while ((field = stream.nextField(field,this)) >= 0) {
       if (!readField(stream,base,field)){
       	return false;
       }
     }
	return true;
    }
  public boolean readField(InStream stream,Base base,int field){
  // Indices above 2 belong to inherited fields: field 5 becomes 5 - 2 - 1 = 2 in the base
  // streamer. Index 2 itself is the base-class block below.
  if (field > __field_names.length)
  {
  	return getBaseClassStreamer().readField(stream,base,field - __field_names.length - 1);
  }
  AnalysisOverviewDiagramData base1 = (AnalysisOverviewDiagramData)base;
  switch(field){
     case 0: 
       { base1.entities = (BaseList)stream.getAggregate(base1.entities,__allowed[0]);
       }
       break;
     case 1: 
       { base1.notes = (BaseList)stream.getAggregate(base1.notes,__allowed[1]);
       }
       break;
     case 2: 
       {
          stream.readBaseClasses(base,this,0);
       }
       break;
     default:
       // Only negative indices can reach this error, since indices above 2 were routed to the base
       // streamer.
       if ((field < 0)||(field > 2)){
	   	stream.error("Reader for AnalysisOverviewDiagramData: illegal field number:" + field);
  		return false;
	}
  }
  return true;
  }
  public boolean write(OutStream stream,Base base)
  {
    int field = -1;
    AnalysisOverviewDiagramData impl = (AnalysisOverviewDiagramData)base;
    while ((field = stream.nextField(field,this)) >= 0) {
      switch(field){
        // Each list is written with its field index and the matching default list, so the stream
        // can compare against the default.
        case 0: stream.putAggregate(impl.entities,0,__def.entities,this);
          break;
        case 1: stream.putAggregate(impl.notes,1,__def.notes,this);
          break;
        case 2: {
          stream.writeBaseClasses(base,this);
          }
          break;
      default:
          if ((field < 0)||(field > 2)){
	  	stream.error("Writer for AnalysisOverviewDiagramData: illegal field number:" + field);
  		return false;
	  }
  }
  }
  return true;
  }
  public boolean isDefault(Base base)
  {
    AnalysisOverviewDiagramData impl = (AnalysisOverviewDiagramData)base;
// Separate lists count as default only when both are non-null and empty; identical references pass
// directly.
if (impl.entities != __def.entities)
    {
      if (impl.entities == null){ return false;}
      if (__def.entities == null){ return false;}
      if (impl.entities.getSize() != 0){ return false;}
      if (__def.entities.getSize() != 0){ return false;}
      }
if (impl.notes != __def.notes)
    {
      if (impl.notes == null){ return false;}
      if (__def.notes == null){ return false;}
      if (impl.notes.getSize() != 0){ return false;}
      if (__def.notes.getSize() != 0){ return false;}
      }
    // Exactly one base streamer means inherited fields decide the result; any other count leaves
    // the local check final.
    if ((baseclasses != null) && (baseclasses.length == 1))return baseclasses[0].isDefault(base);
	return true;
  }
  public void findNonApib(OutStream stream,Base base)
  {
    AnalysisOverviewDiagramData impl = (AnalysisOverviewDiagramData)base;
    // Each list is checked in turn before the inherited fields are passed to the base streamer.
    checkNonApibAgg(stream,impl.entities);
    checkNonApibAgg(stream,impl.notes);
    if ((baseclasses != null) && (baseclasses.length == 1))baseclasses[0].findNonApib(stream,base);
  }
}
}
