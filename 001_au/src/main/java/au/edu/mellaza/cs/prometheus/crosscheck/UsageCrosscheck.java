/*
 * Produces a usage report for every model entity of a requested class by checking how that entity
 * is referenced elsewhere in the shared PrometheusModel singleton. findUsageForEntityType
 * dispatches on the entity's runtime type to one private predicate, then records a
 * CrosscheckResult with code 0 and a positive message, or code 1 and a negative one. Most
 * predicates scan model collections for a direct reference. Messages, data, goals and plans also
 * count as used when referenced by a Capability or Plan that isCapabilityUsed or isPlanUsed shows
 * to be reachable from an Agent. Every predicate re-reads the model on each call, so results
 * reflect the model's state at the time of the call.
 */
package au.edu.mellaza.cs.prometheus.crosscheck;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This Crosscheck is intended to test whether each entity is used in the design.
 * If a Data object is read but never written or vice versa, a warning is displayed.
 */
public class UsageCrosscheck {

  /**
   * Returns a raw List of CrosscheckResult objects in the order the model yields entities. Most
   * entities add exactly one result, but Data and Message entities add two each, one per
   * direction. An empty model for the class yields an empty list.
   */
  public static List findUsageForEntityType(Class entityClass) {
    List results = new ArrayList();

    // The instanceof chain below is tested top to bottom, so the first matching branch decides
    // which predicate runs for an entity.
    List entities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(entityClass));
    for (int i = 0; i < entities.size(); i++) {
      Entity entity = (Entity)entities.get(i);
      // The name is used only to build the result messages.
      String entityName = entity.name;

      if (entity instanceof Agent) {
        // An agent counts as interacting if it appears anywhere as a message sender or receiver,
        // or as either side of a protocol pair.
        if (isAgentUsed((Agent)entity)) {
          CrosscheckResult result = new CrosscheckResult(
              0, "The agent \"" + entityName + "\" does interact with other agents");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The agent \"" + entityName + "\" does not interact with other agents");
          results.add(result);
        }
      } else if (entity instanceof Data) {
        // Must be read and written at least once to be used.
        if (isDataRead((Data)entity)) {
          // Read and write are reported separately. For example, a Data read by an agent but never
          // written yields two results: (0, "... is read.") followed by (1, "... is never
          // written").
          CrosscheckResult result = new CrosscheckResult(
              0, "The data \"" + entityName + "\" is read.");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The data \"" + entityName + "\" is never read");
          results.add(result);
        }
        if (isDataWritten((Data)entity)) {
          CrosscheckResult result = new CrosscheckResult(
              0, "The data \"" + entityName + "\" is written.");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The data \"" + entityName + "\" is never written");
          results.add(result);
        }
      } else if (entity instanceof Message) {
        // Must be received and sent to be used.
        if (isMessageReceived((Message)entity)) {
          // Receiving is checked before sending, so for each message the "received" result always
          // precedes the "sent" result in the list.
          CrosscheckResult result = new CrosscheckResult(
              0, "The message \"" + entityName + "\" is received.");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The message \"" + entityName + "\" is never received.");
          results.add(result);
        }
        if (isMessageSent((Message)entity)) {
          CrosscheckResult result = new CrosscheckResult(
              0, "The message \"" + entityName + "\" is sent.");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The message \"" + entityName + "\" is never sent.");
          results.add(result);
        }
      } else if (entity instanceof Action) {
        // Must be used at least once to be used.
        if (isActionUsed((Action)entity)) {
          CrosscheckResult result = new CrosscheckResult(
              0, "The action \"" + entityName + "\" is performed by an agent.");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The action \"" + entityName + "\" is not performed by any agent.");
          results.add(result);
        }
      } else if (entity instanceof Percept) {
        // Must be used at least once to be used.
        if (isPerceptUsed((Percept)entity)) {
          CrosscheckResult result = new CrosscheckResult(
              0, "The percept \"" + entityName + "\" is received by an agent.");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The percept \"" + entityName + "\" is not received by any agent.");
          results.add(result);
        }
      } else if (entity instanceof Capability) {
        // Must be reachable from an Agent, e.g. through Agent's included Capability
        if (isCapabilityUsed((Capability)entity)) {
          CrosscheckResult result = new CrosscheckResult(
              0, "The capability \"" + entityName + "\" is reachable from an agent and therefore used.");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The capability \"" + entityName + "\" is not reachable from any agent and therefore not used.");
          results.add(result);
        }
      } else if (entity instanceof Plan) {
        // Must be reachable from the Agent level.
        if (isPlanUsed((Plan)entity)) {
          CrosscheckResult result = new CrosscheckResult(
              0, "The plan \"" + entityName + "\" is reachable from an agent and therefore used.");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The plan \"" + entityName + "\" is not reachable from any agent and therefore not used.");
          results.add(result);
        }
      } else if (entity instanceof Role) {
        // Must be used at least once.
        if (isRoleUsed((Role)entity)) {
          CrosscheckResult result = new CrosscheckResult(
              0, "The role \"" + entityName + "\" is used within an agent.");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The role \"" + entityName + "\" is not used within an agent.");
          results.add(result);
        }
      } else if (entity instanceof Goal) {
        // Must be used at Capability, Plan or Agent-level.
        if (isGoalUsed((Goal)entity)) {
          CrosscheckResult result = new CrosscheckResult(
              0, "The goal \"" + entityName + "\" is used within an agent.");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The goal \"" + entityName + "\" is not used within an agent.");
          results.add(result);
        }
      } else if (entity instanceof Protocol) {
        // Must not be empty.
        if (isProtocolUsed((Protocol)entity)) {
          CrosscheckResult result = new CrosscheckResult(
              0, "The protocol \"" + entityName + "\" has included messages.");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The protocol \"" + entityName + "\" is empty.");
          results.add(result);
        }
      } else if (entity instanceof Scenario) {
        // Must not be empty.
        if (isScenarioUsed((Scenario)entity)) {
          CrosscheckResult result = new CrosscheckResult(
              0, "The scenario \"" + entityName + "\" has included steps.");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The scenario \"" + entityName + "\" is empty.");
          results.add(result);
        }
      } else if (entity instanceof Step) {
        // Must be part of a scenario.
        if (isStepUsed((Step)entity)) {
          CrosscheckResult result = new CrosscheckResult(
              0, "The step \"" + entityName + "\" is used in a scenario.");
          results.add(result);
        } else {
          CrosscheckResult result = new CrosscheckResult(
              1, "The step \"" + entityName + "\" is not used in any scenario.");
          results.add(result);
        }
      } else {
        // Any entity type outside the chain aborts the whole run with an exception, so results
        // already gathered for earlier entities are not returned.
        throw new RuntimeException("Unknown entity type: " + entity.getClass().getName()
            + " for entity " + entity.toString());
      }
    }

    // The caller receives the list directly.
    return results;
  }

  /**
   * Returns true at the first agent whose roles list contains the role, using List.contains and
   * therefore equals. With no agents, the result is false.
   */
  private static boolean isRoleUsed(Role role) {
    List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));
    for (int i = 0; i < agents.size(); i++) {
      Agent agent = (Agent)agents.get(i);
      List roles = JacobUtil.convertToList(agent.roles);
      if (roles.contains(role)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A step counts as used as soon as any scenario's steps list contains it. Only membership is
   * checked, not where the step sits within the scenario.
   */
  private static boolean isStepUsed(Step step) {
    List scenarios = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Scenario.class));
    for (int i = 0; i < scenarios.size(); i++) {
      Scenario scenario = (Scenario)scenarios.get(i);
      List steps = JacobUtil.convertToList(scenario.steps);
      if (steps.contains(step)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A scenario counts as used when its steps collection has a positive size. Whether those steps
   * are themselves used is not checked.
   */
  private static boolean isScenarioUsed(Scenario scenario) {
    if (scenario.steps.size > 0) {
      return true;
    }
    return false;
  }

  /**
   * @param agent The {@link Agent} to test.
   * @return Whether the Agent sends or receives a message or takes part in a protocol.
   */
  private static boolean isAgentUsed(Agent agent) {
    // The flag is only ever set to true, and neither loop stops early, so the result is the OR
    // over every message pair and every protocol pair.
    boolean used = false;

    // Must be a sender or a receiver of a message or the sender or receiver of a Protocol.
    List messageDistributionPairs = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(MessageDistributionPair.class));
    for (int i = 0; i < messageDistributionPairs.size(); i++) {
      MessageDistributionPair messagePair = (MessageDistributionPair)messageDistributionPairs.get(i);
      // Which message the pair carries is ignored here. Any pair listing the agent as a recipient
      // or a sender is enough.
      if (JacobUtil.contains(messagePair.toEntities, agent)
          || JacobUtil.contains(messagePair.fromEntities, agent)) {
        used = true;
      }
    }
    List protocolDistributionPairs = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(ProtocolDistributionPair.class));
    for (int i = 0; i < protocolDistributionPairs.size(); i++) {
      ProtocolDistributionPair protocolPair = (ProtocolDistributionPair)protocolDistributionPairs.get(i);
      // Protocol pairs are matched by reference identity on agent1 or agent2, while message pairs
      // use JacobUtil.contains.
      if (protocolPair.agent1 == agent || protocolPair.agent2 == agent) {
        used = true;
      }
    }

    return used;
  }

  /**
   * Returns true when at least one pair carrying this message has a qualifying sender. Agents and
   * DataConnections qualify directly, while Capabilities and Plans qualify only if reachable from
   * an agent.
   */
  private static boolean isMessageSent(Message message) {
    // Must originate from an Agent or a DataConnection, or be sent from a Capability or Plan reachable from an Agent.
    boolean sent = false;

    List messageDistributionPairs = PrometheusModel.getModel().getEntitiesList(MessageDistributionPair.class);
    // The !sent guard stops both the outer and inner loops as soon as one qualifying sender is
    // found, which avoids further reachability checks.
    for (int i = 0; i < messageDistributionPairs.size() && !sent; i++) {
      MessageDistributionPair messagePair = (MessageDistributionPair)messageDistributionPairs.get(i);
      // The pair's type is compared by reference, so only pairs pointing at this exact Message
      // object are considered.
      if (messagePair.type == message) {
        List senders = JacobUtil.convertToList(messagePair.fromEntities);
        // The loop bound comes from the source collection's getSize rather than the converted
        // list. The two sizes are expected to match, otherwise get(j) would run past the end.
        int numberOfSenders = messagePair.fromEntities.getSize();
        for (int j = 0; j < numberOfSenders && !sent; j++) {
          Entity entity = (Entity)senders.get(j);
          // Sender types other than these four are skipped without affecting the result. For
          // example, a Plan P included only by Capability C, where C is in an agent's
          // includedCapabilities, counts as a sender through isPlanUsed.
          if (entity instanceof Agent || entity instanceof DataConnection) {
            sent = true;
          } else if (entity instanceof Capability) {
            if (isCapabilityUsed((Capability)entity)) {
              sent = true;
            }
          } else if (entity instanceof Plan) {
            if (isPlanUsed((Plan)entity)) {
              sent = true;
            }
          }
        }
      }
    }

    return sent;
  }

  /**
   * Mirrors isMessageSent over toEntities. A DataConnection recipient does not count as receiving,
   * and only an Agent or a reachable Capability or Plan does.
   */
  private static boolean isMessageReceived(Message message) {
    // Must be received by an Agent, or a Capability or Plan reachable from an Agent.
    boolean received = false;

    List messageDistributionPairs = PrometheusModel.getModel().getEntitiesList(MessageDistributionPair.class);
    for (int i = 0; i < messageDistributionPairs.size() && !received; i++) {
      MessageDistributionPair messagePair = (MessageDistributionPair)messageDistributionPairs.get(i);
      // Identity match on the pair's type, as in isMessageSent.
      if (messagePair.type == message) {
        List recipients = JacobUtil.convertToList(messagePair.toEntities);
        // The bound is taken from getSize of the source collection, with the same size expectation
        // as for senders.
        int numberOfRecipients = messagePair.toEntities.getSize();
        for (int j = 0; j < numberOfRecipients && !received; j++) {
          Entity entity = (Entity)recipients.get(j);
          if (entity instanceof Agent) {
            received = true;
          } else if (entity instanceof Capability) {
            if (isCapabilityUsed((Capability)entity)) {
              received = true;
            }
          } else if (entity instanceof Plan) {
            if (isPlanUsed((Plan)entity)) {
              received = true;
            }
          }
        }
      }
    }

    return received;
  }

  private static boolean isGoalUsed(Goal goal) {
    // The check runs in three stages: agents directly, then capabilities, then plans. The !used
    // guard skips each later stage once an earlier one succeeds.
    boolean used = false;
    // The Goal must be directly on an Agent or on a Capability or Plan reachable from an Agent (e.g. directly on an Agent or a Capability included on an Agent).
    List agents = PrometheusModel.getModel().getEntitiesList(Agent.class);
    for (int i = 0; i < agents.size() && !used; i++) {
      Agent agent = (Agent)agents.get(i);
      List agentGoals = JacobUtil.convertToList(agent.goals);
      if (agentGoals.contains(goal)) {
        used = true;
      }
    }
    List capabilities = PrometheusModel.getModel().getEntitiesList(Capability.class);
    for (int i = 0; i < capabilities.size() && !used; i++) {
      Capability capability = (Capability)capabilities.get(i);
      List capabilityGoals = JacobUtil.convertToList(capability.goals);
      if (capabilityGoals.contains(goal)) {
        // A goal listed on a capability counts only if that capability is reachable. A goal on an
        // unreachable capability C falls through to the plan stage.
        if (isCapabilityUsed(capability)) {
          used = true;
        }
      }
    }
    List plans = PrometheusModel.getModel().getEntitiesList(Plan.class);
    for (int i = 0; i < plans.size() && !used; i++) {
      Plan plan = (Plan)plans.get(i);
      List planGoals = JacobUtil.convertToList(plan.goals);
      if (planGoals.contains(goal)) {
        // Reachability for plans covers direct inclusion by an agent, or inclusion by a reachable
        // capability.
        if (isPlanUsed(plan)) {
          used = true;
        }
      }
    }
    return used;
  }

  /**
   * All Percepts must be received by an Agent.
   */
  private static boolean isPerceptUsed(Percept percept) {
    // Only percepts listed directly on an agent count. Being referenced elsewhere does not make a
    // percept used.
    List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));
    for (int i = 0; i < agents.size(); i++) {
      Agent agent = (Agent)agents.get(i);
      List percepts = JacobUtil.convertToList(agent.percepts);
      if (percepts.contains(percept)) {
        return true;
      }
    }
    return false;
  }

  private static boolean isActionUsed(Action action) {
    // Like isPerceptUsed, only an agent's own actions list is searched, and the method returns on
    // the first agent that contains the action.
    List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));
    for (int i = 0; i < agents.size(); i++) {
      Agent agent = (Agent)agents.get(i);
      List actions = JacobUtil.convertToList(agent.actions);
      if (actions.contains(action)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A Capability is used if one of the Capabilities on its capability tree paths
   * is included by an Agent.
   * @param testCapability The Capability to test.
   * @return true iff the Capability can be reached from an Agent.
   */
  private static boolean isCapabilityUsed(Capability testCapability) {
    boolean used = false;

    // The union of every agent's directly included capabilities is rebuilt on each call. Callers
    // such as isPlanUsed and isGoalUsed may call this once per capability, so each call scans all
    // agents.
    List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));
    // Duplicates are kept when several agents include the same capability. This is harmless
    // because the list is only used with contains.
    List includedCapabilities = new ArrayList();
    for (int i = 0; i < agents.size(); i++) {
      Agent agent = (Agent)agents.get(i);
      includedCapabilities.addAll(JacobUtil.convertToList(agent.includedCapabilities));
    }
    // Each node returned by Util.getCapabilityTreePathsNodes is checked against the union. For
    // example, if the nodes returned for C2 include C1, and agent A lists C1 in
    // includedCapabilities, then C2 counts as used.
    List parentCapabilities = Util.getCapabilityTreePathsNodes(testCapability);
    // The loop stops at the first matching node.
    for (int i = 0; i < parentCapabilities.size() && !used; i++) {
      Capability capability = (Capability)parentCapabilities.get(i);
      if (includedCapabilities.contains(capability)) {
        used = true;
      }
    }

    return used;
  }

  private static boolean isPlanUsed(Plan testPlan) {
    // Two stages are used: direct inclusion by an agent, then inclusion by a reachable capability.
    // The second stage runs only if the first fails.
    boolean used = false;
    // An Plan must be:
    // - Directly included by an Agent. Or
    // - Directly included by an Capability, which is included (at some level) by an Agent.

    // Directly included by an Agent?
    List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));
    for (int i = 0; i < agents.size() && !used; i++) {
      Agent agent = (Agent)agents.get(i);
      // Membership uses List.contains, so equals decides a match.
      List includedPlans = JacobUtil.convertToList(agent.includedPlans);
      if (includedPlans.contains(testPlan)) {
        used = true;
      }
    }

    // Directly included by an Capability that is used?
    if (!used) {
      // Only capabilities' includedPlans are searched here, and other plans are not.
      List capabilities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Capability.class));
      for (int i = 0; i < capabilities.size() && !used; i++) {
        Capability capability = (Capability)capabilities.get(i);
        List includedPlans = JacobUtil.convertToList(capability.includedPlans);
        // The && short-circuits, so the comparatively costly isCapabilityUsed runs only for
        // capabilities that actually include the plan.
        if (includedPlans.contains(testPlan) && isCapabilityUsed(capability)) {
          used = true;
        }
      }
    }

    return used;
  }

  /**
   * Data is only considered to be read if there is a DataConnection of it,
   * and the DataConnection has a reader that is an Agent, a reachable Capability
   * or a reachable Plan.
   */
  private static boolean isDataRead(Data data) {
    boolean read = false;

    // The list of all DataConnections is re-fetched on each call.
    List dataConnections = PrometheusModel.getModel().getEntitiesList(DataConnection.class);
    for (int i = 0; i < dataConnections.size() && !read; i++) {
      DataConnection dataConnection = (DataConnection)dataConnections.get(i);
      // Only connections whose type is this exact Data object, by reference, are considered.
      if (dataConnection.type == data) {
        List readingEntities = JacobUtil.convertToList(dataConnection.readingEntities);
        // The bound comes from the source collection's getSize, so the converted list must have at
        // least that many entries.
        int numberOfReadingEntities = dataConnection.readingEntities.getSize();
        for (int j = 0; j < numberOfReadingEntities && !read; j++) {
          Entity entity = (Entity)readingEntities.get(j);
          // A reader that is itself a DataConnection or another type is ignored. Only an Agent, a
          // reachable Capability or a reachable Plan sets read.
          if (entity instanceof Agent) {
            read = true;
          } else if (entity instanceof Capability) {
            if (isCapabilityUsed((Capability)entity)) {
              read = true;
            }
          } else if (entity instanceof Plan) {
            if (isPlanUsed((Plan)entity)) {
              read = true;
            }
          }
        }
      }
    }

    return read;
  }

  /**
   * Data is only considered to be written if there is a DataConnection of it,
   * and the DataConnection has a writer that is an Agent, a reachable Capability
   * or a reachable Plan.
   */
  private static boolean isDataWritten(Data data) {
    boolean written = false;

    // Uses the same scan as isDataRead, but over writingEntities.
    List dataConnections = PrometheusModel.getModel().getEntitiesList(DataConnection.class);
    for (int i = 0; i < dataConnections.size() && !written; i++) {
      DataConnection dataConnection = (DataConnection)dataConnections.get(i);
      // Connections are matched by reference identity to the Data object.
      if (dataConnection.type == data) {
        List writingEntities = JacobUtil.convertToList(dataConnection.writingEntities);
        // The bound is taken from getSize, with the same size expectation as the reading side.
        int numberOfWritingEntities = dataConnection.writingEntities.getSize();
        for (int j = 0; j < numberOfWritingEntities && !written; j++) {
          Entity entity = (Entity)writingEntities.get(j);
          // An Agent writer counts immediately. A Capability or Plan writer counts only when
          // reachable, and other types are skipped.
          if (entity instanceof Agent) {
            written = true;
          } else if (entity instanceof Capability) {
            if (isCapabilityUsed((Capability)entity)) {
              written = true;
            }
          } else if (entity instanceof Plan) {
            if (isPlanUsed((Plan)entity)) {
              written = true;
            }
          }
        }
      }
    }

    return written;
  }

  private static boolean isProtocolUsed(Protocol protocol) {
    // A protocol counts as used once it includes at least one message. Whether those messages are
    // themselves sent or received is not checked here.
    if (protocol.includedMessages.getSize() > 0) {
      return true;
    }

    return false;
  }
}
