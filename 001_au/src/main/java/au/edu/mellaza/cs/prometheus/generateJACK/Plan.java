/*
 * Gathers one plan's text properties (context, failure, failure recovery and procedure) and the
 * IDs of everything it links to: goals, actions, incoming and outgoing messages, data connections,
 * data it reads, writes or uses, percepts and triggers. The constructor creates every list, and
 * each list setter puts an empty Vector in place of null, so no list getter returns null. Each add
 * method checks contains, which compares with equals, and returns early on a duplicate, so each
 * list holds an ID once, in the order it was first added.
 */
package au.edu.mellaza.cs.prometheus.generateJACK;

import java.util.Vector;

public class Plan extends PrometheusElement{
    
    private String context;
    private String failure;
    private String failureRecovery;
    private String procedure;
    private Vector goalList;
    private Vector actionList;
    private Vector incomingMsgList;
    private Vector outgoingMsgList;
    private Vector dataList;
    private Vector perceptsList;
    private Vector triggersList;
    /**
     * The read, write and uses lists, and msgIn and msgOut, have no setters, so they only grow
     * through their add methods and are never replaced.
     */
    private Vector readDataList;
    private Vector writeDataList;
    private Vector usesDataList;
    /**
     * These lists are kept apart from incomingMsgList and outgoingMsgList: addMsgIn and addAnInMsg
     * fill different lists, so a caller must fill the list that its reader reads.
     */
    private Vector msgIn;
    private Vector msgOut;
    
    /**
     * Creating all twelve lists here lets the add methods call contains without a null check; the
     * string properties stay null until set.
     */
    public Plan() {
        super();
        
        goalList = new Vector();
        actionList = new Vector();
        incomingMsgList = new Vector();
        outgoingMsgList = new Vector();
        dataList = new Vector();
        perceptsList = new Vector();
        triggersList = new Vector();
        readDataList = new Vector();
        writeDataList = new Vector();
        usesDataList = new Vector();
        msgIn = new Vector();
        msgOut = new Vector();
    }

    /**
     * Adding goal "g1", then "g2", then "g1" leaves [g1, g2]. Vector.contains also matches null,
     * so a null ID is stored at most once.
     */
    public void addAGoal(String goal_ID){
        if(goalList.contains(goal_ID))
            return;
        goalList.addElement(goal_ID);
    }

    public void addAnAction(String action_ID){
        if(actionList.contains(action_ID))
            return;
        actionList.addElement(action_ID);
    }
    
    public void addAPercept(String percept_ID){
    	if(perceptsList.contains(percept_ID))
            return;
        perceptsList.addElement(percept_ID);
    }
    
    public void addATrigger(String trigger_ID){
        if(triggersList.contains(trigger_ID))
            return;
        triggersList.addElement(trigger_ID);
    }
    
    public void addAUseData(String dataId){
    	if(usesDataList.contains(dataId))
    		return;
    	usesDataList.addElement(dataId);
    }
    
    public void addAReadData(String dataId){
    	if(readDataList.contains(dataId))
    		return;
    	readDataList.addElement(dataId);
    }
    
    public void addAWriteData(String dataId){
    	if(writeDataList.contains(dataId))
    		return;
    	writeDataList.addElement(dataId);
    }
    
    /**
     * Fills dataList, which getDataList and setDataList share; read, write and use links go to
     * their own lists through the methods above.
     */
    public void addADataConnection(String dc_id){
        if(dataList.contains(dc_id))
            return;
        dataList.addElement(dc_id);
    }
    
    public void addAnOutMsg(String outMsg_id){
        if(outgoingMsgList.contains(outMsg_id))
            return;
        outgoingMsgList.addElement(outMsg_id);
    }
    
    public void addAnInMsg(String inMsg_id){
        if(incomingMsgList.contains(inMsg_id))
            return;
        incomingMsgList.addElement(inMsg_id);
    }
    
    public void setContext(String context){
        this.context = context;
    }

    public void setFailure(String failure){
        this.failure = failure;
    }

    public void setFailureRecovery(String failureRecovery){
        this.failureRecovery = failureRecovery;
    }

    public void setProcedure(String procedure){
        this.procedure = procedure;
    }

    /**
     * Keeps the caller's Vector itself when it is non-null, so later addAGoal calls also change
     * it; null becomes a new empty list.
     */
    public void setGoalList(Vector goalList){
        this.goalList = guaranteeVectorNotNull(goalList);
    }

    public void setActionList(Vector actionList){
        this.actionList = guaranteeVectorNotNull(actionList);
    }

    public void setIncomingMsgList(Vector incomingMsgList){
        this.incomingMsgList = guaranteeVectorNotNull(incomingMsgList);
    }

    public void setOutgoingMsgList(Vector outgoingMsgList){
        this.outgoingMsgList = guaranteeVectorNotNull(outgoingMsgList);
    }

    public void setDataList(Vector dataList){
        this.dataList = guaranteeVectorNotNull(dataList);
    }

    public Vector getGoalList(){
        return goalList;
    }

    public Vector getActionList(){
        return actionList;
    }

    public String getContext(){
        return context;
    }

    public Vector getDataList(){
        return dataList;
    }

    public String getFailure(){
        return failure;
    }

    public String getFailureRecovery(){
        return failureRecovery;
    }

    public Vector getIncomingMsgList(){
        return incomingMsgList;
    }

    public Vector getOutgoingMsgList(){
        return outgoingMsgList;
    }

    public String getProcedure(){
        return procedure;
    }
    
    public Vector getReadDataList(){
    	return(readDataList);
    }
    
    public Vector getWriteDataList(){
    	return(writeDataList);
    }
    
    public Vector getUsesDataList(){
    	return(usesDataList);
    }
    
    public Vector getPerceptsList(){
    	return perceptsList;
    }
    
    public void setPerceptsList(Vector list){
    	this.perceptsList = guaranteeVectorNotNull(list);
    }
    
    public Vector getTriggersList(){
    	return triggersList;
    }

  
    public void setTriggersList(Vector list){
    	this.triggersList = guaranteeVectorNotNull(list);
    }
    
    public void addMsgOut(String msg_ID){
        if(msgOut.contains(msg_ID))
            return;
        msgOut.addElement(msg_ID);
    }
    
    public void addMsgIn(String msg_ID){
        if(msgIn.contains(msg_ID))
            return;
        msgIn.addElement(msg_ID);
    }
    
    public Vector getMsgIn(){
        return msgIn;
    }
    
    public Vector getMsgOut(){
        return msgOut;
    }
}
