/*
 * Registers the model classes that XML persistence may build when the bundle starts, replacing the
 * shared class list in XMLElement with the base entity and diagram types plus the TDF goal,
 * plan-node, mission and tactic types. Stop does nothing, so the list set by start stays in place
 * after the bundle stops.
 */
package au.edu.mellaza.cs.tdf;

import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.diagram.NoteCell;
import au.edu.mellaza.cs.PDT.model.diagram.SubGoalSequentialConnection;
import au.edu.mellaza.cs.PDT.model.entity.Action;
import au.edu.mellaza.cs.PDT.model.entity.Actor;
import au.edu.mellaza.cs.PDT.model.entity.Agent;
import au.edu.mellaza.cs.PDT.model.entity.BDIMessage;
import au.edu.mellaza.cs.PDT.model.entity.Beliefset;
import au.edu.mellaza.cs.PDT.model.entity.Capability;
import au.edu.mellaza.cs.PDT.model.entity.Data;
import au.edu.mellaza.cs.PDT.model.entity.DataField;
import au.edu.mellaza.cs.PDT.model.entity.Goal;
import au.edu.mellaza.cs.PDT.model.entity.Message;
import au.edu.mellaza.cs.PDT.model.entity.Note;
import au.edu.mellaza.cs.PDT.model.entity.Percept;
import au.edu.mellaza.cs.PDT.model.entity.Plan;
import au.edu.mellaza.cs.PDT.model.entity.PostEvent;
import au.edu.mellaza.cs.PDT.model.entity.Protocol;
import au.edu.mellaza.cs.PDT.model.entity.Relation;
import au.edu.mellaza.cs.PDT.model.entity.Role;
import au.edu.mellaza.cs.PDT.model.entity.Scenario;
import au.edu.mellaza.cs.PDT.model.entity.Step;
import au.edu.mellaza.cs.PDT.xml.XMLElement;
import au.edu.mellaza.cs.tdf.model.diagram.ConnectionLink;
import au.edu.mellaza.cs.tdf.model.entity.goal.AnonymousGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.AsynchGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.MaintenanceGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
import au.edu.mellaza.cs.tdf.model.entity.mission.Mission;
import au.edu.mellaza.cs.tdf.model.entity.plan.ActivityNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.DecisionNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.FailureNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.ForkNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.InitialNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.MergeNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.SuccessNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.WaitNode;
import au.edu.mellaza.cs.tdf.model.entity.tactic.Tactic;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Keeps no state of its own; its whole effect is the static assignment made in start.
 */
public class TDFActivator implements BundleActivator {

	// The plug-in ID
	public static final String PLUGIN_ID = "au.edu.mellaza.cs.tdf";

	/**
	 * This method is called upon plug-in activation.
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		// Lists every class passed to XMLElement, base types first and TDF additions after the
		// marker comment; a model type missing from this array is absent from that list, so each
		// new TDF entity or node type belongs here too.
		Class[] newClasses = { Action.class, Agent.class, Actor.class,
				Beliefset.class, Capability.class, Data.class, Message.class,
				Percept.class, Plan.class, Protocol.class, Role.class,
				Scenario.class, EntityCell.class, Connection.class,
				Relation.class, Diagram.class, Step.class, DataField.class,
				PostEvent.class, NoteCell.class, Note.class, Goal.class,
				BDIMessage.class, SubGoalSequentialConnection.class,
				// TDF
				ConnectionLink.class,
				ActivityNode.class, DecisionNode.class, FailureNode.class,
				ForkNode.class, InitialNode.class, MergeNode.class,
				SuccessNode.class, WaitNode.class, 
				AnonymousGoal.class, MaintenanceGoal.class, AsynchGoal.class,	
				TDFGoal.class, 
				Mission.class, Tactic.class };
		// Assigns the static field outright rather than adding to it, so any list set earlier is
		// replaced and the class list is whatever the last assignment held.
		XMLElement.ELEMENT_CLASS = newClasses;
	}

	/**
	 * This method is called when the plug-in is stopped.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
