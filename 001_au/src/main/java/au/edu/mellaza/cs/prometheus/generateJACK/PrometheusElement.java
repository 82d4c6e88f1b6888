/*
 * Base class for the design elements: it holds the unique ID, name and description that every
 * subclass shares. It also gives subclasses two helpers that put an empty value in place of null.
 */
package au.edu.mellaza.cs.prometheus.generateJACK;

import java.util.Vector;

public abstract class PrometheusElement{

    private String uniqueID;

    private String description;

    private String name;
    
    public PrometheusElement(String _uniqueID, String _description, String _name){
    	uniqueID = _uniqueID;
    	description = _description;
    	name = _name;
    }
    
    public PrometheusElement(){
    }

    public String getUniqueID(){
        return uniqueID;
    }

    public String getDescription(){
        return description;
    }

    public String getName(){
        return name;
    }


    public void setUniqueID(String newID){
        uniqueID = newID;
    }

    public void setDescription(String newDescription){
        description = newDescription;
    }

    public void setName(String newName){
        name = newName;
    }

    /**
     * For example, ID "7", name "Stock" and description "items" give "[7]Stock(items)"; a null
     * part prints as "null".
     */
    public String toString(){
        return new String("[" + getUniqueID() + "]" + getName() + "(" + getDescription() + ")");
    }
    
    /**
     * Also trims the value, so " a " becomes "a".
     */
    protected String guaranteeStringNotNull(String value){
        return (value==null?new String(""):value.trim());
    }
    
    protected Vector guaranteeVectorNotNull(Vector list){
    	return(list==null?new Vector():list);
    }
}
