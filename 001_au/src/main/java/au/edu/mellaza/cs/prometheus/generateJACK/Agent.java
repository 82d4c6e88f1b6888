package au.edu.mellaza.cs.prometheus.generateJACK;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Class storing all the information from <Agent> in the OMN-XML specification
 *
 */
public class Agent extends PrometheusElement
{
private String cardinalityMaximum;
private String cardinalityMinimum;
private String demise;
private String initialisation;
private String lifetime;
/**
 * Every ID passed to an addX method except addAMsgIn and addAMsgOut also lands here. As a HashSet
 * it holds each ID once and keeps no order.
 */
private Set entities = new HashSet();

/*
 * Lists of relevant entities -- these lists of ID_Entities are used as an external index
 * to reference the real entity
 */
private Vector includedCapabilitiesList = new Vector();
/**
 * Each list keeps IDs in the order they were first added, and the addX methods keep it free of
 * duplicates. The setters can replace it with a list that has duplicates.
 */
private Vector includedPlansList = new Vector();
private Vector perceptsList = new Vector();
private Vector protocolsList = new Vector();
private Vector goalsList = new Vector();
private Vector actionsList = new Vector();
private Vector rolesList = new Vector();
private Vector msgList = new Vector();
private Vector dataList = new Vector();
private Vector msgIn = new Vector();
private Vector msgOut = new Vector();
/**
 * Declared data IDs are kept apart from the entity set. addADataDeclaration never registers an
 * entity.
 */
private Set dataDeclarationList = new HashSet();

/**
 * Store of use in Agent Entity object list
 */
public void addAnAction(String action_ID)
    {
    // The ID goes into the entity set before the duplicate check, so a repeat still reaches
    // addAnEntity, where the set absorbs it. Every addX method here follows the same order.
    addAnEntity(action_ID);
    // Vector.contains does a linear scan with equals, so each add costs time in proportion to the
    // list length.
    if(actionsList.contains(action_ID))
        {
        return;
        }
    actionsList.addElement(action_ID);
    }

/**
 * Store of use in Agent Entity object list
 */
public void addARole(String role_ID)
    {
    addAnEntity(role_ID);
    if(rolesList.contains(role_ID))
        {
        return;
        }
    rolesList.addElement(role_ID);
    }

/**
 * Store of use in Agent Entity object list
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
 * Store of use in Agent Entity object list
 */
public void addData(String data_ID)
    {
    addAnEntity(data_ID);
    if(dataList.contains(data_ID))
        {
        return;
        }
    dataList.addElement(data_ID);
    }

/**
 * Store of use in Agent Entity object list
 */
public void addACapability(String cap_ID)
    {
    addAnEntity(cap_ID);
    if(includedCapabilitiesList.contains(cap_ID))
        {
        return;
        }
    includedCapabilitiesList.addElement(cap_ID);
    }

/**
 * Store of use in Agent Entity object list
 */
public void addAPlan(String plan_ID)
    {
    addAnEntity(plan_ID);
    if(includedPlansList.contains(plan_ID))
        {
        return;
        }
    includedPlansList.addElement(plan_ID);
    }

/**
 * Store of use in Agent Entity object list
 */
public void addAProtocol(String protocol_ID)
    {
    addAnEntity(protocol_ID);
    if(protocolsList.contains(protocol_ID))
        {
        return;
        }
    protocolsList.addElement(protocol_ID);
    }

/**
 * Store of use in Agent Entity object list
 */
public void addAGoal(String goal_ID)
    {
    addAnEntity(goal_ID);
    if(goalsList.contains(goal_ID))
        {
        return;
        }
    goalsList.addElement(goal_ID);
    }

/**
 * Store to be used for checking input-output relations with other entities of the Agent
 */
public void addAMsgOut(String msg_ID)
    {
    // Message flow lists are not entity uses. addAMsgOut and addAMsgIn skip addAnEntity, so an ID
    // seen only here is absent from getEntities.
    if(msgOut.contains(msg_ID))
        {
        return;
        }
    msgOut.addElement(msg_ID);
    }

/**
 * Store to be used for checking input-output relations with other entities of the Agent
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
 * Store of use in Agent Entity object list
 */
public void addAPercept(String percept_ID)
    {
    addAnEntity(percept_ID);
    if(perceptsList.contains(percept_ID))
        {
        return;
        }
    perceptsList.addElement(percept_ID);
    }

/**
 * List getters hand out the live Vector, not a copy. Changes made through it alter this agent.
 */
public Vector getActionsList()
    {
    return actionsList;
    }

/* ___________ Setters and getters for the remaining items in Agent */
public String getCardinalityMaximum()
    {
    return cardinalityMaximum;
    }

public String getCardinalityMinimum()
    {
    return cardinalityMinimum;
    }

public Vector getDataList()
    {
    return dataList;
    }

public String getDemise()
    {
    return demise;
    }

public Vector getGoalsList()
    {
    return goalsList;
    }

public Vector getIncludedCapabilitiesList()
    {
    return includedCapabilitiesList;
    }

public Vector getIncludedPlansList()
    {
    return includedPlansList;
    }

public String getInitialisation()
    {
    return initialisation;
    }

public String getLifetime()
    {
    return lifetime;
    }

public Vector getMsgList()
    {
    return msgList;
    }

public Vector getProtocolsList()
    {
    return protocolsList;
    }

public Vector getRolesList()
    {
    return rolesList;
    }

/**
 * Replacing a list does not touch the entity set. IDs added earlier stay in getEntities even when
 * the new list lacks them.
 */
public void setActionsList(Vector actionsList)
    {
    this.actionsList = guaranteeVectorNotNull(actionsList);
    }

public void setCardinalityMaximum(String cardinalityMaximum)
    {
    this.cardinalityMaximum = cardinalityMaximum;
    }

public void setCardinalityMinimum(String cardinalityMinimum)
    {
    this.cardinalityMinimum = cardinalityMinimum;
    }

public void setDataList(Vector dataList)
    {
    this.dataList = guaranteeVectorNotNull(dataList);
    }

public void setDemise(String demise)
    {
    this.demise = demise;
    }

public void setGoalsList(Vector goalsList)
    {
    this.goalsList = guaranteeVectorNotNull(goalsList);
    }

public void setIncludedCapabilitiesList(Vector includedCapabilitiesList)
    {
    this.includedCapabilitiesList = guaranteeVectorNotNull(includedCapabilitiesList);
    }

public void setIncludedPlansList(Vector includedPlansList)
    {
    this.includedPlansList = guaranteeVectorNotNull(includedPlansList);
    }

public void setInitialisation(String initialisation)
    {
    this.initialisation = initialisation;
    }

public void setLifetime(String lifetime)
    {
    this.lifetime = lifetime;
    }

public void setMsgList(Vector msgList)
    {
    this.msgList = guaranteeVectorNotNull(msgList);
    }

public void setProtocolsList(Vector protocolsList)
    {
    this.protocolsList = guaranteeVectorNotNull(protocolsList);
    }

public void setRolesList(Vector rolesList)
    {
    this.rolesList = guaranteeVectorNotNull(rolesList);
    }

/* ___________ Setters and getters for the remaining items in Agent Entity */
public Vector getPerceptsList()
    {
    return perceptsList;
    }

public void setPerceptsList(Vector perceptsList)
    {
    this.perceptsList = guaranteeVectorNotNull(perceptsList);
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

/**
 * Returns the backing set itself. Its iteration order follows hashing, not insertion.
 */
public Collection getEntities()
    {
    return entities;
    }

public void addADataDeclaration(String id)
    {
    dataDeclarationList.add(id);
    }

public Collection getDataDeclarationList()
    {
    return dataDeclarationList;
    }
}
