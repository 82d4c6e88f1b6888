/*
 * Builds and edits the JGraph diagram for one Capability, turning its sub capabilities, plans,
 * message distribution pairs, actions, percepts, data connections and the notes tagged for this
 * diagram into cells joined by edges derived from the model's lists. rebuildGraphModel makes every
 * vertex cell first and then passes the cell lists to private edge helpers; each helper appends
 * edges, stores default edge attributes in graphAttributes and registers endpoints in the shared
 * ConnectionSet. newConnectionAllowed judges a proposed link and shows a dialog for most refusals,
 * while connectEntities and disconnectEntities update the lists on one or both sides of a link.
 * removeEntity detaches or deletes an entity from the capability and then fires a model update.
 * Some rebuild helpers also write back into the model, registering plans on percepts and message
 * types and data connections on message pairs.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.capabilityoverview;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.CapabilityOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.visible_values;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModelData;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.EntityEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.TriggerEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.action.ActionGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.capability.CapabilityUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.percept.PerceptGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.percept.PerceptUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.plan.PlanUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;

/**
 * Each instance is bound to one Capability when it is constructed, and every rebuild reads that
 * capability's lists again, so the drawing follows the model as it stands at the moment of the
 * rebuild.
 */
public class CapabilityOverviewDiagramModel extends DiagramModel {
   /**
    * The capability whose contents are drawn and edited; removeEntity changes its included lists,
    * data and messages directly. When it is null, rebuildGraphModel returns a diagram with no
    * cells.
    */
   private Capability capability = null;

   /**
    * Computed once in the constructor from the capability. Notes are matched to this diagram by
    * comparing their parantDiagramID with this value, so notes saved under one id only appear
    * while the capability keeps the same uniqueId.
    */
   private String     modelId    = null;

   public CapabilityOverviewDiagramModel(Capability capability) {
      this.capability = capability;
      // createUniqueId reads capability.uniqueId, so a null capability fails here. Both fields are
      // assigned before initialize() is called, so the instance already holds its capability and
      // id when the inherited setup runs.
      this.modelId = CapabilityOverviewDiagramModel.createUniqueId(capability);
      this.initialize();
   }

   /** Creates a unique id to identify models between sessions. This is achieved by
    * using the model id and the unique id of the entity that is represented in the
    * diagram.
    * 
    * @param capability the entity represented in the diagram.
    * @return the identifier string. */
   public static String createUniqueId(Capability capability) {
      // Example: for a capability whose uniqueId prints as 42, the id is
      // "au.edu.mellaza.cs.prometheus.gui.diagram.capabilityoverview.CapabilityOverviewDiagramModel#42".
      // rebuildGraphModel compares each note's parantDiagramID with this string, so notes saved
      // under another format would no longer appear here.
      return CapabilityOverviewDiagramModel.class.getName() + "#"
            + capability.uniqueId;
   }

   /**
    * Returns the String built by createUniqueId; rebuildGraphModel compares note ids with it using
    * equals.
    */
   public Object getModelId() {
      return modelId;
   }

   /**
    * Accepts exactly seven kinds: Capability, Plan, MessageDistributionPair, DataConnection,
    * Action, Percept and Notes. A null entity fails every instanceof test and is refused, and so
    * is any other Entity subclass.
    */
   protected boolean isEntityAllowedInDiagram(Entity entity) {
      boolean allowed = false;
      // Each test runs only while no earlier test has matched, so the first matching kind fixes
      // the result and the remaining checks are skipped.
      if (!allowed)
         allowed = (entity instanceof Capability);
      if (!allowed)
         allowed = (entity instanceof Plan);
      if (!allowed)
         allowed = (entity instanceof MessageDistributionPair);
      if (!allowed)
         allowed = (entity instanceof DataConnection);
      if (!allowed)
         allowed = (entity instanceof Action);
      if (!allowed)
         allowed = (entity instanceof Percept);
      if (!allowed)
         allowed = (entity instanceof Notes);

      return allowed;
   }

   /**
    * Judges whether a link from fromEntity to toEntity may be added, without changing the model.
    * Each branch covers one kind of pairing. A link that already exists returns false silently, a
    * link ruled out by message or data direction shows an information dialog and returns false,
    * and an unmatched pairing reaches the final else and shows an error dialog.
    */
   protected boolean newConnectionAllowed(Entity fromEntity, Entity toEntity) {
      boolean allowed = false;

      if ( (fromEntity instanceof Capability || fromEntity instanceof Plan)
            && toEntity instanceof MessageDistributionPair) {
         // A capability or plan sending a message: only pairs that MessageUtil reports as outgoing
         // or internal may gain a sender here, and incoming pairs are refused with the dialog
         // below.
         MessageDistributionPair toMessage = (MessageDistributionPair) toEntity;
         if (MessageUtil.isOutgoing(toMessage)
               || MessageUtil.isInternal(toMessage)) {
            // have to check that the fromEntity does not already exist in the
            // toEntity.
            List<Entity> fromEntities = JacobUtil.convertToList(toMessage.fromEntities);
            // Guard against duplicates: a sender already in fromEntities means the link exists, so
            // false is returned with no dialog. Example: plan P already listed in pair M's
            // fromEntities, dragging a second edge to M, gets false.
            if (fromEntities.contains(fromEntity))
               allowed = false;
            else
               allowed = true;
         } else {
            JOptionPane
                  .showMessageDialog(
                        null,
                        "Cannot connect from Capability/Plan to Message because of one of the following reasons:\n"
                              + " 1. The Message is an incoming Message and cannot be sent out.\n"
                              + " 2. The Message is internal to the Capability.\n\n"
                              + " To connect, add a link from the Agent Overview/System Overview Diagrams",
                        "Connection Status", JOptionPane.INFORMATION_MESSAGE);
         }
      } else if (fromEntity instanceof MessageDistributionPair
            && (toEntity instanceof Capability || toEntity instanceof Plan)) {
         // Mirror of the sending case, with the message flowing into the capability or plan: the
         // pair must be incoming or internal, and the target must not already be in toEntities.
         MessageDistributionPair fromMessage = (MessageDistributionPair) fromEntity;
         if (MessageUtil.isIncoming(fromMessage)
               || MessageUtil.isInternal(fromMessage)) {
            // have to check that the toEntity does not already exist in the
            // fromEntity.
            List<Entity> toEntities = JacobUtil.convertToList(fromMessage.toEntities);
            if (toEntities.contains(toEntity))
               allowed = false;
            else
               allowed = true;
         } else {
            JOptionPane
                  .showMessageDialog(
                        null,
                        "Cannot connect from Message to Capability/Plan because of"
                              + " one of the following reasons:\n"
                              + " 1. The Message is an outgoing Message and cannot be received.\n"
                              + " 2. The Message is internal to the Capability.\n\n"
                              + " To connect, add a link from the Agent Overview/System Overview Diagrams",
                        "Connection Status", JOptionPane.INFORMATION_MESSAGE);
         }
      } else if ( (fromEntity instanceof Capability || fromEntity instanceof Plan)
            && toEntity instanceof DataConnection) {
         // Writing to data is allowed for outgoing or internal connections when the writer is not
         // yet in writingEntities. connectEntities appends writers without looking, so this check
         // is what keeps a writer from being listed twice.
         DataConnection dBase = (DataConnection) toEntity;
         if (DataUtil.isOutgoing(dBase) || DataUtil.isInternal(dBase)) {
            // have to check that the fromEntity does not already exist in the
            // toEntity.
            List<Entity> writingEntities = JacobUtil.convertToList(dBase.writingEntities);
            if (writingEntities.contains(fromEntity))
               allowed = false;
            else
               allowed = true;
         } else {
            JOptionPane
                  .showMessageDialog(
                        null,
                        "Cannot connect from Capability/Plan to Data because of one of the following reasons:\n"
                              + " 1. The Data cannot be written by the capability/plan.\n"
                              + " 2. The Data is internal to the Capability.\n\n"
                              + " To connect, add a link from the Agent Overview/System Overview Diagrams",
                        "Connection Status", JOptionPane.INFORMATION_MESSAGE);
         }
      } else if (fromEntity instanceof DataConnection
            && (toEntity instanceof Capability || toEntity instanceof Plan)) {
         // Reading data needs an incoming or internal connection, and the reader must not already
         // appear in readingEntities.
         DataConnection dBase = (DataConnection) fromEntity;
         if (DataUtil.isIncoming(dBase) || DataUtil.isInternal(dBase)) {
            // have to check that the toEntity does not already exist in the
            // fromEntity.
            List<Entity> readingEntities = JacobUtil.convertToList(dBase.readingEntities);
            if (readingEntities.contains(toEntity))
               allowed = false;
            else
               allowed = true;
         } else {
            JOptionPane
                  .showMessageDialog(
                        null,
                        "Cannot connect from Data to Capability/Plan because of one of the following reasons:\n"
                              + " 1. The Data cannot be read by the capability/plan.\n"
                              + " 2. The Data is internal to the Capability.\n\n"
                              + " To connect, add a link from the Agent Overview/System Overview Diagrams",
                        "Connection Status", JOptionPane.INFORMATION_MESSAGE);
         }
      } else if (fromEntity instanceof Percept
            && (toEntity instanceof Capability || toEntity instanceof Plan)) {
         // Percepts have no direction test; the only rule is that the percept is not already in
         // the target's percepts list. A plan's trigger percepts are held in plan.triggers, which
         // this check does not consult.
         Percept fromPercept = (Percept) fromEntity;
         // have to check that the toEntity does not already exist in the
         // fromEntity.
         List<Entity> perceptEntities = new ArrayList<Entity>();
         if (toEntity instanceof Capability)
            perceptEntities.addAll(JacobUtil.convertToList(((Capability) toEntity).percepts));
         else if (toEntity instanceof Plan)
            perceptEntities.addAll(JacobUtil.convertToList(((Plan) toEntity).percepts));

         if (perceptEntities.contains(fromPercept))
            allowed = false;
         else
            allowed = true;
      } else if ( (fromEntity instanceof Capability || fromEntity instanceof Plan)
            && toEntity instanceof Action) {
         // An action link needs only a duplicate check against the source's own actions list;
         // there is no direction test.
         Action action = (Action) toEntity;
         // have to check that the toEntity does not already exist in the
         // fromEntity.
         List<Entity> actionEntities = new ArrayList<Entity>();
         if (fromEntity instanceof Capability)
            actionEntities.addAll(JacobUtil.convertToList(((Capability) fromEntity).actions));
         else if (fromEntity instanceof Plan)
            actionEntities.addAll(JacobUtil.convertToList(((Plan) fromEntity).actions));

         if (actionEntities.contains(action))
            allowed = false;
         else
            allowed = true;
      } else if (fromEntity instanceof Notes) {
         // Notes are allowed to be connected to any entity - not necessarily to
         // capability/plans
         allowed = true;
      } else if (fromEntity instanceof DataConnection
            && toEntity instanceof MessageDistributionPair) {
         // Data posting a message event is allowed only while DataUtil.containEvent reports no
         // existing link; a refusal in this branch shows no dialog.
         DataConnection dataBase = (DataConnection) fromEntity;
         MessageDistributionPair toMessagePair = (MessageDistributionPair) toEntity;

         if (!DataUtil.containEvent(dataBase, toMessagePair))
            allowed = true;
      } else {
         // Any other pairing, such as Message to Percept or Action to Plan, is rejected with an
         // error dialog that names both entities through toString.
         JOptionPane
               .showMessageDialog(null, "Connection from \"" + fromEntity.toString()
                     + "\" to \"" + toEntity.toString() + "\" cannot be made.",
                     "Connection Status", JOptionPane.ERROR_MESSAGE);
      }

      // allowed starts false, so every branch that does not set it to true, each dialog branch
      // included, reports a refusal.
      return allowed;
   }

   /**
    * Records a link in the model by updating the lists on one or both entities. It returns true
    * for every pairing it handles and false when none matches, leaving the model untouched.
    * Message links are delegated to CapabilityUtil and PlanUtil; data, percept, action and note
    * links are written in place.
    */
   protected boolean connectEntities(Entity fromEntity, Entity toEntity) {
      boolean connectionSuccess = false;

      if (fromEntity instanceof Capability
            && toEntity instanceof MessageDistributionPair) {
         MessageDistributionPair parentMessage = (MessageDistributionPair) toEntity;
         Capability fromCapability = (Capability) fromEntity;
         CapabilityUtil.connectCapabilityToParentMDP(fromCapability, parentMessage);
         connectionSuccess = true;
      } else if (fromEntity instanceof Plan
            && toEntity instanceof MessageDistributionPair) {
         MessageDistributionPair toMessagePair = (MessageDistributionPair) toEntity;
         Plan fromPlan = (Plan) fromEntity;
         PlanUtil.connectPlanToParentMDP(fromPlan, toMessagePair);
         connectionSuccess = true;
      } else if (fromEntity instanceof MessageDistributionPair
            && toEntity instanceof Capability) {
         MessageDistributionPair parentMessage = (MessageDistributionPair) fromEntity;
         Capability toCapability = (Capability) toEntity;
         CapabilityUtil.connectParentMDPtoCapability(parentMessage, toCapability);
         connectionSuccess = true;
      } else if (fromEntity instanceof MessageDistributionPair
            && toEntity instanceof Plan) {
         MessageDistributionPair parentMessage = (MessageDistributionPair) fromEntity;
         Plan toPlan = (Plan) toEntity;
         PlanUtil.connectParentMDPtoPlan(parentMessage, toPlan);
         connectionSuccess = true;
      } else if (fromEntity instanceof Capability
            && toEntity instanceof DataConnection) {
         DataConnection parentConnection = (DataConnection) toEntity;
         // A capability does not hold the outer DataConnection itself but a child DataConnection
         // whose parentConnection points at it. The loop looks for such a child, so a second link
         // to the same parent reuses it instead of creating another.
         Capability capability = (Capability) fromEntity;

         List<Entity> capabilityConnections = JacobUtil.convertToList(capability.data);
         boolean alreadyExistsInCapability = false;
         // The loop stops at the first match, because one child for this parent is enough to show
         // that the capability is already linked.
         for (int i = 0; i < capabilityConnections.size()
               && alreadyExistsInCapability == false; i++) {
            DataConnection dataConnection = (DataConnection) capabilityConnections.get(i);
            if (dataConnection.parentConnection == parentConnection)
               alreadyExistsInCapability = true;
         }

         if (alreadyExistsInCapability == false) {
            // need to create a instance of the data connection.
            DataConnection capabilityConnection = new DataConnection();
            // The child takes the parent's data type, has its reader, writer and child lists
            // emptied, and is then linked from the parent's childConnections, the capability's
            // data, the type's connections and the global model.
            capabilityConnection.type = parentConnection.type;
            capabilityConnection.readingEntities.empty();
            capabilityConnection.writingEntities.empty();
            capabilityConnection.parentConnection = parentConnection;
            capabilityConnection.childConnections.empty();

            parentConnection.childConnections.addLast(capabilityConnection);
            capability.data.addLast(capabilityConnection);
            capabilityConnection.type.connections.addLast(capabilityConnection);
            PrometheusModel.getModel().addEntity(capabilityConnection);
         }

         // The writer is recorded on the outer connection and on its type even when the child
         // already existed, and neither append checks for an existing entry.
         parentConnection.type.writtenBy.addLast(capability);
         parentConnection.writingEntities.addLast(capability);
         connectionSuccess = true;
      } else if (fromEntity instanceof Plan
            && toEntity instanceof DataConnection) {
         DataConnection dataBase = (DataConnection) toEntity;
         Plan fromPlan = (Plan) fromEntity;
         // Plans link to the shared connection directly, with no child instance. plan.data
         // receives the connection only once, because the same plan may already hold it as a
         // reader.
         dataBase.writingEntities.addLast(fromPlan);
         if (!JacobUtil.contains(fromPlan.data, dataBase))
            fromPlan.data.addLast(dataBase);
         connectionSuccess = true;
      } else if (fromEntity instanceof DataConnection
            && toEntity instanceof Capability) {
         // Reading side of the capability case: the same child lookup and creation as for writers,
         // after which the capability is appended to readBy and readingEntities.
         DataConnection parentConnection = (DataConnection) fromEntity;
         Capability capability = (Capability) toEntity;

         List<Entity> capabilityConnections = JacobUtil.convertToList(capability.data);
         boolean alreadyExistsInCapability = false;
         for (int i = 0; i < capabilityConnections.size()
               && alreadyExistsInCapability == false; i++) {
            DataConnection dataConnection = (DataConnection) capabilityConnections.get(i);
            if (dataConnection.parentConnection == parentConnection)
               alreadyExistsInCapability = true;
         }

         if (alreadyExistsInCapability == false) {
            // need to create a instance of the data connection.
            DataConnection capabilityConnection = new DataConnection();
            capabilityConnection.type = parentConnection.type;
            capabilityConnection.readingEntities.empty();
            capabilityConnection.writingEntities.empty();
            capabilityConnection.parentConnection = parentConnection;
            capabilityConnection.childConnections.empty();

            parentConnection.childConnections.addLast(capabilityConnection);
            capability.data.addLast(capabilityConnection);
            capabilityConnection.type.connections.addLast(capabilityConnection);
            PrometheusModel.getModel().addEntity(capabilityConnection);
         }

         parentConnection.type.readBy.addLast(capability);
         parentConnection.readingEntities.addLast(capability);
         connectionSuccess = true;
      } else if (fromEntity instanceof DataConnection
            && toEntity instanceof Plan) {
         DataConnection dataBase = (DataConnection) fromEntity;
         Plan toPlan = (Plan) toEntity;
         // Reader mirror of the plan-writes-data case: the plan joins readingEntities, and
         // plan.data gains the connection only if it is not already there because the plan also
         // writes it.
         dataBase.readingEntities.addLast(toPlan);
         if (!JacobUtil.contains(toPlan.data, dataBase))
            toPlan.data.addLast(dataBase);
         connectionSuccess = true;
      } else if (fromEntity instanceof Percept
            && (toEntity instanceof Capability || toEntity instanceof Plan)) {
         Percept fromPercept = (Percept) fromEntity;
         // The percept is added only to the target's percepts list; the percept's own plans list
         // is updated during rebuild, and only for trigger percepts.
         if (toEntity instanceof Capability)
            ((Capability) toEntity).percepts.addLast(fromPercept);
         if (toEntity instanceof Plan)
            ((Plan) toEntity).percepts.addLast(fromPercept);
         connectionSuccess = true;
      } else if ( (fromEntity instanceof Capability || fromEntity instanceof Plan)
            && toEntity instanceof Action) {
         Action action = (Action) toEntity;
         // The action is appended to the source's actions list; nothing is recorded on the action
         // itself.
         if (fromEntity instanceof Capability)
            ((Capability) fromEntity).actions.addLast(action);
         if (fromEntity instanceof Plan)
            ((Plan) fromEntity).actions.addLast(action);
         connectionSuccess = true;
      } else if (fromEntity instanceof DataConnection
            && toEntity instanceof MessageDistributionPair) {
         DataConnection dataBase = (DataConnection) fromEntity;
         MessageDistributionPair toMessagePair = (MessageDistributionPair) toEntity;
         // Posting a message from data is delegated to DataUtil. getPostEventEdges later draws
         // this link on rebuild when containEvent reports it.
         DataUtil.connectDatatoPostedEvent(dataBase, toMessagePair);
         connectionSuccess = true;
      } else if (fromEntity instanceof Notes) {
         Notes note = (Notes) fromEntity;
         // A note may belong to any entity. The target is appended to belongs, and
         // getNotesEntityEdges later draws one edge for each entry whose entity has a cell.
         note.belongs.addLast(toEntity);
         connectionSuccess = true;
      }

      return connectionSuccess;
   }

   /**
    * Undoes a link in the model. Like connectEntities, it returns true for each pairing it handles
    * and false otherwise. Removing a percept or action from a capability also removes it from
    * every nested capability and plan.
    */
   protected boolean disconnectEntities(Entity fromEntity, Entity toEntity) {
      boolean disconnectionSuccess = false;
      if (fromEntity instanceof Capability
            && toEntity instanceof MessageDistributionPair) {
         MessageDistributionPair parentMessage = (MessageDistributionPair) toEntity;
         Capability fromCapability = (Capability) fromEntity;
         CapabilityUtil.disconnectCapabilityFromParentMDP(fromCapability, parentMessage);
         disconnectionSuccess = true;
      } else if (fromEntity instanceof DataConnection
            && toEntity instanceof MessageDistributionPair) {
         DataConnection dataBase = (DataConnection) fromEntity;
         MessageDistributionPair toMessagePair = (MessageDistributionPair) toEntity;
         // Besides DataUtil's own unlinking, the connection is removed from the pair's
         // fromEntities, where getPostEventEdges adds it during every rebuild.
         DataUtil.disconnectMDPFromData(dataBase, toMessagePair);
         toMessagePair.fromEntities.rm(dataBase);
         disconnectionSuccess = true;
      } else if (fromEntity instanceof Plan
            && toEntity instanceof MessageDistributionPair) {
         MessageDistributionPair parentMessage = (MessageDistributionPair) toEntity;
         Plan fromPlan = (Plan) fromEntity;
         PlanUtil.disconnectPlanFromParentMDP(fromPlan, parentMessage);
         disconnectionSuccess = true;
      } else if (fromEntity instanceof MessageDistributionPair
            && toEntity instanceof Capability) {
         MessageDistributionPair parentMessage = (MessageDistributionPair) fromEntity;
         Capability toCapability = (Capability) toEntity;
         CapabilityUtil.disconnectParentMDPfromCapability(parentMessage, toCapability);
         disconnectionSuccess = true;
      } else if (fromEntity instanceof MessageDistributionPair
            && toEntity instanceof Plan) {
         MessageDistributionPair parentMessage = (MessageDistributionPair) fromEntity;
         Plan toPlan = (Plan) toEntity;
         PlanUtil.disconnectParentMDPfromPlan(parentMessage, toPlan);
         disconnectionSuccess = true;
      } else if (fromEntity instanceof Capability
            && toEntity instanceof DataConnection) {
         DataConnection parentConnection = (DataConnection) toEntity;
         Capability capability = (Capability) fromEntity;

         // Every child connection of the capability whose parent is this connection is deleted
         // through DataUtil. On the writer side the flags are false, true; the reader branch below
         // passes true, false.
         List<Entity> capabilityConnections = JacobUtil.convertToList(capability.data);
         for (int i = 0; i < capabilityConnections.size(); i++) {
            DataConnection dataConnection = (DataConnection) capabilityConnections.get(i);
            if (dataConnection.parentConnection == parentConnection)
               DataUtil.recursivelyDeleteDataConnections(dataConnection, false, true);
         }

         // The capability is then removed from its own data list and from the writer lists of the
         // outer connection and its type.
         capability.data.rm(parentConnection);
         parentConnection.writingEntities.rm(capability);
         parentConnection.type.writtenBy.rm(capability);
         disconnectionSuccess = true;
      } else if (fromEntity instanceof Plan
            && toEntity instanceof DataConnection) {
         DataConnection dataBase = (DataConnection) toEntity;
         Plan fromPlan = (Plan) fromEntity;
         // A plan may both read and write one connection but holds it only once in data, so the
         // connection leaves plan.data only when the plan is no longer a reader. Example: plan P
         // reads and writes D; removing the write leaves P in readingEntities, so D stays in
         // P.data.
         dataBase.writingEntities.rm(fromPlan);

         // check if plan and data are still connected in any way.
         List<Entity> readingEntities = JacobUtil.convertToList(dataBase.readingEntities);
         if (!readingEntities.contains(fromPlan))
            fromPlan.data.rm(dataBase);
         disconnectionSuccess = true;
      } else if (fromEntity instanceof DataConnection
            && toEntity instanceof Capability) {
         DataConnection parentConnection = (DataConnection) fromEntity;
         Capability capability = (Capability) toEntity;

         List<Entity> capabilityConnections = JacobUtil.convertToList(capability.data);
         // Same child cleanup as for writers, with the flags reversed to true, false for the
         // reading side.
         for (int i = 0; i < capabilityConnections.size(); i++) {
            DataConnection dataConnection = (DataConnection) capabilityConnections.get(i);
            if (dataConnection.parentConnection == parentConnection)
               DataUtil.recursivelyDeleteDataConnections(dataConnection, true, false);
         }

         // The capability then leaves the reader lists of the outer connection and its type.
         capability.data.rm(parentConnection);
         parentConnection.readingEntities.rm(capability);
         parentConnection.type.readBy.rm(capability);
         disconnectionSuccess = true;
      } else if (fromEntity instanceof DataConnection
            && toEntity instanceof Plan) {
         DataConnection dataBase = (DataConnection) fromEntity;
         Plan toPlan = (Plan) toEntity;
         // Reader mirror of the plan case: D stays in the plan's data while the plan is still
         // among its writers.
         dataBase.readingEntities.rm(toPlan);
         // check if plan and data are still connected in any way.
         List<Entity> writingEntities = JacobUtil.convertToList(dataBase.writingEntities);
         if (!writingEntities.contains(toPlan))
            toPlan.data.rm(dataBase);
         disconnectionSuccess = true;
      } else if (fromEntity instanceof Percept
            && (toEntity instanceof Capability || toEntity instanceof Plan)) {
         Percept fromPercept = (Percept) fromEntity;
         // For a capability the percept is removed bottom-up: first from every nested capability
         // and their plans, then from this capability's own plans, and last from the capability.
         // The helper only walks included capabilities, which is why the direct plans are handled
         // here.
         if (toEntity instanceof Capability) {
            Capability capability = (Capability) toEntity;
            removePerceptsFromSubCapabilitiesAndPlans(capability, fromPercept);
            List<Entity> capabilityPlans = JacobUtil.convertToList(capability.includedPlans);
            for (int j = 0; j < capabilityPlans.size(); j++) {
               Plan capabilityPlan = (Plan) capabilityPlans.get(j);
               List<Entity> planPercepts = JacobUtil.convertToList(capabilityPlan.percepts);
               if (planPercepts.contains(fromPercept))
                  capabilityPlan.percepts.rm(fromPercept);
            }
            capability.percepts.rm(fromPercept);
         }
         if (toEntity instanceof Plan) {
            // For a plan the percept is removed both as a plain percept and as a trigger, and the
            // plan is removed from the percept's plans list, undoing what getPerceptPlanEdges
            // registers during rebuild.
            Plan plan = (Plan) toEntity;
            plan.percepts.rm(fromPercept);
            plan.triggers.rm(fromPercept);
            fromPercept.plans.rm(plan);
         }
         disconnectionSuccess = true;
      } else if ( (fromEntity instanceof Capability || fromEntity instanceof Plan)
            && toEntity instanceof Action) {
         Action action = (Action) toEntity;
         // Same bottom-up order as for percepts: nested capabilities first, then this capability's
         // direct plans, then the capability's own actions list.
         if (fromEntity instanceof Capability) {
            Capability capability = (Capability) fromEntity;
            removeActionsFromSubCapabilitiesAndPlans(capability, action);
            List<Entity> capabilityPlans = JacobUtil.convertToList(capability.includedPlans);
            for (int j = 0; j < capabilityPlans.size(); j++) {
               Plan capabilityPlan = (Plan) capabilityPlans.get(j);
               List<Entity> planActions = JacobUtil.convertToList(capabilityPlan.actions);
               if (planActions.contains(action))
                  capabilityPlan.actions.rm(action);
            }
            capability.actions.rm(action);
         }
         if (fromEntity instanceof Plan)
            ((Plan) fromEntity).actions.rm(action);
         disconnectionSuccess = true;
      } else if (fromEntity instanceof Notes) {
         Notes note = (Notes) fromEntity;
         // With a null target nothing is removed from belongs, yet the call still returns true.
         if (toEntity != null)
            note.belongs.rm(toEntity);

         disconnectionSuccess = true;
      }

      return disconnectionSuccess;
   }

   /** Removes the given Percept from all it's sub Capabilities as well their plans.
    * @param aCapability the capability where it's sub capabilities and plans need
    *           to be checked.
    * @param perceptToRemove the Percept to remove. */
   private void removePerceptsFromSubCapabilitiesAndPlans(
         Capability aCapability, Percept perceptToRemove) {
      // Both arguments are looked up again by name in the global model, so the walk works on the
      // model's registered instances rather than on the references passed in.
      Capability aCapabiltiy = (Capability) PrometheusModel.getModel().getEntityByName(
            aCapability.name);
      Percept aPercept = (Percept) PrometheusModel.getModel().getEntityByName(
            perceptToRemove.name);

      // The recursion is depth-first. For A containing B, which contains C, the call on A visits
      // C's plans and C before B's plans and B. A's own plans and percepts are left to the caller.
      List<Entity> subCapabilities = JacobUtil.convertToList(aCapabiltiy.includedCapabilities);
      for (int i = 0; i < subCapabilities.size(); i++) {
         Capability subCapability = (Capability) subCapabilities.get(i);
         removePerceptsFromSubCapabilitiesAndPlans(subCapability, aPercept);

         List<Entity> capabilityPlans = JacobUtil.convertToList(subCapability.includedPlans);
         for (int j = 0; j < capabilityPlans.size(); j++) {
            Plan capabilityPlan = (Plan) capabilityPlans.get(j);
            List<Entity> planPercepts = JacobUtil.convertToList(capabilityPlan.percepts);
            // contains is checked first, so rm runs only when the percept is actually present in
            // that list.
            if (planPercepts.contains(aPercept))
               capabilityPlan.percepts.rm(aPercept);
         }

         List<Entity> capabilityPercepts = JacobUtil.convertToList(subCapability.percepts);
         if (capabilityPercepts.contains(aPercept))
            subCapability.percepts.rm(aPercept);
      }
   }

   /** Removes the given Action from all it's sub Capabilities as well their plans.
    * @param aCapability the capability where it's sub capabilities and plans need
    *           to be checked.
    * @param actionToRemove the Action to remove. */
   private void removeActionsFromSubCapabilitiesAndPlans(Capability aCapability,
         Action actionToRemove) {
      // Same name lookup and depth-first walk as removePerceptsFromSubCapabilitiesAndPlans,
      // applied to actions.
      Capability aCapabiltiy = (Capability) PrometheusModel.getModel().getEntityByName(
            aCapability.name);
      Action aAction = (Action) PrometheusModel.getModel().getEntityByName(
            actionToRemove.name);

      List<Entity> subCapabilities = JacobUtil.convertToList(aCapabiltiy.includedCapabilities);
      for (int i = 0; i < subCapabilities.size(); i++) {
         Capability subCapability = (Capability) subCapabilities.get(i);
         removeActionsFromSubCapabilitiesAndPlans(subCapability, aAction);

         List<Entity> capabilityPlans = JacobUtil.convertToList(subCapability.includedPlans);
         for (int j = 0; j < capabilityPlans.size(); j++) {
            Plan capabilityPlan = (Plan) capabilityPlans.get(j);
            List<Entity> planActions = JacobUtil.convertToList(capabilityPlan.actions);
            if (planActions.contains(aAction))
               capabilityPlan.actions.rm(aAction);
         }

         List<Entity> capabilityActions = JacobUtil.convertToList(subCapability.actions);
         if (capabilityActions.contains(aAction))
            subCapability.actions.rm(aAction);
      }
   }

   /** Removes an entity from the capability. Sub capabilities and plans are always
    * removed; data and messages only when the capability allows it; percepts and
    * actions have to be removed elsewhere; notes are removed after confirmation.
    * @param entity the entity to be removed.
    * @return true if the entity is removed, false otherwise. */
   protected boolean removeEntity(Entity entity) {
      // removeSuccess stays false for percepts, actions, declined note removals and any entity
      // kind not handled below.
      boolean removeSuccess = false;
      if (entity instanceof Capability) {
         // we can always remove sub capabilities from current capability even if
         // there is a link to them in another capability.
         Capability capability = (Capability) entity;
         // Only the link from this capability is dropped; the sub capability stays in the model
         // and in any other capability that includes it.
         this.capability.includedCapabilities.rm(capability);
         removeSuccess = true;
      } else if (entity instanceof DataConnection) {
         DataConnection dataConnection = (DataConnection) entity;
         // only delete the connection if the data connection is internal to the
         // capability, otherwise tell the user where to remove it
         if (DataUtil.isInternal(dataConnection)) {
            // An internal connection is deleted outright: it is removed from the capability and
            // its type, its child connections are removed through DataUtil, its links to this
            // capability's message pairs are cut, and last it is removed from the model.
            this.capability.data.rm(dataConnection);
            dataConnection.type.connections.rm(dataConnection);
            DataUtil.recursivelyDeleteDataConnections(dataConnection, true, true);
            DataUtil
                  .disconnectConnectionFromMDP(dataConnection, this.capability.messages);
            PrometheusModel.getModel().deleteEntity(dataConnection);
            removeSuccess = true;
         } else {
            JOptionPane
                  .showMessageDialog(
                        null,
                        "Cannot remove Data which is external to the Capability.\n"
                              + " Please remove the link from the Agent overview Diagram or System Overview Diagram or\n"
                              + " to delete it from the model click on the 'Delete' button located at the bottom-right corner of the descriptor form",
                        "Removal Status", JOptionPane.INFORMATION_MESSAGE);
            removeSuccess = false;
         }
      } else if (entity instanceof MessageDistributionPair) {
         MessageDistributionPair messagePair = (MessageDistributionPair) entity;
         // only delete the message pair if the message pair is internal to the
         // capability, otherwise unlink it if it has siblings and is a leaf
         if (MessageUtil.isInternal(messagePair)) {
            // An internal pair is deleted in the same order: it is removed from the capability and
            // from its message type's distribution, its child pairs are removed recursively, and
            // it is deleted from the model.
            this.capability.messages.rm(messagePair);
            messagePair.type.distribution.rm(messagePair);
            MessageUtil.recursivelyDeleteMessagePairs(messagePair, true, true);
            PrometheusModel.getModel().deleteEntity(messagePair);
            removeSuccess = true;
         } else if (CapabilityUtil.messageHasSiblings(this.capability, messagePair)
               && MessageUtil.isLeaf(messagePair)) {
            // first we try to disconnect from all the parents
            MessageUtil.unlinkMessageDistributionPairFromItsParents(messagePair);
            // then we try to remove it from the current capability
            this.capability.messages.rm(messagePair);
            // then if this message is not connected to any capability or action
            // then we will delete it.
            MessageUtil.deleteDisconnectedDistributionPair(messagePair);
            // Success is reported whether or not deleteDisconnectedDistributionPair finally
            // removed the pair from the model.
            removeSuccess = true;
         } else {
            JOptionPane
                  .showMessageDialog(
                        null,
                        "Cannot remove Message which is external to the Capability.\n"
                              + " Please remove the link from the Agent overview Diagram/System Overview Diagram/Protocol or\n"
                              + " to delete it from the model click on the 'Delete' button located at the bottom-right corner of the descriptor form",
                        "Removal Status", JOptionPane.INFORMATION_MESSAGE);
            removeSuccess = false;
         }
      } else if (entity instanceof Plan) {
         Plan plan = (Plan) entity;
         // we can always remove sub plans from current capability even if there
         // is a link to them in another capability.
         this.capability.includedPlans.rm(plan);
         // The plan stays in the model and in any other capability; only this capability's
         // includedPlans loses it.
         removeSuccess = true;
      } else if (entity instanceof Percept) {
         // Percepts always can be coming from external sources hence user needs
         // to explicitly delete them from the model.
         JOptionPane
               .showMessageDialog(
                     null,
                     "Cannot remove Percept which is external to the Capability.\n"
                           + " Please remove the link from the Agent overview Diagram or System Overview Diagram.\n"
                           + " To delete it from the model click on the 'Delete' button located at the bottom-right corner of the descriptor form",
                     "Removal Status", JOptionPane.INFORMATION_MESSAGE);
      } else if (entity instanceof Action) {
         // Action always can be coming from external sources hence user needs to
         // explicitly delete them from the model.
         JOptionPane
               .showMessageDialog(
                     null,
                     "Cannot remove Action which is external to the Capability.\n"
                           + " Please remove the link from the Agent overview Diagram or System Overview Diagram.\n"
                           + " To delete it from the model click on the 'Delete' button located at the bottom-right corner of the descriptor form",
                     "Removal Status", JOptionPane.INFORMATION_MESSAGE);
      } else if (entity instanceof Notes) {
         // ask before removing the notes from the diagram data.
         Notes note = (Notes) entity;
         // Confirmation is asked only for notes; every other kind is removed or refused without a
         // question.
         String deletionInfo = "This action will remove the Notes from the diagram.\n ";
         String removeFromDiagramQuestion = "\n\nDo you want to remove the Notes from the diagram?";
         JOptionPane optionPane = new JOptionPane((deletionInfo
               + removeFromDiagramQuestion), JOptionPane.WARNING_MESSAGE,
               JOptionPane.YES_NO_OPTION);
         // createDialog builds a modal dialog, so setVisible blocks until the user answers, and
         // getValue then holds the choice.
         JDialog exitDialog = optionPane.createDialog(null, "Remove Warning");
         exitDialog.setVisible(true);
         // the value is not an Integer when the dialog is closed without a choice.
         Object selectedValue = optionPane.getValue();
         int dialogSelection = selectedValue instanceof Integer
               ? ((Integer) selectedValue).intValue() : JOptionPane.CLOSED_OPTION;

         // Closing the window yields CLOSED_OPTION, which, like NO_OPTION, leaves the note in
         // place and removeSuccess false.
         if (dialogSelection == JOptionPane.YES_OPTION) {
            // Notes are kept in one CapabilityOverviewDiagramData obtained from the global model
            // and shared by every instance of this class; removing the note here deletes it from
            // that shared list, not only from this view.
            PrometheusModel.getModel().getCapabilityOverviewDiagramData().notes.rm(note);
            removeSuccess = true;
         }
      }

      // The update is fired for this capability after every call, refusals and declined note
      // removals included.
      PrometheusModel.getModel().firePrometheusModelEntityUpdated(this.capability);
      return removeSuccess;
   }

   /**
    * This diagram performs no deletions through this method: it changes nothing and returns false
    * for any entity.
    */
   protected boolean deleteEntity(Entity entity) {
      return false;
   }

   /** Populate the diagram model using the passed in cells.
    * 
    * @param graphAttributes the graph attributes.
    * @param connections the connections. */
   protected DiagramModelData rebuildGraphModel(Map graphAttributes,
         ConnectionSet connections) {
      // Without a capability the result has no cells but still carries the given attribute map and
      // connection set.
      if (capability != null) {
         CapabilityOverviewDiagramData capabilityOverviewDiagramData = PrometheusModel.getModel().getCapabilityOverviewDiagramData();

         // Each rebuild reads the capability's lists again, so any links added or removed since
         // the last rebuild show up in the new diagram.
         List<Entity> capabilities = JacobUtil.convertToList(capability.includedCapabilities);
         List<Entity> plans = JacobUtil.convertToList(capability.includedPlans);
         List<Entity> distributions = JacobUtil.convertToList(capability.messages);
         List<Entity> actions = JacobUtil.convertToList(capability.actions);
         List<Entity> percepts = JacobUtil.convertToList(capability.percepts);
         List<Entity> dataConnections = JacobUtil.convertToList(capability.data);
         List<Entity> notes = JacobUtil.convertToList(capabilityOverviewDiagramData.notes);

         // Plan triggers are sorted by kind so that trigger percepts can be merged with the
         // capability's own percepts below.
         List<Entity> triggerMessages = new ArrayList<Entity>();
         List<Entity> triggerPercepts = new ArrayList<Entity>();
         for (int i = 0; i < plans.size(); i++) {
            Plan plan = (Plan) plans.get(i);
            List<Entity> triggers = JacobUtil.convertToList(plan.triggers);
            for (int j = 0; j < triggers.size(); j++) {
               Entity trigger = triggers.get(j);
               if (trigger instanceof Percept)
                  triggerPercepts.add(trigger);
               else if (trigger instanceof MessageDistributionPair)
                  triggerMessages.add(trigger);
            }
         }

         // percepts of the capability together with the plan trigger percepts,
         // without duplicates.
         List<Entity> capabilityPercepts = new ArrayList<Entity>();
         capabilityPercepts.addAll(percepts);
         capabilityPercepts.addAll(triggerPercepts);
         capabilityPercepts = Util.removeDuplicates(capabilityPercepts);

         // message distribution pairs of the capability without duplicates.
         List<Entity> capabilityMessages = new ArrayList<Entity>();
         capabilityMessages.addAll(distributions);
         capabilityMessages = Util.removeDuplicates(capabilityMessages);

         // One cell list is kept for each entity kind, so every edge helper searches only the
         // cells of the kinds it links.
         List<DefaultGraphCell> capabilityCells = new ArrayList<DefaultGraphCell>();
         List<DefaultGraphCell> planCells = new ArrayList<DefaultGraphCell>();
         List<DefaultGraphCell> distributionCells = new ArrayList<DefaultGraphCell>();
         List<DefaultGraphCell> actionCells = new ArrayList<DefaultGraphCell>();
         List<DefaultGraphCell> perceptCells = new ArrayList<DefaultGraphCell>();
         List<DefaultGraphCell> dataCells = new ArrayList<DefaultGraphCell>();
         List<DefaultGraphCell> notesCells = new ArrayList<DefaultGraphCell>();
         List<DefaultGraphCell> allCells = new ArrayList<DefaultGraphCell>();

         // Vertex cells come from createNewEntityGraphCell, which receives graphAttributes so each
         // new cell's attributes are set in the same map the edges use.
         for (int i = 0; i < capabilities.size(); i++) {
            capabilityCells.add(createNewEntityGraphCell(capabilities.get(i),
                  graphAttributes));
         }

         for (int i = 0; i < plans.size(); i++) {
            planCells.add(createNewEntityGraphCell(plans.get(i), graphAttributes));
         }

         // A pair that MessageUtil does not report as internal gets its cell marked external;
         // internal pairs are left unmarked.
         for (int i = 0; i < capabilityMessages.size(); i++) {
            MessageDistributionPair messageDistributionPair = (MessageDistributionPair) capabilityMessages.get(i);
            EntityGraphCell newEntityGraphCell = createNewEntityGraphCell(messageDistributionPair,
                  graphAttributes);
            newEntityGraphCell.setExternal(!MessageUtil.isInternal(messageDistributionPair));
            distributionCells.add(newEntityGraphCell);
         }

         for (int i = 0; i < actions.size(); i++) {
            Entity action = actions.get(i);
            EntityGraphCell newEntityGraphCell = createNewEntityGraphCell(action,
                  graphAttributes);
            // Actions are always shown as external.
            newEntityGraphCell.setExternal(true);
            actionCells.add(newEntityGraphCell);
         }

         // Only the capability's own percepts get cells. A plan trigger percept that is not also
         // in capability.percepts has no cell, so when its edge is built the cell lookup returns
         // null and the edge is skipped.
         for (int i = 0; i < percepts.size(); i++) {
            Entity percept = percepts.get(i);
            EntityGraphCell newEntityGraphCell = createNewEntityGraphCell(percept,
                  graphAttributes);
            // Percepts are always shown as external.
            newEntityGraphCell.setExternal(true);
            perceptCells.add(newEntityGraphCell);
         }

         for (int i = 0; i < dataConnections.size(); i++) {
            DataConnection dataConnection = (DataConnection) dataConnections.get(i);
            EntityGraphCell newEntityGraphCell = createNewEntityGraphCell(
                  dataConnection, graphAttributes);
            // As with message pairs, a connection is marked external unless DataUtil reports it as
            // internal.
            newEntityGraphCell.setExternal(!DataUtil.isInternal(dataConnection));
            dataCells.add(newEntityGraphCell);
         }

         // Notes are filtered in two steps: first by parantDiagramID, then by whether anything
         // they belong to is visible. A note that matches the id but has no belongs entries is
         // always shown.
         for (int i = 0; i < notes.size(); i++) {
            Notes note = (Notes) notes.get(i);

            // only notes that belong to this diagram are shown.
            if (note.parantDiagramID.equals(this.getModelId())) {
               if (note.belongs.size > 0) {
                  for (int j = 0; j < note.belongs.size; j++) {
                     // add the note if an entity it belongs to has hideNotes set
                     // to 1; links to pairs or connections without a type are
                     // dropped.
                     if (note.belongs.elementAt(j) instanceof MessageDistributionPair) {
                        // A pair or a connection is judged by its type's hideNotes rather than by
                        // its own.
                        MessageDistributionPair mdp = (MessageDistributionPair) note.belongs.elementAt(j);
                        // A pair without a type is removed from belongs here, which changes the
                        // stored note. j is decremented in rmAt(j--) so the next step checks the
                        // element that slid into position j. Example: for belongs [X, Y] with X
                        // untyped, X is removed at j=0, j becomes -1, the increment brings it back
                        // to 0, and Y is checked.
                        if (mdp.type == null)
                           note.belongs.rmAt(j--);
                        else if (mdp.type.hideNotes == visible_values.visible) {
                           // break stops at the first visible entry, so each note gets at most one
                           // cell however many of its entries are visible.
                           notesCells.add(createNewEntityGraphCell(note, graphAttributes));
                           break;
                        }
                     } else if (note.belongs.elementAt(j) instanceof DataConnection) {
                        DataConnection dc = (DataConnection) note.belongs.elementAt(j);
                        if (dc.type == null)
                           note.belongs.rmAt(j--);
                        else if (dc.type.hideNotes == visible_values.visible) {
                           notesCells.add(createNewEntityGraphCell(note, graphAttributes));
                           break;
                        }
                     } else if ( ((Entity) note.belongs.elementAt(j)).hideNotes == visible_values.visible) {
                        notesCells.add(createNewEntityGraphCell(notes.get(i),
                              graphAttributes));
                        break;
                     }
                  }
               } else
                  notesCells.add(createNewEntityGraphCell(notes.get(i),
                        graphAttributes));
            }
         }

         // Edges are built only after every cell list is complete, because each helper finds its
         // endpoints among those cells.
         List<EntityEdge> distributionEdges = new ArrayList<EntityEdge>();
         distributionEdges.addAll(getDistributionEdges(planCells, capabilityCells,
               distributionCells, connections, graphAttributes));

         List<EntityEdge> actionEdges = new ArrayList<EntityEdge>();
         // Capability-action and plan-action edges go into the same list; each helper adds its own
         // attributes and connections.
         actionEdges.addAll(getCapabilityActionEdges(capabilityCells, actionCells,
               connections, graphAttributes));
         actionEdges.addAll(getPlanActionEdges(planCells, actionCells, connections,
               graphAttributes));

         List<EntityEdge> perceptEdges = new ArrayList<EntityEdge>();
         // Capability percepts and plan percepts, trigger percepts among them, share one edge
         // list.
         perceptEdges.addAll(getPerceptCapabilityEdges(capabilityCells, perceptCells,
               connections, graphAttributes));
         perceptEdges.addAll(getPerceptPlanEdges(planCells, perceptCells, connections,
               graphAttributes));

         List<EntityEdge> dataEdges = new ArrayList<EntityEdge>();
         // Data edges cover both writers and readers, for capabilities and plans.
         dataEdges.addAll(getDataEdges(planCells, capabilityCells, dataCells,
               connections, graphAttributes));

         List<EntityEdge> postedEventEdges = new ArrayList<EntityEdge>();
         // Runs after the data and pair cells exist; it also records each data connection on the
         // pairs it posts to.
         postedEventEdges.addAll(getPostEventEdges(dataCells, distributionCells,
               connections, graphAttributes));

         // all the cells notes can be attached to
         allCells.addAll(capabilityCells);
         // Notes cells are left out of allCells, so a note that belongs to another note gets no
         // edge.
         allCells.addAll(planCells);
         allCells.addAll(distributionCells);
         allCells.addAll(actionCells);
         allCells.addAll(perceptCells);
         allCells.addAll(dataCells);

         List<EntityEdge> notesEdges = new ArrayList<EntityEdge>();
         notesEdges.addAll(getNotesEntityEdges(notesCells, allCells, connections,
               graphAttributes));

         // roots lists every vertex cell first and every edge after them. The same graphAttributes
         // and connections objects, now filled by the helpers, are passed on with it.
         List<DefaultGraphCell> roots = new ArrayList<DefaultGraphCell>();
         roots.addAll(capabilityCells);
         roots.addAll(planCells);
         roots.addAll(actionCells);
         roots.addAll(distributionCells);
         roots.addAll(perceptCells);
         roots.addAll(dataCells);
         roots.addAll(notesCells);
         roots.addAll(distributionEdges);
         roots.addAll(actionEdges);
         roots.addAll(perceptEdges);
         roots.addAll(dataEdges);
         roots.addAll(notesEdges);
         roots.addAll(postedEventEdges);

         return new DiagramModelData(roots, graphAttributes, connections);
      } else {
         return new DiagramModelData(new ArrayList<DefaultGraphCell>(), graphAttributes,
               connections);
      }
   }

   /** Accumulates all the edges between points where the data source or data sink
    * is used.
    * 
    * @param planCells list of plan entities.
    * @param capabilityCells list of capability entities.
    * @param dataCells list of data entities.
    * @param connections list of JGraph connection set.
    * @param graphAttributes the attributes or properties to be set to the graph
    *           when draw the edges between distribution capability/plan entities
    * @return a list of the edges between data capability/plan entities. */
   private List getDataEdges(List planCells, List capabilityCells, List dataCells,
         ConnectionSet connections, Map graphAttributes) {
      // Capability edges are collected before plan edges; both helpers write into the same
      // graphAttributes and connections.
      List<EntityEdge> edges = new ArrayList<EntityEdge>();

      List capabilityDataCapabilityEdges = getCapabilityDataCapabilityEdges(capabilityCells, dataCells, connections, graphAttributes);
      edges.addAll(capabilityDataCapabilityEdges);

      List planDataPlanEdges = getPlanDataPlanEdges(planCells, dataCells, connections, graphAttributes);
      edges.addAll(planDataPlanEdges);

      return edges;
   }

   /** Returns a list of edges between capabilities and the data they use
    * @param capabilityCells the cells that represents the capabilities.
    * @param dataConnectionCells the cells that represents the data source/sink.
    * @param connections the connections.
    * @param graphAttributes the graph attributes.
    * @return the edges between the capabilities and the data. */
   private List getCapabilityDataCapabilityEdges(List capabilityCells,
         List dataConnectionCells, ConnectionSet connections, Map graphAttributes) {
      List<EntityEdge> edges = new ArrayList<EntityEdge>();

      // Data flows are drawn from writer to data and from data to reader, so a capability that
      // both reads and writes one connection gets two edges in opposite directions.
      for (int j = 0; j < dataConnectionCells.size(); j++) {
         DefaultGraphCell dataConnectionCell = (DefaultGraphCell) dataConnectionCells.get(j);
         // The first child of each cell is used as its port; the capability and plan cells are
         // treated the same way.
         DefaultPort dataConnectionPort = (DefaultPort) dataConnectionCell.getChildAt(0);
         DataConnection dataConnection = (DataConnection) dataConnectionCell.getUserObject();

         // Only writers that are capabilities are drawn here; plan writers are handled by
         // getPlanDataPlanEdges.
         List<Entity> writingEntities = JacobUtil.convertToList(dataConnection.writingEntities);
         for (int i = 0; i < writingEntities.size(); i++) {
            if (writingEntities.get(i) instanceof Capability) {
               Capability capability = (Capability) writingEntities.get(i);
               DefaultGraphCell capabilityCell = (DefaultGraphCell) getCellForUserObject(
                     capabilityCells, capability);
               // A writer with no cell among capabilityCells is skipped, since the lookup returns
               // null for it.
               if (capabilityCell != null) {
                  DefaultPort capabilityPort = (DefaultPort) capabilityCell.getChildAt(0);
                  EntityEdge dataConnectionEdge = new EntityEdge();
                  edges.add(dataConnectionEdge);
                  graphAttributes.put(dataConnectionEdge,
                        getDefaultEdgeAttributes(dataConnectionEdge));
                  connections.connect(dataConnectionEdge, capabilityPort,
                        dataConnectionPort);
               }
            }
         }

         List<Entity> readingEntities = JacobUtil.convertToList(dataConnection.readingEntities);
         for (int i = 0; i < readingEntities.size(); i++) {
            if (readingEntities.get(i) instanceof Capability) {
               Capability capability = (Capability) readingEntities.get(i);
               DefaultGraphCell capabilityCell = (DefaultGraphCell) getCellForUserObject(
                     capabilityCells, capability);
               if (capabilityCell != null) {
                  DefaultPort capabilityPort = (DefaultPort) capabilityCell.getChildAt(0);
                  EntityEdge dataConnectionEdge = new EntityEdge();
                  edges.add(dataConnectionEdge);
                  graphAttributes.put(dataConnectionEdge,
                        getDefaultEdgeAttributes(dataConnectionEdge));
                  connections.connect(dataConnectionEdge, dataConnectionPort,
                        capabilityPort);
               }
            }
         }
      }

      return edges;
   }

   /** Returns a list of edges between plans and the data they use.
    * @param planCells the cells that represents the plans.
    * @param dataConnectionCells the cells that represents the data source/sink.
    * @param connections the connections.
    * @param graphAttributes the graph attributes.
    * @return the edges between the plans and the data. */
   private List getPlanDataPlanEdges(List planCells, List dataConnectionCells,
         ConnectionSet connections, Map graphAttributes) {
      List<EntityEdge> edges = new ArrayList<EntityEdge>();

      // Same writer-to-data and data-to-reader layout as the capability helper, keeping only
      // entries that are plans.
      for (int j = 0; j < dataConnectionCells.size(); j++) {
         DefaultGraphCell dataConnectionCell = (DefaultGraphCell) dataConnectionCells.get(j);
         DefaultPort dataConnectionPort = (DefaultPort) dataConnectionCell.getChildAt(0);
         DataConnection dataConnection = (DataConnection) dataConnectionCell.getUserObject();

         List<Entity> writingEntities = JacobUtil.convertToList(dataConnection.writingEntities);
         for (int i = 0; i < writingEntities.size(); i++) {
            if (writingEntities.get(i) instanceof Plan) {
               Plan plan = (Plan) writingEntities.get(i);
               DefaultGraphCell planCell = (DefaultGraphCell) getCellForUserObject(
                     planCells, plan);
               if (planCell != null) {
                  DefaultPort planPort = (DefaultPort) planCell.getChildAt(0);
                  EntityEdge dataConnectionEdge = new EntityEdge();
                  edges.add(dataConnectionEdge);
                  graphAttributes.put(dataConnectionEdge,
                        getDefaultEdgeAttributes(dataConnectionEdge));
                  connections.connect(dataConnectionEdge, planPort, dataConnectionPort);
               }
            }
         }

         List<Entity> readingEntities = JacobUtil.convertToList(dataConnection.readingEntities);
         for (int i = 0; i < readingEntities.size(); i++) {
            if (readingEntities.get(i) instanceof Plan) {
               Plan plan = (Plan) readingEntities.get(i);
               DefaultGraphCell planCell = (DefaultGraphCell) getCellForUserObject(
                     planCells, plan);
               if (planCell != null) {
                  DefaultPort planPort = (DefaultPort) planCell.getChildAt(0);
                  EntityEdge dataConnectionEdge = new EntityEdge();
                  edges.add(dataConnectionEdge);
                  graphAttributes.put(dataConnectionEdge,
                        getDefaultEdgeAttributes(dataConnectionEdge));
                  connections.connect(dataConnectionEdge, dataConnectionPort, planPort);
               }
            }
         }
      }

      return edges;
   }

   /** Returns a list of edges between percepts and capabilities.
    * @param capabilityCells the cells that represents the capabilities.
    * @param perceptCells the cells that represents the percepts.
    * @param connections the connections.
    * @param graphAttributes the graph attributes.
    * @return the edges between the percepts and capabilities. */
   private List getPerceptCapabilityEdges(List capabilityCells, List perceptCells,
         ConnectionSet connections, Map graphAttributes) {
      List<EntityEdge> edges = new ArrayList<EntityEdge>();

      // Edges run from each percept to the capability that lists it; a percept with no cell in
      // this diagram is skipped.
      for (int i = 0; i < capabilityCells.size(); i++) {
         DefaultGraphCell capabilityCell = (DefaultGraphCell) capabilityCells.get(i);
         Capability capability = (Capability) capabilityCell.getUserObject();

         List<Entity> capabilityPercepts = JacobUtil.convertToList(capability.percepts);
         DefaultPort capabilityPort = (DefaultPort) capabilityCell.getChildAt(0);

         for (int j = 0; j < capabilityPercepts.size(); j++) {
            Percept percept = (Percept) capabilityPercepts.get(j);
            PerceptGraphCell perceptCell = (PerceptGraphCell) getCellForUserObject(
                  perceptCells, percept);
            if (perceptCell != null) {
               DefaultPort perceptPort = (DefaultPort) perceptCell.getChildAt(0);
               EntityEdge perceptEdge = new EntityEdge();
               edges.add(perceptEdge);
               graphAttributes.put(perceptEdge, getDefaultEdgeAttributes(perceptEdge));
               connections.connect(perceptEdge, perceptPort, capabilityPort);
            }
         }
      }

      return edges;
   }

   /** Returns a list of edges between percepts and plans.
    * @param planCells the cells that represents the plans.
    * @param perceptCells the cells that represents the percepts.
    * @param connections the connections.
    * @param graphAttributes the graph attributes.
    * @return the edges between the percepts and plans. */
   private List getPerceptPlanEdges(List planCells, List perceptCells,
         ConnectionSet connections, Map graphAttributes) {
      List<EntityEdge> edges = new ArrayList<EntityEdge>();

      for (int i = 0; i < planCells.size(); i++) {
         DefaultGraphCell planCell = (DefaultGraphCell) planCells.get(i);
         Plan plan = (Plan) planCell.getUserObject();

         // Trigger percepts are merged into the list of percepts to draw, and each is registered
         // with PerceptUtil.addPlan, so a rebuild also updates the percept side of the model.
         List<Entity> planPercepts = JacobUtil.convertToList(plan.percepts);
         List<Entity> planTrigger = JacobUtil.convertToList(plan.triggers);

         for (int j = 0; j < planTrigger.size(); j++) {
            Entity trigger = planTrigger.get(j);
            if (trigger instanceof Percept) {
               planPercepts.add(trigger);
               PerceptUtil.addPlan( (Percept) trigger, plan);
            }
         }

         // a trigger percept may also be one of the plan's percepts.
         planPercepts = Util.removeDuplicates(planPercepts);

         DefaultPort planPort = (DefaultPort) planCell.getChildAt(0);

         for (int j = 0; j < planPercepts.size(); j++) {
            Percept percept = (Percept) planPercepts.get(j);

            PerceptGraphCell perceptCell = (PerceptGraphCell) getCellForUserObject(
                  perceptCells, percept);
            if (perceptCell != null) {
               DefaultPort perceptPort = (DefaultPort) perceptCell.getChildAt(0);

               EntityEdge perceptEdge = null;

               // The edge kind is chosen for each percept: one found in plan.triggers gets a
               // TriggerEdge, any other an EntityEdge. Example: percepts [P1] and triggers [P2,
               // P1] leave P1 and P2 after duplicates are removed, and both get a TriggerEdge.
               if (JacobUtil.contains(plan.triggers, percept))
                  perceptEdge = new TriggerEdge();
               else
                  perceptEdge = new EntityEdge();

               edges.add(perceptEdge);
               graphAttributes.put(perceptEdge, getDefaultEdgeAttributes(perceptEdge));
               // The direction is always percept to plan, for trigger and plain percept edges
               // alike.
               connections.connect(perceptEdge, perceptPort, planPort);
            }
         }
      }

      return edges;
   }

   /** Returns a list of edges between capabilities and the actions they perform
    * @param capabilityCells the cells that represents the capabilities.
    * @param actionCells the cells that represents the actions.
    * @param connections the connections.
    * @param graphAttributes the graph attributes.
    * @return the edges between the capabilities and the actions. */
   private List getCapabilityActionEdges(List capabilityCells, List actionCells,
         ConnectionSet connections, Map graphAttributes) {
      List<EntityEdge> edges = new ArrayList<EntityEdge>();

      // Edges run from each capability to the actions it lists; an action with no cell is skipped.
      for (int i = 0; i < capabilityCells.size(); i++) {
         DefaultGraphCell capabilityCell = (DefaultGraphCell) capabilityCells.get(i);
         Capability capability = (Capability) capabilityCell.getUserObject();

         List<Entity> capabiltyActions = JacobUtil.convertToList(capability.actions);
         DefaultPort capabilityPort = (DefaultPort) capabilityCell.getChildAt(0);

         for (int j = 0; j < capabiltyActions.size(); j++) {
            Action action = (Action) capabiltyActions.get(j);
            ActionGraphCell actionCell = (ActionGraphCell) getCellForUserObject(
                  actionCells, action);
            if (actionCell != null) {
               DefaultPort actionPort = (DefaultPort) actionCell.getChildAt(0);
               EntityEdge actionEdge = new EntityEdge();
               edges.add(actionEdge);
               graphAttributes.put(actionEdge, getDefaultEdgeAttributes(actionEdge));
               connections.connect(actionEdge, capabilityPort, actionPort);
            }
         }
      }

      return edges;
   }

   /** Returns a list of edges between plans and the actions they perform
    * @param planCells the cells that represents the plans.
    * @param actionCells the cells that represents the actions.
    * @param connections the connections.
    * @param graphAttributes the graph attributes.
    * @return the edges between the plans and the actions. */
   private List getPlanActionEdges(List planCells, List actionCells,
         ConnectionSet connections, Map graphAttributes) {
      List<EntityEdge> edges = new ArrayList<EntityEdge>();

      // Edges run from each plan to the actions in its own list; an action with no cell is
      // skipped.
      for (int i = 0; i < planCells.size(); i++) {
         DefaultGraphCell planCell = (DefaultGraphCell) planCells.get(i);
         Plan plan = (Plan) planCell.getUserObject();

         List<Entity> planActions = JacobUtil.convertToList(plan.actions);
         DefaultPort planPort = (DefaultPort) planCell.getChildAt(0);

         for (int j = 0; j < planActions.size(); j++) {
            Action action = (Action) planActions.get(j);
            ActionGraphCell actionCell = (ActionGraphCell) getCellForUserObject(
                  actionCells, action);
            if (actionCell != null) {
               DefaultPort actionPort = (DefaultPort) actionCell.getChildAt(0);
               EntityEdge actionEdge = new EntityEdge();
               edges.add(actionEdge);
               graphAttributes.put(actionEdge, getDefaultEdgeAttributes(actionEdge));
               connections.connect(actionEdge, planPort, actionPort);
            }
         }
      }

      return edges;
   }

   /** Returns a list of edges between capabilities and the message distribution pair
    * @param subCapabilityCells the cells that represents the sub capabilities.
    * @param distributionCells the cells that represents the message pairs.
    * @param connections the connections.
    * @param graphAttributes the attributes or properties to be set to the graph
    *           when draw the edges between distribution capability entities
    * @return a list of the edges between capability entities. */
   private List getCapabilityEdges(List subCapabilityCells, List distributionCells,
         ConnectionSet connections, Map graphAttributes) {
      // Every sub capability cell is checked against every pair cell. A capability in toEntities
      // receives an edge from the pair, one in fromEntities sends an edge to it, and one in both
      // gets both edges.
      List<EntityEdge> edges = new ArrayList<EntityEdge>();

      for (int i = 0; i < subCapabilityCells.size(); i++) {
         DefaultGraphCell subCapabilityCell = (DefaultGraphCell) subCapabilityCells.get(i);
         Capability subCapability = (Capability) subCapabilityCell.getUserObject();

         for (int j = 0; j < distributionCells.size(); j++) {
            DefaultGraphCell distributionCell = (DefaultGraphCell) distributionCells.get(j);
            MessageDistributionPair distribution = (MessageDistributionPair) distributionCell.getUserObject();

            if (JacobUtil.contains(distribution.toEntities, subCapability)
                  || JacobUtil.contains(distribution.fromEntities, subCapability)) {

               DefaultPort distributionPort = (DefaultPort) distributionCell.getChildAt(0);
               DefaultPort capabilityPort = (DefaultPort) subCapabilityCell.getChildAt(0);

               if (JacobUtil.contains(distribution.toEntities, subCapability)) {
                  EntityEdge distributionEdge = new EntityEdge();
                  edges.add(distributionEdge);
                  graphAttributes.put(distributionEdge,
                        getDefaultEdgeAttributes(distributionEdge));
                  connections.connect(distributionEdge, distributionPort, capabilityPort);
               }

               if (JacobUtil.contains(distribution.fromEntities, subCapability)) {
                  EntityEdge distributionEdge = new EntityEdge();
                  edges.add(distributionEdge);
                  graphAttributes.put(distributionEdge,
                        getDefaultEdgeAttributes(distributionEdge));
                  connections.connect(distributionEdge, capabilityPort, distributionPort);
               }
            }
         }
      }

      return edges;

   }

   /** Returns a list of edges between plans and the message distribution pair
    * @param planCells the cells that represents the plans.
    * @param distributionCells the cells that represents the message pairs.
    * @param connections the connections.
    * @param graphAttributes the attributes or properties to be set to the graph
    *           when draw the edges between distribution plan entities
    * @return a list of the edges between plan entities. */

   private List getPlanEdges(List planCells, List distributionCells,
         ConnectionSet connections, Map graphAttributes) {
      List<EntityEdge> edges = new ArrayList<EntityEdge>();

      // Plan links to messages are matched by message type, not by pair: triggers, incoming and
      // outgoing messages are reduced to their Message types first, so every pair cell of a
      // matching type gets an edge to the plan.
      for (int i = 0; i < planCells.size(); i++) {
         DefaultGraphCell planCell = (DefaultGraphCell) planCells.get(i);
         Plan plan = (Plan) planCell.getUserObject();

         List<Entity> incomingMsg = new ArrayList<Entity>();
         List<Entity> outgoingMsg = new ArrayList<Entity>();
         List<Entity> triggers = new ArrayList<Entity>();

         for (int j = 0; j < plan.triggers.size; j++) {
            if (plan.triggers.elementAt(j) instanceof MessageDistributionPair) {
               triggers.add( ( (MessageDistributionPair) plan.triggers.elementAt(j)).type);
               // Each trigger's message type is registered with the plan through
               // MessageUtil.addPlan, so drawing the diagram writes into the model.
               MessageUtil.addPlan( ( (MessageDistributionPair) plan.triggers.elementAt(j)).type,
                     plan);
            }
         }
         for (int j = 0; j < plan.incomingMessages.size; j++)
            incomingMsg.add( ( (MessageDistributionPair) plan.incomingMessages.elementAt(j)).type);

         for (int j = 0; j < plan.outgoingMessages.size; j++)
            outgoingMsg.add( ( (MessageDistributionPair) plan.outgoingMessages.elementAt(j)).type);

         for (int j = 0; j < distributionCells.size(); j++) {

            DefaultGraphCell distributionCell = (DefaultGraphCell) distributionCells.get(j);
            MessageDistributionPair distribution = (MessageDistributionPair) distributionCell.getUserObject();

            Message msg = distribution.type;

            DefaultPort distributionPort = (DefaultPort) distributionCell.getChildAt(0);
            DefaultPort planPort = (DefaultPort) planCell.getChildAt(0);

            EntityEdge distributionEdge = null;

            // A trigger type gets a TriggerEdge even when it is also incoming or outgoing, and a
            // type in none of the three lists gets no edge. Example: type T both a trigger and
            // outgoing gives a TriggerEdge directed from plan to pair.
            if (triggers.contains(msg))
               distributionEdge = new TriggerEdge();
            else if (incomingMsg.contains(msg) || outgoingMsg.contains(msg))
               distributionEdge = new EntityEdge();

            if (distributionEdge != null) {
               edges.add(distributionEdge);
               graphAttributes.put(distributionEdge,
                     getDefaultEdgeAttributes(distributionEdge));

               // The direction depends only on outgoingMsg: outgoing means plan to pair, and
               // anything else, incoming and triggers alike, means pair to plan.
               if (outgoingMsg.contains(msg))
                  connections.connect(distributionEdge, planPort, distributionPort);
               else
                  connections.connect(distributionEdge, distributionPort, planPort);
            }
         }

      }

      return edges;

   }

   /**
    * Gathers capability-message edges and then plan-message edges into one list for
    * rebuildGraphModel.
    */
   private List getDistributionEdges(List planCells, List capabilityCells,
         List distributionCells, ConnectionSet connections, Map graphAttributes) {

      List<EntityEdge> edges = new ArrayList<EntityEdge>();

      List capabilityEdges = getCapabilityEdges(capabilityCells, distributionCells,
            connections, graphAttributes);
      edges.addAll(capabilityEdges);

      List planEdges = getPlanEdges(planCells, distributionCells, connections,
            graphAttributes);
      edges.addAll(planEdges);

      return edges;

   }

   /**
    * Draws one edge for each belongs entry that has a cell among allCells, directed from the note
    * to that entity.
    */
   private List getNotesEntityEdges(List notesCells, List allCells,
         ConnectionSet connections, Map graphAttributes) {
      List<EntityEdge> edges = new ArrayList<EntityEdge>();

      for (int i = 0; i < notesCells.size(); i++) {
         DefaultGraphCell noteCell = (DefaultGraphCell) notesCells.get(i);
         Notes note = (Notes) noteCell.getUserObject();

         List<Entity> belongsTo = JacobUtil.convertToList(note.belongs);
         DefaultPort notePort = (DefaultPort) noteCell.getChildAt(0);

         for (int j = 0; j < belongsTo.size(); j++) {
            Entity belong = belongsTo.get(j);
            DefaultGraphCell belongCell = (DefaultGraphCell) getCellForUserObject(
                  allCells, belong);
            if (belongCell != null) {
               DefaultPort belongPort = (DefaultPort) belongCell.getChildAt(0);

               EntityEdge noteEdge = new EntityEdge();
               edges.add(noteEdge);
               graphAttributes.put(noteEdge, getDefaultEdgeAttributes(noteEdge));
               connections.connect(noteEdge, notePort, belongPort);
            }
         }
      }

      return edges;
   }

   /** Returns a list of edges between data and message pairs
    * @param dataCells the list of data cells.
    * @param msgCells the list of message pair cells.
    * @param connections the connections.
    * @param graphAttributes the graph attributes.
    * @return the edges between the data and messages pairs. */
   private List getPostEventEdges(List dataCells, List msgCells,
         ConnectionSet connections, Map graphAttributes) {
      List<EntityEdge> edges = new ArrayList<EntityEdge>();
      // Every data cell is checked against every pair cell, and an edge from data to pair is drawn
      // wherever DataUtil.containEvent reports a link.
      for (int i = 0; i < dataCells.size(); i++) {
         DefaultGraphCell dataCell = (DefaultGraphCell) dataCells.get(i);
         DataConnection connection = (DataConnection) dataCell.getUserObject();
         for (int j = 0; j < msgCells.size(); j++) {
            DefaultGraphCell msgCell = (DefaultGraphCell) msgCells.get(j);
            MessageDistributionPair pair = (MessageDistributionPair) msgCell.getUserObject();

            if (DataUtil.containEvent(connection, pair)) {
               // The connection is recorded in the pair's fromEntities during rebuild;
               // disconnectEntities removes it again when the data-to-message link is cut.
               MessageUtil.addUniqueEntity(pair.fromEntities, connection);
               DefaultPort dataPort = (DefaultPort) dataCell.getChildAt(0);
               DefaultPort msgPort = (DefaultPort) msgCell.getChildAt(0);
               EntityEdge newEdge = new EntityEdge();
               edges.add(newEdge);
               graphAttributes.put(newEdge, getDefaultEdgeAttributes(newEdge));
               connections.connect(newEdge, dataPort, msgPort);
            }
         }
      }
      return edges;
   }
}
