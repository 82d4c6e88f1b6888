/*
 * Declares a streamable diagram-data record holding one list of notes, with a nested streamer that
 * describes its single field and reads, writes, compares and checks instances. The constructor
 * forces the shared streamer's one-time setup before it allocates the list. That setup builds a
 * default instance, which write and isDefault compare against. Field numbers past the local field
 * go on to the base class streamer, so inherited data is streamed as well.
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

public class AgentRoleCouplingDiagramData
extends Entity
implements Base, Serializable
{
  /**
   * Single shared streamer, created during class initialisation; its constructor registers it
   * under the type name.
   */
  public static final AgentRoleCouplingDiagramData.__SS streamer = new AgentRoleCouplingDiagramData.__SS();
  public BaseList notes;
  public StreamerSupport getStreamer()
  {
    return streamer;
  }
  public int hashCode()
  {
    // Makes sure the default instance and base streamers exist before hashing through Util.
    streamer.setup();
    return Util.hashCode(this);
  }
  public boolean equals(Object x)
  {
    if (!(x instanceof Base)){ return false;}
    return Util.equals(this,(Base)x);
  }
  public AgentRoleCouplingDiagramData()
  {
    AgentRoleCouplingDiagramData.streamer.setup();
    getStreamer();
    // When streaming support is not yet initialised the list is not allocated, so notes stays
    // null.
    if (!StreamerSupport.initialized){return;}
    __init__AgentRoleCouplingDiagramData();
  }
  void __init__AgentRoleCouplingDiagramData()
  {
    notes = (BaseList)(streamer.newAggregate());
  }
static class __SS
  extends StreamerSupport
{
	/**
	 * Default instance, built lazily by setup and compared against in write and isDefault.
	 */
	AgentRoleCouplingDiagramData __def = null;
	public Base getDefaultInstance(){ return __def;}
	/**
	 * Parallel per-field arrays, where index 0 in each describes notes.
	 */
	private  String[] fn = {":notes"};
	private  String[] dn = {":notes"};
	private boolean[] ftr = new boolean[1];
	private boolean[] fst = new boolean[1];
	private boolean[] fhd = new boolean[1];
	private int[] ft = {10};
	private EnumInfo[] fe = new EnumInfo[1];
	private String[] cm = {"A list of the notes for this diagram."};
	private static StreamerSupport[] _Allowed_notes = {Notes.streamer};
	private StreamerSupport[][] al = {_Allowed_notes};
	private  String[] fsubt = new String[1];
	public __SS()
	{
    __type = "AgentRoleCouplingDiagramData";
    __icon = null;
	__comment = "The data for AgentRoleCoupling diagram descriptor.";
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
	// The flag is set before newInstance, so any re-entry into setup while the default is being
	// built returns at once.
	setup_done = true;
	// Reads Notes.streamer again at setup time, because the static array captured its value during
	// class initialisation.
	_Allowed_notes[0] = Notes.streamer;
	__def = (AgentRoleCouplingDiagramData)this.newInstance();
	setStreamedType(__def.getClass());
    baseclasses = findBaseStreamer(__def.getClass());
 }
  protected void init()
  {
	setup();
   	// Gives the default instance its list, which its constructor skips if initialisation had not
   	// yet happened.
   	__def.__init__AgentRoleCouplingDiagramData();
  }
  public boolean isDummy(){ return false;}
  public Base new_instance()
  {
    return new AgentRoleCouplingDiagramData();
  }
  public Base[] new_array(int size){
    return new AgentRoleCouplingDiagramData[size];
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
  // Indices above the local count belong to inherited fields: with one local field, index 3
  // becomes 3 - 1 - 1 = 1 in the base streamer. Index 1 itself, equal to the count, is the
  // base-class block handled below.
  if (field > __field_names.length)
  {
  	return getBaseClassStreamer().readField(stream,base,field - __field_names.length - 1);
  }
  AgentRoleCouplingDiagramData base1 = (AgentRoleCouplingDiagramData)base;
  switch(field){
     case 0: 
       { base1.notes = (BaseList)stream.getAggregate(base1.notes,__allowed[0]);
       }
       break;
     case 1: 
       {
          stream.readBaseClasses(base,this,0);
       }
       break;
     default:
       // Only negative numbers reach this error, since larger ones were already routed to the base
       // streamer.
       if ((field < 0)||(field > 1)){
	   	stream.error("Reader for AgentRoleCouplingDiagramData: illegal field number:" + field);
  		return false;
	}
  }
  return true;
  }
  public boolean write(OutStream stream,Base base)
  {
    int field = -1;
    AgentRoleCouplingDiagramData impl = (AgentRoleCouplingDiagramData)base;
    while ((field = stream.nextField(field,this)) >= 0) {
      switch(field){
        // Passes the field index and the default list so the stream can compare the value against
        // the default.
        case 0: stream.putAggregate(impl.notes,0,__def.notes,this);
          break;
        case 1: {
          stream.writeBaseClasses(base,this);
          }
          break;
      default:
          if ((field < 0)||(field > 1)){
	  	stream.error("Writer for AgentRoleCouplingDiagramData: illegal field number:" + field);
  		return false;
	  }
  }
  }
  return true;
  }
  public boolean isDefault(Base base)
  {
    AgentRoleCouplingDiagramData impl = (AgentRoleCouplingDiagramData)base;
// Two different lists still count as default when both exist and both are empty; a null on only
// one side is not default.
if (impl.notes != __def.notes)
    {
      if (impl.notes == null){ return false;}
      if (__def.notes == null){ return false;}
      if (impl.notes.getSize() != 0){ return false;}
      if (__def.notes.getSize() != 0){ return false;}
      }
    // With exactly one base streamer, the inherited fields decide the result; otherwise the local
    // fields alone settle it.
    if ((baseclasses != null) && (baseclasses.length == 1))return baseclasses[0].isDefault(base);
	return true;
  }
  public void findNonApib(OutStream stream,Base base)
  {
    AgentRoleCouplingDiagramData impl = (AgentRoleCouplingDiagramData)base;
    checkNonApibAgg(stream,impl.notes);
    if ((baseclasses != null) && (baseclasses.length == 1))baseclasses[0].findNonApib(stream,base);
  }
}
}
