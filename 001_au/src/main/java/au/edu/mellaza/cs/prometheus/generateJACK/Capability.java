package au.edu.mellaza.cs.prometheus.generateJACK;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Class storing all information parsed on Capability Tags from the OMN-XML Specifications
 *
 */
public class Capability extends PrometheusElement
{
// Properties for <Capability> tag
private String notes;
private String processes;

/* 
 * Lists of relevant entities -- these lists of ID_Entities are used as an external index
 * to reference the real entity
 */
private Set entities = new HashSet();
/**
 * Same scheme as Agent: the entity set records every ID from the addX methods for goals, actions,
 * percepts, included capabilities, plans, messages and data connections.
 */
private Vector goalList = new Vector();
private Vector actionList = new Vector();
private Vector perceptsList = new Vector();
private Vector includedCapabilitiesList = new Vector();
private Vector msgList = new Vector();
private Vector dataList = new Vector();
private Vector includePlansList = new Vector();

/* ____________________ lists of connected entities (input and output data) */
private Vector msgIn = new Vector();
/**
 * msgIn and msgOut record flow only. Their add methods never register an entity.
 */
private Vector msgOut = new Vector();

// List for identifying remotely generated messages -- coming in and out..
private Set externalMsgIn = new HashSet(); // messages that will be received
/**
 * The external sets are filled and queried only through addExternalMsgIn/Out and
 * isExternalMsgIn/Out. They have no getters and do not feed the entity set.
 */
private Set externalMsgOut = new HashSet(); // messages that will be sent to other agents

// List of all data declared here....  (placeholder to check if already declared...)
private Set dataDeclarationList = new HashSet();

// List of all external data used..  (placeholder to check if already used declared...)
private Set externalDataList = new HashSet();

// External Info
private String externalPath; // in which directory the .java class can be found: eg: "meetingRoomAgent"
/**
 * Kept as the raw string from the specification. Nothing here interprets it.
 */
private String externalToSystem;

public String getExternalPath()
    {
    return externalPath;
    }

public void setExternalPath(String externalPath)
    {
    this.externalPath = externalPath;
    }

public String getExternalToSystem()
    {
    return externalToSystem;
    }

public void setExternalToSystem(String externalToSystem)
    {
    this.externalToSystem = externalToSystem;
    }

/**
 * Store to be used for checking input-output relations with other entities of the Capability
 */
public void addAMsgOut(String msg_ID)
    {
    // A repeated ID returns early, so each message appears once, in first-seen order.
    if(msgOut.contains(msg_ID))
        {
        return;
        }
    msgOut.addElement(msg_ID);
    }

/**
 * Store to be used for checking input-output relations with other entities of the Capability
 */
public void addAMsgIn(String msg_ID)
    {
    if(msgIn.contains(msg_ID))
        {
        return;
        }
    msgIn.addElement(msg_ID);
    }

/**
 * Store of use in Capability Entity object list
 */
public void addAGoal(String goalID)
    {
    // The entity set is updated before the duplicate check, as in Agent. A repeat therefore
    // changes neither collection in effect.
    addAnEntity(goalID);
    if(goalList.contains(goalID))
        {
        return;
        }
    goalList.addElement(goalID);
    }

/**
 * Store of use in Capability Entity object list
 */
public void addAnAction(String actionID)
    {
    addAnEntity(actionID);
    if(actionList.contains(actionID))
        {
        return;
        }
    actionList.addElement(actionID);
    }

/**
 * Store of use in Capability Entity object list
 */
public void addAPercepts(String perceptID)
    {
    addAnEntity(perceptID);
    if(perceptsList.contains(perceptID))
        {
        return;
        }
    perceptsList.addElement(perceptID);
    }

/**
 * Store of use in Capability Entity object list
 */
public void addAnIncludedCap(String capID)
    {
    addAnEntity(capID);
    if(includedCapabilitiesList.contains(capID))
        {
        return;
        }
    includedCapabilitiesList.addElement(capID);
    }

/**
 * Store of use in Capability Entity object list
 */
public void addAnIncludedPlan(String planID)
    {
    addAnEntity(planID);
    if(includePlansList.contains(planID))
        {
        return;
        }
    includePlansList.addElement(planID);
    }

/**
 * Store of use in Capability Entity object list
 */
public void addAMsg(String msgID)
    {
    addAnEntity(msgID);
    if(msgList.contains(msgID))
        {
        return;
        }
    msgList.addElement(msgID);
    }

/**
 * Store of use in Capability Entity object list
 */
public void addADataConnection(String dc_ID)
    {
    addAnEntity(dc_ID);
    if(dataList.contains(dc_ID))
        {
        return;
        }
    dataList.addElement(dc_ID);
    }

/**
 * List getters return the live Vector. Edits made through it change this capability.
 */
public Vector getActionList()
    {
    return actionList;
    }

public Vector getDataList()
    {
    return dataList;
    }

public Vector getGoalList()
    {
    return goalList;
    }

public Vector getIncludedCapabilitiesList()
    {
    return includedCapabilitiesList;
    }

public Vector getIncludePlansList()
    {
    return includePlansList;
    }

public Vector getMsgList()
    {
    return msgList;
    }

public String getNotes()
    {
    return notes;
    }

public Vector getPerceptsList()
    {
    return perceptsList;
    }

public String getProcesses()
    {
    return processes;
    }

/**
 * Replacing a list does not prune the entity set, so old IDs remain in getEntities.
 */
public void setActionList(Vector actionList)
    {
    this.actionList = guaranteeVectorNotNull(actionList);
    }

public void setDataList(Vector dataList)
    {
    this.dataList = guaranteeVectorNotNull(dataList);
    }

public void setGoalList(Vector goalList)
    {
    this.goalList = guaranteeVectorNotNull(goalList);
    }

public void setIncludedCapabilitiesList(Vector includedCapabilitiesList)
    {
    this.includedCapabilitiesList = guaranteeVectorNotNull(includedCapabilitiesList);
    }

public void setIncludePlansList(Vector includePlansList)
    {
    this.includePlansList = guaranteeVectorNotNull(includePlansList);
    }

public void setMsgList(Vector msgList)
    {
    this.msgList = guaranteeVectorNotNull(msgList);
    }

public void setNotes(String notes)
    {
    this.notes = notes;
    }

public void setPerceptsList(Vector perceptsList)
    {
    this.perceptsList = guaranteeVectorNotNull(perceptsList);
    }

public void setProcesses(String processes)
    {
    this.processes = processes;
    }

public Vector getMsgIn()
    {
    return msgIn;
    }

public Vector getMsgOut()
    {
    return msgOut;
    }

public void setMsgIn(Vector msgIn)
    {
    this.msgIn = guaranteeVectorNotNull(msgIn);
    }

public void setMsgOut(Vector msgOut)
    {
    this.msgOut = guaranteeVectorNotNull(msgOut);
    }

public void addAnEntity(String id)
    {
    entities.add(id);
    }

public Collection getEntities()
    {
    return entities;
    }

/**
 * Adding an ID twice is harmless because the store is a HashSet. Null is accepted too, and a later
 * isExternalMsgOut(null) then returns true.
 */
public void addExternalMsgOut(String msg_ID)
    {
    externalMsgOut.add(msg_ID);
    }

public boolean isExternalMsgOut(String msg_ID)
    {
    return externalMsgOut.contains(msg_ID);
    }

public void addExternalMsgIn(String msg_ID)
    {
    externalMsgIn.add(msg_ID);
    }

public boolean isExternalMsgIn(String msg_ID)
    {
    return externalMsgIn.contains(msg_ID);
    }

public void addADataDeclaration(String id)
    {
    dataDeclarationList.add(id);
    }

public Collection getDataDeclarationList()
    {
    return dataDeclarationList;
    }

/**
 * External data is tracked apart from dataDeclarationList, so one ID can be both declared here and
 * marked external.
 */
public void addExternalData(String id)
    {
    externalDataList.add(id);
    }

public boolean isExternalData(String id)
    {
    return externalDataList.contains(id);
    }
}
