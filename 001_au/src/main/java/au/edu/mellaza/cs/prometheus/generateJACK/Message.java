/*
 * Carries one message's design description as strings, plus a list of distribution-pair IDs for
 * it. The full constructor fills most properties and keeps the caller's Vector as the distribution
 * list; postedWhen and externalPath are set only through their setters. addAMsgDP grows that list
 * without duplicates and creates it on first use when it is null, which is always the case after
 * the no-argument constructor.
 */
package au.edu.mellaza.cs.prometheus.generateJACK;

import java.util.Vector;

public class Message extends PrometheusElement{
    private String coverageDescription;
    private String covered;
    private String informationCarried;
    private String overlap;
    private String overlapDescription;
    private String purpose;
    /**
     * May be null until addAMsgDP or setDistributionList runs; getDistributionList returns it as
     * it is.
     */
    private Vector distributionIDList;
    private String postOrSend;
    private String postedWhen;
    private String externalPath;
    private String externalToSystem;

    public String getPostedWhen() {
        return postedWhen;
    }

    public void setPostedWhen(String postedWhen) {
        this.postedWhen = postedWhen;
    }

    public String getExternalPath() {
        return externalPath;
    }

    public void setExternalPath(String externalPath) {
        this.externalPath = externalPath;
    }

    public String getExternalToSystem() {
        return externalToSystem;
    }

    public void setExternalToSystem(String externalToSystem) {
        this.externalToSystem = externalToSystem;
    }
    
    /**
     * distributionIDList is stored by reference, so IDs that addAMsgDP adds later also appear in
     * the caller's Vector.
     */
    public Message(String _uniqueID, String _description, String _name, 
    	String coverageDescription, String covered, 
    	String informationCarried, String overlap, String overlapDescription, 
    	String purpose, Vector distributionIDList, String postOrSend, String externalToSystem){
        	
        	super(_uniqueID, _description, _name);
        	
        	this.coverageDescription = coverageDescription;
        	this.covered = covered;
        	this.informationCarried = informationCarried;
        	this.overlap = overlap;
        	this.overlapDescription = overlapDescription;
        	this.purpose = purpose;
        	this.distributionIDList = distributionIDList;
        	this.postOrSend = postOrSend;
        	this.externalToSystem = externalToSystem;
    }
    
    public Message(){}
    
    /**
     * A linear scan compares each stored ID with compareTo, and a match ends the scan without
     * adding. Adding "m1", "m2", "m1" leaves two entries. A non-String element makes the cast
     * throw ClassCastException, and a null ID throws NullPointerException once the list has
     * entries.
     */
    public void addAMsgDP(String msgDP_id){
    	boolean b_contains = false;
    	if(distributionIDList != null){
            for(int j=0; j<distributionIDList.size(); j++){
                String temp = (String)distributionIDList.elementAt(j);
                if(temp.compareTo(msgDP_id)==0){
                    b_contains = true;
                    break;
                }
            }
            
            if(!b_contains)
                distributionIDList.addElement(msgDP_id);
    	}
    	else{
    		distributionIDList = new Vector();
    		distributionIDList.addElement(msgDP_id);
    	}
    }
    
    public String getCoverageDescription(){
    	return coverageDescription;
    }

    public String getCovered(){
    	return covered;
    }

    public Vector getDistributionList(){
    	return distributionIDList;
    }

    public String getInformationCarried(){
    	return informationCarried;
    }

    public String getOverlap(){
    	return overlap;
    }

    public String getOverlapDescription(){
    	return overlapDescription;
    }

    public String getPurpose(){
    	return purpose;
    }

    
    public void setCoverageDescription(String value){
    	coverageDescription = value;
    }


    public void setCovered(String value){
    	covered = value;
    }

    /**
     * Replaces the list as a whole. Null is allowed and makes the next addAMsgDP start a fresh
     * list.
     */
    public void setDistributionList(Vector list){
    	distributionIDList = list;
    }

    public void setInformationCarried(String value){
    	informationCarried = value;
    }

    public void setOverlap(String value){
    	overlap = value;
    }
    
    public void setOverlapDescription(String value){
    	overlapDescription = value;
    }
    
    public void setPurpose(String value){
    	purpose = value;
    }

    public String getPostOrSend() {
        return postOrSend;
    }

    public void setPostOrSend(String postOrSend) {
        this.postOrSend = postOrSend;
    }
}
