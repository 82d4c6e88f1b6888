/*
 * Holds one data entity's design properties as strings, plus the IDs of the entities that write or
 * read it. The reader and writer lists start null and are created on the first add. Each add keeps
 * IDs unique by string comparison, so a caller can record the same reader or writer many times and
 * get one entry. Callers never set posted events: the first call to getPostedEvents copies them
 * out of the shared PrometheusModel entity whose unique ID matches this one, and later calls
 * return that same copied Vector.
 */
package au.edu.mellaza.cs.prometheus.generateJACK;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.PostedEvent;

import java.util.Vector;

public class Data extends PrometheusElement{
    
    private String dataType;
    private String externalToSystem;
    private String includedFields;
    private String initialisation;
    private String persistent;
    private String writtenWhen;    
    /**
     * Null until addWrittenBy or the setter runs, so getWrittenByEntityReferenceList may return
     * null; the reader list below follows the same rule.
     */
    private Vector writtenByEntityReferenceList;
    private Vector readByEntityReferenceList;
    /**
     * Lazy cache that only getPostedEvents fills; no setter writes it.
     */
    private Vector postedEvents;
    private boolean implementedAsBrief;
    private String externalPath;
    
    /**
     * Builds the list once. The unique ID string is parsed by new Integer, so a non-numeric or
     * null ID throws NumberFormatException. The model entity found is cast to the model's Data
     * type, which throws ClassCastException if it is another kind. Elements are copied one by one
     * into a new Vector, so adds to or removals from the model's list after the first call do not
     * show up here.
     */
    public Vector getPostedEvents(){
        if(postedEvents == null){
            postedEvents = new Vector(); 
            au.edu.mellaza.cs.prometheus.datamodel.jacob.Data d = 
                (au.edu.mellaza.cs.prometheus.datamodel.jacob.Data)(PrometheusModel.getModel()
                .getEntityByUniqueID(new Integer(super.getUniqueID())));
            
            for(int i=0; i<d.postedEvents.size; i++){
                PostedEvent pe = (PostedEvent) d.postedEvents.elementAt(i);
                postedEvents.addElement(pe);
            }
        }
        return postedEvents;
    }

    public String getExternalPath() {
        return externalPath;
    }

    public void setExternalPath(String externalPath) {
        this.externalPath = externalPath;
    }

    
    /**
     * Adds the ID only if no equal string is already present, so recording the same writer twice
     * leaves one entry. A null ID is added when no comparison runs, but once the list has entries
     * it makes compareTo throw NullPointerException. A non-String element makes the cast throw
     * ClassCastException.
     */
    public void addWrittenBy(String unique_ID){
        boolean b_contains=false;
        if(this.writtenByEntityReferenceList != null){
            for(int j=0; j<writtenByEntityReferenceList.size(); j++){
                String temp = (String)writtenByEntityReferenceList.elementAt(j);
                if(temp.compareTo(unique_ID)==0){
                    b_contains = true;
                    break;
                }
            }
            
            if(!b_contains)
                writtenByEntityReferenceList.addElement(unique_ID);
        }
        else{
            // On the first add the list is created here, so no duplicate check is needed.
            writtenByEntityReferenceList = new Vector();
            writtenByEntityReferenceList.addElement(unique_ID);    
        }
    }
    
    /**
     * Applies the same rules as addWrittenBy to the reader list; for example, adding "4", "9", "4"
     * leaves [4, 9].
     */
    public void addReadBy(String unique_ID){
        boolean b_contains = false;
        
        if(this.readByEntityReferenceList != null){
            for(int j=0; j<readByEntityReferenceList.size(); j++){
                String temp = (String)readByEntityReferenceList.elementAt(j);
                if(temp.compareTo(unique_ID)==0){
                    b_contains = true;
                    break;
                }
            }
            
            if(!b_contains)
                readByEntityReferenceList.addElement(unique_ID);
            
        }
        else{
            readByEntityReferenceList = new Vector();
            readByEntityReferenceList.addElement(unique_ID);
        }
    }
    
    
    public void setDataType(String newDataType){
        dataType = newDataType;
    }
    
    public void setExternalToSystem(String externalToSys){
        this.externalToSystem = externalToSys;
    }
    
    public void setIncludedFields(String includedFields){
        this.includedFields = includedFields;
    }
    
    public void setInitialisation(String initialisation){
        this.initialisation = initialisation;
    }
    
    public void setPersistent(String persistent){
        this.persistent = persistent;
    }
    
    public void setWrittenWhen(String writtenWhen){
        this.writtenWhen = writtenWhen;
    }
    
    public String getDataType(){
        return dataType;
    }

    public String getExternalToSystem(){
        return(this.externalToSystem);
    }
    
    public String getIncludedFields(){
        return(this.includedFields);
    }
    
    public String getInitialisation(){
        return(this.initialisation);
    }
    
    public String getPersistent(){
        return(this.persistent);
    }
    
    public String getWrittenWhen(){
        return(this.writtenWhen);
    }
    
    /**
     * Fills the string properties in one call. The reader, writer and posted-event lists stay
     * null, externalPath stays unset and implementedAsBrief stays false.
     */
    public Data(String _uniqueID, String _description, String _name, 
        String _dataType, String _externalToSystem, String _includedFields, 
        String _initialisation, String _persistent, String _writtenWhen){
            
        super(_uniqueID, _description, _name);
        
        dataType = _dataType;
        externalToSystem = _externalToSystem;
        includedFields = _includedFields;
        initialisation = _initialisation;
        persistent = _persistent;
        writtenWhen = _writtenWhen;
        
    }
    
    /**
     * Leaves every field at its default of null or false, for callers that fill the object through
     * setters.
     */
    public Data(){}

    public Vector getReadByEntityReferenceList() {
        return readByEntityReferenceList;
    }

    public Vector getWrittenByEntityReferenceList() {
        return writtenByEntityReferenceList;
    }
    
    /**
     * Stores the caller's Vector itself, so later addReadBy calls change that same list. Passing
     * null makes the next add start a new list.
     */
    public void setReadByEntityReferenceList(Vector list){
        this.readByEntityReferenceList = list;
    }
    
    public void setWrittenByEntityReferenceList(Vector list){
        this.writtenByEntityReferenceList = list;
    }
    
    public boolean getImplementedAsBrief() {
        return implementedAsBrief;
    }

    public void setImplementedAsBrief(boolean implementedAsBrief) {
        this.implementedAsBrief = implementedAsBrief;
    }    
}
