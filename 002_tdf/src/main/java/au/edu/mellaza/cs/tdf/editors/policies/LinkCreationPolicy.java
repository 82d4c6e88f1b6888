/*
 * Defines which pairs of entity types may be linked on a diagram and rebuilds the command that
 * creates each link. The pairs include plan-flow nodes such as initial, decision, fork, merge and
 * wait nodes. The constructor loads the permitted source-target pairs into inherited fields. When
 * a connection completes, the superclass's command is passed to buildCmdBasedOnPolicy, which
 * decides from the entities at each end how the link is made. A link touching a capability is
 * wrapped twice, first in the system-overview link command and then in the agent-overview one.
 * Other links either get a fixed relation type or a single agent-overview wrapper.
 */
package au.edu.mellaza.cs.tdf.editors.policies;

import au.edu.mellaza.cs.PDT.agentoverview.command.LinkCreationCommand_AgentOV;
import au.edu.mellaza.cs.PDT.core.command.create.CreateRelationshipCommand;
import au.edu.mellaza.cs.PDT.core.policy.RelationshipCreateEditPolicy;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Action;
import au.edu.mellaza.cs.PDT.model.entity.BDIMessage;
import au.edu.mellaza.cs.PDT.model.entity.Capability;
import au.edu.mellaza.cs.PDT.model.entity.Data;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.model.entity.Goal;
import au.edu.mellaza.cs.PDT.model.entity.Message;
import au.edu.mellaza.cs.PDT.model.entity.Note;
import au.edu.mellaza.cs.PDT.model.entity.Percept;
import au.edu.mellaza.cs.PDT.model.entity.Plan;
import au.edu.mellaza.cs.PDT.systemoverview.command.LinkCreationCommand_SystemOV;
import au.edu.mellaza.cs.PDT.util.TypeUtil;
import au.edu.mellaza.cs.tdf.model.entity.goal.AsynchGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
import au.edu.mellaza.cs.tdf.model.entity.plan.ActivityNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.DecisionNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.FailureNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.ForkNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.InitialNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.MergeNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.SuccessNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.WaitNode;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;

public class LinkCreationPolicy extends RelationshipCreateEditPolicy{

	/**
	 * Each row pairs a source type with a target type, and direction counts: {Plan, Goal} and
	 * {Goal, Plan} are separate rows.
	 */
	public LinkCreationPolicy(){
		// SuccessNode and FailureNode appear only as targets. InitialNode is a target only from
		// BDIMessage, Goal, Percept, Message, AsynchGoal and TDFGoal. A new node type needs both
		// its outgoing and incoming rows added here.
		Class[][] temp = {{Capability.class, Message.class} , {Message.class, Capability.class} , 
				{Plan.class, Message.class} , {Message.class, Plan.class} , {Goal.class, Plan.class} , 
				{Plan.class, Goal.class} , {Capability.class, Goal.class} , {Goal.class, Capability.class} , 
				{Data.class, Goal.class} , {BDIMessage.class, Plan.class} , {Plan.class, BDIMessage.class} , 
				{Capability.class, BDIMessage.class} , {BDIMessage.class, Capability.class},
				{Data.class, BDIMessage.class} , {BDIMessage.class, InitialNode.class} , {Capability.class, Data.class} ,
				{Data.class, Capability.class} , {Plan.class, Data.class} , {Data.class, Plan.class} , 
				{Percept.class, Plan.class} , {Plan.class, Percept.class} , {Percept.class, Capability.class} ,
				{Capability.class, Percept.class},
				{Capability.class, Action.class} , {Plan.class, Action.class} , {Data.class, Message.class} , 
				{Message.class, Data.class} , {Note.class, Plan.class} , {Note.class, Percept.class} , 
				{Note.class, Action.class} , {Note.class, Capability.class} , {Note.class, Message.class} , 
				{Note.class, Data.class} , {Goal.class, InitialNode.class} , {Percept.class, InitialNode.class} , 
				{Action.class, Action.class} , {Message.class, InitialNode.class} , {Message.class, SuccessNode.class} ,
				
				{InitialNode.class, ActivityNode.class} , {InitialNode.class, DecisionNode.class} , {InitialNode.class, MergeNode.class},
				{InitialNode.class, AsynchGoal.class} , {InitialNode.class, Message.class} , 
				{InitialNode.class, Action.class} , {InitialNode.class, TDFGoal.class} , {InitialNode.class, Note.class} ,
				{InitialNode.class, ForkNode.class} , {InitialNode.class, WaitNode.class} , 
				{InitialNode.class, Data.class},				
				{ActivityNode.class, ActivityNode.class} , {ActivityNode.class, DecisionNode.class} , {ActivityNode.class, MergeNode.class},
				{ActivityNode.class, AsynchGoal.class} , {ActivityNode.class, Message.class} , 
				{ActivityNode.class, Action.class} , {ActivityNode.class, TDFGoal.class} , {ActivityNode.class, Note.class} ,
				{ActivityNode.class, FailureNode.class} , {ActivityNode.class, SuccessNode.class} , {ActivityNode.class, ForkNode.class} ,
				{ActivityNode.class, WaitNode.class} , 
				{ActivityNode.class, Data.class},
				{Data.class, ActivityNode.class} , {Data.class, DecisionNode.class} , {Data.class, MergeNode.class},
				{Data.class, AsynchGoal.class} , {Data.class, Message.class} , 
				{Data.class, Action.class} , {Data.class, TDFGoal.class} , {Data.class, Note.class} ,
				{Data.class, FailureNode.class} , {Data.class, SuccessNode.class} , {Data.class, ForkNode.class} ,
				{Data.class, WaitNode.class},
				{DecisionNode.class, ActivityNode.class} , {DecisionNode.class, DecisionNode.class} , {DecisionNode.class, MergeNode.class},
				{DecisionNode.class, AsynchGoal.class} , {DecisionNode.class, Message.class} , 
				{DecisionNode.class, Action.class} , {DecisionNode.class, TDFGoal.class} , {DecisionNode.class, Note.class} ,
				{DecisionNode.class, FailureNode.class} , {DecisionNode.class, SuccessNode.class}, 
				{DecisionNode.class, ForkNode.class} , {DecisionNode.class, WaitNode.class},
				{DecisionNode.class, Data.class},				
				{AsynchGoal.class, ActivityNode.class} , {AsynchGoal.class, DecisionNode.class} , {AsynchGoal.class, MergeNode.class},
				{AsynchGoal.class, AsynchGoal.class} , {AsynchGoal.class, Message.class} , 
				{AsynchGoal.class, Action.class} , {AsynchGoal.class, TDFGoal.class} , {AsynchGoal.class, Note.class} ,
				{AsynchGoal.class, FailureNode.class} , {AsynchGoal.class, SuccessNode.class} , {AsynchGoal.class, ForkNode.class} ,
				{AsynchGoal.class, WaitNode.class} ,{AsynchGoal.class, Data.class}, {AsynchGoal.class, InitialNode.class},
				{TDFGoal.class, ActivityNode.class} , {TDFGoal.class, DecisionNode.class} , {TDFGoal.class, MergeNode.class},
				{TDFGoal.class, AsynchGoal.class} , {TDFGoal.class, Message.class} , 
				{TDFGoal.class, Action.class} , {TDFGoal.class, TDFGoal.class} , {TDFGoal.class, Note.class} ,
				{TDFGoal.class, InitialNode.class},{TDFGoal.class, FailureNode.class} , {TDFGoal.class, SuccessNode.class} , {TDFGoal.class, ForkNode.class} ,
				{TDFGoal.class, WaitNode.class},{TDFGoal.class, Data.class}, 				
				{MergeNode.class, ActivityNode.class} , {MergeNode.class, DecisionNode.class} , {MergeNode.class, MergeNode.class},
				{MergeNode.class, AsynchGoal.class} , {MergeNode.class, Message.class} , 
				{MergeNode.class, Action.class} , {MergeNode.class, TDFGoal.class} , {MergeNode.class, Note.class} ,
				{MergeNode.class, FailureNode.class} , {MergeNode.class, SuccessNode.class}, 
				{MergeNode.class, ForkNode.class} , {MergeNode.class, WaitNode.class},{MergeNode.class, Data.class}, 
				{WaitNode.class, ActivityNode.class} , {WaitNode.class, DecisionNode.class} , {WaitNode.class, MergeNode.class},
				{WaitNode.class, AsynchGoal.class} , {WaitNode.class, Message.class} , 
				{WaitNode.class, Action.class} , {WaitNode.class, TDFGoal.class} , {WaitNode.class, Note.class} ,
				{WaitNode.class, FailureNode.class} , {WaitNode.class, SuccessNode.class}, 
				{WaitNode.class, ForkNode.class} , {WaitNode.class, MergeNode.class},{WaitNode.class, Data.class}, 				
				{ForkNode.class, ActivityNode.class} , {ForkNode.class, DecisionNode.class} , {ForkNode.class, MergeNode.class},
				{ForkNode.class, AsynchGoal.class} , {ForkNode.class, Message.class} , 
				{ForkNode.class, Action.class} , {ForkNode.class, TDFGoal.class} , {ForkNode.class, Note.class} ,
				{ForkNode.class, FailureNode.class} , {ForkNode.class, SuccessNode.class}, 
				{ForkNode.class, ForkNode.class} , {ForkNode.class, WaitNode.class},{ForkNode.class, Data.class}, 				
				{Action.class, ActivityNode.class} , {Action.class, DecisionNode.class} , {Action.class, MergeNode.class},
				{Action.class, AsynchGoal.class} , {Action.class, Message.class} , 
				{Action.class, WaitNode.class} , {Action.class, TDFGoal.class} , {Action.class, Note.class} ,
				{Action.class, FailureNode.class} , {Action.class, SuccessNode.class}, 
				{Action.class, ForkNode.class} , {Action.class, MergeNode.class},{Action.class, Data.class}, 
				
		 };
		// The table replaces the inherited allowedLinks.
		allowedLinks = temp;
		// ALLOWED_LINK_NO is the raw row count, repeats included, so it exceeds the number of
		// distinct pairs. {Data, Message}, {WaitNode, MergeNode} and {Action, MergeNode} each
		// appear twice.
		ALLOWED_LINK_NO = temp.length;
	}
	
	@Override
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		// Without a start command on the request there is nothing to complete. Returning null
		// makes GEF treat the link as not allowed.
		Command comand = request.getStartCommand();
		if(comand == null){
			return null;
		}
		// A null result from the superclass passes this cast, and buildCmdBasedOnPolicy then
		// returns null for it.
		CreateRelationshipCommand cmd = (CreateRelationshipCommand) super.getConnectionCompleteCommand(request);
		return buildCmdBasedOnPolicy(cmd);
	}
	
	/**
	 * Rebuilds a relationship command according to the entity types at its two ends. Returns null
	 * for a null command and assumes both the from and to cells are set.
	 */
	public Command buildCmdBasedOnPolicy(CreateRelationshipCommand cmd){
		if(cmd == null){
			return null;
		}
		Entity src = cmd.getFromCell().getEntity();
		Entity dst = cmd.getToCell().getEntity();
		// The diagram is taken from the source cell only.
		Diagram d = cmd.getFromCell().getDiagram();
		// The capability test runs first. So a Note-to-Capability link never reaches the note
		// branch below; it takes the double-wrapped path at the end.
		if(!(src instanceof Capability) && !(dst instanceof Capability)){
			
			// Message to Data gets a fresh command with the automatic-event relation. Only the
			// from and to cells are copied from cmd, which is then dropped.
			if(src instanceof Message && dst instanceof Data){
				CreateRelationshipCommand rtnCmd = new CreateRelationshipCommand(cmd.getFromCell(), TypeUtil.RELATION_AUTOMATIC_EVENT);
				rtnCmd.setToCell(cmd.getToCell());
				return rtnCmd;
				
			}else if(src instanceof Note){
				cmd.setLinkType(TypeUtil.RELATION_NOTE_RELATION);
				return cmd;
				
			}else if(src instanceof Plan && dst instanceof Goal){
				CreateRelationshipCommand rtnCmd = new CreateRelationshipCommand(cmd.getFromCell(), TypeUtil.RELATION_GOAL_OF_ENTITY);
				rtnCmd.setToCell(cmd.getToCell());
				return rtnCmd;
			}
			
			// Every other pair without a capability end gets one agent-overview wrapper around the
			// original command, along with both entities and the diagram.
			LinkCreationCommand_AgentOV linkCmd = new LinkCreationCommand_AgentOV(cmd,src, dst, d);
			return linkCmd;
		}
		
		// At least one end is a capability. cmd is first wrapped in the system-overview command,
		// and the agent-overview command receives that wrapper rather than cmd. Plan to
		// Capability, for example, ends up with two layers around cmd.
		LinkCreationCommand_SystemOV command = new LinkCreationCommand_SystemOV(cmd);
		
		LinkCreationCommand_AgentOV linkCmd = new LinkCreationCommand_AgentOV(command,src, dst, d);
		
		return linkCmd;
		
	}
	
}
