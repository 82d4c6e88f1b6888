/*
 * Applies the same command rebuilding as the general link policy, but with a shorter table of
 * allowed pairs and no plan-flow nodes. The table covers capabilities, plans, messages, data,
 * percepts, actions, notes, TDFGoal and AsynchGoal. When a connection completes, the superclass
 * command goes to buildCmdBasedOnPolicy, which sets the relation type or the wrapping from the
 * entities at the two ends.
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

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;

public class LinkCreationPolicyAgentOV extends RelationshipCreateEditPolicy{

	public LinkCreationPolicyAgentOV(){
		// Rows are {source, target}. Data links to TDFGoal and AsynchGoal only as the source, and
		// Note appears only as a source.
		Class[][] temp = {
				{Capability.class, Message.class} , {Message.class, Capability.class} , 
				{Plan.class, Message.class} , {Message.class, Plan.class} , {TDFGoal.class, Plan.class} , 
				{Plan.class, TDFGoal.class} , {Capability.class, TDFGoal.class} , {TDFGoal.class, Capability.class} , 
				{Data.class, TDFGoal.class} , 
				{AsynchGoal.class, Plan.class} , {Plan.class, AsynchGoal.class} , {Capability.class, AsynchGoal.class} , {AsynchGoal.class, Capability.class} , 
				{Data.class, AsynchGoal.class} , 
				{BDIMessage.class, Plan.class} , {Plan.class, BDIMessage.class} , 
				{Capability.class, BDIMessage.class} , {BDIMessage.class, Capability.class}, 
				{Data.class, BDIMessage.class} , 
				{Capability.class, Data.class} ,
				{Data.class, Capability.class} , {Plan.class, Data.class} , {Data.class, Plan.class} , 
				{Percept.class, Plan.class} , {Plan.class, Percept.class} , {Percept.class, Capability.class} ,
				{Capability.class, Percept.class}, {Capability.class, Action.class} , {Plan.class, Action.class} , 
				{Data.class, Message.class} , {Message.class, Data.class} , 
				{Note.class, Plan.class} , {Note.class, Percept.class} , {Note.class, Action.class} , 
				{Note.class, Capability.class} , {Note.class, Message.class} , 
				{Note.class, Data.class} , 
		 	};
		// The table has 37 rows with no repeated pair, so ALLOWED_LINK_NO is 37.
		allowedLinks = temp;
		ALLOWED_LINK_NO = temp.length;
	}
	
	@Override
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		// A request with no start command yields null before the superclass is consulted, and GEF
		// then refuses the connection.
		Command comand = request.getStartCommand();
		if(comand == null){
			return null;
		}
		CreateRelationshipCommand cmd = (CreateRelationshipCommand) super.getConnectionCompleteCommand(request);
		return buildCmdBasedOnPolicy(cmd);
	}
	

	/**
	 * Returns null for a null command; otherwise assumes the command has both its from and to
	 * cells set.
	 */
	public Command buildCmdBasedOnPolicy(CreateRelationshipCommand cmd){
		if(cmd == null){
			return null;
		}
		Entity src = cmd.getFromCell().getEntity();
		Entity dst = cmd.getToCell().getEntity();
		Diagram d = cmd.getFromCell().getDiagram();
		// A capability at either end sends the command down the double-wrapped path below.
		// Otherwise Message-to-Data, any Note source and Plan-to-Goal are handled specially,
		// checked in that order.
		if(!(src instanceof Capability) && !(dst instanceof Capability)){
			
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
			
			// Pairs with no special case get a single agent-overview wrapper around the original
			// command.
			LinkCreationCommand_AgentOV linkCmd = new LinkCreationCommand_AgentOV(cmd,src, dst, d);
			return linkCmd;
		}
		
		// For example, Percept to Capability: cmd goes into the system-overview command, which the
		// agent-overview command then wraps.
		LinkCreationCommand_SystemOV command = new LinkCreationCommand_SystemOV(cmd);
		
		LinkCreationCommand_AgentOV linkCmd = new LinkCreationCommand_AgentOV(command,src, dst, d);
		
		return linkCmd;
		
	}
	

	
}
