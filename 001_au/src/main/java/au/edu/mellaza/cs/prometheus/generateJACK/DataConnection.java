/*
 * Links one data item, by ID, to the IDs of the entities reading and writing it, with a parent ID
 * and child IDs so that connections can nest. The constructor creates every list and sets both IDs
 * to empty strings, so no getter returns null. Each add method skips an ID already present
 * (compared with equals), and the ID setters trim their input and turn null into an empty string.
 */
package au.edu.mellaza.cs.prometheus.generateJACK;

import java.util.Vector;

public class DataConnection extends PrometheusElement{
    
    private String dataID = "";
    private Vector readingList;
    private Vector writingList;
    private String parentID = "";
    private Vector children;
    
    public DataConnection(){
        super();
        
        dataID = "";
        readingList = new Vector();
        writingList = new Vector();
        parentID = "";
        children = new Vector();
        
    }
    
    public void addReading(String uniqueID){
        if(readingList.contains(uniqueID))
            return;
        readingList.addElement(uniqueID);
    }
    
    public void addWriting(String uniqueID){
        if(writingList.contains(uniqueID))
            return;
        writingList.addElement(uniqueID);
    }
    
    public String getDataID(){
        return dataID;
    }
    public Vector getReadingList(){
        return readingList;
    }
    
    public Vector getWritingList(){
        return writingList;
    }
    /**
     * For example, " d7 " is stored as "d7".
     */
    public void setDataID(String value){
        dataID = guaranteeStringNotNull(value);
    }
    
    public void addAChild(String childDistributionPairsID){
        if(children.contains(childDistributionPairsID))
            return;
        children.addElement(childDistributionPairsID);
    }
    
    public Vector getChildren(){
        return children;
    }
    
    public void setParentID(String parentID){
        this.parentID = guaranteeStringNotNull(parentID);
    }
    
    public String getParentID(){
        return parentID;
    }
}
