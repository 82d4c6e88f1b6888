/*
 * Records one message ID together with the IDs of its from and to entities, a parent ID and child
 * pair IDs for nesting. The lists start empty. The setters replace a null Vector with an empty
 * one, and they trim string IDs and turn null into an empty string, so the getters never return
 * null. Each add method ignores an ID already in its list.
 */
package au.edu.mellaza.cs.prometheus.generateJACK;

import java.util.Vector;

public class MessageDistributionPairs extends PrometheusElement{
    
    private String msgID = "";
    private Vector toEntity;
    private Vector fromEntity;
    private String parentID = "";
    private Vector children;
    
    public MessageDistributionPairs(){
        super();
        
        msgID = "";
        toEntity = new Vector();
        fromEntity = new Vector();
        parentID = "";
        children = new Vector();
        
    }
    
    public void addAToEntity(String unique_ID){
        if(toEntity.contains(unique_ID))
            return;
        toEntity.addElement(unique_ID);
    }
    
    public void addAFromEntity(String unique_ID){
    	if(fromEntity.contains(unique_ID))
            return;
        fromEntity.addElement(unique_ID);
    }
    
    public void addAChild(String childDistributionPairsID){
        if(children.contains(childDistributionPairsID))
            return;
        children.addElement(childDistributionPairsID);
    }
    
    public Vector getChildren(){
        return children;
    }
    
    public String getMsgID(){
        return msgID;
    }
    public Vector getFromEntity(){
        return fromEntity;
    }
    public String getParentID(){
        return parentID;
    }
    public Vector getToEntity(){
        return toEntity;
    }

    public void setChildren(Vector list){
        // Keeps the given Vector itself when it is non-null, so the caller and this object share
        // it.
        children = guaranteeVectorNotNull(list);
    }
    
    public void setMsgID(String msgID){
        this.msgID = guaranteeStringNotNull(msgID);
    }
    
    public void setFromEntity(Vector element){
    	fromEntity = guaranteeVectorNotNull(element);
    }
    
    public void setParentID(String parentID){
        this.parentID = guaranteeStringNotNull(parentID);
    }
    public void setToEntity(Vector element){
        toEntity = guaranteeVectorNotNull(element);
    }
    
    /**
     * Prints to standard output the unique ID, then the from and to lists in Vector's bracketed
     * form, then each child ID on its own line. For example, ID 5 with from [a], to [b, c] and one
     * child 9 gives four lines. A non-String child makes the cast throw ClassCastException.
     */
    public void print(){
        System.out.println(super.getUniqueID());
        if(fromEntity != null)
            System.out.println(fromEntity);
        if(toEntity != null){
            System.out.println(toEntity);
        }
        if(children != null){
            for(int i=0; i<children.size(); i++)
                System.out.println((String)children.elementAt(i));
        }
        else
            return;
    }
    
}
